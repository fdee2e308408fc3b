/*
 * Checks how PinnedHeaderExpandBaseAdapter flattens its groups into rows. Each group gives one
 * header row, plus one row per item only when it is expanded, and positions maps each row back to
 * its group and child. The anonymous subclass returns no view holders because only the counting
 * and mapping are tested.
 */
package alterel.view.pinnedheader;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import common.CacheItem;

import java.util.Arrays;

import model.CacheGroup;
import model.ItemPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinnedHeaderExpandBaseAdapterTest {

    /**
     * Builds a group with the given expanded flag and that many empty CacheItems.
     */
    private static CacheGroup group(boolean expanded, int children) {
        CacheGroup group = new CacheGroup();
        group.expanded = expanded;
        for (int i = 0; i < children; i++) {
            group.items.add(new CacheItem());
        }
        return group;
    }

    @Test
    public void collapsedGroupsShowOnlyTheirHeaderUntilExpanded() {
        PinnedHeaderExpandBaseAdapter<CacheGroup, RecyclerView.ViewHolder> adapter = new PinnedHeaderExpandBaseAdapter<CacheGroup, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        adapter.groups = Arrays.asList(group(true, 2), group(false, 1));
        // The rows are a header, the 2 children of the expanded group, and then the collapsed
        // group's header, giving 4. View type 0 marks a header and 1 marks a child.
        assertEquals(4, adapter.getItemCount());
        assertEquals(Arrays.asList(0, 1, 1, 0), Arrays.asList(adapter.getItemViewType(0), adapter.getItemViewType(1), adapter.getItemViewType(2), adapter.getItemViewType(3)));
        assertEquals(1, ((ItemPosition) adapter.positions.get(3)).groupIndex);

        // Only the flag changes and no notify call is made, yet the count must become 5, so the
        // rows must be derived from groups on each call.
        adapter.groups.get(1).expanded = true;
        assertEquals(5, adapter.getItemCount());
        ItemPosition last = (ItemPosition) adapter.positions.get(4);
        assertEquals(1, last.groupIndex);
        assertEquals(0, last.childIndex);
    }
}
