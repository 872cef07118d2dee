package unnamed

import android.content.Context
import android.widget.ArrayAdapter

/** The suggestions under an auto-complete field (addresses, schools or universities), shown as text. */
class UniversityAdapter(context: Context, val items: List<Any>, val kind: Int = 0) :
    ArrayAdapter<Any>(context, android.R.layout.simple_dropdown_item_1line, items)
