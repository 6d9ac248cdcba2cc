/*
 * Runs an embedded NanoHTTPD server that shows the poker clock in a browser and lets the browser
 * send control commands. The owner pushes each new TimerWebState through updateState, which stores
 * it as a ready JSON string. Request threads return that string from /state. The built-in page at
 * / fetches /state once a second and redraws itself from it. /cmd passes an action string on to
 * HttpServerBridge. /bg streams the background image, whose path comes from HttpServerBridge's
 * webState rather than from the cached JSON.
 */
package com.example.poker_clock.service

import com.example.poker_clock.desktop.platform.AppPaths
import com.google.gson.Gson
import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream
import java.io.File

/**
 * serve runs for each request on NanoHTTPD's own threads, so any field it reads can be written at
 * the same moment by updateState. Nothing in this class calls start, so whoever creates it must
 * start and stop it.
 */
class PokerHttpServer(port: Int) : NanoHTTPD(port) {

    /**
     * A single Gson instance is reused for every serialization of the state.
     */
    private val gson = Gson()

    /**
     * Holds the whole JSON string, which is written by updateState and read by request threads.
     * Each update swaps in a complete new string, so a reader sees either the old JSON or the new
     * JSON, never a mix. The initial value is a serialized default TimerWebState, so /state
     * returns valid JSON even before the first update.
     */
    @Volatile
    private var lastJson: String = gson.toJson(TimerWebState())

    /**
     * Serializes once per update instead of once per request. With the page polling every second,
     * each state change costs one toJson call, no matter how many browsers are polling.
     */
    fun updateState(state: TimerWebState) {
        lastJson = gson.toJson(state)
    }

