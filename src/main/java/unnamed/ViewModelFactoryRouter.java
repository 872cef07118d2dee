/*
 * Chooses how to create a view model by its class. Classes that are keys in factories go to a
 * shared ViewModelCreator built from the given limit, and all others go to fallbackFactory.
 */
package unnamed;

import java.util.Map;

public final class ViewModelFactoryRouter implements ViewModelFactory {

    public static final LimitTypeLock DEFAULT_LIMIT = new LimitTypeLock(22);

    public final Map factories;
    public final ViewModelFactory fallbackFactory;
    public final ViewModelCreator defaultCreator;


    public ViewModelFactoryRouter(
            Map factories,
            ViewModelFactory fallbackFactory,
            LimitTypeLock limitOfTypeValuesPerLock
    ) {
        this.factories = factories;
        this.fallbackFactory = fallbackFactory;

        defaultCreator = new ViewModelCreator(
                limitOfTypeValuesPerLock,
                1
        );
    }


    @Override
    public BaseViewModel create(
            Class modelClass,
            ViewModelExtras extras
    ) {
        // Only key membership is checked; the value mapped to the class is not read.
        if (factories.containsKey(modelClass)) {
            return defaultCreator.create(modelClass, extras);
        } else {
            return fallbackFactory.create(modelClass, extras);
        }
    }


    @Override
    public BaseViewModel create(Class modelClass) {
        // Keyed classes need extras, so this form reports failure through Logger2.fail and returns
        // null; other classes still reach the fallback.
        if (factories.containsKey(modelClass)) {
            Logger2.fail("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
            return null;
        } else {
            return fallbackFactory.create(modelClass);
        }
    }

}
