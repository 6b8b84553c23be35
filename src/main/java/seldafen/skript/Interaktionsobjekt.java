package seldafen.skript;

import cbge.physics.CBVector;

public abstract class Interaktionsobjekt
{
	/**
	 * x- und y-Koordinate des Objekts relativ zum Turm
	 */
	public final double x, y;
	/**
	 * Geschwindigkeit in x bzw y-Richtung
	 */
	public final double dx, dy;
	/**
	 * Typ des Objektes
	 */
	public final int typ;
	/**
	 * Element des Objekts
	 */
	public final int element;
	/**
	 * Sorte des Objekts
	 */
	public final int sorte;

	/**
	 * Kostruktor für Interaktionsobjekte
	 */
	Interaktionsobjekt(double x, double y, double dx, double dy, int typ)
	{
		this(x, y, dx, dy, typ, false);
	}

	/**
	 * A standing object gets zero velocity whatever it reports; type -1 gives element and kind -1.
	 */
	Interaktionsobjekt(double x, double y, double dx, double dy, int typ, boolean steht)
	{
		this.x = x;
		this.y = y;
		this.dx = steht ? 0 : dx;
		this.dy = steht ? 0 : dy;
		this.typ = typ;
		this.element = typ == -1 ? -1 : typ / 10;
		this.sorte = typ == -1 ? -1 : typ % 10;
	}

	public double abstand()
	{
		return this.abstand(0, 0);
	}

	/**
	 * Euclidean distance to a point in the same tower-relative coordinates.
	 */
	public double abstand(double x, double y)
	{
		return new CBVector(new double[]{this.x - x, this.y - y}).abs();
	}

	public double abstand(Interaktionsobjekt o)
	{
		return this.abstand(o.x, o.y);
	}

}
