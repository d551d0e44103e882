/*
 * Returns empty creation extras for any receiver, including null.
 */
package unnamed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

fun HasDefaultViewModelProviderFactory?.emptyCreationExtras(): CreationExtras =
    CreationExtras.Empty
