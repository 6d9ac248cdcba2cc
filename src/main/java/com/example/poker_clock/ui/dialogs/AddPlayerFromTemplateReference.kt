package com.example.poker_clock.ui.dialogs

import com.example.poker_clock.data.entity.PlayerTemplate
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to addPlayerFromTemplate with arity 3; the receiver must be a
 * DesktopPokerTimerViewModel or invoke fails with a ClassCastException.
 */
internal class AddPlayerFromTemplateReference(receiver: Any) : FunctionReferenceImpl(
    3, receiver, DesktopPokerTimerViewModel::class.java, "addPlayerFromTemplate", "addPlayerFromTemplate(Lcom/example/poker_clock/data/entity/PlayerTemplate;II)V", 0
), (com.example.poker_clock.data.entity.PlayerTemplate, kotlin.Int, kotlin.Int) -> kotlin.Unit {
    override fun invoke(p0: PlayerTemplate, p1: Int, p2: Int) = (this.receiver as DesktopPokerTimerViewModel).addPlayerFromTemplate(p0, p1, p2)
}
