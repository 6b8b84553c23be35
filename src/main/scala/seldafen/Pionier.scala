package seldafen

/**
 * Fights from afar and hits flyers.
 */
class Pionier(positiv: Boolean) extends Golem(positiv) with Element with Einzelschaden with TrifftFlieger {
  def typ: Byte = 12
}
