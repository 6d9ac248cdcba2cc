/*
 * Draws the clock from the view model's webState, which is collected as Compose state so that
 * every change to it redraws the section. The level title, countdown, break hint and play icon all
 * read that one state. The five control buttons call view model methods by reference and hold no
 * local state. Only the settings gear reaches outside, through onOpenBlindStructures, and it is
 * drawn only when showSettingsButtons is true.
 */
package com.example.poker_clock.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.poker_clock.desktop.viewmodel.DesktopPokerTimerViewModel
import com.example.poker_clock.ui.theme.LocalAppStrings

/**
 * The clock: level (or break), the time left as mm:ss, the minutes to the next break, and the
 * controls: minus a minute, previous level, start/pause, next level, plus a minute. The settings
 * button opens the blind structures.
 */
@Composable
fun TimerSection(
    viewModel: DesktopPokerTimerViewModel,
    timerColor: Color,
    textColor: Color,
    showSettingsButtons: Boolean,
    onOpenBlindStructures: () -> Unit,
    modifier: Modifier = Modifier
) {
    val str = LocalAppStrings.current
    // Each new webState value recomposes this section, which is how the countdown moves on screen.
    val web by viewModel.webState.collectAsState()
    val time = web.timeRemainingSeconds
    Column(modifier.fillMaxWidth().padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                if (web.currentLevelIsBreak) str.levelBreak.uppercase() else "${str.levelLabel.uppercase()} ${web.currentLevelDisplayNumber}",
                color = textColor,
                style = MaterialTheme.typography.titleMedium
            )
            if (showSettingsButtons) {
                IconButton(onClick = onOpenBlindStructures, modifier = Modifier.size(28.dp)) {
                    Icon(Icons.Default.Settings, str.blindStructureSettings, Modifier.size(18.dp), tint = textColor)
                }
            }
        }
        // Minutes and seconds come from whole seconds with no hour part: 125 shows "02:05", and
        // 3725 shows "62:05" because minutes are not wrapped at 60. %02d pads short numbers but
        // never cuts digits.
        Text(
            "%02d:%02d".format(time / 60, time % 60),
            color = if (web.isRunning) timerColor else timerColor.copy(alpha = 0.5f),
            fontSize = 96.sp,
            fontWeight = FontWeight.Bold
        )
        // A null value leaves the break hint out entirely instead of showing zero.
        web.minutesUntilNextBreak?.let {
            Text("${str.nextBreakLabel} $it ${str.minUnit}", color = textColor, style = MaterialTheme.typography.bodyMedium)
        }
        // All five buttons share one colour set, so each takes timerColor as its content colour.
        val buttons = IconButtonDefaults.iconButtonColors(contentColor = timerColor)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The outer buttons change the remaining time by a minute through subtractMinute and
            // addMinute; their icons come from the minusIconLambda and plusIconLambda content
            // values.
            IconButton(onClick = viewModel::subtractMinute, colors = buttons, content = minusIconLambda)
            IconButton(onClick = viewModel::previousLevel, colors = buttons) {
                Icon(Icons.Default.SkipPrevious, str.previousLevel)
            }
            // The start/pause button is larger, and both its icon and its label flip on isRunning:
            // pause is offered while running and start while stopped.
            IconButton(onClick = viewModel::toggleTimer, colors = buttons, modifier = Modifier.size(56.dp)) {
                Icon(
                    if (web.isRunning) Icons.Default.Pause else Icons.Default.PlayArrow,
                    if (web.isRunning) str.pause else str.start,
                    Modifier.size(40.dp)
                )
            }
            IconButton(onClick = viewModel::nextLevel, colors = buttons) {
                Icon(Icons.Default.SkipNext, str.nextLevel)
            }
            IconButton(onClick = viewModel::addMinute, colors = buttons, content = plusIconLambda)
        }
    }
}
