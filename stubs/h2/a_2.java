package h2;

/** Stand-in: Lottie's keyframe under its obfuscated name (only KeyframeRegistry, an unreached copy, reads it). */
public class a_2 {
    public Object startValue;
    public Object endValue;

    /** Static when the value does not change across the keyframe. */
    public boolean c() {
        return startValue == endValue;
    }
}
