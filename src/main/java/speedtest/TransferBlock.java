/*
 * Times a plain HttpURLConnection copy loop with an 8192-byte buffer to measure one leg of the
 * test. invokeSuspend counts bytes until end of stream or cancellation, turns any IOException into
 * a count of -1, and then posts show to the UI thread unless the task is cancelled. show writes
 * the speed of its leg or a failure message. The download leg's show launches a new block of kind
 * 1, so the two legs always run one after the other.
 */
package speedtest;

import android.widget.TextView;
import android.widget.Toast;

import alterel.ui.testnetspeed.TestNetSpeedActivity;

import base.VoidResult;

import com.ruidun.jisuqinglidashi.R;

import common.SizeFormatter;

import continuation.TaskCompletion;

import coroutine.TaskScope;
import coroutine.TransferTask;

import function.TwoArgFunction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import runtime.SuspendTask;

import task.TaskDispatchers;

import utils.AppUtils;

/**
 * One leg of the speed test, run on the background dispatcher: kind 0 downloads SIZE bytes from
 * the server's speedtest/download into downloadFilePath, kind 1 posts the upload file to
 * speedtest/upload. Each shows bytes per second of its leg; the download then starts the upload.
 * A cancelled task stops reading and shows nothing.
 */
public final class TransferBlock extends SuspendTask implements TwoArgFunction {
    /**
     * 2 MiB, used both as the requested download size and as the length of a newly created upload
     * file.
     */
    public static final int SIZE = 2 * 1024 * 1024;
    public final TestNetSpeedActivity activity;
    public final int kind;

    public TransferBlock(TestNetSpeedActivity activity, int kind, TaskCompletion completion) {
        super(completion);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final TaskCompletion create(Object value, TaskCompletion completion) {
        return new TransferBlock(activity, kind, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((TransferBlock) create((TaskScope) scope, (TaskCompletion) completion)).invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppUtils.throwOnFailure(result);
        // The completion is cast to the TransferTask whose cancelled flag the copy loops poll.
        TransferTask task = (TransferTask) completion;
        long bytes = 0;
        // Timing starts before the connection opens, so setup and the server's first response
        // count in the measured time.
        long start = System.nanoTime();
        byte[] buffer = new byte[8192];
        int read;
        try {
            String base = activity.getString(R.string.api_base_url);
            // The download asks for exactly SIZE bytes in a query parameter; the upload URL
            // carries none.
            HttpURLConnection conn = (HttpURLConnection) new URL(base + (kind == 0 ? "speedtest/download?size=" + SIZE : "speedtest/upload")).openConnection();
            // A connect waits at most 5 s and each read at most 10 s. A timeout is an IOException
            // and so reports failure.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            if (kind == 0) {
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(activity.downloadFilePath)) {
                    // The cancelled flag is checked before each read, so a cancelled leg stops at
                    // the next buffer.
                    while (!task.isCancelled() && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        bytes += read;
                    }
                }
            } else {
                File file = new File(activity.getUploadFilePath());
                // A missing upload file is created with length SIZE, so the first test makes it
                // and later tests reuse it.
                if (!file.exists()) {
                    try (RandomAccessFile blank = new RandomAccessFile(file, "rw")) {
                        blank.setLength(SIZE);
                    }
                }
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // Fixed-length mode streams the body as it is read instead of buffering it all,
                // and sends the file's length as the content length.
                conn.setFixedLengthStreamingMode(file.length());
                try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                    while (!task.isCancelled() && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        bytes += read;
                    }
                }
                // Any status other than 200 becomes an IOException, so it reports as failure just
                // like a network error.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("upload refused: " + conn.getResponseCode());
                }
            }
            conn.disconnect();
        } catch (IOException e) {
            // -1 is the failure mark for show; the bytes counted so far are dropped.
            bytes = -1;
        }
        // A cancelled task returns without posting, so a restart or leaving the screen shows no
        // stale speed.
        if (task.isCancelled()) {
            return VoidResult.INSTANCE;
        }
        final long total = bytes;
        // Clamped to at least 1 ns so that the division in show never divides by zero.
        final long nanos = Math.max(1, System.nanoTime() - start);
        activity.runOnUiThread(() -> show(total, nanos));
        return VoidResult.INSTANCE;
    }

    public final void show(long bytes, long nanos) {
        // Checked again on the UI thread, because the task may be cancelled between posting and
        // running.
        if (completion != null && ((TransferTask) completion).isCancelled()) {
            return;
        }
        // A failure in either leg stops the pointer and offers a retry; after a failed download no
        // upload runs.
        if (bytes < 0) {
            activity.animator.cancel();
            ((TextView) activity.findCachedView(R.id.test_speed_text)).setText(R.string.speed_again);
            Toast.makeText(activity, R.string.speed_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Bytes per second = bytes × 1e9 / nanos. For example, 2,097,152 bytes in 500,000,000 ns
        // gives 4,194,304, which SizeFormatter then turns into text.
        String speed = SizeFormatter.format(bytes * 1000000000L / nanos) + "/s";
        if (kind == 0) {
            ((TextView) activity.findCachedView(R.id.download_speed)).setText(speed);
            // Launched from the UI thread after the download speed is shown, so the upload begins
            // only once the download has finished.
            activity.uploadTask = (TransferTask) AppUtils.launch(activity, TaskDispatchers.getDispatcher(), new TransferBlock(activity, 1, null), 0);
        } else {
            ((TextView) activity.findCachedView(R.id.upload_speed)).setText(speed);
            // Only the upload leg ends the test: it stops the pointer and resets the status text.
            activity.animator.cancel();
            ((TextView) activity.findCachedView(R.id.test_speed_text)).setText(R.string.speed_again);
        }
    }
}
