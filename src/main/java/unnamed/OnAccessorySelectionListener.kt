package unnamed

/** A screen that the accessory list (AccessorySelection) reports picks to: the recontract's extras step. */
interface OnAccessorySelectionListener
