package seldafen

/**
 * Flies, and moves on while it attacks.
 */
class Kundschafter(positiv: Boolean) extends Golem(positiv) with Element with Einzelschaden with IstFlieger with FlexiblerAngreifer {
  def typ: Byte = 13
}
