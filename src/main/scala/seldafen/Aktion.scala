package seldafen

/**
 * Something a golem does for dauer seconds; at its end the golem is free again and ende() runs.
 */
abstract class Aktion(g: Golem) {
  def typ: Byte
  def dauer: Double
  private var zeit = 0.0

  def antreiben(z: Double) {
    zeit += z
    if(zeit >= dauer) {
      g.aktion = null
      ende()
    }
  }

  protected def ende()
}
