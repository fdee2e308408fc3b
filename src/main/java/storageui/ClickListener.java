/*
 * Click handler holding an activity and a kind fixed at construction; any click, on any view it is
 * set on, calls finish on that activity.
 */
package storageui;

import android.app.Activity;
import android.view.View;

/** Back arrow of the storage-clear screens (kind 0 overview, 1 category list, 2 media grid): closes the screen. */
public final class ClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
