/*
 * Lists files of one category for cleaning, with the category chosen by the "key" intent extra.
 * The values "doc", "zip" and "music" start a loader, while "download" runs a MessageTask on a new
 * thread. A FileEventMessage on the EventBus makes the main-thread handler call refreshList.
 * refreshList reads BeanRepository, toggles the action and empty views and pushes the beans into
 * SpecialCleanAdapter. Registration happens in onCreate and is removed in onDestroy.
 */
package alterel.ui.specialclean;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alterel.base.BaseActivity;
import alterel.loader.DocLoader;
import alterel.loader.MusicLoader;
import alterel.loader.ZipLoader;

import com.bytedance.sdk.openadsdk.R;

import common.AccessChecker;

import data.BeanRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import handlers.ClickHandler;

import java.util.ArrayList;
import java.util.List;

import messages.FileEventMessage;

import org.greenrobot.eventbus.ThreadMode;

import tasks.MessageTask;

import utils.AppUtils;

public class SpecialCleanActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public SpecialCleanAdapter adapter;
    public TextView actionView;
    public FrameLayout emptyLayout;

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_clean);


        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.theme_blue));

        this.actionView = (TextView) findViewById(R.id.action_view);
        this.emptyLayout = (FrameLayout) findViewById(R.id.placeholder_layout);

        // ClickHandler gets code 0 here and code 1 for the back button, and chooses its action by
        // that code.
        this.actionView.setOnClickListener(new ClickHandler(this, 0));

        this.recyclerView = (RecyclerView) findViewById(R.id.content_recycler_view);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
        // A linear layout gives one full-width row per bean.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new SpecialCleanAdapter();
        this.recyclerView.setAdapter(this.adapter);
        findViewById(R.id.back_button).setOnClickListener(new ClickHandler(this, 1));
        ((RelativeLayout) findViewById(R.id.title_bar)).setBackgroundResource(R.color.theme_blue);
        // Registration comes before the loaders or the download task start below, so a message
        // sent as soon as that work runs can reach refreshList.
        EventBus.getDefault().register(this);


        String type = getIntent().getStringExtra("key");

        // When access is not granted, nothing is loaded, the title keeps its layout text and the
        // list stays empty.
        if (AccessChecker.isGranted()) {
            // A key matching no case also starts no work.
            switch (type) {
                case "doc": {
                    ((TextView) findViewById(R.id.title_text)).setText(R.string.special_clean_doc);
                    // All three loaders use id 1, but only one case runs per activity, so the id
                    // never names two different loaders. On recreation, initLoader reuses the
                    // loader already registered under that id.
                    LoaderManager.getInstance(this).initLoader(1, null, new DocLoader(this));
                    break;
                }
                case "zip": {
                    ((TextView) findViewById(R.id.title_text)).setText(R.string.special_clean_zip);
                    LoaderManager.getInstance(this).initLoader(1, null, new ZipLoader(this));
                    break;
                }
                case "music": {
                    ((TextView) findViewById(R.id.title_text)).setText(R.string.special_clean_music);
                    LoaderManager.getInstance(this).initLoader(1, null, new MusicLoader(this));
                    break;
                }
                case "download": {
                    ((TextView) findViewById(R.id.title_text)).setText(R.string.special_clean_download);
                    // The download case runs on a plain background thread rather than through
                    // LoaderManager, passing code 25 and this activity to MessageTask.
                    new Thread(new MessageTask(25, this)).start();
                    break;
                }
            }
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FileEventMessage scanEvent) {
        refreshList();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * For example, when the repository has 0 beans the action view is hidden and the empty layout
     * is shown. With any beans the reverse happens, and the adapter is redrawn either way.
     */
    public final void refreshList() {
        // An empty list shows the empty layout in place of the action view.
        boolean empty = BeanRepository.INSTANCE.getBeans().isEmpty();
        this.actionView.setVisibility(empty ? View.GONE : View.VISIBLE);
        this.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        SpecialCleanAdapter adapter = this.adapter;
        List beans = BeanRepository.INSTANCE.getBeans();
        AppUtils.checkNotNullParameter(beans, "beans");
        // The adapter stores the list returned by getBeans directly, and the cast requires that
        // list to be an ArrayList.
        adapter.beans = (ArrayList) beans;
        adapter.activity = this;
        // Selections are cleared before notifyDataSetChanged, so every rebound row draws its
        // unchecked mark after a refresh.
        adapter.selectedBeans.clear();
        adapter.notifyDataSetChanged();
    }


}
