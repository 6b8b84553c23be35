/*
 * Wraps an enemy Golem as a Wesen in tower-relative coordinates and adds nothing more.
 */
package seldafen.skript;

import seldafen.Golem;

public class Feind extends Wesen
{
	public Feind(Golem ich, double tx, double ty)
	{
		super(ich, tx, ty);
	}

}
