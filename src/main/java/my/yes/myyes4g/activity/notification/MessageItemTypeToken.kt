package my.yes.myyes4g.activity.notification

import com.google.gson.reflect.TypeToken
import java.util.HashMap

/**
 * Subclassing keeps the HashMap type arguments available to Gson at runtime.
 */
class MessageItemTypeToken : TypeToken<HashMap<String?, Any?>?>()
