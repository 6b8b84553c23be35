/*
 * Tests of a Knecht's work and carrying on the shipped map: the resource each cell kind yields,
 * laying wood into the Speicher, and dropping a pile, seeing it and taking from it.
 */
package seldafen

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class KnechtTest extends Spiel {

  @Test def arbeitBringtDenRohstoffDesFeldes() {
    val aufGras = golems(true).head
    // The assertion below expects these cells to yield holz, wasser, luft and erde, in that order.
    val knechte = List((6, 3), (8, 9), (14, 9), (9, 4)).map { case (x, y) => setze(new Knecht(true), x, y) }
    // The second arbeite in the same cycle must fail while the first action runs; the starting
    // Knecht stands on grass, so both of its calls fail.
    Probe.verhalten = (g, d) => einmal(g)((d.ich.arbeite(), d.ich.arbeite()))
    warte(knechte.forall(k => k.holz + k.wasser + k.luft + k.erde == 1))
    assertEquals(List(1, 1, 1, 1), List(knechte(0).holz, knechte(1).wasser, knechte(2).luft, knechte(3).erde))
    for(k <- knechte) assertEquals((true, false), ergebnis.get(k))
    assertEquals((false, false), ergebnis.get(aufGras))
  }

  @Test def legenAmTurmFuelltDenSpeicher() {
    val k = setze(new Knecht(true), 6, 3)
    Probe.verhalten = (g, d) => if(g eq k) { if(d.ich.holz == 0) d.ich.arbeite() else if(d.ich.abstand() < 1) d.ich.lege() }
    warte(k.holz == 1)
    // Moving the Knecht onto its tower cell makes abstand() less than 1, so it lays its wood down;
    // the wood must end up in the Speicher and not in a pile.
    k.x = Karte.t1x
    k.y = Karte.t1y
    warte(k.holz == 0 && sicht(k).rohstoffe.exists(r => r.speicher && r.holz == 1))
    assertTrue(haufen.isEmpty)
  }

  @Test def haufenAblegenSehenUndAufnehmen() {
    val k = setze(new Knecht(true), 6, 3)
    val fern = setze(new Knecht(true), 9, 3)
    Probe.verhalten = (g, d) => d.rohstoffe.find(!_.speicher) match {
      case Some(r) if g eq fern => einmal("fern")(d.ich.nehme(r))
      case Some(r) if g eq k =>
        einmal("gesehen")((r.holz, r.x, r.y))
        if(r.holz == 2) einmal("teil")(d.ich.nehme(1, 0, 0, 0, r)) else einmal("rest")(d.ich.nehme(r))
      // k works until it holds 2 holz and then lays them at its own cell, which creates the pile.
      case None if (g eq k) && !ergebnis.containsKey("gesehen") => if(d.ich.holz < 2) d.ich.arbeite() else d.ich.lege()
      case _ =>
    }
    warte(ergebnis.containsKey("rest") && ergebnis.containsKey("fern"))
    // The pile is seen relative to the side's tower: cell (6, 3) appears as (6 - t1x, 3 - t1y).
    assertEquals((2, 6 - Karte.t1x.toDouble, 3 - Karte.t1y.toDouble), ergebnis.get("gesehen"))
    // k takes 1 and then the rest, so it ends with 2; the far Knecht, 3 cells away, fails to take.
    // The emptied pile leaves play through Ressource.nehmen.
    assertEquals((true, true, false), (ergebnis.get("teil"), ergebnis.get("rest"), ergebnis.get("fern")))
    assertEquals(2, k.holz)
    assertTrue(haufen.isEmpty)
  }
}
