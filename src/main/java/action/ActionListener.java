package action;

import android.app.Activity;
import android.view.View;

/** Click handler of several screens; kind picks the action, target is the screen it acts on. */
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
            case 4:
            case 15:
            case 18:
                // back of ComPassActivity and SoundActivity (4), GuidcleanActivity (15) and CommonTwoActivity (18)
                ((Activity) this.target).finish();
                return;
        }
    }
}
