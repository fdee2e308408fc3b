/*
 * Tests the audio player activity against ShadowMediaPlayer. tracks creates empty files and
 * registers each one with a 180000 ms duration so the shadow player can prepare them. The list put
 * in MusicLibrary.instance.tracks is what the position extra indexes. The first test drives
 * SharedPlayer.instance through next, previous, play mode, seek, pause and back. The second gives
 * a position past the end of the list and an unknown file. The third reaches the player from the
 * clean list, from the folder browser, and from a filtered search.
 */
package alterel.ui.music;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import alterel.TestSupport;
import alterel.ui.clean.CleanActivity;
import alterel.ui.clean.CleanActivityTest;
import alterel.ui.folder.FolderActivity;

import app.scan.FileScannerTest;

import model.FileItem;
import player.MusicPlayer;
import player.SharedPlayer;
import store.MusicLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import alterel.R;

@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {
    private static List<FileItem> tracks(String... names) throws Exception {
        List<FileItem> list = new ArrayList<>();
        for (String name : names) {
            // Empty files in the app's external files folder are enough, because the shadow takes
            // each file's duration from the media info registered below.
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
            file.createNewFile();
            FileItem item = new FileItem();
            item.name = name;
            item.path = file.getPath();
            // 180000 ms is three minutes, which the player shows as "03:00".
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item.path), new ShadowMediaPlayer.MediaInfo(180000, 0));
            list.add(item);
        }
        return list;
    }

    /**
     * Builds the player from an intent another screen started, as the third test needs.
     */
    private static AudioActivity open(Intent intent) {
        return Robolectric.buildActivity(AudioActivity.class, intent).setup().get();
    }

    /**
     * Builds the player's own intent with a position extra and returns the controller.
     */
    private static ActivityController<AudioActivity> open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioActivity.class).putExtra("position", position);
        return Robolectric.buildActivity(AudioActivity.class, intent).setup();
    }

    private static String title(AudioActivity activity) {
        return ((TextView) activity.findViewById(R.id.current_title)).getText().toString();
    }

    @Test
    public void playsTheTrackAndDrivesItFromTheButtons() throws Exception {
        MusicLibrary.instance.tracks = tracks("a.mp3", "b.mp3", "c.mp3");
        AudioActivity activity = open(0).get();
        MusicPlayer player = SharedPlayer.instance;
        assertEquals("a.mp3", title(activity));
        assertTrue(player.isPlaying());
        assertTrue(activity.playButton.isSelected());
        assertTrue(activity.coverView.spinning);
        assertEquals("03:00", activity.totalTimeText.getText().toString());

        // next moves on and wraps from the last track to the first; previous goes back
        activity.nextButton.performClick();
        assertEquals("b.mp3", title(activity));
        // Two more presses go from b to c and then wrap to a. Previous from a then wraps back to
        // c.
        activity.nextButton.performClick();
        activity.nextButton.performClick();
        assertEquals("a.mp3", title(activity));
        activity.prevButton.performClick();
        assertEquals("c.mp3", title(activity));

        // the mode button cycles its three modes
        activity.modeButton.performClick();
        // The three presses step the mode through 1, then a second mode, then back to 0, with a
        // toast naming each one.
        assertEquals(1, player.playMode);
        assertEquals("列表循环", ShadowToast.getTextOfLatestToast());
        activity.modeButton.performClick();
        assertEquals("顺序播放", ShadowToast.getTextOfLatestToast());
        activity.modeButton.performClick();
        assertEquals(0, player.playMode);
        assertEquals("单曲循环", ShadowToast.getTextOfLatestToast());
        // The mode button's drawable level follows the mode, so it is 0 again after the full
        // cycle.
        assertEquals(0, activity.modeButton.getDrawable().getLevel());

        // seek
        activity.onStartTrackingTouch(activity.seekBar);
        activity.seekBar.setProgress(60000);
        activity.onStopTrackingTouch(activity.seekBar);
        shadowOf(getMainLooper()).idle();
        assertEquals(60000, player.mediaPlayer.getCurrentPosition());
        assertEquals("01:00", activity.currentTimeText.getText().toString());

        // pause and play again
        activity.playButton.performClick();
        // Pausing leaves the player in state 3 and unselects the button; a second press plays
        // again.
        assertEquals(3, player.state);
        assertFalse(activity.playButton.isSelected());
        activity.playButton.performClick();
        assertTrue(player.isPlaying());

        activity.backButton.performClick();
        // Back returns the shared player to state 0 and finishes the activity.
        assertEquals(0, player.state);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void positionPastTheListAndUnreadableFilesAreErrors() throws Exception {
        MusicLibrary.instance.tracks = tracks("a.mp3");
        // Position 1 in a one-track list is past the end, so the activity shows the error toast
        // and finishes.
        AudioActivity activity = open(1).get();
        assertEquals("当前音频播放出错,", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // no duration for a file the player cannot open
        assertEquals(0, AudioActivity.readDurationMs("/sdcard/Music/unknown.mp3"));
    }

    @Test
    public void playsTheTappedRowThenASingleFile() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        FileScannerTest.grantStorage();
        File music = new File(root, "Music");
        // Registering media info for each path lets the shadow player open these files, like the
        // tracks helper does.
        for (File file : new File[]{new File(music, "a.mp3"), new File(music, "b.mp3"), new File(music, "c.mp3"), new File(root, "solo.mp3")}) {
            FileScannerTest.write(file.getParentFile(), file.getName(), 50);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        FileScannerTest.scan();
        CleanActivity list = CleanActivityTest.open(4);
        String third = ((FileItem) MusicLibrary.instance.audios.get(2)).name;
        // clickRow returns the index or intent that open accepts, so the player starts on the
        // tapped row; its title must be the third audio found by the scan.
        AudioActivity player = open(CleanActivityTest.clickRow(list, third));
        assertEquals(third, title(player));
        player.backButton.performClick();

        // the folder browser opens one file: a one-item list after the third track
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class).setup().get();
        TestSupport.waitFor("the folder", () -> folder.fileList.stream().anyMatch(o -> ((FileItem) o).name.equals("solo.mp3")));
        FileItem solo = (FileItem) folder.fileList.stream().filter(o -> ((FileItem) o).name.equals("solo.mp3")).findFirst().get();
        // A single tapped audio file in the folder browser starts the player for just that file.
        folder.onItemClicked(solo, folder.fileList.indexOf(solo));
        assertEquals("solo.mp3", title(open(shadowOf(folder).getNextStartedActivity())));

        // after a search narrows the rows, the tapped row plays
        list.searchView.setQuery(third, false);
        // The search narrows the rows first, yet the row found by name must still play its own
        // track.
        assertEquals(third, title(open(CleanActivityTest.clickRow(list, third))));
    }
}
