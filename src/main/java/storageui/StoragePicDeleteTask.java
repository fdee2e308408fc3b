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

/**
 * Deletes one entry of the adapter's selection, the one at index position.element.
 */
public final class StoragePicDeleteTask extends SuspendTask implements TwoArgFunction {

    public final StoragePicActivity activity;

    public final Ref.IntRef position;

    public StoragePicDeleteTask(
        StoragePicActivity activity,
        Ref.IntRef position,
        TaskCompletion completion
    ) {
        super(completion);

        this.activity = activity;
        this.position = position;
    }

    @Override
    public final TaskCompletion create(Object value, TaskCompletion completion) {
        // Each run gets a fresh instance that shares the same activity and index holder.
        return new StoragePicDeleteTask(activity, position, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StoragePicDeleteTask) create(scope, (TaskCompletion) completion)).invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        utils.AppUtils.throwOnFailure(result);
        try {
            int build = Build.VERSION.SDK_INT;
            // Android 10 and newer delete through the content resolver
            if (build >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = activity.getContentResolver();
                String selectedUri = null;
                StoragePicAdapter adapter = activity.adapter;
                if (adapter != null) {
                    ArrayList selectedItems = adapter.selectedItems;
                    if (selectedItems != null) {
                        // On this path the selected strings are parsed as content URIs. An
                        // out-of-range index throws and ends in the catch below.
                        selectedUri = (String) selectedItems.get(position.element);
                    }
                }
                // The result is the number of rows the resolver removed.
                int deletedRows = resolver.delete(Uri.parse(selectedUri), null, null);
                Integer countDeleted = new Integer(deletedRows);
                return countDeleted;
            }
            // Below API 29 the selected string is passed on as is, and null when the adapter or
            // its selection is missing.
            StoragePicAdapter adapter = activity.adapter;
            String selectedPath = null;
            if (adapter != null) {
                ArrayList selectedItems = adapter.selectedItems;
                if (selectedItems != null) {
                    selectedPath = (String) selectedItems.get(position.element);
                }
            }
            return utils.AppUtils.deleteFile(selectedPath);
        } catch (Exception e) {
            // failures are ignored
        }

        // Reached only after an exception, so callers get VoidResult.INSTANCE instead of a count.
        return VoidResult.INSTANCE;
    }
}
