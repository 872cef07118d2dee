/*
 * Wraps a ValueProvider and forwards every method to it unchanged, except findByTime. findByTime
 * turns a packed constraints value into a fixed-size AlignedLayout, with one axis taken from the
 * delegate and the other from the constraints. The IntrinsicMinMax and IntrinsicWidthHeight chosen
 * at construction decide which axis comes from the delegate and which delegate method supplies it.
 */
package unnamed;

import androidx.compose.ui.layout.IntrinsicMinMax;
import androidx.compose.ui.layout.IntrinsicWidthHeight;

public final class IntrinsicMeasurePolicy implements ValueProvider
{
	public final ValueProvider delegate;
	public final IntrinsicMinMax minMax;
	public final IntrinsicWidthHeight widthHeight;
	
	public IntrinsicMeasurePolicy(final ValueProvider delegate, final IntrinsicMinMax minMax, final IntrinsicWidthHeight widthHeight) {
		this.delegate = delegate;
		this.minMax = minMax;
		this.widthHeight = widthHeight;
	}
	
	@Override
	public final int lookupIndex(final int n) {
		return this.delegate.lookupIndex(n);
	}
	
	@Override
	public final PositionedBox findByTime(final long n) {
		final IntrinsicWidthHeight widthHeight = this.widthHeight;
		final IntrinsicWidthHeight width = IntrinsicWidthHeight.Width;
		final ValueProvider delegate = this.delegate;
		final IntrinsicMinMax intrinsicMinMax = this.minMax;
		if (widthHeight == width) {
			// Width mode: the width comes from the delegate's lookupIndex for Max or getOffset
			// otherwise. Either method is called with the constraints' max height.
			final int intrinsicWidth = (intrinsicMinMax == IntrinsicMinMax.Max) ? delegate.lookupIndex(ConstraintsPacker.getMaxHeight(n)) : delegate.getOffset(ConstraintsPacker.getMaxHeight(n));
			int height;
			if (ConstraintsPacker.hasBoundedHeight(n)) {
				height = ConstraintsPacker.getMaxHeight(n);
			}
			else {
				// An unbounded height falls back to 32767, so the layout still gets a finite size
				// on that axis.
				height = 32767;
			}
			return new AlignedLayout(intrinsicWidth, height, 0);
		}
		// Height mode mirrors the width case. getCount for Max or getValue otherwise is called
		// with the max width, and an unbounded width becomes 32767.
		final int intrinsicHeight = (intrinsicMinMax == IntrinsicMinMax.Max) ? delegate.getCount(ConstraintsPacker.getMaxWidth(n)) : delegate.getValue(ConstraintsPacker.getMaxWidth(n));
		int resultWidth;
		if (ConstraintsPacker.hasBoundedWidth(n)) {
			resultWidth = ConstraintsPacker.getMaxWidth(n);
		}
		else {
			resultWidth = 32767;
		}
		return new AlignedLayout(resultWidth, intrinsicHeight, 0);
	}
	
	@Override
	public final int getCount(final int n) {
		return this.delegate.getCount(n);
	}
	
	@Override
	public final Object getData() {
		return this.delegate.getData();
	}
	
	@Override
	public final int getValue(final int n) {
		return this.delegate.getValue(n);
	}
	
	@Override
	public final int getOffset(final int n) {
		return this.delegate.getOffset(n);
	}
}
