package e3;

import com.bumptech.glide.load.Encoder;

/** Stand-in: Glide's private encoder-registry entry under its obfuscated name (only KeyframeRegistry, an unreached copy, reads it). */
public final class d {
    public final Class a;
    public final Encoder b;

    public d(Class dataClass, Encoder encoder) {
        this.a = dataClass;
        this.b = encoder;
    }
}
