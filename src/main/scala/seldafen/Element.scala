/*
 * Mixes into a Golem to give it an element kind, stats read from CBConf by sorte, and rituals. The
 * protected ritual check tests range and cost, then starts a Ritual action. That action sets each
 * helper to Helfen and, when it ends, hands a Zauber effect to Meister.
 */
package seldafen
import cbge.data.CBConf

trait Element { outer: Golem =>
	
	/**
	 * The element kind is the tens digit of typ, so typ 34 gives art 3; it keys codes and the
	 * action types.
	 */
	val art = (typ/10).toByte
	
	def geschwindigkeit: Double = CBConf.getCons("Geschw"+sorte)
	def reichweite: Double = CBConf.getCons("Reichweite"+sorte)
	def kraft: Double = CBConf.getCons("Kraft"+sorte)
	
	def ritual(x: Double, y: Double, helfer: List[Golem], magisch: Boolean) {aktion = new Ritual(this, x, y, helfer, magisch){}}
	def helfen(magisch: Boolean) {aktion = new Helfen(this, magisch){}}
	def effekt(x: Double, y: Double, anzahl: Int, magisch: Boolean) {Meister.merke(new Zauber(this, x, y){})}
	
	protected def ritual(x: Double, y: Double, magisch: Boolean): Boolean = {
		// Range, cost and duration keys come from codes; a pair not in the map, such as art 1
		// non-magical, makes the lookup throw.
		if(Ort(x,y).abstand(this) <= CBConf.getCons("RitualReichweite" + Element.codes((art, magisch)))){
			val (helfer, ress) = Meister.ritual(this.x, this.y, this.positiv, art)
			if(magisch) {
				val kosten = CBConf.getConsInt("RitualKosten" + Element.codes((art,true))).toShort
				// Only magical rituals pay: the first non-null resource holding at least kosten of
				// art is charged, otherwise no ritual starts.
				ress.find(r => r != null && r.get(art) >= kosten) match {
					case Some(r) => r.nehmen(art, kosten);
					case None => return false;
				}
			}
			ritual(x, y, helfer, magisch)
			true
		} else {
			false
		}
	}
	
	abstract class Ritual(g: Element with Golem, x: Double, y: Double, helfer: List[Golem], magisch: Boolean) extends Aktion(g) {
		/**
		 * Art is the tens digit and the units are 5 for plain or 6 for magical, so art 3 magical
		 * gives 36.
		 */
		override val typ = (g.art*10 + (if(magisch) 6 else 5)).toByte
		override val dauer = CBConf.getCons("RitualDauer" + Element.codes((g.art, magisch)))
		
		helfer.foreach{ h => 
			h.asInstanceOf[Element].helfen(magisch)
		}
		
		protected override def ende(){
			// The count includes the caster, so two living helpers give 3.
			effekt(x, y, helfer.count(h => h.lebend) + 1, magisch)
		}
	}
	
	abstract class Helfen(g: Element with Golem, magisch: Boolean) extends Aktion(g) {
		override val typ = (g.art*10+7).toByte
		override val dauer = CBConf.getCons("RitualDauer" + Element.codes((g.art, magisch)))
		
		protected override def ende(){ }
	}
	
	abstract class Zauber(g: Element, x: Double, y: Double) extends Effekt(x, y, (g.art*10+7).toByte) {
		
	}
}

object Element {
	val codes = Map[(Byte, Boolean), String](
			((1: Byte, true), "Hain"),
			((2: Byte, false), "Tsunami"),
			((2: Byte, true), "Blizzard"),
			((3: Byte, false), "Sturm"),
			((3: Byte, true), "Kettenblitz"),
			((4: Byte, false), "Mauer"),
			((4: Byte, true), "Meteor"))
}
