/*
 * A box with one public field, read and written by everyone who shares it.
 */
package ref;

/**
 * A mutable reference that a task and its caller share.
 */
public final class ObjectHolder {
    public Object value;
}
