/*
 * Runs one golem as its own thread that alternates thinking and moving. Each cycle, run takes and
 * clears the queued messages under the object lock and has a freshly built Denker script decide
 * from what Meister lets it see. Then handle spends the game time that antreiben feeds into zeit,
 * walking via laufe until a full cycle's worth has passed. Warnings, messages and painting come
 * from other threads and share that lock, while the companion numbers golems per side and holds
 * shared constants.
 */
package seldafen

import java.awt.Graphics2D
import java.awt.Color
import java.awt.Font

import cbge.data.CBConf

import cbge.graphics.CBText

import collection.mutable.Stack

import skript.Denker

abstract class Golem(val positiv: Boolean) extends Thread with Leben {
  def typ: Byte
//Meta	
  val id: Short = Golem.newID(positiv)
  val name = Meister.name
  /**
   * Reads like "Name(+3)" for the third golem of the positive side, and also serves as the thread
   * name.
   */
  val signatur = name +"(" + (if(positiv) "+" else "-") + id + ")"
  Meister.print(this, "Meister", "Erschaffung")
  var eigenzeit = 0                               //Anzahl der Denkzyklen
  /**
   * Game time handed in by antreiben that handle has not yet spent; run resets it after thinking,
   * so time gathered while thinking is discarded.
   */
  var zeit = 0.0                                  //Zeit im Denkzyklus -> Aufgefrischt in jedem Zyklus
  var warnungen = 0.toByte
  
//Wissen
  val karte = Array.fill(Karte.kX, Karte.kY)(new Nebel().code)		//Speicher für Geländeausschnitt
	/**
	 * Outlives each Denker, because every cycle's new script gets this same array, so scripts can
	 * keep values between cycles.
	 */
	val erinnerung = new Array[Int](5)				//Flexibler Datenspeicher
  val nachrichten = new Stack[(Int, Short)]			//Eintreffende Nachrichten
  var status = ""
  
//Eigenes Verhalten
  var denker: Denker = null
  var aktion: Aktion = null
  var objekte = null: List[Objekt]                //Objkete in der Sichtweite (vom Meister, der die Sichtweite definiert)
  
//Raum
  val (tx, ty) = if(positiv) (Karte.t1x, Karte.t1y) else (Karte.t2x, Karte.t2y)
//Folgende Angaben zum Raum sind kontinuierlich, im Gegensatz zur Karte mit diskretem Raster  
  var x: Double = tx
  var y: Double = ty
  var dx, dy = 0.0                                //Verschiebungsvektor; -1<=x,y<=1
  
//Konfiguration; Oft gebrauchte Konstanten
  lazy val sorte = Golem.codes(typ)
  // Lazy, so each key built from the sort name of typ is read on first use instead of while this
  // constructor runs.
  lazy val wasserGeschw = CBConf.getCons("WasserGeschw" + sorte)
  lazy val baumGeschw = CBConf.getCons("BaumGeschw" + sorte)
  lazy val gebirgsGeschwVerlust = CBConf.getCons("GebirgsGeschwVerlust" + sorte)
  lazy val widerstand = CBConf.getCons("Widerstand" + sorte)
  def geschwindigkeit: Double
  
  override def antreiben(z: Double): Double = {this.synchronized{
    zeit += z
    if(aktion != null) aktion.antreiben(z) //Aktionen brauchen ggf. selbst auch eine Eigenzeit
    zeit
  }}
  
  override def run() {
    while(leben>0) {
      // Copying and clearing in one locked step means a message pushed by nachricht during
      // thinking waits for the next cycle instead of being lost.
      val nachr = this.synchronized{
        val ret = nachrichten.clone
        nachrichten.clear
        ret
      }
      
      denke(Meister.sicht(this), nachr.toArray)					//Der Meister entscheidet, was gesehen werden kann
      
      this.synchronized{zeit = 0.0}
      handle()
      eigenzeit += 1
    }
    
    sterben()
  }
  
