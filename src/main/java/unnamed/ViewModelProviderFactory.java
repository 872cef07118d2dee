/*
 * Single-method contract that builds a Fetcher from an ImageFetchResult and CoilRequestOptions.
 */
package unnamed;

public interface ViewModelProviderFactory {
    Fetcher create(ImageFetchResult imageFetchResult, CoilRequestOptions imageRequestOptions2);
}
