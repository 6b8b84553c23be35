/*
 * Tests of the tower's orders and of what a golem's Ich reports: building each ordered kind,
 * refusing unknown or rival orders, the kind fields of each golem class, and that a golem only
 * thinks once it is built.
 */
package seldafen

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class MagierTest extends Spiel {

  @Test def turmBautDieBestelltenGolemsDieMitdenken() {
    Probe.verhalten = (g, d) => if(g.positiv && d.meister != null) {
      // The first cycle after ordering records how many orders are still queued; all 4 are
      // expected to be waiting.
      if(ergebnis.containsKey("bestellt")) ergebnis.putIfAbsent("wartend", d.meister.bestellungen)
      einmal("bestellt")(List(d.meister.macheWaechter(), d.meister.machePionier(), d.meister.macheKundschafter(), d.meister.macheKnecht()))
    }
    warte(golems(true).length == 5 && golems(true).forall(Probe.zuletzt.containsKey(_)))
    // merke prepends, so objekte lists the newest golem first: the last-ordered Knecht, then 13,
    // 12, 11, then the starting Knecht.
    assertEquals(List(0, 13, 12, 11, 0), golems(true).map(_.typ.toInt))
    assertEquals(List(true, true, true, true), ergebnis.get("bestellt"))
    assertEquals(4, ergebnis.get("wartend"))
  }

  @Test def fremdeUndUnbekannteBestellungenScheitern() {
    // Placed next to the rival tower so that its script sees rivale.
    val amRivalen = setze(new Knecht(true), Karte.t2x - 1, Karte.t2y)
    Probe.verhalten = (g, d) => {
      // 25 fails the typ < 20 check; 14 passes that check but must still be refused.
      if(d.meister != null) einmal("unbekannt")((d.meister.mache(25), d.meister.mache(14)))
      if(d.rivale != null) einmal("rivale")(d.rivale.macheKnecht())
    }
    warte(ergebnis.size == 2)
    assertEquals((false, false), ergebnis.get("unbekannt"))
    assertEquals(false, ergebnis.get("rivale"))
    assertTrue(Meister.objekte.forall { case m: Magier => m.anzBestellungen == 0 case _ => true })
  }

  @Test def ichZeigtDieArtDesGolems() {
    val arten = List(new Knecht(true), new Waechter(true), new Pionier(true), new Kundschafter(true)).map { g =>
      g.start()
      val ich = sicht(g).ich
      (ich.typ, ich.element, ich.sorte, ich.istFlieger, ich.trifftFlieger, ich.flexiblerAngreifer, ich.reichweite)
    }
    // Only the Pionier hits flyers, and only the Kundschafter flies and attacks flexibly, which
    // matches the traits each class mixes in.
    assertEquals(List((0, 0, 0, false, false, false, 0.0), (11, 1, 1, false, false, false, 1.2),
      (12, 1, 2, false, true, false, 4.0), (13, 1, 3, true, false, true, 2.0)), arten)
  }

  @Test def golemDenktErstWennErFertigGebautIst() {
    Probe.verhalten = (g, _) => einmal(g)(ergebnis.containsKey("gebaut"))
    // The constructor sleeps 300 ms before marking itself built, and the golem's first cycle must
    // already see that mark.
    val k = setze(new Knecht(true) { Thread.sleep(300); ergebnis.put("gebaut", true) }, 10, 6)
    warte(ergebnis.containsKey(k))
    assertEquals(true, ergebnis.get(k))
  }
}
