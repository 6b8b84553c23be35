// Stand-in for the cbge engine: the game's constants, read from a "key = value" file.
package cbge.data

import java.io.{InputStream, InputStreamReader}
import java.util.Properties

object CBConf {
  private val werte = new Properties

  def load(in: InputStream): Unit = werte.load(new InputStreamReader(in, "UTF-8"))

  /** Throws NoSuchElementException for an unknown name. */
  def getCons(name: String): Double =
    Option(werte.getProperty(name)).getOrElse(throw new NoSuchElementException(name)).trim.toDouble

  def getConsInt(name: String): Int = getCons(name).toInt
}
