package unnamed;

/** A line picked in a list of the user's accounts; msisdn is its number. */
public interface AccountSelectionListener {
    void onAccountSelected(String msisdn);
}
