package unnamed;

public abstract class ScoreSelector {
    // Returns the highest score when maximumScore is set, else the lowest; f when nothing was scored
    public static final float selectScore(ItemScorer calculateScore, boolean maximumScore, ScoredItem[] list, float f) {
        float result = Float.NaN;

        for(ScoredItem item : list) {
            float score = calculateScore.score(item);
            if (!Float.isNaN(result)) {
                if (maximumScore == score > result) {
                    result = score;
                }
            } else {
                result = score;
            }
        }

        return Float.isNaN(result)?f:result;
    }
}
