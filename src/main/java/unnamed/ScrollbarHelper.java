package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list's scrollbar state, which case 3 of ScrollListenerAdapter reads and updates on each scroll (RecyclerView's own
 * fast scroller keeps the same state, in a class its package hides). Only the members that case uses.
 */
public final class ScrollbarHelper {
   public RecyclerView recyclerView;
   public int minVisibleSize;
   public int verticalViewSize;
   public int horizontalViewSize;
   public boolean verticallyScrollable;
   public boolean horizontallyScrollable;
   public int verticalThumbOffset;
   public int verticalThumbLength;
   public int horizontalThumbOffset;
   public int horizontalThumbLength;
   public int state;

   /** 0 hides the scrollbar, 1 shows it; the list redraws. */
   public void setState(int state) {
      this.state = state;
      recyclerView.invalidate();
   }
}
