/*
 * Pairs an Int icon with one line of detail text for a step.
 */
package my.yes.myyes4g.model

class EtcStep(var icon: Int, var detail: String)
