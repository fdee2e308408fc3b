/*
 * Deletes one entry from the picture adapter's selectedItems, picked by the index held in the
 * shared position IntRef. The index is read when invokeSuspend runs, not when the task is built.
 * On Android 10 and newer the entry is parsed as a Uri and passed to ContentResolver.delete, and
 * the boxed row count is returned. On older versions the entry goes to AppUtils.deleteFile and
 * that result is returned. Any exception is swallowed.
 */
package storageui;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;

import alterel.ui.storageclear.StoragePicActivity;
import alterel.ui.storageclear.StoragePicAdapter;

import base.VoidResult;

import continuation.TaskCompletion;

import function.TwoArgFunction;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

import runtime.SuspendTask;

public final class StoragePicDeleteTask extends SuspendTask implements TwoArgFunction {

    public final StoragePicActivity activity;

    public final Ref.IntRef position;

    public StoragePicDeleteTask(
        StoragePicActivity activity,
        Ref.IntRef intRef,
        TaskCompletion completion
    ) {
        super(completion);

        this.activity = activity;
        this.position = intRef;
    }

    @Override
    public final TaskCompletion create(Object obj, TaskCompletion completion) {
        // Builds a new task that shares the same activity and IntRef but is tied to the given
        // completion. The obj argument is not used.
        return new StoragePicDeleteTask(activity, position, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        // Creates a task for the given completion and runs it at once, with VoidResult.INSTANCE as
        // the incoming result.
        return ((StoragePicDeleteTask) create(obj, (TaskCompletion) obj1)).invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        utils.AppUtils.throwOnFailure(result);
        try {
            int build = Build.VERSION.SDK_INT;
            Ref.IntRef intRef = position;
            StoragePicActivity storagePicActivity = activity;
            // Android 10 and newer delete through the content resolver
            if (build >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = storagePicActivity.getContentResolver();
                String string = null;
                StoragePicAdapter adapter = storagePicActivity.adapter;
                if (adapter != null) {
                    StoragePicAdapter picAdapter = adapter;
                    ArrayList selectedItems = picAdapter.selectedItems;
                    if (selectedItems != null) {
                        string = (String) selectedItems.get(intRef.element);
                    }
                }
                // delete returns how many rows were removed, for example 1 when the Uri matched
                // one row and 0 when it matched none.
                int deletedRows = resolver.delete(Uri.parse(string), null, null);
                Integer countDeleted = new Integer(deletedRows);
                return countDeleted;
            }
            StoragePicAdapter adapter = storagePicActivity.adapter;
            String itemS = null;
            if (adapter != null) {
                ArrayList selectedItems = adapter.selectedItems;
                if (selectedItems != null) {
                    itemS = (String) selectedItems.get(intRef.element);
                }
            }
            return utils.AppUtils.deleteFile(itemS);
        } catch (Exception e) {
            // failures are ignored
        }

        // Reached only after an exception, so callers get VoidResult.INSTANCE instead of a count.
        return VoidResult.INSTANCE;
    }
}
