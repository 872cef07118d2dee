package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.yesshop.productaccessories.ResponseProductAccessories;

/**
 * The device's accessories for the extras step (kind 0 broadband, 1 mobile; both take the same path):
 * each result clears loading, then the list goes to accessoryState, a server refusal to errorBody and a
 * failed call to error, as ExtraAccessoriesAddOnCallback does for the add-ons.
 */
public final class DeviceSelectionLoader implements ResultCallback {
    public final int kind;
    public final DeviceExtraAccessoriesViewModel owner;

    public DeviceSelectionLoader(DeviceExtraAccessoriesViewModel viewModel, int kind) {
        this.owner = viewModel;
        this.kind = kind;
    }

    @Override
    public void success(Object object) {
        owner.loading.setValue(false);
        owner.accessoryState.setValue(MyYes4G.instance.gson.fromJson(MyYes4G.instance.gson.toJson(object), ResponseProductAccessories.class));
    }

    @Override
    public void onError(ResponseErrorBody body) {
        owner.loading.setValue(false);
        owner.errorBody.setValue(body);
    }

    @Override
    public void onFailure(Throwable t) {
        owner.loading.setValue(false);
        owner.error.setValue(t);
    }
}
