/*
 * Drives the app's comments repository against a local news API server, whose address goes into
 * the app's preferences before each test and which is shut down after it. Each test blocks on a
 * repository Single. It then checks either the returned values or the server's recorded JSON under
 * "comments". Helpers sign in with a fixed demo account, remove the active network through the
 * shadowed connectivity service, and take the first error out of a failing Single.
 */
package unnamed

import android.net.ConnectivityManager
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.server.NewsApiServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CommentsRepositoryTest {
    private val app = RuntimeEnvironment.getApplication() as CoreApp
    private val profile = app.profileComponent() as ProfileComponent
    private val comments = app.commentsComponent().repository
    private val server = NewsApiServer()
    /**
     * A getter, so each read sees what the server has recorded by then, not a snapshot taken at
     * construction.
     */
    private val state get() = server.state["comments"].asJsonObject

    @Before
    fun start() {
        // Must run before any repository call so requests reach this server's freshly started
        // address.
        app.appComponent().preferencesFacade.baseUrl = server.start()
    }

    @After
    fun stop() = server.shutdown()

    private fun signIn() = profile.authRepository.login(AuthParams("+79990000001", "demo1234")).blockingGet()

    /**
     * Clearing the active network is what makes the later calls in these tests fail with
     * no-internet errors.
     */
    private fun offline() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    /**
     * Subscribes, waits up to ten seconds for termination and returns the first error; if the
     * Single succeeds instead, errors() is empty and indexing it throws.
     */
    private fun <T : Any> Single<T>.failure() = test().apply { awaitTerminalEvent(10, TimeUnit.SECONDS) }.errors()[0]

    /**
     * Always asks for article 101 with 0 as the last argument, so only page, size and sorting vary
     * between calls.
     */
    private fun ids(page: Int, size: Int, sorting: CommentSorting) = comments.getComments(101, page, size, sorting, 0).blockingGet()

    @Test
    fun commentsAreListedAndPagedInTheChosenOrder() {
        val first = ids(1, 5, CommentSorting.NEW)
        // The total counts all twelve comments of the article, not just the five on this page.
        assertEquals(12, first.total)
        assertEquals(listOf(12L, 11, 10, 9, 8), first.comments.map { it.id })
        // Page 3 of size 5 covers positions 11 to 15 of the newest-first list of twelve, and only
        // two remain: ids 2 and 1.
        assertEquals(listOf(2L, 1), ids(3, 5, CommentSorting.NEW).comments.map { it.id })
        // Oldest first, page 2 of size 3 covers positions 4 to 6, hence ids 4, 5 and 6.
        assertEquals(listOf(4L, 5, 6), ids(2, 3, CommentSorting.OLD).comments.map { it.id })
        assertEquals(listOf(5L, 1, 3), ids(1, 3, CommentSorting.POPULAR).comments.map { it.id })
    }

    @Test
    fun aGuestCommentGoesWithAnEmptyTokenAndASignedInOneWithTheAccessToken() {
        // Sent before signIn, so this comment goes out without an account.
        assertTrue(comments.sendComment(CommentParams("Гостевой", 101, isGuest = true)).blockingGet())
        signIn()
        assertTrue(comments.sendComment(CommentParams("Мой", 101, isGuest = false)).blockingGet())
        val sent = state["items"].asJsonArray.map { it.asJsonObject }.takeLast(2)
        // The server records the guest comment with uid 0 and the signed-in one under the reader
        // account with uid 1.
        assertEquals(listOf("Гость" to 0, "Читатель 1" to 1), sent.map { it["author"].asString to it["uid"].asInt })
        assertEquals(setOf("Гостевой", "Мой"), comments.getNewComments(101, 1).blockingGet().comments.map { it.text }.toSet())

        // A token the server rejects turns into an error whose message is the server's text asking
        // to sign in again.
        profile.authStorage.setAccessToken("stale")
        assertEquals("Войдите снова", comments.sendComment(CommentParams("Ещё", 1, isGuest = false)).failure().message)
    }

    @Test
    fun aNewUsersCommentsAreOnlyThoseTheUserSent() {
        val login = "+79267770000"
        profile.authRepository.register(RegisterParams(login, "pw")).blockingGet()
        // The confirmation code is read from the server's recorded state for this login.
        val code = server.state["profile"].asJsonObject["users"].asJsonObject[login].asJsonObject["code"].asString
        profile.authRepository.confirmRegistration(login, code).blockingGet()
        // login emits the user id, which getUserComment needs below.
        val userId = profile.authRepository.login(AuthParams(login, "pw")).blockingGet().toInt()
        assertTrue(comments.sendComment(CommentParams("Мой", 101, isGuest = false)).blockingGet())
        val own = comments.getUserComment(101, userId, 1, 10).blockingGet()
        // The display name is built from the user id, and the list holds only the one comment this
        // user sent.
        assertEquals("Читатель $userId" to listOf("Мой"), own.name to own.comments.map { it.text })
    }

    @Test
    fun offlineSendingFailsWithNoInternetConnection() {
        offline()
        // Guest sending also needs the network, and the failure is the typed no-internet
        // exception.
        assertTrue(comments.sendComment(CommentParams("Текст", 1, isGuest = true)).failure() is NoInternetConnectionException)
    }

    @Test
    fun aVoteReturnsTheUpdatedComment() {
        val liked = comments.voteForComment(1, 5, Vote.LIKE, 0).blockingGet()
        // Liking comment 5 with no previous vote (0) yields 8 likes and 0 dislikes.
        assertEquals(listOf(5L, 8, 0), listOf(liked.id, liked.likes.toLong(), liked.dislikes.toLong()))
        // Passing the previous vote's value switches the vote: the like is withdrawn (8 to 7) and
        // a dislike added (0 to 1).
        val changed = comments.voteForComment(1, 5, Vote.DISLIKE, Vote.LIKE.value).blockingGet()
        assertEquals(listOf(7, 1), listOf(changed.likes, changed.dislikes))
    }

    @Test
    fun aComplaintNeedsAccessDataSessionTokenAndDeviceIdAndFailsIfOneFails() {
        signIn()
        assertEquals("Жалоба отправлена", comments.sendComplaint(2, 1, 4, 1, "реклама").blockingGet().detail)
        val complaint = state["complaints"].asJsonArray[0].asJsonObject
        // The server stores the comment id, the complaint id and this device's id, all as strings.
        assertEquals(listOf("4", "2", profile.authStorage.getDeviceId()), listOf("commentId", "complaintId", "guid").map { complaint[it].asString })

        // With the stored session token emptied and the network gone, the complaint fails at the
        // token step, as its message shows.
        profile.authStorage.saveSessionToken(SessionToken("", 0))
        offline()
        assertEquals("No internet at getting token", comments.sendComplaint(2, 1, 4, 1, "").failure().message)
    }

    @Test
    fun reasonsRulesUserCommentsAnswersCountUserAnswersAndDeleteAnswerReachTheStandInAndBack() {
        // The four reasons come back in the server's order.
        assertEquals(listOf("Оскорбления", "Спам или реклама", "Ложная информация", "Другое"),
            comments.getCommentComplaintReasons(1).blockingGet().map { it.title })
        assertTrue(comments.getCommentRules().blockingGet().startsWith("Правила комментариев\n\nОбсуждайте новость"))
        val anna = comments.getUserComment(101, 2, 1, 10).blockingGet()
        // User 2's comments come back in descending id order: 11, 6 and 1.
        assertEquals("Анна" to listOf(11L, 6, 1), anna.name to anna.comments.map { it.id })
        // A guest's answer carries no total.
        assertEquals(0, comments.getNewAnswersCount(1, "").blockingGet())

        signIn()
        // Signed in, the account has one new answer, id 3; deleteAnswer removes it, and the count
        // drops to 0.
        assertEquals(1, comments.getNewAnswersCount(1, "1").blockingGet())
        assertEquals(listOf(3L), comments.getUserAnswers(1, "1").blockingGet().answers!!.map { it.id })
        comments.deleteAnswer(1, "1", "3").blockingGet()
        assertEquals(0, comments.getNewAnswersCount(1, "1").blockingGet())
    }
}
