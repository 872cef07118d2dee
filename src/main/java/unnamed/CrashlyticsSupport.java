/*
 * Implements several small interfaces in one class; only mode is stored, and it selects which
 * component createComponent builds. The class supplies the wall-clock time and an event sink that
 * only writes a debug line. It parses a settings JSON object into CrashSettings, using defaults
 * for absent keys. It also collapses repeated runs of stack frames and converts a zzvj value into
 * TextElementInfo. None of these methods share state.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.mlkit_vision_text_common.zzu;
import com.google.android.gms.internal.mlkit_vision_text_common.zzvj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashlyticsSupport implements TimeSource, SettingsReader, EventSink, ResultProvider, zzu, BarcodeWriter {

	public final int mode;

	public CrashlyticsSupport(int mode) {
		this.mode = mode;
	}

	@Override
	public long getCurrentTimeMillis() {
		return System.currentTimeMillis();
	}

	@Override
	public void logEvent(Bundle bundle) {
		// The log line is written only when the tag is loggable at the level checked; otherwise
		// the call has no effect.
		if (Log.isLoggable("FirebaseCrashlytics", 3)) {
			Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
		}
	}

	@Override
	public CrashSettings parseSettings(CrashlyticsSupport crashlyticsSupport, JSONObject settingsJson) throws JSONException {
		settingsJson.optInt("settings_version", 0);
		// Defaults when keys are absent: a 3600-second cache, 10 on-demand uploads per minute, a
		// backoff base of 1.2 and 60-second backoff steps.
		int cacheDuration = settingsJson.optInt("cache_duration", 3600);
		double onDemandUploadRatePerMinute = settingsJson.optDouble("on_demand_upload_rate_per_minute", 10.0d);
		double onDemandBackoffBase = settingsJson.optDouble("on_demand_backoff_base", 1.2d);
		int onDemandBackoffStepDurationSeconds = settingsJson.optInt("on_demand_backoff_step_duration_seconds", 60);
		// Without a session object, the same default of 8 custom exception events comes from an
		// empty JSONObject.
		Logger3 sessionData = settingsJson.has("session") ? new Logger3(settingsJson.getJSONObject("session").optInt("max_custom_exception_events", 8), 10) : new Logger3(new JSONObject().optInt("max_custom_exception_events", 8), 10);
		// features is required: getJSONObject throws JSONException when it is missing, unlike the
		// optional keys above.
		JSONObject featuresJson = settingsJson.getJSONObject("features");
		CrashFeatureFlags settingsFeatures = new CrashFeatureFlags(featuresJson.optBoolean("collect_reports", true), featuresJson.optBoolean("collect_anrs", false), featuresJson.optBoolean("collect_build_ids", false));
		// An explicit expires_at wins. Otherwise expiry is now plus cache_duration seconds, so the
		// default 3600 gives now + 3,600,000 ms.
		long expiresAtMillis = settingsJson.has("expires_at") ? settingsJson.optLong("expires_at") : (cacheDuration * 1000L) + System.currentTimeMillis();
		return new CrashSettings(expiresAtMillis, sessionData, settingsFeatures, onDemandUploadRatePerMinute, onDemandBackoffBase, onDemandBackoffStepDurationSeconds);
	}

	@Override
	public Object createComponent(ComponentResolver componentResolver) {

		// Mode 8 builds an InstallationService from three resolved components, mode 9 a
		// StateHolder2 over the resolver's DispatchHandler provider, and every other mode a
		// CollectionPolicy.
		switch (mode) {
			case 8: {
				InstallationService installationService = new InstallationService((IdStore) componentResolver.resolve(IdStore.class), (ConfigSource) componentResolver.resolve(ConfigSource.class), (ContextHolder) componentResolver.resolve(ContextHolder.class));

				return installationService;

			}

			case 9: {
				StateHolder2 settingsFetcher = new StateHolder2(componentResolver.resolveProvider(DispatchHandler.class));

				return settingsFetcher;
			}

			default: {
				CollectionPolicy collectionPolicy = new CollectionPolicy((ContextHolder) componentResolver.resolve(ContextHolder.class));

				return collectionPolicy;
			}
		}
	}

	// Collapses repeated runs of frames; a run is copied again at most nine times before further repeats are dropped.
	@Override
	public StackTraceElement[] trimStackTrace(StackTraceElement[] elements) {
		// Maps each frame to the last index where it started a scan, which is how a repeat and its
		// run length are found.
		HashMap<StackTraceElement, Integer> lastIndex = new HashMap<>();
		StackTraceElement[] trimmed = new StackTraceElement[elements.length];
		int count = 0;
		int repeats = 1;
		int index = 0;
		while (index < elements.length) {
			StackTraceElement element = elements[index];
			Integer previous = lastIndex.get(element);
			int last = index;
			boolean repeated = false;
			if (previous != null) {
				// The run length is the distance back to the frame's previous index. The run
				// counts as repeated only if it fits before the end and matches element by
				// element. For A B A B, index 2 finds the run A B of length 2.
				int length = index - previous.intValue();
				if (index + length <= elements.length) {
					repeated = true;
					for (int k = 0; k < length; k++) {
						if (!elements[previous.intValue() + k].equals(elements[index + k])) {
							repeated = false;
							break;
						}
					}
				}
			}
			if (repeated) {
				int length = index - previous.intValue();
				// repeats counts copies of the current run, including the first one; after that
				// limit is reached, the run is skipped without copying.
				if (repeats < 10) {
					System.arraycopy(elements, index, trimmed, count, length);
					count += length;
					repeats++;
				}
				// The index jumps past the whole run even when it was not copied, so dropped
				// repeats still consume their frames.
				last = index + length - 1;
			} else {
				trimmed[count] = elements[index];
				count++;
				// Any frame that does not start a repeat resets the run counter.
				repeats = 1;
			}
			lastIndex.put(element, Integer.valueOf(index));
			index = last + 1;
		}
		StackTraceElement[] result = new StackTraceElement[count];
		System.arraycopy(trimmed, 0, result, 0, count);
		// The input array itself is returned when nothing was dropped.
		return count < elements.length ? result : elements;
	}

	@Override
	public Object zza(Object obj) {
		zzvj value = (zzvj) obj;
		// The fourth field of the result is always an empty string.
		TextElementInfo result = new TextElementInfo(value.zzd(), value.zzc(), value.zze(), "");
		value.zzb();
		value.zza();
		return result;
	}

}
