/*
 * Abstract Bindable base; subclasses supply a DataRequest and a KeyQuad response.
 */
package unnamed;

public abstract class DataProvider implements Bindable {
    public abstract DataRequest getRequest();
    public abstract KeyQuad getResponse();
}
