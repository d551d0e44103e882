/*
 * Builds the profile screen in code as one scrolling column. The login, password and code fields
 * sit inside the signed-out group, so they hide with its buttons once the user signs in. Every
 * repository call goes through call: it runs on the job scheduler, delivers on the UI thread and
 * adds its subscription to disposables, which are cleared with the view. showSignedIn switches the
 * groups by the repository's login state when the view is built and after each sign-in and
 * sign-out.
 */
package ru.fenroria.news.lib.authorization.presentation.ui

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import ru.fenroria.news.lib.core.R
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import unnamed.AuthParams
import unnamed.ProfileComponent
import unnamed.RegisterParams
import unnamed.ThemeMode
import unnamed.getProfileComponent

/**
 * The profile tab: sign in and out, register and confirm the code, restore and change the
 * password, the rules, the publisher's details (none when they fail to load) and the theme. Each
 * call's outcome shows in the status line.
 */
class ProfileFragment : Fragment() {
    /**
     * Holds every subscription this view starts. onDestroyView clears it rather than disposing it,
     * so the same instance takes new subscriptions when the view is rebuilt.
     */
    private val disposables = CompositeDisposable()
    private lateinit var component: ProfileComponent
    private lateinit var status: TextView
    private lateinit var signedOut: LinearLayout
    private lateinit var signOut: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        component = requireActivity().getProfileComponent()
        val auth = component.authRepository
        val column = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 32, 32, 32) }
        status = TextView(requireContext()).also { column.addView(it) }
        // Must exist before field runs, because field adds each input to this group.
        signedOut = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }.also { column.addView(it) }
        val login = field(R.string.profile_login, InputType.TYPE_CLASS_PHONE)
        val password = field(R.string.profile_password, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        val code = field(R.string.profile_code, InputType.TYPE_CLASS_NUMBER)
        // An empty result from login shows the not-confirmed status. Any other value redraws the
        // screen from the repository's login state.
        button(signedOut, R.string.profile_sign_in) {
            call(auth.login(AuthParams(login.text(), password.text()))) {
                if (it.isEmpty()) status.setText(R.string.profile_not_confirmed) else showSignedIn()
            }
        }
        button(signedOut, R.string.profile_register) {
            report(auth.register(RegisterParams(login.text(), password.text())), R.string.profile_registered, R.string.profile_register_failed)
        }
        button(signedOut, R.string.profile_confirm) {
            report(auth.confirmRegistration(login.text(), code.text()), R.string.profile_confirmed, R.string.profile_confirm_failed)
        }
        button(signedOut, R.string.profile_resend) {
            report(auth.resendCode(login.text()), R.string.profile_resent, R.string.profile_resend_failed)
        }
        button(signedOut, R.string.profile_restore) {
            report(component.passwordRestoreUseCase.restorePassword(login.text()), R.string.profile_restore_sent, R.string.profile_restore_failed)
        }
        button(signedOut, R.string.profile_change_password) {
            report(auth.changePassword(login.text(), code.text(), password.text()), R.string.profile_password_changed, R.string.profile_password_failed)
        }
        // Kept in a field so showSignedIn can show or hide it. The screen is redrawn once clearing
        // the session completes.
        signOut = button(column, R.string.profile_sign_out) { call(auth.clearSession()) { showSignedIn() } }
        val rules = TextView(requireContext())
        button(column, R.string.profile_rules) { call(auth.getRules()) { rules.text = it } }
        column.addView(rules)
        val company = TextView(requireContext()).also { column.addView(it) }
        // Loads once per view, and a failure is ignored. Name, email, phone or address lines that
        // are missing are skipped, not left blank.
        disposables.add(
            component.companyRepository.getCompanyData().subscribeOn(component.jobScheduler).observeOn(component.uiScheduler)
                .subscribe({ company.text = listOfNotNull(it.name, it.email, it.phone, it.address).joinToString("\n") }, {})
        )
        column.addView(TextView(requireContext()).apply { setText(R.string.profile_theme) })
        column.addView(themeChoice())
        // Sets the first visibility of both groups; status and signOut must already be assigned by
        // here.
        showSignedIn()
        return ScrollView(requireContext()).apply { addView(column) }
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    private fun showSignedIn() {
        val signedIn = component.authRepository.isLoggedIn
        status.text = if (signedIn) getString(R.string.profile_signed_in, component.authStorage.getUserId()) else getString(R.string.profile_signed_out)
        signedOut.visibility = if (signedIn) View.GONE else View.VISIBLE
        signOut.visibility = if (signedIn) View.VISIBLE else View.GONE
    }

    /** One button per theme; choosing one saves and applies it. */
    private fun themeChoice(): RadioGroup {
        val values = resources.getStringArray(R.array.app_theme_value)
        // indexOf gives -1 when the stored theme's name is not in the value array, and then no
        // button starts checked.
        val current = values.indexOf(component.themeStorage.getTheme().name)
        return RadioGroup(requireContext()).apply {
            resources.getStringArray(R.array.app_theme_title).forEachIndexed { i, title ->
                addView(RadioButton(context).apply { id = View.generateViewId(); text = title; isChecked = i == current })
            }
            // The checked id maps back to the button's position in the group, which indexes the
            // value array. So app_theme_value and app_theme_title must list the themes in the same
            // order. valueOf throws for a value with no matching ThemeMode constant.
            setOnCheckedChangeListener { group, id ->
                component.themeStorage.saveTheme(ThemeMode.valueOf(values[group.indexOfChild(group.findViewById(id))]))
            }
        }
    }

    private fun field(hint: Int, type: Int) = EditText(requireContext()).apply {
        setHint(hint)
        inputType = type
        signedOut.addView(this)
    }

    private fun button(parent: LinearLayout, title: Int, onClick: () -> Unit) = Button(requireContext()).apply {
        setText(title)
        setOnClickListener { onClick() }
        parent.addView(this)
    }

    /**
     * A true result shows the done text and false shows the failed text; errors take the path in
     * call.
     */
    private fun report(single: Single<Boolean>, done: Int, failed: Int) = call(single) { status.setText(if (it) done else failed) }

    private fun <T : Any> call(single: Single<T>, onResult: (T) -> Unit) {
        disposables.add(
            single.subscribeOn(component.jobScheduler).observeOn(component.uiScheduler).subscribe(onResult) {
                // Offline errors get a fixed text. Other errors show their own message, or a
                // general one when it is null.
                status.text = if (it is NoInternetConnectionException) getString(R.string.profile_offline) else it.message ?: getString(R.string.profile_failed)
            }
        )
    }

    /**
     * The field's text with surrounding whitespace removed.
     */
    private fun EditText.text() = text.toString().trim()
}
