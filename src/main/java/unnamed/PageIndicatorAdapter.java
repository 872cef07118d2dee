/*
 * Keeps a carousel inbox message's page dots and text in step with the pager. The constructor
 * marks the first dot. Each page selection gives every dot one drawable, gives the selected dot
 * the other, and copies that page's title, body and their colours from the message's content list
 * into the holder's views. Scroll callbacks are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.clevertap.android.sdk.inbox.CTInboxMessage;
import com.clevertap.android.sdk.inbox.CTInboxMessageContent;

import java.util.ArrayList;

public final class PageIndicatorAdapter implements PageChangeListener {
    public final Context context;

    public final CarouselMessageViewHolder holder;

    public final ImageView[] imageViews;

    public final CTInboxMessage inboxMessage;

    /**
     * imageViews must hold at least one view, since the first one is set here.
     */
    public PageIndicatorAdapter(Context context, CarouselMessageViewHolder holder, ImageView[] imageViews, CTInboxMessage inboxMessage) {
        this.context = context;
        this.holder = holder;
        this.imageViews = imageViews;
        this.inboxMessage = inboxMessage;
        // The first page starts out as the selected one.
        ImageView firstView = imageViews[0];
        Resources resources = context.getResources();
        ThreadLocal localCache = ColorResolver.localCache;
        firstView.setImageDrawable(resources.getDrawable(2131230933, null));
    }

    @Override
    public final void onPageScrolled(float f, int i) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageSelected(int i) {
        CarouselMessageViewHolder carouselMessageViewHolder = this.holder;
        TextView textView = carouselMessageViewHolder.bodyView;
        TextView textView2 = carouselMessageViewHolder.titleView;
        // Resetting every dot first leaves only the new page's dot marked; for example, moving
        // from page 0 to page 2 of three leaves just dot 2 marked.
        for (ImageView imageView : this.imageViews) {
            Resources resources = this.context.getResources();
            ThreadLocal localCache = ColorResolver.localCache;
            imageView.setImageDrawable(resources.getDrawable(2131230934, null));
        }
        Resources resources = this.context.getResources();
        ThreadLocal localCache = ColorResolver.localCache;
        this.imageViews[i].setImageDrawable(resources.getDrawable(2131230933, null));
        CTInboxMessage cTInboxMessage = this.inboxMessage;
        ArrayList<CTInboxMessageContent> arrayList = cTInboxMessage.j;
        java.util.ArrayList<CTInboxMessageContent> arrayList2 = cTInboxMessage.j;
        // Page index i must be valid in both imageViews and the content list; the colour strings
        // go through Color.parseColor, which throws on an unparsable value.
        textView2.setText(arrayList.get(i).m);
        textView2.setTextColor(Color.parseColor(arrayList2.get(i).n));
        textView.setText(arrayList2.get(i).j);
        textView.setTextColor(Color.parseColor(arrayList2.get(i).k));
    }

}
