package unnamed

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import ru.fenroria.news.lib.news.R

/** The news read in this run: the article page adds each one it shows. */
object ReadNews {
    private val ids = mutableSetOf<Long>()

    fun add(id: Long) {
        ids += id
    }

    fun isRead(id: Long) = id in ids
}

/** Binds a news item's title colour (read or not) and its comments counter. */
object NewsInfoBinder {
    fun bindTitle(title: TextView, newsData: NewsData, textColor: Int, readColor: Int) =
        title.setTextColor(if (ReadNews.isRead(newsData.id)) readColor else textColor)

    /** The count if there are comments, else an offer to discuss; none of it if comments are off. */
    fun bindDetails(comments: TextView, commentsIcon: ImageView, count: Int, context: Context, discuss: TextView, commentsEnabled: Boolean) {
        comments.text = count.toString()
        discuss.text = context.getString(R.string.discuss)
        comments.setVisible(commentsEnabled && count > 0)
        discuss.setVisible(commentsEnabled && count == 0)
        commentsIcon.setVisible(commentsEnabled)
    }
}
