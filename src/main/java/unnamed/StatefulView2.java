/*
 * Contract to reset, read an int state array, and react to a new one.
 */
package unnamed;

public interface StatefulView2 {

    void reset();

    int[] getState();

    boolean onStateChange(int[] stateSet);

}
