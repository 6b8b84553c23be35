package seldafen

/**
 * Hits one target at a time.
 */
trait Einzelschaden { this: Golem with Element =>

  /** Starts an attack on a living target in reach; a flyer only for one that hits flyers. */
  def angreifen(ziel: Leben): Boolean = this.synchronized {
    if(aktion != null || !ziel.lebend || abstand(ziel) > reichweite ||
        ziel.isInstanceOf[IstFlieger] && !this.isInstanceOf[TrifftFlieger]) return false
    aktion = new Angreifen(this, ziel)
    true
  }
}
