package unnamed

/**
 * The events of an eSIM profile as the eSIM server reports them: each status the profile reached
 * (RELEASED, INSTALLED, ...) with its time.
 */
class ProfileEvents : LinkedHashMap<String, String>()
