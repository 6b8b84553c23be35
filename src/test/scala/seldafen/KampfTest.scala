/*
 * Combat tests: each test places golems with setze, sets Probe.verhalten to decide what every
 * golem's script does, and then waits with warte until ergebnis or Meister.objekte show the
 * outcome.
 */
package seldafen

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class KampfTest extends Spiel {

  @Test def angriffSchwaechtBisZumTod() {
    val w = setze(new Waechter(true), 10, 6)
    val k = setze(new Knecht(false), 11, 6)
    Probe.verhalten = (g, d) => if(g eq w) d.feinde.foreach(d.ich.attackiere(_)) else if(g eq k) ergebnis.put(d.ich.leben, true)
    warte(!Meister.objekte.contains(k) && sicht(w).feinde.isEmpty)
    // The Knecht must have reported leben 77 at least once, which is what is left after one hit of
    // kraft less widerstand.
    assertTrue(ergebnis.containsKey(100 - (25 - 2.0)), ergebnis.keySet.toString)
  }

  @Test def angriffNurInReichweiteUndOhneLaufendeAktion() {
    val w = setze(new Waechter(true), 10, 6)
    setze(new Knecht(false), 11, 6)
    setze(new Knecht(false), 13, 6)
    // The nearer Knecht is 1 cell away and the farther one 3, and the Waechter's reach is 1.2
    // according to MagierTest.
    Probe.verhalten = (g, d) => if((g eq w) && d.feinde.length == 2) {
      // On a later cycle, after the three attacks, this records the running action; Angreifen
      // takes the attacker's typ, 11.
      if(ergebnis.containsKey("angriff")) ergebnis.putIfAbsent("aktion", d.ich.aktion)
      val Array(nah, fern) = d.feinde.sortBy(_.abstand(d.ich))
      // The expected results are false for the far target, true for the near one and false for the
      // repeat, because an attack is already running.
      einmal("angriff")(List(d.ich.attackiere(fern), d.ich.attackiere(nah), d.ich.attackiere(nah)))
    }
    warte(ergebnis.containsKey("aktion"))
    assertEquals(List(false, true, false), ergebnis.get("angriff"))
    assertEquals(11, ergebnis.get("aktion"))
  }

  @Test def nurWerFliegerTrifftTrifftFlieger() {
    val w = setze(new Waechter(true), 10, 6)
    val p = setze(new Pionier(true), 10, 7)
    setze(new Kundschafter(false), 11, 6)
    // einmal is keyed by golem, so only each golem's first attempt counts; only Pionier mixes in
    // TrifftFlieger.
    Probe.verhalten = (g, d) => if(g.isInstanceOf[Einzelschaden] && d.feinde.nonEmpty) einmal(g)(d.ich.attackiere(d.feinde(0)))
    warte(ergebnis.containsKey(w) && ergebnis.containsKey(p))
    assertEquals(false, ergebnis.get(w))
    assertEquals(true, ergebnis.get(p))
  }

  @Test def kundschafterFliegtImAngriffWeiterWaechterSteht() {
    val k = setze(new Kundschafter(true), 10, 6)
    val w = setze(new Waechter(true), 10, 7)
    // This spot is about 1.118 cells from both attackers, which is within the Waechter's reach of
    // 1.2 and the Kundschafter's 2.0.
    setze(new Knecht(false), 11, 6.5)
    Probe.verhalten = (g, d) => if(g.isInstanceOf[Einzelschaden] && d.feinde.nonEmpty) einmal(g)({ d.ich.gehe(0, -1); d.ich.attackiere(d.feinde(0)) })
    warte(k.aktion != null && w.aktion != null)
    val (ky, wy) = (k.y, w.y)
    Thread.sleep(300)
    // In 300 ms the flying attacker must have moved north by more than 0.3 cells, while the
    // Waechter has stayed where it was.
    assertTrue(k.y < ky - 0.3 && !k.stehe)
    assertTrue(w.y == wy && w.stehe)
  }

  @Test def turmFaelltUndDasSpielEndet() {
    val w = setze(new Waechter(true), Karte.t2x - 1, Karte.t2y)
    val daheim = setze(new Waechter(true), Karte.t1x, Karte.t1y - 1)
    val turm = Meister.objekte.collectFirst { case m: Magier if !m.positiv => m }.get
    // Setting leben to 30 lets a few hits fell the tower.
    turm.leben = 30
    val text = ausgabe {
      // The golem at home attacks its own tower once, and that attack must fail.
      Probe.verhalten = (g, d) => if(g eq w) d.ich.attackiere(d.rivale) else if(g eq daheim) einmal("meister")(d.ich.attackiere(d.meister))
      warte(!Meister.objekte.contains(turm) && !Meister.laeuft)
    }
    assertEquals(false, ergebnis.get("meister"))
    // Meister.takt prints this line when the negative tower dies and then stops the clock.
    assertTrue(text.contains("Sieg für +"), text)
  }
}
