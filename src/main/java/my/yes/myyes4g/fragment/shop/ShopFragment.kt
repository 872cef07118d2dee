/*
 * Builds the Shop tab: onCreateView inflates fragment_shop, onViewCreated asks the shop repository
 * for the packages, and the callback hands the answer to showProducts. showProducts fills a list
 * with one two-text row per package. Errors show an info dialog with the server's message, and
 * failures show a no-internet dialog. Each result is posted to the view, so the UI work runs on
 * the main thread.
 */
package my.yes.myyes4g.fragment.shop

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.shop.PackageSelectionActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.yesshop.productlist.ProductDetails
import my.yes.myyes4g.webservices.response.yesshop.productlist.ResponseProductList
import unnamed.BaseFragment
import unnamed.ResultCallback

/**
 * The dashboard's Shop tab (no such class was in the tree; DashboardActivity shows it): the YES shop's
 * packages as YesShopRepository reads them, one row each; a row opens the package's details.
 */
class ShopFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_shop, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MyYes4G.instance.yesShopRepository.getProductWithBundleList(object : ResultCallback {
            override fun success(response: Any?) {
                // The response arrives untyped, so it is written to JSON and read back as
                // ResponseProductList; a null data list is then treated as empty.
                val products = MyYes4G.instance.gson.fromJson(MyYes4G.instance.gson.toJson(response), ResponseProductList::class.java)
                view.post { showProducts(view, products.data.orEmpty()) }
            }

            override fun onError(errorBody: ResponseErrorBody) {
                // hostActivity is nullable; when it is null the message is dropped and no dialog
                // appears.
                view.post { hostActivity?.showInfoDialog(errorBody.getDisplayErrorMessage()) }
            }

            override fun onFailure(th: Throwable) {
                view.post { hostActivity?.showNoInternetDialog() }
            }
        })
    }

    fun showProducts(view: View, products: List<ProductDetails>) {
        val list = ViewCompat.requireViewById<LinearLayout>(view, R.id.shopProductList)
        // Old rows are removed first, so a second call replaces the list instead of appending to
        // it.
        list.removeAllViews()
        // With no packages only the empty text shows; with three packages the text is hidden and
        // three rows follow.
        ViewCompat.requireViewById<View>(view, R.id.shopEmptyText).visibility = if (products.isEmpty()) View.VISIBLE else View.GONE
        for (product in products) {
            val row = layoutInflater.inflate(R.layout.item_simple_two_text, list, false)
            ViewCompat.requireViewById<AppCompatTextView>(row, R.id.tv_simple_item_first).text = product.deviceName
            ViewCompat.requireViewById<AppCompatTextView>(row, R.id.tv_simple_item_second).text = product.pricingLabel
            row.setOnClickListener { startActivity(Intent(requireContext(), PackageSelectionActivity::class.java)) }
            list.addView(row)
        }
    }
}
