/*
 * Holds two shared composable lambdas that draw a minus and a plus icon, each with a text
 * description for accessibility.
 */
package com.example.poker_clock.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * A top-level val is created once, so every caller reuses this same lambda.
 */
internal val minusIconLambda: @Composable () -> Unit = @Composable { Icon(Icons.Default.Remove, "minus") }
internal val plusIconLambda: @Composable () -> Unit = @Composable { Icon(Icons.Default.Add, "plus") }
