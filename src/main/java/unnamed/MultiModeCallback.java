/*
 * One class fills several unrelated roles, and the constructor used decides which one. Its untyped
 * fields are reused with a different meaning in each role. The eight-argument constructor makes a
 * request task: invokeRequest calls PlanServiceRepository, and the callback methods pass results
 * to the handler. The Context constructor builds an inflated view and window layout parameters.
 * The no-argument form leaves every field null so build can read them as camera stream settings.
 * The three-argument constructor sets up crash-store registries.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.Range;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicMarkableReference;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;

public final class MultiModeCallback implements Task2 {

    // Which constructor built this instance; the request callbacks branch on 2 versus any other value.
    public final int type;
    /**
     * Field meanings depend on the constructor: repository and strings for requests, view and
     * layout objects for the window setup, registries and list for crash storage, and stream
     * properties for build.
     */
    public Object handler,target,key,first, second,third,fourth;
    /**
     * The handler must be a PreBookRoamingCallback when i is 2 and a ServiceRequestCallback
     * otherwise. The callback methods cast it on that basis, so a mismatch throws
     * ClassCastException.
     */
    public MultiModeCallback(ResultCallback resultCallback, PlanServiceRepository serviceRepository, String str, String str2, String str3, String str4, String str5, int i) {
        this.type=i;
        this.handler=resultCallback;
        this.target=serviceRepository;
        this.key=str;
        this.first=str2;
        this.second=str3;
        this.third=str4;
        this.fourth=str5;
    }
    /**
     * Fields stay null until set from outside; build reads them as Size, Size, DynamicRangeSpec,
     * Integer, Range, ConfigOptions and Boolean.
     */
    public MultiModeCallback() {
        this.type=1;
    }
    /**
     * Inflates a layout holding a TextView and prepares window parameters for a floating,
     * wrap-sized window with this class's simple name as its title.
     */
    public MultiModeCallback(Context context) {
        this.type=0;
        WindowManager.LayoutParams Layoutparams = new WindowManager.LayoutParams();
        this.first=Layoutparams;
        this.second=new Rect();
        this.third=new int[2];
        this.fourth=new int[2];
        this.handler=context;
        View view=LayoutInflater.from(context).inflate(2131558427,null);
        this.target=view;
        this.key=((TextView) view.findViewById(2131362926));
        Layoutparams.setTitle(MultiModeCallback.class.getSimpleName());
        Layoutparams.packageName=context.getPackageName();
        Layoutparams.type=1002;
        // Width and height of -2 are WRAP_CONTENT, and format -3 is PixelFormat.TRANSLUCENT.
        Layoutparams.width=-2;
        Layoutparams.height=-2;
        Layoutparams.format=-3;
        Layoutparams.windowAnimations=2131951624;
        // 24 is FLAG_NOT_FOCUSABLE (8) plus FLAG_NOT_TOUCHABLE (16), so the window neither takes
        // focus nor receives touches.
        Layoutparams.flags=24;
    }
    /**
     * The two SynchronizedRegistry objects differ only in their boolean flag. The bounded list
     * holds up to 128 items, and the markable reference starts empty and unmarked.
     */
    public MultiModeCallback(String str, CrashFileStore crashFileStore, com.google.firebase.crashlytics.internal.concurrency.a workers) {
        this.type=4;
        this.first=new SynchronizedRegistry(this,false);
        this.second=new SynchronizedRegistry(this,true);
        BoundedList boundedList = new BoundedList();
        boundedList.items=new ArrayList();
        boundedList.capacity=128;
        this.third=boundedList;
        this.fourth=new AtomicMarkableReference<>((Object) null,false);
        this.key=str;
        this.handler=new CrashStoreHandle(crashFileStore);
        this.target=workers;
    }
    /**
     * Gathers the name of every required property that is null and builds the settings only when
     * none are missing. The ConfigOptions in third is not checked, so it may be null. If
     * resolution and dynamicRange are both null, it logs "Missing required properties: resolution
     * dynamicRange" and returns null.
     */
    public CameraStreamSettings build() {
        String str = "";
        if ((Size) this.handler == null) {
            // A plain assignment works here because str is still empty at this point; later checks
            // append.
            str = " resolution";
        }
        if ((Size) this.target == null) {
            str = str.concat(" originalConfiguredResolution");
        }
        if ((DynamicRangeSpec) this.key == null) {
            str = str.concat(" dynamicRange");
        }
        if ((Integer) this.first == null) {
            str = str.concat(" sessionType");
        }
        if ((Range) this.second == null) {
            str = str.concat(" expectedFrameRateRange");
        }
        if ((Boolean) this.fourth == null) {
            str = str.concat(" zslDisabled");
        }
        if (str.isEmpty()) {
            return new CameraStreamSettings((Size) this.handler, (Size) this.target, (DynamicRangeSpec) this.key, (Integer) this.first, (Range) this.second, (ConfigOptions) this.third, (Boolean) this.fourth);
        }
        ErrorLogger.logMissingProperties("Missing required properties:".concat(str));
        return null;
    }

    @Override
    public void invokeRequest() {
        // Type 2 asks to change a pre-booked roaming pass date and any other type submits a
        // service request. Both pass the same five strings in order with the handler as the
        // callback.
        switch (this.type) {
            case 2:
                ((PlanServiceRepository)this.target).changePreBookedRoamingPassDate((String) this.key,(String) this.first,(String) this.second,(String) this.third,(String) this.fourth,(PreBookRoamingCallback)this.handler);
                return;
            default:
                ((PlanServiceRepository)this.target).submitRequest((String) this.key,(String) this.first,(String) this.second,(String) this.third,(String) this.fourth,(ServiceRequestCallback)this.handler);
                return;
        }
    }

    @Override
    public void onError(Throwable th) {
        switch (this.type) {
            case 2:
                ((PreBookRoamingCallback)this.handler).onFailure(th);
                return;
            default:
                ((ServiceRequestCallback)this.handler).onFailure(th);
                return;
        }
    }

    @Override
    public void onFinish() {
        switch (this.type) {
            case 2:
                ((PreBookRoamingCallback)this.handler).onCancelled();
                return;
            default:
                ((ServiceRequestCallback)this.handler).onCancelled();
                return;
        }
    }

    @Override
    public void onNetworkError() {
        switch (this.type) {
            case 2:
                PreBookRoamingCallback preBookRoamingCallback = (PreBookRoamingCallback)this.handler;
                // The application-wide context is checked for null so the error message can be
                // loaded from resources.
                Context context = MyYes4G.instance;
                context.getClass();
                // A network failure is turned into an error body with code "-1" and a localized
                // message, not passed on as a Throwable.
                preBookRoamingCallback.onError(new ResponseErrorBody("-1",context.getString(2131886414)));
                return;
            default:
                ServiceRequestCallback serviceRequestCallback = (ServiceRequestCallback)this.handler;
                Context context2 = MyYes4G.instance;
                context2.getClass();
                serviceRequestCallback.onError(new ResponseErrorBody("-1",context2.getString(2131886414)));
                return;
        }
    }

    @Override
    public void onResult(ErrorInfo errorInfo) {
        switch (this.type) {
            case 2:
                PreBookRoamingCallback preBookRoamingCallback = (PreBookRoamingCallback)this.handler;
                // The result's ErrorInfo is passed on as the next emitted value.
                preBookRoamingCallback.onNext(errorInfo);
                return;
            default:
                ((ServiceRequestCallback)this.handler).onNext(errorInfo);
                return;
        }
    }
}
