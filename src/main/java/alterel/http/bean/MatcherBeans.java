/*
 * getRows returns the rows field as it is, which is null if it was never set.
 */
package alterel.http.bean;

import java.util.List;

/** The junk-path rule list served by the app server. */
public class MatcherBeans {
    public List<MatcherBean> rows;

    public List<MatcherBean> getRows() {
        return rows;
    }
}
