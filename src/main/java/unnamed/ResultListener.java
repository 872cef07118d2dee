/*
 * Single-method callback that receives a ScanResultCallback when a result is delivered.
 */
package unnamed;

public interface ResultListener {
    void onResult(ScanResultCallback scanResultCallback);
}
