package seldafen

/**
 * Whatever can be hit: golems and towers.
 */
trait Leben extends Objekt {
  var leben = 100.0
  def lebend = leben > 0
  def level = 1
}
