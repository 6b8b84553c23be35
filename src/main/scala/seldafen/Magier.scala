/*
 * Keeps a side's tower on the cell that Karte.laden marked with + or -, queues the golem kinds its
 * scripts order and builds them one at a time. bestellen adds checked kinds; Meister's clock calls
 * antreiben, which adds seconds to bauzeit until that kind's "Bauzeit" constant is reached, then
 * dequeues and starts the golem. Queue access is synchronized because scripts order from golem
 * threads while the clock thread builds.
 */
package seldafen

import java.awt.Color
import java.awt.Graphics2D

import cbge.data.CBConf

import skript.Denker

/**
 * A side's tower: it builds the golems that its side's scripts order, one after the other.
 */
class Magier(val positiv: Boolean) extends Leben {
  var x: Double = if(positiv) Karte.t1x else Karte.t2x
  var y: Double = if(positiv) Karte.t1y else Karte.t2y
  private val bestellungen = collection.mutable.Queue[Byte]()
  private var bauzeit = 0.0

  /** Takes only the kinds that a tower makes: typ below 20 in Golem.codes. */
  def bestellen(typ: Byte): Boolean = this.synchronized {
    val gueltig = typ < 20 && Golem.codes.contains(typ)
    if(gueltig) bestellungen.enqueue(typ)
    gueltig
  }

  def anzBestellungen = this.synchronized { bestellungen.size }

  override def antreiben(z: Double): Double = this.synchronized {
    if(bestellungen.nonEmpty) {
      bauzeit += z
      if(bauzeit >= CBConf.getCons("Bauzeit" + Golem.codes(bestellungen.head))) {
        // Resetting to 0 drops any overshoot, so each golem needs its full build time from the
        // moment the previous one is done.
        bauzeit = 0
        (bestellungen.dequeue() match {
          case Denker.KNECHT => new Knecht(positiv)
          case Denker.WAECHTER => new Waechter(positiv)
          case Denker.PIONIER => new Pionier(positiv)
          case Denker.KUNDSCHAFTER => new Kundschafter(positiv)
        }).start()
      }
    }
    0
  }

  override def paint(g: Graphics2D) {
    val (a, b) = Karte.koor(x, y)
    g.setColor(if(positiv) Color.blue else Color.red)
    g.fillRect(a-12, b-12, 24, 24)
    g.setColor(Color.green)
    // The bar is scaled from 100 leben to 24 px; for example, leben 30 gives (30/100*24).toInt = 7
    // px.
    g.fillRect(a-12, b-18, (leben/100*24).toInt, 4)
  }
}
