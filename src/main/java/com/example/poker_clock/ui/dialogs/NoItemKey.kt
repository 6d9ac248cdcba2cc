/*
 * A key function returning null for any item, so the KeyAt adapters use the index.
 */
package com.example.poker_clock.ui.dialogs

object NoItemKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
