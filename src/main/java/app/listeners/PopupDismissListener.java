/*
 * A popup dismiss listener that stores its kind and target and does nothing when the popup closes.
 */
package app.listeners;

import android.widget.PopupWindow;

/** A settings popup closed (kind 0 the folder groups', kind 1 the clean tab's); its choices are already saved. */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
   public final int kind;
   public final Object target;

   public PopupDismissListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onDismiss() {
   }
}
