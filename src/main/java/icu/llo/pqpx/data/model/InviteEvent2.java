/*
 * Empty class with no fields; it carries no data beyond its type.
 */
package icu.llo.pqpx.data.model;

public class InviteEvent2 {
}
