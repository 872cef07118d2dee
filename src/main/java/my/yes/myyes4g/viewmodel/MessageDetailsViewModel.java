/*
 * Raises loading and then runs MessageDetailsLoader on the IO dispatcher in the view model's
 * scope, so the load stops if the view model is cleared.
 */
package my.yes.myyes4g.viewmodel;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.BaseViewModel;
import unnamed.MutableStateHolder;

public final class MessageDetailsViewModel extends BaseViewModel {
    public final MutableStateHolder messageDetailsResult = new MutableStateHolder();

    public final void loadMessageDetails() {
        loading.set(Boolean.TRUE);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new MessageDetailsLoader(this, null));
    }
}
