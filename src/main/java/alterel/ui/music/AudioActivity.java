/*
 * Plays a playlist built either from a single file path extra or from the library tracks plus a
 * position extra, hands it to the shared player and keeps this screen in step with it. updateTrack
 * refreshes the title, seek bar, time labels, play button and cover spin from the player's current
 * item and state. Button clicks go straight to the player. Dragging the seek bar seeks and copies
 * the position to the other registered screens, and back or destroy stops playback.
 */
package alterel.ui.music;

import model.FileItem;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import alterel.R;
import alterel.base.BaseActivity;

import utils.AppUtils;

import player.MusicPlayer;
import player.PlaybackListener;
import player.PlayModeUtils;
import player.SharedPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import store.MusicLibrary;

/**
 * Full-screen player for a playlist, driven by the shared SharedPlayer.instance. It registers
 * itself as a playback listener and stops the shared player when destroyed.
 */
public class AudioActivity extends BaseActivity implements PlaybackListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public ImageView modeButton, playButton, nextButton, prevButton, backButton;
    public AlbumCoverView coverView;
    public SeekBar seekBar;
    public TextView currentTimeText, totalTimeText, titleText;

    /**
     * True while the user drags this seek bar; other screens skip it when they copy a seek
     * position.
     */
    public boolean trackingTouch;
    /**
     * Position last written to the current-time label, used to change that label at most once per
     * second of progress change.
     */
    public int lastPositionMs;

    // 更新音轨信息
    public final void updateTrack(FileItem item) {

        if (item == null) {
            return;
        }

        titleText.setText(item.name);

        // 将进度设置为当前播放位置
        int progress = 0;
        MusicPlayer player = SharedPlayer.instance;
        // Progress is read from the media player only while playing or in state 3; otherwise the
        // bar starts at 0.
        if (player.isPlaying() || player.state == 3) {
            progress = player.mediaPlayer.getCurrentPosition();
        }
        seekBar.setProgress(progress);
        seekBar.setSecondaryProgress(0);
        // The max and the total time both come from readDurationMs, which opens the file with a
        // separate MediaPlayer on each call.
        seekBar.setMax((int) readDurationMs(item.path));
        lastPositionMs = 0;
        currentTimeText.setText(R.string.playing_time);
        totalTimeText.setText(formatTime(readDurationMs(item.path)));

        // The spinning flag keeps this from repeating work: the spin task is posted and the arm
        // slid in only on the change from stopped to spinning, and the reverse happens only on the
        // change back.
        if (player.isPlaying() || player.state == 1) {

            playButton.setSelected(true);
            if (!coverView.spinning) {
                coverView.spinning = true;
                coverView.handler.post(coverView.spinTask);
                coverView.slideInAnimator.start();
            }


        } else {
            playButton.setSelected(false);
            if (coverView.spinning) {
                coverView.spinning = false;
                coverView.handler.removeCallbacks(coverView.spinTask);
                coverView.slideOutAnimator.start();
            }
        }
    }

    // 读取音频时长(毫秒)
    public static long readDurationMs(String path) {
        long duration = 0;
        // A null or empty path returns 0 without creating a player.
        if (path != null && !path.isEmpty()) {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(path);
                // A failed prepare is ignored and getDuration is still asked; a failure in
                // setDataSource leaves duration at 0. The player is released either way.
                try {
                    player.prepare();
                } catch (Exception e) {
                }
                duration = player.getDuration();
            } catch (Exception e) {
            }
            player.stop();
            player.reset();
            player.release();
        }
        return duration;
    }

    // 格式化时间
    public static String formatTime(long timeInMillis) {

        // Minutes are not wrapped at 60: 125000 ms gives 02:05 and 3725000 ms gives 62:05.
        int minutes = (int) (timeInMillis / 60000L);
        int seconds = (int) (timeInMillis / 1000L % 60L);

        return "mm:ss".replace("mm", String.format(Locale.getDefault(), "%02d", minutes)).replace("ss", String.format(Locale.getDefault(), "%02d", seconds));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);

        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bg));
        AppUtils.appContext = getApplicationContext();

        modeButton = findViewById(R.id.audio_mode);
        coverView = findViewById(R.id.cover1);
        // Places the arm before the first draw at the end value of the matching slide animator: 0
        // if already playing, -25 if not.
        coverView.slideOffset = SharedPlayer.instance.isPlaying() ? 0 : -25;
        coverView.invalidate();

        playButton = findViewById(R.id.audio_play);
        nextButton = findViewById(R.id.audio_next);
        prevButton = findViewById(R.id.audio_prev);
        backButton = findViewById(R.id.back_btn);

        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        seekBar = findViewById(R.id.progress_bar);
        seekBar.setOnSeekBarChangeListener(this);
        currentTimeText = findViewById(R.id.current_time);
        totalTimeText = findViewById(R.id.total_time);
        titleText = findViewById(R.id.current_title);

        List items;
        int position;
        String path = getIntent().getStringExtra("path");
        // A non-empty path wins: it becomes a one-item list named after the file at position 0,
        // and the position extra is ignored.
        if (TextUtils.isEmpty(path)) {
            items = MusicLibrary.instance.tracks;
            position = getIntent().getIntExtra("position", -1);
        } else {
            File file = new File(path);
            items = new ArrayList<>();
            FileItem item = new FileItem();
            item.path = path;
            item.name = file.getName();
            items.add(item);
            position = 0;
        }

        // A missing position extra defaults to -1 and is rejected here, just like an index past
        // the end of the list.
        if (position == -1
                || position >= items.size()) {
            Toast.makeText(this, "当前音频播放出错,", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        MusicPlayer player = SharedPlayer.instance;
        // Checked first so that a second registration cannot deliver each callback twice.
        if (!player.listeners.contains(this))
            player.listeners.add(this);
        player.setPlaylist(items);
        player.playMode = 0;
        // Shows the item the player reports as current before play starts; updateTrack does
        // nothing if that item is null.
        updateTrack(player.currentItem());

        try {
            player.play(position);
        } catch (Exception e) {
            // On a playback failure, onBackPressed stops the player and closes the screen.
            Toast.makeText(this, "当前文件异常无法播放", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }

    }

    @Override
    public final void onDestroy() {

        // Stops the shared player and unregisters, so the player no longer calls back into this
        // screen after it is destroyed.
        MusicPlayer player = SharedPlayer.instance;
        player.stop();
        player.listeners.remove(this);
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        MusicPlayer player = SharedPlayer.instance;
        // State 0 is treated as already stopped; otherwise playback is stopped, the media player
        // reset and the state set to 0 before finishing.
        if (player.state != 0) {
            player.stopPlayback(true);
            player.mediaPlayer.reset();
            player.state = 0;
        }
        finish();
        overridePendingTransition( R.anim.anim_bottom_out, R.anim.anim_bottom_in);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.audio_prev:
                SharedPlayer.instance.previous();
                break;
            case R.id.audio_play:

                SharedPlayer.instance.togglePlay();
                break;
            case R.id.audio_next:

                MusicPlayer player = SharedPlayer.instance;
                if (!player.playlist.isEmpty()) {

                    // Works out the mode the mode button would switch to, 1 to 2 to 3 and back to
                    // 1, without storing it. The mapped value then picks a random index, the
                    // current index, or the next index.
                    int mode;
                    switch (player.playMode) {
                        case 1:
                            mode = 2;
                            break;
                        case 2:
                            mode = 3;
                            break;
                        default:
                            mode = 1;
                            break;
                    }
                    int playMode = PlayModeUtils.toPlayMode(mode);
                    switch (playMode) {
                        case 1:
                            try {
                                player.play(new Random().nextInt(player.playlist.size()));
                            } catch (Exception e) {
                                // If the random play throws, the player is stopped, the same
                                // playlist is set again, the state is set to 3 and togglePlay is
                                // called.
                                player.stop();
                                player.setPlaylist(player.playlist);
                                player.state = 3;
                                player.togglePlay();
                            }
                            break;
                        case 2:
                            // This branch replays the current index with no recovery, so any
                            // exception from play leaves this method.
                            player.play(player.currentIndex());
                            break;
                        default:
                            try {
                                // Plays the index one past the current item; any exception from
                                // play goes to the same recovery as the random case.
                                player.play(player.currentIndex() + 1);
                            } catch (Exception e) {
                                player.stop();
                                player.setPlaylist(player.playlist);
                                player.state = 3;
                                player.togglePlay();
                            }
                            break;
                    }
                }
                break;
            case R.id.audio_mode:
                MusicPlayer musicPlayer = SharedPlayer.instance;
                int nextMode;
                switch (musicPlayer.playMode) {
                    case 1:
                        nextMode = 2;
                        break;
                    case 2:
                        nextMode = 3;
                        break;
                    default:
                        nextMode = 1;
                        break;
                }
                // The cycled value is mapped once to pick the toast, then that branch picks
                // another value, which is mapped again and stored. If the first mapping is not 0,
                // 1 or 2, the cycled value itself is mapped and stored.
                int playMode = PlayModeUtils.toPlayMode(nextMode);
                switch (playMode) {
                    case 0:
                        AppUtils.showToast(R.string.play_mode_repeat_queue);
                        nextMode = 2;
                        break;
                    case 1:
                        AppUtils.showToast(R.string.play_mode_in_order);
                        nextMode = 3;
                        break;
                    case 2:
                        AppUtils.showToast(R.string.play_mode_single_repeat);
                        nextMode = 1;
                        break;
                }
                int mode = PlayModeUtils.toPlayMode(nextMode);
                musicPlayer.playMode = mode;
                // The image level follows the stored mode, so the button's drawable can show it.
                modeButton.setImageLevel(mode);
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (seekBar == this.seekBar) {
            // Example: with 5000 shown, progress 5600 leaves the label alone and 6000 shows 00:06;
            // updateTrack resets this value to 0.
            if (Math.abs(progress - lastPositionMs) >= 1000L) {
                currentTimeText.setText(formatTime(progress));
                lastPositionMs = progress;
            }
        }

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == this.seekBar) {
            trackingTouch = true;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

        if (seekBar == this.seekBar) {
            trackingTouch = false;
            MusicPlayer player = SharedPlayer.instance;
            // Seeking happens only while playing or in state 3; otherwise the released bar snaps
            // back to 0.
            if (player.isPlaying() || player.state == 3) {
                int position = seekBar.getProgress();

                if (player.isPlaying() || player.state == 3) {

                    player.mediaPlayer.seekTo(position);

                    // 其他监听器接收事件
                    for (PlaybackListener listener : player.listeners) {
                        // Each listener is cast to AudioActivity, so the list must hold only
                        // instances of this class; this screen is included and simply receives its
                        // own position again.
                        AudioActivity other = (AudioActivity) listener;
                        if (other.trackingTouch) continue;
                        other.seekBar.setProgress(position);
                    }
                    return;
                }
            }
            seekBar.setProgress(0);
        }
    }
}
