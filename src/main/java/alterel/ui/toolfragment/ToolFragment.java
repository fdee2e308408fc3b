/*
 * Builds the tool tab. onCreateView inflates the layout, hides the title bar's back icon, shows a
 * version line, and fills two lists: a three-column grid (ToolAdapter) with two entries and a
 * vertical list (ToolLinearAdapter) with three. Each entry carries an icon, a title and a
 * ToolType. Both adapters hold this fragment as their ToolClickListener, and onToolClick routes a
 * type by its ordinal to a cleaning flow or a tool activity. The sound meter route checks the
 * microphone permission first; when the permission is missing, onRequestPermissionsResult opens
 * the meter after a grant with request code 1. onResume sets the status bar to theme blue on every
 * return.
 */
package alterel.ui.toolfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alterel.base.App;
import alterel.ui.appmanager.AppManagerActivity;
import alterel.ui.compass.ComPassActivity;
import alterel.ui.soundmeter.SoundActivity;
import alterel.ui.specialappclean.GuidcleanActivity;
import alterel.ui.testnetspeed.TestNetSpeedActivity;
import alterel.view.GridSpacingItemDecoration;

import listeners.ActionListener;

import com.ruidun.jisuqinglidashi.R;

import tool.ToolType;

import java.util.ArrayList;

import app.ui.main.SectionItem;

import common.AccessChecker;
import permission.PermissionNeutralListener;
import permission.PermissionPositiveListener;

import toolview.ToolClickListener;

import utils.AppUtils;

public class ToolFragment extends Fragment implements ToolClickListener {

    public TextView titleText;
    public RecyclerView toolList;
    public RecyclerView toolGrid;
    public ToolAdapter gridAdapter;
    public RelativeLayout titleBar;
    public ToolLinearAdapter linearAdapter;

    @Override
    public final void onToolClick(ToolType type) {
        switch (type.ordinal()) {
            case 0: {
                AppUtils.startClean(getActivity(), type);
                break;
            }
            case 1: {
                AppUtils.startClean(getActivity(), type);
                break;
            }
            case 2: {
                AppUtils.startClean(getActivity(), type);
                break;
            }
            case 3: {
                AppUtils.startClean(getActivity(), type);
                break;
            }
            case 5: {
                startActivity(new Intent(getActivity(), AppManagerActivity.class));
                break;
            }
            case 13: {
                this.startActivity(new Intent(this.getActivity(), ComPassActivity.class));
                break;
            }
            case 12: {
                FragmentActivity activity = getActivity();
                // stays 1 only when the microphone permission is already granted
                int requestPermit = 1;
                if (ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getString(R.string.mic_permission_title));
                    builder.setMessage(activity.getString(R.string.mic_permission_message));
                    builder.setPositiveButton(activity.getString(R.string.mic_permission_grant),
                            new PermissionPositiveListener(activity,
                                    requestPermit,0));
                    builder.setNeutralButton(activity.getString(R.string.mic_permission_cancel),
                            new PermissionNeutralListener(0));
                    Dialog dialog = builder.create();
                    dialog.show();

                    // The window is adjusted after show(), so the new attributes apply to the
                    // dialog already on screen.
                    Window dialogWindow = dialog.getWindow();
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    // The width is 95% of the display width, truncated; for example, a 1080 px
                    // display gives 1026 px.
                    lp.width = (int) (((double) display.getWidth()) * 0.95d);
                    lp.gravity = 17;
                    dialogWindow.setAttributes(lp);
                    // Zeroing requestPermit stops the meter from opening now; it opens from
                    // onRequestPermissionsResult if the permission is granted.
                    requestPermit = 0;
                }

                if (requestPermit != 0) {
                    this.startActivity(new Intent(this.getActivity(), SoundActivity.class));
                }
                break;
            }
            case 16: {
                // The guided clean opens only when AccessChecker.checkAccess allows it; otherwise
                // the click does nothing here. The screen receives "weichat" under the extra
                // "key".
                if (AccessChecker.checkAccess(getActivity(), 0)) {
                    Intent intent = new Intent(this.getActivity(), GuidcleanActivity.class);
                    intent.putExtra("key", "weichat");
                    this.startActivity(intent);
                }

                break;
            }
            case 17: {
                this.startActivity(new Intent(this.getActivity(), TestNetSpeedActivity.class));
                break;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_tool, container, false);

        this.toolList = ((RecyclerView) root.findViewById(R.id.tool_list));
        this.toolGrid = ((RecyclerView) root.findViewById(R.id.tool_grid));
        this.titleBar = root.findViewById(R.id.title_bar);

        View titleIcon = root.findViewById(R.id.title_bar_back);
        // The title bar's back icon is hidden on this screen.
        titleIcon.setVisibility(View.GONE);

        this.titleText = root.findViewById(R.id.title_bar_text);
        this.titleText.setText(this.getString(R.string.mine_title));

        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) this.titleText.getLayoutParams();
        // The title text gets the left margin from title_text_margin_left.
        textParams.leftMargin = this.getResources().getDimensionPixelSize(R.dimen.title_text_margin_left);
        this.titleText.setLayoutParams((ViewGroup.LayoutParams) textParams);
        this.titleBar.setBackgroundResource(R.color.theme_blue);

