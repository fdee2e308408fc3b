/*
 * Measures sound level from the microphone. onResume opens and starts a MediaRecorder writing AMR
 * to a cache file, then posts this Runnable. Each run stores the level in the shared
 * AppUtils.decibel, asks the dial to redraw, and posts itself again 200 ms later. onPause removes
 * the pending run before it stops and releases the recorder, then deletes the file. The microphone
 * is held only while the screen is in front.
 */
package alterel.ui.soundmeter;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.File;

import alterel.R;
import alterel.base.BaseActivity;
import alterel.ui.soundmeter.widget.SoundDiscView;

import utils.AppUtils;

import listeners.ActionListener;

/**
 * Sound meter: records from the microphone while the screen shows and turns the loudest level of
 * each 200 ms into decibels (20·log10 of the recorder's amplitude) on the dial.
 */
public class SoundActivity extends BaseActivity implements Runnable {
    public MediaRecorder recorder;
    public SoundDiscView discView;
    public File recordFile;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound);
        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.theme_blue));
        findViewById(R.id.back_button).setOnClickListener(new ActionListener(4, this));
        discView = findViewById(R.id.sound_disc);
        // The recorder must write somewhere. The file is only a by-product and is deleted on every
        // pause.
        recordFile = new File(getCacheDir(), "sound_meter.amr");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new recorder is made on every resume because onPause releases it and sets the field to
        // null.
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // no microphone or no RECORD_AUDIO permission
            recorder.release();
            recorder = null;
            Toast.makeText(this, "无法使用麦克风", Toast.LENGTH_SHORT).show();
            // Returning before handler.post means run never sees the null recorder.
            return;
        }
        handler.post(this);
    }

    @Override
    public void run() {
        // getMaxAmplitude gives the peak since the previous call, so each 200 ms tick reads that
        // interval's loudest moment.
        int amplitude = recorder.getMaxAmplitude();
        // For example, an amplitude of 1000 gives 20 × 3 = 60 dB. An amplitude of 0 or 1 gives 0,
        // which keeps the log of 0 out of the result.
        AppUtils.decibel = amplitude > 1 ? (float) (20 * Math.log10(amplitude)) : 0f;
        discView.invalidate();
        handler.postDelayed(this, 200);
    }

    @Override
    public void onPause() {
        // Pending runs are removed first, so none can call getMaxAmplitude on a released recorder.
        handler.removeCallbacks(this);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any sound was written
            }
            recorder.release();
            recorder = null;
        }
        recordFile.delete();
        super.onPause();
    }
}
