/*
 * Exercises SimplePlayer against the shared MusicLibrary.instance.videoPlaylist. The activity
 * opens at the intent's "position" extra and shows that entry's name in the toolbar. When a clip
 * completes it moves to the next entry, and it stays on the last one. An out-of-range position
 * must show a toast and finish. The clips are ShadowMediaPlayer sources, so playback time passes
 * only as the main looper is idled.
 */
package alterel.ui.video;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import model.FileItem;
import store.MusicLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SimplePlayerTest {
    private static FileItem video(String name) {
        FileItem item = new FileItem();
        item.name = name;
        item.path = "/sdcard/Movies/" + name;
        // Registers the path as a 1000 ms clip with no preparation delay; Robolectric's player
        // rejects a data source that has no such entry.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item.path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return item;
    }

    private static SimplePlayer open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplePlayer.class).putExtra("position", position);
        return Robolectric.buildActivity(SimplePlayer.class, intent).setup().get();
    }

    @Test
    public void playsTheListEntryAndMovesOnWhenItEnds() {
        List list = new ArrayList();
        list.add(video("a.mp4"));
        list.add(video("b.mp4"));
        MusicLibrary.instance.videoPlaylist = list;
        SimplePlayer activity = open(0);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, activity.player.g);
        assertEquals("a.mp4", activity.toolbar.getTitle().toString());

        // Idling 1100 ms runs past the end of the 1000 ms clip, which fires completion once and
        // moves the player from index 0 to 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, activity.player.currentIndex);
        assertEquals(2, activity.player.g);
        assertEquals("b.mp4", activity.toolbar.getTitle().toString());

        // the last entry ends: the player stays on it, completed
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, activity.player.currentIndex);
        assertEquals(6, activity.player.g);
    }

    @Test
    public void positionPastTheListShowsTheErrorAndCloses() {
        // With an empty list, position 0 is already past the end.
        MusicLibrary.instance.videoPlaylist = new ArrayList();
        SimplePlayer activity = open(0);
        assertEquals("当前视频播放出错,", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
