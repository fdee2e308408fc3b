/*
 * onCreate stores the single Application object in three static fields. They stay null until it
 * runs, so nothing may read them earlier.
 */
package alterel.base;

import android.app.Application;

/** The application: keeps itself where the screens and helpers reach the application context. */
public class App extends Application {
    public static App instance;
    public static App context;
    public static App appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        appContext = this;
    }
}
