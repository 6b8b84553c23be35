// Stand-in for the cbge engine: a vector of any dimension.
package cbge.physics

class CBVector(werte: Array[Double]) {
  /** The Euclidean length. */
  def abs: Double = math.sqrt(werte.map(w => w * w).sum)
}
