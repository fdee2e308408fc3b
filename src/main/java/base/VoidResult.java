/*
 * A single shared instance stands for "no value", and its private constructor keeps it the only
 * one.
 */
package base;

/**
 * The result of a task block that returns nothing.
 */
public final class VoidResult {
    public static final VoidResult INSTANCE = new VoidResult();

    private VoidResult() {
    }
}
