/*
 * Empty marker class; it holds no fields or data beyond its type.
 */
package icu.llo.pqpx.event;

public class MatcherEvent {
}
