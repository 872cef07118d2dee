/*
 * A single BaseAdapter serves several spinner lists. The constructor fixes adapterType, which
 * decides how each element is cast, which row layout and holder class are used, and which colours
 * apply. getView inflates a row once, keeps a holder in its tag for recycled rows, then sets the
 * row's text and default colours. While selectedPosition is 1, every row bound gets the highlight
 * background, text colour and font. getCount, getItem and getItemId read the same list.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity;
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList;
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.DataList;
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList;

/**
 * One adapter for several row kinds chosen by adapterType: 0 DataList, 1 MasterList, 2
 * FpxDataList, 3 CharSequence, 4 and above delivery-address strings.
 */
public final class SpinnerListAdapter extends BaseAdapter {
	/**
	 * Used to resolve colours and fonts. For type 4 and above it must be a
	 * DeliveryAddressActivity.
	 */
	public final Context context;
	public final LayoutInflater inflater;
	/**
	 * The caller's list itself, not a copy, so changes made by the caller show once the adapter is
	 * told its data changed.
	 */
	public final List items;
	/**
	 * Starts at -1; getView applies highlighted styling only when this equals 1.
	 */
	public int selectedPosition;
	/**
	 * Final, so every row this adapter creates carries the holder class of one type.
	 */
	public final int adapterType;

	/**
	 * getView's default branch casts the context to DeliveryAddressActivity, so type 4 needs it.
	 */
	public SpinnerListAdapter(DeliveryAddressActivity context, ArrayList list) {
		// Java picks this overload only when the argument's static type is
		// DeliveryAddressActivity. The same activity passed through a plain Context reference gets
		// type 3.
		adapterType = 4;
		this.context = context;
		items = list;
		LayoutInflater from = LayoutInflater.from(context);
		inflater = from;
		selectedPosition = -1;
	}

	/**
	 * Type 3 rows show the list elements as CharSequence text.
	 */
	public SpinnerListAdapter(Context context, ArrayList list) {
		adapterType = 3;
		this.context = context;
		items = list;
		LayoutInflater from = LayoutInflater.from(context);
		inflater = from;
		selectedPosition = -1;
	}

	/**
	 * Values other than 1 and 2 take the default branch; any value above 3 makes getView cast the
	 * context to DeliveryAddressActivity and the list to ArrayList.
	 */
	public SpinnerListAdapter(Context context, List list, int i) {
		this.adapterType = i;
		// All three branches assign the same three fields, so the value chosen changes nothing
		// here beyond adapterType. Type 0 goes through the default branch.
		switch (i) {
			case 1:
				this.context = context;
				this.items = list;
				LayoutInflater from2 = LayoutInflater.from(context);
				this.inflater = from2;
				this.selectedPosition = -1;
				return;
			case 2:
				this.context = context;
				this.items = list;
				this.selectedPosition = -1;
				LayoutInflater from3 = LayoutInflater.from(context);
				this.inflater = from3;
				return;
			default:
				this.context = context;
				this.items = list;
				this.selectedPosition = -1;
				LayoutInflater from = LayoutInflater.from(context);
				this.inflater = from;
				return;
		}
	}

	@Override
	public final int getCount() {
		// Each type returns the list's size, so an empty list gives a spinner with no rows.
		switch (adapterType) {
			case 0:
				return items.size();
			case 1:
				return items.size();
			case 2:
				return items.size();
			case 3:
				return items.size();
			// Types 4 and above need an ArrayList here, or the cast throws ClassCastException.
			default:
				return ((ArrayList) items).size();
		}
	}

	@Override
	public final Object getItem(int i) {
		// The element is returned uncast, so a wrong element type only surfaces in getView. An
		// index outside the list throws from the list itself.
		switch (adapterType) {
			case 0:
				return items.get(i);
			case 1:
				return items.get(i);
			case 2:
				return items.get(i);
			case 3:
				return items.get(i);
			default:
				return ((ArrayList) items).get(i);
		}
	}