  def denke(objekte: Array[Objekt], nachrichten: Array[(Int,Short)]) {
    
    this.objekte = objekte.toList
    
    // Splits the view into golems of the own side, enemies, resources and effects; whatever
    // remains is treated as the towers and cast to Magier.
    val (golems, rest) = objekte.partition(o => o.isInstanceOf[Golem])
    val (freunde, feinde) = golems.partition(g => g.asInstanceOf[Golem].positiv == positiv)
    val (ressourcen, rest2) = rest.partition(o => o.isInstanceOf[Ressource])
    val (effekte, turm) = rest2.partition(o => o.isInstanceOf[Effekt])
    
    //Starte den aktuellen Denkzyklus in einem guten Kontext (d.h. in der Nähe des Startpunktes)
    denker = Meister.denker(positiv).newInstance(
        new skript.Ich(this, tx, ty),
        erinnerung,
        new skript.Land(karte, tx, ty),
        nachrichten.map{case (nachr, von) => new skript.Nachricht(nachr, von)},
        freunde.map(g => new skript.Freund(g.asInstanceOf[Golem], tx, ty)),
        feinde.map(g => new skript.Feind(g.asInstanceOf[Golem], tx, ty)),
        ressourcen.map(r => new skript.Rohstoff(r.asInstanceOf[Ressource], tx, ty)),
        turm.map(t => new skript.Turm(t.asInstanceOf[Magier], t.asInstanceOf[Magier].positiv == positiv, tx, ty)),
        effekte.map(e => new skript.Wirkung(e.asInstanceOf[Effekt], tx, ty))
    ).asInstanceOf[Denker]

    Meister.print(this, "Denkzyklus", "Beginn")
    val stempel = System.nanoTime
    denker.denke()
    Meister.print(this, "Denkzyklus", "Ende nach "+((System.nanoTime - stempel)/1000)+" \u00b5s")
    denker = null
  }
  
  def handle() {
    var z = 0.0
    // Polls every 25 ms, taking whatever zeit holds, until the sum reaches denkzyklusZeit or the
    // golem dies.
    while(z < Golem.denkzyklusZeit && lebend) {
      if(zeit>0) {
        val zz = zeit
        z += zz
        this.synchronized{zeit -= zz}
        // Walks only without an action, except a FlexiblerAngreifer, which also walks during one.
        if((aktion==null) || this.isInstanceOf[FlexiblerAngreifer]) laufe(zz)
      }
      try{Thread.sleep(25)}catch{case e: Throwable =>}
    }
  }
  
  private def laufe(z: Double) {
    if(!stehe) {
      // Levels are scaled as (niveau/18)^p divided by (17/18)^p, so level 17 maps to 1 (with p =
      // 1, level 9 gives about 0.53). The levels one tile ahead on each axis are raised to at
      // least the own level, so going downhill counts as flat, never faster.
      val land = Meister.land(x, y)
      //Berechnung der durch Steigungen und Gefälle veränderten Geschwindigkeit
      val niveauSelbst = scala.math.pow(land.niveau / 18.0, Golem.gebirgsskalapotenz)/Golem.gebirgsnorm
      //Beachte: Bewegung nur auf selber Ebene oder bergauf negativ bemerkbar (Max)
      val niveauZielX = scala.math.max(scala.math.pow(Meister.land(x + scala.math.signum(dx), y).niveau / 18.0, Golem.gebirgsskalapotenz)/Golem.gebirgsnorm, niveauSelbst)
      val niveauZielY = scala.math.max(scala.math.pow(Meister.land(x, y + scala.math.signum(dy)).niveau / 18.0, Golem.gebirgsskalapotenz)/Golem.gebirgsnorm, niveauSelbst)
      // Each axis share of the direction is divided by 1 plus the level difference to the power
      // times the loss constant; on flat ground this is |dx|+|dy|, e.g. 1.0 when moving straight
      // along x.
      val niveauFaktor = scala.math.abs(dx) / (1 + scala.math.pow(niveauZielX-niveauSelbst,Golem.differenzskalapotenz)*gebirgsGeschwVerlust) +
        scala.math.abs(dy) / (1 + scala.math.pow(niveauZielY-niveauSelbst,Golem.differenzskalapotenz)*gebirgsGeschwVerlust)
      // Distance is speed times elapsed time times a terrain factor: zero on Nichts, Meer and
      // Mauer, while on a river a wasserGeschw above 1 is used as is, ignoring slopes.
      val d = (geschwindigkeit * z) * (land match{
        case l: Nichts => 0
        case l: Meer => 0.0
        case l: Fluss => if(wasserGeschw>1) wasserGeschw else  wasserGeschw * niveauFaktor
        case l: Mauer => 0.0
        case l: Baum => baumGeschw * niveauFaktor
        case _ => niveauFaktor
      })
      
      x += dx * d
      y += dy * d
      
      // Because && binds before ||, Nichts and Meer kill any golem, fliers too, while a river
      // kills only non-fliers; the tile checked is the one stood on before the step.
      if(land.isInstanceOf[Nichts] || land.isInstanceOf[Meer] || land.isInstanceOf[Fluss] && !this.isInstanceOf[IstFlieger]) stirb()
    }
  }
  
