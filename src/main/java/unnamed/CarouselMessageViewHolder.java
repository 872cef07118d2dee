/*
 * Binds a carousel inbox message to its row. Title, body and time are filled from the first
 * content entry and the row background is set. A CarouselPagerAdapter is attached to the pager,
 * and one indicator dot is built per content entry, with the first dot marked. A click listener is
 * set on the whole container. The base bindMessage runs first, and listenerReference is read only
 * after it returns.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.clevertap.android.sdk.inbox.CTCarouselViewPager;
import com.clevertap.android.sdk.inbox.CTInboxMessage;
import com.clevertap.android.sdk.inbox.CTInboxMessageContent;

import java.util.ArrayList;

public final class CarouselMessageViewHolder extends InboxMessageViewHolder {

    public final TextView bodyView;
    public final LinearLayout dotsContainer;
    public final RelativeLayout itemContainer;
    public final CTCarouselViewPager carouselPager;
    public final TextView timeView;
    public final TextView titleView;

    public CarouselMessageViewHolder(final View itemView) {
        super(itemView);
        carouselPager = (CTCarouselViewPager) itemView.findViewById(2131362604);
        dotsContainer = (LinearLayout) itemView.findViewById(2131363404);
        titleView = (TextView) itemView.findViewById(2131362928);
        bodyView = (TextView) itemView.findViewById(2131362927);
        timeView = (TextView) itemView.findViewById(2131363595);
        itemContainer = (RelativeLayout) itemView.findViewById(2131361980);
    }

    @Override
    public final void bindMessage(final CTInboxMessage message, final InboxMessageListener listener,
                     final int position) {
        // Runs before anything else here; the click listener below uses the listener taken from
        // listenerReference afterwards, not the listener parameter.
        super.bindMessage(message, listener, position);
        final InboxMessageListener iml = (InboxMessageListener) listenerReference.get();
        final CTCarouselViewPager pager = carouselPager;
        // The application context is used for the pager adapter, the dots and the drawable lookup,
        // so none of them holds on to the activity.
        final Context context = listener.getActivity().getApplicationContext();
        final ArrayList<CTInboxMessageContent> contentList = message.j;
        // The message needs at least one content entry: an empty list throws
        // IndexOutOfBoundsException here, and the dot array below would also be empty.
        final CTInboxMessageContent content = contentList.get(0);
        //initialize views
        final TextView titleText = titleView;
        titleText.setVisibility(View.VISIBLE);
        final TextView bodyText = bodyView;
        bodyText.setVisibility(View.VISIBLE);

        titleText.setText(content.m);
        // Color.parseColor throws IllegalArgumentException on an unparsable colour string, so
        // content.n, content.k and message.b must all be valid colour strings.
        titleText.setTextColor(Color.parseColor(content.n));
        bodyText.setText(content.j);
        bodyText.setTextColor(Color.parseColor(content.k));
        // The icon is hidden when message.k is true and shown otherwise; both branches set it, so
        // a recycled row never keeps the previous message's state.
        if (message.k) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
        }



        final TextView timeText = timeView;
        timeText.setVisibility(View.VISIBLE);
        timeText.setText(formatTime(message.g));
        // The time label uses the same colour field, content.n, as the title rather than a colour
        // of its own.
        timeText.setTextColor(Color.parseColor(content.n));

        final String bgColor = message.b;
        //set background color
        itemContainer.setBackgroundColor(Color.parseColor(bgColor));

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pager.getLayoutParams();

        final CarouselPagerAdapter adapter = new CarouselPagerAdapter(context, listener, message, params, position);
        pager.setAdapter(adapter);

        final int numDots = contentList.size();
        final LinearLayout layout = dotsContainer;
        // Old dots are cleared so that rebinding this holder does not add a second row of dots
        // after the previous message's.
        if(layout.getChildCount() > 0){
            layout.removeAllViews();
        }
        // One dot per content entry, so the dot count matches the number of pages the adapter is
        // built from.
        final ImageView[] dotsImage = new ImageView[numDots];
        populateDots(dotsImage, numDots, context, layout);
        Resources resources = context.getResources();
        ThreadLocal cache = FontResources.threadLocalCache;
        // Relies on populateDots having filled index 0. Only this first dot gets the distinct
        // drawable, which marks the pager's starting page.
        dotsImage[0].setImageDrawable(resources.getDrawable(2131230933, null));

        // The indicator gets this holder, the dot array and the message, so page changes can be
        // reflected on these same dots.
        PageIndicatorAdapter pager_indicator = new PageIndicatorAdapter(listener.getActivity().getApplicationContext(), this, dotsImage, message);

        pager.b(pager_indicator);


        // The click target is the whole item container, and it gets the position, message,
        // listener and pager so a click can be related to the page shown.
        itemContainer.setOnClickListener(new CarouselClickListener(position, message, iml, pager));
        bindActions(message, position);

    }

}
