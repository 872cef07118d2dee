package unnamed;

/**
 * Clicks on the dashboard's plan and usage cards (MessagesPlansAdapter kind 1), passed to the
 * screen that shows them.
 */
public interface DashboardClickListener {
    void showAccountStatusDialog();

    void onRoamCardClick();

    void showInfoDialog();

    void onBillClicked();

    void onPayBillButtonClick();

    void refreshOnResume();

    /** The add-on button of a usage card; cardType is its tonnage tag (DATA, VOICE, HOTSPOT). */
    void onCardClick(String cardType);

    /** A tap on a usage card; param is its tonnage tag. */
    void onTonnageClick(String param);
}
