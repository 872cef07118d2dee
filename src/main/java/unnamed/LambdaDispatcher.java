/*
 * Packs many unrelated one-argument functions into one Function1: kind picks a switch branch in
 * invoke, and each branch casts the argument to the type it expects. Branches cover null checks
 * that return Unit, file-to-bitmap and file-to-bytes reads, bitmap encoding and decoding, halving
 * integers, range formatting and reading composition values. Every throwable, checked ones from
 * file reading included, leaves invoke unwrapped through rethrow.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.datastore.core.CorruptionException;

import com.clevertap.android.sdk.inapp.images.repo.DownloadState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LambdaDispatcher implements Function1 {
    /**
     * Selects the branch in invoke; values 0 through 28 have their own case, and any other value
     * runs the default branch.
     */
    public final int kind;

    public LambdaDispatcher(int kind, PagerMeasureResult pagerResult) {
        this.kind = 15;
    }

    public LambdaDispatcher(DownloadStateTracker tracker) {
        this.kind = 4;
    }

    public LambdaDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                // Branches 0 through 3 only check that the argument is a non-null Pair: the cast
                // fails on other types, and getClass throws on null.
                case 0:
                    ((Pair) obj).getClass();
                    return Unit.INSTANCE;
                case 1:
                    ((Pair) obj).getClass();
                    return Unit.INSTANCE;
                case 2:
                    ((Pair) obj).getClass();
                    return Unit.INSTANCE;
                case 3:
                    ((Pair) obj).getClass();
                    return Unit.INSTANCE;
                case 4:
                    Pair pair = (Pair) obj;
                    pair.getClass();
                    // Branch 4 marks the given pair as IN_PROGRESS through the tracker's static
                    // updateState.
                    DownloadStateTracker.updateState(pair, DownloadState.IN_PROGRESS);
                    return Unit.INSTANCE;
                case 5:
                    CorruptionException corruptionException = (CorruptionException) obj;
                    corruptionException.getClass();
                    // A corrupted store is logged, and then LimitTypeLock.EMPTY is returned as the
                    // result.
                    Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", corruptionException);
                    return LimitTypeLock.EMPTY;
                case 6:
                    androidx.compose.ui.semantics.f.b((SemanticsReceiver) obj, 0);
                    return Unit.INSTANCE;
                case 7:
                    return Unit.INSTANCE;
                case 8:
                    return Unit.INSTANCE;
                case 9:
                    return Unit.INSTANCE;
                case 10:
                    // Each write observer is called with the argument, in list order, while
                    // SnapshotKt.lock is held; the size is read once before the loop.
                    synchronized (SnapshotKt.lock) {
                        List list = SnapshotKt.writeObservers;
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            ((Function1) list.get(i)).invoke(obj);
                        }
                    }
                    return Unit.INSTANCE;
                case 11:
                    return Unit.INSTANCE;
                case 12:
                    // True only for exactly one comma with text after it: "a,b" gives 2 parts and
                    // "a,b,c" gives 3, while "a," gives 1 because split drops trailing empty
                    // strings.
                    return Boolean.valueOf(((String) obj).split(",").length == 2);
                case 13:
                    return Unit.INSTANCE;
                case 14:
                    List list2 = (List) obj;
                    // Builds the value from the first two list entries; a list with fewer than two
                    // entries throws IndexOutOfBoundsException.
                    return new androidx.compose.foundation.lazy.c(((Number) list2.get(0)).intValue(), ((Number) list2.get(1)).intValue());
                case 15:
                    return Unit.INSTANCE;
                case 16:
                    File file = (File) obj;
                    Bitmap bitmap = null;
                    if (file != null && file.exists()) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A bounds-only decode reads the header without allocating pixels.
                        // BitmapFactory leaves outWidth or outHeight at -1 when the file cannot be
                        // decoded, and then null is returned without a full decode.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file.getPath(), options);
                        if (options.outWidth != -1 && options.outHeight != -1) {
                            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        }
                    }
                    return bitmap;
                case 17:
                    File file2 = (File) obj;
                    if (file2 == null) {
                        return null;
                    }
                    // Reads the whole file into memory. The stream opened here is closed at the
                    // end on success, or by closeFinally before a throwable is rethrown.
                    FileInputStream fileInputStream = new FileInputStream(file2);
                    byte[] bytes;
                    try {
                        long length = file2.length();
                        // The array size is an int, so files over Integer.MAX_VALUE bytes are
                        // refused up front.
                        if (length > 2147483647L) {
                            throw new OutOfMemoryError("File " + file2 + " is too big (" + length + " bytes) to fit in memory.");
                        }
                        int fileSize = (int) length;
                        bytes = new byte[fileSize];
                        int remaining = fileSize;
                        int offset = 0;
                        // Reads until the expected length is filled or the stream ends early,
                        // since read may return fewer bytes than asked.
                        while (remaining > 0) {
                            int read = fileInputStream.read(bytes, offset, remaining);
                            if (read < 0) {
                                break;
                            }
                            remaining -= read;
                            offset += read;
                        }
                        // If the file shrank after length was taken, the array is cut to the bytes
                        // read: expecting 10 bytes but hitting the end at 6 gives a 6-byte array.
                        if (remaining > 0) {
                            bytes = Arrays.copyOf(bytes, offset);
                        } else {
                            // One probe read detects a file that grew. A result of -1 means
                            // exactly fileSize bytes, and the array is returned as is; otherwise
                            // the rest is drained into a growable buffer and the array is enlarged
                            // to totalSize.
                            int extraByte = fileInputStream.read();
                            if (extraByte != -1) {
                                ExposedBufferStream extra = new ExposedBufferStream(8193);
                                extra.write(extraByte);
                                ByteStreamsKt.a(fileInputStream, extra);
                                int totalSize = extra.size() + fileSize;
                                // A negative sum means the int addition overflowed.
                                if (totalSize < 0) {
                                    throw new OutOfMemoryError("File " + file2 + " is too big to fit in memory.");
                                }
                                byte[] extraBytes = extra.buffer();
                                bytes = Arrays.copyOf(bytes, totalSize);
                                AppUtils3.copyBytes(fileSize, extraBytes, 0, bytes, extra.size());
                            }
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(fileInputStream, th);
                        }
                    }
                    fileInputStream.close();
                    return bytes;
                case 18:
                    byte[] encoded = (byte[]) obj;
                    // getClass throws on a null array; decodeByteArray returns null for data it
                    // cannot decode.
                    encoded.getClass();
                    return BitmapFactory.decodeByteArray(encoded, 0, encoded.length);
                case 19:
                    Bitmap bitmap2 = (Bitmap) obj;
                    if (bitmap2 == null) {
                        return null;
                    }
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap2.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    return byteArrayOutputStream.toByteArray();
                case 20:
                    ((Long) obj).longValue();
                    return Unit.INSTANCE;
                case 21:
                    Span span = (Span) obj;
                    StringBuilder sb = new StringBuilder("[");
                    sb.append(span.start);
                    sb.append(", ");
                    return StringHelpers.appendAndClose(sb, span.end, ')');
                case 22:
                    ((RecognitionEvent) obj).getClass();
                    return Unit.INSTANCE;
                // Branches 23 to 26 halve the integer, truncating toward zero: 7 gives 3 and -7
                // gives -3.
                case 23:
                    return Integer.valueOf(((Integer) obj).intValue() / 2);
                case 24:
                    return Integer.valueOf(((Integer) obj).intValue() / 2);
                case 25:
                    return Integer.valueOf(((Integer) obj).intValue() / 2);
                case 26:
                    return Integer.valueOf(((Integer) obj).intValue() / 2);
                case 27:
                    // An item without an action is ignored; otherwise the action runs
                    // synchronously before Unit is returned.
                    Function0 function0 = ((ActionItem) obj).action;
                    if (function0 != null) {
                        function0.invoke();
                    }
                    return Unit.INSTANCE;
                case 28:
                    // Branch 28 always throws whatever StringFormatter.asError builds from the
                    // argument.
                    throw StringFormatter.asError(obj);
                default:
                    // Reads the current context, density and value pair from the composition; a
                    // missing pair yields null instead of ColorValues.
                    ComposeStateHolder composeStateHolder = (ComposeStateHolder) obj;
                    CompositionLocalKey localContext = androidx.compose.ui.platform.h.b;
                    composeStateHolder.getClass();
                    Context context = (Context) CollectionUtils2.currentValueOf(composeStateHolder, localContext);
                    Density density = (Density) CollectionUtils2.currentValueOf(composeStateHolder, androidx.compose.ui.platform.l.h);
                    ValuePair valuePair = (ValuePair) CollectionUtils2.currentValueOf(composeStateHolder, LocalValuePairs.key);
                    return valuePair != null ? new ColorValues(context, density, valuePair.first, valuePair.second) : null;
            }
        } catch (Throwable thrown) {
            // Sends every throwable through rethrow, so the checked IOExceptions from branch 17
            // can escape invoke even though it cannot declare them.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
