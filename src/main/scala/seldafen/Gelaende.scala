package seldafen

import skript.Denker

/**
 * A cell of the map. Special cells have no niveau of their own and count as 0, so slopes next to
 * them stay finite.
 */
abstract class Gelaende(val code: Byte, val niveau: Int)

class Nebel extends Gelaende(126, 0)
class Meer extends Gelaende(125, 0)
class Mauer extends Gelaende(124, 0)
/** Outside the map; a script reads it as sea. */
class Nichts extends Gelaende(125, 0)

/** code = niveau*14 + bewuchs - 128 */
abstract class Boden(niveau: Int, bewuchs: Int) extends Gelaende((niveau*14 + bewuchs - 128).toByte, niveau)
class Gras(niveau: Int) extends Boden(niveau, 0)
class Baum(niveau: Int, bewuchs: Int) extends Boden(niveau, bewuchs)
class Fluss(niveau: Int) extends Boden(niveau, 10)
class Quelle(niveau: Int) extends Boden(niveau, 11)
class Wirbel(niveau: Int) extends Boden(niveau, 12)
class Grube(niveau: Int) extends Boden(niveau, 13)

object Gelaende {
  def apply(code: Byte): Gelaende = code match {
    case 126 => new Nebel
    case 125 => new Meer
    case 124 => new Mauer
    case _ =>
      val niveau = Denker.niveau(code)
      Denker.bewuchs(code) match {
        case 0 => new Gras(niveau)
        case 10 => new Fluss(niveau)
        case 11 => new Quelle(niveau)
        case 12 => new Wirbel(niveau)
        case 13 => new Grube(niveau)
        case bewuchs => new Baum(niveau, bewuchs)
      }
  }
}
