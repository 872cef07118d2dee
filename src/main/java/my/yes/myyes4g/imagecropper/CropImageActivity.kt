/*
 * onCreate decodes the source picture once into the picture field and builds a plain screen in
 * code. crop reads that field later, so it depends on the load having succeeded. A load failure
 * and a finished crop both leave through finishWith, which puts a CropImage.ActivityResult under
 * the result extra, sets the result code and closes the screen.
 */
package my.yes.myyes4g.imagecropper

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.io.FileOutputStream

/**
 * Shows the picture under [CropImage.CROP_IMAGE_EXTRA_SOURCE]; Crop writes it (cut to the options' aspect ratio,
 * centred, when that is fixed) to a file of the app's cache and returns that file's uri; Cancel returns nothing.
 */
class CropImageActivity : AppCompatActivity() {
    private var picture: Bitmap? = null
    private lateinit var options: CropImageOptions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE)
        // Without options the defaults apply: no fixed ratio and JPEG quality 90.
        options = bundle?.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS) ?: CropImageOptions()
        val source: Uri? = bundle?.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE)
        // A missing source, a stream that can't be opened, an exception or a failed decode each
        // leave picture null.
        picture = try {
            source?.let { contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }
        } catch (e: Exception) {
            null
        }
        // Returns before any view is built, so the buttons exist only when a picture has loaded.
        if (picture == null) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, CropImage.ActivityResult(null, Exception("Failed to load the picture: $source")))
            return
        }
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        val image = ImageView(this)
        image.setImageBitmap(picture)
        layout.addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        val crop = Button(this)
        crop.setText(my.yes.myyes4g.R.string.crop_image_menu_crop)
        crop.setOnClickListener { crop() }
        val cancel = Button(this)
        cancel.setText(my.yes.myyes4g.R.string.crop_image_menu_cancel)
        cancel.setOnClickListener { setResult(RESULT_CANCELED); finish() }
        layout.addView(crop)
        layout.addView(cancel)
        setContentView(layout)
    }

    private fun crop() {
        // Non-null here because onCreate finishes early whenever the load failed.
        var bitmap = picture!!
        if (options.fixAspectRatio) {
            // Finds the largest centred box with the chosen ratio, using integer maths. A
            // 4000x3000 picture at 1:1 gives width min(4000, 3000) = 3000, height 3000, left
            // offset 500 and top offset 0.
            val width = minOf(bitmap.width, bitmap.height * options.aspectRatioX / options.aspectRatioY)
            val height = width * options.aspectRatioY / options.aspectRatioX
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
        }
        val file = File(cacheDir, "cropped_${System.currentTimeMillis()}.jpg")
        // use closes the stream even if compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, options.outputCompressQuality, it) }
        finishWith(RESULT_OK, CropImage.ActivityResult(Uri.fromFile(file), null))
    }

    private fun finishWith(code: Int, result: CropImage.ActivityResult) {
        setResult(code, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
        finish()
    }
}
