/*
 * When Html parsing opens a ContentHandlerReplacementTag, replaces the reader's content handler
 * with a ReplacementContentHandler that wraps the old handler and the output. Later parse events
 * go to the wrapper, while other tags and closing tags are ignored.
 */
package unnamed

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

class ReplacementTagHandler : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String?, output: Editable?, reader: XMLReader?) {
        if (reader != null && output != null && opening && tag == "ContentHandlerReplacementTag") {
            val originalContentHandler = reader.contentHandler;
            val wrappedContentHandler = ReplacementContentHandler(originalContentHandler, output);
            reader.contentHandler = wrappedContentHandler;
        }
    }

}
