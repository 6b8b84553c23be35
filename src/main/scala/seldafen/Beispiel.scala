package seldafen

import skript._

/**
 * An example script. A Knecht orders Wächter and brings wood from the trees it has seen to the
 * tower; a Wächter walks across the map, where the rival stands, and attacks what it meets.
 */
class Beispiel(i: Ich, e: Array[Int], l: Land, n: Array[Nachricht], fr: Array[Freund], fe: Array[Feind],
    r: Array[Rohstoff], t: Array[Turm], w: Array[Wirkung]) extends Denker(i, e, l, n, fr, fe, r, t, w) {

  def denke() {
    if(ich.typ == Denker.KNECHT) {
      if(meister != null && meister.bestellungen == 0) meister.macheWaechter()
      if(ich.holz >= 2) {
        ich.status("bringt " + ich.holz + " Holz")
        if(ich.abstand() < 1) ich.lege() else ich.geheZuTurm()
      } else if(land.baum(ich)) {
        ich.status("arbeitet")
        ich.stehe()
        ich.arbeite()
      } else {
        val baeume = for(x <- -6 to 6; y <- -6 to 6 if land.baum(x, y)) yield (x, y)
        if(baeume.nonEmpty) {
          val (x, y) = baeume.minBy { case (x, y) => ich.abstand(x, y) }
          ich.geheZu(x, y)
        }
      }
    } else {
      val ziel = if(feinde.nonEmpty) feinde.minBy(_.abstand(ich)) else rivale
      if(ziel == null) {
        ich.status("sucht")
        ich.gehe(if(land.meer(-4, 0)) 1 else -1, 0)
      } else {
        ich.status("kämpft")
        ich.geheZu(ziel)
        ziel match {
          case f: Feind => ich.attackiere(f)
          case turm: Turm => ich.attackiere(turm)
        }
      }
    }
  }

  def warnung() {
    debug("denkt zu lange")
  }
}
