/*
 * Pairs a fixed action code with a player, so one listener class can serve several dialog buttons.
 */
package videoplayer;

import android.content.DialogInterface;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Dialog button listener. Action 0 dismisses the dialog and then calls startPlayLogic() on the
 * player. Any other action only dismisses.
 */
public final class PlayerDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final StandardGSYVideoPlayer player;

    public PlayerDialogClickListener(StandardGSYVideoPlayer standardGSYVideoPlayer, int i) {
        this.action = i;
        this.player = standardGSYVideoPlayer;
    }

    /**
     * The clicked button index i is never read. The outcome depends only on the action passed to
     * the constructor.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action2 = this.action;
        StandardGSYVideoPlayer standardGSYVideoPlayer = this.player;
        switch (action2) {
            case 0:
                // The dialog is closed before playback starts, so it is gone even if
                // startPlayLogic() throws.
                dialogInterface.dismiss();
                standardGSYVideoPlayer.startPlayLogic();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
