package seldafen

import java.awt.Color
import java.awt.Graphics2D

/**
 * A pile of holz, wasser, luft and erde, by art as Denker numbers them: 1 holz, 2 wasser, 3 luft,
 * 4 erde. A pile that is emptied leaves play.
 */
class Ressource(var x: Double, var y: Double) extends Objekt {
  private val menge = new Array[Short](5)

  def holz = get(1)
  def wasser = get(2)
  def luft = get(3)
  def erde = get(4)
  def get(art: Int): Short = menge(art)

  def legen(art: Int, anzahl: Int) = this.synchronized {
    menge(art) = (menge(art) + anzahl).toShort
  }

  /** Takes up to anzahl and returns what was taken. */
  def nehmen(art: Int, anzahl: Int): Short = this.synchronized {
    val n = scala.math.min(anzahl, menge(art)).toShort
    menge(art) = (menge(art) - n).toShort
    if(menge.forall(_ == 0) && !this.isInstanceOf[Speicher]) Meister.vergiss(this)
    n
  }

  override def paint(g: Graphics2D) {
    val (a, b) = Karte.koor(x, y)
    g.setColor(Color.orange)
    g.fillOval(a-6, b-6, 12, 12)
  }
}
