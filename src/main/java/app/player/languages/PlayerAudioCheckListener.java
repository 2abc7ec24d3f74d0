/*
 * Applies a checked button's tag as the audio language, sending it to the Chromecast session when
 * one is connected and to the local PlayerManager otherwise.
 */
package app.player.languages;

import android.widget.CompoundButton;

import java.util.Objects;

import net.soldenia.core.services.player.PlayerManager;

import app.kotlin.internal.CommonUtils;
import chromecast.ChromecastManager;

public final class PlayerAudioCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final LanguagesSelectionFragment fragment;

    public PlayerAudioCheckListener(LanguagesSelectionFragment languagesSelectionFragment) {
        this.fragment = languagesSelectionFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        LanguagesSelectionFragment fragment = this.fragment;
        CommonUtils.checkParameterNotNull(fragment, "this$0");
        // Unchecking does nothing; a null button or tag is passed on as the string "null".
        if (z) {
            LanguagesPresenter languagesPresenter = fragment.presenter;
            String tag = String.valueOf(compoundButton == null ? null : compoundButton.getTag());
            Objects.requireNonNull(languagesPresenter);
            // The cast session takes precedence, so while it is connected the local player's audio
            // is left as it was.
            if (ChromecastManager.INSTANCE.isSessionConnected()) {
                ChromecastManager.INSTANCE.setActiveTrackByLanguage(tag, 2);
            } else {
                PlayerManager.INSTANCE.setAudio(tag);
            }
        }
    }
}
