/*
 * Function1 bound to one CleverTapInstanceConfig, whose mode picks the argument type. Mode 0 takes
 * a String, checks that it is non-null and returns a new CleverTapTask for the config. Any other
 * mode takes a Context and returns the CleverTap APIs from CleverTapApiProvider for that context
 * and config.
 */
package unnamed;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

import kotlin.jvm.functions.Function1;

public final class ConfigInitializerLambda implements Function1 {

    public final int mode;

    public final CleverTapInstanceConfig config;

    public ConfigInitializerLambda(CleverTapInstanceConfig cleverTapInstanceConfig, int i) {
        this.mode = i;
        this.config = cleverTapInstanceConfig;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        CleverTapInstanceConfig cleverTapInstanceConfig = this.config;
        switch (i) {
            case 0:
                ((String) obj).getClass();
                return new CleverTapTask(cleverTapInstanceConfig);
            default:
                Context context = (Context) obj;
                // getClass() throws a NullPointerException here when the stored config is null,
                // before the provider is called.
                cleverTapInstanceConfig.getClass();
                return CleverTapApiProvider.Companion.getCleverTapAPIs(context, cleverTapInstanceConfig);
        }
    }
}
