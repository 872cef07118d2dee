/*
 * Holds a kind, an untyped storage and a size whose meanings depend on the constructor used. Each
 * method group casts storage to its own type: a LongArray id set, a CharArray text buffer,
 * AlertParams for a dialog, a map of weak-reference lists, a DispatchWrapper cache, a TaskQueue2
 * or a BottomSheetBehavior. A method from another group throws ClassCastException. The id set and
 * the buffer use size as the number of used slots.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.app.AlertController.RecycleListView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.File
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.Collections

class MixedStateHolder : OnViewClickListener {

    var kind: Int = 0
    var storage: Any? = null
    var size: Int = 0

    /**
     * Kind 7 starts an empty map for addReference, with size counting calls toward the next sweep.
     * Any other value gets an immutable one-element list holding null, with size 1.
     */
    constructor(initialCapacity: Int, flags: Byte) {
        kind = initialCapacity
        when (initialCapacity) {
            7 -> storage = LinkedHashMap<Any, Any>()
            else -> {
                size = 1
                storage = Collections.singletonList<Any?>(null)
            }
        }
    }

    companion object {
        @JvmStatic
        fun deleteDatabaseFile(path: String) {
            if (!path.equals(":memory:", ignoreCase = true)) {
                if (path.trim { it <= ' ' }.length == 0) {
                    return
                }
                Log.w("SupportSQLite", "deleting the database file: $path")
                try {
                    SQLiteDatabase.deleteDatabase(File(path))
                } catch (e: Exception) {
                    Log.w("SupportSQLite", "delete failed: ", e)
                }
            }
        }
    }

    constructor(value: Int, kindType: Int, s: Any?) {
        kind = kindType
        storage = s
        size = value
    }

    constructor(value: Int, serializable: Serializable, kindType: Int) {
        kind = kindType
        size = value
        storage = serializable
    }

    /**
     * Kind 8 leaves storage null for the TaskQueue2 constructor to fill. Other ids wrap value in a
     * DispatchWrapper and keep it in size as putPair's limit.
     */
    constructor(value: Int, id: Int) {
        kind = id
        when (id) {
            8 -> {
                size = value
            }
            else -> {
                val wrapper = DispatchWrapper(value)
                size = value
                storage = wrapper
            }
        }
    }

    constructor(s: TaskQueue2, n: Int) : this(n, 8) {
        storage = s
    }

    /**
     * The theme is resolved twice, the second time from the first result. The first result is kept
     * in size for the AlertDialog constructor in buildDialog.
     */
    constructor(context: Context) {
        kind = 0
        val theme = AlertDialog.resolveDialogTheme(context, 0)
        storage = AlertParams(
            ContextThemeWrapper(
                context,
                AlertDialog.resolveDialogTheme(context, theme)
            )
        )
        size = theme
    }

    constructor(list: ArrayList<*>) {
        kind = 2
        size = 0
        storage = list
    }

    constructor(value: Int, ch: Char) {
        kind = value
    }

    /**
     * Ids stay unique. A full array grows to the larger of index + 1 and twice its length; for
     * example, size 4 in 4 slots grows to 8 before slot 4 is written.
     */
    fun addId(value: Long) {
        if (!containsId(value)) {
            val index = size
            var arr = storage as LongArray
            size = index + 1
            if (index >= arr.size) {
                arr = arr.copyOf(
                    maxOf(index + 1, arr.size * 2)
                )
                storage = arr
            }
            arr[index] = value
        }
    }

    fun putPair(value: String, pair: Pair<*, *>): Boolean {
        // A pair over the size limit is not stored, and any old value under that key is removed as
        // well, so no stale value is kept for it.
        if (LocaleUtils.sizeOf(pair) > size) {
            this.removePair(value)
            return false
        }
        val wrapper = storage as DispatchWrapper
        (wrapper.target as LinkedCache).put(value, pair)
        return true
    }

    override fun onButtonClick(view: View): Boolean {
        val behavior = storage as BottomSheetBehavior<*>
        behavior.H(size)
        return true
    }

    /**
     * Here size counts calls. The call that finds 10 sweeps and resets it to 0, so a sweep runs
     * every 11th call. Lists of zero or one entry are dropped when that entry is absent or its
     * referent is cleared.
     */
    fun trimExpiredRefs() {
        val count = size
        size = count + 1
        if (count >= 10) {
            size = 0
            val map = storage as LinkedHashMap<CompositeKey, ArrayList<WeakRefEntry>>
            val iterator = map.values.iterator()
            while (iterator.hasNext()) {
                val list = iterator.next()
                if (list.size <= 1) {
                    val entry = CollectionUtils.firstOrNull(list)
                    if (entry?.ref?.get() == null) {
                        iterator.remove()
                    }
                    continue
                }

                val total = list.size
                var removedCount = 0
                // Removals shift later items left, hence index = i - removedCount. For example,
                // [a, x, y, d] with x and y cleared checks indices 0, 1, 1, 1 and keeps [a, d].
                for (i in 0 until total) {
                    val index = i - removedCount
                    val entry = list[index]
                    if (entry.ref.get() == null) {
                        list.removeAt(index)
                        removedCount++
                    }
                }

                if (list.isEmpty()) {
                    iterator.remove()
                }
            }
        }
    }

    fun containsId(value: Long): Boolean {
        for (i in 0 until size) {
            val arr = storage as LongArray
            if (arr[i] == value) {
                return true
            }
        }
        return false
    }

    fun buildDialog(): AlertDialog {
        val params = storage as AlertParams
        val dialog = AlertDialog(params.context, size)
        val view = params.customView
        val controller = dialog.controller

        // A custom title view replaces both the title and the icon. Button ids -1, -2 and -3 are
        // DialogInterface's positive, negative and neutral buttons.
        if (view != null) {
            controller.customTitleView = view
        } else {
            val title = params.title
            if (title != null) {
                controller.title = title
                val titleTv = controller.titleView
                if (titleTv != null) {
                    titleTv.setText(title)
                }
            }

            val icon = params.icon
            if (icon != null) {
                controller.icon = icon
                val iconView = controller.iconView
                if (iconView != null) {
                    iconView.setVisibility(0)
                    iconView.setImageDrawable(icon)
                }
            }
        }

        val message = params.message
        if (message != null) {
            controller.message = message
            val messageTv = controller.messageView
            if (messageTv != null) {
                messageTv.setText(message)
            }
        }

        params.positiveButtonText?.let {
            controller.setButton(-1, it, params.positiveButtonListener)
        }
        params.negativeButtonText?.let {
            controller.setButton(-2, it, params.negativeButtonListener)
        }
        params.neutralButtonText?.let {
            controller.setButton(-3, it, params.neutralButtonListener)
        }

        // The list exists only when an adapter is set. Choice mode 1 is
        // ListView.CHOICE_MODE_SINGLE.
        if (params.adapter != null) {
            val listView = params.inflater.inflate(controller.listLayout, null) as RecycleListView
            val layout = if (params.isSingleChoice) {
                controller.singleChoiceLayout
            } else {
                controller.multiChoiceLayout
            }

            val adapter = params.adapter ?: SimpleListAdapter(
                params.context,
                layout,
                android.R.id.text1,
                null
            )
            controller.listAdapter = adapter
            controller.checkedItem = params.checkedItem

            if (params.onItemClickListener != null) {
                listView.setOnItemClickListener(ItemClickHandler(params, controller))
            }

            if (params.isSingleChoice) {
                listView.setChoiceMode(1)
            }

            controller.listView = listView
        }

        params.view?.let {
            controller.customView = it
            controller.viewSpacingSpecified = false
        }

        // Cancel on touch outside is enabled only for a cancelable dialog. The cancel and dismiss
        // listeners are cleared to null.
        dialog.setCancelable(params.cancelable)
        if (params.cancelable) {
            dialog.setCanceledOnTouchOutside(true)
        }

        dialog.setOnCancelListener(null)
        dialog.setOnDismissListener(null)

        params.onKeyListener?.let {
            dialog.setOnKeyListener(it)
        }

        return dialog
    }

    /**
     * The buffer grows when its length is at most the sum, to the larger of the sum and twice
     * startSize. For example, 10 used chars plus 6 in a 16-char array grows it to 20.
     */
    fun ensureCapacity(startSize: Int, sizeToAdd: Int) {
        val currentChar = storage as CharArray
        val minChar = sizeToAdd + startSize
        if (currentChar.size <= minChar) {
            storage = currentChar.copyOf(
                maxOf(minChar, startSize * 2)
            )
        }
    }

    fun scheduleTask(scheduledTask: ScheduledTask, startIndex: Int, timeout: Int) {
        val callbackQueue = storage as TaskQueue2
        callbackQueue.enqueue(TaskWrapper(scheduledTask), startIndex, timeout)
    }

    fun releaseBuffer() {
        val pool = CallbackQueue.shared
        val arr = storage as CharArray
        // The read and update of the pool happen inside one lock, so concurrent releases cannot
        // both pass the limit check.
        synchronized(pool) {
            val pooledChars = pool.charCount
            // Return the buffer to the shared pool only while it stays under the limit
            if (arr.size + pooledChars < BufferLimits.maxPoolChars) {
                pool.charCount = pooledChars + arr.size
                pool.arrays.addLast(arr)
            }
        }
    }

    fun removePair(value: String): Any? {
        val wrapper = storage as DispatchWrapper
        return (wrapper.target as LinkedCache).remove(value)
    }

    /**
     * Only the first match is removed: later ids shift one slot left and size shrinks, while the
     * array keeps its length. For example, [3, 5, 7] without 5 becomes [3, 7].
     */
    fun removeId(value: Long) {
        val count = size
        for (i in 0 until count) {
            val arr = storage as LongArray
            if (value == arr[i]) {
                val newSize = size - 1
                for (j in i until newSize) {
                    val arr = storage as LongArray
                    arr[j] = arr[j + 1]
                }
                size--
                break
            }
        }
    }

    /**
     * Lists are kept in descending revision order. The new entry goes before the first entry at or
     * below revision, replacing it if it refers to the same owner; otherwise it goes at the end.
     * For example, [9, 5, 2] plus a new owner at 5 becomes [9, 5 new, 5, 2].
     */
    fun addReference(key: CompositeKey, value: CacheOwner, extra: Map<*, *>, revision: Long) {
        val map = storage as LinkedHashMap<CompositeKey, ArrayList<WeakRefEntry>>
        val list = map.getOrPut(key) { ArrayList() }

        val entry = WeakRefEntry(WeakReference(value), extra, revision)

        if (list.isNotEmpty()) {
            val size = list.size
            var placed = false
            for (i in 0 until size) {
                val existing = list[i]
                if (revision >= existing.timestamp) {
                    if (existing.ref.get() == value) {
                        list[i] = entry
                    } else {
                        list.add(i, entry)
                    }
                    placed = true
                    break
                }
            }
            if (!placed) {
                list.add(entry)
            }
        } else {
            list.add(entry)
        }

        trimExpiredRefs()
    }

    /**
     * These values are only stored; they take effect at the next buildDialog or showDialog.
     */
    fun setNegativeButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) {
        val params = storage as AlertParams
        params.negativeButtonText = text
        params.negativeButtonListener = listener
    }

    fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) {
        val params = storage as AlertParams
        params.positiveButtonText = text
        params.positiveButtonListener = listener
    }

    fun showDialog(): AlertDialog {
        val dialog = buildDialog()
        dialog.show()
        return dialog
    }

    /**
     * The chars are copied starting at offset size. For example, "abc" on 2 used chars fills slots
     * 2 to 4, and size becomes 5.
     */
    fun appendString(value: String) {
        val startIndex = value.length
        if (startIndex == 0) return

        ensureCapacity(size, startIndex)

        val resultArray = storage as CharArray
        val currentSize = size

        value.toCharArray(
            destination = resultArray,
            destinationOffset = currentSize,
            startIndex = 0,
            endIndex = value.length
        )
        size += startIndex
    }

    /**
     * Kind 5 returns the first size chars of the buffer; other kinds use Object's toString.
     */
    override fun toString(): String {
        return when (kind) {
            5 -> {
                val source = storage as CharArray
                String(source, 0, size)
            }
            else -> super.toString()
        }
    }
}
