/*
 * Binds list rows that each report one file category's scan result, taking the row text from a
 * GuidCleanItem in data and the scan state from FileCategoryLists. While a DOC, AUDIO, EMOJ, VIDEO
 * or PIC scan is still running, the row shows a rotating loading drawable and no task starts. Once
 * the scan has finished, the row shows the arrow, the size view and either the already-clean
 * layout or, for EMOJ, VIDEO and PIC, up to four previews. It then launches that category's item
 * task through the adapter's own scope with the joined file list and the holder. activity and data
 * must be assigned before the RecyclerView asks for a count or a bind, because their getters throw
 * while either is null.
 */
package alterel.ui.specialappclean;

import common.SizeFormatter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import alterel.R;

import androidx.recyclerview.widget.RecyclerView;

import category.FileCategory;

import collect.CollectionHelper;

import coroutine.TaskContext;

import d1.ImageLoader;

import utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.internal.ContextTaskScope;

import ref.ObjectHolder;

import data.FileCategoryLists;

import task.TaskDispatchers;
import coroutine.TaskScope;

import storage.AudioItemTask;
import storage.EmojItemTask;
import storage.DocItemTask;
import storage.GuidCleanClickListener;
import storage.GuidCleanItem;
import storage.PicItemTask;
import storage.VideoItemTask;
import storage.StorageViewHolder;

/**
 * Plays two roles: a RecyclerView adapter that creates and binds StorageViewHolder rows, and a
 * TaskScope whose context comes from the scope field, so the adapter itself can be passed as the
 * scope when onBindViewHolder launches item tasks.
 */
public final class GuidcleanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TaskScope {
    /**
     * Supplies the Context for animation loading, Uri building, image loading and startIntent;
     * inflation uses the parent's context instead. It has no initializer, so it must be assigned
     * before the first bind or getContext throws.
     */
    public GuidcleanActivity activity;
    /**
     * Raw list of row items with no initializer; onBindViewHolder casts each element to
     * GuidCleanItem, and a null element leaves title and content text null and skips the category
     * switch. getItemCount reports its size, so changes to it must be followed by the adapter
     * notify calls for the RecyclerView to rebind.
     */
    public ArrayList data;
    /**
     * Created once per adapter instance. getCoroutineContext() hands its context to every task launched
     * from onBindViewHolder.
     */
    public final ContextTaskScope scope = AppUtils.createScope();

    /**
     * Returns the activity typed as a Context, so every caller shares the one activity instance
     * and its lifetime rather than an application context.
     */
    public final Context getContext() {
        GuidcleanActivity guidcleanActivity = this.activity;
        if (guidcleanActivity == null) {
            // If this helper returns instead of throwing, the throw null that follows still ends
            // the call, because throwing null raises a NullPointerException; either way no null
            // Context is ever returned.
            AppUtils.throwUninitialized("mContext");
            throw null;
        }
        return guidcleanActivity;
    }

    /**
     * Hands back the field itself, not a copy, so callers read and change the same list that
     * getItemCount and onBindViewHolder read; like getContext it throws while the field is unset.
     */
    public final List getData() {
        ArrayList arrayList = this.data;
        if (arrayList == null) {
            AppUtils.throwUninitialized("mData");
            throw null;
        }
        return arrayList;
    }

    /**
     * Sums File.length() over every element and formats the byte total with SizeFormatter. An
     * empty list gives a total of zero, and a file that does not exist adds zero because
     * File.length() returns 0 for it.
     */
    public final String formatSize(List list) {
        long totalSize = 0L;
        // The list cast is unchecked; an element that is not a File fails with ClassCastException
        // when the loop assigns it, not at the cast of the list.
        for (File file : (List<File>) list) {
            totalSize += file.length();
        }
        // Example: files of 1,024, 2,048 and 0 bytes give totalSize 3,072, passed as one long to
        // the formatter; the wording of the returned text is up to SizeFormatter.
        String formatted = SizeFormatter.formatByteToString(totalSize);
        return formatted;
    }

    /**
     * Starts the given intent from the activity, so it needs activity set; any flags or extras on
     * the intent are left to the caller.
     */
    public final void startIntent(Intent intent) {
        getContext().startActivity(intent);
    }

    /**
     * scope is final and created once with the adapter, so every call returns the context of that
     * same scope object for the adapter's whole lifetime.
     */
    @Override // coroutine.TaskScope
    public final TaskContext getCoroutineContext() {
        return this.scope.context;
    }

