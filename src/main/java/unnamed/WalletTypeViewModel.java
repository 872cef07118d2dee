package unnamed;

/**
 * The e-wallet picker's view model (WalletStateListener's kind in brackets): loading (0), the
 * wallet list (1), an error body (2), an error report (3), an expired session (4), a failed call
 * (5) and the picked wallet (6).
 */
public final class WalletTypeViewModel extends BaseViewModel {
    public final MutableStateHolder isLoading = new MutableStateHolder();
    public final MutableStateHolder walletTypes = new MutableStateHolder();
    public final MutableStateHolder errorMessage = new MutableStateHolder();
    public final MutableStateHolder ewallets = new MutableStateHolder();
    public final MutableStateHolder walletsLoaded = new MutableStateHolder();
    public final MutableStateHolder connectionError = new MutableStateHolder();
    public final MutableStateHolder selectedWallet = new MutableStateHolder();
}
