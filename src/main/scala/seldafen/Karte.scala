package seldafen

import java.io.InputStream

/**
 * The map: a text file with a line a row and a cell a word, the kind's sign followed by its niveau
 * (~ Meer, # Mauer, . Gras, B Baum, F Fluss, Q Quelle, W Wirbel, G Grube, + and - the towers'
 * cells on grass). Cell centres are whole numbers; feld(x)(y) holds the cells' codes.
 */
object Karte {
  val pixel = 32
  var kX, kY, t1x, t1y, t2x, t2y = 0
  var feld: Array[Array[Byte]] = null

  private val bewuchs = Map('.' -> 0, '+' -> 0, '-' -> 0, 'B' -> 1, 'F' -> 10, 'Q' -> 11, 'W' -> 12, 'G' -> 13)

  def laden(in: InputStream) {
    val zeilen = scala.io.Source.fromInputStream(in, "UTF-8").getLines().map(_.trim.split("\\s+")).filter(_(0).nonEmpty).toArray
    kY = zeilen.length
    kX = zeilen(0).length
    feld = Array.tabulate(kX, kY) { (x, y) =>
      val zelle = zeilen(y)(x)
      zelle(0) match {
        case '+' => t1x = x; t1y = y
        case '-' => t2x = x; t2y = y
        case _ =>
      }
      zelle(0) match {
        case '~' => new Meer().code
        case '#' => new Mauer().code
        case art => (new Gras(zelle.tail.toInt).code + bewuchs(art)).toByte
      }
    }
  }

  /** The pixel position of a map point in the window. */
  def koor(x: Double, y: Double) = (((x + 0.5) * pixel).toInt, ((y + 0.5) * pixel).toInt)
}
