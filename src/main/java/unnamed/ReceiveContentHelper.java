/*
 * Inserts a content payload's clip items into a TextView's editable text, except for payloads with
 * source 2, which are returned unchanged. The receiver must be a TextView holding an Editable, or
 * the casts throw. Each item becomes plain or styled text according to the flags; the first
 * non-null text replaces the current selection and each later one is added after a newline at the
 * selection end. Handled payloads return null.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class ReceiveContentHelper {

  public static ContentInfo2 receiveContent(View receiverView, ContentInfo2 payload) {
    String tag = "ReceiveContent";
    if (Log.isLoggable(tag, 3)) {
      Log.d(tag, "onReceive: " + payload);
    }
    ContentPayload compat = payload.compat;
    if (compat.getSource() == 2) {
      return payload;
    }
    ClipData clip = compat.getClip();
    int flags = compat.getFlags();
    TextView view = (TextView) receiverView;
    Editable editable = (Editable) view.getText();
    Context context = view.getContext();
    boolean didFirst = false;
    for (int i = 0; i < clip.getItemCount(); i++) {
      ClipData.Item item = clip.getItemAt(i);
      CharSequence text;
      // Flag 1 requests plain text without styling spans
      if ((flags & 1) != 0) {
        text = item.coerceToText(context);
        if (text instanceof Spanned) {
          text = text.toString();
        }
      } else {
        text = item.coerceToStyledText(context);
      }
      if (text != null) {
        if (!didFirst) {
          // start and end are the smaller and larger selection bound, clamped at 0: a selection
          // from 5 back to 2 gives 2 and 5, and a missing selection (-1) gives 0 and 0.
          int start = Math.max(0, Math.min(Selection.getSelectionStart(editable), Selection.getSelectionEnd(editable)));
          int end = Math.max(0, Math.max(Selection.getSelectionStart(editable), Selection.getSelectionEnd(editable)));
          Selection.setSelection(editable, end);
          editable.replace(start, end, text);
          didFirst = true;
        } else {
          editable.insert(Selection.getSelectionEnd(editable), "\n");
          editable.insert(Selection.getSelectionEnd(editable), text);
        }
      }
    }
    return null;
  }
}
