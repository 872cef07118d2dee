/*
 * Feeds the outcome of an add-on list request into DeviceExtraAccessoriesViewModel: a result,
 * error body or throwable goes to the matching owner field after loading is set to false. Both
 * kind values take the same path in every method, so kind does not change behaviour here.
 * onException and onComplete do nothing, so loading is left unchanged on those paths.
 */
package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.yesshop.addonlist.ResponseAddOnList;

public final class ExtraAccessoriesAddOnCallback implements ResultCallback {
    public final int kind;

    public final DeviceExtraAccessoriesViewModel owner;

    public ExtraAccessoriesAddOnCallback(DeviceExtraAccessoriesViewModel viewModel, int kind) {
        this.owner = viewModel;
        this.kind = kind;
    }

    private void skip() {

    }

    private void skip2() {

    }




    @Override
    public void success(Object object) {
        switch(kind) {
            case 0:
                // The shop's calls hand on the answer as Gson read it (a map): read as the add-on list.
                ResponseAddOnList addOnList = MyYes4G.instance.gson.fromJson(MyYes4G.instance.gson.toJson(object), ResponseAddOnList.class);
                // Every path that ends the request keeps this order: loading goes to false first,
                // then the outcome value is set.
                owner.loading.setValue(false);
                owner.addOnList.setValue(addOnList);
                break;
            default:
                addOnList = MyYes4G.instance.gson.fromJson(MyYes4G.instance.gson.toJson(object), ResponseAddOnList.class);
                owner.loading.setValue(false);
                owner.addOnList.setValue(addOnList);
                break;
        }
    }

    @Override
    public void onError(ResponseErrorBody body) {
        switch(kind) {
            case 0:
                // A server error body ends the request the same way as a success, but lands on
                // errorBody instead of addOnList.
                owner.loading.setValue(false);
                owner.errorBody.setValue(body);
                break;
            default:
                owner.loading.setValue(false);
                owner.errorBody.setValue(body);
                break;
        }
    }

    @Override
    public void onException(ErrorInfo info) {
        switch(kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public void onFailure(Throwable t) {
        switch(kind) {
            case 0:
                // A thrown failure goes to error as the raw Throwable, kept apart from server
                // error bodies in errorBody.
                owner.loading.setValue(false);
                owner.error.setValue(t);
                break;
            default:
                owner.loading.setValue(false);
                owner.error.setValue(t);
                break;
        }
    }

    @Override
    public void onComplete() {
        switch(kind) {
            case 0:
                break;
            default:
                break;
        }
    }

}
