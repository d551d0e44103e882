/*
 * An article block built from news data and tagged with a page number.
 */
package unnamed

class PagedNewsData(
    newsData: NewsData,
    val page: Int
) : ArticleBlock(newsData)
