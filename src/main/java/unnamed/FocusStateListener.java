/*
 * Callback with one method, onFocusChanged, that receives a FocusNode and a focus state.
 */
package unnamed;

public interface FocusStateListener {
    void onFocusChanged(FocusNode focusNode, androidx.compose.ui.focus.d focusState);
}
