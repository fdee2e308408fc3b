package alterel.ui.photoview;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import alterel.R;
import alterel.base.BaseActivity;

import d1.ImageLoader;

import model.FileItem;

import store.MusicLibrary;

import java.io.File;
import java.util.List;

/**
 * Shows one picture: the one at the "position" extra of the folder browser's pictures (with the "folder" extra)
 * or of the file list's picture playlist, or the file at the "path" extra.
 */
public class PhotoViewActivity extends BaseActivity {
    public ImageView imageView;
    public TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        imageView = findViewById(R.id.photo_image);
        titleText = findViewById(R.id.photo_title);
        String path = getIntent().getStringExtra("path");
        if (path == null) {
            List images = getIntent().getStringExtra("folder") != null
                    ? MusicLibrary.instance.images : MusicLibrary.instance.imagePlaylist;
            int position = getIntent().getIntExtra("position", -1);
            if (images == null || position < 0 || position >= images.size()) {
                finish();
                return;
            }
            path = ((FileItem) images.get(position)).path;
            titleText.setText(new File(path).getName() + "  " + (position + 1) + "/" + images.size());
        } else {
            titleText.setText(new File(path).getName());
        }
        ImageLoader.loadFile(this, path, imageView);
    }
}
