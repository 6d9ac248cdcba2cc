package com.example.poker_clock.ui.dialogs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.example.poker_clock.data.entity.Player
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel

/**
 * Row content for one player; items must hold only Player values or the cast fails.
 */
class PlayerItemContent(
    private val items: List<Any>,
    private val displayPlayerAs: String,
    private val viewModel: DesktopPokerTimerViewModel,
    private val selectedTableDelegate: MutableState<Int>,
    private val selectedSeatDelegate: MutableState<Int>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(`$this$items`: LazyItemScope, index: Int, `$composer`: Composer, `$changed`: Int) {
        sourceInformation(`$composer`, "C178@8826L22:LazyDsl.kt#428nma")
        var `$dirty` = `$changed`
        // Bits 1 and 2 track the scope; they are probed only when the caller left them unset.
        if ((`$changed` and 6) == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.changed(`$this$items`)) 4 else 2)
        }
        // Bits 16 and 32 track the index in the same way.
        if ((`$changed` and 0x30) == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.changed(index)) 32 else 16)
        }
        // 146 means scope and index are both marked unchanged, so the whole row can be skipped.
        if ((`$dirty` and 0x93) == 146 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    `$dirty`,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            // The cast throws a ClassCastException if an item is not a Player.
            val player = items[index] as Player
            // Only the scope bits of the item lambda's flags are forwarded.
            val itemChanged = 0xe and `$dirty`
            // Replace group keeps the four remembered slots below in a fixed order; reordering
            // them would hand one callback another's cached value.
            `$composer`.startReplaceGroup(-2136620662)
            sourceInformation(
                `$composer`,
                "C*178@8098L34,179@8182L143,182@8374L140,185@8561L241,175@7917L915:PlayersDialog.kt#6ocy14"
            )
            val deleteViewModel = viewModel
            val deleteTarget = player
            sourceInformationMarkerStart(`$composer`, 208176328, "CC(remember):PlayersDialog.kt#9igjgp")
            var deleteInvalid = `$composer`.changedInstance(deleteViewModel)
            // The callback is rebuilt when the view model instance changes, or when the index bits
            // are uncertain and the player compares as changed, or when the bits say changed
            // outright.
            deleteInvalid =
                deleteInvalid or ((itemChanged and 0x70 xor 0x30) > 32 && `$composer`.changed(deleteTarget) || (itemChanged and 0x30) == 32)
            var deleteCached = `$composer`.rememberedValue()
            // Composer.Empty marks the first composition, when nothing is cached yet.
            if (deleteInvalid || deleteCached === Composer.Empty) {
                val value = DeletePlayerAction(deleteViewModel, deleteTarget)
                `$composer`.updateRememberedValue(value)
                deleteCached = value
            }
            val onDelete = deleteCached as Function0<Unit>
            sourceInformationMarkerEnd(`$composer`)
            val tableViewModel = viewModel
            val tableTarget = player
            sourceInformationMarkerStart(`$composer`, 208179125, "CC(remember):PlayersDialog.kt#9igjgp")
            var tableInvalid = `$composer`.changedInstance(tableViewModel)
            // Same invalidation rule as the delete callback, so all four callbacks stay bound to
            // the same player.
            tableInvalid =
                tableInvalid or ((itemChanged and 0x70 xor 0x30) > 32 && `$composer`.changed(tableTarget) || (itemChanged and 0x30) == 32)
            var tableCached = `$composer`.rememberedValue()
            if (tableInvalid || tableCached === Composer.Empty) {
                val value = UpdateTableAction(tableViewModel, tableTarget)
                `$composer`.updateRememberedValue(value)
                tableCached = value
            }
            val onTableChange = tableCached as Function1<Int, Unit>
            sourceInformationMarkerEnd(`$composer`)
            val seatViewModel = viewModel
            val seatTarget = player
            sourceInformationMarkerStart(`$composer`, 208185266, "CC(remember):PlayersDialog.kt#9igjgp")
            var seatInvalid = `$composer`.changedInstance(seatViewModel)
            seatInvalid =
                seatInvalid or ((itemChanged and 0x70 xor 0x30) > 32 && `$composer`.changed(seatTarget) || (itemChanged and 0x30) == 32)
            var seatCached = `$composer`.rememberedValue()
            if (seatInvalid || seatCached === Composer.Empty) {
                val value = UpdateSeatAction(seatViewModel, seatTarget)
                `$composer`.updateRememberedValue(value)
                seatCached = value
            }
            val onSeatChange = seatCached as Function1<Int, Unit>
            sourceInformationMarkerEnd(`$composer`)
            val applyViewModel = viewModel
            val applyTarget = player
            sourceInformationMarkerStart(`$composer`, 208191351, "CC(remember):PlayersDialog.kt#9igjgp")
            var applyInvalid = `$composer`.changedInstance(applyViewModel)
            applyInvalid =
                applyInvalid or ((itemChanged and 0x70 xor 0x30) > 32 && `$composer`.changed(applyTarget) || (itemChanged and 0x30) == 32)
            var applyCached = `$composer`.rememberedValue()
            if (applyInvalid || applyCached === Composer.Empty) {
                val value =
                    ApplySelectionAction(applyViewModel, applyTarget, selectedTableDelegate, selectedSeatDelegate)
                `$composer`.updateRememberedValue(value)
                applyCached = value
            }
            val onApply = applyCached as Function0<Unit>
            sourceInformationMarkerEnd(`$composer`)
            // Shifting right by 3 and masking with 0xe moves the flags down by three bits, e.g.
            // 0x30 becomes 0x6.
            PlayerManagementItem(
                player,
                displayPlayerAs,
                onDelete,
                onTableChange,
                onSeatChange,
                onApply,
                `$composer`,
                itemChanged shr 3 and 0xe,
                0
            )
            `$composer`.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
