/*
 * Describes one row of payment information: a title and value, with an optional plan type and a
 * second sub-title and sub-value pair for multiline rows. Three constructors fill different
 * subsets of the fields and leave the rest at "" or false. Parcelable support lets rows travel
 * between Android components, reading and writing in one order: title, value, multiline byte, plan
 * type, sub-title, sub-value.
 */
package my.yes.myyes4g.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentDetails implements Parcelable {
        boolean isMultiline = false;
        String paymentTitle = "";
        String paymentValue = "";
        String planType = "";
        String subPaymentTitle = "";
        String subPaymentValue = "";

        /**
         * Single-line form: multiline stays false and the plan type and sub fields stay "".
         */
        public PaymentDetails(String paymentTitle, String paymentValue) {
            this.paymentTitle = paymentTitle;
            this.paymentValue = paymentValue;
        }


    /**
     * The subPlanTitle and subPlanValue arguments are stored in subPaymentTitle and
     * subPaymentValue.
     */
    public PaymentDetails(boolean isMultiline, String planType, String paymentTitle, String paymentValue, String subPlanTitle, String subPlanValue) {
        this.isMultiline = isMultiline;
        this.paymentTitle = paymentTitle;
        this.paymentValue = paymentValue;
        this.planType = planType;
        this.subPaymentTitle = subPlanTitle;
        this.subPaymentValue = subPlanValue;
    }

    /**
     * Like the six-argument form but leaves the sub-title and sub-value as "".
     */
    public PaymentDetails(boolean isMultiline, String planType, String paymentTitle, String paymentValue) {
        this.isMultiline = isMultiline;
        this.paymentTitle = paymentTitle;
        this.paymentValue = paymentValue;
        this.planType = planType;
    }

    public String getPaymentTitle() {
        return paymentTitle;
    }

    public String getPaymentValue() {
        return paymentValue;
    }

    public String getPlanType() {
        return planType;
    }

    public String getSubPaymentTitle() {
        return subPaymentTitle;
    }

    public String getSubPaymentValue() {
        return subPaymentValue;
    }

    public boolean isMultiline() {
        return isMultiline;
    }

    /**
     * Must mirror writeToParcel's order; the byte between value and plan type carries the
     * multiline flag, nonzero meaning true.
     */
    public PaymentDetails(Parcel in) {
        paymentTitle = in.readString();
        paymentValue = in.readString();
        isMultiline = in.readByte() != 0;
        planType = in.readString();
        subPaymentTitle = in.readString();
        subPaymentValue = in.readString();
    }

    public static final Creator<PaymentDetails> CREATOR = new Creator<PaymentDetails>() {
        @Override
        public PaymentDetails createFromParcel(Parcel in) {
            return new PaymentDetails(in);
        }

        @Override
        public PaymentDetails[] newArray(int size) {
            return new PaymentDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentTitle);
        dest.writeString(paymentValue);
        dest.writeByte((byte) (isMultiline ? 1 : 0));
        dest.writeString(planType);
        dest.writeString(subPaymentTitle);
        dest.writeString(subPaymentValue);
    }
}
