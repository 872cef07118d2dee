/*
 * Abstract fragment base that joins BaseComponent with the ComponentContract interface.
 */
package unnamed;

public abstract class AbstractBaseFragment extends BaseComponent implements ComponentContract {

}
