package seldafen

/**
 * Fights in melee.
 */
class Waechter(positiv: Boolean) extends Golem(positiv) with Element with Einzelschaden {
  def typ: Byte = 11
}
