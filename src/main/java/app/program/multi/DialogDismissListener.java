/*
 * Click handler that dismisses the AlertDialog it was built with; the int given at construction
 * picks one of two branches.
 */
package app.program.multi;

import android.view.View;

import net.soldenia.android.ui.program.multi.MultiProgramActivity;
import net.soldenia.android.ui.program.single.ProgramActivity;

public final class DialogDismissListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog $it;
    public final int $t;

    public DialogDismissListener(androidx.appcompat.app.AlertDialog dialogInterface, int i) {
        this.$t = i;
        this.$it = dialogInterface;
    }

    @Override
    public final void onClick(View view) {
        // A $t of 0 takes the first branch and any other value takes the default. Both branches
        // only dismiss the same dialog, so the choice changes nothing visible.
        switch (this.$t) {
            case 0:
                androidx.appcompat.app.AlertDialog dialogInterface = this.$it;
                MultiProgramActivity.Companion companion = MultiProgramActivity.Companion;
                dialogInterface.dismiss();
                return;
            default:
                androidx.appcompat.app.AlertDialog dialogInterface2 = this.$it;
                ProgramActivity.Companion companion2 = ProgramActivity.Companion;
                dialogInterface2.dismiss();
                return;
        }
    }
}
