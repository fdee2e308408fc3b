/*
 * Controls one MediaPlayer and tracks the playback state in its own state number rather than
 * asking the player. play wraps the index, hands loading to a BackgroundTask through a
 * PlayerHolder, and starts only if that task left state at 1. togglePlay, stopPlayback and stop
 * move between the states. Listeners hear of changes through notifyListeners, which the completion
 * callback also calls.
 */
package player;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.listeners.BackgroundTask;
import model.FileItem;
import utils.AppUtils;

/**
 * The shared audio player. state: 0 idle, 1 prepared, 2 playing, 3 paused.
 */
public final class MusicPlayer {
    public Context context;
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public int state;
    public final ArrayList<PlaybackListener> listeners = new ArrayList<>();
    public int playMode;
    public List playlist = new ArrayList();
    public int index;

    public MusicPlayer() {
        // a track that played to its end leaves the player idle; play starts it again
        mediaPlayer.setOnCompletionListener(mp -> {
            state = 0;
            notifyListeners();
        });
    }

    public boolean isPlaying() {
        return state == 2;
    }

    /** A new list shorter than the current index starts at its first track. */
    public void setPlaylist(List list) {
        playlist = list;
        if (index >= list.size()) {
            index = 0;
        }
    }

    public FileItem currentItem() {
        if (playlist.isEmpty()) {
            return null;
        }
        return (FileItem) playlist.get(index);
    }

    public int currentIndex() {
        return index;
    }

    /**
     * Loads and starts the track at position; one before the first is the last and one past the
     * last is the first. The load (BackgroundTask kind 1) runs on the calling thread and throws
     * what setDataSource throws beyond an IOException.
     */
    public void play(int position) {
        // Wraps by one step in each direction only: with 3 tracks, -1 becomes 2 and 3 becomes 0,
        // and -7 and 10 map the same way. The playlist must not be empty here; togglePlay checks
        // that before calling.
        int size = playlist.size();
        if (position < 0) {
            position = size - 1;
        } else if (position >= size) {
            position = 0;
        }
        FileItem item = (FileItem) playlist.get(position);
        index = position;
        context = AppUtils.appContext;
        // Set to 0 before loading so that start runs only if the task itself set state 1; a load
        // that does not set 1 leaves the player idle.
        state = 0;
        // The task kind is 0 when a file exists at item.path and 1 otherwise.
        new BackgroundTask(new PlayerHolder(this), new File(item.path).exists() ? 0 : 1, item.path, item).run();
        // No listener is notified after this start, unlike the resume path in togglePlay.
        if (state == 1) {
            mediaPlayer.start();
            state = 2;
        }
    }

    public void previous() {
        play(index - 1);
    }

    public void togglePlay() {
        if (state == 2) {
            stopPlayback(false);
            return;
        }
        // A paused track resumes in place. An idle or prepared player reloads the current track
        // through play.
        if (state == 3) {
            mediaPlayer.start();
            state = 2;
            notifyListeners();
        } else if (!playlist.isEmpty()) {
            play(index);
        }
    }

    /**
     * Pauses a playing track; abandon is true when the screen is leaving.
     */
    public void stopPlayback(boolean abandon) {
        // Only a playing track is paused; any other state is left alone and no listener is told.
        if (state == 2) {
            mediaPlayer.pause();
            state = 3;
            if (!abandon) {
                notifyListeners();
            }
        }
    }

    public void stop() {
        if (state == 0) {
            return;
        }
        // reset returns the MediaPlayer to its idle state and drops the loaded source. Paused and
        // prepared players are reset too, and listeners are not told.
        mediaPlayer.reset();
        state = 0;
    }

    public void notifyListeners() {
        // Iterates over a copy so that a listener may add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (PlaybackListener listener : new ArrayList<>(listeners)) {
            listener.updateTrack(currentItem());
        }
    }
}
