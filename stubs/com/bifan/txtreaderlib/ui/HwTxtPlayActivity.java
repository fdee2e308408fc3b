/*
 * Reads the whole file named by the intent's FilePath extra as UTF-8 into one scrolling TextView,
 * showing an error line when reading fails.
 */
package com.bifan.txtreaderlib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for HwTxtReader's reader screen (com.github.bifan-wei:HwTxtReader, not served): loadTxtFile opens
 * the file at a path and shows its text, scrolling.
 */
public class HwTxtPlayActivity extends Activity {
    public TextView textView;

    public static void loadTxtFile(Context context, String path) {
        Intent intent = new Intent(context, HwTxtPlayActivity.class);
        intent.putExtra("FilePath", path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textView = new TextView(this);
        String path = getIntent().getStringExtra("FilePath");
        try {
            textView.setText(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            textView.setText("无法打开文件：" + path);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
