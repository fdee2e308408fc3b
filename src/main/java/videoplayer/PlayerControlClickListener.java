/*
 * Holds a player control and an action code fixed at construction. Action 0 casts the player to
 * GSYSampleADVideoPlayer and calls o0(). Any other action calls N() unless field g is 6 or 7.
 */
package videoplayer;

import android.view.View;

import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;

public final class PlayerControlClickListener implements View.OnClickListener {
    public final int action;
    public final GSYVideoControlView player;

    public PlayerControlClickListener(GSYVideoControlView gSYVideoControlView, int i) {
        this.action = i;
        this.player = gSYVideoControlView;
    }

    @Override
    public final void onClick(View view) {
        int action2 = this.action;
        GSYVideoControlView gSYVideoControlView = this.player;
        switch (action2) {
            // The cast throws ClassCastException if the listener was built with action 0 on any
            // other player type.
            case 0:
                ((GSYSampleADVideoPlayer) gSYVideoControlView).o0();
                return;
            default:
                int i = gSYVideoControlView.g;
                if (i != 6 && i != 7) {
                    gSYVideoControlView.N();
                    return;
                }
                return;
        }
    }
}
