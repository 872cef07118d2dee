/*
 * Declares a class with a private constructor and no members beyond StringsBase.
 */
package kotlin.text

import unnamed.StringsBase

class StringsKt private constructor() : StringsBase()
