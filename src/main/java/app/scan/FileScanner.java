/*
 * Scans shared storage for files and app cache folders and accumulates the results in the shared
 * ScanState held at MusicLibrary.state. Three scan methods gather top-level entries: the storage
 * roots, or the children of Android/data through either the Storage Access Framework or the File
 * API. Each splits its entries into contiguous slices and starts one ScanWorker thread per slice,
 * passing a mode code of 0, 1 or 2. Package subtrees are walked recursively by scanDirectory or
 * scanDocumentTree, which classify files by extension and attach matching cache folders to the
 * package's FileItem, while recordItem files a single entry by its type code. The rootScanning and
 * dataScanning flags stop each scan kind from starting twice, startScan clears all results before
 * launching a MessageTask, and sortResults acts only once both flags are clear.
 */
package app.scan;

import common.AccessChecker;
import common.FileGroup;
import model.FileItem;
import common.PathUtil;
import utils.AppUtils;
import tasks.MessageTask;
import sorting.FileComparator;
import store.MusicLibrary;
import store.ScanState;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import alterel.base.App;
import alterel.http.bean.MatcherBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件扫描器。
 *
 * - scanStorageRoots 扫描存储根目录、Android 目录和 tencent 目录
 * - scanAndroidDataTree 通过 SAF（ContentResolver）遍历 Android/data，子树由 scanDocumentTree 递归
 * - scanAndroidDataDirectory 通过 File API 遍历 Android/data，子树由 scanDirectory 递归
 *
 * 各扫描按 CPU 核数计算线程数，把条目分片后交给 ScanWorker 并发执行，
 * 结果记录在 MusicLibrary.state 中。
 */
public final class FileScanner {

	// ── 结果监听器引用 ─────────────────────────────────────────
	/** 主要进度监听器 */
	public ScanProgressListener primaryListener;
	/** 辅助进度监听器 */
	public ScanProgressListener secondaryListener;

	// ── 扫描状态 ───────────────────────────────────────────────

	// 上次开始扫描的时间戳
	public volatile long lastScanTime = 0;

	// 并发计数器
	public final java.util.concurrent.atomic.AtomicInteger scanRootCompletedTasks = new java.util.concurrent.atomic.AtomicInteger(
			0);
	/**
	 * Zeroed together with scanRootCompletedTasks at the start of scanStorageRoots; nothing in
	 * this class increments either counter.
	 */
	public final java.util.concurrent.atomic.AtomicInteger scanRootErrors = new java.util.concurrent.atomic.AtomicInteger(
			0);
	/**
	 * Reset to zero by both Android/data scan methods before their workers start; scanStorageRoots
	 * never touches it.
	 */
	public final java.util.concurrent.atomic.AtomicInteger scanDataCompletedThreads = new java.util.concurrent.atomic.AtomicInteger(
			0);

	// ── 工具方法 ───────────────────────────────────────────────

