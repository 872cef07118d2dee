/*
 * Holds five shared VariantHolder constants, each built once in the static initializer from the
 * same first argument 8 and its own SpringConfig and ArgsDecoder. The SpringConfig arguments run
 * from 25 to 29 and the ArgsDecoder arguments from 15 to 19, with one consecutive pair per
 * constant in declaration order.
 */
package unnamed;

public abstract class AnimationSpecs2 {
    public static final VariantHolder fadeInSpec;
    public static final VariantHolder slideOutSpec;
    public static final VariantHolder slideInSpec;
    public static final VariantHolder fadeOutSpec;
    public static final VariantHolder scaleSpec;

    static {
        // Each constant gets fresh config objects, so no two holders share a SpringConfig or
        // ArgsDecoder instance.
        SpringConfig springConfig = new SpringConfig(25);
        ArgsDecoder argsDecoder = new ArgsDecoder(15);
        fadeInSpec = new VariantHolder(8, springConfig, argsDecoder);
        SpringConfig springConfig2 = new SpringConfig(26);
        ArgsDecoder argsDecoder2 = new ArgsDecoder(16);
        slideOutSpec = new VariantHolder(8, springConfig2, argsDecoder2);
        SpringConfig springConfig3 = new SpringConfig(27);
        ArgsDecoder argsDecoder3 = new ArgsDecoder(17);
        slideInSpec = new VariantHolder(8, springConfig3, argsDecoder3);
        SpringConfig springConfig4 = new SpringConfig(28);
        ArgsDecoder argsDecoder4 = new ArgsDecoder(18);
        fadeOutSpec = new VariantHolder(8, springConfig4, argsDecoder4);
        SpringConfig springConfig5 = new SpringConfig(29);
        ArgsDecoder argsDecoder5 = new ArgsDecoder(19);
        scaleSpec = new VariantHolder(8, springConfig5, argsDecoder5);
    }
}
