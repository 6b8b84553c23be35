/*
 * Snapshot of the unit this logic runs for, plus the commands it can issue. Movement and stopping
 * go straight to the wrapped Golem, messages go to friends, attacks go through Einzelschaden, and
 * a Knecht can also drop, take and gather resources. Values such as leben, aktion and carried
 * goods are final fields read at construction, so they keep their values through one denke call
 * even after commands.
 */
package seldafen.skript;

import seldafen.Einzelschaden;
import seldafen.Element;
import seldafen.FlexiblerAngreifer;
import seldafen.Golem;
import seldafen.Knecht;

public class Ich extends Wesen
{
	public final double leben;
	public final double level;
	public final int zeit;
	public final int id;
	public final boolean flexiblerAngreifer;
	public final double reichweite;
	public final int aktion;
	public final int holz;
	public final int wasser;
	public final int luft;
	public final int erde;

	public Ich(Golem ich, double tx, double ty)
	{
		super(ich, tx, ty);
		this.leben = ich.leben();
		this.level = ich.level();
		this.zeit = ich.eigenzeit();
		this.id = ich.id();
		this.flexiblerAngreifer = ich instanceof FlexiblerAngreifer;
		this.reichweite = ich instanceof Element ? ((Element) ich).reichweite() : 0;
		// Carried amounts are read only when typ is KNECHT; every other unit gets 0 for all four.
		if (this.typ == Denker.KNECHT)
		{
			this.holz = ((Knecht) ich).holz();
			this.wasser = ((Knecht) ich).wasser();
			this.luft = ((Knecht) ich).luft();
			this.erde = ((Knecht) ich).erde();
		}
		else this.holz = this.wasser = this.luft = this.erde = 0;
		// -1 marks that the unit has no current action, and both attack methods act only in that
		// case.
		if (ich.aktion() == null) this.aktion = -1;
		else this.aktion = ich.aktion().typ();
	}

	public void gehe(double x, double y)
	{
		this.ich.laufen(x, y);
	}

	/**
	 * Turns a tower-relative target into an offset from this unit. Standing at (3,4) and aiming at
	 * (5,1) calls gehe(2,-3).
	 */
	public void geheZu(double x, double y)
	{
		this.gehe(x - this.x, y - this.y);
	}

	public void geheZu(Interaktionsobjekt o)
	{
		this.geheZu(o.x, o.y);
	}

	public void geheZuTurm()
	{
		this.geheZu(0, 0);
	}

	public void stehe()
	{
		this.ich.stehen();
	}

	/**
	 * Each Freund object accepts one message. Later calls to it are skipped and make the result
	 * false, but the remaining friends still receive theirs.
	 */
	public boolean sage(int nachricht, Freund... ihr)
	{
		boolean erfolg = true;
		for (Freund du : ihr)
		{
			if (du.nachricht)
			{
				du.ich.nachricht(nachricht, this.ich.id());
				du.nachricht = false;
			}
			else erfolg = false;
		}
		return erfolg;
	}

	public boolean antworte(int antwort, Freund du)
	{
		if (du == null) return false;
		return this.sage(antwort, du);
	}

	public void status(String status)
	{
		if (status != null) this.ich.status(status);
	}

	public boolean attackiere(Turm rivale)
	{
		if (this.aktion != -1) return false;
		if (rivale != null && !rivale.freundlich && this.ich instanceof Einzelschaden)
		{
			return ((Einzelschaden) this.ich).angreifen(rivale.ich);
		}
		else return false;
	}

	public boolean attackiere(Feind du)
	{
		if (this.aktion != -1) return false;
		if (this.ich instanceof Einzelschaden) return ((Einzelschaden) this.ich).angreifen(du.ich);
		return false;
	}

	/**
	 * Each amount is cut to 16 bits by the short cast and then raised to at least 0, so -5 becomes
	 * 0.
	 */
	public boolean lege(int h, int w, int l, int e)
	{
		if (!(this.ich instanceof Knecht)) return false;
		((Knecht) this.ich).ablegen((short) Math.max(0, (short) h), (short) Math.max(0, (short) w), (short) Math.max(0, (short) l), (short) Math.max(0, (short) e));
		return true;
	}

	public boolean lege()
	{
		if (!(this.ich instanceof Knecht)) return false;
		((Knecht) this.ich).ablegen((short) this.holz, (short) this.wasser, (short) this.luft, (short) this.erde);
		return true;
	}

	public boolean nehme(int h, int w, int l, int e, Rohstoff r)
	{
		if (!(this.ich instanceof Knecht)) return false;
		return ((Knecht) this.ich).nehmen((short) Math.max(0, (short) h), (short) Math.max(0, (short) w), (short) Math.max(0, (short) l), (short) Math.max(0, (short) e), r.ich);
	}

	public boolean nehme(Rohstoff r)
	{
		if (!(this.ich instanceof Knecht)) return false;
		return ((Knecht) this.ich).nehmenAlles(r.ich);
	}

	public boolean arbeite()
	{
		if (!(this.ich instanceof Knecht)) return false;
		return ((Knecht)this.ich).abbauen();
	}
}
