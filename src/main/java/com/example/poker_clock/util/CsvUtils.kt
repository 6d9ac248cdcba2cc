/*
 * Writes and reads the app's CSV export: values are quoted for writing, single lines are split
 * into fields, a backup is cut into named sections, and a key,value table is read into a map.
 * parseBackupSections puts the version header on each section so each one can be passed to
 * parseKeyValueCsv, which skips lines starting with #.
 */
package com.example.poker_clock.util

const val CSV_EXPORT_VERSION_HEADER = "# Poker Clock export,version=1"

/**
 * Quotes only when a comma, quote or line break is present, doubling inner quotes: a"b,c becomes
 * "a""b,c".
 */
fun escapeCsvValue(value: String): String {
    if (value.isEmpty()) return value
    val needsQuotes = value.contains(',') ||
        value.contains('"') ||
        value.contains('\n') ||
        value.contains('\r')
    if (!needsQuotes) return value
    return "\"" + value.replace("\"", "\"\"") + "\""
}

fun parseCsvLine(line: String): List<String> {
    val out = mutableListOf<String>()
    val sb = StringBuilder()
    var i = 0
    // A quoted field is added as soon as its closing quote is read
    var lastWasQuoted = false
    while (i < line.length) {
        when (val ch = line[i]) {
            '"' -> {
                lastWasQuoted = true
                i++
                while (i < line.length) {
                    val next = line[i]
                    if (next == '"') {
                        // A doubled quote inside quotes is one literal quote; a single quote
                        // closes the field.
                        if (i + 1 < line.length && line[i + 1] == '"') {
                            sb.append('"')
                            i += 2
                        } else {
                            i++
                            break
                        }
                    } else {
                        sb.append(next)
                        i++
                    }
                }
                out.add(sb.toString())
                sb.clear()
                // The comma after a closing quote is consumed here, so the ',' branch does not add
                // an extra empty field.
                if (i < line.length && line[i] == ',') {
                    i++
                    lastWasQuoted = false
                }
            }
            ',' -> {
                lastWasQuoted = false
                out.add(sb.toString())
                sb.clear()
                i++
            }
            else -> {
                lastWasQuoted = false
                sb.append(ch)
                i++
            }
        }
    }
    // Nothing is added when the line ended on a closing quote, since that field is already in out;
    // so "b", gives [b, empty] while a,"b" gives [a, b]. An empty line yields one empty field.
    if (!lastWasQuoted) {
        out.add(sb.toString())
    }
    return out
}

fun parseBackupSections(csv: String): Map<String, String> {
    val sections = mutableMapOf<String, MutableList<String>>()
    var currentSection: String? = null
    csv.lineSequence().forEach { raw ->
        val line = raw
        val trimmed = line.trim()
        // Lines before the first marker belong to no section and are dropped; names are
        // lowercased, and a repeated name appends to the same section.
        if (trimmed.startsWith("# section=", ignoreCase = true)) {
            val name = trimmed.substringAfter("=").trim().lowercase()
            currentSection = name
            sections.getOrPut(name) { mutableListOf() }
            return@forEach
        }
        currentSection?.let { name ->
            sections.getOrPut(name) { mutableListOf() }.add(line)
        }
    }
    // Every section, even an empty one, gets the version header prepended.
    return sections.mapValues { (_, lines) ->
        (listOf(CSV_EXPORT_VERSION_HEADER) + lines).joinToString("\n")
    }
}

fun parseKeyValueCsv(csv: String): Map<String, String> {
    val dataLines = csv.lineSequence()
        .map { it.trim() }
        .filter { it.isNotEmpty() && !it.startsWith("#") }
        .toList()
    // Lines are trimmed, and blank or # lines are dropped before the header check.
    if (dataLines.isEmpty()) return emptyMap()

    val headerCells = parseCsvLine(dataLines[0])
    if (headerCells.size < 2) return emptyMap()
    // The first data line must begin with key and value, in any letter case, or the result is
    // empty.
    if (headerCells[0].lowercase() != "key" || headerCells[1].lowercase() != "value") {
        return emptyMap()
    }

    val map = mutableMapOf<String, String>()
    for (i in 1 until dataLines.size) {
        val cells = parseCsvLine(dataLines[i])
        // Rows with fewer than two cells are skipped, extra cells are ignored, and a repeated key
        // keeps its last value.
        if (cells.size >= 2) {
            val key = cells[0].trim()
            val value = cells[1].trim()
            map[key] = value
        }
    }
    return map
}
