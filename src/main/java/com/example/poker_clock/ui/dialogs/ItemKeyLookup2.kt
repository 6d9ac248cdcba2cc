/*
 * Maps an index to the key computed from that item, and the key may be null.
 */
package com.example.poker_clock.ui.dialogs

class ItemKeyLookup2(private val key: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
