package com.example.poker_clock.ui.dialogs

import androidx.compose.runtime.MutableState
import com.example.poker_clock.data.entity.PlayerTemplate

/**
 * Stores the captured template into the pending state; it never clears it.
 */
internal class SetPendingTemplateAction(private val template: PlayerTemplate, private val pendingTemplateDelegate: MutableState<PlayerTemplate?>) : Function0<Unit> {
    override fun invoke() {
        pendingTemplateDelegate.value = template
    }
}
