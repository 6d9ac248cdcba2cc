/*
 * Turns a per-structure content-type function into an index-based one by reading the structure at
 * that index.
 */
package com.example.poker_clock.ui.dialogs

import com.example.poker_clock.data.entity.BlindStructure

class StructureItemContentTypeAt(
    private val contentType: (BlindStructure) -> Any?,
    private val items: List<BlindStructure>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
