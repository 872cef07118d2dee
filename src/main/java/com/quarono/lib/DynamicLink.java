/*
 * Builds short links. The Builder collects a destination, a domain, per-platform behavior codes
 * and optional UTM, path, name and social fields. build() validates them into a request map,
 * submits link creation to QuaroNo's shared executor and returns a task at once. On the worker
 * thread, createLinkTask polls up to 3000 ms for SDK initialization and calls
 * QuaroNoApi.createLink. It then completes the task with a DynamicLink holding the returned short
 * URL and the builder's destination, or with an exception. A builder can only be created once
 * QuaroNo.instance exists.
 */
package com.quarono.lib;

import android.content.Context;
import android.net.Uri;

import com.quarono.lib.network.CreateLinkResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import unnamed.QuaroNoApi;
import unnamed.ErrorLogger;
import unnamed.ThreeArgRunnable;
import unnamed.ValidationErrors;

public class DynamicLink {
    /**
     * Values for androidBehavior and iosBehavior; the builder starts both at 2, the value of this
     * constant.
     */
    public static final int BEHAVIOR_APP = 2;
    public static final int BEHAVIOR_BROWSER = 1;
    /**
     * longUri is the destination set on the builder; shortUri is parsed from the API's short_url.
     */
    private final Uri longUri;
    private final Uri shortUri;

    public static class Builder {
        private int androidBehavior;
        private final Context context;
        private String domain;
        private int iosBehavior;
        private Uri link;
        private String linkName;
        private String selectedPath;
        private String socialDescription;
        private String socialImageUrl;
        private String socialTitle;
        private String utmCampaign;
        private String utmContent;
        private String utmMedium;
        private String utmSource;
        private String utmTerm;

        /**
         * Requires that QuaroNo.init() has already created the instance.
         */
        public Builder(Context context) {
            // Both behaviors start at 2, so the request map carries them even when never set.
            this.androidBehavior = 2;
            this.iosBehavior = 2;
            // Only checks that the instance exists, not that initialization finished;
            // createLinkTask waits for that later.
            if (QuaroNo.instance == null) {
                ErrorLogger.reportError("QuaroNo must be initialized before creating a dynamic link. Call QuaroNo.init().");
                throw null;
            }
            // The application context is held rather than the one passed in, so the builder does
            // not reference a short-lived Activity.
            this.context = context.getApplicationContext();
        }

        /**
         * Static entry point that lets code outside Builder run the private createLinkTask with a
         * builder, task and request map.
         */
        public static void runLinkCreation(Builder builder, QuaroNo.QuaroNoTask quaroNoTask, HashMap map) {
            builder.createLinkTask(quaroNoTask, map);
        }

