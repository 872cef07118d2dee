package unnamed

import android.os.Bundle

// R8-merged library internals (a content holder's adapter, a restartable task, a settings owner whose ids are random
// UUIDs, a saved-state provider's entry): no file holds them and no served jar has them under a public name; only
// ActionDispatcher's cases 13, 16, 18 and its default reach them.

class ContentHolder

class ContentHolderAdapter(val holder: ContentHolder)

interface ResettableTask {
    fun stop()
    fun start()
}

class UnitSettings

class SavedStateEntry(val writer: Writer?) {
    fun interface Writer {
        fun writeTo(bundle: Bundle)
    }
}
