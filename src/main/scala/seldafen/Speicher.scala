package seldafen

/**
 * A side's store beside its tower; it stays in play when it is empty.
 */
class Speicher(x: Double, y: Double) extends Ressource(x, y)
