/*
 * Lists the four outcomes a face check can report: detected, none, too close, or outside the
 * circle.
 */
package my.yes.myyes4g.type;

public enum FaceDetectionState {
    FACE_DETECTED,
    FACE_NOT_DETECTED,
    FACE_TOO_CLOSE,
    FACE_NOT_IN_CIRCLE
}
