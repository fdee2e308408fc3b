package w1;

/** Stand-in: Lottie's trim-path content under its obfuscated name (only KeyframeRegistry, an unreached copy, reads it). */
public class t_2 {
    /** Hidden: the trim is not applied. */
    public boolean a;
    public x1.e_2 d;
    public x1.e_2 e;
    public x1.e_2 f;
}
