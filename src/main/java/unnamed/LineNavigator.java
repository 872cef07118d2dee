/*
 * Finds line segments for accessibility navigation, treating newline characters as separators.
 * following returns the next run of non-newline text at or after an offset. preceding returns the
 * run ending before an offset. Both pass the start and end to the base getRange.
 */
package unnamed;

public final class LineNavigator extends androidx.compose.ui.platform.AccessibilityIterators.AbstractTextSegmentIterator {

	public static LineNavigator instance;
	@Override
	public final int[] following(int i) {
		int length = getText().length();
		if(length > 0 && i < length) {
			if(i < 0) {
				i = 0;
			}while(i < length && getText().charAt(i) == '\n' && (getText().charAt(i) == '\n' || i != 0 && getText().charAt(i - 1) != '\n')) {
				i = i + 1;
			}if(i < length) {
				// For example, in "ab\n\ncd", following(2) skips both newlines to 4, then end
				// grows to 6, which gives the range of "cd".
				int end = i + 1;
				while(end < length && ! isLineBoundary(end)) {
					end = end + 1;
				}return getRange(i, end);
			}
		}
		return null;
	}

	@Override
	public final int[] preceding(int i) {
		int length = getText().length();
		if(length <= 0 || i <= 0) {
			return null;
		} if(i > length) {
			i = length;
		}
		// For example, in "ab\n\ncd", preceding(4) steps back over the newlines to 2, then start
		// drops to 0, which gives the range of "ab".
		while(i > 0 && getText().charAt(i - 1) == '\n' && ! isLineBoundary(i)) {
			--i;
		}
		if(i > 0) {
			int start = i - 1;
			while(start > 0 && (getText().charAt(start) == '\n' || start != 0 && getText().charAt(start - 1) != '\n')) {
				--start;
			}
			return getRange(start, i);
		} return null;
	}

	// True where a non-empty line ends at the given offset
	public final boolean isLineBoundary(int i) {
		return i > 0 && getText().charAt(i - 1) != '\n' && (i == getText().length() || getText().charAt(i) == '\n');
	}
	
}
