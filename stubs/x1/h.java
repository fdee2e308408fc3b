package x1;

import java.util.List;

/** Stand-in: one of Lottie's keyframe animations under its obfuscated name (only KeyframeRegistry, an unreached copy, makes it). */
public class h extends e_2 {
    public final int kind;

    public h(int kind, List keyframes) {
        super(keyframes);
        this.kind = kind;
    }
}
