/*
 * Pointer hover-icon modifier node that applies an icon when G0 receives one. It reads the icon
 * service from a composition local and, only if one is present, sets the icon on that service's
 * owner view, using a default icon when given null.
 */
package unnamed;

public final class HoverIconModifier extends androidx.compose.ui.input.pointer.b {
    @Override
    public final Object i() {
        return "androidx.compose.ui.input.pointer.PointerHoverIcon";
    }

    @Override
    public final void G0(Constants2 pointerIcon) {
        IconService iconService = (IconService) AppHelpers.currentCompositionLocal(this, androidx.compose.ui.platform.l.u);
        if (iconService != null) {
            AndroidIconService androidIconService = (AndroidIconService) iconService;
            if (pointerIcon == null) {
                pointerIcon = CollectionUtils2.DEFAULT_POINTER_ICON;
            }
            PointerIconSetter.INSTANCE.setIcon(androidIconService.ownerView, pointerIcon);
        }
    }
}
