package parentalcode

import code.base.BaseCodeActivity

/**
 * Run when the last digit of the code is typed: the code is checked.
 */
class ParentalCodeSuccessAction(private val activity: BaseCodeActivity<*>) : (String) -> Unit {
    override fun invoke(code: String) = activity.verifyCode(code)
}
