/*
 * Shared HttpMethod constants: GET, the method named by Headers2.methodName, and one built with a
 * null name.
 */
package unnamed;

public abstract class HttpMethods {
  public static final HttpMethod getMethod = new HttpMethod("GET");
  public static final HttpMethod postMethod = new HttpMethod(Headers2.methodName);
  public static final HttpMethod unspecifiedMethod = new HttpMethod(null);
}
