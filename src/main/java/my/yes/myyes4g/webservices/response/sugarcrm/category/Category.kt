/*
 * Gson model for one ticket category entry with its value, case levels, type and project type.
 */
package my.yes.myyes4g.webservices.response.sugarcrm.category

import com.google.gson.annotations.SerializedName

class Category {
    @SerializedName("value")
    var value: String? = ""

    /**
     * JSON keys use snake_case with a _c suffix, mapped to camelCase properties.
     */
    @SerializedName("case_c")
    var caseC: String? = ""

    @SerializedName("sub_case_c")
    var subCaseC: String? = ""

    /**
     * level_1_c maps to level1C.
     */
    @SerializedName("level_1_c")
    var level1C: String? = ""

    @SerializedName("type")
    var type: String? = ""

    @SerializedName("project_type")
    var projectType: String? = ""
}
