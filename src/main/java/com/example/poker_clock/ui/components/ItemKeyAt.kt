/*
 * Turns a per-item key function into an index lookup: invoking with i returns key(items[i]), and
 * an out-of-range i throws.
 */
package com.example.poker_clock.ui.components

class ItemKeyAt(private val key: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
  override fun invoke(index: Int) = key(items[index])
}
