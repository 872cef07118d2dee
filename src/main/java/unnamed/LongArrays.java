/*
 * Exposes one shared zero-length long array as a constant.
 */
package unnamed;

public abstract class LongArrays {

	public static final long[] EMPTY_LONGS;

	static {	
	      new LongArrayBuilder(0);
	      long[] empty = new long[0];
	      EMPTY_LONGS = empty;
   	}
   	

}
