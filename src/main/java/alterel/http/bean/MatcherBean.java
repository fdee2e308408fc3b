/*
 * Both equals and hashCode use path alone. Two rules with the same path but a different type or
 * package therefore count as duplicates in a set or map. Two rules with null paths are equal.
 */
package alterel.http.bean;

import java.util.Objects;

/** One junk-path rule: type 1 is a matched junk file, any other type a per-package cache. Equal by path. */
public class MatcherBean {
    private String path;
    private int type;
    private String packageName;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MatcherBean && Objects.equals(path, ((MatcherBean) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }
}
