/*
 * A fixed set of constants, one for each kind of chat file that a screen lists.
 */
package category;

/** Kinds of chat files that the WeChat clean screens list (passed between them as the "type" extra). */
public enum FileCategory {
    PIC, AUDIO, VIDEO, EMOJ, DOC, DEFALUT
}