        TextView versionText = root.findViewById(R.id.tool_version);
        // The version line is a fixed prefix followed by versionName. If the package lookup fails,
        // the trace is printed and the prefix stands alone because versionName stays ""; a null
        // versionName would append "null".
        StringBuilder versionBuilder = new StringBuilder("\u5f53\u524d\u7248\u672c: v");

        PackageManager pm = App.instance.getPackageManager();
        String versionName = "";
        try {
            PackageInfo info = pm.getPackageInfo(this.getActivity().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        versionText.setText(versionBuilder.append(versionName).toString());

        View bottomClick = root.findViewById(R.id.tool_bottom_click);
        // ActionListener gets 20 and this fragment for the bottom click area.
        bottomClick.setOnClickListener(new ActionListener(20, this));

        FragmentActivity activity = getActivity();
        this.gridAdapter = new ToolAdapter(activity, this);

        activity = getActivity();
        // Three columns, matching both the 3 given to the spacing decoration and the span
        // ToolAdapter uses to size its cells.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setSmoothScrollbarEnabled(true);
        this.toolGrid.setHasFixedSize(true);
        this.toolGrid.setNestedScrollingEnabled(false);
        this.toolGrid.setLayoutManager(layoutManager);

        RecyclerView gridRecyclerView = this.toolGrid;
        int dimensionPixelSize = this.getResources().getDimensionPixelSize(R.dimen.item_spacing);
        int dimensionPixelSize2 = this.getResources().getDimensionPixelSize(R.dimen.item_spacing);
        gridRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, dimensionPixelSize, dimensionPixelSize2));
        this.toolGrid.setAdapter(this.gridAdapter);

        ToolAdapter toolGridAdapter = this.gridAdapter;
        ArrayList gridList = new ArrayList();

        SectionItem gridItem = new SectionItem();
        gridItem.iconRes = R.drawable.tool_icon_wechat_clean;
        gridItem.titleRes = R.string.wechat_clean_title;
        gridItem.type = ToolType.WEICHATCLEAN;
        gridList.add(gridItem);

        gridItem = new SectionItem();
        gridItem.iconRes = R.drawable.tool_icon_app_manager;
        gridItem.titleRes = R.string.app_manager_title;
        gridItem.type = ToolType.APPCLEAN;
        gridList.add(gridItem);

        // Items are assigned after setAdapter, and notifyDataSetChanged makes the grid bind the
        // two entries.
        toolGridAdapter.items = gridList;
        toolGridAdapter.notifyDataSetChanged();

        activity = getActivity();
        LinearLayoutManager linearLayout = new LinearLayoutManager(activity);
        linearLayout.setSmoothScrollbarEnabled(true);

        activity = this.getActivity();
        // The linear adapter also gets this fragment as its click listener.
        this.linearAdapter = new ToolLinearAdapter(this);
        this.toolList.setHasFixedSize(true);
        this.toolList.setNestedScrollingEnabled(false);
        this.toolList.setLayoutManager((RecyclerView.LayoutManager) linearLayout);
        this.toolList.setAdapter(this.linearAdapter);

        ToolLinearAdapter linearAdapter = this.linearAdapter;
        ArrayList linearList = new ArrayList();

        SectionItem linearItem = new SectionItem();
        linearItem.iconRes = R.drawable.tool_icon_compass;
        linearItem.titleRes = R.string.compass_title;
        linearItem.type = ToolType.COMPASS;
        linearList.add(linearItem);

        linearItem = new SectionItem();
        linearItem.iconRes = R.drawable.tool_icon_sound_meter;
        linearItem.titleRes = R.string.sound_meter_tool_title;
        linearItem.type = ToolType.SOUNDMETER;
        linearList.add(linearItem);

        linearItem = new SectionItem();
        linearItem.iconRes = R.drawable.tool_icon_net_speed;
        linearItem.titleRes = R.string.net_speed_title;
        linearItem.type = ToolType.NETSPEEDTEST;
        linearList.add(linearItem);

        // The list's three entries replace its items, then notifyDataSetChanged redraws it.
        linearAdapter.items = linearList;
        linearAdapter.notifyDataSetChanged();

        return root;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is checked again instead of reading grantResults, and only request code 1
        // opens the sound meter.
        if (ContextCompat.checkSelfPermission(this.getActivity(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 1) {
                this.startActivity(new Intent(this.getActivity(), SoundActivity.class));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Context context = getContext();
        // Reapplied on every resume, using the same theme_blue that colours the title bar.
        AppUtils.setStatusBarColor(this.getActivity(), ContextCompat.getColor(context, R.color.theme_blue));
    }
}
