/*
 * Stored-argument lambda that replays one call to Brush.render when Compose invokes it with a
 * composer and a changed mask. The constructor only saves the render arguments and two flag words.
 * Each invoke passes them on with freshly mixed flags and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeContentInvoker implements Function2 {
   public final CacheKey host;
   public final String title;
   public final Modifier2 item;
   public final Function1 onSelect;
   public final Function1 onCancel;
   public final FloatPair colors;
   public final LongCombiner typography;
   /**
    * Saved change-tracking bits. They are mixed before use and never passed raw.
    */
   public final int changedFlags;
   public final int defaultFlags;

   public ComposeContentInvoker(CacheKey host, String title, Modifier2 item, Function1 onSelect, Function1 onCancel, FloatPair colors, LongCombiner typography, int changedFlags, int defaultFlags) {
      super();
      this.host = host;
      this.title = title;
      this.item = item;
      this.onSelect = onSelect;
      this.onCancel = onCancel;
      this.colors = colors;
      this.typography = typography;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      // The incoming changed mask is read but its value is not used. Bit 0 is forced on in the
      // saved flags before AppUtils3.mixBits runs. For example, saved flags of 4 become 5 before
      // mixing.
      int changed = AppUtils3.mixBits(this.changedFlags | 1);
      // The default flags are mixed without any extra bit.
      int defaults = AppUtils3.mixBits(this.defaultFlags);
      Brush.render(this.host, this.title, this.item, this.onSelect, this.onCancel, this.colors, this.typography, composer, changed, defaults);
      return Unit.INSTANCE;
   }
}
