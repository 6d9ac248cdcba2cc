/*
 * Tests quoting in parseCsvLine, section grouping in parseBackupSections and header-gated reading
 * in parseKeyValueCsv.
 */
package com.example.poker_clock.util

import org.junit.Assert.assertEquals
import org.junit.Test

class CsvUtilsTest {
    @Test
    fun parseCsvLineReadsQuotedFieldsWithCommasAndDoubledQuotes() {
        // Commas inside quotes do not split a field, and a doubled quote inside one becomes a
        // single quote.
        assertEquals(listOf("a", "b,c", "say \"hi\"", "d"), parseCsvLine("a,\"b,c\",\"say \"\"hi\"\"\",d"))
    }

    @Test
    fun parseCsvLineKeepsTrailingEmptyCell() {
        assertEquals(listOf("a", ""), parseCsvLine("a,"))
        assertEquals(listOf("a", ""), parseCsvLine("\"a\","))
    }

    @Test
    fun parseBackupSectionsGroupsLinesUnderLowercasedHeaders() {
        // Lines before the first header are dropped, header names match in any case, a repeated
        // section appends to the earlier one, and each section starts with the version header.
        val csv = "dropped\n# section=Players\nkey,value\n# SECTION=prizes\n1,100\n# section=players\nx,1"
        assertEquals(
            mapOf(
                "players" to "$CSV_EXPORT_VERSION_HEADER\nkey,value\nx,1",
                "prizes" to "$CSV_EXPORT_VERSION_HEADER\n1,100",
            ),
            parseBackupSections(csv),
        )
    }

    @Test
    fun parseKeyValueCsvReadsRowsAfterKeyValueHeader() {
        // Only rows after the Key,Value header count: cells are trimmed, one-cell rows are
        // skipped, extra cells ignored, and a later duplicate key wins, so "a" ends as "2".
        val csv = "# comment\nKey,Value\n a , 1 \nshort\nb,\"x,y\",extra\na,2"
        assertEquals(mapOf("a" to "2", "b" to "x,y"), parseKeyValueCsv(csv))
    }

    @Test
    fun parseKeyValueCsvWithoutHeaderIsEmpty() {
        // Without that header nothing is read.
        assertEquals(emptyMap<String, String>(), parseKeyValueCsv("a,1\nb,2"))
    }
}
