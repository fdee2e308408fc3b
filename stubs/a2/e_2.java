package a2;

import java.util.List;

/** Stand-in: Lottie's animatable-value interface under its obfuscated name (only KeyframeRegistry, an unreached copy, uses it). */
public interface e_2 {
    x1.e_2 a();

    List b();

    boolean c();
}
