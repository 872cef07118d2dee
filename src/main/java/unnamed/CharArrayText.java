/*
 * Presents a char array as a CharSequence and builds the String form once, on the first toString
 * call.
 */
package unnamed;

public final class CharArrayText implements CharSequence {

	public char[] chars;
	/**
	 * Only toString assigns this, and nothing here resets it when chars is reassigned.
	 */
	public String cachedString;
	
	@Override
	public final char charAt(int i) {
		return this.chars[i];
	}
	
	@Override
	public final int length() {
		return this.chars.length;
	}

	@Override
	public final CharSequence subSequence(int i, int i2) {
		// String's constructor takes a count, not an end offset, so i2 - i is passed; for example,
		// subSequence(2, 5) copies 3 chars.
		return new String(this.chars, i, i2 - i);
	}
	@Override
	public final String toString() {
		String string = this.cachedString;
		if(string == null) {
			string = new String(this.chars);
			this.cachedString = string;
		} return string;
	}

}
