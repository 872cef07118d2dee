/*
 * Composable content for a constraint layout with a header image and two texts chained below it.
 * On each run that is not skipped, it resets the shared ConstraintScope and creates refs. The
 * intro text is constrained against the header ref, and the second text against the intro ref.
 * Constraint lambdas are cached in the composer and replaced only when their anchor ref changes.
 */
package my.yes.myyes4g.activity.simactivation

import unnamed.AccountTypeFormatter
import unnamed.ConstraintScope
import unnamed.ConstraintSetter
import unnamed.FontResources
import unnamed.IconDefaults
import unnamed.ModifierCompanion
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
 * The composer invokes it with a change mask; on every run that is not skipped, it writes `$state`
 * and rebuilds the constraints held in `$scope`.
 */
class ScanSimActivity405280947ConstraintLayout5(
  val `$state`: MutableState<Any?>,
  val `$scope`: ConstraintScope,
  val `$callback`: Function0<Unit>
) : Function2<UiComposer, Int, Unit> {
  override fun invoke(composer: UiComposer, changed: Int) {
    // Nothing changed and the composer may skip: jump over this group
    if ((changed and 3) == 2 && composer.isSkipping()) {
      // A skipped run leaves the last layout untouched: no refs are created and `$state` is not
      // written.
      composer.skipToGroupEnd()
    } else {
      `$state`.value = Unit
      val scope = `$scope`
      // The reset runs before createRefs, so this run's refs are always created on a scope reset
      // in the same run.
      scope.reset()
      // The matching endReplaceableGroup sits at the end of this branch; the two calls must stay
      // paired.
      composer.startReplaceableGroup(840891540)
      // Refs are taken in creation order, and each text anchors to the ref created just before it,
      // so the order of these lines decides the chain.
      val refs = scope.createRefs().scope as ConstraintScope
      val headerRef = refs.createRef()
      val introRef = refs.createRef()
      val collapseRef = refs.createRef()
      refs.createRef()
      val headerPainter = PainterResolver.painter(2131231221, composer)
      // The header constraints depend on no ref, so they are cached once when the slot is empty
      // and reused on every later run.
      var headerConstraints = composer.rememberedValue()
      // Marker returned when nothing has been remembered yet
      val empty = Sentinels.empty
      if (headerConstraints === empty) {
        headerConstraints = PlanUpgradeAction.conversionBinderEight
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
      val introText = StringResources.string(2131887875, composer)
      // If headerRef changed since the last run, or no lambda is cached, a new ConstraintSetter
      // anchored to headerRef replaces the cached one.
      val headerChanged = composer.changed(headerRef)
      var introConstraints = composer.rememberedValue()
      if (headerChanged || introConstraints === empty) {
        introConstraints = ConstraintSetter(headerRef, 5)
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
      val collapseText = StringResources.string(2131887879, composer)
      val introChanged = composer.changed(introRef)
      var collapseConstraints = composer.rememberedValue()
      // Rebuilt on a change of introRef or an empty slot, so the second text stays constrained
      // against the current intro ref.
      if (introChanged || collapseConstraints === empty) {
        collapseConstraints = ConstraintSetter(introRef, 6)
        composer.updateRememberedValue(collapseConstraints)
      }
      val constrained = ConstraintScope.constrain(modifier, collapseRef, collapseConstraints as Function1<Any?, Unit>)
      val start = ResourceUtils.dimenInDp(2131165255, composer)
      val end = ResourceUtils.dimenInDp(2131165255, composer)
      // Start and end share dimension 2131165255, top uses 2131165793, and bottom is 0.
      val collapseModifier = AccountTypeFormatter.withPaddingDefaults(
        constrained,
        start,
        ResourceUtils.dimenInDp(2131165793, composer),
        end,
        0.0f,
        8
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
      // Closes the group opened before createRefs; it is reached only on the branch that opened
      // it.
      composer.endReplaceableGroup(false)
    }
  }
}
