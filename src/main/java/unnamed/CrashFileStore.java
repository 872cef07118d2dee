/*
 * Reuses one class for several unrelated jobs, picked by the constructor that sets kind and by
 * what it stores in seven Object slots. The Context constructor builds a Crashlytics directory
 * tree under the app's files directory; clearFileSystem and resolveFile then work against those
 * stored directories. Two purchase constructors store a SelfCareRepository, its arguments and a
 * ResultCallback; run starts the purchase, and the Handler callbacks relay results to that
 * callback. Other constructors store CleverTap executors and lists for enqueue and submitTask, or
 * WorkManager objects, and build reads the slots as installation properties. Each method casts the
 * slots, so it only works on an instance made by the matching constructor.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.work.Configuration;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.task.OnSuccessListener;
import com.google.firebase.crashlytics.internal.ProcessDetailsProvider;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.installations.local.PersistedInstallation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.model.dto.AddonPurchaseDTO;
import my.yes.myyes4g.model.dto.BillPaymentDTO;
import my.yes.myyes4g.model.dto.IncreaseCreditLimitDTO;
import my.yes.myyes4g.model.dto.PlanConversionDTO;
import my.yes.myyes4g.model.dto.ReloadPurchaseDTO;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;

/** Shared holder whose fields are used differently depending on {@link #kind}. */
public final class CrashFileStore implements Handler {
    /**
     * Set by each constructor: 0 directory tree, 1 no-arg, 2 rewards add-on purchase, 3 saved-card
     * purchase, 4 CleverTap executors, 5 work objects.
     */
    public final int kind;
    public Object appId;
    public Object rootDir;
    public Object openSessionsDir;
    public Object sessionDir;
    public Object reportsDir;
    public Object priorityReportsDir;
    public Object nativeReportsDir;

    public CrashFileStore(Context context) {
        kind = 0;
        // The process name picks the directory name. If it is empty, the fixed name is used.
        // Otherwise the path is ".crashlytics.v3/" plus the name, and a name over 40 characters is
        // replaced by its SHA-1. For example, "com.app:remote" has 14 characters, so the colon
        // becomes "_" and the folder is "com.app_remote".
        CrashlyticsReport.Session.Event.Application.ProcessDetails options = ProcessDetailsProvider.INSTANCE.getCurrentProcessDetails(context);
        String appId = options.getProcessName();
        this.appId = appId;
        File applicationSupportDirectory = context.getFilesDir();
        this.rootDir = applicationSupportDirectory;
        final String filesDirectoryName = appId.isEmpty()
                ? ".com.google.firebase.crashlytics.files.v1"
                : ".crashlytics.v3" + File.separator
                        + (appId.length() > 40 ? CommonUtils.sha1(appId) : appId.replaceAll("[^a-zA-Z0-9.]", "_"));
        File filesDirectory = new File(applicationSupportDirectory, filesDirectoryName);

        // Each directory is ensured before it is stored, so the folder exists for later file
        // writes when creation succeeds. A failed mkdirs is only logged, so the field is set
        // either way.
        ensureDirectory(filesDirectory);
        // sessionDir holds the versioned root, and the four named subdirectories below it go into
        // the other slots.
        this.sessionDir = filesDirectory;
        File openSessionsDirectory = new File(filesDirectory, "open-sessions");
        ensureDirectory(openSessionsDirectory);
        this.openSessionsDir = openSessionsDirectory;
        File reportsDirectory = new File(filesDirectory, "reports");
        ensureDirectory(reportsDirectory);
        this.reportsDir = reportsDirectory;
        File priorityReportsDirectory = new File(filesDirectory, "priority-reports");
        ensureDirectory(priorityReportsDirectory);
        this.priorityReportsDir = priorityReportsDirectory;
        File nativeReportsDirectory = new File(filesDirectory, "native-reports");
        ensureDirectory(nativeReportsDirectory);
        this.nativeReportsDir = nativeReportsDirectory;
    }

    /**
     * Static and synchronized, so calls from any instance run one at a time. If a plain file sits
     * at the path, it is deleted and a directory is created in its place. Failure is logged, never
     * thrown.
     */
    public static synchronized void ensureDirectory(File directory) {
        if (directory.exists()) {
            if (directory.isDirectory()) {
                return;
            } else {
                String message =
                        "Unexpected non-directory file: " + directory + "; deleting file and creating new directory.";
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", message, null);
                }
                // The delete result is not checked. If it fails, the following mkdirs fails too
                // and the error log reports it.
                directory.delete();
            }
        }

