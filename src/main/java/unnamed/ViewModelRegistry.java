/*
 * Keeps stored view models in insertion order. Clearing calls each model's clear hook in that
 * order, then empties the map.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;

public final class ViewModelRegistry {
   public final LinkedHashMap models = new LinkedHashMap();

   public final void clear$lifecycle_viewmodel() {
      LinkedHashMap models = this.models;
      for (StoredViewModel model : (Collection<StoredViewModel>) models.values()) {
         model.clear$lifecycle_viewmodel();
      }

      models.clear();
   }
}
