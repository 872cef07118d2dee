/*
 * Static helpers that each forward one call to a platform builder for job scheduling, precomputed
 * text or static layouts, so those calls sit in one place.
 */
package unnamed;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.StaticLayout;
import android.text.TextPaint;

public abstract class BuilderCompat {
    public static void setJobRequiredNetwork(JobInfo.Builder builder, NetworkRequest request){
        builder.setRequiredNetwork(request);
    }

    public static PrecomputedText.Params.Builder createPrecomputedParamsBuilder(TextPaint textPaint){
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void enableFallbackLineSpacing(StaticLayout.Builder builder){
        builder.setUseLineSpacingFromFallbacks(true);
    }

    public static void setJobImportantWhileForeground(JobInfo.Builder builder){
        builder.setImportantWhileForeground(true);
    }

    /**
     * Makes the same call as setJobRequiredNetwork.
     */
    public static void setJobNetworkRequest(JobInfo.Builder builder, NetworkRequest request){
        builder.setRequiredNetwork(request);
    }

    /**
     * The built Params object is discarded, so calling this only runs build() on the builder.
     */
    public static void buildPrecomputedParams(PrecomputedText.Params.Builder builder){
        builder.build();
    }

}
