/*
 * Maps an index to the result of contentType for the item at that index in items.
 */
package com.example.poker_clock.ui.dialogs

class ItemContentTypeLookup(private val contentType: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
