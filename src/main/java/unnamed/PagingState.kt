/*
 * Snapshot of loaded pages, an optional anchor position, the paging config and the leading
 * placeholder count, compared, hashed and printed by all four fields. closestPageToPosition maps
 * an absolute position onto the loaded pages.
 */
package unnamed

import androidx.paging.PagingConfig
import androidx.paging.PagingSource

internal class PagingState(
    val pages: List<PagingSource.LoadResult.Page<*, *>>,
    val anchorPosition: Int?,
    val config: PagingConfig,
    val leadingPlaceholderCount: Int
) {
    fun closestPageToPosition(anchorPosition: Int): PagingSource.LoadResult.Page<*, *>? {
        if (pages.isEmpty()) {
            return null
        }
        // The loop only checks that some page has data, so when every page is empty the method
        // returns null.
        pages.forEach {
            if (it.data.isNotEmpty()) {
                var indexInPage = anchorPosition - leadingPlaceholderCount

                var pageIndex = 0
                // The index walks page by page and never moves past the last page. For example,
                // page sizes 10, 10, 10 with 5 placeholders and position 27 give index 22, then
                // 12, then 2 in the third page.
                while (pageIndex < pages.lastIndex && indexInPage > pages[pageIndex].data.lastIndex) {
                    indexInPage -= pages[pageIndex].data.size
                    pageIndex++
                }

                // A position inside the leading placeholders, such as 3 with 5 placeholders giving
                // -2, maps to the first page.
                return if (indexInPage < 0) pages.first() else pages[pageIndex]
            }
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        return other is PagingState &&
            pages == other.pages &&
            anchorPosition == other.anchorPosition &&
            config == other.config &&
            leadingPlaceholderCount == other.leadingPlaceholderCount
    }

    override fun hashCode(): Int {
        return pages.hashCode() + anchorPosition.hashCode() + config.hashCode() +
            leadingPlaceholderCount.hashCode()
    }

    override fun toString(): String {
        return "PagingState(pages=$pages, anchorPosition=$anchorPosition, config=$config, " +
            "leadingPlaceholderCount=$leadingPlaceholderCount)"
    }
}
