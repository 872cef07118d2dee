package unnamed

import my.yes.myyes4g.model.PersonalIDType

/** A screen that offers the ID types (PlanListAdapter's ID type rows) and takes the one picked. */
interface PersonalIdTypeListener {
    fun onPersonalIdTypeSelected(personalIDType: PersonalIDType)

    /** The same choice under the name that the ID type rows' tap (PositionClickListener's kind 2) hands it by. */
    fun selectIdType(personalIDType: PersonalIDType) = onPersonalIdTypeSelected(personalIDType)
}
