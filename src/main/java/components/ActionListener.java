package components;

import android.app.Activity;
import android.view.View;

/** Click actions of the app manager by kind: 0 closes the activity (back arrow). */
public final class ActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            ((Activity) this.target).finish();
        }
    }
}
