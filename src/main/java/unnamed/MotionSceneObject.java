/*
 * Represents a motion scene container built from a character array, which it compares by its text
 * before deferring to the parent's equality check.
 */
package unnamed;

import java.util.ArrayList;

public final class MotionSceneObject extends ParsedContainer {
    // Section names of a motion scene; the list is built but not kept.
    static {
        ArrayList<String> tags = new ArrayList<>();
        tags.add("ConstraintSets");
        tags.add("Variables");
        tags.add("Generate");
        tags.add("Transitions");
        tags.add("KeyFrames");
        tags.add("KeyAttributes");
        tags.add("KeyPositions");
        tags.add("KeyCycles");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Differing text returns false right away. Equal text, or an argument of another type,
        // still has to pass super.equals.
        if (obj instanceof MotionSceneObject) {
            MotionSceneObject other = (MotionSceneObject) obj;
            if (!this.getText().equals(other.getText())) {
                return false;
            }
        }
        return super.equals(obj);
    }

    /**
     * Passes the character array straight to ParsedContainer, which supplies getText.
     */
    public MotionSceneObject(char[] data) {
        super(data);
    }
}
