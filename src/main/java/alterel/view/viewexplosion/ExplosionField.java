/*
 * Adds a full-screen, transparent view on top of an activity's content, to hold particle
 * explosions. The constructor both stores the particle factory and inserts the view. Each new
 * instance adds one more layer.
 */
package alterel.view.viewexplosion;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import particles.ExplosionConfig;

/** Transparent layer over the whole screen of an activity, where particle bursts are drawn. */
public class ExplosionField extends View {
    public ExplosionConfig particleFactory;
    public List explosionAnimators = new ArrayList();

    public ExplosionField(Activity activity, ExplosionConfig particleFactory) {
        super(activity);
        this.particleFactory = particleFactory;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