  // Keeps only the direction: (3, 4) becomes (0.6, 0.8), and (0, 0) stops the golem.
  def laufen(x: Double, y: Double) {
    val r = scala.math.sqrt(x*x+y*y)
    if(r==0) {
      dx = 0.0
      dy = 0.0
    } else {
      dx = x / r
      dy = y / r
    }
  }
  
  def stehen {
    dx = 0.0
    dy = 0.0
  }
  
  // Standing also applies while any action runs, except an Angreifen action on a FlexiblerAngreifer,
  // which handle lets walk on.
  def stehe = dx == 0 && dy == 0 || aktion!=null && (!aktion.isInstanceOf[Angreifen] || !this.isInstanceOf[FlexiblerAngreifer])
  
  def warnung() {this.synchronized{
    warnungen = (warnungen + 1).toByte
	// Notifies the script on a thread of its own, so the caller holding the lock is not held up by
	// script code.
	if(denker!=null) new Thread(){override def run(){ if(denker!=null) denker.warnung()}}.start
	zeit = 0.0
	Meister.print(this, "Meister", "Warnung(" + warnungen + ")")
	// From the third warning the golem is marked dead; if its thread is still alive a second
	// later, it is stopped and unregistered directly.
	if(warnungen >= 3) {
      stirb()
      new Thread {override def run() {
        try{Thread.sleep(1000)}catch{case e: Exception =>}
        thread.synchronized{if(thread.isAlive){
          thread.stop()
          sterben
        }}
      }}.start()
	}
  }}
  
  def stirb() {
    leben = 0
  }
  
  def sterben() = {
    Meister.print(this, "Meister", "Tod nach "+eigenzeit+" Denkzyklen")
    Meister.vergiss(this)
  }
  
//Technisches
  Meister.merke(this)
  // Registered with Meister before the thread starts, so run can look up its own view. Whoever
  // builds the golem starts it, once the subclass and its traits are initialised.
  val thread: Golem = this
  thread.setName(signatur)
  
  // IDs are counted per side, so both id and side must match.
  def gleich(that: Any): Boolean = that match{
    case g: Golem => g.id == id && g.positiv == positiv
    case _ => false
  }
  
//Eilnachrichten an den Golem
  def nachricht(nachr: Int, id: Short) = this.synchronized{
    nachrichten.push((nachr, id))
  }
  
  def status(s: String) {this.synchronized{
    status = s
  }}
  
  override def paint(g: Graphics2D) = this.synchronized {
	  val (a,b) = Karte.koor(x, y)
	  g.setColor(Color.darkGray)
	  g.fillRect(a-10, b, 20, 5)
	  g.setColor(Color.green)
	  // The bar is 20 pixels wide and leben/5 fills it, so 100 leben shows a full bar.
	  g.fillRect(a-10, b, (leben/5).toInt, 5)
	  g.setColor(Color.black)
	  g.drawRect(a-10, b, 20, 5)
	  g.setColor(if(positiv) Color.blue else Color.red)
	  g.setFont(new Font("", Font.PLAIN, 10))
	  g.drawString(name, a-CBText.width(name)/2, b+CBText.height)
	  g.setColor(Color.black)
  }
}

object Golem {
  private var positiv, negativ = 0.toShort
  /**
   * Keeps a separate counter per side, starting at 1, so a positive and a negative golem can share
   * an id.
   */
  private def newID(pos: Boolean) = if(pos) {
      positiv = (positiv+1).toShort
      positiv
    } else {
      negativ = (negativ+1).toShort
      negativ
    }
    
  lazy val denkzyklusZeit = CBConf.getCons("ZeitDenkzyklus")
  lazy val gebirgsskalapotenz = CBConf.getCons("PotenzGebirgsskala")
  lazy val gebirgsnorm = scala.math.pow(17.0/18.0, gebirgsskalapotenz)
  lazy val differenzskalapotenz = CBConf.getCons("PotenzDifferenzskala")
  
  /**
   * Maps typ to the sort name that suffixes configuration keys, such as "Widerstand" plus that
   * name.
   */
  val codes = Map[Byte, String]((0.toByte -> "Knecht"),
      (11.toByte -> "W\u00e4chter"), (12.toByte -> "Pionier"), (13.toByte -> "Kundschafter"),
      (21.toByte -> "Eisgolem"), (23.toByte -> "Wassergolem"), (24.toByte -> "Flussgigant"),
      (32.toByte -> "Blitzgolem"), (33.toByte -> "Luftgolem"), (34.toByte -> "Himmelsgigant"),
      (41.toByte -> "Erdgolem"), (42.toByte -> "Feuergolem"), (44.toByte -> "Gebirgsgigant"))
}
