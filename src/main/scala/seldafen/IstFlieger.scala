/*
 * Marks a flyer: Einzelschaden.angreifen refuses it as a target unless the attacker is marked
 * TrifftFlieger.
 */
package seldafen

trait IstFlieger {
}
