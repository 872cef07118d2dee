/*
 * Turns an in-memory image input into a fetch result, with mode choosing how input is read: 0
 * means a Bitmap, 1 a byte array, 2 a ByteBuffer, and any other value a Drawable. Bitmaps and
 * drawables come back as a FetchedImage holding a painter. Bytes are wrapped in a bx4 result
 * around an okio source that uses the options' file system. Every result is tagged
 * DataSource.MEMORY, and the continuation is never used.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import coil3.decode.DataSource;
import coil3.size.Precision;

import java.nio.ByteBuffer;

import kotlin.coroutines.Continuation;

import okio.Buffer;
import okio.BufferedSource;
import okio.FileSystem;
import okio.Okio;

public final class DecodeOperation implements ImageFetchTask {
    /**
     * Must be 0, 1 or 2 to match the input type; any other value treats input as a Drawable, and
     * an input of the wrong type fails with ClassCastException.
     */
    public final int mode;
    public final Object input;
    public final CoilRequestOptions options;

    public DecodeOperation(Object input, CoilRequestOptions options, int mode) {
        this.mode = mode;
        this.input = input;
        this.options = options;
    }

    @Override
    public final Object decode(Continuation continuation) {
        switch (mode) {
            case 0:
                Bitmap bitmap = (Bitmap) input;
                // Wraps the bitmap in a BitmapDrawable with the request context's resources, so
                // the drawable knows the display density.
                yc2 bitmapImage = AppUtils.toPainter(new BitmapDrawable(options.context.getResources(), bitmap));
                return new FetchedImage(bitmapImage, false, DataSource.MEMORY);
            case 1:
                CoilRequestOptions byteArrayOptions = options;
                FileSystem fileSystem = byteArrayOptions.fileSystem;
                // The array's bytes are written into a new okio Buffer, and the source reads from
                // that buffer.
                Buffer buffer = new Buffer().write((byte[]) input);
                return new bx4(AppUtils3.createOkioSource(buffer, fileSystem), null, DataSource.MEMORY);
            case 2:
                CoilRequestOptions byteBufferOptions = options;
                FileSystem fileSystem2 = byteBufferOptions.fileSystem;
                ByteBuffer byteBuffer = (ByteBuffer) input;
                BufferedSource source = Okio.buffer(new ByteBufferOkioSource(byteBuffer));
                // The ByteBuffer feeds the okio source and is also passed to ByteBufferSourceInfo
                // next to it.
                ByteBufferSourceInfo sourceInfo = new ByteBufferSourceInfo(byteBuffer);
                return new bx4(new DecodeSource(source, fileSystem2, sourceInfo), null, DataSource.MEMORY);
            default:
                Drawable drawable = (Drawable) input;
                CoilRequestOptions drawableOptions = options;
                Bitmap.Config[] validConfigs = BitmapConfigs.VALID_CONFIGS;
                // FallbackDrawable is handled like a vector. isVector becomes the second
                // FetchedImage argument, and it is true exactly when rasterizing happened.
                boolean isVector = drawable instanceof VectorDrawable || drawable instanceof FallbackDrawable;
                if (isVector) {
                    // vector drawables are rasterized before they are handed on
                    Bitmap rasterized = b23.f(drawable, ImageLoaderExt.bitmapConfig(drawableOptions), drawableOptions.size, drawableOptions.scale, drawableOptions.precision == Precision.INEXACT);
                    drawable = new BitmapDrawable(drawableOptions.context.getResources(), rasterized);
                }
                return new FetchedImage(AppUtils.toPainter(drawable), isVector, DataSource.MEMORY);
        }
    }
}
