/*
 * Has no fields or methods; only the type itself carries any meaning.
 */
package icu.llo.pqpx.event;

public class RefreshMsgDate {
}
