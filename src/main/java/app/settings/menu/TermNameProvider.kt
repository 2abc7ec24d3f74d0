package app.settings.menu

import net.soldenia.core.repository.model.Term
import text.StringOrResId as StringOrResource

/**
 * Provide for the term item its name
 */
internal class TermNameProvider(private val term: Term) : () -> StringOrResource {
    /**
     * The name comes from the term captured when this provider was built.
     */
    override fun invoke(): StringOrResource {
        return StringOrResource(term.name)
    }
}
