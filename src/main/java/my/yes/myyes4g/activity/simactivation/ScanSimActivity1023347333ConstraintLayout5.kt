/*
 * Composable content for a constraint layout that stacks four elements: a header image, an intro
 * text, a second text and a trailing image. On each run that is not skipped, it resets the shared
 * ConstraintScope, creates refs and anchors each element's constraints to the ref created just
 * before it. The chain runs from header to intro to collapse text to expand image. Constraint
 * lambdas are cached in the composer and rebuilt only when their anchor ref changes.
 */
package my.yes.myyes4g.activity.simactivation

import unnamed.AccountTypeFormatter
import unnamed.ConstraintScope
import unnamed.ConstraintSetter
import unnamed.ContentScale
import unnamed.FontResources
import unnamed.IconDefaults
import unnamed.ModifierCompanion
import unnamed.ModifierDefaults
import unnamed.MutableState
import unnamed.PainterResolver
import unnamed.PlanUpgradeAction
import unnamed.ResourceUtils
import unnamed.Sentinels
import unnamed.StringResources
import unnamed.TextCompose
import unnamed.TextUnits
import unnamed.UiComposer

/**
 * The composer invokes it with a change mask; it writes `$state` and rebuilds the constraints held
 * in `$scope` on every run that is not skipped.
 */
class ScanSimActivity1023347333ConstraintLayout5(
  val `$state`: MutableState<Any?>,
  val `$scope`: ConstraintScope,
  val `$callback`: Function0<Unit>
) : Function2<UiComposer, Int, Unit> {
  override fun invoke(composer: UiComposer, changed: Int) {
    // Nothing changed and the composer may skip: jump over this group
    if ((changed and 3) == 2 && composer.isSkipping()) {
      // Skipping keeps the previous layout: no refs are created and `$state` is not written.
      composer.skipToGroupEnd()
    } else {
      `$state`.value = Unit
      val scope = `$scope`
      // The reset comes before createRefs, so the refs below are always made on a scope reset in
      // this same run.
      scope.reset()
      // Opens the group that endReplaceableGroup closes at the end of this branch; the two calls
      // must stay paired.
      composer.startReplaceableGroup(-928052620)
      // The refs are created in a fixed order: header, intro, collapse, expand. Each later element
      // anchors to the ref before it, so reordering these lines changes the layout.
      val refs = scope.createRefs().scope as ConstraintScope
      val headerRef = refs.createRef()
      val introRef = refs.createRef()
      val collapseRef = refs.createRef()
      val expandRef = refs.createRef()
      val headerPainter = PainterResolver.painter(2131231365, composer)
      // The header's constraints depend on no other ref, so they are stored once when the slot is
      // empty and reused on every later run.
      var headerConstraints = composer.rememberedValue()
      // Marker returned when nothing has been remembered yet
      val empty = Sentinels.empty
      if (headerConstraints === empty) {
        headerConstraints = PlanUpgradeAction.conversionBinderNine
        composer.updateRememberedValue(headerConstraints)
      }
      val modifier = ModifierCompanion.instance
      IconDefaults.image(
        headerPainter,
        "",
        ConstraintScope.constrain(modifier, headerRef, headerConstraints as Function1<Any?, Unit>),
        null,
        null,
        0.0f,
        composer,
        56,
        120
      )
      val introText = StringResources.string(2131888469, composer)
      // If headerRef differs from the last run, or nothing is cached yet, a new ConstraintSetter
      // anchored to headerRef replaces the cached one; otherwise the cached lambda is reused.
      val headerChanged = composer.changed(headerRef)
      var introConstraints = composer.rememberedValue()
      if (headerChanged || introConstraints === empty) {
        introConstraints = ConstraintSetter(headerRef, 7)
        composer.updateRememberedValue(introConstraints)
      }
      val introModifier = AccountTypeFormatter.withPaddingDefaults(
        ConstraintScope.constrain(modifier, introRef, introConstraints as Function1<Any?, Unit>),
        ResourceUtils.dimenInDp(2131165255, composer),
        0.0f,
        ResourceUtils.dimenInDp(2131165255, composer),
        0.0f,
        10
      )
      val introFont = ResourceUtils.fontFamily(FontResources.font(2131296256))
      val introSize = TextUnits.pack(4294967296L, ResourceUtils.dimenInDp(2131165232, composer))
      TextCompose.text(
        introText,
        introModifier,
        IconDefaults.color(2131099766, composer),
        introSize,
        introFont,
        0L,
        null,
        null,
        0L,
        0,
        false,
        0,
        0,
        null,
        composer,
        0,
        0,
        261992
      )
      val collapseText = StringResources.string(2131888287, composer)
      val introChanged = composer.changed(introRef)
      var collapseConstraints = composer.rememberedValue()
      // Follows the same rule as the intro: the lambda is rebuilt when introRef changes or the
      // slot is empty, so this text always follows the current intro ref.
      if (introChanged || collapseConstraints === empty) {
        collapseConstraints = ConstraintSetter(introRef, 8)
        composer.updateRememberedValue(collapseConstraints)
      }
      val constrained = ConstraintScope.constrain(modifier, collapseRef, collapseConstraints as Function1<Any?, Unit>)
      val start = ResourceUtils.dimenInDp(2131165255, composer)
      val end = ResourceUtils.dimenInDp(2131165255, composer)
      // Unlike the intro, all four sides get explicit padding here: start, end and bottom use
      // 2131165255 and top uses 2131165793.
      val collapseModifier = AccountTypeFormatter.withPadding(
        constrained,
        start,
        ResourceUtils.dimenInDp(2131165793, composer),
        end,
        ResourceUtils.dimenInDp(2131165255, composer)
      )
      val collapseFont = ResourceUtils.fontFamily(FontResources.font(2131296260))
      val collapseSize = TextUnits.pack(4294967296L, ResourceUtils.dimenInDp(2131165220, composer))
      TextCompose.text(
        collapseText,
        collapseModifier,
        IconDefaults.color(2131099771, composer),
        collapseSize,
        collapseFont,
        0L,
        null,
        null,
        0L,
        0,
        false,
        0,
        0,
        null,
        composer,
        0,
        0,
        261992
      )
      val expandPainter = PainterResolver.painter(2131231366, composer)
      // The expand image starts from ModifierDefaults.fill instead of the plain companion modifier
      // used by the other elements.
      val expandBase = ModifierDefaults.fill(ModifierDefaults.element)
      val collapseChanged = composer.changed(collapseRef)
      var expandConstraints = composer.rememberedValue()
      // This step closes the chain: the lambda is rebuilt when collapseRef changes or the slot is
      // empty, and no element anchors to expandRef.
      if (collapseChanged || expandConstraints === empty) {
        expandConstraints = ConstraintSetter(collapseRef, 9)
        composer.updateRememberedValue(expandConstraints)
      }
      IconDefaults.image(
        expandPainter,
        "",
        ConstraintScope.constrain(expandBase, expandRef, expandConstraints as Function1<Any?, Unit>),
        null,
        ContentScale.standard,
        0.0f,
        composer,
        24632,
        104
      )
      composer.endReplaceableGroup(false)
    }
  }
}
