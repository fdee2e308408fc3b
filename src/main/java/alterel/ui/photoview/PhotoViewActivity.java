/*
 * Shows pictures full-size in a swipeable pager with a title line. onCreate picks the source list
 * from the intent extras, checks the start position, and builds an inline PagerAdapter that makes
 * one ImageView per page and loads it with Glide. A page listener and the first showTitle call
 * keep the title in step with the current page. The "path" extra decides both the source and the
 * title format, so it must be present or absent for the whole visit.
 */
package alterel.ui.photoview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import alterel.R;
import alterel.base.BaseActivity;

import com.bumptech.glide.Glide;

import model.FileItem;

import store.MusicLibrary;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Pages through pictures, each shown whole: the folder browser's pictures (with the "folder" extra) or the file
 * list's picture playlist, from the "position" extra; or the one file at the "path" extra.
 */
public class PhotoViewActivity extends BaseActivity {
    public ViewPager pager;
    public TextView titleText;
    /**
     * Raw list of FileItem entries. It refers to the store's own list, or to a one-item list for a
     * single path.
     */
    public List images;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        pager = findViewById(R.id.photo_pager);
        titleText = findViewById(R.id.photo_title);
        String path = getIntent().getStringExtra("path");
        int position = 0;
        if (path == null) {
            images = getIntent().getStringExtra("folder") != null
                    ? MusicLibrary.instance.images : MusicLibrary.instance.imagePlaylist;
            // The default of -1 makes a missing extra fail the range check, so the activity
            // finishes instead of opening on an invalid page.
            position = getIntent().getIntExtra("position", -1);
            if (images == null || position < 0 || position >= images.size()) {
                finish();
                return;
            }
        } else {
            FileItem item = new FileItem();
            item.path = path;
            // Wrapping the single path as a FileItem lets the adapter and showTitle treat both
            // modes the same way.
            images = Collections.singletonList(item);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                ImageView image = new ImageView(PhotoViewActivity.this);
                Glide.with(PhotoViewActivity.this).load(new File(((FileItem) images.get(i)).path)).fitCenter().into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                showTitle(i);
            }
        });
        // The jump is not animated. showTitle is called directly because a ViewPager that is
        // already on page 0 does not report a page change for position 0.
        pager.setCurrentItem(position, false);
        showTitle(position);
    }

    /** The picture's name, and for a list its place in it ("2/3"). */
    public void showTitle(int position) {
        String name = new File(((FileItem) images.get(position)).path).getName();
        // For example, a list of 3 opened at position 1 shows "name  2/3". A single path shows the
        // file name alone.
        titleText.setText(getIntent().hasExtra("path") ? name : name + "  " + (position + 1) + "/" + images.size());
    }
}
