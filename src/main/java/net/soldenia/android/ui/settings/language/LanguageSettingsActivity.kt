/*
 * Shows a list of audio or subtitle languages and lets the user pick one. The LanguageType in the
 * launching intent selects the presenter, the toolbar title and the analytics screen. Without that
 * type, the screen shows a toast and closes. Once the list is set up, loadLanguages asks the
 * presenter for data, which returns through showLanguages. showUpdateMessage and showError then
 * report the outcome of a selection.
 */
package net.soldenia.android.ui.settings.language

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.base.PresenterSheetFragment
import app.base.ScreenProvider
import net.soldenia.android.ui.main.MainActivity
import app.language.FadeItemAnimator
import app.language.LanguageAdapter
import app.language.LanguageData
import language.settings.LanguageSettingsItemClickListener
import language.settings.LanguageSettingsPresenter
import language.settings.LanguageSettingsView
import messages.ToastUtils
import net.soldenia.androidmobilf.R
import analytics.Screen

class LanguageSettingsActivity : PresenterSheetFragment<LanguageSettingsPresenter>(), LanguageSettingsView, ScreenProvider {

    /**
     * Resolved once, on first access: AUDIO gives SETTINGS_PREFERENCES_AUDIO, SUBTITLE gives
     * SETTINGS_PREFERENCES_SUBTITLE, and a missing type gives null.
     */
    private val screen: Screen? by lazy {
        when (languageType) {
            LanguageType.AUDIO -> Screen.SETTINGS_PREFERENCES_AUDIO
            LanguageType.SUBTITLE -> Screen.SETTINGS_PREFERENCES_SUBTITLE
            else -> null
        }
    }

    override fun getScreenInfo(): Screen? = screen

    /**
     * Stays null until onCreate finds a language type, so createPresenter returns null when called
     * before that or when the type is missing.
     */
    var presenter: LanguageSettingsPresenter? = null

    override fun createPresenter(): LanguageSettingsPresenter? {
        return presenter
    }

    private lateinit var adapter: LanguageAdapter

    /**
     * Read from the intent extras on every access; an absent extra, or one of another type, yields
     * null through the safe cast.
     */
    private val languageType: LanguageType?
        get() = intent.extras?.get(LanguageType.LANGUAGE_TYPE_KEY) as? LanguageType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_language)
        val type = languageType
        if (type !== null) {
            presenter = type.getPresenter(this)
            val toolbar = findViewById<Toolbar>(R.id.languagesToolbar)
            setSupportActionBar(toolbar)
            toolbar.title = getText(type.labelId)
            toolbar.setNavigationOnClickListener { finish() }
            // The adapter is initialised only on this branch, the same branch that creates the
            // presenter, which is what calls the view callbacks that use the adapter.
            adapter = LanguageAdapter(LanguageSettingsItemClickListener(this))

            val recyclerView = findViewById<RecyclerView>(R.id.languages)
            recyclerView.setHasFixedSize(true)
            recyclerView.itemAnimator = FadeItemAnimator()
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    recyclerView.context,
                    RecyclerView.VERTICAL,
                )
            )
            recyclerView.adapter = adapter

            presenter?.loadLanguages()
        } else {
            ToastUtils.showToastText(this, "Missing language type!\n$languageType")
            finish()
        }
    }

    override fun showLanguages(languages: List<LanguageData>) {
        // The adapter is told which entry starts selected before the list itself is submitted.
        adapter.selectFirstSelected(languages)

        adapter.submitList(languages.toMutableList())
    }

    override fun showUpdateMessage(languageData: LanguageData, messageId: Int) {
        adapter.setSelectedItem(languageData)
        ToastUtils.showToast(this, messageId)
    }

    override fun showError(code: Int?, finishActivity: Boolean) {
        ToastUtils.showToast(this, code!!)
        if (finishActivity) MainActivity.restartToMainActivity(this)
    }
}
