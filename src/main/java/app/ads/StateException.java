/*
 * Unchecked IllegalStateException subtype with no message or fields of its own.
 */
package app.ads;

public final class StateException extends IllegalStateException {}
