/*
 * Loads one page of an account's support tickets for Android paging, keyed by page number from 1.
 * A 401 whose error body marks the token expired or invalid triggers a token refresh and a rerun
 * of load; any exception becomes LoadResult.Error.
 */
package my.yes.myyes4g.repository.pagesource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.sugarcrm.getticketlist.TicketDetails

class TicketPagingSource(private val accountNumber: String) :
    PagingSource<Int, TicketDetails>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TicketDetails> {
        return try {
            val page = params.key ?: 1

            val body = HashMap<String, String>()
            body["page"] = "" + page
            body["account_number"] = "" + accountNumber
            body["buildVersion"] = "2.0.525"
            body["platformName"] = "ANDROID"


            val apiService = MyYes4G.instance.ytlCrmApiList
            val response = apiService.getTicketList(body)

            var errorBody = ""
            if (response.errorBody() != null) {
                errorBody = response.errorBody()!!.string()
            }
            if (response.code() == 401) {
                val authRepository = MyYes4G.instance.scrmServiceRepository
                if (my.yes.myyes4g.repository.BaseRepository.isTokenExpiredOrInvalid(errorBody)) {
                    if (authRepository.callSCRMTokenAPI()) {
                        // The rerun uses the same key; if the refresh fails, the 401 response
                        // falls through.
                        return load(params) // Retry the load
                    }
                }
            }

            // A null body throws here and is caught as LoadResult.Error.
            val items = response.body()?.ticketDetails!!

            // For page 3 with items, prevKey is 2 and nextKey is 4; an empty page ends paging.
            LoadResult.Page(
                data = items,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (items.isEmpty()) null else page + 1
            )
        } catch (e: Exception) {
            e.printStackTrace()
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, TicketDetails>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition)
        // An anchor page with prevKey 2 gives 3; the first page has no prevKey, so nextKey 2 minus
        // 1 gives 1.
        return anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
    }
}
