/*
 * One class serving several roles, with the type field choosing the behaviour for factory and
 * conversion calls. Static helpers interpolate a tab indicator between two tabs and resolve a
 * camera feature group from a session's required and preferred features. The ResultCallback
 * handlers do nothing beyond checks and a cast. create builds a component from a registry, and zza
 * converts an object into a Wrapper. DEFAULT uses type 7.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.camera.core.featuregroup.impl.UseCaseType;

import com.google.android.gms.internal.mlkit_vision_text_common.zzbu;
import com.google.android.gms.internal.mlkit_vision_text_common.zzl;
import com.google.android.gms.internal.mlkit_vision_text_common.zzu;
import com.google.android.gms.internal.mlkit_vision_text_common.zzv;
import com.google.android.gms.internal.mlkit_vision_text_common.zzvd;
import com.google.android.gms.internal.mlkit_vision_text_common.zzy;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.EmptyList;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.networktestdrive.simtagging.ResponseDoSimTagging;

public class MultiFeatureHelper implements ResultCallback, InstanceFactory, zzu {
    public static final MultiFeatureHelper DEFAULT;
    public final int type;
    public MultiFeatureHelper(int type)
    {
        this.type = type;
    }

    static {
        DEFAULT = new MultiFeatureHelper(7 );
    }



    /**
     * Only left and right are interpolated between the two tab rects by lerpInt, using percent;
     * the indicator's current top and bottom are kept. Rect edges are truncated to int before
     * interpolating.
     */
    public void adjustIndicatorBounds(TabLayout layout, View source, View target, float percent, Drawable indicator) {
        RectF indicatorA = computeIndicatorRect(layout, source);
        RectF indicatorB = computeIndicatorRect(layout, target);
        int left = AnimationUtils2.lerpInt(percent, (int) indicatorA.left, (int) indicatorB.left);
        int right = AnimationUtils2.lerpInt(percent, (int) indicatorA.right, (int) indicatorB.right);
        indicator.setBounds(left, indicator.getBounds().top, right, indicator.getBounds().bottom);
    }
    public static RectF computeIndicatorRect(TabLayout layout, View tabView) {
        // A missing tab gives an empty rect at 0,0, so the indicator moves from or to x 0.
        if (tabView == null) {
            return new RectF();
        }
        // When layout.E is true, or the view is not a BadgeDrawableUtils, the whole tab view
        // bounds are used; otherwise the rect is centred on the tab's content.
        if (layout.E || !(tabView instanceof BadgeDrawableUtils)) {
            return new RectF(tabView.getLeft(), tabView.getTop(), tabView.getRight(), tabView.getBottom());
        }
        BadgeDrawableUtils centeredTabView = (BadgeDrawableUtils) tabView;
        int contentWidth = centeredTabView.getContentWidth();
        int contentHeight = centeredTabView.getContentHeight();
        // The content width is raised to at least the result of CommonUtils.dpToPx(context, 24).
        int minTextWidthPx = (int) CommonUtils.dpToPx(centeredTabView.getContext(), 24);
        if (contentWidth < minTextWidthPx) {
            contentWidth = minTextWidthPx;
        }
        int tabViewCenterX = (centeredTabView.getLeft() + centeredTabView.getRight()) / 2;
        int tabViewCenterY = (centeredTabView.getTop() + centeredTabView.getBottom()) / 2;
        // Example: for a tab from x 50 to 150, the centre is 100; with a minimum width of 48 px,
        // left is 76 and right 124. Halving is integer division, so an odd width of 31 gives 15 on
        // each side, 30 in all.
        int left = tabViewCenterX - (contentWidth / 2);
        int right = tabViewCenterX + (contentWidth / 2);
        int top = tabViewCenterY - (contentHeight / 2);
        int bottom = tabViewCenterY + (contentHeight / 2);
        return new RectF(left, top, right, bottom);
    }

    /**
     * Returns null when there are neither required nor preferred features, and also when the group
     * is not supported. A missing required feature throws IllegalArgumentException. A use case of
     * undefined type is passed to TypedProvider.throwIllegalArgumentPair instead.
     */
    public static ResponseHandler resolveFeatureGroup(IdentityManager sessionConfig, LensFacingProvider cameraInfo) {

        DispatchingCallback resolver = new DispatchingCallback(cameraInfo,21);
        List preferredFeatures = (List) sessionConfig.preferredFeatures;
        LocaleUtils.log("ResolvedFeatureGroup", "resolveFeatureGroup: sessionConfig = " + sessionConfig + ", lensFacing = " + cameraInfo.getLensFacing());
        Set requiredFeatures = (Set) sessionConfig.requiredFeatures;
        if ((!requiredFeatures.isEmpty()) || (!preferredFeatures.isEmpty())) {
            List allFeatures = (List) sessionConfig.allFeatures;
            Object resolution = null;
            if (!requiredFeatures.isEmpty() || !preferredFeatures.isEmpty()) {
                // a use case of undefined type makes the group unsupported
                Iterator useCases = allFeatures.iterator();
                while (useCases.hasNext()) {
                    androidx.camera.core.f useCase = (androidx.camera.core.f) useCases.next();
                    UseCaseType.b.getClass();
                    if (TypeMapper.map(useCase) == UseCaseType.UNDEFINED) {
                        resolution = new UnsupportedFeature(useCase);
                        break;
                    }
                }

                // the first required feature that cannot be satisfied decides the result
                if (resolution == null) {
                    Iterator required = requiredFeatures.iterator();
                    while (required.hasNext()) {
                        MissingFeature missing = DispatchingCallback.resolveFeatureGroup((FeatureSpec) required.next(), allFeatures);
                        if (missing != null) {
                            resolution = missing;
                            break;
                        }
                    }
                }

                if (resolution == null) {
                    // A preferred feature whose check reports something missing is dropped and
                    // logged rather than failing the call; the rest keep their original order.
                    ArrayList filteredPreferredFeatures = new ArrayList();
                    for (Object preferred : preferredFeatures) {
                        MissingFeature missing = DispatchingCallback.resolveFeatureGroup((FeatureSpec) preferred, allFeatures);
                        if (missing != null) {
                            LocaleUtils.log("DefaultFeatureGroupResolver", "resolveFeatureGroup: filtered out preferred feature due to " + missing);
                        } else {
                            filteredPreferredFeatures.add(preferred);
                        }
                    }
                    LocaleUtils.log("DefaultFeatureGroupResolver", "resolveFeatureGroup: filteredPreferredFeatures = " + filteredPreferredFeatures);
                    // The recursive resolver starts at index 0 of the filtered preferred list,
                    // with an empty list of choices so far.
                    resolution = resolver.resolveFeatureGroupRecursive(sessionConfig, filteredPreferredFeatures, 0, EmptyList.a);
                }

            } else {
                Logger2.error("Must have at least one required or preferred feature");
                return null;
            }
            // Maps the resolution to the result: a ResolvedGroup gives its group, and a
            // DefaultPolicy gives null after logging an error.
            if (resolution instanceof ResolvedGroup) {
                ResponseHandler group = ((ResolvedGroup) resolution).group;
                LocaleUtils.log("ResolvedFeatureGroup", "resolvedFeatureGroup = " + group);
                return group;
            } else if (resolution instanceof DefaultPolicy) {
                Logger2.error("Feature group is not supported");
                return null;

            } else if (resolution instanceof UnsupportedFeature) {
                // If this call returns, execution falls through to the final return null.
                TypedProvider.throwIllegalArgumentPair(((UnsupportedFeature) resolution).feature, " is not supported");
            } else if (resolution instanceof MissingFeature) {
                // The message names both features, in the form "<feature> must be added for
                // <target>".
                throw new IllegalArgumentException(((MissingFeature) resolution).feature + " must be added for " + ((MissingFeature) resolution).target);
            } else {
                // Any other resolution type goes to DialogDismissListener3.fail; null is returned
                // if that call returns.
                DialogDismissListener3.fail();
                return null;
            }
        }
        return null;
    }

    @Override
    public void success(Object result) {
        // Only casts the result, so a result of another type throws ClassCastException.
        ResponseDoSimTagging response = ( ResponseDoSimTagging) result;
    }

    @Override
    public void onError(ResponseErrorBody responseErrorBody) {
    }

    @Override
    public void onFailure(Throwable throwable) {
        // A null throwable throws NullPointerException here; otherwise nothing happens.
        // onException does the same with its argument.
        throwable.getClass();
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onException(ErrorInfo errorInfo) {
        errorInfo.getClass();
    }

    @Override
    public Object create(ComponentRegistry registry) {
            // Type 7, which DEFAULT uses, builds the analytics connector from the registry. Every
            // other type builds a ServiceCallbackPair from the registry's ServiceProvider and
            // ListenerProvider.
            switch(this.type)
            {
                case 7:
                    return AnalyticsConnectorRegistrar.zza(registry);

                default:
                    return new ServiceCallbackPair((ServiceProvider)registry.get(ServiceProvider.class),
                            (ListenerProvider)registry.get(ListenerProvider.class));
            }
        }

    /**
     * Always false, whatever the input.
     */
    public boolean matchesSequence(CharSequence charSequence) {
        return false;
    }

    @Override
    public Object zza(Object object) {
        // Type 8 calls zzb and then zza on the object before wrapping it. Every other type treats
        // the object as a zzl and converts it.
        switch(this.type)
        {
            case 8:
                zzvd encoder = (zzvd) object;
                encoder.zzb();
                encoder.zza();
                return new Wrapper(encoder);
            default:
                zzl textItem = (zzl) object;
                zzv converter = TextConverters.converter;
                List corners = AttributeUtils.toList(textItem.zzb);
                // Text falls back to "" and the language to "und", the BCP 47 code for an
                // undetermined language, when zzy.zzb holds for the field.
                String text = zzy.zzb(textItem.zze) ? "" : textItem.zze;
                // The bounds are computed from the same corner list that goes into the Wrapper.
                Rect bounds = AttributeUtils.computeBounds(corners);
                String language = zzy.zzb(textItem.zzg) ? "und" : textItem.zzg;
                // Each entry of textItem.zza is mapped through a TypeMapper with type 9 to build
                // the element list.
                List elements = zzbu.zza(Arrays.asList(textItem.zza), new TypeMapper(9));
                float elementValue = textItem.zzb.zze;
                return new Wrapper(text, bounds, corners, language, elements);
        }
    }
}
