/*
 * Queue-style contract for objects: offer, poll, an emptiness check and clear.
 */
package unnamed;

public interface ObjectQueue {


    boolean offer(Object object);

    Object poll();

    boolean isEmpty();


    void clear();
}
