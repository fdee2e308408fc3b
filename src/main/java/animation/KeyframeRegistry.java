package animation;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import java.util.ArrayList;
import java.util.List;

/**
 * List-backed holder; each method reads the list as its own element type.
 */
public final class KeyframeRegistry implements AnimatableValue {

    public final List keyframes;

    /**
     * Every mode gets a new empty list, so the mode does not change behaviour here. The element
     * type the caller stores decides which methods can be used; other types throw
     * ClassCastException.
     */
    public KeyframeRegistry(int mode) {
        super();

        switch (mode) {
            case 2:
                this.keyframes = new ArrayList();
                break;
            case 3:
                this.keyframes = new ArrayList();
                break;
            case 4:
                this.keyframes = new ArrayList();
                break;
            case 5:
                this.keyframes = new ArrayList();
                break;
            default:
                this.keyframes = new ArrayList();
                break;
        }
    }

    public KeyframeRegistry(ArrayList keyframelist) {
        super();

        // Keeps the caller's list itself, so later changes by the caller show through.
        this.keyframes = keyframelist;
    }

    @Override
    public final BaseKeyframeAnimation createAnimation() {
        List kframe = keyframes;
        // Needs at least one element, since an empty list throws here. The first element's isStatic()
        // picks the returned type.
        Keyframe firstKeyframe = (Keyframe) kframe.get(0);

        boolean enumerator = firstKeyframe.isStatic();

        if (enumerator) {
            return new PointKeyframeAnimation(kframe);
        }
        return new PathKeyframeAnimation(kframe);
    }

    @Override
    public final List getKeyframes() {
        return keyframes;
    }

    @Override
    public final boolean isStatic() {
        List kframs = keyframes;
        // True only for exactly one element whose isStatic() is true.
        if (kframs.size() == 1) {
            Keyframe keyfr = (Keyframe) kframs.get(0);
            if (keyfr.isStatic()) {
                return true;
            }
        }
        return false;
    }

    public final void applyPath(Path path) {
        List keyframes = this.keyframes;
        // Walks from last to first, skipping null entries and hidden ones. Start and end are
        // divided by 100, so 50 gives 0.5, and the offset by 360, so 90 gives 0.25.
        for (int i = keyframes.size() - 1; -1 < i; i--) {
            TrimPathContent pathKeyframe = (TrimPathContent) keyframes.get(i);
            if (pathKeyframe != null && !pathKeyframe.isHidden()) {
                float trimStart = (pathKeyframe.getStart().getValue() / 100.0f);
                float trimEnd = (pathKeyframe.getEnd().getValue() / 100.0f);
                float trimOffset = (pathKeyframe.getOffset().getValue() / 360.0f);
                Utils.applyTrimPathIfNeeded(path, trimStart, trimEnd, trimOffset);
            }
        }
    }

    /**
     * When the resource already has the target type, Glide's unit transcoder is returned without a scan.
     * Otherwise the first matching entry wins, so list order sets priority, and no match throws.
     */
    public final synchronized com.bumptech.glide.load.resource.transcode.ResourceTranscoder getTranscoder(Class resourceClass, Class transcodeClass) {
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            return com.bumptech.glide.load.resource.transcode.UnitTranscoder.get();
        }
        for (c3.c entry : (List<c3.c>) keyframes) {
            if (entry.a.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(entry.b)) {
                return entry.c;
            }
        }
        throw new IllegalArgumentException("No transcoder registered to transcode from " + resourceClass + " to " + transcodeClass);
    }

    /**
     * Returns the first entry whose class accepts dataClass, and null when none does, unlike
     * getTranscoder.
     */
    public final synchronized com.bumptech.glide.load.Encoder getEncoder(Class dataClass) {
        int size = keyframes.size();
        for (int i = 0; i < size; i++) {
            e3.d encoderEntry = (e3.d) keyframes.get(i);
            if (encoderEntry.a.isAssignableFrom(dataClass)) {
                return encoderEntry.b;
            }
        }
        return null;
    }

    /**
     * A class that already has the target type yields a one-element list. Otherwise
     * transcodedClass is added once per matching entry, so repeats are possible, and no match
     * gives an empty list.
     */
    public final synchronized java.util.ArrayList findTranscoderClasses(Class resourceClass, Class transcodedClass) {
        java.util.ArrayList list = new java.util.ArrayList();

        if (transcodedClass.isAssignableFrom(resourceClass)) {
            list.add(transcodedClass);
            return list;
        }

        List entries = keyframes;
        java.util.Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            Object entry = iterator.next();
            Class fromClass = ((c3.c) entry).a;

            if (fromClass.isAssignableFrom(resourceClass)) {
                if (transcodedClass.isAssignableFrom(
                    ((c3.c) entry).b)) {
                    list.add(transcodedClass);

                }
            }
        }

        return list;
    }
}
