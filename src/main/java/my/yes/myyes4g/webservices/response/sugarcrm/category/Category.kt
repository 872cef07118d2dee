package my.yes.myyes4g.webservices.response.sugarcrm.category

import unnamed.ko4

/**
 * Every field defaults to an empty string rather than null.
 */
class Category {
    @ko4("value")
    var value: String? = ""

    @ko4("case_c")
    var caseC: String? = ""

    @ko4("sub_case_c")
    var subCaseC: String? = ""

    @ko4("level_1_c")
    var level1C: String? = ""

    @ko4("type")
    var type: String? = ""

    @ko4("project_type")
    var projectType: String? = ""
}
