package unnamed

/** A screen that the add-on list (AddonSelection) reports picks to: the recontract's extras step. */
interface OnAddonSelectionListener
