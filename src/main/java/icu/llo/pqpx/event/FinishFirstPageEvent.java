/*
 * Empty class: instances carry no data, only their type tells receivers anything.
 */
package icu.llo.pqpx.event;

public class FinishFirstPageEvent {
}
