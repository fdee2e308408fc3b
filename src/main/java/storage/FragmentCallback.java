package storage;

/** The page that the WeChat category adapters report their selection to (a CommonOneFragment). */
public interface FragmentCallback {
}
