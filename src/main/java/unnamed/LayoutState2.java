/*
 * Holds the cursor and spacing values used while laying out RecyclerView items. When scrapList is
 * set, next picks the view at currentPosition from it and then moves the cursor with
 * assignPositionFromScrapList. Otherwise it takes the view from the recycler and steps
 * currentPosition by itemDirection. A currentPosition of -1 means the scrap list has no further
 * item in the layout direction.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class LayoutState2 {
    public boolean infinite;
    public int available;
    public int startLine;
    public int currentPosition;
    /**
     * Multiplied into position differences so that a distance ahead in either layout direction
     * comes out non-negative.
     */
    public int itemDirection;
    public int endLine;
    public int layoutDirection;
    public int offset;
    public int scrollingOffset;
    public int extraSpace;
    /**
     * When non-null, next reads views only from this list and never calls the recycler.
     */
    public List scrapList;
    public boolean preLayout;

    // Moves currentPosition to the closest scrap item ahead in the item direction, or to -1 if there is none
    public final void assignPositionFromScrapList(View view)
    {
        boolean notCurrentView;
        View closestView;
        int result;
        int index, minimum, scrapListSize;
        ItemLayoutParams layoutParams;
        androidx.recyclerview.widget.q currentScrap;

        scrapListSize = scrapList.size();
        closestView = null;
        minimum = Integer.MAX_VALUE;

        for (index=0; index<scrapListSize; index++)
        {
            currentScrap = (androidx.recyclerview.widget.q) scrapList.get(index);
            layoutParams = (ItemLayoutParams) currentScrap.itemView.getLayoutParams();

            // make sure that the current scrap item is not the current view
            // and that the scrap item has not been removed
            notCurrentView = (currentScrap.itemView != view);
            if ( !(notCurrentView && !layoutParams.viewHolder.isRemoved()) ) continue;

            // With currentPosition 5 and itemDirection -1, a scrap item at 3 gives (3-5)*-1 = 2
            // and counts as ahead, while one at 7 gives -2 and is skipped.
            result = (layoutParams.viewHolder.getLayoutPosition() - currentPosition) * itemDirection;
            if ( !(result>=0) ) continue;

            if ( result < minimum )
            {
                closestView = currentScrap.itemView;
                // Distance 0 is an exact match at the cursor, so the scan stops early.
                if ( result == 0 ) break;
                minimum = result;
            }
        }
        if ( closestView == null )
        {
            currentPosition = -1;
        }
        else {
            currentPosition = ((ItemLayoutParams)closestView.getLayoutParams()).viewHolder.getLayoutPosition();
        }
    }

    // Returns the next view, taken from the scrap list when there is one, else from the recycler
    public final View next(androidx.recyclerview.widget.l recycler)
    {
        if ( scrapList != null)
        {
            int index, size;
            ItemLayoutParams layoutParams;
            View currentView;

            size = scrapList.size();
            index = 0;
            while (index < size)
            {
                currentView = ((androidx.recyclerview.widget.q) scrapList.get(index)).itemView;
                layoutParams = (ItemLayoutParams) currentView.getLayoutParams();
                // Only a view that is not removed and sits exactly at the cursor is returned.
                if ( ( !layoutParams.viewHolder.isRemoved() ) && currentPosition == layoutParams.viewHolder.getLayoutPosition() )
                {
                    // The returned view is excluded by identity, so the cursor moves to the
                    // nearest other scrap item.
                    assignPositionFromScrapList(currentView);
                    return currentView;
                }
                index++;
            }
            // With a scrap list, a missing position yields null rather than falling back to the
            // recycler.
            return null;
        }
        View nextView = recycler.d(currentPosition);
        // The cursor advances after the fetch, so the next call asks for the following position.
        currentPosition += itemDirection;
        return nextView;
    }
}
