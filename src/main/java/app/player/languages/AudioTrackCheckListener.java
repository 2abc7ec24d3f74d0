/*
 * Relays a compound button becoming checked to the LanguagesSelectionFragment's presenter as a
 * subtitle language choice, using the button's tag as the language value.
 */
package app.player.languages;

import android.widget.CompoundButton;

import app.kotlin.internal.CommonUtils;

public final class AudioTrackCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final LanguagesSelectionFragment fragment;

    public AudioTrackCheckListener(LanguagesSelectionFragment languagesSelectionFragment) {
        this.fragment = languagesSelectionFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        LanguagesSelectionFragment fragment = this.fragment;
        CommonUtils.checkParameterNotNull(fragment, "this$0");
        // Unchecking is ignored; a null button or a null tag is sent as the string "null".
        if (z) {
            fragment.presenter.setSubtitleLanguage(String.valueOf(compoundButton == null ? null : compoundButton.getTag()));
        }
    }
}
