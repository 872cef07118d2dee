@file:JvmName("DeclaredMembers")
package unnamed

// Served libraries' private and package-private members, reached by name: R8 had merged or inlined them into the app's
// classes (the library cases of its multi-role classes and their Parts files), and the served jars keep them hidden.

/** Calls [owner]'s declared method [name] (the one with as many parameters as [args]) on [target]; its own exception leaves as thrown. */
internal fun callDeclared(owner: Class<*>, target: Any?, name: String, vararg args: Any?): Any? = try {
    owner.declaredMethods.first { it.name == name && it.parameterCount == args.size }
        .apply { isAccessible = true }.invoke(target, *args)
} catch (e: java.lang.reflect.InvocationTargetException) {
    // The library's own exception (e.g. TaskDispatchRunnable's case 6's IllegalArgumentException) leaves as it would unmerged.
    throw e.targetException
}

/** Calls a (possibly non-public) method by name on [target]'s class chain. */
internal fun callMember(target: Any, name: String, vararg args: Any?): Any? {
    var c: Class<*>? = target.javaClass
    while (c != null) {
        c.declaredMethods.firstOrNull { it.name == name && it.parameterCount == args.size }
            ?.let { return callDeclared(c, target, name, *args) }
        c = c.superclass
    }
    throw NoSuchMethodException(name)
}

/** [owner]'s declared field [name], opened for reading and writing. */
internal fun fieldOf(owner: Class<*>, name: String): java.lang.reflect.Field = owner.getDeclaredField(name).apply { isAccessible = true }

/** The value of [owner]'s declared field [name] in [target] (null for a static one). */
internal fun fieldValue(owner: Class<*>, target: Any?, name: String): Any? = fieldOf(owner, name).get(target)

/** The value of a (non-public) field of [target]'s class chain, by name. */
internal fun fieldOf(target: Any, name: String): Any? {
    var c: Class<*>? = target.javaClass
    while (c != null) {
        c.declaredFields.firstOrNull { it.name == name }?.let { return it.apply { isAccessible = true }.get(target) }
        c = c.superclass
    }
    throw NoSuchFieldException(name)
}
