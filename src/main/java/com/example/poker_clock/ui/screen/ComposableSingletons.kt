/*
 * Keeps five 20dp icon slots as fields of one object, so each lambda is created once and the same
 * instance can fill any `@Composable () -> Unit` parameter.
 */
package com.example.poker_clock.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BorderColor
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.FormatColorText
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Icone da 20dp usate nella PokerTimerScreen. */
object ComposableSingletons {
  /**
   * contentDescription is null, so screen readers treat the icon as decorative and any label has
   * to come from the surrounding control.
   */
  internal val deleteIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Delete,
      contentDescription = null,
      modifier = Modifier.size(20.dp),
    )
  }

  /**
   * The lambda takes no Modifier, so callers cannot resize it; the 20dp size is fixed here.
   */
  internal val borderColorIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.BorderColor,
      contentDescription = null,
      modifier = Modifier.size(20.dp),
    )
  }

  /**
   * Same fixed 20dp size and null description as the other icons.
   */
  internal val formatColorTextIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.FormatColorText,
      contentDescription = null,
      modifier = Modifier.size(20.dp),
    )
  }

  /**
   * Shares the same 20dp size.
   */
  internal val imageIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Image,
      contentDescription = null,
      modifier = Modifier.size(20.dp),
    )
  }

  /**
   * Likewise fixed at 20dp.
   */
  internal val timerIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Timer,
      contentDescription = null,
      modifier = Modifier.size(20.dp),
    )
  }
}
