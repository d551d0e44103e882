package unnamed

import android.widget.ImageView

/** What the digest's items open. */
interface OnSectionClickListener {
    /** The article at [url]. */
    fun onListItemClicked(url: String)

    /** The comments of the article at [url]. */
    fun onCommentsIconClicked(url: String)

    fun onThemeClicked(id: Int, name: String)

    fun onRubricClicked(id: Int, name: String)

    /** A header or link: the digest of rubric [url]. */
    fun onSectionClicked(url: String)

    /** The story at [position] of its strip; [imageView] shows its cover ([imageUrl]), named [transitionName]. */
    fun onStoriesClicked(position: Int, imageView: ImageView?, imageUrl: String, transitionName: String)
}
