package unnamed;

import my.yes.myyes4g.swiperecyclerview.SwipeHorizontalMenuLayout;

/** One inbox row: the swipe layout with the message content and its two side menus. */
public final class MessageRowBinding {
    public final SwipeHorizontalMenuLayout root;
    public final ViewGroupBinding content;
    public final MenuBinding firstMenu;
    public final MenuBinding secondMenu;
    public final SwipeHorizontalMenuLayout swipeLayout;

    public MessageRowBinding(SwipeHorizontalMenuLayout root, ViewGroupBinding content, MenuBinding firstMenu,
                             MenuBinding secondMenu, SwipeHorizontalMenuLayout swipeLayout) {
        this.root = root;
        this.content = content;
        this.firstMenu = firstMenu;
        this.secondMenu = secondMenu;
        this.swipeLayout = swipeLayout;
    }
}
