/*
 * A content-type function that ignores its item and always returns null.
 */
package com.example.poker_clock.ui.dialogs

object NoContentType : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
