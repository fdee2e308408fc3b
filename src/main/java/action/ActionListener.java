package action;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import alterel.ui.main.MainFragment;

/**
 * Click handler of several screens; kind picks the action, target is the screen it acts on. 9 is the home tab's
 * one-click sweep: it asks for storage, then junk clean opens; 4, 15 and 18 are back buttons.
 */
public final class ActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 9:
                ((MainFragment) target).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            case 4:
            case 15:
            case 18:
                // back of ComPassActivity and SoundActivity (4), GuidcleanActivity (15) and CommonTwoActivity (18)
                ((Activity) this.target).finish();
                return;
        }
    }
}
