// Stand-in for Huawei ML Kit's recognised text (com.huawei.hms:ml-computer-vision-ocr), which no
// registry here serves.
package com.huawei.hms.mlsdk.text;

import java.util.ArrayList;
import java.util.List;

public class MLText {
    private final String stringValue;

    public MLText(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    /** The text as one block whose lines are the text's lines. */
    public List<Block> getBlocks() {
        // All the text becomes a single block, or no block when the text is null or empty; the
        // real analyzer groups lines into blocks by layout. For example, "a\nb" gives one block
        // with lines "a" and "b".
        List<Block> blocks = new ArrayList<>();
        if (stringValue != null && !stringValue.isEmpty()) {
            blocks.add(new Block(stringValue));
        }
        return blocks;
    }

    public static class Block {
        private final String stringValue;

        public Block(String stringValue) {
            this.stringValue = stringValue;
        }

        public List<TextLine> getContents() {
            List<TextLine> lines = new ArrayList<>();
            for (String line : stringValue.split("\n")) {
                lines.add(new TextLine(line));
            }
            return lines;
        }
    }

    public static class TextLine {
        private final String stringValue;

        public TextLine(String stringValue) {
            this.stringValue = stringValue;
        }

        public String getStringValue() {
            return stringValue;
        }
    }
}
