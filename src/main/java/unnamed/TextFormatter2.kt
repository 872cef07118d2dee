package unnamed

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

/**
 * Helpers of the generated parcel code (list header and item reads) and of preference reads.
 */
object TextFormatter2 {

    /** Writes the presence marker and the list's size, and returns the list's iterator. */
    @JvmStatic
    fun writeListHeader(parcel: Parcel, marker: Int, list: Collection<*>): Iterator<*> {
        parcel.writeInt(marker)
        parcel.writeInt(list.size)
        return list.iterator()
    }

    @JvmStatic
    fun writeListStart(parcel: Parcel, marker: Int, list: Collection<*>): Iterator<*> = writeListHeader(parcel, marker, list)

    @JvmStatic
    fun writeSizeAndIterate(parcel: Parcel, marker: Int, list: Collection<*>): Iterator<*> = writeListHeader(parcel, marker, list)

    /** Reads one element through the creator into the list and returns the next index. */
    @JvmStatic
    fun <T> readListItem(creator: Parcelable.Creator<T>, parcel: Parcel, list: MutableList<in T>, index: Int, step: Int): Int {
        list.add(creator.createFromParcel(parcel))
        return index + step
    }

    @JvmStatic
    fun <T> readIntoList(creator: Parcelable.Creator<T>, parcel: Parcel, list: MutableList<in T>, index: Int, step: Int): Int =
        readListItem(creator, parcel, list, index, step)

    @JvmStatic
    fun <T> readParcelableInto(creator: Parcelable.Creator<T>, parcel: Parcel, list: MutableList<in T>, index: Int, step: Int): Int =
        readListItem(creator, parcel, list, index, step)

    /** Reads a boolean from the named preferences file. */
    @JvmStatic
    fun readBooleanPreference(context: Context, file: String, mode: Int, key: String, defaultValue: Boolean): Boolean =
        context.getSharedPreferences(file, mode).getBoolean(key, defaultValue)

    /** Formats the first count arguments into the format text and shows it in the view. */
    @JvmStatic
    fun setFormattedText(args: Array<Any>, count: Int, format: String, view: android.widget.TextView) {
        view.text = String.format(format, *args.copyOf(count))
    }

    /** The same, formatted with the given locale. */
    @JvmStatic
    fun setFormattedText(args: Array<Any?>, count: Int, locale: java.util.Locale, format: String, view: android.widget.TextView) {
        view.text = String.format(locale, format, *args.copyOf(count))
    }
}
