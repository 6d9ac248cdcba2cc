/*
 * Opens the desktop SQLite database through SQLDelight and creates its schema only for a fresh
 * file. For an existing file, create first patches it with migrateExisting over a separate JDBC
 * connection, which is closed before the driver opens. If that step throws, the file is renamed
 * aside and, once it no longer exists, handled like a new install. The returned PokerDatabase gets
 * column adapters that map stored INTEGER, REAL and JSON text columns to Int, Float and
 * blind-level lists.
 */
package com.example.poker_clock.desktop.data

import app.cash.sqldelight.driver.jdbc.sqlite.JdbcSqliteDriver
import com.example.poker_clock.db.PokerDatabase
import com.example.poker_clock.desktop.platform.AppPaths
import com.example.pokerclock.db.Blind_structures
import com.example.pokerclock.db.Last_added_player
import com.example.pokerclock.db.Players
import com.example.pokerclock.db.Prize_pool
import com.example.pokerclock.db.Tournament_history
import com.example.pokerclock.db.Tournament_settings
import java.io.File
import java.sql.DriverManager

object PokerDatabaseDesktop {

    fun create(dbFile: File = AppPaths.databaseFile): PokerDatabase {
        // This is a var because a failed migration that moves the file away flips it to true
        // below.
        var isNewDb = !dbFile.exists()

        // Если файл существует — пробуем локальные ALTER'ы для миграций.
        // При ошибке считаем БД повреждённой: переименовываем старый файл
        // в backup и создаём новый с нуля.
        if (!isNewDb) {
            try {
                // This can throw when the file is not a SQLite database, or when it lacks
                // tournament_settings and the ALTER fails.
                migrateExisting(dbFile.absolutePath)
            } catch (e: Exception) {
                // The backup sits beside the database with a millisecond timestamp suffix, so
                // repeated failures each leave their own backup.
                val backup = File(dbFile.parentFile, "poker.db.corrupt-${System.currentTimeMillis()}")
                // Only a moved file counts as new; else Schema.create would run against
                // it anyway, which can fail on tables that already exist.
                runCatching { dbFile.renameTo(backup) }
                // renameTo reports failure by returning false, which runCatching does not catch;
                // in that case the file stays and isNewDb stays false.
                if (!dbFile.exists()) {
                    // Считаем как "новая установка" — schema.create создаст таблицы
                    isNewDb = true
                }
            }
        }

        // The driver opens only after migration, so it sees the patched file; if the file is
        // missing, SQLite creates it when the connection opens.
        val driver = JdbcSqliteDriver("jdbc:sqlite:${dbFile.absolutePath}")

        // Создаём таблицы только если БД с нуля (или после reset из corrupt).
        if (isNewDb) {
            // Existing files never reach Schema.create, so columns added later reach them only
            // through migrateExisting.
            PokerDatabase.Schema.create(driver)
        }

        // Each table Adapter takes one column adapter per custom-typed column, in the order of the
        // generated constructor's parameters. A new or reordered column needs its adapter inserted
        // at the matching place.
        return PokerDatabase(
            driver = driver,
            blind_structuresAdapter = Blind_structures.Adapter(ListBlindLevelAdapter),
            last_added_playerAdapter = Last_added_player.Adapter(
                IntAsLongAdapter,
                IntAsLongAdapter,
            ),
            // Адаптеры переводят INTEGER/REAL колонки схемы в Int/Float.
            playersAdapter = Players.Adapter(
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
            ),
            prize_poolAdapter = Prize_pool.Adapter(
                IntAsLongAdapter,
                IntAsLongAdapter,
            ),
            tournament_historyAdapter = Tournament_history.Adapter(
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
            ),
            tournament_settingsAdapter = Tournament_settings.Adapter(
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                IntAsLongAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
                FloatAsDoubleAdapter,
            )
        )
    }

    /**
     * Лёгкий ALTER для колонки tournament_settings.colorPalette, если её ещё нет.
     *
     * Idempotent: проверяем PRAGMA table_info перед ALTER'ом, повторный запуск
     * ничего не делает. Ошибки пробрасываются вызывающему.
     */
    private fun migrateExisting(dbPath: String) {
        DriverManager.getConnection("jdbc:sqlite:$dbPath").use { conn ->
            val cols = mutableSetOf<String>()
            conn.createStatement().use { st ->
                st.executeQuery("PRAGMA table_info(tournament_settings)").use { rs ->
                    while (rs.next()) cols.add(rs.getString("name"))
                }
            }
            // Existing rows get NULL in the new column, since the ALTER gives no default.
            if ("colorPalette" !in cols) {
                conn.createStatement().use { st ->
                    st.executeUpdate("ALTER TABLE tournament_settings ADD COLUMN colorPalette TEXT")
                }
            }
        }
    }
}
