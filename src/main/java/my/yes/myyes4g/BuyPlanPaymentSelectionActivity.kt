/*
 * Declares an empty class with no members or behavior.
 */
package my.yes.myyes4g

class BuyPlanPaymentSelectionActivity {
}
