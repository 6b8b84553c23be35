package seldafen

import cbge.data.CBConf

/**
 * Works on trees, springs, whirls and pits, and carries what it gets.
 */
class Knecht(positiv: Boolean) extends Golem(positiv) {
  def typ: Byte = 0
  def geschwindigkeit = CBConf.getCons("Geschw" + sorte)
  def reichweite = CBConf.getCons("Reichweite" + sorte)

  private val last = new Ressource(0, 0)
  def holz = last.holz
  def wasser = last.wasser
  def luft = last.luft
  def erde = last.erde

  /** The action's typ is the art that the cell yields. */
  def abbauen(): Boolean = this.synchronized {
    val art = Meister.land(x, y) match {
      case _: Baum => 1
      case _: Quelle => 2
      case _: Wirbel => 3
      case _: Grube => 4
      case _ => 0
    }
    if(art == 0 || aktion != null) false
    else {
      aktion = new Aktion(this) {
        val typ = art.toByte
        val dauer = CBConf.getCons("AbbauDauer")
        protected def ende() { last.legen(art, 1) }
      }
      true
    }
  }

  /** Into the side's Speicher when it is in reach, else as a new pile at its feet. */
  def ablegen(h: Short, w: Short, l: Short, e: Short) {
    val ziel = Meister.speicher.get(positiv).filter(abstand(_) <= reichweite).getOrElse(new Ressource(x, y))
    umladen(last, ziel, h, w, l, e)
    if(!ziel.isInstanceOf[Speicher] && ziel.holz + ziel.wasser + ziel.luft + ziel.erde > 0) Meister.merke(ziel)
  }

  def nehmen(h: Short, w: Short, l: Short, e: Short, r: Ressource): Boolean = {
    if(abstand(r) > reichweite) return false
    umladen(r, last, h, w, l, e)
    true
  }

  def nehmenAlles(r: Ressource) = nehmen(r.holz, r.wasser, r.luft, r.erde, r)

  private def umladen(von: Ressource, nach: Ressource, mengen: Short*) {
    for(art <- 1 to 4) nach.legen(art, von.nehmen(art, mengen(art-1)))
  }
}
