package unnamed

/** An error the profile screen shows in a dialog: its title and message. */
class ErrorEvent(val title: String?, val message: String?)
