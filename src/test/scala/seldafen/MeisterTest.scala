/*
 * Tests of the match that Meister runs: the thinking cycle, walking and terrain speed, deadly
 * water, views relative to the own tower, fog, messages, debug output and constants, and the
 * penalty for thinking too long. Each test starts from the two starting Knechts and the towers,
 * and steers scripts through Probe.verhalten.
 */
package seldafen

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class MeisterTest extends Spiel {

  @Test def jederKnechtDenktJedenZyklus() {
    val knechte = golems(true) ++ golems(false)
    // Meister.print writes "signatur kategorie: text", so each Knecht's cycle must print this line
    // with its own signatur.
    val text = ausgabe { warte(knechte.forall(_.eigenzeit >= 3)) }
    for(k <- knechte) assertTrue(text.contains(k.signatur + " Denkzyklus: Ende nach"))
  }

  @Test def geheZuStehenUndZurueckZumTurm() {
    val k = golems(true).head
    // Script coordinates are relative to the own tower, so (3, 2) is the map point (t1x + 3, t1y +
    // 2) checked in the wait.
    Probe.verhalten = (g, d) => if(d.ich.abstand(3, 2) < 0.5) d.ich.stehe() else d.ich.geheZu(3, 2)
    warte(k.dx == 0 && k.dy == 0 && k.abstand(Karte.t1x + 3, Karte.t1y + 2) < 0.5)
    Probe.verhalten = (g, d) => if(d.ich.abstand() < 0.5) d.ich.stehe() else d.ich.geheZuTurm()
    warte(k.dx == 0 && k.dy == 0 && k.abstand(Karte.t1x, Karte.t1y) < 0.5)
  }

  @Test def baeumeUndBergaufSindLangsamer() {
    val gras = setze(new Knecht(true), 4.6, 7)
    val wald = setze(new Knecht(true), 4.6, 3)
    val berg = setze(new Knecht(true), 13.6, 3)
    Probe.verhalten = (g, d) => d.ich.gehe(1, 0)
    // Measuring starts only when all three are walking, so the time spent starting does not count.
    warte(List(gras, wald, berg).forall(_.dx == 1))
    val start = List(gras, wald, berg).map(_.x)
    Thread.sleep(2000)
    val List(aufGras, imWald, bergauf) = List(gras, wald, berg).zip(start).map { case (g, x) => g.x - x }
    // With GeschwKnecht 1.5, as debugParamUndStatus reads it, 2 seconds on grass give 3.0 cells.
    assertEquals(3.0, aufGras, 0.3)
    assertEquals(0.4 * aufGras, imWald, 0.2)
    // Uphill must be slower than 0.6 of grass but faster than through trees.
    assertTrue(bergauf < 0.6 * aufGras && bergauf > imWald, "bergauf " + bergauf)
  }

  @Test def flussUndMeerToetenNurNichtflieger() {
    val imFluss = setze(new Knecht(true), 9.3, 11)
    val imMeer = golems(true).head
    val flieger = setze(new Kundschafter(true), 9.3, 10)
    // Both Knechts walk west: the starting one into the sea and the other through the river. The
    // flyer crosses the same river and stops west of x 6.5.
    Probe.verhalten = (g, d) => if((g eq flieger) && g.x < 6.5) d.ich.stehe() else d.ich.gehe(-1, 0)
    warte(!Meister.objekte.contains(imFluss) && !Meister.objekte.contains(imMeer) && flieger.x < 7)
    assertTrue(flieger.lebend)
  }

  @Test def sichtIstRelativZumEigenenTurm() {
    val k = golems(true).head
    val freund = setze(new Knecht(true), Karte.t1x, Karte.t1y - 1)
    val feind = setze(new Knecht(false), Karte.t1x + 2, Karte.t1y)
    // Waiting until feind sees two enemies means k and freund have both appeared in its view.
    warte(sicht(k).feinde.length == 1 && sicht(feind).feinde.length == 2)
    val d = sicht(k)
    assertEquals((2.0, 0.0), (d.feinde(0).x, d.feinde(0).y))
    assertEquals((0.0, -1.0), (d.freunde(0).x, d.freunde(0).y))
    // The Speicher is placed one cell below the tower, so it appears at (0, 1).
    assertEquals((0.0, 1.0, true), (d.rohstoffe(0).x, d.rohstoffe(0).y, d.rohstoffe(0).speicher))
    assertEquals((0.0, 0.0), (d.meister.x, d.meister.y))
    assertNull(d.rivale)
    val andere = sicht(feind)
    // feind's view is relative to the negative tower, so k's tower cell appears at t1x - t2x.
    assertTrue(andere.feinde.exists(f => f.x == Karte.t1x - Karte.t2x && f.y == 0))
    assertEquals(Karte.t1x - Karte.t2x.toDouble, andere.rivale.x)
    assertNull(andere.meister)
  }

  @Test def landZeigtGesehenesUndSonstNebel() {
    val land = sicht(golems(true).head).land
    // The tower cell is grass; the tree at (3, -3) and the sea at (-3, 0) are in sight, and a cell
    // 10 to the east is still fog.
    assertTrue(land.gras(0, 0) && land.baum(3, -3) && land.meer(-3, 0))
    assertTrue(land.nebel(10, 0))
  }

  @Test def nachrichtErreichtDenFreundUndDerAntwortet() {
    val a = golems(true).head
    val b = setze(new Knecht(true), Karte.t1x + 1, Karte.t1y)
    Probe.verhalten = (g, d) => if(g eq a) {
      // Only the first message in a cycle is sent, so the reply carries 42 + 1 = 43 and b's id.
      if(d.freunde.nonEmpty) einmal("gesagt")((d.ich.sage(42, d.freunde(0)), d.ich.sage(43, d.freunde(0))))
      d.nachrichten.foreach(n => ergebnis.put("antwort", (n.nachricht, n.id)))
    } else d.nachrichten.foreach(n => d.ich.antworte(n.nachricht + 1, d.freund(n)))
    warte(ergebnis.containsKey("antwort"))
    assertEquals((true, false), ergebnis.get("gesagt"))
    assertEquals((43, b.id.toInt), ergebnis.get("antwort"))
  }

  @Test def debugParamUndStatus() {
    val text = ausgabe {
      Probe.verhalten = (g, d) => {
        // An unknown constant yields NaN instead of CBConf's exception, and the printed text names
        // it in quotes.
        einmal("param")({ d.debug("Hallo"); (d.param("GeschwKnecht"), d.param("Unbekannt")) })
        d.ich.status("sammelt")
      }
      warte(golems(true).head.status == "sammelt")
    }
    val (geschw: Double, unbekannt: Double) = ergebnis.get("param")
    assertEquals(1.5, geschw)
    assertTrue(unbekannt.isNaN)
    assertTrue(text.contains(" Debug: Hallo") && text.contains("\"Unbekannt\""), text)
  }

  @Test def werZuLangeDenktWirdDreimalGewarntUndStirbt() {
    val k = golems(true).head
    Probe.warnungen.set(0)
    // The busy loop never returns, so the clock must warn three times; then the golem leaves play
    // and its thread ends.
    Probe.verhalten = (g, d) => if(g eq k) while(true) {}
    warte(!Meister.objekte.contains(k) && !k.isAlive && Probe.warnungen.get == 3)
    assertEquals(3, k.warnungen)
  }
}
