package g2;

import android.graphics.Path;
import android.graphics.PathMeasure;

/** Stand-in: Lottie's path utilities under their obfuscated name (only KeyframeRegistry, an unreached copy, calls them). */
public final class f_2 {
    public static final PathMeasure a = new PathMeasure();

    private f_2() {
    }

    /** Trims the path to the part from start to end (fractions of its length), both moved on by offset. */
    public static void a(Path path, float start, float end, float offset) {
        a.setPath(path, false);
        float length = a.getLength();
        if (length == 0f || (start == 0f && end == 1f)) {
            return;
        }
        float from = (Math.min(start, end) + offset) * length;
        float to = (Math.max(start, end) + offset) * length;
        Path trimmed = new Path();
        a.getSegment(from, Math.min(to, length), trimmed, true);
        if (to > length) {
            a.getSegment(0f, to - length, trimmed, true);
        }
        path.set(trimmed);
    }
}
