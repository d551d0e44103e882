// Stand-in for DivKit's Div2View, a renderer that can't be had here: only the logId the app reads.
package com.yandex.div.core.view2

open class Div2View(val logId: String)
