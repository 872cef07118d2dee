package my.yes.myyes4g.utils

import java.util.Calendar

/**
 * What a MyKad number (YYMMDD-PB-###G, 12 digits) tells of its holder, in the forms the customer
 * records (Crestel) take: the sex from the last digit (odd: Male, even: Female) and the date of
 * birth from the first six digits as dd/MM/yyyy (a year above this year's two digits is of the 1900s).
 */
object CrestelMappers {
    @JvmStatic
    fun toCrestelSex(myKadNumber: String): String = if (myKadNumber.last().digitToInt() % 2 == 1) "Male" else "Female"

    @JvmStatic
    fun toCrestelDateOfBirth(myKadNumber: String): String {
        val yy = myKadNumber.substring(0, 2).toInt()
        val century = if (yy > Calendar.getInstance().get(Calendar.YEAR) % 100) 1900 else 2000
        return myKadNumber.substring(4, 6) + "/" + myKadNumber.substring(2, 4) + "/" + (century + yy)
    }
}
