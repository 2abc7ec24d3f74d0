/*
 * Forwards a checkbox toggle in a list row to a callback, along with the row's current adapter
 * position and its new checked state.
 */
package app.terms;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function2;

public final class TermCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final TermCheckViewHolder holder;

    public final Function2 onTermChecked;


    public TermCheckListener(final TermCheckViewHolder holder,
                              final Function2 onTermChecked
    ) {

        this.holder = holder;
        this.onTermChecked = onTermChecked;

    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TermCheckViewHolder holder = this.holder;
        final Function2 onTermChecked = this.onTermChecked;

        // The position is read at toggle time rather than when the holder binds, so a recycled or
        // moved row reports its current index.
        int index = holder.getBindingAdapterPosition();
        // η θέση -1 σημαίνει ότι ο holder δεν είναι δεμένος σε στοιχείο
        if (index != -1) {

            // The raw Function2 receives both arguments boxed, as Integer and Boolean.
            onTermChecked.invoke(index, isChecked);

        }
    }
}
