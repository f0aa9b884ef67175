/*
 * Contains no fields or methods; only the type distinguishes this event.
 */
package icu.llo.pqpx.event;

public class IdentityCardUploadEvent {
}