	/**
	 * 将扫描到的文件记录到扫描结果中。
	 *
	 * 根据文件类型（type）加入对应的集合并累加大小；
	 * 类型 9 按匹配规则归入应用缓存分组，
	 * 超过 10MB 的文件（类型 9 除外）另计入大文件。
	 */
	public static void recordItem(final FileScanner scanner, final String name, final String path,
			final String packageName, final int type, final long lastModified, final long size) {
		// Listeners see the path before the item is built, so progress advances even for type
		// codes the switch below ignores, such as 8.
		if (scanner.primaryListener != null) {
			scanner.primaryListener.onScanPath(path);
		}
		if (scanner.secondaryListener != null) {
			scanner.secondaryListener.onScanPath(path);
		}
		final ScanState ml = MusicLibrary.state;
		// Raised on every call, including unhandled type codes, which then reach only the
		// large-file check.
		ml.fileCount++;
		final FileItem item = new FileItem();
		item.size = size;
		item.name = name;
		// The package name becomes the key that groupByPackage later uses to build imageGroups and
		// videoGroups.
		item.groupKey = packageName;
		item.path = path;
		item.lastModified = lastModified;
		item.type = type;
		final MatcherBean matcherBean;
		switch (type) {
		case 1:
			ml.imageFiles.add(item);
			ml.imageSize += size;
			break;
		case 2:
			ml.videoFiles.add(item);
			ml.videoSize += size;
			break;
		case 3:
			// APK安装包
			item.icon = AppUtils.getApkIcon(path);
			ml.apkFiles.add(item);
			ml.apkSize += size;
			break;
		case 4:
			ml.audios.add(item);
			ml.appJunkSize += size;
			break;
		case 5:
			ml.documentFiles.add(item);// 文档文件
			ml.documentSize += size;
			break;
		case 6:
			ml.otherFiles.add(item);
			ml.otherSize += size;
			break;
		case 7:
			ml.tempFiles.add(item);
			ml.tempSize += size;
			break;
		case 9:
			try {
				matcherBean = new MatcherBean();
				matcherBean.setPath(item.path);
				// The probe bean carries only this path, so whether a matcher is found depends on
				// how MatcherBean defines equality.
				final int indexof = ml.matchers.indexOf(matcherBean);
				if (indexof != -1) {
					// Matcher type 1 sends the file to the flat matched list; any other type files
					// it under the matcher's package in appCacheGroups.
					if (ml.matchers.get(indexof).getType() == 1) {
						ml.matchedSize += item.size;
						ml.matchedFiles.add(item);
					} else {
						final FileItem fileItem2 = new FileItem();
						fileItem2.path = ml.matchers.get(indexof).getPackageName();
						// The lookup key is a fresh FileItem whose path is the package name, so an
						// existing group is found only if FileItem equality treats it as equal to
						// the stored group.
						final int jundkindex = ml.appCacheGroups.indexOf(fileItem2);
						if (jundkindex != -1) {
							ml.appCacheGroups.get(jundkindex).children.add(item);
							ml.appCacheGroups.get(jundkindex).totalSize += item.size;
						} else {
							// First file for this package: a new group gets its icon and label
							// from the package name, and this file and its size seed it.
							fileItem2.icon = AppUtils.getAppIcon(ml.matchers.get(indexof).getPackageName());
							fileItem2.label = AppUtils.getAppName(ml.matchers.get(indexof).getPackageName());
							fileItem2.children.add(item);
							fileItem2.totalSize += item.size;
							ml.appCacheGroups.add(fileItem2);
						}
						// Added for both new and existing groups.
						ml.appCacheSize += item.size;
					}
				}
			} catch (final Exception e1) {
				// A matching failure is logged and swallowed; the file stays counted in fileCount
				// but lands in no list, since type 9 is also excluded from the large-file check
				// below.
				Log.e("cc", "erro: " + e1.getMessage());
			}
			break;
		case 10:
			// Image-cache entries are listed without adding to any size total.
			ml.imageCacheFiles.add(item);
			break;
		}
		// The threshold is strictly more than 10 × 1024 × 1024 = 10,485,760 bytes; a 20 MB video
		// is listed in both videoFiles and largeFiles, and its size is added to both totals.
		if (size > 1024L * 1024L * 10 && type != 9) {
			// 大文件
			ml.largeFiles.add(item);
			ml.largeSize += size;
		}
	}

	/**
	 * 扫描完成后排序所有结果集。
	 *
	 * 图片和视频先按分组键分组再排序，其余结果集直接排序。
	 */
	public static void sortResults(final FileScanner scanner2) {
		final ScanState ml = MusicLibrary.state;
		// A call made while either scan is still marked running does nothing, so results are
		// sorted only by a call made after both flags clear.
		if (ml.rootScanning || ml.dataScanning)return;
		// Set while the lists are reordered and cleared only after the last sort.
		ml.sorting = true;
		try {
			// If grouping throws, the failure is swallowed and the previous imageGroups and
			// videoGroups are sorted as they stand.
			ml.imageGroups = groupByPackage(ml.imageFiles);
			ml.videoGroups = groupByPackage(ml.videoFiles);
		} catch (final Exception e) {
		}

		// Mode 2 orders the group lists and mode 3 below orders the flat lists; what the modes
		// mean is defined in FileComparator.
		FileComparator filecomp = new FileComparator(2);
		Collections.sort(ml.imageGroups, filecomp);
		Collections.sort(ml.videoGroups, filecomp);

		// imageCacheFiles, matchedFiles and appCacheGroups are not sorted here.
		filecomp = new FileComparator(3);
		Collections.sort(ml.apkFiles, filecomp);
		Collections.sort(ml.audios, filecomp);
		Collections.sort(ml.largeFiles, filecomp);
		Collections.sort(ml.documentFiles, filecomp);
		Collections.sort(ml.tempFiles, filecomp);
		Collections.sort(ml.otherFiles, filecomp);
		ml.sorting = false;

	}

