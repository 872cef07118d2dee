/*
 * Feeds an AdapterView from a list in one of three modes. Mode 0 shows ResponseCategory names,
 * mode 1 shows Category values, and any other mode shows IpayIppBankDetails installment plans. In
 * every mode the count is the list size, the item is the list element and the id is the position.
 * getView inflates a row only when no view is passed in, then keeps a holder of the row's views in
 * the view's tag. It reads that holder back when the widget hands over a recycled row, so
 * findViewById runs once per row view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import my.yes.myyes4g.webservices.response.sugarcrm.category.Category;
import my.yes.myyes4g.webservices.response.sugarcrm.category.ResponseCategory;
import my.yes.myyes4g.webservices.response.ytlservice.getipayippinstallment.IpayIppBankDetails;

public final class ItemAdapter extends BaseAdapter {

	/**
	 * This is fixed at construction: 0 and 1 choose the category layouts, and every other value
	 * chooses the bank layout.
	 */
	public final int mode;
	public final List items;
	public final LayoutInflater inflater;
	public final Context context;

	@Override
	public final int getCount() {
		switch (this.mode) {
		case 0:
			return this.items.size();
		case 1:
			return this.items.size();
		default:
			return this.items.size();
		}
	}
	@Override
	public final Object getItem(int i) {
		switch (this.mode) {
		case 0:
			return this.items.get(i);
		case 1:
			return this.items.get(i);
		default:
			return this.items.get(i);
		}
	}
	@Override
	public final long getItemId(int i) {
		switch (this.mode) {
		case 0:
			return i;
		case 1:
			return i;
		default:
			return i;
		}
	}


	@Override
	public final View getView(int i, View view, ViewGroup viewGroup) {
		switch (this.mode) {
		case 0: {
			CategoryViewHolder holder;
			if (view == null) {
				// With a null root, the layout params of the XML root are not resolved against the
				// list.
				view = inflater.inflate(2131558968, null);
				holder = new CategoryViewHolder();
				TextView textView = (TextView)view.findViewById(2131364301);
				holder.textView = textView;
				view.setTag(holder);
			} else {
				// A recycled row from this branch already carries the holder set above, so its
				// views are reused without another lookup.
				holder = (CategoryViewHolder)view.getTag();
			}
			// The first row takes its colour from resources, and every other row gets one fixed
			// colour value.
			if (i != 0)
				holder.textView.setTextColor(-16777216);
			else
				holder.textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, 2131100738));
			// This cast assumes mode 0 lists hold ResponseCategory; any other element type throws
			// ClassCastException here.
			holder.textView.setText(((ResponseCategory)items.get(i)).getCategory());
			return view;
		}
		case 1: {
			CategoryItemHolder holder;
			if (view == null) {
				view = inflater.inflate(2131558968, null);
				holder = new CategoryItemHolder();
				TextView textView = (TextView)view.findViewById(2131364301);
				holder.textView = textView;
				view.setTag(holder);
			} else {
				holder = (CategoryItemHolder)view.getTag();
			}
			if (i != 0)
				holder.textView.setTextColor(-16777216);
			else
				holder.textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, 2131100738));
			holder.textView.setText(((Category)items.get(i)).getValue());
			return view;
		}
		// Bank rows use their own layout and also look up a LinearLayout container. Every row
		// here, including position 0, gets the same text colour and background.
		default: {
			// getClass throws NullPointerException at once when the parent view group is null.
			viewGroup.getClass();
			BankInstallmentHolder holder;
			if (view == null) {
				view = inflater.inflate(2131558981, null);
				holder = new BankInstallmentHolder();
				TextView textView = (TextView)view.findViewById(2131364301);
				textView.getClass();
				holder.textView = textView;
				LinearLayout layout = (LinearLayout)view.findViewById(2131364399);
				layout.getClass();
				holder.container = layout;
				view.setTag(holder);
			} else {
				// A recycled view without a tag fails with NullPointerException on the next line,
				// before the cast.
				Object tag = view.getTag();
				tag.getClass();
				holder = (BankInstallmentHolder)tag;
			}
			TextView txtV = holder.textView;
			if (txtV != null)
				txtV.setTextColor(-16777216);
			View containerView = holder.container;
			if (containerView != null) {
				containerView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, 2131099684));
			}
			txtV = holder.textView;
			if (txtV != null) {
				// This cast assumes the list holds IpayIppBankDetails; any other element throws
				// ClassCastException.
				IpayIppBankDetails details = (IpayIppBankDetails)items.get(i);
				txtV.setText(details.getDisplayInstallmentPlan());
			}
			return view;
		}
	
		}
	}
	
	
	
	/**
	 * The switch has a single path, so every mode stores the list, inflater and context in the
	 * same way.
	 */
	public ItemAdapter(Context context, ArrayList list, int mode) {
		this.mode = mode;
		switch (mode) {
		case 1:
		default:
			this.items =  list;
	        this.inflater = LayoutInflater.from(context);
	        this.context = context;
			return;
		} 
	}
	/**
	 * This constructor fixes mode 2, which routes every adapter method to its default branch, the
	 * bank-installment one.
	 */
	public ItemAdapter(Context context, List itemsList) {
		mode = 2;
		this.context = context;
        // The list is kept by reference, not copied.
        this.items = itemsList;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
       this.inflater = layoutInflater;
	}


	/** A category row's label. */
	static final class CategoryViewHolder {
		TextView textView;
	}

	/** A sub-category row's label. */
	static final class CategoryItemHolder {
		TextView textView;
	}

	/** A bank row's label and its background. */
	static final class BankInstallmentHolder {
		TextView textView;
		View container;
	}
}
