/*
 * Click handler for a recording dialog: it dismisses the dialog and then asks the owning screen's
 * view model to delete the recording whose id it holds. The int given at construction picks
 * whether the owner is treated as a MultiProgramActivity or a ProgramActivity.
 */
package app.program.multi;

import android.view.View;

import app.base.PresenterSheetFragment;

import net.soldenia.android.ui.program.multi.MultiProgramActivity;
import net.soldenia.android.ui.program.single.ProgramActivity;

public final class RecordingActionListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog $it;
    public final String $recordingId;
    public final Object $this_run;
    public final int $t;

    public RecordingActionListener(androidx.appcompat.app.AlertDialog dialogInterface, PresenterSheetFragment presenterSheetFragment, String str, int i) {
        this.$t = i;
        this.$it = dialogInterface;
        // $this_run is kept as an Object and cast in onClick. It must be a MultiProgramActivity
        // when $t is 0 and a ProgramActivity otherwise, or the cast throws ClassCastException.
        this.$this_run = presenterSheetFragment;
        this.$recordingId = str;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$t) {
            case 0:
                androidx.appcompat.app.AlertDialog dialogInterface = this.$it;
                MultiProgramActivity multiProgramActivity = (MultiProgramActivity) this.$this_run;
                String recordingId = this.$recordingId;
                MultiProgramActivity.Companion companion = MultiProgramActivity.Companion;
                // The dialog is dismissed before the delete is requested, so it closes even if
                // deleteRecording throws.
                dialogInterface.dismiss();
                multiProgramActivity.viewModel.deleteRecording(recordingId);
                return;
            default:
                androidx.appcompat.app.AlertDialog dialogInterface2 = this.$it;
                ProgramActivity programActivity = (ProgramActivity) this.$this_run;
                String recordingId2 = this.$recordingId;
                ProgramActivity.Companion companion2 = ProgramActivity.Companion;
                dialogInterface2.dismiss();
                programActivity.viewModel.deleteRecording(recordingId2);
                return;
        }
    }
}
