package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import my.yes.myyes4g.R;
import my.yes.myyes4g.webservices.response.ytlservice.ipptenuredetails.IppType;
import my.yes.myyes4g.webservices.response.ytlservice.passportcountry.CountryCode;

/**
 * A spinner's adapter over a list of texts, or of instalment tenures (shown by their display text),
 * or of passport countries (shown by their names), one spinner_row each; it shows the list it was given, so notifyDataSetChanged shows the entries
 * added to it later.
 */
@SuppressWarnings("unchecked")
public final class IppTenureAdapter extends ArrayAdapter<Object> {
    public IppTenureAdapter(Context context, List<?> items) {
        super(context, R.layout.spinner_row, (List<Object>) items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return label(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return label(position, super.getDropDownView(position, convertView, parent));
    }

    private View label(int position, View view) {
        Object item = getItem(position);
        if (item instanceof IppType && view instanceof TextView) {
            ((TextView) view).setText(((IppType) item).getIppTenureTypeDisplay());
        } else if (item instanceof CountryCode && view instanceof TextView) {
            ((TextView) view).setText(((CountryCode) item).getCountryName());
        }
        return view;
    }
}
