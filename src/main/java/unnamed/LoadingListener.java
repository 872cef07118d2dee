/*
 * Callback that receives a loading flag and a refresh request.
 */
package unnamed;

public interface LoadingListener {

    void setLoading(boolean isLoading);

    void refresh();
}
