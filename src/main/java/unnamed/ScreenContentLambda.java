/*
 * Puts several Jetpack Compose screen bodies and one font-span callback behind one three-argument
 * function. The int given to the constructor decides which body invoke runs, and the two captured
 * objects are cast to a different pair of types in each body: an activity and an action for the
 * referral screen, a context and a fragment for the profile layout, a menu list and an activity
 * for the pre-login menu, and a spannable and a holder for the font span. The three screen bodies
 * share one shape: they build their content only when composer.O(...) returns true and call
 * composer.R() otherwise. Each body returns Unit.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import my.yes.myyes4g.activity.login.NewPreLoginActivity;
import my.yes.myyes4g.activity.referralsandrewards.AjakAndEarnRewardsActivity;
import my.yes.myyes4g.fragment.profile.ProfileFragment;
import my.yes.myyes4g.fragment.profile.ProfileFragment$ProfileView$lambda$0$1$3$$inlined$ConstraintLayout$3;
import my.yes.myyes4g.fragment.profile.ProfileFragment$ProfileView$lambda$0$1$3$$inlined$ConstraintLayout$4;
import my.yes.myyes4g.fragment.profile.ProfileFragment$ProfileView$lambda$0$1$3$$inlined$ConstraintLayout$5;
import my.yes.myyes4g.model.PreLoginMenu;
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.RewardAndRefferalCampaign;

// Shared three-argument callback; "kind" selects which screen body or span callback runs.
public final class ScreenContentLambda implements Function3 {
    /**
     * Picks the branch in invoke. Only 0, 1 and 2 have their own branches; any other value,
     * negative ones included, goes to the span branch.
     */
    public final int kind;
    /**
     * First captured object. Its type depends on kind, and a mismatch fails only when invoke casts
     * it, not when the object is built.
     */
    public final Object capturedA;
    /**
     * Second captured object. Like capturedA, it is cast per branch inside invoke.
     */
    public final Object capturedB;

    /**
     * Stores the selector and both captures without checking them, so a wrong pairing shows up
     * later as a ClassCastException in invoke.
     */
    public ScreenContentLambda(int i, Object capturedA, Object capturedB) {
        this.kind = i;
        this.capturedA = capturedA;
        this.capturedB = capturedB;
    }

    /**
     * Casts the three untyped arguments to the types the chosen branch expects. The Integer
     * arguments are unboxed into int parameters, so a null there throws NullPointerException. In
     * the default branch the second and third arguments are the span range, not a composer and
     * flags.
     */
    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object first, Object second, Object third) {
        switch (this.kind) {
            case 0:
                return kind0Referral((jq3) first, (xn0) second, (Integer) third);
            case 1:
                return kind1Word((yk0) first, (xn0) second, (Integer) third);
            case 2:
                return kind2SectionFixedSize((fy1) first, (xn0) second, (Integer) third);
            default:
                return kind3JoinAfter((kx4) first, (Integer) second, (Integer) third);
        }
    }

    /**
     * Builds the referral screen: an outer box padded at the bottom by paddingValues.a() and a
     * column that holds the header. When the activity's isLoadingState value is true, a scrolling
     * column follows with the header image, two cards and the terms section. secondaryAction goes
     * straight to the header.
     */
    private final Unit kind0Referral(jq3 paddingValues, xn0 composer, int changedFlags) {
        AjakAndEarnRewardsActivity activity = (AjakAndEarnRewardsActivity) this.capturedA;
        Function0 secondaryAction = (Function0) this.capturedB;
        ol arrangement = tl.c;
        l84 empty = sn0.a;
        // Only when both bits of mask 6 are clear does it add a bit taken from
        // composer.f(paddingValues): 4 when that returns true, 2 otherwise. For example, flags 0
        // and f returning true give 4.
        if ((changedFlags & 6) == 0) {
            changedFlags |= composer.f(paddingValues) ? 4 : 2;
        }
        // With flags 18, (18 & 19) equals 18, so the second argument is false. Adding bit 1 still
        // gives 19 & 19 = 19, not 18, so the argument is true.
        if (composer.O(changedFlags & 1, (changedFlags & 19) != 18)) {
            wt1 fillMaxSize2 = ru4.c;
            // Only the fourth padding value is set, from paddingValues.a(). The others stay at
            // 0.0f, and 7 is the mask passed with them.
            v93 paddedModifier = r21.n0(fillMaxSize2, 0.0f, 0.0f, 0.0f, paddingValues.a(), 7);
            long backgroundColor = hk0.c;
            v93 backgroundModifier = a23.o(paddedModifier, backgroundColor, LocaleUtils.backgroundShape);
            e43 boxMeasurePolicy = z10.d(ij1.b, false);
            // The same setup runs for every block in this file: take the hash of composer.T,
            // composer.l() and the modified modifier, call Z, then k(lambdaFn) when composer.S is
            // true or i0() otherwise, and finally pass the policy, map, hash and modifier to qu4
            // together with the d.f, d.e, d.g, d.h_2 and d.d functions.
            int hashCodeValue = Long.hashCode(composer.T);
            ru3 localMap = composer.l();
            v93 modifierB = androidx.compose.ui.b.b(composer, backgroundModifier);
            Function0 lambdaFn = androidx.compose.ui.node.d.b;
            composer.Z();
            if (composer.S) {
                composer.k(lambdaFn);
            } else {
                composer.i0();
            }
            Function2 lambdaFn2 = androidx.compose.ui.node.d.f;
            qu4.g(composer, boxMeasurePolicy, lambdaFn2);
            Function2 lambdaFn3 = androidx.compose.ui.node.d.e;
            qu4.g(composer, localMap, lambdaFn3);
            Function2 lambdaFn4 = androidx.compose.ui.node.d.g;
            qu4.e(composer, Integer.valueOf(hashCodeValue), lambdaFn4);
            Function1 lambdaFn5 = androidx.compose.ui.node.d.h_2;
            qu4.f(composer, lambdaFn5);
            Function2 lambdaFn6 = androidx.compose.ui.node.d.d;
            qu4.g(composer, modifierB, lambdaFn6);
            jy startAlignment = ij1.n;
            xk0 rowMeasurePolicy = vk0.a(arrangement, startAlignment, composer, 0);
            int hashCodeValue2 = Long.hashCode(composer.T);
            ru3 localMap2 = composer.l();
            v93 modifierB2 = androidx.compose.ui.b.b(composer, fillMaxSize2);
            composer.Z();
            if (composer.S) {
                composer.k(lambdaFn);
            } else {
                composer.i0();
            }
            qu4.g(composer, rowMeasurePolicy, lambdaFn2);
            qu4.g(composer, localMap2, lambdaFn3);
            // hd5.v receives the same hash, composer, lambdaFn4 and lambdaFn5 that qu4.e and qu4.f
            // receive separately in the first block.
            hd5.v(hashCodeValue2, composer, lambdaFn4, composer, lambdaFn5);
            qu4.g(composer, modifierB2, lambdaFn6);
            long titleColor = jk0.d;
            String title = br4.j(2131887563, composer);
            // The back action is rebuilt and passed to composer.f0 when composer.h(activity) is
            // true or when composer.L() returns the empty marker. Otherwise the stored object is
            // reused as is.
            boolean changed = composer.h(activity);
            Object backAction = composer.L();
            if (changed || backAction == empty) {
                backAction = new RewardsActivityAction(activity, 0);
                composer.f0(backAction);
            }
            // The header gets the title colour, the string resource, the back action, the caller's
            // secondary action and two drawable ids.
            ComposeUtils.header(titleColor, title, (Function0) backAction, secondaryAction, 2131231038, 2131231353, composer, 6);
            // The value is cast to Boolean and unboxed, so a null value would throw here.
            if ((Boolean) ((kw4) activity.isLoadingState).getValue()) {
                // This branch opens one W group and two more blocks (the scrolling column and the
                // cards column). It closes them with p(true), p(true) and p(false), while the else
                // branch pairs its single W with one p(false).
                composer.W(-678921372);
                // Makes fillMaxSize2 scroll with the state that r21.p0 returns for this composer.
                v93 scrollModifier = r21.D0(fillMaxSize2, r21.p0(composer));
                xk0 rowMeasurePolicy2 = vk0.a(arrangement, startAlignment, composer, 0);
                int hashCodeValue3 = Long.hashCode(composer.T);
                ru3 localMap3 = composer.l();
                v93 modifierB3 = androidx.compose.ui.b.b(composer, scrollModifier);
                composer.Z();
                if (composer.S) {
                    composer.k(lambdaFn);
                } else {
                    composer.i0();
                }
                qu4.g(composer, rowMeasurePolicy2, lambdaFn2);
                qu4.g(composer, localMap3, lambdaFn3);
                hd5.v(hashCodeValue3, composer, lambdaFn4, composer, lambdaFn5);
                qu4.g(composer, modifierB3, lambdaFn6);
                // Header image follows the app language; without a campaign it stays empty.
                String headerImage;
                // A non-null campaign leaves headerImage as whatever the locale-specific getter
                // returns, which may be null. Only a missing campaign gives the empty string. The
                // locale checks run in order Ch, Bm, Bn, and any other locale falls back to the En
                // image.
                if (ServerStatusStore.serverStatus.getRewardAndRefferalCampaign() != null) {
                    headerImage = null;
                    if (LocaleUtils.isLocaleCh()) {
                        RewardAndRefferalCampaign rewardAndRefferalCampaign = ServerStatusStore.serverStatus.getRewardAndRefferalCampaign();
                        if (rewardAndRefferalCampaign != null) {
                            headerImage = rewardAndRefferalCampaign.getAjakAndEarnHeaderImageCh();
                        }
                    } else if (LocaleUtils.isLocaleBm()) {
                        RewardAndRefferalCampaign rewardAndRefferalCampaign2 = ServerStatusStore.serverStatus.getRewardAndRefferalCampaign();
                        if (rewardAndRefferalCampaign2 != null) {
                            headerImage = rewardAndRefferalCampaign2.getAjakAndEarnHeaderImageBm();
                        }
                    } else if (LocaleUtils.isLocaleBn()) {
                        RewardAndRefferalCampaign rewardAndRefferalCampaign3 = ServerStatusStore.serverStatus.getRewardAndRefferalCampaign();
                        if (rewardAndRefferalCampaign3 != null) {
                            headerImage = rewardAndRefferalCampaign3.getAjakAndEarnHeaderImageBn();
                        }
                    } else {
                        RewardAndRefferalCampaign rewardAndRefferalCampaign4 = ServerStatusStore.serverStatus.getRewardAndRefferalCampaign();
                        if (rewardAndRefferalCampaign4 != null) {
                            headerImage = rewardAndRefferalCampaign4.getAjakAndEarnHeaderImageEn();
                        }
                    }
                } else {
                    headerImage = "";
                }
                wt1 fillMaxWidth = ru4.a;
                // Shows the chosen image with the content description "Header Image", at full
                // width and at the height from the dimension resource.
                iu4.a(headerImage, "Header Image", ru4.b(fillMaxWidth, a23.t(2131165319, composer)), gu0.b, composer, 1572912, 1976);
                float cardsPadding = a23.t(2131165900, composer);
                // The cards column is padded on all sides by cardsPadding before it fills the
                // size.
                v93 cardsModifier = ww0.L(s93.b, cardsPadding).f(fillMaxSize2);
                xk0 rowMeasurePolicy3 = vk0.a(arrangement, startAlignment, composer, 0);
                int hashCodeValue4 = Long.hashCode(composer.T);
                ru3 localMap4 = composer.l();
                v93 modifierB4 = androidx.compose.ui.b.b(composer, cardsModifier);
                composer.Z();
                if (composer.S) {
                    composer.k(lambdaFn);
                } else {
                    composer.i0();
                }
                qu4.g(composer, rowMeasurePolicy3, lambdaFn2);
                qu4.g(composer, localMap4, lambdaFn3);
                hd5.v(hashCodeValue4, composer, lambdaFn4, composer, lambdaFn5);
                qu4.g(composer, modifierB4, lambdaFn6);
                // The first card gets the same horizontal padding on both sides and no top
                // padding. The second card adds a top gap of the same size to separate it from the
                // first.
                v93 firstCardModifier = r21.n0(fillMaxWidth, a23.t(2131166067, composer), 0.0f, a23.t(2131166067, composer), 0.0f, 10);
                androidx.compose.material3.b elevation = LocaleUtils.cardElevation(a23.t(2131165427, composer), 62);
                ne0 cardColors = LocaleUtils.cardColors(backgroundColor, composer, 6);
                // Both cards share the background colour, the corner size and the elevation. They
                // differ only in their ReferralLambda content (0 for the first, 1 for the second)
                // and in the key given to composableLambda.
                ww0.b(firstCardModifier, ah4.a(a23.t(2131165195, composer)), cardColors, elevation,
                        ComposeUtils.composableLambda(74609863, new ReferralLambda(activity, 0), composer),
                        composer, 196608, 16);
                float topPadding = a23.t(2131166067, composer);
                v93 secondCardModifier = r21.n0(fillMaxWidth, a23.t(2131166067, composer), topPadding, a23.t(2131166067, composer), 0.0f, 8);
                androidx.compose.material3.b elevation2 = LocaleUtils.cardElevation(a23.t(2131165427, composer), 62);
                ne0 cardColors2 = LocaleUtils.cardColors(backgroundColor, composer, 6);
                ww0.b(secondCardModifier, ah4.a(a23.t(2131165195, composer)), cardColors2, elevation2,
                        ComposeUtils.composableLambda(-942042178, new ReferralLambda(activity, 1), composer),
                        composer, 196608, 16);
                // The terms section is placed after both cards, inside the same cards column.
                activity.ReferralTermsSection(0, composer);
                composer.p(true);
                composer.p(true);
                composer.p(false);
            } else {
                composer.W(-663745260);
                composer.p(false);
            }
            // These two calls come after both branches and match the outer box and the header
            // column opened before the if.
            composer.p(true);
            composer.p(true);
        } else {
            composer.R();
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds the profile layout with androidx.constraintlayout.compose. It obtains the layout
     * scope, the measurer, a boolean state, the constraint-set object and a Unit state, each
     * through the same composer.L() check against empty. It then assembles the measure policy, the
     * reset callback and the modifier callback, and passes them with the content lambda to
     * layout.e.a.
     */
    private final Unit kind1Word(yk0 columnScope, xn0 composer, int changedFlags) {
        Context context = (Context) this.capturedA;
        ProfileFragment fragment = (ProfileFragment) this.capturedB;
        l84 empty = sn0.a;
        if (composer.O(changedFlags & 1, (changedFlags & 17) != 16)) {
            wt1 fillMaxSize2 = ru4.a;
            // The second W is followed at once by p(false), so only the first W is still open when
            // the p(false) after layout.e.a runs.
            composer.W(-1003410150);
            composer.W(212064437);
            composer.p(false);
            l71 density = (l71) composer.j(androidx.compose.ui.platform.l.h);
            Object obj = composer.L();
            if (obj == empty) {
                obj = new androidx.constraintlayout.compose.b(density);
                composer.f0(obj);
            }
            androidx.constraintlayout.compose.b constraintLayoutScope = (androidx.constraintlayout.compose.b) obj;
            Object obj2 = composer.L();
            if (obj2 == empty) {
                obj2 = new ks0();
                composer.f0(obj2);
            }
            ks0 measurer = (ks0) obj2;
            Object objL = composer.L();
            if (objL == empty) {
                // Starts as Boolean.FALSE. It is shared by the measure lambda and the reset
                // callback.
                objL = androidx.compose.runtime.f.g(Boolean.FALSE);
                composer.f0(objL);
            }
            de3 remeasureState = (de3) objL;
            Object obj3 = composer.L();
            if (obj3 == empty) {
                obj3 = new androidx.constraintlayout.compose.a(measurer);
                composer.f0(obj3);
            }
            androidx.constraintlayout.compose.a constraintSetRef = (androidx.constraintlayout.compose.a) obj3;
            Object objL2 = composer.L();
            if (objL2 == empty) {
                // Starts with Unit.INSTANCE and policy lj0.d. The same object is passed to the
                // measure lambda and to the content lambda.
                objL2 = androidx.compose.runtime.f.f(Unit.INSTANCE, lj0.d);
                composer.f0(objL2);
            }
            de3 exception = (de3) objL2;
            // Unlike the single-use objects above, the measure policy is rebuilt when
            // composer.h(scope) or composer.d(257) reports true. The bitwise | makes sure both
            // calls run every time.
            boolean measurePolicy = composer.h(constraintLayoutScope) | composer.d(257);
            Object objL3 = composer.L();
            if (measurePolicy || objL3 == empty) {
                // The trailing 9 selects this lambda's variant. It captures the Unit state, the
                // scope, the constraint-set object and the boolean state.
                ConstraintMeasureLambda measureLambda = new ConstraintMeasureLambda(exception, constraintLayoutScope, constraintSetRef, remeasureState, 9);
                composer.f0(measureLambda);
                objL3 = measureLambda;
            }
            e43 measure = (e43) objL3;
            Object objL4 = composer.L();
            if (objL4 == empty) {
                // Built only when the stored value is empty, from the boolean state and the
                // constraint-set object.
                objL4 = new ProfileFragment$ProfileView$lambda$0$1$3$$inlined$ConstraintLayout$3(remeasureState, constraintSetRef);
                composer.f0(objL4);
            }
            Function0 reset = (Function0) objL4;
            boolean layout3Modifier = composer.h(constraintLayoutScope);
            Object objL5 = composer.L();
            if (layout3Modifier || objL5 == empty) {
                // Rebuilt when composer.h(constraintLayoutScope) is true. It is applied to
                // fillMaxSize2 through en4.a.
                objL5 = new ProfileFragment$ProfileView$lambda$0$1$3$$inlined$ConstraintLayout$4(constraintLayoutScope);
                composer.f0(objL5);
            }
            // The content lambda receives the Unit state, the measurer, the reset callback and
            // both captured objects, so the context and the fragment are used only inside it.
            androidx.compose.ui.layout.e.a(en4.a(fillMaxSize2, (Function1) objL5),
                    ComposeUtils.composableLambda(1200550679,
                    new ProfileFragment$ProfileView$lambda$0$1$3$$inlined$ConstraintLayout$5(exception, measurer,
                    reset, context, fragment), composer), measure, composer, 48);
            composer.p(false);
        } else {
            composer.R();
        }
        return Unit.INSTANCE;
    }

    /**
     * Lays out one row for each element of menuItems. Each row has a clickable element whose
     * content is an IndexedListLambda, followed by the element's title, which is clickable too. An
     * empty list produces no rows, but the method still returns Unit.INSTANCE.
     */
    private final Unit kind2SectionFixedSize(fy1 itemScope, xn0 composer, int changedFlags) {
        ArrayList menuItems = (ArrayList) this.capturedA;
        NewPreLoginActivity activity = (NewPreLoginActivity) this.capturedB;
        ol arrangement = tl.c;
        l84 empty = sn0.a;
        if (composer.O(changedFlags & 1, (changedFlags & 17) != 16)) {
            // The size is read once before the loop. Every get(index) below assumes the list still
            // holds at least that many elements.
            int size = menuItems.size();
            for (int index = 0; index < size; index++) {
                jy centerAlignment = ij1.o;
                float topPadding = a23.t(2131166067, composer);
                s93 modifierCompanion = s93.b;
                // Only the top padding is set in this modifier, and 13 is the mask passed with it.
                v93 modifierN0 = r21.n0(modifierCompanion, 0.0f, topPadding, 0.0f, 0.0f, 13);
                xk0 rowMeasurePolicy2 = vk0.a(arrangement, centerAlignment, composer, 48);
                int hashCodeValue = Long.hashCode(composer.T);
                ru3 localMap = composer.l();
                v93 modifierB = androidx.compose.ui.b.b(composer, modifierN0);
                Function0 lambdaFn = androidx.compose.ui.node.d.b;
                composer.Z();
                if (composer.S) {
                    composer.k(lambdaFn);
                } else {
                    composer.i0();
                }
                qu4.g(composer, rowMeasurePolicy2, androidx.compose.ui.node.d.f);
                qu4.g(composer, localMap, androidx.compose.ui.node.d.e);
                qu4.e(composer, Integer.valueOf(hashCodeValue), androidx.compose.ui.node.d.g);
                qu4.f(composer, androidx.compose.ui.node.d.h_2);
                qu4.g(composer, modifierB, androidx.compose.ui.node.d.d);
                // Each click action is rebuilt when the activity, the list or the index reports a
                // change. The final argument (0 here, 1 for the title) selects the action's
                // variant, so both actions capture the same three values.
                boolean changed = composer.h(activity) | composer.h(menuItems) | composer.d(index);
                Object objL = composer.L();
                if (changed || objL == empty) {
                    objL = new PreLoginMenuClickAction(activity, menuItems, index, 0);
                    composer.f0(objL);
                }
                androidx.compose.material3.e.a((Function0) objL, null, ah4.a, LocaleUtils.colorResource(2131099778, composer), 0L, null,
                        ComposeUtils.composableLambda(1362509459, new IndexedListLambda(index, 1, menuItems), composer), composer, 12582912);
                boolean changed2 = composer.h(activity) | composer.h(menuItems) | composer.d(index);
                Object objL2 = composer.L();
                if (changed2 || objL2 == empty) {
                    objL2 = new PreLoginMenuClickAction(activity, menuItems, index, 1);
                    composer.f0(objL2);
                }
                // The second action is attached through bj0.b to the title's modifier, which also
                // adds its own top padding.
                v93 modifierN02 = r21.n0(bj0.b(modifierCompanion, (Function0) objL2), 0.0f, a23.t(2131165549, composer), 0.0f, 0.0f, 13);
                // The cast fails with ClassCastException if an element is not a PreLoginMenu.
                String title = ((PreLoginMenu) menuItems.get(index)).getTitle();
                long titleColor = LocaleUtils.colorResource(2131099766, composer);
                lz1 fontFamily = a23.c(p43.a(2131296262));
                d85.b(title, modifierN02, titleColor, iu4.f(4294967296L, a23.t(2131165196, composer)), fontFamily, 0L, null, new d75(3),
                        0L, 0, false, 0, 0, null, composer, 0, 0, 260968);
                // Each pass ends with this call, which matches the row block opened at the start
                // of that pass.
                composer.p(true);
            }
        } else {
            composer.R();
        }
        return Unit.INSTANCE;
    }

    /**
     * Resolves a Typeface from the style's font family, weight, style and synthesis, and sets it
     * as a span over [spanStart, spanEnd) on the captured Spannable. A missing weight becomes
     * h02.e, a missing style becomes 0, and a missing synthesis becomes 65535.
     */
    private final Unit kind3JoinAfter(kx4 spanStyle, int spanStart, int spanEnd) {
        Spannable spannable = (Spannable) this.capturedA;
        kf3 holder = (kf3) this.capturedB;
        hz1 fontFamily = spanStyle.f;
        h02 styleWeight = spanStyle.c;
        h02 fontWeight = styleWeight == null ? h02.e : styleWeight;
        d02 fontStyle = spanStyle.d;
        int style = fontStyle != null ? fontStyle.a : 0;
        e02 fontSynthesis = spanStyle.e;
        int synthesis = fontSynthesis != null ? fontSynthesis.a : 65535;
        // The cache lives on the holder, and its field e is the resolver. Both casts fail if the
        // holder was built with other types.
        ie cache = (ie) holder.b_3;
        pf5 resolveResult = ((iz1) cache.e).b(fontFamily, fontWeight, style, synthesis);
        Typeface typeface;
        if (!(resolveResult instanceof of5)) {
            // Non-immutable results are tracked so later changes can be noticed.
            rr4 previousTracker = cache.j;
            // The new tracker is chained in front of the previous one and replaces it in cache.j,
            // so each non-of5 result adds one link. The typeface is read from tracker.b, not from
            // the result directly.
            rr4 tracker = new rr4(resolveResult, previousTracker);
            cache.j = tracker;
            typeface = (Typeface) tracker.b;
        } else {
            typeface = (Typeface) ((of5) resolveResult).a;
        }
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either boundary stays
        // outside the span. setSpan throws IndexOutOfBoundsException when the range falls outside
        // the text.
        spannable.setSpan(new kz1(typeface, 1), spanStart, spanEnd, 33);
        return Unit.INSTANCE;
    }
}
