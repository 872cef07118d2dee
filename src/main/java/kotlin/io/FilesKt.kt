/*
 * Declares a class with a private constructor and no members beyond FilesBase.
 */
package kotlin.io

import unnamed.FilesBase

class FilesKt private constructor() : FilesBase()
