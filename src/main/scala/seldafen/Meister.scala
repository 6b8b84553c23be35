package seldafen

import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.lang.reflect.Constructor
import javax.swing.JFrame
import javax.swing.JPanel
import javax.swing.Timer
import javax.swing.WindowConstants

import cbge.data.CBConf

import skript._

/**
 * The program: start it with the class names of the two scripts, the positive side's first.
 */
object Meister {
  @volatile var objekte = List[Objekt]()          //Alles im Spiel; Golem-Threads lesen und schreiben mit
  var speicher = Map[Boolean, Speicher]()
  @volatile var laeuft = false
  private var skripte = Map[Boolean, Constructor[_]]()
  private val namen = Array("Alrik", "Bruni", "Cuano", "Dorna", "Elgor", "Fenja", "Gero", "Hilda")
  private var gezaehlt = 0

  def main(args: Array[String]) {
    laden()
    spiel(Class.forName(args(0)), Class.forName(args(1)))
    fenster()
    uhr()
  }

  def laden() {
    CBConf.load(getClass.getResourceAsStream("/konstanten.txt"))
    Karte.laden(getClass.getResourceAsStream("/karte.txt"))
  }

  /** Both towers, each with its Speicher beside it and one Knecht, as a side needs a golem to think. */
  def spiel(plus: Class[_], minus: Class[_]) {
    skripte = Map(true -> konstruktor(plus), false -> konstruktor(minus))
    for(positiv <- List(true, false)) {
      val turm = new Magier(positiv)
      merke(turm)
      speicher += positiv -> new Speicher(turm.x, turm.y + 1)
      merke(speicher(positiv))
      new Knecht(positiv).start()
    }
  }

  private def konstruktor(skript: Class[_]) = skript.getConstructor(classOf[Ich], classOf[Array[Int]],
    classOf[Land], classOf[Array[Nachricht]], classOf[Array[Freund]], classOf[Array[Feind]],
    classOf[Array[Rohstoff]], classOf[Array[Turm]], classOf[Array[Wirkung]])

  /** Every few milliseconds the seconds elapsed to every object in play, until a tower falls. */
  def uhr() {
    laeuft = true
    var vorher = System.nanoTime
    while(laeuft) {
      Thread.sleep(5)
      val jetzt = System.nanoTime
      takt((jetzt - vorher) / 1e9)
      vorher = jetzt
    }
  }

  private def takt(z: Double) = objekte.foreach {
    // Time a living golem has not spent beyond one cycle: it is stuck thinking.
    case g: Golem => if(g.antreiben(z) > Golem.denkzyklusZeit && g.lebend) g.warnung()
    case m: Magier if !m.lebend =>
      vergiss(m)
      println("Meister: Turm " + (if(m.positiv) "+" else "-") + " ist gefallen, Sieg für " + (if(m.positiv) "-" else "+"))
      laeuft = false
    case o => o.antreiben(z)
  }

  def fenster() {
    val bild = new JPanel {
      setPreferredSize(new Dimension(Karte.kX * Karte.pixel + 260, Karte.kY * Karte.pixel))
      override def paintComponent(g: Graphics) {
        super.paintComponent(g)
        zeichne(g.asInstanceOf[Graphics2D])
      }
    }
    val rahmen = new JFrame("Seldafen")
    rahmen.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE)
    rahmen.add(bild)
    rahmen.pack()
    rahmen.setVisible(true)
    new Timer(40, _ => bild.repaint()).start()
  }

  /** The cells in plain colours, higher ground darker, the objects on top, the golems' status beside. */
  private def zeichne(g: Graphics2D) {
    val p = Karte.pixel
    for(x <- 0 until Karte.kX; y <- 0 until Karte.kY) {
      val zelle = Gelaende(Karte.feld(x)(y))
      g.setColor(zelle match {
        case _: Meer => new Color(30, 60, 160)
        case _: Mauer => Color.darkGray
        case _: Baum => new Color(20, 100, 20)
        case _: Fluss => new Color(80, 150, 230)
        case _: Quelle => Color.cyan
        case _: Wirbel => Color.white
        case _: Grube => new Color(120, 80, 40)
        case _ => new Color(110, 190, 70)
      })
      g.fillRect(x*p, y*p, p, p)
      g.setColor(new Color(0, 0, 0, zelle.niveau * 12))
      g.fillRect(x*p, y*p, p, p)
    }
    val stand = objekte
    stand.foreach(_.paint(g))
    g.setColor(Color.black)
    for((golem, i) <- stand.collect { case golem: Golem => golem }.zipWithIndex)
      g.drawString(golem.signatur + ": " + golem.status, Karte.kX*p + 8, 16 + 14*i)
  }

  def print(g: Golem, kategorie: String, text: String) {
    System.out.println(g.signatur + " " + kategorie + ": " + text)
  }

  def name = this.synchronized {
    gezaehlt += 1
    namen((gezaehlt - 1) % namen.length)
  }

  def merke(o: Objekt) = this.synchronized { objekte = o :: objekte }
  def vergiss(o: Objekt) = this.synchronized { objekte = objekte.filterNot(_ eq o) }

  /** The objects within Sichtweite of g, g left out; the cells within it go into g.karte. */
  def sicht(g: Golem): Array[Objekt] = {
    val weite = CBConf.getCons("Sichtweite")
    for(x <- 0 until Karte.kX; y <- 0 until Karte.kY if g.abstand(x, y) <= weite) g.karte(x)(y) = Karte.feld(x)(y)
    objekte.filter(o => (o ne g) && o.abstand(g) <= weite).toArray
  }

  def denker(positiv: Boolean) = skripte(positiv)

  def land(x: Double, y: Double): Gelaende = land(x, y, Karte.feld)

  def land(x: Double, y: Double, karte: Array[Array[Byte]]): Gelaende = {
    val (i, j) = (Denker.xyInt(x), Denker.xyInt(y))
    if(i < 0 || j < 0 || i >= Karte.kX || j >= Karte.kY) new Nichts else Gelaende(karte(i)(j))
  }

  /** For a ritual at (x, y): the side's free living golems of that art near it, and its Speicher. */
  def ritual(x: Double, y: Double, positiv: Boolean, art: Byte) = (
    objekte.collect { case g: Golem with Element if g.positiv == positiv && g.art == art && g.lebend &&
      g.aktion == null && g.abstand(x, y) <= CBConf.getCons("Sichtweite") &&
      (g ne Thread.currentThread) => g: Golem },   // the caster, whose thread asks, is no helper
    List(speicher(positiv)))
}
