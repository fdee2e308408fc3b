/*
 * A static helper that joins two lists into a new one.
 */
package collect;

import java.util.ArrayList;

public final class CollectionHelper {
    /** A new list with the elements of first, then those of second. */
    public static ArrayList concat(ArrayList first, ArrayList second) {
        // The list is presized to the combined length, so the two addAll calls never grow it.
        ArrayList result = new ArrayList(first.size() + second.size());
        result.addAll(first);
        result.addAll(second);
        return result;
    }
}
