/*
 * Maps integer barcode codes onto ML Kit format and content-type enum values, builds scanner
 * options from a format bitmask, and reports the on-device barcode model load to a logger. The
 * static initializer fills all three lookup tables before any method can run. The two format
 * tables share the same power-of-two keys, so a caller's mask can be tested one bit at a time. The
 * module-availability check stores its first result in a shared AtomicReference and returns it on
 * every later call.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzro;
import com.google.android.gms.internal.mlkit_vision_barcode.zzvw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzvx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzvz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwp;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public abstract class BarcodeFormats {
    /**
     * Keyed by single-bit format codes, plus -1 for the unknown format, so each lookup needs an
     * exact code rather than a combined mask.
     */
    public static final SparseArray formatsByCode = new SparseArray<>();
    /**
     * Keyed by consecutive content-type codes from 0 to 12, not by bits.
     */
    public static final SparseArray typesByCode = new SparseArray<>();
    /**
     * Stays null until the first availability check and then holds that result for the life of the
     * process.
     */
    public static final AtomicReference isDynamiteAvailable = new AtomicReference<>();
    /**
     * Holds the same bit keys as formatsByCode but without the -1 entry, so buildOptions can never
     * select an unknown format.
     */
    public static final HashMap barcodeFormats;

    public static zzvz buildOptions(IntKey intKey) {
        int modelFormat = intKey.value;
        zzcp formats = new zzcp();
        final HashMap barcodeFormat2 = BarcodeFormats.barcodeFormats;

        // A mask of 0 selects every mapped format, and the whole collection goes to zze in one
        // call.
        if (modelFormat == 0) {
            formats.zze(barcodeFormat2.values());
        } else {
            // For any other mask, each entry whose key shares a bit with it goes to zzd one at a
            // time. For example, 288 (256 | 32) picks QR_CODE and EAN_13. Bits above 4096 match
            // nothing, and -1 matches every entry because all of its bits are set.
            for (Map.Entry entry : (Set<Map.Entry>) barcodeFormat2.entrySet()) {
                if ((((Integer) entry.getKey()).intValue() & modelFormat) != 0) {
                    formats.zzd((zzvw) entry.getValue());
                }
            }
        }
        // The collected formats are set on a fresh zzvx, and the value built by zzc is returned.
        zzvx modelOptions = new zzvx();
        modelOptions.zzb(formats.zzf());
        return modelOptions.zzc();
    }

    public static void reportModelLoad(zzwp logger, zzrb event) {
        // Wraps the event in a LoadCallback2 with variant 5 and hands it to the logger under the
        // ON_DEVICE_BARCODE_LOAD tag.
        LoadCallback2 callback = new LoadCallback2(event, 5);
        logger.zzf(callback, zzrc.ON_DEVICE_BARCODE_LOAD);
    }

    static {
        BarcodeFormats.formatsByCode.put(-1, zzrn.FORMAT_UNKNOWN);
        BarcodeFormats.formatsByCode.put(1, zzrn.FORMAT_CODE_128);
        BarcodeFormats.formatsByCode.put(2, zzrn.FORMAT_CODE_39);
        BarcodeFormats.formatsByCode.put(4, zzrn.FORMAT_CODE_93);
        BarcodeFormats.formatsByCode.put(8, zzrn.FORMAT_CODABAR);
        BarcodeFormats.formatsByCode.put(16, zzrn.FORMAT_DATA_MATRIX);
        BarcodeFormats.formatsByCode.put(32, zzrn.FORMAT_EAN_13);
        BarcodeFormats.formatsByCode.put(64, zzrn.FORMAT_EAN_8);
        BarcodeFormats.formatsByCode.put(128, zzrn.FORMAT_ITF);
        BarcodeFormats.formatsByCode.put(256, zzrn.FORMAT_QR_CODE);
        BarcodeFormats.formatsByCode.put(512, zzrn.FORMAT_UPC_A);
        BarcodeFormats.formatsByCode.put(1024, zzrn.FORMAT_UPC_E);
        BarcodeFormats.formatsByCode.put(2048, zzrn.FORMAT_PDF417);
        BarcodeFormats.formatsByCode.put(4096, zzrn.FORMAT_AZTEC);
        BarcodeFormats.typesByCode.put(0, zzro.TYPE_UNKNOWN);
        BarcodeFormats.typesByCode.put(1, zzro.TYPE_CONTACT_INFO);
        BarcodeFormats.typesByCode.put(2, zzro.TYPE_EMAIL);
        BarcodeFormats.typesByCode.put(3, zzro.TYPE_ISBN);
        BarcodeFormats.typesByCode.put(4, zzro.TYPE_PHONE);
        BarcodeFormats.typesByCode.put(5, zzro.TYPE_PRODUCT);
        BarcodeFormats.typesByCode.put(6, zzro.TYPE_SMS);
        BarcodeFormats.typesByCode.put(7, zzro.TYPE_TEXT);
        BarcodeFormats.typesByCode.put(8, zzro.TYPE_URL);
        BarcodeFormats.typesByCode.put(9, zzro.TYPE_WIFI);
        BarcodeFormats.typesByCode.put(10, zzro.TYPE_GEO);
        BarcodeFormats.typesByCode.put(11, zzro.TYPE_CALENDAR_EVENT);
        BarcodeFormats.typesByCode.put(12, zzro.TYPE_DRIVER_LICENSE);
        // The map is created here, not at its declaration, because it is final and must be
        // assigned before the puts below.
        barcodeFormats = new HashMap<>();

        BarcodeFormats.barcodeFormats.put(1, zzvw.CODE_128);
        BarcodeFormats.barcodeFormats.put(2, zzvw.CODE_39);
        BarcodeFormats.barcodeFormats.put(4, zzvw.CODE_93);
        BarcodeFormats.barcodeFormats.put(8, zzvw.CODABAR);
        BarcodeFormats.barcodeFormats.put(16, zzvw.DATA_MATRIX);
        BarcodeFormats.barcodeFormats.put(32, zzvw.EAN_13);
        BarcodeFormats.barcodeFormats.put(64, zzvw.EAN_8);
        BarcodeFormats.barcodeFormats.put(128, zzvw.ITF);
        BarcodeFormats.barcodeFormats.put(256, zzvw.QR_CODE);
        BarcodeFormats.barcodeFormats.put(512, zzvw.UPC_A);
        BarcodeFormats.barcodeFormats.put(1024, zzvw.UPC_E);
        BarcodeFormats.barcodeFormats.put(2048, zzvw.PDF417);
        BarcodeFormats.barcodeFormats.put(4096, zzvw.AZTEC);
    }

    // Cached check whether the barcode dynamite module is installed locally.
    public static boolean isDynamiteModuleAvailable() {
        AtomicReference atomicReference = BarcodeFormats.isDynamiteAvailable;
        // A cached Boolean is returned straight away, so the module lookup runs only while no
        // result has been stored.
        if (atomicReference.get() != null) {
            return (Boolean) atomicReference.get();
        }
        Context context = AppContextHolder.getInstance().getContext();
        zzcs features = ModuleFeatures.barcodeFeatures;
        boolean available;
        // A local module version above zero counts as available; any other result is cached as
        // false.
        if (DynamiteModule.getLocalVersion(context, "com.google.mlkit.dynamite.barcode") > 0) {
            available = true;
        } else {
            available = false;
        }
        atomicReference.set(available);
        return available;
    }
}
