package my.yes.myyes4g.global

/**
 * Reported (not thrown) when a reload card PIN is refused.
 */
class QuickReloadCardFailedException : Exception()
