/*
 * Kind 0 finishes the activity; any other kind opens the filter popup.
 */
package listeners;

import android.view.View;

import alterel.ui.clean.CleanParentActivity;

/** The folder groups' title buttons: 0 back, 1 the filter popup. */
public final class ParentClickListener implements View.OnClickListener {
    public final CleanParentActivity activity;
    public final int kind;

    public ParentClickListener(CleanParentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.finish();
        } else {
            // showAsDropDown anchors the popup just below actionButton.
            activity.filterPopup.showAsDropDown(activity.actionButton);
        }
    }
}
