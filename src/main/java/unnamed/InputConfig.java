/*
 * An immutable value combining two Edge values, an input format code and a list of output formats,
 * with value equality and a readable string form.
 */
package unnamed;

import java.util.ArrayList;

public final class InputConfig {
    public final Edge edge;
    public final int inputFormat;
    public final ArrayList outputFormats;
    public final Edge postviewEdge;

    public InputConfig(Edge edge, Edge postviewEdge, int inputFormat, ArrayList outputFormats) {
        this.edge = edge;
        this.postviewEdge = postviewEdge;
        this.inputFormat = inputFormat;
        this.outputFormats = outputFormats;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof InputConfig)) {
            return false;
        }
        InputConfig inputConfig = (InputConfig) obj;
        // Edges compare by reference, so two distinct Edge objects make configs unequal. The lists
        // compare element by element, in order.
        return this.edge == inputConfig.edge && this.postviewEdge == inputConfig.postviewEdge && this.inputFormat == inputConfig.inputFormat && this.outputFormats.equals(inputConfig.outputFormats);
    }

    @Override
    public final int hashCode() {
        // Each step xors in the next field and multiplies by 1000003. A null edge or postviewEdge
        // throws NullPointerException here.
        return ((((((this.edge.hashCode() ^ 1000003) * 1000003) ^ this.postviewEdge.hashCode()) * 1000003) ^ this.inputFormat) * 1000003) ^ this.outputFormats.hashCode();
    }

    @Override
    public final String toString() {
        return "In{edge=" + this.edge + ", postviewEdge=" + this.postviewEdge + ", inputFormat=" + this.inputFormat + ", outputFormats=" + this.outputFormats + "}";
    }
}
