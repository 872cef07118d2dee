/*
 * Wraps one recognized text block: the base text fields come either from a parcel or from explicit
 * values, and lines holds the block's child lines.
 */
package unnamed;

import android.graphics.Rect;

import com.google.android.gms.internal.mlkit_vision_text_common.zzbu;
import com.google.android.gms.internal.mlkit_vision_text_common.zzuz;

import java.util.List;

public final class RecognizedTextBlock extends RecognizedTextBase
{
    public final List lines;

    public RecognizedTextBlock(zzuz parcel)
    {
        // The four parcel getters fill the same base fields that the second constructor takes as
        // text, rect, list and language.
        super(parcel.zzc(), parcel.zza(), parcel.zzd(), parcel.zzb());

        final List lineParcels = parcel.zze();

        final MultiFeatureHelper MultiFeatureHelper = new MultiFeatureHelper(8);

        this.lines = zzbu.zza(lineParcels, MultiFeatureHelper);
    }

    public RecognizedTextBlock(String str, Rect rect, List list, String language, List sourceLines)
    {
        super(str, rect, list, language);

        // The caller's list is stored as is, not copied, so later changes to sourceLines show
        // through lines.
        this.lines = sourceLines;
    }
}
