package storageui;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;

import alterel.ui.storageclear.StoragePicActivity;
import alterel.ui.storageclear.StoragePicAdapter;

import java.util.ArrayList;

/**
 * Deletes one entry of the adapter's selection, the one at index position.a.
 */
public final class StoragePicDeleteTask extends e6.h implements i6.c {

    public final StoragePicActivity activity;

    public final j6.d position;

    public StoragePicDeleteTask(
        StoragePicActivity activity,
        j6.d intRef,
        c6.e_2 completion
    ) {
        super(completion);

        this.activity = activity;
        this.position = intRef;
    }

    @Override
    public final c6.e_2 create(Object obj, c6.e_2 completion) {
        // Each run gets a fresh instance that shares the same activity and index holder.
        return new StoragePicDeleteTask(activity, position, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((StoragePicDeleteTask) create(obj, (c6.e_2) obj1)).invokeSuspend(a6.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        utils.AppUtils.throwOnFailure(result);
        try {
            int build = Build.VERSION.SDK_INT;
            j6.d intRef = position;
            StoragePicActivity storagePicActivity = activity;
            // Android 10 and newer delete through the content resolver
            if (build >= 29) {
                ContentResolver resolver = storagePicActivity.getContentResolver();
                String string = null;
                StoragePicAdapter adapter = storagePicActivity.adapter;
                if (adapter != null) {
                    StoragePicAdapter picAdapter = adapter;
                    ArrayList selectedItems = picAdapter.selectedItems;
                    if (selectedItems != null) {
                        // On this path the selected strings are parsed as content URIs. An
                        // out-of-range index throws and ends in the catch below.
                        string = (String) selectedItems.get(intRef.a);
                    }
                }
                // The result is the number of rows the resolver removed.
                int deletedRows = resolver.delete(Uri.parse(string), null, null);
                Integer countDeleted = new Integer(deletedRows);
                return countDeleted;
            }
            // Below API 29 the selected string is passed on as is, and null when the adapter or
            // its selection is missing.
            StoragePicAdapter adapter = storagePicActivity.adapter;
            String itemS = null;
            if (adapter != null) {
                ArrayList selectedItems = adapter.selectedItems;
                if (selectedItems != null) {
                    itemS = (String) selectedItems.get(intRef.a);
                }
            }
            return utils.AppUtils.deleteFile(itemS);
        } catch (Exception e) {
            // failures are ignored
        }

        // Reached only after an exception, so callers get a6.k_2.a instead of a count.
        return a6.k_2.a;
    }
}
