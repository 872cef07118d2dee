/*
 * View-model factory whose three create overloads all end in the one-argument Class version, which
 * builds the instance through AppHelpers.newInstanceOf.
 */
package unnamed;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class ClassMapFactory implements ViewModelFactory {
   public static ClassMapFactory INSTANCE;

   @Override
   public final ViewModelInstance create(KClass modelClass, ViewModelCreationExtras extras) {
      // The Kotlin class is converted to its Java class, then handled like the Class overload.
      return this.create(JvmClassMappingKt.getJavaClass(modelClass), extras);
   }

   @Override
   public ViewModelInstance create(Class modelClass, ViewModelCreationExtras extras) {
      // The creation extras are ignored, so every call path builds the instance the same way.
      return this.create(modelClass);
   }

   @Override
   public ViewModelInstance create(Class modelClass) {
      return AppHelpers.newInstanceOf(modelClass);
   }
}
