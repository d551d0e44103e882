/*
 * Runs the news repository and its use cases under Robolectric against a local NewsApiServer. It
 * checks how the list, digest, vote, poll, read-mark, mistake, story and article calls map server
 * data or fall back on errors. The properties initialize top to bottom, so the init block points
 * the base URL at the started server before newsComponent() is fetched. Most calls are driven with
 * blockingGet, but the poll use case delivers on the main looper and has to be pumped by hand.
 * Server state is read, or the server shut down, to see what reached it and how the client copes
 * with failure.
 */
package ru.fenroria.news.lib.news

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.exception.DataNotFoundException
import ru.fenroria.news.server.NewsApiServer
import unnamed.ArticleBlock
import unnamed.AuthParams
import unnamed.HeaderBlock
import unnamed.LayoutNewsItem
import unnamed.LinkItem
import unnamed.MistakeParams
import unnamed.NewPostsParams
import unnamed.NewsListParams
import unnamed.NewsParameter
import unnamed.PlainNewsItem
import unnamed.PollKey
import unnamed.PollParams
import unnamed.ProfileComponent
import unnamed.Region
import unnamed.SessionToken
import unnamed.StoriesContainer

@RunWith(RobolectricTestRunner::class)
class NewsRepositoryTest {
    private val app = RuntimeEnvironment.getApplication() as CoreApp
    private val server = NewsApiServer()
    private val profile = app.profileComponent() as ProfileComponent

    /**
     * Placed between the server and news initializers so the news component is taken only after
     * baseUrl points at this test's server.
     */
    init {
        app.appComponent().preferencesFacade.baseUrl = server.start()
    }

    private val news = app.newsComponent()
    private val repository = news.newsRepository

    /**
     * Stops the server after each test; JUnit builds a new test instance per test, so each test
     * gets its own NewsApiServer and state.
     */
    @After
    fun stop() = server.shutdown()

    /**
     * Logs in as the demo user and blocks until done, so later calls in the same test carry that
     * session.
     */
    private fun signIn() = profile.authRepository.login(AuthParams("+79990000001", "demo1234")).blockingGet()

    /** The error, unwrapped from blockingGet's RuntimeException for checked ones. */
    private fun error(block: () -> Any) =
        runCatching(block).exceptionOrNull()?.let { if (it.javaClass == RuntimeException::class.java) it.cause else it }

    /**
     * Rubric 3 is read with page size 2 at offsets 0 and 2, so the second page starts where the
     * first stopped. Region 54 with theme 7 yields ids 101 and 102, whose mapped fields are
     * checked. Author 2 yields a single advertisement that carries its label.
     */
    @Test
    fun newsListIsFilteredMappedAndPaged() {
        val society = NewsListParams(rubricId = 3)
        assertEquals(listOf(103L, 104L), repository.getNewsList(society, 2, 0).blockingGet().map { it.id })
        assertEquals(listOf(106L, 107L), repository.getNewsList(society, 2, 2).blockingGet().map { it.id })
        val elections = repository.getNewsList(NewsListParams(regionId = 54, themeId = 7), 10, 0).blockingGet()
        assertEquals(listOf(101L, 102L), elections.map { it.id })
        val first = elections.first()
        assertEquals(listOf("Выборы", "Выборы"), elections.map { it.theme })
        assertEquals("Депутаты приняли бюджет города на следующий год", first.title)
        // Views are compared as Long and the comment count as Int, so each element must match the
        // mapped field's boxed type for list equality to hold.
        assertEquals(listOf(1250L, 12, "Политика", "бюджет"), listOf(first.views, first.commentsCount, first.rubrics[0].name, first.tags[0].name))
        assertTrue(first.image!!.url.endsWith("65726d285a2243aaf422bf0ba1f38e8b0aba3673##jpg"))
        val ad = repository.getNewsList(NewsListParams(authorId = 2), 10, 0).blockingGet().single()
        assertEquals(true to "Реклама", ad.is_ad to ad.ad_label?.text)
    }

