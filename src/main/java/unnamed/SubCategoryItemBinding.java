package unnamed;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of a merchant row: banner, the row's layout and its two texts.
 */
public final class SubCategoryItemBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView banner;
    public final ConstraintLayout content;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;

    public SubCategoryItemBinding(ConstraintLayout root, ShapeableImageView banner, ConstraintLayout content, AppCompatTextView firstText, AppCompatTextView secondText) {
        this.root = root;
        this.banner = banner;
        this.content = content;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
