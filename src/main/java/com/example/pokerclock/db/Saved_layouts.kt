/*
 * Holds a saved layout row: an id, a name, and the layout stored as JSON text.
 */
package com.example.pokerclock.db

data class Saved_layouts(
  val id: Long,
  val name: String,
  val layoutJson: String,
)
