/*
 * Packs twenty cases into one function type, picked by the integer kind, so each preset instance
 * in the companion stands for one of them. Most kinds take an AnchorContext and copy the matching
 * entries of its anchorKey into its trackers: curr and next through bindForward, prev and last
 * through bindBackward. The remaining kinds cast or convert a single value. Each kind casts param
 * to its own expected type, so passing any other type throws ClassCastException.
 */
package unnamed

class PlanUpgradeAction(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(param: Any?): Any? = when (kind) {
        // Kinds 0, 2, 7, 9, 10 and 11 run these same two binds. Every AnchorContext branch returns
        // whatever its last bind call returns.
        0 -> { val vr  = param as AnchorContext; val c1 = vr.anchorKey;
               vr.currTracker.bindForward(c1.currEntry)
               vr.prevTracker.bindBackward(c1.prevEntry) }
        1 -> { val vr  = param as AnchorContext; val c1 = vr.anchorKey;
               vr.currTracker.bindForward(c1.currEntry)
               vr.lastTracker.bindBackward(c1.lastEntry)
               vr.nextTracker.bindForward(c1.nextEntry) }
        2 -> { val vr  = param as AnchorContext; val c1 = vr.anchorKey;
               vr.currTracker.bindForward(c1.currEntry)
               vr.prevTracker.bindBackward(c1.prevEntry) }
        // Kinds 3 and 8 are identical: d0 receives 50f, Color3.defaultColor and the result of the
        // same object's m0().
        3 -> { val vr  = param as ig1;
               vr.d0(50f, Color3.defaultColor, vr.m0()) }
        4 -> { val vr  = param as AnchorContext; val c1 = vr.anchorKey;
               vr.currTracker.bindForward(c1.currEntry)
               vr.nextTracker.bindForward(c1.nextEntry)
               vr.prevTracker.bindBackward(c1.prevEntry) }
        5 -> { val vr  = param as AnchorContext; val c1 = vr.anchorKey;
               vr.currTracker.bindForward(c1.currEntry)
               vr.nextTracker.bindForward(c1.nextEntry)
               vr.prevTracker.bindBackward(c1.prevEntry)
               vr.lastTracker.bindBackward(c1.lastEntry) }
        6 -> { val vr  = param as AnchorContext; val c1 = vr.anchorKey;
               vr.currTracker.bindForward(c1.currEntry)
               vr.nextTracker.bindForward(c1.nextEntry)
               vr.lastTracker.bindBackward(c1.lastEntry) }
        7 -> { val vr  = param as AnchorContext; val c1 = vr.anchorKey;
               vr.currTracker.bindForward(c1.currEntry)
               vr.prevTracker.bindBackward(c1.prevEntry) }
        8 -> { val vr  = param as ig1;
               vr.d0(50f, Color3.defaultColor, vr.m0()) }
        9 -> { val vr  = param as AnchorContext; val c1 = vr.anchorKey;
               vr.currTracker.bindForward(c1.currEntry)
               vr.prevTracker.bindBackward(c1.prevEntry) }
        10 -> { val vr  = param as AnchorContext; val c1 = vr.anchorKey;
               vr.currTracker.bindForward(c1.currEntry)
               vr.prevTracker.bindBackward(c1.prevEntry) }
        11 -> { val vr  = param as AnchorContext; val c1 = vr.anchorKey;
               vr.currTracker.bindForward(c1.currEntry)
               vr.prevTracker.bindBackward(c1.prevEntry) }
        12 -> { val vr  = param as AnchorContext; val c1 = vr.anchorKey;
               vr.currTracker.bindForward(c1.currEntry)
               vr.prevTracker.bindBackward(c1.prevEntry)
               vr.lastTracker.bindBackward(c1.lastEntry) }
        13 -> { val vr  = param as AnchorContext; val c1 = vr.anchorKey;
               vr.currTracker.bindForward(c1.currEntry)
               vr.prevTracker.bindBackward(c1.prevEntry)
               vr.lastTracker.bindBackward(c1.lastEntry)
               vr.nextTracker.bindForward(c1.nextEntry) }
        // Only checks that param is a Number and drops the converted value, so this kind always
        // returns null. Kind 16 below returns the converted value instead, e.g. 3.9 gives 3.
        14 -> { (param as Number).toInt(); null }
        15 -> { val vr  = param as AnchorContext; val c1 = vr.anchorKey;
               vr.currTracker.bindForward(c1.currEntry)
               vr.nextTracker.bindForward(c1.nextEntry)
               vr.prevTracker.bindBackward(c1.prevEntry) }
        16 -> { (param as Number).toInt() }
        // Binds the same trackers as kind 12, but binds prev and last before curr.
        17 -> { val vr = param as AnchorContext; val c1 = vr.anchorKey
               val d = vr.prevTracker
               d.bindBackward(c1.prevEntry)
               vr.lastTracker.bindBackward(c1.lastEntry)
               vr.currTracker.bindForward(c1.currEntry) }

        18 -> {
            // Only the Boolean false gives the default value. Any other value, true included, must
            // be an Int or the cast throws. For example, 5 is passed through toColorLong and then
            // wrapped.
            if (param == false) ColorValue(ColorValue.defaultValue)
            else ColorValue((param as Int).toColorLong())
        }

        else -> { param as qe2; null }
    }

    companion object {
        /**
         * One shared instance per kind from 0 to 19. The kind argument, not the field name,
         * decides the behaviour: for example, nullBinder is kind 19 and ends in the cast-only last
         * branch.
         */
        @JvmField val conversionBinderOne = PlanUpgradeAction(0)
        @JvmField val conversionBinderTwo = PlanUpgradeAction(1)
        @JvmField val conversionBinderThree = PlanUpgradeAction(2)
        @JvmField val deviceBinderOne = PlanUpgradeAction(3)
        @JvmField val conversionBinderFour = PlanUpgradeAction(4)
        @JvmField val conversionBinderFive = PlanUpgradeAction(5)
        @JvmField val conversionBinderSix = PlanUpgradeAction(6)
        @JvmField val conversionBinderSeven = PlanUpgradeAction(7)
        @JvmField val deviceBinderTwo = PlanUpgradeAction(8)
        @JvmField val conversionBinderEight = PlanUpgradeAction(9)
        @JvmField val conversionBinderNine = PlanUpgradeAction(10)
        @JvmField val conversionBinderTen = PlanUpgradeAction(11)
        @JvmField val conversionBinderEleven = PlanUpgradeAction(12)
        @JvmField val conversionBinderTwelve = PlanUpgradeAction(13)
        @JvmField val nullResultBinder = PlanUpgradeAction(14)
        @JvmField val conversionBinderThirteen = PlanUpgradeAction(15)
        @JvmField val intResultBinder = PlanUpgradeAction(16)
        @JvmField val conversionBinderFourteen = PlanUpgradeAction(17)
        @JvmField val boolToHolderBinder = PlanUpgradeAction(18)
        @JvmField val nullBinder = PlanUpgradeAction(19)
    }
}
