/*
 * Registry that keeps constraint references, guidelines and helper widgets in maps under keys.
 * getOrCreateState is the shared lookup: it returns the ReferenceState stored for a key, or
 * creates and registers one when the key is absent, and getOrCreateGuideline builds on it. Helpers
 * live in their own map, keyed by ids built from a counter that each getOrCreateHelper call
 * advances.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;
import androidx.constraintlayout.core.state.State$Helper;

import java.util.ArrayList;
import java.util.HashMap;

public final class ConstraintState {
    public boolean needsLayout = true;
    public final HashMap stateMap = new HashMap();
    public boolean dirty;
    public final HashMap helperMap = new HashMap();
    public long constraints;
    /**
     * Feeds helper ids and goes up once on every getOrCreateHelper call, whether or not that call
     * creates a helper.
     */
    public int helperCount;
    public final HashMap referenceMap = new HashMap();
    public final ArrayList keys;
    public final ReferenceState rootState = new ReferenceState(this);
    public final ArrayList helpers;
    public LayoutCallback listener;
    public final DensityInfo density;

    /**
     * Keys may repeat because they go into a plain list, and each call also marks the state dirty.
     */
    public final void addValue(Object obj) {
        this.keys.add(obj);
        this.dirty = true;
    }

    /**
     * A missing key gets a new ReferenceState that records the key. A key that already maps to a
     * ConstraintRef that is not a ReferenceState returns null.
     */
    public final ReferenceState getOrCreateState(Object obj) {
        ConstraintRef helper = (ConstraintRef) this.stateMap.get(obj);
        if (helper == null) {
            ReferenceState state = new ReferenceState(this);
            helper = state;
            this.stateMap.put(obj, helper);
            state.key = obj;
        }
        return helper instanceof ReferenceState ? (ReferenceState) helper : null;
    }

    /**
     * Math.round rounds half up, so 2.5f gives 3 and -2.5f gives -2. A null argument throws
     * NullPointerException on the floatValue call.
     */
    public final int roundDimension(Float value) {
        return Math.round(value.floatValue());
    }

    public ConstraintState(DensityInfo density) {
        Integer rootKey = 0;
        this.helperCount = 0;
        this.keys = new ArrayList();
        this.helpers = new ArrayList();
        this.dirty = true;
        // The root is stored under Integer 0, so getOrCreateState(0) returns rootState instead of
        // making a new entry.
        this.rootState.key = rootKey;
        this.stateMap.put(rootKey, this.rootState);
        this.density = density;
        this.constraints = ConstraintsUtil.create(0, 0, 15);
        LayoutDirection layoutDirection = LayoutDirection.Ltr;
        this.listener = new LayoutCallback(this, 17);
    }

    /**
     * A state with no facade, or a facade of another type, gets a new GuidelineRef whose widget is
     * installed on the state. A key that already holds a GuidelineRef keeps it, including its
     * original orientation, whatever orientation is passed now.
     */
    public final GuidelineRef getOrCreateGuideline(int orientation, String idIn) {
        ReferenceState state = getOrCreateState(idIn);
        ReferenceFacade constraintReference = state.facade;
        if (constraintReference == null || !(constraintReference instanceof GuidelineRef)) {
            GuidelineRef guideline = new GuidelineRef(this);
            guideline.orientation = orientation;
            guideline.guidelineKey = idIn;
            state.facade = guideline;
            state.setWidget(guideline.createWidget());
        }
        return (GuidelineRef) state.facade;
    }

    public final HelperWidget getOrCreateHelper(State$Helper helperType) {
        String id = CommonUtils.appendIntAndSuffix(new StringBuilder("__HELPER_KEY_"), this.helperCount, "__");
        this.helperCount++;
        HelperWidget constraintWidget = (HelperWidget) this.helperMap.get(id);
        if (constraintWidget == null) {
            // The ordinal picks the reference class. Ordinal 5 and any ordinal above 10 fall to a
            // plain HelperWidget, and both align cases start with bias 0.5.
            switch (helperType.ordinal()) {
                case 0 :
                    constraintWidget = new HorizontalChainReference(this, State$Helper.HORIZONTAL_CHAIN);
                    break;
                case 1 :
                    constraintWidget = new VerticalChainReference(this, State$Helper.VERTICAL_CHAIN);
                    break;
                case 2 :
                    AlignReference aVar = new AlignReference(this, State$Helper.ALIGN_VERTICALLY, 0);
                    constraintWidget = aVar;
                    aVar.bias = 0.5f;
                    break;
                case 3 :
                    AlignReference aVar2 = new AlignReference(this, State$Helper.ALIGN_VERTICALLY, 1);
                    constraintWidget = aVar2;
                    aVar2.bias = 0.5f;
                    break;
                case 4 :
                    constraintWidget = new BarrierReference(this);
                    break;
                case 6 :
                case 7 :
                    constraintWidget = new FlowReference(this, helperType);
                    break;
                case 8 :
                case 9 :
                case 10 :
                    constraintWidget = new GridReference(this, helperType);
                    break;
                default :
                    constraintWidget = new HelperWidget(this, helperType);
            }
            constraintWidget.key = id;
            this.helperMap.put(id, constraintWidget);
        }
        return constraintWidget;
    }
}
