package com.example.poker_clock.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf

// The composition local that provides the current strings, and the private helpers that
// build the parameterised English, Slovak, German, French and Italian messages.

val LocalAppStrings = staticCompositionLocalOf { EnglishStrings }

/**
 * Only exactly 1 is singular: 0 gives "0 minutes" and -1 gives "-1 minutes".
 */
@Suppress("unused")
private fun englishMinutes(n: Int) = if (n == 1) "1 minute" else "$n minutes"

@Suppress("unused")
private fun englishNoPlayersMatching(q: String) = "No players matching '$q'"

@Suppress("unused")
private fun englishAddPlayerToSeat(name: String, table: Int, seat: Int) =
    "Add $name to table $table, seat $seat?"

/**
 * Instead of choosing a form per count, "day(s)" is fixed text, so 1 and 0 share one wording.
 */
@Suppress("unused")
private fun englishFreeTrialDaysLeft(d: Int) = "Free trial active — $d day(s) left."

@Suppress("unused")
private fun englishSubscribed(p: String) = "You're subscribed: $p."

@Suppress("unused")
private fun englishSavePercent(p: Int) = "Save $p%"

// Slovak has a separate plural form for 2–4; every other count other than 1 uses "minút".
@Suppress("unused")
private fun slovakMinutes(n: Int) = when {
    // This branch only matches n == 1, so the literal "1" always equals n; it uses "minútu" rather
    // than "minúta".
    n == 1 -> "1 minútu"
    // A count of 2, 3 or 4 gives "minúty"; 0, negative counts and 5 or more fall through to
    // "minút", so 5 gives "5 minút".
    n in 2..4 -> "$n minúty"
    else -> "$n minút"
}

@Suppress("unused")
private fun slovakNoPlayersMatching(q: String) = "Žiadni hráči zodpovedajúci '$q'"

@Suppress("unused")
private fun slovakAddPlayerToSeat(name: String, table: Int, seat: Int) =
    "Pridať $name na stôl $table, sedadlo $seat?"

/**
 * "dní" is used for every value of d, so 1 gives "zostáva 1 dní".
 */
@Suppress("unused")
private fun slovakFreeTrialDaysLeft(d: Int) = "Skúšobné obdobie aktívne — zostáva $d dní."

@Suppress("unused")
private fun slovakSubscribed(p: String) = "Máte predplatné: $p."

/**
 * The Slovak, German, French and Italian percent messages put a space before "%", while the
 * English one does not: 20 gives "Save 20%".
 */
@Suppress("unused")
private fun slovakSavePercent(p: Int) = "Ušetríte $p %"

@Suppress("unused")
private fun germanMinutes(n: Int) = if (n == 1) "1 Minute" else "$n Minuten"

@Suppress("unused")
private fun germanNoPlayersMatching(q: String) = "Keine Spieler passend zu '$q'"

@Suppress("unused")
private fun germanAddPlayerToSeat(name: String, table: Int, seat: Int) =
    "$name an Tisch $table, Platz $seat hinzufügen?"

@Suppress("unused")
private fun germanFreeTrialDaysLeft(d: Int) = "Kostenlose Testphase aktiv — noch $d Tag(e)."

@Suppress("unused")
private fun germanSubscribed(p: String) = "Sie haben abonniert: $p."

@Suppress("unused")
private fun germanSavePercent(p: Int) = "Sparen Sie $p %"

@Suppress("unused")
private fun frenchMinutes(n: Int) = if (n == 1) "1 minute" else "$n minutes"

@Suppress("unused")
private fun frenchNoPlayersMatching(q: String) = "Aucun joueur correspondant à '$q'"

@Suppress("unused")
private fun frenchAddPlayerToSeat(name: String, table: Int, seat: Int) =
    "Ajouter $name à la table $table, siège $seat ?"

@Suppress("unused")
private fun frenchFreeTrialDaysLeft(d: Int) = "Essai gratuit actif — $d jour(s) restant(s)."

@Suppress("unused")
private fun frenchSubscribed(p: String) = "Vous êtes abonné : $p."

@Suppress("unused")
private fun frenchSavePercent(p: Int) = "Économisez $p %"

@Suppress("unused")
private fun italianMinutes(n: Int) = if (n == 1) "1 minuto" else "$n minuti"

@Suppress("unused")
private fun italianNoPlayersMatching(q: String) = "Nessun giocatore corrispondente a '$q'"

@Suppress("unused")
private fun italianAddPlayerToSeat(name: String, table: Int, seat: Int) =
    "Aggiungere $name al tavolo $table, posto $seat?"

@Suppress("unused")
private fun italianFreeTrialDaysLeft(d: Int) = "Prova gratuita attiva — $d giorno/i rimanente/i."

@Suppress("unused")
private fun italianSubscribed(p: String) = "Sei abbonato: $p."

@Suppress("unused")
private fun italianSavePercent(p: Int) = "Risparmia $p %"
