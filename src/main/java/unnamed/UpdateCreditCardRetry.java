package unnamed;

/**
 * The retry of a saved credit card update (UpdateCreditCardCallback), run once the token or the
 * session is renewed: the same update, with the same seven values and delete flag, goes out again.
 */
public final class UpdateCreditCardRetry extends CallbackRetry {
    public final SelfCareRepository repository;
    public final String billingAccountNumber;
    public final String creditCardNumber;
    public final String nameOnCard;
    public final String cardExpiryMonth;
    public final String cardExpiryYear;
    public final String cardType;
    public final String countryCode;
    public final boolean deleteCard;

    public UpdateCreditCardRetry(ResultCallback callback, SelfCareRepository repository, String billingAccountNumber,
            String creditCardNumber, String nameOnCard, String cardExpiryMonth, String cardExpiryYear, String cardType,
            String countryCode, boolean deleteCard) {
        this.callback = callback;
        this.repository = repository;
        this.billingAccountNumber = billingAccountNumber;
        this.creditCardNumber = creditCardNumber;
        this.nameOnCard = nameOnCard;
        this.cardExpiryMonth = cardExpiryMonth;
        this.cardExpiryYear = cardExpiryYear;
        this.cardType = cardType;
        this.countryCode = countryCode;
        this.deleteCard = deleteCard;
    }

    @Override
    public void run() {
        repository.updateCreditCard(deleteCard, billingAccountNumber, creditCardNumber, nameOnCard, cardExpiryMonth,
                cardExpiryYear, cardType, countryCode, callback);
    }
}