        if (!directory.mkdirs()) {
            Log.e("FirebaseCrashlytics", "Could not create Crashlytics-specific directory: " + directory, null);
        }
    }

    /**
     * Works depth first: children go before their parent, because a non-empty directory cannot be
     * deleted. listFiles returns null for a plain file, which ends the recursion. The returned
     * value reflects only the deletion of target itself.
     */
    public static boolean deleteRecursively(File target) {
        File[] files = target.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteRecursively(file);
            }
        }
        return target.delete();
    }

    /**
     * Wraps the given array as a fixed-size list backed by it, without converting the elements;
     * null gives an empty immutable list.
     */
    public static List sessionFileToClosedSessionId(Object[] sessionFiles) {
        if (sessionFiles == null) {
            return Collections.emptyList();
        }

        return Arrays.asList(sessionFiles);
    }

    public CrashFileStore(CleverTapInstanceConfig config,
                          Executor commonExecutor,
                          Executor eventLogsExecutor,
                          String accountId) {
        kind = 4;
        // Kind 4: both slots start as empty lists, and enqueue appends to nativeReportsDir.
        // commonExecutor in openSessionsDir serves submitTask, and eventLogsExecutor in sessionDir
        // wraps enqueued listeners.
        this.reportsDir = new ArrayList<>();
        this.nativeReportsDir = new ArrayList<>();
        this.openSessionsDir = commonExecutor;
        this.sessionDir = eventLogsExecutor;
        this.rootDir = config;
        this.appId = accountId;
    }

    public CrashFileStore() {
        kind = 1;
    }

    public CrashFileStore(Context context,
                          Configuration configuration,
                          TaskExecutor workTaskExecutor,
                          ForegroundProcessor workCoordinator,
                          WorkDatabase workDatabase,
                          WorkSpec workSpec,
                          ArrayList tags) {
        kind = 5;
        // These getClass calls act as null checks: a null context or coordinator throws
        // NullPointerException before any slot is filled.
        context.getClass();
        workCoordinator.getClass();
        this.appId = configuration;
        this.rootDir = workTaskExecutor;
        this.sessionDir = workCoordinator;
        this.openSessionsDir = workDatabase;
        this.reportsDir = workSpec;
        this.priorityReportsDir = tags;
        // The application context is kept rather than the passed context, and it is also
        // null-checked.
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        this.nativeReportsDir = applicationContext;
        new MultiCallback2();
    }

    /**
     * Kind 3 layout: the callback goes in appId and the repository in rootDir. run's default
     * branch and the relay methods read them from those slots.
     */
    public CrashFileStore(ResultCallback callback, SelfCareRepository serviceRepository, ReloadPurchaseDTO reloadPurchaseDTO, AddonPurchaseDTO addonPurchaseDTO, BillPaymentDTO billPaymentDTO, IncreaseCreditLimitDTO increaseCreditLimitDTO, PlanConversionDTO planConversionDTO) {
        kind = 3;
        this.appId = callback;
        this.rootDir = serviceRepository;
        this.sessionDir = reloadPurchaseDTO;
        this.openSessionsDir = addonPurchaseDTO;
        this.reportsDir = billPaymentDTO;
        this.priorityReportsDir = increaseCreditLimitDTO;
        this.nativeReportsDir = planConversionDTO;
    }

    /**
     * Kind 2 uses a different layout from kind 3: the callback is in rootDir, the repository in
     * sessionDir and requestId in appId. For this reason run and every relay method switch on
     * kind.
     */
    public CrashFileStore(ResultCallback callback, SelfCareRepository serviceRepository, Boolean isFromVoucher, String requestId, String onSuccessEventName, String waId, String voucherName) {
        this.kind = 2;
        this.rootDir = callback;
        this.sessionDir = serviceRepository;
        this.appId = requestId;

        this.openSessionsDir = isFromVoucher;
        this.reportsDir = onSuccessEventName;
        this.priorityReportsDir = waId;
        this.nativeReportsDir = voucherName;
    }

    /**
     * Valid only for kind 4. Each listener is paired with the executor in sessionDir and appended
     * to the list in nativeReportsDir.
     */
    public void enqueue(OnSuccessListener task) {
        ((ArrayList) this.nativeReportsDir).add(new ExecutorTask((Executor) this.sessionDir, task, 1));
    }

    /**
     * Reads the slots as installation fields. Only registration status, expiry and token creation
     * time are required. Each missing one adds its name with a leading space; for example, if both
     * longs are null, it logs "Missing required properties: expiresInSecs
     * tokenCreationEpochInSecs" and returns null.
     */
    public InstallationEntry build() {
        String missingProperties = "";
        if (((PersistedInstallation.RegistrationStatus) this.rootDir) == null) {
            missingProperties = " registrationStatus";
        }
        if (((Long) this.reportsDir) == null) {
            missingProperties = missingProperties.concat(" expiresInSecs");
        }
        if (((Long) this.priorityReportsDir) == null) {
            missingProperties = missingProperties.concat(" tokenCreationEpochInSecs");
        }
        if (!missingProperties.isEmpty()) {
            ErrorLogger.reportError("Missing required properties:".concat(missingProperties));
            return null;
        }
        return new InstallationEntry(
                (String) this.appId, (PersistedInstallation.RegistrationStatus) this.rootDir, (String) this.sessionDir, (String) this.openSessionsDir, (Long) this.reportsDir,
                (Long) this.priorityReportsDir, (String) this.nativeReportsDir);
    }

    /**
     * Resolves the given name under rootDir, the app files directory for kind 0. A message is
     * logged only when the path existed and the whole recursive delete succeeded; a partial
     * failure is silent.
     */
    public void clearFileSystem(String timestamp) {
        File previousFileSystem = new File(((File) this.rootDir), timestamp);
        if (previousFileSystem.exists() && deleteRecursively(previousFileSystem)) {
            String message = "Deleted previous Crashlytics file system: " +
                    previousFileSystem.getPath();
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
        }
    }

    @Override
    public void run() {
        // Kind 2 starts the rewards-balance add-on purchase. Every other kind falls to the
        // saved-card purchase, whose casts only fit the kind 3 layout.
        switch (this.kind) {
            case 2: {
                SelfCareRepository serviceRepository = (SelfCareRepository) this.sessionDir;
                String requestId = (String) this.appId;
                Boolean isFromVoucher = (Boolean) this.openSessionsDir;
                String onSuccessEventName = (String) this.reportsDir;
                String waId = (String) this.priorityReportsDir;
                String voucherId = (String) this.nativeReportsDir;
                ResultCallback callback = (ResultCallback) this.rootDir;

                serviceRepository.purchaseAddonWithRewardsBalance(requestId, isFromVoucher, onSuccessEventName, waId, voucherId, callback);
                break;
            }

            default: {
                SelfCareRepository serviceRepository = (SelfCareRepository) this.rootDir;
                ReloadPurchaseDTO reloadPurchaseDTO = (ReloadPurchaseDTO) this.sessionDir;
                AddonPurchaseDTO addonPurchaseDTO = (AddonPurchaseDTO) this.openSessionsDir;
                BillPaymentDTO billPaymentDTO = (BillPaymentDTO) this.reportsDir;
                IncreaseCreditLimitDTO increaseCreditLimitDTO = (IncreaseCreditLimitDTO) this.priorityReportsDir;
                PlanConversionDTO planConversionDTO = (PlanConversionDTO) this.nativeReportsDir;
                ResultCallback initiatePurchaseWithSavedCardCallback = (ResultCallback) this.appId;

                serviceRepository.createPurchaseWithSavedCard(reloadPurchaseDTO, addonPurchaseDTO, billPaymentDTO, increaseCreditLimitDTO, planConversionDTO, initiatePurchaseWithSavedCardCallback);
                break;
            }
        }
    }

    /**
     * Runs the task on the executor held in openSessionsDir, commonExecutor for kind 4, wrapped
     * together with this instance and the file name.
     */
    public void submitTask(String baseFileName, Callable task) {
        ((Executor) this.openSessionsDir).execute(new CallableRunnable(this, baseFileName, task, 5));
    }

    /**
     * Creates the subdirectory under openSessionsDir, ignoring the mkdirs result, but only builds
     * the returned path. The file itself is not created.
     */
    public File resolveFile(String name, String basename) {
        File parent = ((File) this.openSessionsDir);
        File newFile = new File(parent, name);
        newFile.mkdirs();
        return new File(newFile, basename);
    }

    @Override
    public void onFinish() {
        // Completion is relayed to whichever slot holds the callback for this kind: rootDir for
        // kind 2, appId otherwise.
        switch (this.kind) {
            case 2: {
                ((ResultCallback) this.rootDir).onComplete();
                break;
            }
            default: {
                ((ResultCallback) this.appId).onComplete();
                break;
            }
        }
    }

    @Override
    public void onNext(ErrorInfo errorInfo) {
        switch (this.kind) {
            case 2: {
                ((ResultCallback) this.rootDir).onNext(errorInfo);
                break;
            }
            default: {
                ((ResultCallback) this.appId).onNext(errorInfo);
                break;
            }
        }

    }

    @Override
    public void onError(Throwable throwable) {
        // Errors are passed on as onFailure of the stored callback. The slot is chosen the same
        // way as in onFinish.
        switch (this.kind) {
            case 2: {
                ((ResultCallback) this.rootDir).onFailure(throwable);
                break;
            }
            default: {
                ((ResultCallback) this.appId).onFailure(throwable);
                break;
            }
        }
    }

    @Override
    public void onUnavailable() {
        // Builds a synthetic error body with code "-1" and a message from the app's string
        // resources, so an unavailable service reaches the callback as an ordinary error response.
        switch (this.kind) {
            case 2: {
                ((ResultCallback) this.rootDir).onErrorResponse(new ResponseErrorBody("-1", MyYes4G.instance.getString(2131886414)));
                break;
            }
            default: {
                ((ResultCallback) this.appId).onErrorResponse(new ResponseErrorBody("-1", MyYes4G.instance.getString(2131886414)));
                break;
            }
        }
    }

}
