/*
 * Holds a flag, named isDoItLatter, together with an id string, both changeable through setters;
 * the field defaults are false and "", but the only constructor sets both.
 */
package my.yes.myyes4g.model;

public class PlanConversionDoItLater {
    boolean isDoItLatter=false;
    String yesId="";

    public PlanConversionDoItLater(boolean isDoItLatter, String yesId) {
        this.isDoItLatter = isDoItLatter;
        this.yesId = yesId;
    }

    public String getYesId() {
        return yesId;
    }

    public boolean isDoItLatter() {
        return isDoItLatter;
    }

    public void setDoItLatter(boolean doItLatter) {
        isDoItLatter = doItLatter;
    }

    public void setYesId(String yesId) {
        this.yesId = yesId;
    }
}
