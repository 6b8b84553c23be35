/*
 * Tower snapshot positioned relative to the offset, with typ 1 if friendly and 0 otherwise. The
 * mache methods place orders through the Magier.
 */
package seldafen.skript;

import seldafen.Magier;

public class Turm extends Interaktionsobjekt
{
	final Magier ich;
	final boolean freundlich;
	public final int bestellungen;

	public Turm(Magier ich, boolean freundlich, double tx, double ty)
	{
		super( ich.x() - tx, ich.y() - ty, 0, 0, freundlich ? 1 : 0);
		this.ich = ich;
		this.freundlich = freundlich;
		this.bestellungen = ich.anzBestellungen();
	}

	/**
	 * Orders only from a friendly tower and only for type numbers below 20; otherwise nothing is
	 * sent and the method returns false.
	 */
	public boolean mache(byte typ)
	{
		if (this.freundlich && typ < 20) return this.ich.bestellen(typ);
		return false;
	}

	public boolean macheKnecht()
	{
		return this.mache((byte) Denker.KNECHT);
	}

	public boolean macheWaechter()
	{
		return this.mache((byte) Denker.WAECHTER);
	}

	public boolean machePionier()
	{
		return this.mache((byte) Denker.PIONIER);
	}

	public boolean macheKundschafter()
	{
		return this.mache((byte) Denker.KUNDSCHAFTER);
	}
}
