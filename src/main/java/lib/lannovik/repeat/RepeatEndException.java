/*
 * Unchecked signal thrown by RepeatManager when no further repeat item remains.
 */
package lib.lannovik.repeat;

public class RepeatEndException extends RuntimeException {}
