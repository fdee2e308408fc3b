/*
 * Only holds a from class, a to class and their ResourceTranscoder.
 */
package c3;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/** Stand-in: Glide's private transcoder-registry entry under its obfuscated name (only KeyframeRegistry, an unreached copy, reads it). */
public final class c {
    public final Class a;
    public final Class b;
    public final ResourceTranscoder c;

    public c(Class from, Class to, ResourceTranscoder transcoder) {
        this.a = from;
        this.b = to;
        this.c = transcoder;
    }
}
