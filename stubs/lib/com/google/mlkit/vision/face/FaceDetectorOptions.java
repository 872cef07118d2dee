// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which no registry here serves.
// Only the members the face camera calls. The detector finds no faces (see FaceDetector).
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    public static class Builder {
        public FaceDetectorOptions build() {
            return new FaceDetectorOptions();
        }
    }
}