    @Test
    fun digestParsesPerRubric() {
        val main = repository.getDigest("main").blockingGet()
        assertEquals("main", main.rubricName)
        // The main digest must come back as 11 items in this order: stories strip, header, two
        // articles, header, four wrapped plain rows, one bare plain row and a link. Wrapped items
        // are unwrapped to their block before their class is named.
        val kinds = main.items.map { (if (it is LayoutNewsItem) it.block else it)::class.simpleName }
        assertEquals(
            listOf("StoriesContainer", "HeaderBlock", "ArticleBlock", "ArticleBlock", "HeaderBlock")
                    + List(4) { "PlainNewsItem" } + listOf("PlainNewsItem", "LinkItem"),
            kinds
        )
        // Only the wrapped rows are taken here: their plain blocks carry positions 0 to 3, and the
        // first one's decorator paints a fresh View with #FFF8E1.
        val top = main.items.filterIsInstance<LayoutNewsItem>()
        assertEquals(listOf(0, 1, 2, 3), top.map { (it.block as PlainNewsItem).position })
        val row = View(app).also { top[0].itemDecorator.decorate(it) }
        assertEquals(Color.parseColor("#FFF8E1"), (row.background as ColorDrawable).color)
        assertEquals("politics", (main.items.last() as LinkItem).url)
        // The politics digest opens with a header that links to its own rubric, followed by news
        // 101 as an ArticleBlock and 102 as a plain row.
        val politics = repository.getDigest("politics").blockingGet().items
        assertEquals("Политика" to "politics", (politics[0] as HeaderBlock).let { it.title to it.url })
        assertEquals(listOf(101L, 102L), listOf((politics[1] as ArticleBlock).article.id, (politics[2] as PlainNewsItem).newsData.id))
        assertTrue(main.items[0] is StoriesContainer)
        // An unknown rubric is not turned into an empty digest; the HTTP 404 reaches the caller,
        // and error unwraps it.
        assertEquals(404, (error { repository.getDigest("sport").blockingGet() } as HttpException).code())
    }

    @Test
    fun voteIsReadAndSentAndErrorsGiveEmptyOrFalse() {
        // With no vote the read gives an empty string, and after a like it reads back as like. An
        // unknown news id makes sendUserVote return false. Once the server is down, both calls
        // still complete with an empty string and false rather than an error.
        assertEquals("", repository.getUserVote(101, 54).blockingGet())
        assertTrue(repository.sendUserVote(101, 54, "like").blockingGet())
        assertEquals("like", repository.getUserVote(101, 54).blockingGet())
        assertEquals(false, repository.sendUserVote(999, 54, "like").blockingGet())
        server.shutdown()
        assertEquals("", repository.getUserVote(101, 54).blockingGet())
        assertEquals(false, repository.sendUserVote(101, 54, "dislike").blockingGet())
    }

