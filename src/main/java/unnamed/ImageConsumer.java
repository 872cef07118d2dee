/*
 * Sends each InputPacket to the processor's executor as an ImageTask, unless its request was
 * aborted, in which case its image is closed instead.
 */
package unnamed;

public final class ImageConsumer implements ValueConsumer {
  public final int mode;
  public final ImageProcessor processor;

  public ImageConsumer(ImageProcessor processor, int mode) {
    this.mode = mode;
    this.processor = processor;
  }

  @Override
  public final void accept(Object obj) {
    int mode = this.mode;
    ImageProcessor processor = this.processor;
    // Mode 0 submits an ImageTask with 1. Any other mode takes the postview path, which submits an
    // ImageTask with 0 and logs before closing an aborted image.
    switch (mode) {
      case 0:
        InputPacket packet = (InputPacket) obj;
        if (packet.request.tracker.aborted) {
          packet.image.close();
          return;
        } else {
          processor.executor.execute(new ImageTask(processor, packet, 1));
          return;
        }
      default:
        InputPacket postviewPacket = (InputPacket) obj;
        if (postviewPacket.request.tracker.aborted) {
          IconDefaults.log("ProcessingNode", "The postview image is closed due to request aborted");
          postviewPacket.image.close();
          return;
        } else {
          processor.executor.execute(new ImageTask(processor, postviewPacket, 0));
          return;
        }
    }
  }
}
