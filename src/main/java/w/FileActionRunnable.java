package w;

import alterel.base.App;
import alterel.http.bean.MatcherBeans;

import scanner.MusicScanner;

/** Background and UI actions picked by kind; 10 stores the rules the server sent in the local cache. */
public final class FileActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public FileActionRunnable(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 10:
                MusicScanner.getInstance(App.instance).save(((MatcherBeans) extra).getRows());
                break;
        }
    }
}
