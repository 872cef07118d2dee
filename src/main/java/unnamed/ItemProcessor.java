/*
 * Contract for steps that report whether they are active and transform an item list.
 */
package unnamed;

import java.util.List;

public interface ItemProcessor {

   boolean isActive();

   List transform(List items, CaseInvoker invoker);
}
