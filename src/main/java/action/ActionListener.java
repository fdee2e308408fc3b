package action;

import android.Manifest;
import android.view.View;

import alterel.ui.main.MainFragment;

/** Click actions picked by code; 9 is the home tab's one-click sweep: it asks for storage, then junk clean opens. */
public final class ActionListener implements View.OnClickListener {
    public final int code;
    public final Object target;

    public ActionListener(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (code) {
            case 9:
                ((MainFragment) target).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                break;
        }
    }
}
