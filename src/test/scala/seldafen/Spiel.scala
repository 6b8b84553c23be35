package seldafen

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach

import skript._

/** The tests' script: each golem runs Probe.verhalten on its own thread; its last Denker is kept. */
class Probe(i: Ich, e: Array[Int], l: Land, n: Array[Nachricht], fr: Array[Freund], fe: Array[Feind],
    r: Array[Rohstoff], t: Array[Turm], w: Array[Wirkung]) extends Denker(i, e, l, n, fr, fe, r, t, w) {
  def denke() {
    val golem = Thread.currentThread.asInstanceOf[Golem]
    Probe.verhalten(golem, this)
    Probe.zuletzt.put(golem, this)
  }
  def warnung() { Probe.warnungen.incrementAndGet() }
}

object Probe {
  @volatile var verhalten: (Golem, Denker) => Unit = (_, _) => ()
  val zuletzt = new ConcurrentHashMap[Golem, Denker]
  val warnungen = new AtomicInteger
}

/** Each test gets a new match of two Probe sides on the shipped map, with the clock running. */
abstract class Spiel {
  private var uhr: Thread = null
  val ergebnis = new ConcurrentHashMap[Any, Any]

  @BeforeEach def anfangen() {
    Spiel.geladen
    Probe.verhalten = (_, _) => ()
    Meister.spiel(classOf[Probe], classOf[Probe])
    uhr = new Thread(() => Meister.uhr())
    uhr.start()
  }

  @AfterEach def aufhoeren() {
    Meister.objekte.foreach { case g: Golem => g.stirb() case _ => }
    warte(!Meister.objekte.exists(_.isInstanceOf[Golem]))
    Meister.laeuft = false
    uhr.join()
    Meister.objekte = Nil
    Probe.zuletzt.clear()
  }

  def warte(bedingung: => Boolean) {
    val ende = System.nanoTime + 15e9
    while(!bedingung && System.nanoTime < ende) Thread.sleep(20)
    assertTrue(bedingung)
  }

  /** What wert gives the first time the key is asked for. */
  def einmal(schluessel: Any)(wert: => Any) = ergebnis.computeIfAbsent(schluessel, _ => wert)

  def haufen = Meister.objekte.filter(o => o.isInstanceOf[Ressource] && !o.isInstanceOf[Speicher])

  def golems(positiv: Boolean) = Meister.objekte.collect { case g: Golem if g.positiv == positiv => g }

  /** Puts a new golem at (x, y) and starts it, as the tower does with the golems it builds. */
  def setze[G <: Golem](g: G, x: Double, y: Double): G = {
    g.x = x
    g.y = y
    g.start()
    g
  }

  def sicht(g: Golem) = {
    warte(Probe.zuletzt.containsKey(g))
    Probe.zuletzt.get(g)
  }

  def ausgabe(block: => Unit): String = {
    val puffer = new ByteArrayOutputStream
    val vorher = System.out
    System.setOut(new PrintStream(puffer, true, "UTF-8"))
    try block finally System.setOut(vorher)
    puffer.toString("UTF-8")
  }
}

object Spiel {
  lazy val geladen = Meister.laden()
}