    @Test
    fun pollIsSentAsMultipartFormAndResultsParsedPerId() {
        // A guest poll submission fails with HTTP 401, so the sign-in below is what lets the
        // second submission through.
        val guest = error { repository.sendPoll(PollParams(54, 101, listOf("1"), "1")).blockingGet() }
        assertEquals(401, (guest as HttpException).code())
        signIn()
        // Answers 1 and 3 are sent for poll 1; the reply echoes them with a total of 22 and
        // per-answer votes of 13, 5 and 4.
        val sent = repository.sendPoll(PollParams(54, 101, listOf("1", "3"), "1")).blockingGet()
        assertEquals(listOf("1", "3") to 22L, sent.userAnswers to sent.totalCount)
        assertEquals(listOf(13L, 5L, 4L), sent.answers.map { it.votes })
        // Poll ids go in joined by a comma and come back as one result per id in the same order.
        // Poll 1 holds this user's answers and is open; poll 2 has none and is closed.
        val results = repository.getPollResults(PollKey(0, "1,2")).blockingGet()
        assertEquals(listOf("1", "2"), results.map { it.pollId })
        assertEquals(listOf(listOf("1", "3"), emptyList()), results.map { it.userAnswers })
        assertEquals(listOf(false, true), results.map { it.isClosed })
        // loadPoll emits on the main looper, so the test idles it every 10 ms for at most 200
        // rounds, about two seconds, before reading the single value.
        val loaded = news.pollUseCase.loadPoll(PollKey(0, "2")).test()
        repeat(200) { if (loaded.valueCount() == 0) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals("Пойдёте ли вы на выборы?", loaded.values().single().title)
    }

    @Test
    fun newsReadRetriesOnceWithFreshTokenOnStaleToken() {
        // The saved token expires a minute from now, so the client still sends it. setNewsRead
        // returns 1 and storage afterwards holds a different token, so the stale one was replaced
        // during the call.
        profile.authStorage.saveSessionToken(SessionToken("stale", System.currentTimeMillis() + 60_000))
        assertEquals(1L, repository.setNewsRead(54, 101).blockingGet())
        val fresh = profile.authStorage.getSessionToken().token
        assertTrue(fresh != "stale")
        // Marking the same news again returns 0 and leaves the token as it was, so no second
        // replacement happens.
        assertEquals(0L, repository.setNewsRead(54, 101).blockingGet())
        assertEquals(fresh, profile.authStorage.getSessionToken().token)
    }

    @Test
    fun mistakeReportSucceedsOnlyOn200() {
        // Builds a report with fixed fields where only the text varies, and returns sendMistake's
        // boolean.
        fun report(text: String) = repository.sendMistake(
            MistakeParams(Region(54, "Новосибирск"), 101, "опечатка", text, "Городская", "приняла", "politics/byudzhet", "Pixel", "1.0")
        ).blockingGet()
        // A non-empty text is accepted and stored first in the server's news mistakes list; an
        // empty text yields false rather than an error.
        assertTrue(report("дума"))
        assertEquals("дума", server.state["news"].asJsonObject["mistakes"].asJsonArray[0].asJsonObject["text"].asString)
        assertEquals(false, report(""))
    }

    @Test
    fun articleResolutionFollowsLinksAndFailsOnUnavailableOrEmptyNews() {
        // Resolves by id or by path in region 54 and returns the resolved news, blocking until
        // done.
        fun resolve(id: Long?, path: String?) = news.newsResolveUseCase.execute(NewsParameter(id, path, 54)).blockingGet().getNews()
        // Id 106 resolves to news 101 and the path society/pereezd to 103, so the use case follows
        // a link to another item. News 101 carries poll 1 as its attached item and has two content
        // items.
        assertEquals(101L, resolve(106, null).newsData.id)
        assertEquals(103L, resolve(null, "society/pereezd").newsData.id)
        val plain = resolve(101, null)
        assertEquals(listOf("1") to 2, plain.getAttachedItems().map { it.pollId } to plain.getContentItems().size)
        // Id 108 and the path society/pusto both end in DataNotFoundException.
        assertTrue(error { resolve(108, null) } is DataNotFoundException)
        assertTrue(error { resolve(null, "society/pusto") } is DataNotFoundException)
    }

    @Test
    fun storiesAutoPostsAndPhotoPollsComeFromTheServer() {
        // The first story's cover and slide links, the auto section's region and the posts after
        // post 1 are all read from the server.
        val story = repository.getStoriesPage(54).blockingGet().data!!.first()
        assertEquals("https://static.news.example/stories/e1_400.jpg", story.imageLink)
        assertEquals(listOf("https://static.news.example/stories/e1s1.jpg", "https://static.news.example/stories/e1s2.jpg"), story.slides!!.map { it.imageLink })
        assertEquals("Новосибирская область", repository.getAuto(54).blockingGet().region)
        assertEquals(listOf(2L), repository.getNewPosts(NewPostsParams(101, 54, 1)).blockingGet().posts.map { it.id })
        // Photo poll 3 on news 101 has no answer until sendAnswer picks option 2. After that the
        // option votes read 3 and 2, and a fresh read returns answer 2, so the server kept the
        // vote.
        assertEquals(null, repository.getPollImages(101, 54, 3).blockingGet().answer)
        val voted = repository.sendAnswer(101, 54, 2, 3).blockingGet()
        assertEquals(2L to listOf(3L, 2L), voted.answer to voted.items.map { it.votes })
        assertEquals(2L, repository.getPollImages(101, 54, 3).blockingGet().answer)
    }
}
