/*
 * Room entity for the player_templates table, storing a reusable name, nickname and identityId.
 */
package com.example.poker_clock.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * displayAs defaults to the text "name", unlike Player, where it defaults to null.
 */
@Entity(tableName = "player_templates")
data class PlayerTemplate(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val nickname: String? = null,
    val identityId: String? = null,
    val displayAs: String? = "name"
)
