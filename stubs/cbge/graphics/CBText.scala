// Stand-in for the cbge engine: text metrics of the 10-pt font that the golems' names are drawn in.
package cbge.graphics

import java.awt.Font
import java.awt.image.BufferedImage

object CBText {
  private lazy val metrik = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics
    .getFontMetrics(new Font("", Font.PLAIN, 10))

  def width(text: String): Int = metrik.stringWidth(text)
  def height: Int = metrik.getHeight
}
