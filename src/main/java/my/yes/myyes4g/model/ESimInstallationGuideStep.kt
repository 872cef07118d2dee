/*
 * Holds one eSim installation guide step: an Int icon, a title and a description.
 */
package my.yes.myyes4g.model

class ESimInstallationGuideStep(var icon: Int, var title: String, var desc:String)
