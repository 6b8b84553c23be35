/*
 * Shared base for units. Takes position relative to tx, ty, plus speed and typ, from the Golem,
 * with speed zeroed when stehe is true, and records both flier flags.
 */
package seldafen.skript;

import seldafen.Golem;
import seldafen.IstFlieger;
import seldafen.TrifftFlieger;

public abstract class Wesen extends Interaktionsobjekt
{
	final Golem ich;
	public final boolean istFlieger, trifftFlieger;

	Wesen(Golem ich, double tx, double ty)
	{
		super(ich.x() - tx, ich.y() - ty, ich.dx(), ich.dy(), ich.typ(), ich.stehe());
		this.ich = ich;
		this.istFlieger = ich instanceof IstFlieger;
		this.trifftFlieger = ich instanceof TrifftFlieger;
	}

}
