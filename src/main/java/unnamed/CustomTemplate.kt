/*
 * Holds a custom in-app template's name, source, visual flag, arguments and type. Equality and
 * hash use only the name, so two templates with the same name but different arguments count as
 * equal.
 */
package unnamed

import com.clevertap.android.sdk.inapp.customtemplates.CustomTemplateType
import java.util.ArrayList

class CustomTemplate(
    @JvmField val name: String,
    @JvmField val source: TemplateSource,
    @JvmField val isVisual: Boolean,
    @JvmField val args: ArrayList<Any?>,
    @JvmField val type: CustomTemplateType,
    // accepted by the constructor but not stored
    reserved: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means a subclass instance never equals a CustomTemplate.
        if (other?.javaClass != CustomTemplate::class.java) return false
        val that = other as CustomTemplate
        return name == that.name
    }

    override fun hashCode():  Int = name.hashCode()

    override fun toString():  String =
        "CustomTemplate {\nname = $name,\nisVisual = $isVisual,\ntype = $type,\nargs = {\n" +
            args.joinToString(",\n", transform = FloatingLabel(18)) +
            "\n}}"
}