    /**
     * Row count is the size of data; it throws through getData while data is unset, so data must
     * be assigned before the adapter is attached to a RecyclerView.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        getData();
        return ((ArrayList) getData()).size();
    }

    /**
     * Fills one row in a fixed order: title, content and icon from the item, then the
     * category-specific status area, then a new click listener. Each view access re-reads
     * holderRef and checks for null, so a holder of another type, or a layout lacking one of these
     * views, skips that step instead of failing.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // holderRef and scanRef are holder objects rather than plain locals because the same
        // references are passed on to the item tasks and the click listener, which receive the
        // holders and not the values inside them.
        ObjectHolder holderRef = new ObjectHolder();
        boolean isStorageHolder = holder instanceof StorageViewHolder;
        View mediaLayout = null;
        // A holder of another type leaves the value null; every view update is then skipped and no
        // click listener is set, while the scan-state reads, the counting and the task launch
        // still run.
        holderRef.value = isStorageHolder ? (StorageViewHolder) holder : null;
        ObjectHolder scanRef = new ObjectHolder();
        // One FileCategoryLists instance serves the whole bind and is handed on to the click listener.
        scanRef.value = FileCategoryLists.getInstance();
        // Stops the bind before any view is touched when position is larger than the list's size.
        if (((ArrayList) getData()).size() < position) {
            return;
        }
        // Title text comes from the item at position; a null item puts null text on the title
        // view.
        StorageViewHolder titleHolder = (StorageViewHolder) holderRef.value;
        if (titleHolder != null) {
            TextView titleView = titleHolder.getTitleView();
            if (titleView != null) {
                GuidCleanItem item = (GuidCleanItem) ((ArrayList) getData()).get(position);
                titleView.setText(item != null ? item.getTitle() : null);
            }
        }
        StorageViewHolder contentHolder = (StorageViewHolder) holderRef.value;
        if (contentHolder != null) {
            TextView contentView = contentHolder.getContentView();
            if (contentView != null) {
                // Content text is read from the same item as the title; a null item leaves it null
                // as well.
                GuidCleanItem item = (GuidCleanItem) ((ArrayList) getData()).get(position);
                contentView.setText(item != null ? item.getContent() : null);
                // A finished category with no files hides it below; a later bind shows it again.
                contentView.setVisibility(View.VISIBLE);
            }
        }
        StorageViewHolder iconHolder = (StorageViewHolder) holderRef.value;
        if (iconHolder != null) {
            ImageView iconView = iconHolder.getIconView();
            if (iconView != null) {
                // The item's type value is passed as the drawable resource id for the icon view.
                GuidCleanItem item = (GuidCleanItem) ((ArrayList) getData()).get(position);
                iconView.setImageResource(item != null ? item.getType() : null);
            }
        }
        StorageViewHolder hideHolder = (StorageViewHolder) holderRef.value;
        ImageView hiddenIcon = hideHolder != null ? hideHolder.getIconView() : null;
        if (hiddenIcon != null) {
            hiddenIcon.setVisibility(View.GONE);
        }
        // The item's status selects the category; a null item or a null status skips the whole
        // switch and goes straight to the click listener.
        GuidCleanItem currentItem = (GuidCleanItem) ((ArrayList) getData()).get(position);
        FileCategory category = currentItem != null ? currentItem.getStatus() : null;
        if (category != null) {
            // Only the five listed categories have a case; any other FileCategory value leaves the
            // arrow, size, already-clean and media views exactly as the holder last had them.
            switch (category) {
                case DOC: {
                    // DOC rows split on isDocFinished: a finished scan shows the result and starts
                    // DocItemTask, an unfinished one shows the spinner and starts nothing.
                    if (((FileCategoryLists) scanRef.value).isDocFinished()) {
                        StorageViewHolder statusHolder = (StorageViewHolder) holderRef.value;
                        if (statusHolder != null) {
                            // The arrow drawable replaces the loading drawable that an unfinished
                            // bind puts on the same view, so the same ImageView serves as both
                            // status spinner and arrow.
                            ImageView statusView = statusHolder.getArrowView();
                            if (statusView != null) {
                                statusView.setImageResource(R.drawable.storage_arrow);
                            }
                        }
                        // The size view is shown only once the scan is done; an unfinished bind
                        // hides it again.
                        StorageViewHolder sizeHolder = (StorageViewHolder) holderRef.value;
                        View sizeView = sizeHolder != null ? sizeHolder.getSizeView() : null;
                        if (sizeView != null) {
                            sizeView.setVisibility(View.VISIBLE);
                        }
                        // total is the primary plus secondary plus other counts. Example: 4
                        // primary, 1 secondary and 0 other files give count 4, count2 5 and total
                        // 5, so the row takes the non-empty branch.
                        FileCategoryLists.Bucket result = ((FileCategoryLists) scanRef.value).getResult(FileCategory.DOC);
                        int count = result.getPrimaryFiles().size();
                        int count2 = result.getSecondaryFiles().size() + count;
                        int total = result.getOtherFiles().size() + count2;
                        ObjectHolder filesRef = new ObjectHolder();
                        ArrayList primaryFiles = result.getPrimaryFiles();
                        // CollectionHelper.concat builds one list from the primary, secondary and
                        // other lists; that joined list, not the three bucket lists, goes into
                        // filesRef and on to DocItemTask.
                        ArrayList combined = CollectionHelper.concat(result.getSecondaryFiles(), primaryFiles);
                        filesRef.value = CollectionHelper.concat(result.getOtherFiles(), combined);
                        // Zero files across all three lists marks the category as empty: the
                        // already-clean layout appears and the content text is removed from the
                        // layout, undoing the VISIBLE set earlier in this bind.
                        if (total == 0) {
                            StorageViewHolder cleanHolder = (StorageViewHolder) holderRef.value;
                            View alreadyCleanLayout = cleanHolder != null ? cleanHolder.getAlreadyCleanLayout() : null;
                            if (alreadyCleanLayout != null) {
                                alreadyCleanLayout.setVisibility(View.VISIBLE);
                            }
                            StorageViewHolder textHolder = (StorageViewHolder) holderRef.value;
                            View contentView = textHolder != null ? textHolder.getContentView() : null;
                            if (contentView != null) {
                                contentView.setVisibility(View.GONE);
                            }
                        } else {
                            // With at least one file the already-clean layout is hidden, so a
                            // holder reused from an empty row stops showing it.
                            StorageViewHolder cleanHolder = (StorageViewHolder) holderRef.value;
                            View alreadyCleanLayout = cleanHolder != null ? cleanHolder.getAlreadyCleanLayout() : null;
                            if (alreadyCleanLayout != null) {
                                alreadyCleanLayout.setVisibility(View.GONE);
                            }
                        }
                        // DocItemTask is launched on every finished bind, the empty case included,
                        // with the joined files, the holder reference and this adapter as its
                        // scope, on the dispatcher from TaskDispatchers.
                        AppUtils.launch(this, TaskDispatchers.getDispatcher(), new DocItemTask(this, filesRef, holderRef, null), 2);
                        StorageViewHolder animHolder = (StorageViewHolder) holderRef.value;
                        if (animHolder != null) {
                            View statusView = animHolder.getArrowView();
                            if (statusView != null) {
                                // Stops the rotation that an earlier unfinished bind may have
                                // started on this holder's arrow view; without it a reused holder
                                // would keep spinning next to the arrow drawable.
                                statusView.clearAnimation();
                            }
                        }
                    } else {
                        // Unfinished DOC scan: no counts are read, no file list is built and no
                        // task is launched; the row only shows progress.
                        StorageViewHolder statusHolder = (StorageViewHolder) holderRef.value;
                        if (statusHolder != null) {
                            ImageView statusView = statusHolder.getArrowView();
                            if (statusView != null) {
                                statusView.setImageResource(R.drawable.storage_loading);
                            }
                        }
                        StorageViewHolder sizeHolder = (StorageViewHolder) holderRef.value;
                        View sizeView = sizeHolder != null ? sizeHolder.getSizeView() : null;
                        if (sizeView != null) {
                            // The size view is hidden while scanning, because no result exists yet
                            // to fill it.
                            sizeView.setVisibility(View.GONE);
                        }
                        // The rotate animation is loaded anew from the activity on every
                        // unfinished bind and started on the arrow view, so each rebind during a
                        // scan restarts it from its first frame.
                        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
                        if (loadAnimation != null) {
                            StorageViewHolder animHolder = (StorageViewHolder) holderRef.value;
                            if (animHolder != null) {
                                View statusView = animHolder.getArrowView();
                                if (statusView != null) {
                                    statusView.startAnimation(loadAnimation);
                                }
                            }
                        } else {
                            StorageViewHolder animHolder = (StorageViewHolder) holderRef.value;
                            if (animHolder != null) {
                                View statusView = animHolder.getArrowView();
                                if (statusView != null) {
                                    statusView.setAnimation(loadAnimation);
                                }
                            }
                            StorageViewHolder animHolder2 = (StorageViewHolder) holderRef.value;
                            if (animHolder2 != null) {
                                View statusView = animHolder2.getArrowView();
                                if (statusView != null) {
                                    statusView.startAnimation(loadAnimation);
                                }
                            }
                        }
                    }
                    // DOC rows never show the preview strip, whatever the scan state; hiding it
                    // here matters because every category shares the same holder type, and EMOJ,
                    // VIDEO and PIC rows make it visible.
                    StorageViewHolder mediaHolder = (StorageViewHolder) holderRef.value;
                    if (mediaHolder != null) {
                        mediaLayout = mediaHolder.getMediaPicLayout();
                    }
                    if (mediaLayout != null) {
                        mediaLayout.setVisibility(View.GONE);
                    }
                    break;
                }
                // AUDIO follows the DOC flow step for step, with isAudioFinished, the AUDIO bucket
                // and AudioItemTask.
                case AUDIO: {
                    if (((FileCategoryLists) scanRef.value).isAudioFinished()) {
                        StorageViewHolder statusHolder = (StorageViewHolder) holderRef.value;
                        if (statusHolder != null) {
                            ImageView statusView = statusHolder.getArrowView();
                            if (statusView != null) {
                                statusView.setImageResource(R.drawable.storage_arrow);
                            }
                        }
                        StorageViewHolder sizeHolder = (StorageViewHolder) holderRef.value;
                        View sizeView = sizeHolder != null ? sizeHolder.getSizeView() : null;
                        if (sizeView != null) {
                            sizeView.setVisibility(View.VISIBLE);
                        }
                        // Example: an AUDIO bucket with 0 primary, 0 secondary and 0 other files
                        // gives total 0, so the already-clean layout shows and the content text is
                        // hidden, yet AudioItemTask is still launched below with the empty joined
                        // list.
                        FileCategoryLists.Bucket result = ((FileCategoryLists) scanRef.value).getResult(FileCategory.AUDIO);
                        int count = result.getPrimaryFiles().size();
                        int count2 = result.getSecondaryFiles().size() + count;
                        int total = result.getOtherFiles().size() + count2;
                        ObjectHolder filesRef = new ObjectHolder();
                        ArrayList primaryFiles = result.getPrimaryFiles();
                        ArrayList combined = CollectionHelper.concat(result.getSecondaryFiles(), primaryFiles);
                        filesRef.value = CollectionHelper.concat(result.getOtherFiles(), combined);
                        if (total == 0) {
                            StorageViewHolder cleanHolder = (StorageViewHolder) holderRef.value;
                            View alreadyCleanLayout = cleanHolder != null ? cleanHolder.getAlreadyCleanLayout() : null;
                            if (alreadyCleanLayout != null) {
                                alreadyCleanLayout.setVisibility(View.VISIBLE);
                            }
                            StorageViewHolder textHolder = (StorageViewHolder) holderRef.value;
                            View contentView = textHolder != null ? textHolder.getContentView() : null;
                            if (contentView != null) {
                                contentView.setVisibility(View.GONE);
                            }
                        } else {
                            StorageViewHolder cleanHolder = (StorageViewHolder) holderRef.value;
                            View alreadyCleanLayout = cleanHolder != null ? cleanHolder.getAlreadyCleanLayout() : null;
                            if (alreadyCleanLayout != null) {
                                alreadyCleanLayout.setVisibility(View.GONE);
                            }
                        }
                        // AudioItemTask gets its own filesRef, built during this bind, and the
                        // same holderRef that the click listener's row uses.
                        AppUtils.launch(this, TaskDispatchers.getDispatcher(), new AudioItemTask(this, filesRef, holderRef, null), 2);
                        StorageViewHolder animHolder = (StorageViewHolder) holderRef.value;
                        if (animHolder != null) {
                            View statusView = animHolder.getArrowView();
                            if (statusView != null) {
                                statusView.clearAnimation();
                            }
                        }
                    } else {
                        // Unfinished AUDIO scan: loading drawable, hidden size view and a
                        // restarted rotation, with no task launched.
                        StorageViewHolder statusHolder = (StorageViewHolder) holderRef.value;
                        if (statusHolder != null) {
                            ImageView statusView = statusHolder.getArrowView();
                            if (statusView != null) {
                                statusView.setImageResource(R.drawable.storage_loading);
                            }
                        }
                        StorageViewHolder sizeHolder = (StorageViewHolder) holderRef.value;
                        View sizeView = sizeHolder != null ? sizeHolder.getSizeView() : null;
                        if (sizeView != null) {
                            sizeView.setVisibility(View.GONE);
                        }
                        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
                        if (loadAnimation != null) {
                            StorageViewHolder animHolder = (StorageViewHolder) holderRef.value;
                            if (animHolder != null) {
                                View statusView = animHolder.getArrowView();
                                if (statusView != null) {
                                    statusView.startAnimation(loadAnimation);
                                }
                            }
                        } else {
                            StorageViewHolder animHolder = (StorageViewHolder) holderRef.value;
                            if (animHolder != null) {
                                View statusView = animHolder.getArrowView();
                                if (statusView != null) {
                                    statusView.setAnimation(loadAnimation);
                                }
                            }
                            StorageViewHolder animHolder2 = (StorageViewHolder) holderRef.value;
                            if (animHolder2 != null) {
                                View statusView = animHolder2.getArrowView();
                                if (statusView != null) {
                                    statusView.startAnimation(loadAnimation);
                                }
                            }
                        }
                    }
                    // Like DOC, AUDIO rows keep the preview strip hidden in both scan states.
                    StorageViewHolder mediaHolder = (StorageViewHolder) holderRef.value;
                    if (mediaHolder != null) {
                        mediaLayout = mediaHolder.getMediaPicLayout();
                    }
                    if (mediaLayout != null) {
                        mediaLayout.setVisibility(View.GONE);
                    }
                    break;
                }
                // EMOJ adds preview loading on the finished, non-empty path and shows the preview
                // strip; apart from that it matches DOC.
                case EMOJ: {
                    if (((FileCategoryLists) scanRef.value).isEmojFinished()) {
                        StorageViewHolder statusHolder = (StorageViewHolder) holderRef.value;
                        if (statusHolder != null) {
                            ImageView statusView = statusHolder.getArrowView();
                            if (statusView != null) {
                                statusView.setImageResource(R.drawable.storage_arrow);
                            }
                        }
                        StorageViewHolder sizeHolder = (StorageViewHolder) holderRef.value;
                        View sizeView = sizeHolder != null ? sizeHolder.getSizeView() : null;
                        if (sizeView != null) {
                            sizeView.setVisibility(View.VISIBLE);
                        }
                        // Example: 2 primary, 3 secondary and 1 other file give count 2, count2 5
                        // and total 6; the joined list then holds six files and the four preview
                        // slots read indexes 0 to 3.
                        FileCategoryLists.Bucket result = ((FileCategoryLists) scanRef.value).getResult(FileCategory.EMOJ);
                        int count = result.getPrimaryFiles().size();
                        int count2 = result.getSecondaryFiles().size() + count;
                        int total = result.getOtherFiles().size() + count2;
                        ObjectHolder filesRef = new ObjectHolder();
                        ArrayList primaryFiles = result.getPrimaryFiles();
                        ArrayList combined = CollectionHelper.concat(result.getSecondaryFiles(), primaryFiles);
                        filesRef.value = CollectionHelper.concat(result.getOtherFiles(), combined);
                        // An empty EMOJ result takes this branch and requests no previews, since
                        // the preview loads sit only in the non-empty branch; EmojItemTask is
                        // still launched after it.
                        if (total == 0) {
                            StorageViewHolder cleanHolder = (StorageViewHolder) holderRef.value;
                            View alreadyCleanLayout = cleanHolder != null ? cleanHolder.getAlreadyCleanLayout() : null;
                            if (alreadyCleanLayout != null) {
                                alreadyCleanLayout.setVisibility(View.VISIBLE);
                            }
                            StorageViewHolder textHolder = (StorageViewHolder) holderRef.value;
                            View contentView = textHolder != null ? textHolder.getContentView() : null;
                            if (contentView != null) {
                                contentView.setVisibility(View.GONE);
                            }
                        } else {
                            StorageViewHolder cleanHolder = (StorageViewHolder) holderRef.value;
                            View alreadyCleanLayout = cleanHolder != null ? cleanHolder.getAlreadyCleanLayout() : null;
                            if (alreadyCleanLayout != null) {
                                alreadyCleanLayout.setVisibility(View.GONE);
                            }
                            // Previews of the first four files; missing files or load failures are skipped.
                            try {
                                // Q is API level 29; from there the file reaches ImageLoader as a
                                // Uri from AppUtils.getFileUri, below it as its absolute path
                                // string.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Context context = getContext();
                                    // Slot one always takes element 0 of the joined list, so which
                                    // file is previewed first follows the order
                                    // CollectionHelper.concat produced.
                                    Uri uri = AppUtils.getFileUri(getContext(), (File) ((List) filesRef.value).get(0));
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromUri(context, uri, picHolder != null ? picHolder.getPicOne() : null);
                                } else {
                                    Context context = getContext();
                                    String absolutePath = ((File) ((List) filesRef.value).get(0)).getAbsolutePath();
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromPath(context, absolutePath, picHolder != null ? picHolder.getPicOne() : null);
                                }
                            } catch (Exception e) {
                            }
                            // Each slot has its own try, so one failure does not stop the later
                            // slots. Example: with total 2, indexes 0 and 1 load, while get(2) and
                            // get(3) throw IndexOutOfBoundsException, which is caught, so slots
                            // three and four get no new load.
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Context context = getContext();
                                    Uri uri = AppUtils.getFileUri(getContext(), (File) ((List) filesRef.value).get(1));
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromUri(context, uri, picHolder != null ? picHolder.getPicTwo() : null);
                                } else {
                                    Context context = getContext();
                                    String absolutePath = ((File) ((List) filesRef.value).get(1)).getAbsolutePath();
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromPath(context, absolutePath, picHolder != null ? picHolder.getPicTwo() : null);
                                }
                            } catch (Exception e) {
                            }
                            // A null picHolder passes a null target view to ImageLoader; whatever
                            // happens then depends on ImageLoader, and any exception it throws is
                            // caught here.
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Context context = getContext();
                                    Uri uri = AppUtils.getFileUri(getContext(), (File) ((List) filesRef.value).get(2));
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromUri(context, uri, picHolder != null ? picHolder.getPicThree() : null);
                                } else {
                                    Context context = getContext();
                                    String absolutePath = ((File) ((List) filesRef.value).get(2)).getAbsolutePath();
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromPath(context, absolutePath, picHolder != null ? picHolder.getPicThree() : null);
                                }
                            } catch (Exception e) {
                            }
                            // Slot four is the last one; files past index 3 get no preview in this
                            // row.
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Context context = getContext();
                                    Uri uri = AppUtils.getFileUri(getContext(), (File) ((List) filesRef.value).get(3));
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromUri(context, uri, picHolder != null ? picHolder.getPicFour() : null);
                                } else {
                                    Context context = getContext();
                                    String absolutePath = ((File) ((List) filesRef.value).get(3)).getAbsolutePath();
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromPath(context, absolutePath, picHolder != null ? picHolder.getPicFour() : null);
                                }
                            } catch (Exception e) {
                            }
                        }
                        // EmojItemTask starts after the preview loads have been requested, with
                        // the same filesRef and holderRef that the previews read.
                        AppUtils.launch(this, TaskDispatchers.getDispatcher(), new EmojItemTask(this, filesRef, holderRef, null), 2);
                        StorageViewHolder animHolder = (StorageViewHolder) holderRef.value;
                        if (animHolder != null) {
                            View statusView = animHolder.getArrowView();
                            if (statusView != null) {
                                statusView.clearAnimation();
                            }
                        }
                    } else {
                        // Unfinished EMOJ scan shows the same spinner as DOC; previews are only
                        // requested once the scan has finished.
                        StorageViewHolder statusHolder = (StorageViewHolder) holderRef.value;
                        if (statusHolder != null) {
                            ImageView statusView = statusHolder.getArrowView();
                            if (statusView != null) {
                                statusView.setImageResource(R.drawable.storage_loading);
                            }
                        }
                        StorageViewHolder sizeHolder = (StorageViewHolder) holderRef.value;
                        View sizeView = sizeHolder != null ? sizeHolder.getSizeView() : null;
                        if (sizeView != null) {
                            sizeView.setVisibility(View.GONE);
                        }
                        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
                        if (loadAnimation != null) {
                            StorageViewHolder animHolder = (StorageViewHolder) holderRef.value;
                            if (animHolder != null) {
                                View statusView = animHolder.getArrowView();
                                if (statusView != null) {
                                    statusView.startAnimation(loadAnimation);
                                }
                            }
                        } else {
                            StorageViewHolder animHolder = (StorageViewHolder) holderRef.value;
                            if (animHolder != null) {
                                View statusView = animHolder.getArrowView();
                                if (statusView != null) {
                                    statusView.setAnimation(loadAnimation);
                                }
                            }
                            StorageViewHolder animHolder2 = (StorageViewHolder) holderRef.value;
                            if (animHolder2 != null) {
                                View statusView = animHolder2.getArrowView();
                                if (statusView != null) {
                                    statusView.startAnimation(loadAnimation);
                                }
                            }
                        }
                    }
                    // Unlike DOC and AUDIO, the preview strip is shown in both scan states, so it
                    // is visible even while scanning, before any preview has been requested in
                    // this bind.
                    StorageViewHolder mediaHolder = (StorageViewHolder) holderRef.value;
                    if (mediaHolder != null) {
                        mediaLayout = mediaHolder.getMediaPicLayout();
                    }
                    if (mediaLayout != null) {
                        mediaLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                // Same flow as EMOJ, but it uses the video scan flag and result and launches
                // VideoItemTask.
                case VIDEO: {
                    // Example: 1 primary, 0 secondary and 0 other video files give total 1; slot
                    // one gets a preview request, and slots two to four throw on get and are
                    // skipped.
                    if (((FileCategoryLists) scanRef.value).isVideoFinished()) {
                        StorageViewHolder statusHolder = (StorageViewHolder) holderRef.value;
                        if (statusHolder != null) {
                            ImageView statusView = statusHolder.getArrowView();
                            if (statusView != null) {
                                statusView.setImageResource(R.drawable.storage_arrow);
                            }
                        }
                        StorageViewHolder sizeHolder = (StorageViewHolder) holderRef.value;
                        View sizeView = sizeHolder != null ? sizeHolder.getSizeView() : null;
                        if (sizeView != null) {
                            sizeView.setVisibility(View.VISIBLE);
                        }
                        // getResult is asked for the VIDEO bucket; the counting and joining below
                        // match the other categories.
                        FileCategoryLists.Bucket result = ((FileCategoryLists) scanRef.value).getResult(FileCategory.VIDEO);
                        int count = result.getPrimaryFiles().size();
                        int count2 = result.getSecondaryFiles().size() + count;
                        int total = result.getOtherFiles().size() + count2;
                        ObjectHolder filesRef = new ObjectHolder();
                        ArrayList primaryFiles = result.getPrimaryFiles();
                        ArrayList combined = CollectionHelper.concat(result.getSecondaryFiles(), primaryFiles);
                        filesRef.value = CollectionHelper.concat(result.getOtherFiles(), combined);
                        // An empty VIDEO result requests no previews, but VideoItemTask is still
                        // launched with the empty joined list after this branch.
                        if (total == 0) {
                            StorageViewHolder cleanHolder = (StorageViewHolder) holderRef.value;
                            View alreadyCleanLayout = cleanHolder != null ? cleanHolder.getAlreadyCleanLayout() : null;
                            if (alreadyCleanLayout != null) {
                                alreadyCleanLayout.setVisibility(View.VISIBLE);
                            }
                            StorageViewHolder textHolder = (StorageViewHolder) holderRef.value;
                            View contentView = textHolder != null ? textHolder.getContentView() : null;
                            if (contentView != null) {
                                contentView.setVisibility(View.GONE);
                            }
                        } else {
                            StorageViewHolder cleanHolder = (StorageViewHolder) holderRef.value;
                            View alreadyCleanLayout = cleanHolder != null ? cleanHolder.getAlreadyCleanLayout() : null;
                            if (alreadyCleanLayout != null) {
                                alreadyCleanLayout.setVisibility(View.GONE);
                            }
                            // Previews of the first four files; missing files or load failures are skipped.
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Context context = getContext();
                                    Uri uri = AppUtils.getFileUri(getContext(), (File) ((List) filesRef.value).get(0));
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromUri(context, uri, picHolder != null ? picHolder.getPicOne() : null);
                                } else {
                                    Context context = getContext();
                                    String absolutePath = ((File) ((List) filesRef.value).get(0)).getAbsolutePath();
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromPath(context, absolutePath, picHolder != null ? picHolder.getPicOne() : null);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Context context = getContext();
                                    Uri uri = AppUtils.getFileUri(getContext(), (File) ((List) filesRef.value).get(1));
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromUri(context, uri, picHolder != null ? picHolder.getPicTwo() : null);
                                } else {
                                    Context context = getContext();
                                    String absolutePath = ((File) ((List) filesRef.value).get(1)).getAbsolutePath();
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromPath(context, absolutePath, picHolder != null ? picHolder.getPicTwo() : null);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Context context = getContext();
                                    Uri uri = AppUtils.getFileUri(getContext(), (File) ((List) filesRef.value).get(2));
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromUri(context, uri, picHolder != null ? picHolder.getPicThree() : null);
                                } else {
                                    Context context = getContext();
                                    String absolutePath = ((File) ((List) filesRef.value).get(2)).getAbsolutePath();
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromPath(context, absolutePath, picHolder != null ? picHolder.getPicThree() : null);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Context context = getContext();
                                    Uri uri = AppUtils.getFileUri(getContext(), (File) ((List) filesRef.value).get(3));
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromUri(context, uri, picHolder != null ? picHolder.getPicFour() : null);
                                } else {
                                    Context context = getContext();
                                    String absolutePath = ((File) ((List) filesRef.value).get(3)).getAbsolutePath();
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromPath(context, absolutePath, picHolder != null ? picHolder.getPicFour() : null);
                                }
                            } catch (Exception e) {
                            }
                        }
                        // VideoItemTask is the only thing that differs from the EMOJ launch; it
                        // gets the same filesRef the previews read.
                        AppUtils.launch(this, TaskDispatchers.getDispatcher(), new VideoItemTask(this, filesRef, holderRef, null), 2);
                        StorageViewHolder animHolder = (StorageViewHolder) holderRef.value;
                        if (animHolder != null) {
                            View statusView = animHolder.getArrowView();
                            if (statusView != null) {
                                statusView.clearAnimation();
                            }
                        }
                    } else {
                        // Unfinished VIDEO scan: spinner only, with no counts, previews or task.
                        StorageViewHolder statusHolder = (StorageViewHolder) holderRef.value;
                        if (statusHolder != null) {
                            ImageView statusView = statusHolder.getArrowView();
                            if (statusView != null) {
                                statusView.setImageResource(R.drawable.storage_loading);
                            }
                        }
                        StorageViewHolder sizeHolder = (StorageViewHolder) holderRef.value;
                        View sizeView = sizeHolder != null ? sizeHolder.getSizeView() : null;
                        if (sizeView != null) {
                            sizeView.setVisibility(View.GONE);
                        }
                        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
                        if (loadAnimation != null) {
                            StorageViewHolder animHolder = (StorageViewHolder) holderRef.value;
                            if (animHolder != null) {
                                View statusView = animHolder.getArrowView();
                                if (statusView != null) {
                                    statusView.startAnimation(loadAnimation);
                                }
                            }
                        } else {
                            StorageViewHolder animHolder = (StorageViewHolder) holderRef.value;
                            if (animHolder != null) {
                                View statusView = animHolder.getArrowView();
                                if (statusView != null) {
                                    statusView.setAnimation(loadAnimation);
                                }
                            }
                            StorageViewHolder animHolder2 = (StorageViewHolder) holderRef.value;
                            if (animHolder2 != null) {
                                View statusView = animHolder2.getArrowView();
                                if (statusView != null) {
                                    statusView.startAnimation(loadAnimation);
                                }
                            }
                        }
                    }
                    // VIDEO rows show the preview strip in both scan states, like EMOJ and PIC.
                    StorageViewHolder mediaHolder = (StorageViewHolder) holderRef.value;
                    if (mediaHolder != null) {
                        mediaLayout = mediaHolder.getMediaPicLayout();
                    }
                    if (mediaLayout != null) {
                        mediaLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                // Same flow as EMOJ, but it uses the picture scan flag and result and launches
                // PicItemTask.
                case PIC: {
                    // Example: a PIC bucket of 10 primary, 5 secondary and 5 other files gives
                    // count 10, count2 15 and total 20; only four of the twenty files get
                    // previews.
                    if (((FileCategoryLists) scanRef.value).isPicFinished()) {
                        StorageViewHolder statusHolder = (StorageViewHolder) holderRef.value;
                        if (statusHolder != null) {
                            ImageView statusView = statusHolder.getArrowView();
                            if (statusView != null) {
                                statusView.setImageResource(R.drawable.storage_arrow);
                            }
                        }
                        StorageViewHolder sizeHolder = (StorageViewHolder) holderRef.value;
                        View sizeView = sizeHolder != null ? sizeHolder.getSizeView() : null;
                        if (sizeView != null) {
                            sizeView.setVisibility(View.VISIBLE);
                        }
                        FileCategoryLists.Bucket result = ((FileCategoryLists) scanRef.value).getResult(FileCategory.PIC);
                        int count = result.getPrimaryFiles().size();
                        int count2 = result.getSecondaryFiles().size() + count;
                        int total = result.getOtherFiles().size() + count2;
                        ObjectHolder filesRef = new ObjectHolder();
                        ArrayList primaryFiles = result.getPrimaryFiles();
                        ArrayList combined = CollectionHelper.concat(result.getSecondaryFiles(), primaryFiles);
                        filesRef.value = CollectionHelper.concat(result.getOtherFiles(), combined);
                        // With total 0 the joined list is empty, and the preview requests sit only
                        // in the else branch, so none are attempted for an empty PIC result.
                        if (total == 0) {
                            StorageViewHolder cleanHolder = (StorageViewHolder) holderRef.value;
                            View alreadyCleanLayout = cleanHolder != null ? cleanHolder.getAlreadyCleanLayout() : null;
                            if (alreadyCleanLayout != null) {
                                alreadyCleanLayout.setVisibility(View.VISIBLE);
                            }
                            StorageViewHolder textHolder = (StorageViewHolder) holderRef.value;
                            View contentView = textHolder != null ? textHolder.getContentView() : null;
                            if (contentView != null) {
                                contentView.setVisibility(View.GONE);
                            }
                        } else {
                            StorageViewHolder cleanHolder = (StorageViewHolder) holderRef.value;
                            View alreadyCleanLayout = cleanHolder != null ? cleanHolder.getAlreadyCleanLayout() : null;
                            if (alreadyCleanLayout != null) {
                                alreadyCleanLayout.setVisibility(View.GONE);
                            }
                            // Previews of the first four files; missing files or load failures are skipped.
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Context context = getContext();
                                    Uri uri = AppUtils.getFileUri(getContext(), (File) ((List) filesRef.value).get(0));
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromUri(context, uri, picHolder != null ? picHolder.getPicOne() : null);
                                } else {
                                    Context context = getContext();
                                    String absolutePath = ((File) ((List) filesRef.value).get(0)).getAbsolutePath();
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromPath(context, absolutePath, picHolder != null ? picHolder.getPicOne() : null);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Context context = getContext();
                                    Uri uri = AppUtils.getFileUri(getContext(), (File) ((List) filesRef.value).get(1));
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromUri(context, uri, picHolder != null ? picHolder.getPicTwo() : null);
                                } else {
                                    Context context = getContext();
                                    String absolutePath = ((File) ((List) filesRef.value).get(1)).getAbsolutePath();
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromPath(context, absolutePath, picHolder != null ? picHolder.getPicTwo() : null);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Context context = getContext();
                                    Uri uri = AppUtils.getFileUri(getContext(), (File) ((List) filesRef.value).get(2));
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromUri(context, uri, picHolder != null ? picHolder.getPicThree() : null);
                                } else {
                                    Context context = getContext();
                                    String absolutePath = ((File) ((List) filesRef.value).get(2)).getAbsolutePath();
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromPath(context, absolutePath, picHolder != null ? picHolder.getPicThree() : null);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Context context = getContext();
                                    Uri uri = AppUtils.getFileUri(getContext(), (File) ((List) filesRef.value).get(3));
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromUri(context, uri, picHolder != null ? picHolder.getPicFour() : null);
                                } else {
                                    Context context = getContext();
                                    String absolutePath = ((File) ((List) filesRef.value).get(3)).getAbsolutePath();
                                    StorageViewHolder picHolder = (StorageViewHolder) holderRef.value;
                                    ImageLoader.loadFromPath(context, absolutePath, picHolder != null ? picHolder.getPicFour() : null);
                                }
                            } catch (Exception e) {
                            }
                        }
                        // PicItemTask receives the joined list of all files, twenty in the example
                        // above, not just the four previewed.
                        AppUtils.launch(this, TaskDispatchers.getDispatcher(), new PicItemTask(this, filesRef, holderRef, null), 2);
                        StorageViewHolder animHolder = (StorageViewHolder) holderRef.value;
                        if (animHolder != null) {
                            View statusView = animHolder.getArrowView();
                            if (statusView != null) {
                                statusView.clearAnimation();
                            }
                        }
                    } else {
                        // Unfinished PIC scan: spinner only, with no counts, previews or task.
                        StorageViewHolder statusHolder = (StorageViewHolder) holderRef.value;
                        if (statusHolder != null) {
                            ImageView statusView = statusHolder.getArrowView();
                            if (statusView != null) {
                                statusView.setImageResource(R.drawable.storage_loading);
                            }
                        }
                        StorageViewHolder sizeHolder = (StorageViewHolder) holderRef.value;
                        View sizeView = sizeHolder != null ? sizeHolder.getSizeView() : null;
                        if (sizeView != null) {
                            sizeView.setVisibility(View.GONE);
                        }
                        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
                        if (loadAnimation != null) {
                            StorageViewHolder animHolder = (StorageViewHolder) holderRef.value;
                            if (animHolder != null) {
                                View statusView = animHolder.getArrowView();
                                if (statusView != null) {
                                    statusView.startAnimation(loadAnimation);
                                }
                            }
                        } else {
                            StorageViewHolder animHolder = (StorageViewHolder) holderRef.value;
                            if (animHolder != null) {
                                View statusView = animHolder.getArrowView();
                                if (statusView != null) {
                                    statusView.setAnimation(loadAnimation);
                                }
                            }
                            StorageViewHolder animHolder2 = (StorageViewHolder) holderRef.value;
                            if (animHolder2 != null) {
                                View statusView = animHolder2.getArrowView();
                                if (statusView != null) {
                                    statusView.startAnimation(loadAnimation);
                                }
                            }
                        }
                    }
                    // PIC, like EMOJ and VIDEO, shows the preview strip whatever the scan state.
                    StorageViewHolder mediaHolder = (StorageViewHolder) holderRef.value;
                    if (mediaHolder != null) {
                        mediaLayout = mediaHolder.getMediaPicLayout();
                    }
                    if (mediaLayout != null) {
                        mediaLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        }
        // The listener is replaced on every bind. It captures the position and the shared
        // FileCategoryLists holder at bind time, so a list change must trigger a rebind for clicks to
        // match the new row.
        RecyclerView.ViewHolder clickHolder = (StorageViewHolder) holderRef.value;
        // A holder of another type gets no listener from this bind.
        if (clickHolder != null) {
            View itemView = clickHolder.itemView;
            if (itemView != null) {
                // GuidCleanClickListener gets this adapter, the bind-time position and scanRef,
                // not the item itself; whatever it does with them happens on a tap, after this
                // bind has returned.
                itemView.setOnClickListener(new GuidCleanClickListener(this, position, scanRef));
            }
        }
    }

    /**
     * Every view type gets the same item_storage layout and StorageViewHolder, so viewType is
     * ignored and rows of all categories share holders, which is why each category case resets the
     * arrow, size and media views it uses.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the root view take the parent's layout
        // parameters; RecyclerView adds the view to itself later.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_storage, parent, false);
        return new StorageViewHolder(inflate);
    }
}
