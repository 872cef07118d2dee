package my.yes.myyes4g.webservices.base64;

/**
 * Thrown when a Decoder has encountered a failure condition during a decode.
 */
public class DecoderException extends Exception {

}
