package net.soldenia.android.ui.record.suggested.viewpager.epgselection

/**
 * Enum wrapping the possible clicks (first and second) on a program item
 */
enum class FirstOrSecondProgramClick {
    /**
     * Click on the first program
     */
    FIRST_PROGRAM_CLICK,

    /**
     * Click on the second program
     */
    SECOND_PROGRAM_CLICK;
}
