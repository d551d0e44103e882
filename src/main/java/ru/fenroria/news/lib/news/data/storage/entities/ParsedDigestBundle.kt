package ru.fenroria.news.lib.news.data.storage.entities

/**
 * A rubric's digest, as the list shows it: HeaderBlock, StoriesContainer, ArticleBlock,
 * PlainNewsItem, LinkItem, or one of them in a LayoutNewsItem.
 */
class ParsedDigestBundle(val rubricName: String, val items: List<Any>)
