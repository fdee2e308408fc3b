/*
 * One call that takes two untyped arguments and returns an untyped result.
 */
package function;

/**
 * A block of two arguments; task blocks get their scope and their completion.
 */
public interface TwoArgFunction {
    Object invoke(Object first, Object second);
}
