/*
 * Shows a list of five cleanup categories (pictures, voice, video, emoji, documents) and may start
 * a background scan service. onCreate builds one GuidCleanItem per category, each with an Intent
 * that opens CommonOneActivity with its FileCategory as the "type" extra. It hands the list to a
 * GuidcleanAdapter on the RecyclerView. Between onCreate and onDestroy the activity is registered
 * on the default EventBus, so a FileEventMessage of type "SCAN_WEICHAT" rebinds the list; onResume
 * rebinds it too.
 */
package alterel.ui.specialappclean;

import alterel.R;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import category.FileCategory;

import alterel.base.App;
import alterel.base.BaseActivity;
import alterel.service.ScanWeichatJunkService;
import alterel.ui.specialappclean.commonone.CommonOneActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import utils.AppUtils;

import java.util.ArrayList;

import data.FileCategoryLists;

import org.greenrobot.eventbus.ThreadMode;

import storage.GuidCleanItem;

import messages.FileEventMessage;

import listeners.ActionListener;

public class GuidcleanActivity extends BaseActivity {

    public GuidcleanAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidclean);
        // Paired with the unregister in onDestroy, so messages reach this activity only while it
        // exists.
        EventBus.getDefault().register(this);
        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.theme_blue));
        recyclerView = findViewById(R.id.guidclean_recycler_view);
        findViewById(R.id.back_button).setOnClickListener(new ActionListener(15, this));
        Intent intent = getIntent();
        // Only the key "weichat" changes the title; any other key leaves the layout's default
        // title text.
        String key = intent.getStringExtra("key");
        switch (key) {
            case "weichat":
                ((TextView) findViewById(R.id.title_text)).setText(R.string.wechat_clean_title);
                break;
        }

        adapter = new GuidcleanAdapter();
        ArrayList<GuidCleanItem> data = new ArrayList<>();
        // The status field carries the FileCategory value that is also sent as "type", while the
        // type field holds a drawable id; all five items use icon_pic.
        GuidCleanItem item = new GuidCleanItem();
        item.title = getResources().getString(R.string.wechat_pic);
        item.content = "";
        item.status = FileCategory.PIC;
        item.type = R.drawable.icon_pic;
        item.intent = new Intent(GuidcleanActivity.this, CommonOneActivity.class);
        item.intent.putExtra("type", item.status);


        GuidCleanItem item1 = new GuidCleanItem();
        item1.title = getResources().getString(R.string.wechat_voice);
        item1.content = "";
        item1.status = FileCategory.AUDIO;
        item1.type = R.drawable.icon_pic;

        item1.intent = new Intent(GuidcleanActivity.this, CommonOneActivity.class);
        item1.intent.putExtra("type", item1.status);

        GuidCleanItem item2 = new GuidCleanItem();
        item2.title = getResources().getString(R.string.wechat_video);
        item2.content = "";
        item2.status = FileCategory.VIDEO;
        item2.type = R.drawable.icon_pic;

        item2.intent = new Intent(GuidcleanActivity.this, CommonOneActivity.class);
        item2.intent.putExtra("type", item2.status);

        GuidCleanItem item3 = new GuidCleanItem();
        item3.title = getResources().getString(R.string.wechat_emoji);
        item3.content = "";
        item3.status = FileCategory.EMOJ;
        item3.type = R.drawable.icon_pic;

        item3.intent = new Intent(GuidcleanActivity.this, CommonOneActivity.class);
        item3.intent.putExtra("type", item3.status);

        GuidCleanItem item4 = new GuidCleanItem();
        item4.title = getResources().getString(R.string.wechat_file);
        item4.content = "";
        item4.status = FileCategory.DOC;
        item4.type = R.drawable.icon_pic;

        item4.intent = new Intent(GuidcleanActivity.this, CommonOneActivity.class);
        item4.intent.putExtra("type", item4.status);

        // Insertion order is display order: pictures, voice, video, emoji, documents.
        data.add(item);
        data.add(item1);
        data.add(item2);
        data.add(item3);
        data.add(item4);
        // Both fields are set before setAdapter, so the adapter already has its data and activity
        // on the first bind.
        adapter.data = data;
        adapter.activity = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.getAdapter().notifyDataSetChanged();
        //是否执行 微信清理后台扫描

        boolean isOverquan = (System.currentTimeMillis() - App.instance.getSharedPreferences("sp_settings", MODE_PRIVATE).getLong("SCAN_WEICHAT_JUNK_TIME", -1)) >= 1800000L;
        // Starts the service when the last scan is old or the cached list is empty, but not while
        // FileCategoryLists reports a scan in progress.
        if (isOverquan || FileCategoryLists.INSTANCE.filesWeichatlist.size() == 0)
            if (!FileCategoryLists.INSTANCE.isScanning)
                startService(new Intent(this, ScanWeichatJunkService.class));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FileEventMessage message) {
        if (message.type.equals("SCAN_WEICHAT")) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebinds every row each time the activity returns to the foreground.
        adapter.notifyDataSetChanged();

    }


}
