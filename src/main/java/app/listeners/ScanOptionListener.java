/*
 * Saves each settings check box to the sp_settings preferences as soon as it changes. For kind 0
 * the target is the folder-group screen, which is then rebuilt.
 */
package app.listeners;

import android.content.Context;
import android.widget.CompoundButton;

import alterel.base.App;
import alterel.ui.clean.CleanParentActivity;

/**
 * The settings check boxes. Kind 0: the folder groups' "hide picture caches", which reloads the groups. Kind 1:
 * the clean tab's "scan on start".
 */
public final class ScanOptionListener implements CompoundButton.OnCheckedChangeListener {
   public final int kind;
   public final Object target;

   public ScanOptionListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      if (this.kind == 0) {
         // apply changes the in-memory value at once and writes to disk in the background, so the
         // reload just after already sees the new value.
         App.instance.getSharedPreferences("sp_settings", Context.MODE_PRIVATE).edit().putBoolean("hide_pic_cache", checked).apply();
         CleanParentActivity activity = (CleanParentActivity) this.target;
         // The popup is closed first, then the groups are rebuilt from the screen's intent.
         activity.filterPopup.dismiss();
         activity.loadFromIntent();
      } else {
         App.instance.getSharedPreferences("sp_settings", Context.MODE_PRIVATE).edit().putBoolean("scan_when_start", checked).apply();
      }
   }
}
