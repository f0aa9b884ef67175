/*
 * Stand-in for ihsanbal LoggingInterceptor's Level (com.github.ihsanbal:LoggingInterceptor is not
 * served by the package registry): how much of each request and response is logged.
 */
package com.ihsanbal.logging;

public enum Level {
    /** Nothing is logged. */
    NONE,
    /** The request and response lines with their headers and bodies. */
    BASIC,
    /** The request and response lines with their headers. */
    HEADERS,
    /** The request and response lines with their bodies. */
    BODY
}
