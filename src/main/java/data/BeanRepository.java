/*
 * A shared singleton whose list reference is volatile, so a list set on one thread is seen by
 * readers on other threads.
 */
package data;

import java.util.ArrayList;
import java.util.List;

/** The rows last loaded for the file-type list screen (SpecialCleanActivity). */
public final class BeanRepository {
    public static final BeanRepository INSTANCE = new BeanRepository();
    public volatile ArrayList beans = new ArrayList();

    public final List getBeans() {
        return beans;
    }

    /**
     * Replaces the reference only, and getBeans hands out that same live list.
     */
    public final void setBeans(ArrayList beans) {
        this.beans = beans;
    }
}
