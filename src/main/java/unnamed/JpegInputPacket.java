/*
 * Immutable pair of a JPEG result and the quality to encode it with, compared by value on both
 * fields.
 */
package unnamed;

public final class JpegInputPacket {
    public final JpegResult packet;
    public final int jpegQuality;

    public JpegInputPacket(JpegResult jpegResult, int i) {
        if (jpegResult != null) {
            this.packet = jpegResult;
            this.jpegQuality = i;
        } else {
            ErrorLogger.warn("Null packet");
            // throw null raises a NullPointerException after the warning, so no object is ever
            // built with a null packet.
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof JpegInputPacket) && this.packet.equals(((JpegInputPacket) obj).packet) && this.jpegQuality == ((JpegInputPacket) obj).jpegQuality);
    }

    @Override
    public final int hashCode() {
        // Mixes the packet hash with the constant 1000003 before folding in the quality with XOR.
        return this.jpegQuality ^ ((this.packet.hashCode() ^ 1000003) * 1000003);
    }

    @Override
    public final String toString() {
        return AnalyticsHelper.appendWithSuffix(new StringBuilder("In{packet=").append(this.packet).append(", jpegQuality="), this.jpegQuality, "}");
    }
}