	@Override
	public final long getItemId(int i) {
		// Boxing and unboxing give back i unchanged, so row 3 has id 3 for every type.
		switch (adapterType) {
			case 0:
				// Ids are row positions, so they do not stay with an item when the list changes.
				return Long.valueOf(i).longValue();
			case 1:
				return Long.valueOf(i).longValue();
			case 2:
				return Long.valueOf(i).longValue();
			case 3:
				return Long.valueOf(i).longValue();
			default:
				return Long.valueOf(i).longValue();
		}
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewGroup) {
		int type = adapterType;
		List list = items;
		LayoutInflater layoutInflater = inflater;
		Context ctx = context;
		// Stays null if inflation returned null, so the requireNonNull after the lookup then
		// throws before any view is used.
		View view2 = null;
		switch (type) {
			case 0:
				View view3;
				MasterViewHolder masterViewHolder;
				// A new row stores its holder as the tag; a recycled view without a tag fails
				// requireNonNull below.
				if (view == null) {
					// Inflating with a null parent drops any layout_ attributes on the row's top
					// view.
					view3 = layoutInflater.inflate(2131558981, null);
					masterViewHolder = new MasterViewHolder();
					if (view3 != null) {
						view2 = view3.findViewById(2131364301);
					}
					// Fails here if the layout lacks the text view, rather than later on first
					// use.
					Objects.requireNonNull(view2);
					masterViewHolder.textView = (TextView) view2;
					View findViewById = view3.findViewById(2131364399);
					Objects.requireNonNull(findViewById);
					masterViewHolder.container = (LinearLayout) findViewById;
					view3.setTag(masterViewHolder);
				} else {
					// A recycled row came from this adapter, so its tag holds this type's holder.
					// A row missing its tag throws at requireNonNull.
					Object tag = view.getTag();
					Objects.requireNonNull(tag);
					view3 = view;
					masterViewHolder = (MasterViewHolder) tag;
				}
				// For example, with selectedPosition still -1, row 0 ends with the first-row
				// colour and rows 1 and up with black, all on the plain background set below. With
				// selectedPosition 1, every row gets the highlight background and the bold font.
				TextView textView = masterViewHolder.textView;
				// The first row gets its own text colour; the others use opaque black (-16777216
				// is 0xFF000000).
				if (i == 0) {
					if (textView != null) {
						textView.setTextColor(ContextCompat.getColor(ctx, 2131100738));
					}
				} else if (textView != null) {
					textView.setTextColor(-16777216);
				}
				TextView textView2 = masterViewHolder.textView;
				if (textView2 != null) {
					// Type 0 elements must be DataList, or this cast throws ClassCastException.
					textView2.setText(((DataList) list.get(i)).getMasterValue());
				}
				LinearLayout container = masterViewHolder.container;
				if (container != null) {
					// The background is reset on every bind, since a recycled row may still carry
					// the highlight.
					container.setBackgroundColor(ContextCompat.getColor(ctx, 2131099684));
				}
				// Highlighting runs last, so it overrides the colours set above.
				if (selectedPosition == 1) {
					LinearLayout container2 = masterViewHolder.container;
					if (container2 != null) {
						container2.setBackgroundColor(ContextCompat.getColor(ctx, 2131099694));
					}
					TextView textView3 = masterViewHolder.textView;
					if (i == 0) {
						if (textView3 != null) {
							textView3.setTextColor(ContextCompat.getColor(ctx, 2131099770));
						}
					} else if (textView3 != null) {
						textView3.setTextColor(ContextCompat.getColor(ctx, 2131099766));
					}
					TextView textView4 = masterViewHolder.textView;
					if (textView4 != null) {
						textView4.setTypeface(ResourcesCompat.getFont(ctx, 2131296260));
					}
				}
				return view3;
			// Type 1 follows the same steps and colours as type 0, but its elements are MasterList
			// and its holder is MasterListViewHolder. A colour change in one branch needs the same
			// change in the other.
			case 1:
				View view4;
				MasterListViewHolder masterListViewHolder;
				if (view == null) {
					view4 = layoutInflater.inflate(2131558981, null);
					masterListViewHolder = new MasterListViewHolder();
					if (view4 != null) {
						view2 = view4.findViewById(2131364301);
					}
					Objects.requireNonNull(view2);
					masterListViewHolder.textView = (TextView) view2;
					View findViewById2 = view4.findViewById(2131364399);
					Objects.requireNonNull(findViewById2);
					masterListViewHolder.container = (LinearLayout) findViewById2;
					view4.setTag(masterListViewHolder);
				} else {
					Object tag2 = view.getTag();
					Objects.requireNonNull(tag2);
					view4 = view;
					masterListViewHolder = (MasterListViewHolder) tag2;
				}
				TextView textView5 = masterListViewHolder.textView;
				if (i == 0) {
					if (textView5 != null) {
						textView5.setTextColor(ContextCompat.getColor(ctx, 2131100738));
					}
				} else if (textView5 != null) {
					textView5.setTextColor(-16777216);
				}
				TextView textView6 = masterListViewHolder.textView;
				if (textView6 != null) {
					// Type 1 elements must be MasterList.
					textView6.setText(((MasterList) list.get(i)).getMasterValue());
				}
				LinearLayout container3 = masterListViewHolder.container;
				if (container3 != null) {
					container3.setBackgroundColor(ContextCompat.getColor(ctx, 2131099684));
				}
				if (selectedPosition == 1) {
					LinearLayout container4 = masterListViewHolder.container;
					if (container4 != null) {
						container4.setBackgroundColor(ContextCompat.getColor(ctx, 2131099694));
					}
					TextView textView7 = masterListViewHolder.textView;
					if (i == 0) {
						if (textView7 != null) {
							textView7.setTextColor(ContextCompat.getColor(ctx, 2131099770));
						}
					} else if (textView7 != null) {
						textView7.setTextColor(ContextCompat.getColor(ctx, 2131099766));
					}
					TextView textView8 = masterListViewHolder.textView;
					if (textView8 != null) {
						textView8.setTypeface(ResourcesCompat.getFont(ctx, 2131296260));
					}
				}
				return view4;
			case 2:
				View view5;
				FpxViewHolder fpxViewHolder;
				if (view == null) {
					// Bank rows use another layout and another container id.
					view5 = layoutInflater.inflate(2131558968, null);
					fpxViewHolder = new FpxViewHolder();
					if (view5 != null) {
						view2 = view5.findViewById(2131364301);
					}
					Objects.requireNonNull(view2);
					fpxViewHolder.textView = (TextView) view2;
					View findViewById3 = view5.findViewById(2131363069);
					Objects.requireNonNull(findViewById3);
					fpxViewHolder.container = (LinearLayout) findViewById3;
					view5.setTag(fpxViewHolder);
				} else {
					Object tag3 = view.getTag();
					Objects.requireNonNull(tag3);
					view5 = view;
					fpxViewHolder = (FpxViewHolder) tag3;
				}
				// Outside the highlighted branch, no background colour is set for bank rows.
				TextView textView9 = fpxViewHolder.textView;
				if (textView9 != null) {
					// Type 2 elements must be FpxDataList, and the bank name is the row text.
					textView9.setText(((FpxDataList) list.get(i)).getBankName());
				}
				// Here the normal text colours are set only when not highlighted, so the two
				// stylings never overwrite each other.
				if (selectedPosition == 1) {
					LinearLayout container5 = fpxViewHolder.container;
					if (container5 != null) {
						container5.setBackgroundColor(ContextCompat.getColor(ctx, 2131099694));
					}
					TextView textView10 = fpxViewHolder.textView;
					if (i == 0) {
						if (textView10 != null) {
							textView10.setTextColor(ContextCompat.getColor(ctx, 2131099770));
						}
					} else if (textView10 != null) {
						textView10.setTextColor(ContextCompat.getColor(ctx, 2131099766));
					}
					TextView textView11 = fpxViewHolder.textView;
					if (textView11 != null) {
						textView11.setTypeface(ResourcesCompat.getFont(ctx, 2131296260));
					}
				} else {
					TextView textView12 = fpxViewHolder.textView;
					if (i == 0) {
						if (textView12 != null) {
							textView12.setTextColor(ContextCompat.getColor(ctx, 2131100738));
						}
					} else if (textView12 != null) {
						textView12.setTextColor(-16777216);
					}
				}
				return view5;
			// Type 3 sets neither text colour nor background outside the highlighted branch, so
			// unhighlighted rows show whatever the layout or an earlier bind left on them.
			case 3:
				View view6;
				LayoutViews layoutViews;
				if (view == null) {
					view6 = layoutInflater.inflate(2131558981, null);
					layoutViews = new LayoutViews();
					if (view6 != null) {
						view2 = view6.findViewById(2131364301);
					}
					Objects.requireNonNull(view2);
					layoutViews.textView = (TextView) view2;
					View findViewById4 = view6.findViewById(2131364399);
					Objects.requireNonNull(findViewById4);
					layoutViews.container = (LinearLayout) findViewById4;
					view6.setTag(layoutViews);
				} else {
					Object tag4 = view.getTag();
					Objects.requireNonNull(tag4);
					view6 = view;
					layoutViews = (LayoutViews) tag4;
				}
				TextView textView13 = layoutViews.textView;
				if (textView13 != null) {
					// The elements are shown as plain text. Strings work, and any element that is
					// not a CharSequence throws ClassCastException.
					textView13.setText((CharSequence) list.get(i));
				}
				if (selectedPosition == 1) {
					LinearLayout container6 = layoutViews.container;
					if (container6 != null) {
						container6.setBackgroundColor(ContextCompat.getColor(ctx, 2131099694));
					}
					TextView textView14 = layoutViews.textView;
					if (i == 0) {
						if (textView14 != null) {
							textView14.setTextColor(ContextCompat.getColor(ctx, 2131099770));
						}
					} else if (textView14 != null) {
						textView14.setTextColor(ContextCompat.getColor(ctx, 2131099766));
					}
					TextView textView15 = layoutViews.textView;
					if (textView15 != null) {
						textView15.setTypeface(ResourcesCompat.getFont(ctx, 2131296260));
					}
				}
				return view6;
			default:
				// Throws ClassCastException unless the adapter was built with a
				// DeliveryAddressActivity.
				DeliveryAddressActivity deliveryAddressActivity = (DeliveryAddressActivity)ctx;
				View view7;
				AddressViewHolder addressViewHolder;
				if (view == null) {
					view7 = layoutInflater.inflate(2131558981, null);
					addressViewHolder = new AddressViewHolder();
					if (view7 != null) {
						view2 = view7.findViewById(2131364301);
					}
					Objects.requireNonNull(view2);
					addressViewHolder.textView = (TextView) view2;
					View findViewById5 = view7.findViewById(2131364399);
					Objects.requireNonNull(findViewById5);
					addressViewHolder.container = (LinearLayout) findViewById5;
					view7.setTag(addressViewHolder);
				} else {
					Object tag5 = view.getTag();
					Objects.requireNonNull(tag5);
					view7 = view;
					addressViewHolder = (AddressViewHolder) tag5;
				}
				TextView textView16 = addressViewHolder.textView;
				if (textView16 != null) {
					// Both the list and its elements are cast here: the list to ArrayList and each
					// element to CharSequence.
					textView16.setText((CharSequence) ((ArrayList) list).get(i));
				}
				if (selectedPosition == 1) {
					LinearLayout container7 = addressViewHolder.container;
					if (container7 != null) {
						// Colours and font are resolved against the activity, which is the same
						// object as ctx.
						container7.setBackgroundColor(ContextCompat.getColor(deliveryAddressActivity, 2131099694));
					}
					TextView textView17 = addressViewHolder.textView;
					if (textView17 != null) {
						// In this branch the highlighted text colour does not depend on the row
						// position.
						textView17.setTextColor(ContextCompat.getColor(deliveryAddressActivity, 2131099766));
					}
					TextView textView18 = addressViewHolder.textView;
					if (textView18 != null) {
						textView18.setTypeface(ResourcesCompat.getFont(deliveryAddressActivity, 2131296260));
					}
				}
				return view7;
		}
	}
}
