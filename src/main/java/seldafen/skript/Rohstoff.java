/*
 * Resource snapshot at a tower-relative position, holding its four amounts and whether it is a
 * Speicher. Its typ of -1 makes element and sorte -1, and its velocity is zero.
 */
package seldafen.skript;

import seldafen.Ressource;
import seldafen.Speicher;

public class Rohstoff extends Interaktionsobjekt
{
	final Ressource ich;
	public final boolean speicher;
	public final int holz, wasser, luft, erde;

	public Rohstoff(Ressource ich, double tx, double ty)
	{
		super(ich.x() - tx, ich.y() - ty, 0, 0, -1);
		this.speicher = ich instanceof Speicher;
		this.holz = ich.holz();
		this.wasser = ich.wasser();
		this.luft = ich.luft();
		this.erde = ich.erde();
		this.ich = ich;
	}

}
