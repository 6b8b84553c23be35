package seldafen

import cbge.data.CBConf

/**
 * An attack, with the attacker's typ. At its end a target that is still alive and in reach loses
 * the attacker's kraft less its own widerstand.
 */
class Angreifen(g: Golem with Element, ziel: Leben) extends Aktion(g) {
  val typ = g.typ
  val dauer = CBConf.getCons("AngriffDauer")

  protected def ende() {
    if(ziel.lebend && g.abstand(ziel) <= g.reichweite) ziel.leben -= g.kraft - (ziel match {
      case z: Golem => z.widerstand
      case _ => CBConf.getCons("WiderstandMagier")
    })
  }
}
