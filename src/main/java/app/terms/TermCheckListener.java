package app.terms;

import android.widget.CompoundButton;

import app.kotlin.function.p;

/**
 * Forwards every check change to onTermChecked together with the holder's index.
 */
public final class TermCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final TermCheckViewHolder holder;

    public final p onTermChecked;


    public TermCheckListener(final TermCheckViewHolder holder,
                              final p onTermChecked
    ) {

        this.holder = holder;
        this.onTermChecked = onTermChecked;

    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TermCheckViewHolder holder = this.holder;
        final p onTermChecked = this.onTermChecked;

        // The index is read on each change rather than stored at construction, so it follows the
        // holder's current value.
        int index = holder.getBindingAdapterPosition();
        // η θέση -1 σημαίνει ότι ο holder δεν είναι δεμένος σε στοιχείο
        if (index != -1) {

            onTermChecked.invoke(index, isChecked);

        }
    }
}
