/*
 * Reads and writes a list of MatcherBean rules as JSON in matchers.json under the app's files
 * directory, using Gson. getInstance keeps one instance per files directory. scan, save and clear
 * are synchronized on that instance, so they never overlap on it. A read error or malformed JSON
 * gives an empty list.
 */
package scanner;

import android.content.Context;

import alterel.http.bean.MatcherBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The local cache of the junk-path rules (a JSON file in the app's files). */
public final class MusicScanner {
    private static MusicScanner instance;
    public final File file;

    private MusicScanner(Context context) {
        file = new File(context.getApplicationContext().getFilesDir(), "matchers.json");
    }

    public static synchronized MusicScanner getInstance(Context context) {
        // A new instance is made when the stored one points at a different files directory than
        // this context's.
        if (instance == null || !instance.file.getParentFile().equals(context.getApplicationContext().getFilesDir())) {
            instance = new MusicScanner(context);
        }
        return instance;
    }

    /** The cached rules, empty when there are none. */
    public synchronized List<MatcherBean> scan() {
        try {
            // A missing file throws NoSuchFileException, which is an IOException, so a first run
            // reads as empty. A JSON null gives null rows, which also become an empty list.
            List<MatcherBean> rows = new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<List<MatcherBean>>() {}.getType());
            return rows != null ? rows : new ArrayList<>();
        } catch (IOException | RuntimeException e) {
            return new ArrayList<>();
        }
    }

    public synchronized void clear() {
        // After the delete, the next scan finds no file and returns an empty list.
        file.delete();
    }

    public synchronized void save(List<MatcherBean> rows) {
        try {
            Files.write(file.toPath(), new Gson().toJson(rows).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write deletes the file, so a later scan sees an empty list rather than
            // partly written JSON.
            file.delete();
        }
    }
}