        /**
         * Runs on an executor thread and blocks it, checking QuaroNo.isInitialized() every 100 ms
         * for at most about 3000 ms. For example, if initialization completes at 450 ms, the check
         * after the fifth sleep (about 500 ms) passes and the request proceeds. If initialization
         * never completes, the task fails with a TimeoutException. Each path ends by completing
         * the task.
         */
        private void createLinkTask(QuaroNo.QuaroNoTask<DynamicLink> quaroNoTask, Map<String, Object> map) {
            try {
                long timeout = 3000;
                long startTime = System.currentTimeMillis();
                while (!QuaroNo.isInitialized() && System.currentTimeMillis() - startTime < timeout) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        // Catching InterruptedException clears the thread's interrupt flag, so
                        // this restores it for the executor before failing the task.
                        Thread.currentThread().interrupt();
                        quaroNoTask.triggerFailure(new Exception("Link creation interrupted while waiting for SDK init", e));
                        return;
                    }
                }
                // Checked again because the loop also ends when time runs out.
                if (!QuaroNo.isInitialized()) {
                    quaroNoTask.triggerFailure(new TimeoutException(new StringBuilder()
                            .append("QuaroNo SDK initialization timed out (").append(timeout)
                            .append("ms) before link creation.").toString()));
                    return;
                }
                // Blocking network call; any exception it throws reaches the catch below and fails
                // the task.
                CreateLinkResponse createLinkResponse = QuaroNoApi.createLink(this.context, map);
                // A missing or empty short_url counts as failure. If the response carries a
                // message, it is appended to the error text.
                if (createLinkResponse.short_url == null || createLinkResponse.short_url.isEmpty()) {
                    String errorMessage = createLinkResponse.message != null ? "Failed to create short link. API response was invalid or did not contain a short_url. API Message: " + createLinkResponse.message : "Failed to create short link. API response was invalid or did not contain a short_url.";
                    quaroNoTask.triggerFailure(new Exception(errorMessage));
                } else {
                    // The short link comes from the response; the long URI is the builder's own
                    // destination, not a value from the API.
                    quaroNoTask.triggerSuccess(new DynamicLink(Uri.parse(createLinkResponse.short_url), this.link));
                }
            } catch (Exception e) {
                quaroNoTask.triggerFailure(e);
            }
        }

        public Builder androidBehavior(int androidBehavior) {
            this.androidBehavior = androidBehavior;
            return this;
        }

        /**
         * If link or domain is missing, the error is reported and null is returned, so nothing is
         * submitted and no task exists to add listeners to.
         */
        public QuaroNo.QuaroNoTask<DynamicLink> build() {
            if (this.link == null) {
                ValidationErrors.report("Destination link (setLink) cannot be null.");
                return null;
            }
            if (this.domain == null || this.domain.isEmpty()) {
                ValidationErrors.report("Domain (setDomain) cannot be null or empty.");
                return null;
            }
            // destination_url, domain and both behavior codes are always sent. Each optional field
            // is added only when it is non-null and non-empty, so empty strings are left out of
            // the request.
            HashMap map = new HashMap();
            map.put("destination_url", this.link.toString());
            if (this.domain != null && !this.domain.isEmpty()) {
                map.put("domain", this.domain);
            }
            // Behavior codes go in as boxed Integers, and any int is passed through unchanged.
            map.put("android_behavior", Integer.valueOf(this.androidBehavior));
            map.put("ios_behavior", Integer.valueOf(this.iosBehavior));
            if (this.utmSource != null && !this.utmSource.isEmpty()) {
                map.put("utm_source", this.utmSource);
            }
            if (this.utmMedium != null && !this.utmMedium.isEmpty()) {
                map.put("utm_medium", this.utmMedium);
            }
            if (this.utmCampaign != null && !this.utmCampaign.isEmpty()) {
                map.put("utm_campaign", this.utmCampaign);
            }
            if (this.utmContent != null && !this.utmContent.isEmpty()) {
                map.put("utm_content", this.utmContent);
            }
            if (this.utmTerm != null && !this.utmTerm.isEmpty()) {
                map.put("utm_term", this.utmTerm);
            }
            if (this.selectedPath != null && !this.selectedPath.isEmpty()) {
                map.put("selected_path", this.selectedPath);
            }
            if (this.linkName != null && !this.linkName.isEmpty()) {
                map.put("link_name", this.linkName);
            }
            if (this.socialTitle != null && !this.socialTitle.isEmpty()) {
                map.put("social_title", this.socialTitle);
            }
            if (this.socialDescription != null && !this.socialDescription.isEmpty()) {
                map.put("social_description", this.socialDescription);
            }
            if (this.socialImageUrl != null && !this.socialImageUrl.isEmpty()) {
                map.put("social_image_url", this.socialImageUrl);
            }
            // The task is returned before the worker finishes, which is fine because QuaroNoTask
            // also dispatches when a listener is added after completion.
            QuaroNo.QuaroNoTask<DynamicLink> quaroNoTask = new QuaroNo.QuaroNoTask<>();
            QuaroNo.executorService.submit(new ThreeArgRunnable(this, quaroNoTask, map, 14));
            return quaroNoTask;
        }

        public Builder iosBehavior(int iosBehavior) {
            this.iosBehavior = iosBehavior;
            return this;
        }

        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setLinkName(String linkName) {
            this.linkName = linkName;
            return this;
        }

        public Builder setSelectedPath(String selectedPath) {
            this.selectedPath = selectedPath;
            return this;
        }

        public Builder setSocialDescription(String socialDescription) {
            this.socialDescription = socialDescription;
            return this;
        }

        public Builder setSocialImageUrl(String socialImageUrl) {
            this.socialImageUrl = socialImageUrl;
            return this;
        }

        public Builder setSocialTitle(String socialTitle) {
            this.socialTitle = socialTitle;
            return this;
        }

        public Builder setUtmCampaign(String utmCampaign) {
            this.utmCampaign = utmCampaign;
            return this;
        }

        public Builder setUtmContent(String utmContent) {
            this.utmContent = utmContent;
            return this;
        }

        public Builder setUtmMedium(String utmMedium) {
            this.utmMedium = utmMedium;
            return this;
        }

        public Builder setUtmSource(String utmSource) {
            this.utmSource = utmSource;
            return this;
        }

        public Builder setUtmTerm(String utmTerm) {
            this.utmTerm = utmTerm;
            return this;
        }
    }

    /**
     * getUri returns the first argument and getLongUri the second.
     */
    public DynamicLink(Uri shortUri, Uri longUri) {
        this.shortUri = shortUri;
        this.longUri = longUri;
    }

    public Uri getLongUri() {
        return this.longUri;
    }

    public Uri getUri() {
        return this.shortUri;
    }
}
