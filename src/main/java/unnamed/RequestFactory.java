package unnamed;

/**
 * Builds a VectorizedSpec from the given VariantHolder.
 */
public interface RequestFactory extends iu1 {

   VectorizedSpec createRequest(VariantHolder holder);
}