    /**
     * Routing matches the exact path. NanoHTTPD keeps the query string out of uri, so
     * "/cmd?a=next" arrives as "/cmd". Any other path, including a trailing-slash form such as
     * "/state/", gets 404.
     */
    override fun serve(session: IHTTPSession): Response = when (session.uri) {
        "/state" -> newFixedLengthResponse(Response.Status.OK, "application/json", lastJson)
        "/bg"    -> serveBackground()
        "/cmd"   -> {
            // parameters maps each name to a list of values, and only the first one is used. For
            // "/cmd?a=toggle&a=next" the action is "toggle". A missing "a" becomes "".
            val action = session.parameters["a"]?.firstOrNull() ?: ""
            // The action string is passed on exactly as received. The page's buttons send toggle,
            // prev, next, sub_min and add_min.
            if (action.isNotEmpty()) HttpServerBridge.emitCommand(action)
            // The reply is the same whether or not a command was emitted. The page ignores the
            // response body.
            newFixedLengthResponse(Response.Status.OK, "application/json", """{"ok":true}""")
        }
        "/"      -> newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", HTML_PAGE)
        else     -> newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "Not found")
    }

    /**
     * Looks up the configured background path, confines it to AppPaths.dataDir, and returns the
     * file with a content type chosen by its extension. Every failure gives a 404.
     */
    private fun serveBackground(): Response {
        // The path is read from HttpServerBridge, not from lastJson. The page only requests /bg
        // when the polled JSON has a non-empty backgroundImagePath.
        val path = HttpServerBridge.webState.value.backgroundImagePath
        if (path.isNullOrBlank())
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "No background")
        return try {
            // The path is resolved relative to the data directory. For example, "bg/table.jpg"
            // becomes dataDir/bg/table.jpg.
            val file = File(AppPaths.dataDir, path)
            // Prevent path traversal: ensure file stays within dataDir
            if (!file.canonicalPath.startsWith(AppPaths.dataDir.canonicalPath + File.separator))
                // Example: with dataDir at /d, the path "../x.png" canonicalizes to /x.png, which
                // does not start with "/d/", so it is refused. Adding the separator also refuses
                // the directory itself and siblings such as /d2/x.png.
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "Not found")
            // The extension check ignores case, so "BG.JPG" is sent as image/jpeg. Any other
            // extension falls back to a generic binary type.
            val mime = when (file.extension.lowercase()) {
                "png"         -> "image/png"
                "jpg", "jpeg" -> "image/jpeg"
                "webp"        -> "image/webp"
                else          -> "application/octet-stream"
            }
            // The whole file is loaded into memory on each request. A missing or unreadable file
            // makes readBytes throw, and the catch below turns that into a 404.
            val bytes = file.readBytes()
            // The byte count gives an exact Content-Length. Cache-Control lets the browser reuse
            // the image for an hour instead of fetching it again.
            newFixedLengthResponse(Response.Status.OK, mime, ByteArrayInputStream(bytes), bytes.size.toLong())
                .apply { addHeader("Cache-Control", "public, max-age=3600") }
        } catch (e: Exception) {
            // Every exception ends in the same 404 body as the confinement check, so a client sees
            // no difference between a refused path and a failed read.
            newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "Not found")
        }
    }

    /**
     * Holds the page served at /. It has a top row with current-level and next-level cards around
     * the countdown, and three panels below for tournament entries, players and prizes. A gear
     * button opens a panel that sends pause/start, prev, next and ±1 minute commands. A
     * full-screen overlay has to be clicked before any sound plays, because the Web Audio context
     * and speech synthesis are only started from that click.
     */
    companion object {
        /**
         * The script polls /state every second. The status dot turns green on success and clears
         * on any error. detectAudio compares each new state with the previous one. A level change
         * speaks the new blinds or the break length and skips the other checks. On the same
         * running level, it beeps each second from 5 down to 1. It speaks a one-minute warning
         * once, when remaining time crosses from above 60 to 60 or below (61 then 60). fmtN
         * shortens 1500 to "1.5k" and 2000 to "2k". Names are escaped before being written into
         * innerHTML. Players are sorted with active ones first, then by chips descending.
         */
        const val HTML_PAGE = """<!DOCTYPE html><html lang="en">
<head>
<meta charset="UTF-8">
<meta name="viewport" content="width=device-width,initial-scale=1">
<title>Floor's Heaven</title>
<style>
*{box-sizing:border-box;margin:0;padding:0}
body{background:#0A0A0A;background-size:cover;background-position:center;background-repeat:no-repeat;color:#FFD700;font-family:'Courier New',Courier,monospace;height:100vh;display:flex;flex-direction:column;overflow:hidden;user-select:none}
#dot{position:absolute;top:10px;right:14px;width:9px;height:9px;border-radius:50%;background:#333;transition:background .4s;z-index:10}
#dot.ok{background:#4CAF50}
#timer-section{display:flex;flex-direction:row;align-items:center;justify-content:space-between;padding:6px 12px 2px;flex:0 0 52vh}
.level-card{width:13vw;min-width:110px;background:rgba(25,25,25,0.85);border:2px solid rgba(255,215,0,0.65);border-radius:10px;padding:6px 8px;text-align:center;box-shadow:0 0 14px rgba(255,215,0,0.18)}
.lc-title{font-size:1.8vw;color:#999;letter-spacing:.18em;margin-bottom:3px;white-space:nowrap;overflow:hidden;text-overflow:ellipsis}
.lc-blinds{font-size:3.2vw;font-weight:700;line-height:1.15}
.lc-ante{font-size:1.2vw;color:#888;margin-top:2px}
#timer-center{flex:1;display:flex;flex-direction:column;align-items:center;justify-content:center}
#brk-label{font-size:2.8vw;letter-spacing:.3em;color:#FF9800;margin-bottom:4px;display:none}
#brk-label.v{display:block}
#lvl-label{font-size:2.2vw;letter-spacing:.28em;color:#777;margin-bottom:2px}
#timer{font-size:19vw;font-weight:700;line-height:1;letter-spacing:-.02em;text-shadow:0 0 55px rgba(255,215,0,0.25)}
#timer.brk{color:#FF9800;text-shadow:0 0 55px rgba(255,152,0,0.25)}
#timer.paused{opacity:.5}
#nxt-brk{font-size:1.6vw;color:#555;margin-top:4px}
#bottom{display:flex;flex-direction:row;gap:6px;padding:4px 8px 6px;flex:1;min-height:0}
.panel{background:rgba(18,18,18,0.88);border:2px solid rgba(255,215,0,0.45);border-radius:10px;padding:7px 8px;overflow:hidden;display:flex;flex-direction:column}
.panel-title{font-size:1.3vw;font-weight:700;color:#FFD700;letter-spacing:.15em;border-bottom:1px solid rgba(255,215,0,0.28);padding-bottom:3px;margin-bottom:5px;flex-shrink:0}
#tp{flex:1.15}
.tr{display:flex;justify-content:space-between;align-items:baseline;font-size:1.45vw;padding:2px 0;border-bottom:1px solid rgba(255,215,0,0.08)}
.tl{color:#AAA}
.tc{font-weight:700;color:#FFD700;font-size:1.8vw;margin-left:6px}
.tch{font-size:1.1vw;color:#555;margin-left:4px}
#pp-sum{margin-top:auto;padding-top:5px;text-align:center;font-size:1.55vw;color:#FFD700;font-weight:700;flex-shrink:0}
#plp{flex:1.25}
#pl-list{overflow:hidden;flex:1}
.pr{display:flex;justify-content:space-between;align-items:center;font-size:1.35vw;padding:2px 4px;border-radius:4px;margin-bottom:1px}
.pr.a{background:rgba(255,215,0,0.06)}
.pr.e{opacity:.3;text-decoration:line-through}
.pn{flex:1;white-space:nowrap;overflow:hidden;text-overflow:ellipsis;color:#DDD}
.pch{font-weight:700;color:#FFD700;margin-left:6px;white-space:nowrap}
#pl-sum{margin-top:auto;padding-top:4px;border-top:1px solid rgba(255,215,0,0.12);display:flex;justify-content:space-between;flex-shrink:0}
.ps-item{display:flex;flex-direction:column;align-items:center;flex:1}
.ps-label{font-size:0.95vw;color:#555;letter-spacing:.1em}
.ps-val{font-size:1.4vw;font-weight:700;color:#FFD700}
#prp{flex:1}
#prize-list{overflow:hidden;flex:1}
.pvr{display:flex;justify-content:space-between;align-items:center;padding:3px 5px;border-radius:6px;margin-bottom:3px;border:1px solid rgba(255,215,0,0.12)}
.pp{font-weight:700;margin-right:5px;font-size:1.4vw}
.pp.p1{color:#FFD700}.pp.p2{color:#C0C0C0}.pp.p3{color:#CD7F32}.pp.px{color:#777}
.pn2{flex:1;font-size:1.15vw;color:#999;white-space:nowrap;overflow:hidden;text-overflow:ellipsis}
.pa{font-weight:700;font-size:1.4vw}
.pa.p1{color:#FFD700}.pa.p2{color:#C0C0C0}.pa.p3{color:#CD7F32}.pa.px{color:#777}
#pr-tot{margin-top:auto;padding-top:3px;text-align:center;font-size:1.2vw;color:#555;flex-shrink:0}
#ctrl-btn{position:fixed;bottom:14px;right:14px;width:38px;height:38px;border-radius:50%;background:rgba(255,215,0,0.12);border:1px solid rgba(255,215,0,0.3);color:#FFD700;font-size:18px;cursor:pointer;display:flex;align-items:center;justify-content:center;z-index:50}
#ctrl-btn:hover{background:rgba(255,215,0,0.22)}
#ctrl-panel{position:fixed;bottom:60px;right:14px;background:rgba(15,15,15,0.95);border:1px solid rgba(255,215,0,0.35);border-radius:10px;padding:10px;display:none;flex-direction:column;gap:7px;z-index:50;min-width:170px}
#ctrl-panel.v{display:flex}
.cb{background:rgba(255,215,0,0.08);border:1px solid rgba(255,215,0,0.35);color:#FFD700;font-family:'Courier New',monospace;font-size:1.4vw;padding:6px 10px;border-radius:6px;cursor:pointer;text-align:center}
.cb:hover{background:rgba(255,215,0,0.18)}
.cb-row{display:flex;gap:6px}
.cb-row .cb{flex:1}
</style>
</head>
<body>
<div id="unlock" onclick="unlockAudio()" style="position:fixed;inset:0;z-index:100;display:flex;align-items:center;justify-content:center;background:rgba(0,0,0,0.82);cursor:pointer;flex-direction:column;gap:16px">
  <div style="color:#FFD700;font-size:3.5vw;font-family:monospace;letter-spacing:.2em">▶ CLICK TO ENABLE SOUND</div>
  <div style="color:#555;font-size:1.5vw;font-family:monospace">Web Audio + TTS en-US</div>
</div>
<div id="dot"></div>
<div id="timer-section">
  <div class="level-card"><div class="lc-title" id="cur-t">–</div><div class="lc-blinds" id="cur-b">–</div><div class="lc-ante" id="cur-a"></div></div>
  <div id="timer-center">
    <div id="brk-label">BREAK</div>
    <div id="lvl-label">–</div>
    <div id="timer">–:––</div>
    <div id="nxt-brk"></div>
  </div>
  <div class="level-card"><div class="lc-title" id="nxt-t">–</div><div class="lc-blinds" id="nxt-b">–</div><div class="lc-ante" id="nxt-a"></div></div>
</div>
<div id="bottom">
  <div class="panel" id="tp"><div class="panel-title">TOURNAMENT</div><div id="t-rows"></div><div id="pp-sum"></div></div>
  <div class="panel" id="plp"><div class="panel-title">PLAYERS</div><div id="pl-list"></div><div id="pl-sum"><div class="ps-item"><span class="ps-label">ACTIVE</span><span class="ps-val" id="ps-active">–</span></div><div class="ps-item"><span class="ps-label">TOTAL</span><span class="ps-val" id="ps-total">–</span></div><div class="ps-item"><span class="ps-label">AVERAGE</span><span class="ps-val" id="ps-avg">–</span></div></div></div>
  <div class="panel" id="prp"><div class="panel-title">PRIZES</div><div id="prize-list"></div><div id="pr-tot"></div></div>
</div>
<div id="ctrl-btn" onclick="toggleCtrl()">⚙</div>
<div id="ctrl-panel">
  <button class="cb" id="cb-tog" onclick="cmd('toggle')">⏸ Pause</button>
  <div class="cb-row">
    <button class="cb" onclick="cmd('prev')">⏮ Prev</button>
    <button class="cb" onclick="cmd('next')">⏭ Next</button>
  </div>
  <div class="cb-row">
    <button class="cb" onclick="cmd('sub_min')">-1 min</button>
    <button class="cb" onclick="cmd('add_min')">+1 min</button>
  </div>
</div>
<script>
function pad(n){return n<10?'0'+n:''+n}
function fmt(s){return pad(Math.floor(s/60))+':'+pad(s%60)}
function fmtN(n){if(n==null||n<=0)return'0';return n>=1000?(n/1000).toFixed(n%1000?1:0)+'k':''+n}
function fmtE(n){return n.toFixed(2)+'€'}
function pc(p){return p===1?'p1':p===2?'p2':p===3?'p3':'px'}
function minWord(n){return n===1?'1 minute':n+' minutes';}
function esc(s){return String(s).replace(/[&<>"']/g,function(c){return'&#'+c.charCodeAt(0)+';';});}

var dot=document.getElementById('dot');
var prev=null;
var lastBg=null;
var ctrlOpen=false;
function toggleCtrl(){ctrlOpen=!ctrlOpen;document.getElementById('ctrl-panel').className=ctrlOpen?'v':'';}
function cmd(a){fetch('/cmd?a='+a).catch(function(){});}
var audioCtx=null;
var audioUnlocked=false;

function getCtx(){if(!audioCtx)audioCtx=new(window.AudioContext||window.webkitAudioContext)();return audioCtx;}
function beep(){
  try{var ctx=getCtx();var o=ctx.createOscillator();var g=ctx.createGain();o.connect(g);g.connect(ctx.destination);o.frequency.value=880;g.gain.setValueAtTime(0.35,ctx.currentTime);g.gain.exponentialRampToValueAtTime(0.001,ctx.currentTime+0.13);o.start(ctx.currentTime);o.stop(ctx.currentTime+0.13);}catch(e){}
}
function speak(text){
  if(!window.speechSynthesis||!audioUnlocked)return;
  window.speechSynthesis.cancel();
  var u=new SpeechSynthesisUtterance(text);u.lang='en-US';u.rate=0.92;
  window.speechSynthesis.speak(u);
}
function unlockAudio(){
  document.getElementById('unlock').style.display='none';
  audioUnlocked=true;
  try{getCtx().resume();}catch(e){}
  var u=new SpeechSynthesisUtterance('');u.lang='en-US';window.speechSynthesis.speak(u);
}

function detectAudio(d){
  if(!prev||!audioUnlocked)return;
  var same=prev.currentLevelIndex===d.currentLevelIndex;
  if(!same){
    if(d.currentLevelIsBreak){
      speak('Break. '+minWord(d.currentLevelDurationMinutes)+'.');
    }else{
      var msg='Blind change. Level '+d.currentLevelDisplayNumber+'. Blinds '+fmtN(d.currentLevelSB)+', '+fmtN(d.currentLevelBB)+'.';
      if(d.currentLevelAnte>0)msg+=' Ante '+fmtN(d.currentLevelAnte)+'.';
      speak(msg);
    }
    return;
  }
  if(same&&d.isRunning&&d.timeRemainingSeconds<=5&&d.timeRemainingSeconds>0&&d.timeRemainingSeconds<prev.timeRemainingSeconds){
    beep();return;
  }
  if(same&&d.isRunning&&prev.timeRemainingSeconds>60&&d.timeRemainingSeconds<=60){
    if(!d.currentLevelIsBreak){
      if(d.nextLevelIsBreak){
        speak('Attention players, break in one minute. '+minWord(d.nextLevelDurationMinutes||0)+'.');
      }else{
        speak('Attention players, blinds increase in one minute.');
      }
    }else{
      if(d.nextLevelSB!=null){
        speak('Attention players, game resumes in one minute. Level '+d.nextLevelDisplayNumber+'. Blinds '+fmtN(d.nextLevelSB)+', '+fmtN(d.nextLevelBB)+'.');
      }
    }
  }
}

function update(d){
  detectAudio(d);prev=d;
  var brk=d.currentLevelIsBreak;
  var t=document.getElementById('timer');
  t.textContent=fmt(d.timeRemainingSeconds);
  t.className=brk?'brk':(!d.isRunning?'paused':'');
  document.getElementById('brk-label').className=brk?'v':'';
  document.getElementById('lvl-label').textContent=brk?'':'LEVEL '+d.currentLevelDisplayNumber;
  document.getElementById('cur-t').textContent=brk?'Break':'Level '+d.currentLevelDisplayNumber;
  if(brk){document.getElementById('cur-b').textContent=d.currentLevelDurationMinutes+' min';document.getElementById('cur-a').textContent='';}
  else{document.getElementById('cur-b').textContent=fmtN(d.currentLevelSB)+'/'+fmtN(d.currentLevelBB);document.getElementById('cur-a').textContent=d.currentLevelAnte>0?'Ante '+fmtN(d.currentLevelAnte):'';}
  var hasNxt=d.nextLevelSB!=null||d.nextLevelIsBreak!=null;
  if(hasNxt){
    var nb=d.nextLevelIsBreak===true;
    document.getElementById('nxt-t').textContent=nb?'Break':'Next '+d.nextLevelDisplayNumber;
    if(nb){document.getElementById('nxt-b').textContent=(d.nextLevelDurationMinutes||0)+' min';document.getElementById('nxt-a').textContent='';}
    else{document.getElementById('nxt-b').textContent=fmtN(d.nextLevelSB)+'/'+fmtN(d.nextLevelBB);document.getElementById('nxt-a').textContent=(d.nextLevelAnte&&d.nextLevelAnte>0)?'Ante '+fmtN(d.nextLevelAnte):'';}
  }else{document.getElementById('nxt-t').textContent='–';document.getElementById('nxt-b').textContent='';document.getElementById('nxt-a').textContent='';}
  document.getElementById('nxt-brk').textContent=d.minutesUntilNextBreak!=null?'Next BREAK: '+d.minutesUntilNextBreak+' min':'';
  var nb=d.backgroundImagePath?'url(/bg)':"none";if(nb!==lastBg){document.body.style.backgroundImage=nb;lastBg=nb;}
  var cbt=document.getElementById('cb-tog');if(cbt)cbt.textContent=d.isRunning?'⏸ Pause':'▶ Start';
  var rows=[];
  function tr(label,count,price,chips){if(!count&&!chips&&!price)return;var cs=chips>0?' ('+fmtN(chips)+' ch)':'';var ps=price>0?' · '+price.toFixed(2)+'€':'';rows.push('<div class="tr"><span class="tl">'+label+ps+cs+'</span><span class="tc">'+count+'</span></div>');}
  tr('Buy-in',d.buyInCount,d.buyInPrice,d.buyInChips);
  tr('Re-buy',d.rebuyCount,d.rebuyPrice,d.rebuyChips);
  tr('Add-on',d.addonCount,d.addonPrice,d.addonChips);
  tr('Re-entry',d.reEntryCount,d.reEntryPrice,d.reEntryChips);
  tr('Bonus',d.bonusChipsCount,d.bonusChipsPrice,d.bonusChipsChips);
  tr('Dealer addon',d.dealerAddonCount,d.dealerAddonPrice,d.dealerAddonChips);
  tr('Premium',d.premiumBuyInCount,0,d.premiumBuyInChips);
  document.getElementById('t-rows').innerHTML=rows.join('');
  document.getElementById('pp-sum').textContent=d.prizePoolTotal>0?'Prize pool: '+fmtE(d.prizePoolTotal):'';
  var pll=document.getElementById('pl-list');
  if(d.playerList&&d.playerList.length){
    var sp=[].concat(d.playerList).sort(function(a,b){return a.isEliminated!==b.isEliminated?a.isEliminated?1:-1:b.chips-a.chips;});
    pll.innerHTML=sp.map(function(p){return'<div class="pr '+(p.isEliminated?'e':'a')+'"><span class="pn">'+esc(p.name)+'</span>'+(p.chips>0?'<span class="pch">'+fmtN(p.chips)+'</span>':'')+'</div>';}).join('');
  }else{pll.innerHTML='<div style="color:#444;font-size:1.3vw;text-align:center;padding:8px">No players</div>';}
  var totalCh=0;if(d.playerList)d.playerList.forEach(function(p){if(!p.isEliminated)totalCh+=p.chips;});
  var avgCh=d.activePlayers>0?Math.round(totalCh/d.activePlayers):0;
  document.getElementById('ps-active').textContent=d.activePlayers+'/'+d.totalPlayers;
  document.getElementById('ps-total').textContent=totalCh>0?fmtN(totalCh):'–';
  document.getElementById('ps-avg').textContent=avgCh>0?fmtN(avgCh):'–';
  var pvl=document.getElementById('prize-list');
  if(d.prizes&&d.prizes.length){
    pvl.innerHTML=d.prizes.map(function(p){var c=pc(p.position);return'<div class="pvr"><span class="pp '+c+'">'+p.position+'.</span><span class="pn2">'+esc(p.playerName||'')+'</span><span class="pa '+c+'">'+fmtE(p.amount)+'</span></div>';}).join('');
    document.getElementById('pr-tot').textContent='Spolu: '+fmtE(d.prizePoolTotal);
  }else{pvl.innerHTML='<div style="color:#444;font-size:1.3vw;text-align:center;padding:8px">No prizes</div>';document.getElementById('pr-tot').textContent='';}
}
function poll(){fetch('/state').then(function(r){return r.json();}).then(function(d){dot.className='ok';update(d);}).catch(function(){dot.className='';});}
poll();setInterval(poll,1000);
</script>
</body>
</html>"""
    }
}
