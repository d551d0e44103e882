/*
 * A DivContextBase keyed by an id string, taken from a view's logId.
 */
package unnamed

import com.yandex.div.core.view2.Div2View

open class DivIdContext(private val divId: String) : DivContextBase() {
    constructor(divView: Div2View) : this(divView.logId)
}
