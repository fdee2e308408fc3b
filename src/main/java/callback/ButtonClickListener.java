/*
 * One listener class serves several of SimplePlayer's buttons, and the action number picks the
 * behaviour. Any action other than 0 and 1 opens the menu.
 */
package callback;

import android.view.View;

import alterel.ui.video.SimplePlayer;

/**
 * The video screen's buttons; action 0 plays again, 1 goes back, 2 opens the menu.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final SimplePlayer activity;
    public final int action;

    public ButtonClickListener(SimplePlayer activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Replay goes through the player's startPlayLogic.
                activity.player.startPlayLogic();
                return;
            case 1:
                // This takes the same path as the system back key, so any back handling the screen
                // has still applies.
                activity.onBackPressed();
                return;
            default:
                activity.openOptionsMenu();
        }
    }
}
