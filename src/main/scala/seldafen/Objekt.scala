/*
 * Positioned game object with no-op drive and paint defaults plus distance helpers.
 */
package seldafen

import java.awt.Graphics2D
import cbge.physics.CBVector

trait Objekt {
	var x: Double;
	var y: Double;
	
	def antreiben(z: Double): Double = {0};
	def paint(g: Graphics2D): Unit = {};
	
	def abstand(that: Objekt): Double = {
		// Euclidean length of the difference, so (0,0) to (3,4) gives 5.
		new CBVector(Array(x-that.x, y-that.y)).abs	
	}
	
	def abstand(thatX: Double, thatY: Double): Double = {
		abstand(Ort(thatX, thatY))
	}

	def abstand(that: (Double, Double)): Double = {
		abstand(Ort(that._1, that._2))
	}
}
