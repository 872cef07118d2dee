package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import my.yes.myyes4g.R;

/**
 * A nested layout's binding, held by RowViewBinding (its switch layout, clSwitchLayout); and the
 * postpaid bill payment screen's binding (activity_bill_payment): its bill summary, bill types,
 * amount, payment methods (paymentContent) and submit button.
 */
public final class ActivityBinding {
    public View root;
    public RowViewBinding toolbar;
    public BillSummary billSummary;
    public PaymentContent paymentContent;
    public View scrollView;
    public AppCompatCheckBox outstandingCheckBox;
    public AppCompatCheckBox statementCheckBox;
    public AppCompatCheckBox anyAmountCheckBox;
    public AppCompatCheckBox autoBillingCheckBox;
    public View amountContainer;
    public View statementContainer;
    public AppCompatEditText amountInput;
    public TextView amountText;
    public ImageView arrowIcon;
    public View cardContainer;
    public View errorContainer;
    public View infoIcon;
    public View submitButton;
    public TextView submitLabel;

    /** The bill's overdue amount, last bill date and due date. */
    public static final class BillSummary {
        public View summaryContainer;
        public TextView overdueAmountLabel;
        public TextView overdueAmountText;
        public TextView lastBillDateLabel;
        public TextView lastBillDateText;
        public TextView billDueDateLabel;
        public TextView billDueDateText;
    }

    /** The payment methods, each a check box with its own details. */
    public static final class PaymentContent {
        public AppCompatCheckBox rewardsOption;
        public AppCompatCheckBox creditCardOption;
        public AppCompatCheckBox fpxOption;
        public AppCompatCheckBox eWalletOption;
        public AppCompatCheckBox m2uOption;
        public AppCompatCheckBox yesCreditOption;
        public AppCompatCheckBox chargeToBillOption;
        public View addCardButton;
        public View changeCardButton;
        public View expiredBadge;
        public View cardDetails;
        public TextView cardNumberText;
        public ImageView cardTypeIcon;
        public ImageView eWalletIcon;
        public View m2uDetails;
        public View fpxPanel;
        public Spinner bankSpinner;
        public View bankSelectorButton;
        public RecyclerView paymentOptionsList;
        public View rewardsLayout;
        public TextView rewardsBalanceText;
        public View tooltipView;
        public View tooltipButton;
        public View autoBillingSection;
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.activity_bill_payment, null, false);
        ActivityBinding b = new ActivityBinding();
        b.root = v;
        b.toolbar = RowViewBinding.bind(v.findViewById(R.id.toolbar));
        b.scrollView = v.findViewById(R.id.bpScrollView);
        b.outstandingCheckBox = v.findViewById(R.id.bpOutstandingCheckBox);
        b.statementCheckBox = v.findViewById(R.id.bpStatementCheckBox);
        b.anyAmountCheckBox = v.findViewById(R.id.bpAnyAmountCheckBox);
        b.autoBillingCheckBox = v.findViewById(R.id.bpAutoBillingCheckBox);
        b.amountContainer = v.findViewById(R.id.bpAmountContainer);
        b.statementContainer = v.findViewById(R.id.bpStatementContainer);
        b.amountInput = v.findViewById(R.id.bpAmountInput);
        b.amountText = v.findViewById(R.id.bpAmountText);
        b.arrowIcon = v.findViewById(R.id.bpArrowIcon);
        b.cardContainer = v.findViewById(R.id.bpCardContainer);
        b.errorContainer = v.findViewById(R.id.bpErrorContainer);
        b.infoIcon = v.findViewById(R.id.bpInfoIcon);
        b.submitButton = v.findViewById(R.id.bpSubmitButton);
        b.submitLabel = v.findViewById(R.id.bpSubmitLabel);
        BillSummary s = new BillSummary();
        s.summaryContainer = v.findViewById(R.id.bpSummaryContainer);
        s.overdueAmountLabel = v.findViewById(R.id.bpOverdueAmountLabel);
        s.overdueAmountText = v.findViewById(R.id.bpOverdueAmountText);
        s.lastBillDateLabel = v.findViewById(R.id.bpLastBillDateLabel);
        s.lastBillDateText = v.findViewById(R.id.bpLastBillDateText);
        s.billDueDateLabel = v.findViewById(R.id.bpBillDueDateLabel);
        s.billDueDateText = v.findViewById(R.id.bpBillDueDateText);
        b.billSummary = s;
        PaymentContent p = new PaymentContent();
        p.rewardsOption = v.findViewById(R.id.bpRewardsOption);
        p.creditCardOption = v.findViewById(R.id.bpCreditCardOption);
        p.fpxOption = v.findViewById(R.id.bpFpxOption);
        p.eWalletOption = v.findViewById(R.id.bpEWalletOption);
        p.m2uOption = v.findViewById(R.id.bpM2uOption);
        p.yesCreditOption = v.findViewById(R.id.bpYesCreditOption);
        p.chargeToBillOption = v.findViewById(R.id.bpChargeToBillOption);
        p.addCardButton = v.findViewById(R.id.bpAddCardButton);
        p.changeCardButton = v.findViewById(R.id.bpChangeCardButton);
        p.expiredBadge = v.findViewById(R.id.bpExpiredBadge);
        p.cardDetails = v.findViewById(R.id.bpCardDetails);
        p.cardNumberText = v.findViewById(R.id.bpCardNumberText);
        p.cardTypeIcon = v.findViewById(R.id.bpCardTypeIcon);
        p.eWalletIcon = v.findViewById(R.id.bpEWalletIcon);
        p.m2uDetails = v.findViewById(R.id.bpM2uDetails);
        p.fpxPanel = v.findViewById(R.id.bpFpxPanel);
        p.bankSpinner = v.findViewById(R.id.bpBankSpinner);
        p.bankSelectorButton = v.findViewById(R.id.bpBankSelectorButton);
        p.paymentOptionsList = v.findViewById(R.id.bpPaymentOptionsList);
        p.rewardsLayout = v.findViewById(R.id.bpRewardsLayout);
        p.rewardsBalanceText = v.findViewById(R.id.bpRewardsBalanceText);
        p.tooltipView = v.findViewById(R.id.bpTooltipView);
        p.tooltipButton = v.findViewById(R.id.bpTooltipButton);
        p.autoBillingSection = v.findViewById(R.id.bpAutoBillingSection);
        b.paymentContent = p;
        return b;
    }
}
