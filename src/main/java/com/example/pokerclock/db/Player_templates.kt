/*
 * Saved player template row; every field except id and name is nullable.
 */
package com.example.pokerclock.db

data class Player_templates (
    val id: Long,
    val name: String,
    val nickname: String?,
    val identityId: String?,
    val displayAs: String?
)
