/*
 * Pairs a message number with an id, which Denker.freund matches against friend ids.
 */
package seldafen.skript;

public class Nachricht
{
	public final int nachricht;
	public final int id;

	public Nachricht(int nachricht, int id)
	{
		this.nachricht = nachricht;
		this.id = id;
	}

}
