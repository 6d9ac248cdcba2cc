/*
 * A singleton function that ignores its argument and returns null for every input.
 */
package com.example.poker_clock.ui.dialogs

object NullItemLambda2 : Function1<Any?, Void?> {
    override fun invoke(it: Any?): Void? = null
}
