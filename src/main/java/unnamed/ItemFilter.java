/*
 * Decides for each ParsedItem whether it is accepted; true means accept.
 */
package unnamed;

public interface ItemFilter {

	boolean accept(ParsedItem item);

}
