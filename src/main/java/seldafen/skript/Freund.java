/*
 * A friendly Wesen that keeps its id and accepts one message through sage.
 */
package seldafen.skript;

import seldafen.Golem;

public class Freund extends Wesen
{
	boolean nachricht = true;
	public final int id;

	public Freund(Golem ich, double tx, double ty)
	{
		super(ich, tx, ty);
		this.id = ich.id();
	}

}
