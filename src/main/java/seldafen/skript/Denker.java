/*
 * Base for a unit's decision logic. The constructor stores one snapshot of the unit, its memory,
 * the map, messages, friends, foes, resources, towers and effects, and subclasses act on it in
 * denke and warnung. Static helpers round coordinates, measure distances, decode map bytes and
 * split type numbers.
 */
package seldafen.skript;

import cbge.data.CBConf;

import seldafen.Meister;

public abstract class Denker
{
	public static final int KNECHT = 0;
	public static final int WAECHTER = 11;
	public static final int PIONIER = 12;
	public static final int KUNDSCHAFTER = 13;

	public static final int HOLZ = 1;
	public static final int NAHKAMPF = 1;
	public static final int FERNKAMPF = 2;
	public static final int FLIEGER = 3;

	public Ich ich;
	public int[] erinnerung;

	public Land land;
	public Nachricht[] nachrichten;
	public Freund[] freunde;
	public Feind[] feinde;
	public Rohstoff[] rohstoffe;
	public Turm meister, rivale;
	public Wirkung[] wirkungen;

	public Denker(Ich ich, int[] erinnerung, Land land, Nachricht[] nachrichten,
		Freund[] freunde, Feind[] feinde, Rohstoff[] rohstoffe, Turm[] turm,
		Wirkung[] wirkungen)
	{
		this.ich = ich;
		this.erinnerung = erinnerung;
		this.land = land;
		this.nachrichten = nachrichten;
		this.freunde = freunde;
		this.feinde = feinde;
		this.rohstoffe = rohstoffe;
		// Each friendly tower goes into meister and any other into rivale. With several of one
		// kind the last one wins, and with none the field stays null.
		for(Turm t : turm)
		{
			if (t.freundlich) meister = t;
			else rivale = t;
		}
		this.wirkungen = wirkungen;
	}

	public abstract void denke();
	public abstract void warnung();

	public void debug(String msg)
	{
		Meister.print(this.ich.ich, "Debug", msg);
	}

	/**
	 * Looks the name up through CBConf.getCons. If that throws, it logs the name via debug and
	 * returns NaN, so NaN marks a missing value.
	 */
	public double param(String name)
	{
		try
		{
			return CBConf.getCons(name);
		}
		catch (Exception e)
		{
			debug("Paramter \"" + name + "\" existiert nicht");
			return Double.NaN;
		}
	}

	/**
	 * Linear search over freunde by id, returning null when no friend matches.
	 */
	public Freund freund(int id)
	{
		for (Freund freund : this.freunde)
			if (freund.id == id)
				return freund;
		return null;
	}

	public Freund freund(Nachricht nachr)
	{
		return this.freund(nachr.id);
	}

	/**
	 * Rounds to the nearest int, with halves going up. The offset keeps the cast argument positive
	 * so truncation acts as floor: -2.7 gives (int) 999997.8 - 1000000 = -3, and 2.5 gives 3.
	 */
	public static int xyInt(double xy)
	{
		return (int) (xy + 1000000.5) - 1000000;
	}

	public static double xyDouble(int xy)
	{
		return xy;
	}

	public static double xyMid(double xy)
	{
		return xyDouble(xyInt(xy));
	}

	public static double abstand(double x1, double y1, double x2, double y2)
	{
		return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
	}

	public static double abstand(double x, double y)
	{
		return abstand(x, y, 0, 0);
	}

	public static boolean nebel(byte code)
	{
		if (code == 126) return true;
		return false;
	}

	public static boolean meer(byte code)
	{
		if (code == 125) return true;
		return false;
	}

	public static boolean mauer(byte code)
	{
		if (code == 124) return true;
		return false;
	}

	/**
	 * Codes 124 and above give -1. Other codes are shifted to 0..251 and taken modulo 14 here, or
	 * divided by 14 in niveau. For example, -100 gives 28, so bewuchs is 0 and niveau is 2.
	 */
	public static int bewuchs(byte code)
	{
		if (code >= 124) return -1;
		return (code + 128) % 14;
	}

	public static int niveau(byte code)
	{
		if (code >= 124) return -1;
		return (code + 128) / 14;
	}

	public static boolean gras(byte code)
	{
		if (bewuchs(code) == 0) return true;
		return false;
	}

	public static boolean baum(byte code)
	{
		if (bewuchs(code) > 0 && bewuchs(code) < 10) return true;
		return false;
	}

	public static boolean fluss(byte code)
	{
		if (bewuchs(code) == 10) return true;
		return false;
	}

	public static boolean quelle(byte code)
	{
		if (bewuchs(code) == 11) return true;
		return false;
	}

	public static boolean wirbel(byte code)
	{
		if (bewuchs(code) == 12) return true;
		return false;
	}

	public static boolean grube(byte code)
	{
		if (bewuchs(code) == 13) return true;
		return false;
	}

	/**
	 * Tens digit of a type number: 13 gives element 1, and sorte gives the ones digit, 3.
	 */
	public static int element(int typ)
	{
		return typ / 10;
	}

	public static int sorte(int typ)
	{
		return typ % 10;
	}

}
