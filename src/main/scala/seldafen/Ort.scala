package seldafen

/**
 * A plain point.
 */
case class Ort(var x: Double, var y: Double) extends Objekt
