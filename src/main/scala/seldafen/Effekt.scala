package seldafen

/**
 * An effect in play, such as a ritual's Zauber.
 */
class Effekt(var x: Double, var y: Double, val typ: Byte) extends Objekt {
  var dx, dy = 0.0
  def trifftFlieger = this.isInstanceOf[TrifftFlieger]
}
