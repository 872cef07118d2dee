/*
 * Declares a class with a private constructor and no members beyond PathsBase.
 */
package kotlin.io.path

import unnamed.PathsBase

class PathsKt private constructor() : PathsBase()
