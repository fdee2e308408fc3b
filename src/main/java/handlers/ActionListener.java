package handlers;

import android.view.View;

import alterel.ui.clean.CleanAdapter;

/** Kind 3: the "complete" button of the deletion dialog closes it. */
public final class ActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ((CleanAdapter) target).confirmDialog.dismiss();
    }
}
