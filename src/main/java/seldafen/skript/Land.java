/*
 * Reads terrain at tower-relative coordinates. karte adds the stored offset tx, ty back before
 * asking Meister.land for the tile code, and the other methods decode that code the same way the
 * static helpers in Denker do. Each test also has an overload that takes an Interaktionsobjekt and
 * passes its x and y.
 */
package seldafen.skript;

import seldafen.Meister;

public class Land
{
	private final byte[][] karte;
	private final double tx, ty;

	public Land(byte[][] karte, double tx, double ty)
	{
		this.karte = karte;
		this.tx = tx;
		this.ty = ty;
	}

	/**
	 * Adding tx and ty undoes the subtraction that the Rohstoff, Turm, Wesen and Wirkung
	 * constructors apply when they are given the same offset.
	 */
	public byte karte(double x, double y)
	{
		return Meister.land(x + this.tx, y + this.ty, this.karte).code();
	}

	public boolean nebel(double x, double y)
	{
		if (this.karte(x, y) == 126) return true;
		return false;
	}

	public boolean meer(double x, double y)
	{
		if (this.karte(x, y) == 125) return true;
		return false;
	}

	public boolean mauer(double x, double y)
	{
		if (this.karte(x, y) == 124) return true;
		return false;
	}

	/**
	 * Codes 124 and above give -1, here and in niveau. Other codes become (code + 128) % 14, so
	 * baum covers 1 to 9, and fluss, quelle, wirbel and grube take 10 to 13.
	 */
	public int bewuchs(double x, double y)
	{
		byte code = this.karte(x, y);
		if (code >= 124) return -1;
		return (code + 128) % 14;
	}

	public int niveau(double x, double y)
	{
		byte code = this.karte(x, y);
		if (code >= 124) return -1;
		return (code + 128) / 14;
	}

	public boolean gras(double x, double y)
	{
		if (this.bewuchs(x, y) == 0) return true;
		return false;
	}

	public boolean baum(double x, double y)
	{
		int bewuchs = this.bewuchs(x, y);
		if (bewuchs > 0 && bewuchs < 10) return true;
		return false;
	}

	public boolean fluss(double x, double y)
	{
		if (this.bewuchs(x, y) == 10) return true;
		return false;
	}

	public boolean quelle(double x, double y)
	{
		if (this.bewuchs(x, y) == 11) return true;
		return false;
	}

	public boolean wirbel(double x, double y)
	{
		if (this.bewuchs(x, y) == 12) return true;
		return false;
	}

	public boolean grube(double x, double y)
	{
		if (this.bewuchs(x, y) == 13) return true;
		return false;
	}

	public boolean nebel(Interaktionsobjekt o)
	{
		return this.nebel(o.x, o.y);
	}

	public boolean meer(Interaktionsobjekt o)
	{
		return this.meer(o.x, o.y);
	}

	public boolean mauer(Interaktionsobjekt o)
	{
		return this.mauer(o.x, o.y);
	}

	public int bewuchs(Interaktionsobjekt o)
	{
		return this.bewuchs(o.x, o.y);
	}

	public int niveau(Interaktionsobjekt o)
	{
		return this.niveau(o.x, o.y);
	}

	public boolean gras(Interaktionsobjekt o)
	{
		return this.gras(o.x, o.y);
	}

	public boolean baum(Interaktionsobjekt o)
	{
		return this.baum(o.x, o.y);
	}

	public boolean fluss(Interaktionsobjekt o)
	{
		return this.fluss(o.x, o.y);
	}

	public boolean quelle(Interaktionsobjekt o)
	{
		return this.quelle(o.x, o.y);
	}

	public boolean wirbel(Interaktionsobjekt o)
	{
		return this.wirbel(o.x, o.y);
	}

	public boolean grube(Interaktionsobjekt o)
	{
		return this.grube(o.x, o.y);
	}
}