	/**
	 * 按分组键（groupKey）分组文件列表
	 *
	 * @param itemList 文件项列表
	 * @return 分组后的结果
	 */
	public static ArrayList groupByPackage(final List itemList) {
		// Raw types are used and every element is cast to FileItem, so a list holding anything
		// else throws ClassCastException.
		final HashMap<String, List<FileItem>> songsgroup = new HashMap();
		ArrayList songgroup_sorted = new ArrayList();
		for (int i = 0; i < itemList.size(); i++) {

			final FileItem songitem = (FileItem) itemList.get(i);

			// Null entries and entries without a group key are dropped rather than grouped under a
			// null key.
			if (songitem == null || songitem.groupKey == null)
				continue;

			// Items keep their input order within a group until the per-group sort below.
			final List<FileItem> mapvalue = songsgroup.get(songitem.groupKey);

			if (mapvalue == null) {

				final List<FileItem> li = new ArrayList();

				li.add(songitem);

				songsgroup.put(songitem.groupKey, li);

			} else {

				mapvalue.add(songitem);

			}

		}

		// HashMap iteration order is unspecified, so groups come out in no set order; sortResults
		// sorts them afterwards.
		for (final Map.Entry<String, List<FileItem>> entry : songsgroup.entrySet()) {

			final FileGroup music_group = new FileGroup();

			final FileComparator garbageItemComparator = new FileComparator(4);
			// Each group's list is sorted in place with mode 4, and that same list object is
			// assigned to the FileGroup.
			Collections.sort(entry.getValue(), garbageItemComparator);
			music_group.items = entry.getValue();
			music_group.key = entry.getKey();

			// These are substring tests, so the marker may sit anywhere in the key, for example in
			// a parent folder name; matching groups start out recommended and selected.
			if (entry.getKey().contains(".thumbnails") || entry.getKey().contains(".gs")
					|| entry.getKey().contains(".gs_fs0") || entry.getKey().contains(".gs_fs6")) {
				music_group.recommended = true;
				music_group.selected = true;
			}
			songgroup_sorted.add(music_group);

		}

		// Empty when the input is empty or every item lacks a key.
		return songgroup_sorted;
	}

	// ── 扫描线程 ───────────────────────────────────────────────

