package unnamed

import android.app.Activity
import ru.fenroria.news.lib.core.CoreApp

/**
 * Throws ClassCastException when the application isn't a CoreApp or the component isn't a
 * ProfileComponent.
 */
fun Activity.getProfileComponent(): ProfileComponent = (application as CoreApp).profileComponent() as ProfileComponent
