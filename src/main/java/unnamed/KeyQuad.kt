/*
 * Holds four nullable ValueHolder2 values, with data-class equality, copy and destructuring.
 */
package unnamed

data class KeyQuad(val first: ValueHolder2?, val second: ValueHolder2?, val third: ValueHolder2?, val fourth: ValueHolder2?)
