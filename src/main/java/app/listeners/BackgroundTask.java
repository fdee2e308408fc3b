/*
 * Runs one of four jobs from a single Runnable, chosen by kind: showing delete progress on the
 * cleaning screen, loading an audio file into the shared media player, redrawing a home-screen
 * widget's state button, or performing a blocking HTTP GET. The general constructor stores raw
 * target, extra, arg and param values, which run casts differently for each kind. The two
 * specialised constructors fix kind 3 for HTTP and kind 1 for playback. The HTTP branch does
 * network I/O on whatever thread runs it, so Android requires it to run off the main thread.
 */
package app.listeners;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;
import android.widget.Toast;

import alterel.R;
import alterel.ui.clean.CleanActivity;
import alterel.ui.music.AudioActivity;
import alterel.workmanager.MyAppWidgetProvider;

import http.HttpCallback;
import model.FileItem;
import network.ApiClient;
import player.PlaybackListener;
import player.PlayerHolder;
import utils.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class BackgroundTask implements Runnable {
   public final int kind;
   public final Object target;
   public final int param;
   public final Serializable arg;
   public final Object extra;

   public BackgroundTask(Object self, Object extra, Serializable arg, int param, int type) {
      this.kind = type;
      this.target = self;
      this.extra = extra;
      this.arg = arg;
      this.param = param;
   }

   /**
    * HTTP form: kind 3 falls to the default branch, no extra headers are sent, and both timeouts
    * are 5000 ms.
    */
   public BackgroundTask(ApiClient client, String url) {
      this.kind = 3;
      this.arg = url;
      this.extra = null;
      this.param = 5000;
      this.target = client;
   }

   /**
    * Playback form: param 0 means the file is loaded, and any other value only shows a can't-play
    * toast. The item is what listeners receive if loading fails.
    */
   public BackgroundTask(PlayerHolder holder, int param, String path, FileItem item) {
      this.kind = 1;
      this.target = holder;
      this.param = param;
      this.arg = path;
      this.extra = item;
   }

   @Override
   public final void run() {
      int type = this.kind;
      Object self = this.target;
      int param = this.param;
      Serializable arg = this.arg;
      Object extra = this.extra;

      switch (type) {
         case 0:
            // This branch touches views, so it has to run on the UI thread. extra picks the
            // checked or unchecked icon, and the status text formats arg and param into
            // text_deleting.
            CleanActivity ctx1 = (CleanActivity) self;
            if ((Boolean) extra) {
               ctx1.iconView.setImageResource(R.drawable.selectafter);
            } else {
               ((CleanActivity) self).iconView.setImageResource(R.drawable.selectbefore);
            }
            CleanActivity ctx3 = (CleanActivity) self;
            ctx3.actionText.setText(ctx3.getString(R.string.text_deleting, (String) arg, param));
            return;
         case 1:
            if (param == 0) {
               ((PlayerHolder) self).manager.mediaPlayer.reset();
               try {

                  ((PlayerHolder) self).manager.mediaPlayer.setDataSource((String) arg);
                  ((PlayerHolder) self).manager.mediaPlayer.prepare();
                  ((PlayerHolder) self).manager.state = 1;
                  // On success, listeners get a fresh FileItem that holds only the file name and
                  // path taken from arg.
                  FileItem mp2 = new FileItem();
                  mp2.name = new File((String) arg).getName();
                  mp2.path = (String) arg;

                  for (PlaybackListener listener : ((PlayerHolder) self).manager.listeners) {

                     ((AudioActivity) listener).updateTrack(mp2);
                  }
               } catch (IOException e) {

                  // When loading throws, listeners are told about the item passed in extra
                  // instead.
                  for (PlaybackListener listener : ((PlayerHolder) self).manager.listeners) {

                     ((AudioActivity) listener).updateTrack((FileItem) extra);
                  }
                  e.printStackTrace();
               }
            } else {
               Toast.makeText(((PlayerHolder) self).manager.context, "此文件无法播放", Toast.LENGTH_SHORT).show();
               return;
            }
            return;
         case 2:

            // extra is the Context, arg an array of drawable ids, and param the index of the one
            // shown on the state button. The update goes to every widget of MyAppWidgetProvider.
            RemoteViews remoteViews = new RemoteViews(((Context) extra).getPackageName(), R.layout.widget_four_layout);
            remoteViews.setImageViewResource(R.id.widget_four_state_btn, ((int[]) arg)[param]);

         ComponentName componentName = new ComponentName(((Context) extra), MyAppWidgetProvider.class);
            AppWidgetManager.getInstance((Context) extra).updateAppWidget(componentName, remoteViews);
            return;
         default:{
            String responseBody;
            // Stays -1 if the request fails before a status is read, goes back to -1 if a 200
            // body fails to read, and becomes -1000 on OutOfMemoryError.
            int apiCode = -1;
            HttpURLConnection conn = null;
            InputStream input = null;

            try {
               URL url = new URL((String) arg);
               conn = (HttpURLConnection) url.openConnection();
               conn.setRequestMethod("GET");
               // A GET sends no body; with output on, Android's connection sends it as a POST.
               conn.setDoOutput(false);
               conn.setDoInput(true);
               conn.setUseCaches(false);

               Map<String, String> reqHeaders = (Map<String, String>) extra;

               if (reqHeaders != null && !reqHeaders.isEmpty()) {
                  Set<Entry<String, String>> entries = reqHeaders.entrySet();
                  Iterator<Entry<String, String>> it = entries.iterator();

                  while (it.hasNext()) {
                     Entry<String, String> entry = it.next();
                     conn.setRequestProperty(entry.getKey(), entry.getValue());
                  }
               }

               // param serves as both the connect and the read timeout, in milliseconds.
               conn.setConnectTimeout(param);
               conn.setReadTimeout(param);
               conn.connect();
               apiCode = conn.getResponseCode();
               // For a status of 400 or more, getInputStream throws, so apiCode keeps the server's
               // status and the catch supplies the exception message as the body. For example, a
               // 404 ends as onFail(404, message).
               input = conn.getInputStream();
               BufferedReader reader = new BufferedReader(new InputStreamReader(input, "utf-8"));
               StringBuilder sb = new StringBuilder();

               String line;
               // readLine drops line endings and each line gets CRLF added back, so a body with
               // lines a and b comes out as a CRLF b CRLF, including a trailing break.
               while ((line = reader.readLine()) != null) {
                  sb.append(line);
                  sb.append("\r\n");
               }

               reader.close();
               responseBody = sb.toString();
            } catch (OutOfMemoryError oom) {
               apiCode = -1000;
               responseBody = oom.getMessage();
            } catch (Exception ex) {
               ex.printStackTrace();
               if (apiCode == 200) {
                  apiCode = -1;
               }
               responseBody = ex.getMessage();
            } finally {
               // This runs on every path, so the stream is closed even when reading throws before
               // reader.close is reached.
               AppUtils.closeQuietly(input);

               if (conn != null) {
                  conn.disconnect();
               }

            }

            // Only status 200 counts as success. Any other code, including the -1 and -1000
            // markers, goes to onFail with the body or error message. A null target skips the
            // callback entirely.
            HttpCallback callback = (HttpCallback) self;
            if (callback != null) {
               if (apiCode == 200) {
                  callback.onSuccess(responseBody);
               } else {
                  callback.onFail(apiCode, responseBody);
               }
            }
         }
      }
   }
}
