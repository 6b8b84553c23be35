/*
 * Effect snapshot with tower-relative position, velocity, typ and whether it hits fliers.
 */
package seldafen.skript;

import seldafen.Effekt;

public class Wirkung extends Interaktionsobjekt
{
	public final boolean trifftFlieger;

	public Wirkung(Effekt e, double tx, double ty)
	{
		super(e.x() - tx, e.y() - ty, e.dx(), e.dy(), e.typ());
		this.trifftFlieger = e.trifftFlieger();
	}

}
