/*
 * Holds the arguments of one text composable call so that the call can be repeated: invoke casts
 * its first argument to Composer and calls CollectionUtils2.textComposable with the stored values.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextComposableLambda implements Function2 {
    public final String text;
    public final Modifier2 style;
    public final TextStyle fontFamilyResolver;
    public final int overflow;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;
    public final int changed;

    public TextComposableLambda(String str, Modifier2 modifier2, TextStyle textStyle, int i, boolean z, int i2, int i3, int i4) {
        this.text = str;
        this.style = modifier2;
        this.fontFamilyResolver = textStyle;
        this.overflow = i;
        this.softWrap = z;
        this.maxLines = i2;
        this.minLines = i3;
        this.changed = i4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is cast to Integer only so that getClass makes a null fail with
        // NullPointerException; its value is never used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // changed is ORed with 1 before it goes through ChangedFlags.mixBits, so bit 0 is set
        // whatever value was stored.
        CollectionUtils2.textComposable(this.text, this.style, this.fontFamilyResolver, this.overflow, this.softWrap, this.maxLines, this.minLines, composer, ChangedFlags.mixBits(this.changed | 1));
        return Unit.INSTANCE;
    }
}
