/*
 * A RecyclerView adapter that lists selectable rows in one of three modes chosen by constructor.
 * It lists plan conversions with a radio button and status icon, or reload amounts for the
 * auto-reload and online-reload screens. selectedIndex decides which row binds as checked. Each
 * row's click listener receives the adapter and the bound position. onCreateViewHolder inflates
 * the mode's layout and resolves its child views into a binding, and onBindViewHolder fills that
 * binding from items.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import my.yes.myyes4g.activity.reload.AutoReloadActivity;
import my.yes.myyes4g.activity.reload.OnlineReloadPopupActivity;
import my.yes.myyes4g.model.PlanUpgradeAndConversion;
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList;

public final class ReloadPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * -1 means no row is selected. The plan-conversion constructor never sets it, so it keeps
     * Java's default of 0 and row 0 binds as checked until it changes.
     */
    public int selectedIndex;
    /**
     * Items are ReloadList in modes 1 and 2 and PlanUpgradeAndConversion in mode 0. Every cast in
     * the adapter depends on type matching the constructor used.
     */
    public final List<?> items;
    public final Object host;
    // 0: plan conversions, 1: auto reload amounts, 2: online reload amounts
    public final int type;

    /**
     * The first activity argument is not stored; only the list and the second activity are kept.
     */
    public ReloadPlanAdapter(AutoReloadActivity activity, ArrayList<ReloadList> arrayList, AutoReloadActivity autoReloadActivity) {
        this.type = 1;
        // Throws NullPointerException right away if the list is null, instead of failing later
        // during binding.
        arrayList.getClass();
        this.items = arrayList;
        this.host = autoReloadActivity;
        this.selectedIndex = -1;
    }
    public ReloadPlanAdapter(OnlineReloadPopupActivity activity, ArrayList<ReloadList> arrayList, OnlineReloadPopupActivity onlineReloadPopupActivity) {
        this.type = 2;
        arrayList.getClass();
        this.items = arrayList;
        this.host = onlineReloadPopupActivity;
        this.selectedIndex = -1;
    }

    public ReloadPlanAdapter(Context context, ArrayList<PlanUpgradeAndConversion> upgradeAndConversions, DeviceConversionBottomSheet itemClickListener) {
        this.type = 0;
        // Only the context is checked for null here; the conversion list is stored unchecked.
        context.getClass();
        this.items = upgradeAndConversions;
        this.host = itemClickListener;
    }

    @Override
    public int getItemCount() {
        switch (this.type) {
            case 0:
                return ((ArrayList<PlanUpgradeAndConversion>) this.items).size();
            case 1:
                return ((List<ReloadList>) this.items).size();
            default:
                return ((List<ReloadList>) this.items).size();
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;
        switch (this.type) {
            case 0:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(2131558766, viewGroup, false);
                int i = 2131362693;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(itemView, 2131362693);
                if(appCompatImageView != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) itemView;
                    i = 2131363161;
                    AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) ViewFinder.findChildViewById(itemView, 2131363161);
                    if(appCompatRadioButton != null) {
                        i = 2131363747;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildViewById(itemView, 2131363747);
                        if(appCompatTextView != null) {
                            // The constraint root is passed both as the binding root and as the
                            // clickable row view used during binding.
                            PlaceholderBinding placeholderBinding = new PlaceholderBinding((ViewGroup) constraintLayout, appCompatImageView, (Object) constraintLayout, (View) appCompatRadioButton, (TextView) appCompatTextView, 22);
                            return new PlanConversionViewHolder(placeholderBinding);
                        }
                    }
                }
                ErrorLogger.logError("Missing required view with ID: ".concat(itemView.getResources().getResourceName(i)));
                return null;
            case 1:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(2131558838, viewGroup, false);
                // The root LinearLayout is both the binding's root and the container whose
                // background and click listener are set in binding.
                LinearLayout result = (LinearLayout) itemView;
                i = 2131363180;
                AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) ViewFinder.findChildViewById(itemView, 2131363180);
                if(appCompatRadioButton != null) {
                    i = 2131364048;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildViewById(itemView, 2131364048);
                    if(appCompatTextView != null) {
                        i = 2131364050;
                        AppCompatTextView appCompatTextView1 = (AppCompatTextView) ViewFinder.findChildViewById(itemView, 2131364050);
                        if(appCompatTextView1 != null) {
                            // Modes 1 and 2 build the same binding and differ only in layout,
                            // trailing argument and view holder class.
                            ReloadItemBinding viewBinding = new ReloadItemBinding(result, result, appCompatRadioButton, appCompatTextView, appCompatTextView1, 0);
                            return new AutoReloadViewHolder(viewBinding);
                        }
                    }
                }
                ErrorLogger.logError("Missing required view with ID: ".concat(itemView.getResources().getResourceName(i)));
                return null;
            default:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(2131558840, viewGroup, false);
                result = (LinearLayout) itemView;
                i = 2131363180;
                appCompatRadioButton = (AppCompatRadioButton) ViewFinder.findChildViewById(itemView, 2131363180);
                if(appCompatRadioButton != null) {
                    i = 2131364048;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildViewById(itemView, 2131364048);
                    if(appCompatTextView != null) {
                        i = 2131364050;
                        AppCompatTextView appCompatTextView1 = (AppCompatTextView) ViewFinder.findChildViewById(itemView, 2131364050);
                        if(appCompatTextView1 != null) {
                            ReloadItemBinding viewBinding = new ReloadItemBinding(result, result, appCompatRadioButton, appCompatTextView, appCompatTextView1, 1);
                            return new OnlineReloadViewHolder(viewBinding);
                        }
                    }
                }
                ErrorLogger.logError("Missing required view with ID: ".concat(itemView.getResources().getResourceName(i)));
                return null;

        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.type) {
            case 0:
                PlanConversionViewHolder viewHolder = (PlanConversionViewHolder) holder;
                viewHolder.getClass();
                viewHolder.radioButton.setChecked(this.selectedIndex == position);
                if (viewHolder.radioButton.isChecked()) {
                    // The checked and unchecked rows use different status icons.
                    viewHolder.statusIcon.setImageResource(2131231112);
                } else {
                    viewHolder.statusIcon.setImageResource(2131231113);
                }
                viewHolder.titleText.setText(((ArrayList<PlanUpgradeAndConversion>) this.items).get(position).getContractTypeCDN());
                // The listener captures the position given at bind time, which is only current as
                // long as the row is rebound after the list changes.
                viewHolder.rowView.setOnClickListener(new ItemClickListener2(this, position, 9));
                return;
            case 1:
                AutoReloadViewHolder viewHolder1 = (AutoReloadViewHolder) holder;
                viewHolder1.getClass();
                final int finalI1 = position;
                viewHolder1.radioButton.setChecked(finalI1 == selectedIndex);
                if (viewHolder1.radioButton.isChecked()) {
                    // A selected row gets the highlighted background and white text for both
                    // labels.
                    viewHolder1.container.setBackgroundResource(2131230857);
                    viewHolder1.amountText.setTextColor(Color.WHITE);
                    viewHolder1.labelText.setTextColor(Color.WHITE);
                } else {
                    viewHolder1.container.setBackgroundResource(2131230858);
                    // -16777216 is 0xFF000000, opaque black, used for unselected rows.
                    viewHolder1.amountText.setTextColor(-16777216);
                    viewHolder1.labelText.setTextColor(-16777216);
                }
                // Casting to long drops any fractional part of the total, so 30.9 would show as
                // "30".
                viewHolder1.amountText.setText(String.valueOf((long) (((List<ReloadList>) items).get(finalI1).getTotalAmount())));
                viewHolder1.container.setOnClickListener(new PositionClickListener(this, position, 13));
                return;
            default:
                OnlineReloadViewHolder viewHolder2 = (OnlineReloadViewHolder) holder;
                viewHolder2.getClass();
                final int finalI2 = position;
                viewHolder2.radioButton.setChecked(finalI2 == selectedIndex);
                if (viewHolder2.radioButton.isChecked()) {
                    viewHolder2.container.setBackgroundResource(2131230857);
                    viewHolder2.amountText.setTextColor(Color.WHITE);
                    viewHolder2.labelText.setTextColor(Color.WHITE);
                } else {
                    viewHolder2.container.setBackgroundResource(2131230858);
                    viewHolder2.amountText.setTextColor(-16777216);
                    viewHolder2.labelText.setTextColor(-16777216);
                }
                viewHolder2.amountText.setText(String.valueOf((long) (((List<ReloadList>) items).get(finalI2).getTotalAmount())));
                // Same as the auto-reload branch, except the listener gets its own third argument.
                viewHolder2.container.setOnClickListener(new PositionClickListener(this, position, 15));
                return;
        }
    }
}
