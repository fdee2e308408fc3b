package x1;

import java.util.List;

/** Stand-in: one of Lottie's keyframe animations under its obfuscated name (only KeyframeRegistry, an unreached copy, makes it). */
public class m_2 extends e_2 {
    public m_2(List keyframes) {
        super(keyframes);
    }
}
