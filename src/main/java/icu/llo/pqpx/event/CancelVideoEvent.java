/*
 * Declares no fields or methods, so an instance carries no data.
 */
package icu.llo.pqpx.event;

public class CancelVideoEvent {
}
