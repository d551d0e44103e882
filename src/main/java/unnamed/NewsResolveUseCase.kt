/*
 * Loads a news item, rejects empty ones through EmptyContainerCheck, and when the item has a link,
 * resolves that link and loads the news it points to instead. A link that resolves to a
 * ByIdRequest loads by id, and a ByCodeRequest loads by path. Any other request keeps the original
 * container. The news loaded through a link is returned as it is and does not go through
 * EmptyContainerCheck again.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class NewsResolveUseCase(
    private val jobScheduler: Scheduler,
    private val newsRepository: NewsRepository,
    private val linkFacade: LinkFacade
) {

    // Если новость содержит ссылку на будет дозагрузка по ссылке
    private fun resolveNewsContainer(
        newsContainer: NewsContainer
    ): Single<NewsContainer> =
        linkFacade.resolveLink(
            newsContainer.getNews().getLink()
        ).flatMap {
            if (it is ByIdRequest) {
                newsRepository.getNews(
                    NewsParameter(
                        id = it.getId().toLong(),
                        path = null,
                        regionCode = it.getRegionCode()?.toInt() ?: 0
                    )
                )
            } else if (it is ByCodeRequest) {
                newsRepository.getNews(
                    NewsParameter(
                        id = null,
                        path = it.getPath(),
                        regionCode = it.getRegionCode()?.toInt() ?: 0
                    )
                )
            } else {
                Single.just(newsContainer)

            }
        }

    fun execute(parameter: NewsParameter) =
        newsRepository
            .getNews(parameter)
            .map(EmptyContainerCheck)
            .flatMap {

                if (it.getNews().hasLink())
                    resolveNewsContainer(it)
                else Single.just(it)
            }
            .subscribeOn(jobScheduler)
}
