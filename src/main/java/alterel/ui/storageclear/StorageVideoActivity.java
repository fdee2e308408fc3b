/*
 * Sets the shared media layout on creation and nothing else: it loads no data, wires no listeners
 * and creates no scope.
 */
package alterel.ui.storageclear;

import alterel.R;
import android.os.Bundle;

import alterel.base.BaseActivity;

import java.util.LinkedHashMap;

public final class StorageVideoActivity extends BaseActivity {

    public StorageVideoActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_storage_media);
    }
}
