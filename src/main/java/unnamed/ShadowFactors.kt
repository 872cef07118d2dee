/*
 * Maps listed FactorKey entries to float factors: 1 for most, 0.01 for a, 0.4 for c and d.
 */
package unnamed

val FACTORS = mapOf(
    FactorKey.b to 1f,
    FactorKey.h to 1f,
    FactorKey.g to 1f,
    FactorKey.a to 0.01f,
    FactorKey.i to 1f,
    FactorKey.e to 1f,
    FactorKey.f to 1f,
    FactorKey.c to 0.4f,
    FactorKey.d to 0.4f,
)
