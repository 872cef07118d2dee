package my.yes.myyes4g.viewmodel;

import unnamed.AppUtils;
import unnamed.BaseViewModel;
import unnamed.MutableStateHolder;
import unnamed.ViewModelScopeProvider;

public final class MessageDetailsViewModel extends BaseViewModel {
    public final MutableStateHolder messageDetailsResult = new MutableStateHolder();

    /**
     * Sets loading and then starts the details task, which gets only this view model as input.
     */
    public final void loadMessageDetails() {
        loading.set(Boolean.TRUE);
        AppUtils.startCoroutineWithDefaults(ViewModelScopeProvider.get(this), null, null, new MessageViewModel$getMessageDetails$1(this, null), 3);
    }
}
