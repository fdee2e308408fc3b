package w;

import android.app.Activity;
import android.view.View;

/**
 * Click listener shared by several screens; code picks the action and the meaning of target.
 */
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
            case 4:
                // compass screen: back
                ((Activity) target).onBackPressed();
                return;
        }
    }
}