	/**
	 * 扫描Android data文件夹信息。
	 *
	 * 根据Android版本选择 SAF tree URI（Android 13+ 在 "Android" 中插入 Unicode 零宽空格），
	 * 列举 Android/data 下的子目录后，
	 * 按 CPU 核数计算线程数（4~8 条），分片交给 ScanWorker 并行遍历。
	 */
	public final void scanAndroidDataTree() {
		final ScanState ml = MusicLibrary.state;
		// Guards against a second data scan; this method clears the flag again only on the early
		// return when no child URI can be built.
		if (ml.dataScanning)return;
		ml.dataScanning = true;
		Uri uri;
		// TIRAMISU is API level 33; older releases use the plain tree URI below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			uri = Uri.parse(
					"content://com.android.externalstorage.documents/tree/primary%3AA%E2%80%8Bndroid%2Fdata");
		} else {
			uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
		}
		// Wraps the fixed tree URI; its document ID is then used to build the URI that lists the
		// tree's direct children.
		final DocumentFile documentDir = DocumentFile.fromTreeUri(App.instance, uri);

		final Uri uri2 = DocumentsContract.buildChildDocumentsUriUsingTree(documentDir.getUri(),
				DocumentsContract.getDocumentId(documentDir.getUri()));

		if (uri2 == null) {
			ml.dataScanning = false;
			return;
		}
		final ContentResolver cor = App.instance.getContentResolver();
		Cursor cursor = null;
		final ArrayList<FileItem> allItem = new ArrayList<FileItem>();
		try {
			// A failed query is swallowed: cursor stays null, no entries are collected, and the
			// workers below still start with empty slices.
			cursor = cor.query(uri2, new String[] { Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE,
					Document.COLUMN_DOCUMENT_ID }, null, null, null);
		} catch (Exception exception) {
		}
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Only sub-directories are kept; plain files at this level are ignored.
				if (Document.MIME_TYPE_DIR.equals(cursor.getString(cursor.getColumnIndex("mime_type")))) {
					final FileItem item = new FileItem();
					final String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
					final String documentId = cursor.getString(cursor.getColumnIndex("document_id"));
					// item.uri holds the URI that lists this directory's children, the form
					// scanDocumentTree takes as its first argument.
					item.path = PathUtil.uriToPath(uri2.toString()) + "/"
							+ cursor.getString(cursor.getColumnIndex("_display_name"));
					item.name = displayName;
					item.uri = DocumentsContract.buildChildDocumentsUriUsingTree(uri2, documentId);
					allItem.add(item);
				}
			}
			cursor.close();
		}
		final int itemcount = allItem.size();
		// Twice the CPU count, clamped to 4..8: one core gives 2 and is raised to 4, three cores
		// give 6, six cores give 12 and are cut to 8.
		int thread_count = AppUtils.getCpuCount() * 2;
		if(thread_count < 4) {
			thread_count = 4;
		}
		if(thread_count > 8) {
			thread_count = 8;
		}
		final int total_thread = thread_count;
		// With 19 directories and 8 threads, part = 2 and remainder = 3, so threads 0–2 take 3
		// items and threads 3–7 take 2 (9 + 10 = 19); each worker receives part and remainder to
		// locate its own start.
		final int part = itemcount / total_thread;
		final int remainder = itemcount % total_thread;
		// Zeroed before the first worker thread starts, so no worker of this scan can run ahead of
		// the reset.
		this.scanDataCompletedThreads.set(0);
		for (int i = 0; i < total_thread; i++) {
			int count = remainder > i ? part + 1 : part;

			// Mode 1 is passed here, while scanAndroidDataDirectory passes 2 and scanStorageRoots
			// passes 0; every worker gets the same list reference.
			final ScanWorker tmpc = new ScanWorker(this, i, remainder, part, count, allItem, total_thread, 1);
			// Plain threads, one per slice, and the method returns without waiting for them.
			new Thread(tmpc).start();
		}
	}

	/**
	 * 递归扫描目录下的所有文件。
	 *
	 * 使用 File API 遍历目录树。
	 *
	 * @param fileName 目标目录路径
	 * @param groupitem 包分组项
	 * @return 该目录下文件总大小（字节）
	 */
	public final long scanDirectory(final String fileName, final FileItem groupitem) {
		// Returns 0, recording nothing, for a null path or group, a missing path, or a plain file.
		if (fileName == null || groupitem == null) {
			return 0;
		}

		final File fileDir = new File(fileName);
		if (!fileDir.exists()) {
			return 0;
		}
		if (!fileDir.isDirectory()) {
			return 0;
		}
		long cacheSize = 0;
		List<File> filelist;
		try {
			// Arrays.asList on a null array throws NullPointerException, which the catch turns
			// into a 0 result.
			filelist = Arrays.asList(fileDir.listFiles());
		} catch (Exception e) {
			// 目录不可读时 listFiles() 返回 null
			return 0;
		}
		if (filelist.size() == 0) {
			return 0;
		}
		for (final File file : filelist) {
			if (file == null || !file.exists())
				continue;
			// For a directory this is replaced by the recursive total below.
			long length = file.length();
			final FileItem mCacheItem = new FileItem();
			final String name = file.getName();
			mCacheItem.size = length;
			mCacheItem.path = file.getPath();
			mCacheItem.name = name;

			// For two particular package folders, subdirectories are filtered at every depth
			// because the same group item is passed down; for example, ".../files/images" is
			// skipped in normal mode, since "images" is not listed and the path lacks "/cache".
			if (groupitem.name.equals("com.immomo.momo") && file.isDirectory()) {
				if (AppUtils.isCacheOnlyMode() ? !mCacheItem.path.contains("/cache")
						: (!mCacheItem.path.contains("/cache") && !name.equals("files") && !name.equals("MOMOCARD")
								&& !name.equals("immomo") && !name.equals("mk") && !name.equals("offline")
								&& !name.equals("moment") && !name.equals("faces") && !name.equals("log")
								&& !name.equals("mdlog"))) {
					continue;
				}
			} else if (groupitem.name.equals("com.tencent.mobileqq") && file.isDirectory()) {
				// Same rule with a longer name list; scanDocumentTree applies an equivalent filter
				// and also covers a third package.
				if (AppUtils.isCacheOnlyMode() ? !mCacheItem.path.contains("/cache")
						: (!mCacheItem.path.contains("/cache") && !name.equals("Tencent") && !name.equals("qzone")
								&& !name.equals("surprise") && !name.equals("MobileQQ") && !name.equals("files")
								&& !name.equals("diskcache") && !name.equals("tencent") && !name.equals("msflogs")
								&& !name.equals("tbs_live_log") && !name.equals("tbslog") && !name.equals("mfcache")
								&& !name.equals("wxa") && !name.equals("xlog") && !name.equals("QAPM")
								&& !name.equals("chatpic") && !name.equals("chatthumb"))) {
					continue;
				}
			}

			// Directories are never counted in fileCount or classified; their size is the
			// recursive total of everything beneath, whether or not subfolders were kept as
			// children.
			if (file.isDirectory()) {
				if (this.primaryListener != null) {
					this.primaryListener.onScanPath(mCacheItem.path);
				}
				if (this.secondaryListener != null) {
					this.secondaryListener.onScanPath(mCacheItem.path);
				}

				// The same group item collects matching folders at every level of the recursion.
				length = scanDirectory(mCacheItem.path, groupitem);
				mCacheItem.size = length;
				cacheSize += length;
				final String key = mCacheItem.path;
				final MatcherBean cachebean = new MatcherBean();
				cachebean.setPath(key);
				// A folder becomes a child when a matcher equals its path or its lowercased name
				// is on the list, so "Cache" qualifies.
				if (MusicLibrary.state.matchers.contains(cachebean) || name.toLowerCase().equals("cache")
						|| name.toLowerCase().equals("logs") || name.toLowerCase().equals("log")
						|| name.toLowerCase().equals("xlog") || name.toLowerCase().equals("tbslog")
						|| name.toLowerCase().equals("mipushlog")) {
					// dataCacheSize and the group's totalSize both take the whole subtree size of
					// each kept folder.
					MusicLibrary.state.dataCacheSize += length;
					groupitem.totalSize += length;
					groupitem.children.add(mCacheItem);
				}
				// Directories never fall through to the file classification below.
				continue;
			}

			if (this.primaryListener != null) {
				this.primaryListener.onScanPath(mCacheItem.path);
			}
			if (this.secondaryListener != null) {
				this.secondaryListener.onScanPath(mCacheItem.path);
			}
			// Every regular file counts toward fileCount and the returned size, even when no
			// category below matches it.
			MusicLibrary.state.fileCount++;
			cacheSize += length;
			// This test uses the name as is, so "app.APK" is not an apk; as no video or other
			// pattern matches it either, it stays unclassified.
			if (name.lastIndexOf(".apk") != -1) {
				mCacheItem.type = 3;
				MusicLibrary.state.apkFiles.add(mCacheItem);
				MusicLibrary.state.apkSize += length;// 安装包文件大小
			} else if (name.toLowerCase().lastIndexOf(".mp4") == -1 && name.toLowerCase().lastIndexOf(".mov") == -1
					&& name.toLowerCase().lastIndexOf(".rmvb") == -1) {
				// Every extension check matches anywhere in the name, so "data.json" contains
				// ".js" and counts as a document. Files matching no test still count toward
				// fileCount and cacheSize.
				if (name.toLowerCase().lastIndexOf(".txt") != -1 || name.toLowerCase().lastIndexOf(".js") != -1
						|| name.toLowerCase().lastIndexOf(".pdf") != -1 || name.toLowerCase().lastIndexOf(".doc") != -1) {
					// 文档文件
					mCacheItem.type = 5;
					MusicLibrary.state.documentFiles.add(mCacheItem);
					MusicLibrary.state.documentSize += length;
				} else if (name.toLowerCase().lastIndexOf(".jpg") != -1 || name.toLowerCase().lastIndexOf(".png") != -1
						|| name.toLowerCase().lastIndexOf(".gif") != -1) {
					// 图片文件
					mCacheItem.type = 1;
					MusicLibrary.state.imageFiles.add(mCacheItem);
					MusicLibrary.state.imageSize += length;
				}
			} else {
				// Videos are names containing .mp4, .mov or .rmvb in any case, checked before
				// documents and images.
				mCacheItem.type = 2;
				MusicLibrary.state.videoFiles.add(mCacheItem);
				MusicLibrary.state.videoSize += length;// 视频文件
			}
		}

		// Folders skipped by the package filter add nothing to this total.
		return cacheSize;
	}





	/**
	 * 使用普通 File API 扫描 Android/data 目录。
	 *
	 * 与 SAF 版本不同，此方法直接用 File API 遍历，
	 * 使用与 scanAndroidDataTree 相同的线程数调度。
	 */
	public final void scanAndroidDataDirectory() {
		final ScanState ml = MusicLibrary.state;
		// Shares the dataScanning flag with the SAF variant, so only one of the two data scans can
		// start.
		if (ml.dataScanning)return;
		ml.dataScanning = true;
		// Takes the storage root from Environment, whereas scanStorageRoots hard-codes
		// /storage/emulated/0 for its two extra folders.
		final String fileName = Environment.getExternalStorageDirectory() + "/Android/data";
		final File file = new File(fileName);
		if (!file.exists()) {
			ml.dataScanning = false;
			return;
		}
		if (!file.isDirectory()) {
			ml.dataScanning = false;
			return;
		}
		final ArrayList<FileItem> allFile = new ArrayList<FileItem>();
		// Files and directories alike are kept, with only path and name set; unlike in the SAF
		// variant, no uri is filled in.
		for (final File tf : file.listFiles()) {
			final FileItem item = new FileItem();
			final String name = tf.getName();
			item.path = tf.getPath();
			item.name = name;
			allFile.add(item);
		}
		final int itemcount = allFile.size();
		// Same 4..8 clamp and slicing as scanAndroidDataTree.
		int thread_count = AppUtils.getCpuCount() * 2;
		if(thread_count < 4) {
			thread_count = 4;
		}
		if(thread_count > 8) {
			thread_count = 8;
		}
		final int total_thread = thread_count;
		final int part = itemcount / total_thread;
		final int remainder = itemcount % total_thread;
		this.scanDataCompletedThreads.set(0);
		// As in the SAF variant, a worker is started for every slice, including empty ones when
		// there are fewer entries than threads, so the last one to finish ends the scan.
		for (int i = 0; i < total_thread; i++) {
			final int count = remainder > i ? part + 1 : part;
			// Mode 2, with entries that carry plain filesystem paths.
			final ScanWorker mRunnableC = new ScanWorker(this, i, remainder, part, count, allFile,
					total_thread, 2);
			new Thread(mRunnableC).start();

		}

	}

	// ── 存储根目录扫描 ─────────────────────────────────────────

	/**
	 * 扫描常见存储根目录和第三方应用根目录。
	 *
	 * 覆盖路径:
	 * - 外部存储根目录
	 * - /storage/emulated/0/Android (Android 目录)
	 * - /storage/emulated/0/tencent (腾讯目录)
	 *
	 * 条目经 ScanFileFilter 过滤后分片，交给 ScanWorker 并行扫描。
	 */
	public final void scanStorageRoots() {
		final ScanState ml = MusicLibrary.state;
		// Guarded by rootScanning only, so it can run alongside a data scan.
		if (ml.rootScanning)return;
		ml.rootScanning = true;
		// Both root counters are zeroed before any worker starts.
		this.scanRootCompletedTasks.set(0);
		this.scanRootErrors.set(0);
		// Unlike the data scans, this list holds the File objects returned by listFiles, not
		// FileItem.
		final ArrayList allFile = new ArrayList();
		// Each source uses its own ScanFileFilter mode (0 for the storage root, 1 and 2 for the
		// two fixed folders), and every filter also receives this scanner.
		allFile.addAll(Arrays.asList(Environment.getExternalStorageDirectory().listFiles(new ScanFileFilter(0, this))));
		// These two fixed paths are only checked for existence before being listed.
		File file = new File("/storage/emulated/0/Android");
		if (file.exists()) {
			allFile.addAll(Arrays.asList(file.listFiles(new ScanFileFilter(1, this))));
		}
		file = new File("/storage/emulated/0/tencent");
		if (file.exists()) {
			allFile.addAll(Arrays.asList(file.listFiles(new ScanFileFilter(2, this))));
		}
		final int count = allFile.size();
		// 线程数为 CPU 核数的两倍，至少 4 条
		int thread_count = AppUtils.getCpuCount() * 2;
		// There is no upper clamp here: eight cores give 16 threads, whereas the data scans stop
		// at 8.
		if(thread_count < 4) {
			thread_count = 4;
		}

		final int itemcount = count;
		final int total_thread = thread_count;
		// Ten entries over 4 threads give part 2 and remainder 2, so threads 0–1 take 3 and
		// threads 2–3 take 2.
		final int part = itemcount / total_thread;
		final int remainder = itemcount % total_thread;
		for (int i = 0; i < total_thread; i++) {
			final int itemCount = remainder > i ? part + 1 : part;
			// Mode 0 is passed for the root scan.
			final ScanWorker mRunnableC = new ScanWorker(this, i, remainder, part, itemCount, allFile,
					total_thread, 0);
			new Thread(mRunnableC).start();

		}

	}

	/**
	 * 使用 SAF（Storage Access Framework）遍历 DocumentFile 树。
	 *
	 * 通过 ContentResolver.query 获取子文档列表，
	 * 文件信息映射到 FileItem。
	 *
	 * @param uri2 SAF tree URI
	 * @param item 包分组项（持有扫描结果）
	 * @return 该目录总大小（字节）
	 */
	public final long scanDocumentTree(final Uri uri2, final FileItem item) {
		// Returns 0 for null input or when the query fails.
		if (uri2 == null || item == null) {
			return 0;
		}
		final ContentResolver cor = App.instance.getContentResolver();
		Cursor cursor = null;
		try {
			// Size and last-modified columns are requested, but only size is read below.
			cursor = cor.query(uri2,
					new String[]{Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE,
							Document.COLUMN_DOCUMENT_ID, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED}, null, null, null);
		} catch (final Exception exception) {
		}
		long cacheSize = 0;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				final FileItem mCacheItem_child = new FileItem();
				// For directories, this provider-reported size is replaced by the recursive total
				// once the child tree is scanned.
				final long cacheSize_child = cursor.getLong(cursor.getColumnIndex("_size"));
				final String name = cursor.getString(cursor.getColumnIndex("_display_name"));
				final String documentId = cursor.getString(cursor.getColumnIndex("document_id"));
				mCacheItem_child.size = cacheSize_child;
				// A filesystem-style path built from the listing URI and the display name; the
				// matcher lookup and the "/cache" tests below use it.
				mCacheItem_child.path = PathUtil.uriToPath(uri2.toString()) + "/"
						+ cursor.getString(cursor.getColumnIndex("_display_name"));
				mCacheItem_child.name = name;
				final String mime_type = cursor.getString(cursor.getColumnIndex("mime_type"));

				// Written as keep-if-allowed with the negation outside, which is equivalent to
				// scanDirectory's skip conditions; it applies at every depth because item is
				// passed down.
				if (item.name.equals("com.immomo.momo") && Document.MIME_TYPE_DIR.equals(mime_type)) {
					if (!(AppUtils.isCacheOnlyMode() ? mCacheItem_child.path.contains("/cache")
							: (mCacheItem_child.path.contains("/cache") || name.equals("files") || name.equals("MOMOCARD")
									|| name.equals("immomo") || name.equals("mk") || name.equals("offline")
									|| name.equals("moment") || name.equals("faces") || name.equals("log")
									|| name.equals("mdlog")))) {
						continue;
					}
				} else if (item.name.equals("com.tencent.mm") && Document.MIME_TYPE_DIR.equals(mime_type)) {
					if (!(AppUtils.isCacheOnlyMode() ? mCacheItem_child.path.contains("/cache")
							: (mCacheItem_child.path.contains("/cache") || name.equals("MicroMsg") || name.equals("xlog")
									|| name.equals("vusericon")))) {
						continue;
					}

				} else if (item.name.equals("com.tencent.mobileqq") && Document.MIME_TYPE_DIR.equals(mime_type)) {
					if (!(AppUtils.isCacheOnlyMode() ? mCacheItem_child.path.contains("/cache")
							: (mCacheItem_child.path.contains("/cache") || name.equals("Tencent") || name.equals("qzone")
									|| name.equals("surprise") || name.equals("MobileQQ") || name.equals("files")
									|| name.equals("diskcache") || name.equals("tencent") || name.equals("msflogs")
									|| name.equals("tbs_live_log") || name.equals("tbslog") || name.equals("mfcache")
									|| name.equals("wxa") || name.equals("xlog") || name.equals("QAPM")
									|| name.equals("chatpic") || name.equals("chatthumb")))) {
						continue;
					}
				}

				// Built before the branch, so folders and files alike carry the URI that lists
				// their children.
				mCacheItem_child.uri = DocumentsContract.buildChildDocumentsUriUsingTree(uri2, documentId);
				if (Document.MIME_TYPE_DIR.equals(mime_type)) {
					if (this.primaryListener != null) {
						this.primaryListener.onScanPath(mCacheItem_child.path);
					}
					if (this.secondaryListener != null) {
						this.secondaryListener.onScanPath(mCacheItem_child.path);
					}
					// Recursion lists the child directory through the same URI stored in
					// mCacheItem_child.uri.
					final long cacheSize_tree = scanDocumentTree(
							DocumentsContract.buildChildDocumentsUriUsingTree(uri2, documentId), item);
					mCacheItem_child.size = cacheSize_tree;
					cacheSize += cacheSize_tree;
					final String key = mCacheItem_child.path;
					final MatcherBean cachebean = new MatcherBean();
					cachebean.setPath(key);
					// Same child-selection rule as in scanDirectory.
					if (MusicLibrary.state.matchers.contains(cachebean) || name.toLowerCase().equals("cache")
							|| name.toLowerCase().equals("logs") || name.toLowerCase().equals("log")
							|| name.toLowerCase().equals("xlog") || name.toLowerCase().equals("tbslog")
							|| name.toLowerCase().equals("mipushlog")) {
						MusicLibrary.state.dataCacheSize += cacheSize_tree;
						item.totalSize += cacheSize_tree;
						item.children.add(mCacheItem_child);
					}

				} else {
					if (this.primaryListener != null) {
						this.primaryListener.onScanPath(mCacheItem_child.path);
					}
					if (this.secondaryListener != null) {
						this.secondaryListener.onScanPath(mCacheItem_child.path);
					}
					MusicLibrary.state.fileCount++;
					cacheSize += cacheSize_child;
					// Case-sensitive apk test, as in scanDirectory.
					if (name.lastIndexOf(".apk") != -1) {
						mCacheItem_child.type = 3;
						MusicLibrary.state.apkFiles.add(mCacheItem_child);
						MusicLibrary.state.apkSize += cacheSize_child;// 安装包文件大小
					} else if (name.toLowerCase().lastIndexOf(".mp4") == -1
							&& name.toLowerCase().lastIndexOf(".mov") == -1
							&& name.toLowerCase().lastIndexOf(".rmvb") == -1) {
						if (name.toLowerCase().lastIndexOf(".txt") != -1 || name.toLowerCase().lastIndexOf(".js") != -1
								|| name.toLowerCase().lastIndexOf(".pdf") != -1
								|| name.toLowerCase().lastIndexOf(".doc") != -1) {
							mCacheItem_child.type = 5;
							MusicLibrary.state.documentFiles.add(mCacheItem_child);
							MusicLibrary.state.documentSize += cacheSize_child;// 文档文件
						} else if (name.toLowerCase().lastIndexOf(".jpg") != -1
								|| name.toLowerCase().lastIndexOf(".png") != -1
								|| name.toLowerCase().lastIndexOf(".gif") != -1) {
							mCacheItem_child.type = 1;
							MusicLibrary.state.imageFiles.add(mCacheItem_child);
							MusicLibrary.state.imageSize += cacheSize_child;// 图片文件
						} else if (name.toLowerCase().lastIndexOf(".log") != -1
								|| name.toLowerCase().lastIndexOf(".tmp") != -1
								|| name.toLowerCase().lastIndexOf(".temp") != -1) {
							mCacheItem_child.type = 7;
							MusicLibrary.state.tempFiles.add(mCacheItem_child);
							MusicLibrary.state.tempSize += cacheSize_child;// 日志与临时文件
						}
					} else {
						mCacheItem_child.type = 2;
						MusicLibrary.state.videoFiles.add(mCacheItem_child);
						MusicLibrary.state.videoSize += cacheSize_child;// 视频文件
					}
				}
			}
			cursor.close();
		}

		// The total covers every listed file and kept subfolder, unclassified files included.
		return cacheSize;
	}

	// ── 公开入口 ───────────────────────────────────────────────

	/**
	 * 启动扫描主流程。
	 *
	 * 执行前检查存储权限，
	 * 然后清除所有文件列表和统计，
	 * 在新线程中启动扫描任务。
	 */
	public final void startScan() {
		// Does nothing while either scan flag is set.
		if ((MusicLibrary.state.rootScanning) || (MusicLibrary.state.dataScanning)) {
			return;
		}
		// Without storage permission it returns silently, leaving earlier results in place.
		if (!AccessChecker.hasStoragePermission()) {
			return;
		}



		// 清空所有文件列表
		MusicLibrary.state.videoFiles.clear();
		// Clearing runs on the calling thread before the task thread starts.
		MusicLibrary.state.imageFiles.clear();
		MusicLibrary.state.apkFiles.clear();
		MusicLibrary.state.otherFiles.clear();
		MusicLibrary.state.audios.clear();
		MusicLibrary.state.tempFiles.clear();
		MusicLibrary.state.largeFiles.clear();
		MusicLibrary.state.documentFiles.clear();
		MusicLibrary.state.miscFiles.clear();

		MusicLibrary.state.appCacheGroups.clear();
		MusicLibrary.state.matchedFiles.clear();
		MusicLibrary.state.imageGroups.clear();
		MusicLibrary.state.videoGroups.clear();
		MusicLibrary.state.videoSize = 0;
		MusicLibrary.state.imageSize = 0;
		MusicLibrary.state.apkSize = 0;
		MusicLibrary.state.otherSize = 0;
		MusicLibrary.state.appJunkSize = 0;
		MusicLibrary.state.tempSize = 0;
		MusicLibrary.state.fileCount = 0;
		MusicLibrary.state.dataCacheSize = 0;
		MusicLibrary.state.appCacheSize = 0;
		MusicLibrary.state.matchedSize = 0;
		MusicLibrary.state.documentSize = 0;
		MusicLibrary.state.largeSize = 0;
		// scanRootCompletedTasks and scanDataCompletedThreads are not reset here; the scan methods
		// zero them themselves.
		MusicLibrary.state.imageCacheFiles.clear();
		// Recorded on this thread before the task starts.
		lastScanTime = System.currentTimeMillis();
		// MessageTask gets code 1 and this scanner; startScan returns at once without waiting for
		// it.
		new Thread(new MessageTask(1, this)).start();

	}


}
