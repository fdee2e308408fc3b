package x1;

import java.util.List;

/** Stand-in: Lottie's keyframe animation base under its obfuscated name (only KeyframeRegistry, an unreached copy, uses it). */
public class e_2 {
    public final List keyframes;
    public float value;

    public e_2(List keyframes) {
        this.keyframes = keyframes;
    }

    /** The animation's current value. */
    public float k() {
        return value;
    }
}
