package my.yes.myyes4g.webservices.base64;

/**
 * Thrown when a Encoder has encountered a failure condition during a encode.
 */
public class EncoderException extends Exception {}
