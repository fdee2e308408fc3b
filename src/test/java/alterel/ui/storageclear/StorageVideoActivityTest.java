/*
 * Starts StorageVideoActivity through its full Robolectric lifecycle and checks that a content
 * view was installed.
 */
package alterel.ui.storageclear;

import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageVideoActivityTest {
    @Test
    public void showsItsLayout() {
        StorageVideoActivity activity = Robolectric.buildActivity(StorageVideoActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // android.R.id.content is the frame that setContentView fills, so it has a first child
        // only once a layout was set.
        assertNotNull(content.getChildAt(0));
    }
}
