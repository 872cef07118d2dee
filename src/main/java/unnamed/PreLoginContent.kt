/*
 * Supplies composable content for the pre-login screen as a Function2 that takes a composer and
 * change flags, with one variant per kind. The variants nest. Kind 1 shows a dialog whose content
 * is kind 0, and kind 0 draws a progress indicator in the theme background colour around kind 5.
 * Kind 5 sets up the view model, observer and banner load, then renders the screen. Kinds 2 to 4
 * forward to the activity's button, language selector and menu renderers.
 */
package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.login.NewPreLoginActivity

class PreLoginContent(
    @JvmField val activity: NewPreLoginActivity,
    @JvmField val kind: Int,
) : Function2<UiComposer, Int, Unit?> {

    /**
     * The middle argument is dropped, so PreLoginContent(a, x, 3) behaves like PreLoginContent(a,
     * 3).
     */
    constructor(activity: NewPreLoginActivity, ignored: Int, kind: Int) : this(activity, kind)

    override fun invoke(composer: UiComposer, changed: Int): Unit? {
        when (kind) {
            0 -> {
                val int = NewPreLoginActivity.ZERO_VALUE
                // When shouldExecute returns false, skipToGroupEnd skips the group and nothing is
                // drawn. The arguments are changed and 1, plus whether changed and 3 differs from
                // 2; for example, changed = 2 gives (0, false).
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val theme = (composer.consume(ThemeLocals.LOCAL_THEME) as ThemeState).backgroundColor
                    // The indicator's content is a new kind 5 instance, created through
                    // ComposableLambdas.create with its own fixed key.
                    ProgressIndicator.render(
                        UiModifier.EMPTY,
                        null,
                        theme,
                        0L,
                        0f,
                        ComposableLambdas.create(2011475335, PreLoginContent(activity, 5), composer),
                        composer,
                        12582918,
                        122,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                val int = NewPreLoginActivity.ZERO_VALUE
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The dialog gets both boolean flags false and a kind 0 instance as content,
                    // so opening it also shows the progress indicator.
                    AlertDialog2.show(
                        false,
                        false,
                        ComposableLambdas.create(-944559102, PreLoginContent(activity, 0), composer),
                        composer,
                        384,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                val int = NewPreLoginActivity.ZERO_VALUE
                // Kinds 2 to 4 ignore the composer flags and always call the activity renderer
                // with AppUtils3.mixBits(1).
                val i = AppUtils3.mixBits(1)
                activity.renderButtons(i, composer)
            }

            3 -> {
                val int = NewPreLoginActivity.ZERO_VALUE
                val i = AppUtils3.mixBits(1)
                activity.renderLanguageSelector(i, composer)
            }

            4 -> {
                val int = NewPreLoginActivity.ZERO_VALUE
                val i = AppUtils3.mixBits(1)
                activity.renderMenu(i, composer)
            }

            else -> {
                val int = NewPreLoginActivity.ZERO_VALUE
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The loader uses the activity's store, factory and extras. The key is the
                    // DefaultKey prefix plus the class's qualified name, so each recomposition
                    // gets back the same ListenerHolder for this activity.
                    val provider = ViewModelLoader(
                        activity.viewModelStore,
                        activity.defaultViewModelProviderFactory,
                        activity.defaultViewModelCreationExtras,
                    )
                    val reference = ListenerHolder::class
                    val qualifiedName = reference.qualifiedName
                    // A class without a qualified name cannot be keyed, so
                    // Failures.illegalArgument is called and null is returned, skipping the rest
                    // of the pass.
                    if (qualifiedName == null) {
                        Failures.illegalArgument("Local and anonymous classes can not be ViewModels")
                        return null
                    }
                    val listenerHolder = provider.get(
                        reference,
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                    ) as ListenerHolder
                    activity.preLoginViewModel = listenerHolder
                    // The observer and the banner load are set up once per activity lifecycle.
                    if (!listenerHolder.listeners.hasObservers()) {
                    listenerHolder.listeners.observe(activity, FunctionWrapper(4, DispatchFunction1(activity, 19)))
                    // The banner load starts only if the network is available at that moment,
                    // after sessionState is set true. Without a network the observer is still
                    // registered, so later passes skip this whole block because hasObservers is
                    // then true.
                    if (AppUtils3.isNetworkAvailable(activity)) {
                        val viewModel = activity.preLoginViewModel
                        viewModel.sessionState.setValue(true)
                        MyYes4G.instance.getYesShopPreLoginBannerRepository().load(
                            NotificationParams(viewModel, 22),
                        )
                    }
                    }

                    // The repository getter's result is discarded. This line and the posted
                    // ScheduledTask(28) run on every executed pass, not only on the first one like
                    // the block above.
                    MyYes4G.instance.getAwsServerRepository()
                    TaskScheduler.post(ScheduledTask(28))
                    activity.renderScreen(
                        if (LocaleUtils.isV3Enabled()) {
                            R.drawable.td_v3_prelogin_mobile_background
                        } else if (LocaleUtils.isArabic()) {
                            R.drawable.td_prelogin_mobile_background_ar
                        } else if (LocaleUtils.isUrdu()) {
                            R.drawable.td_prelogin_mobile_background_ur
                        } else {
                            R.drawable.td_prelogin_mobile_background
                        },
                        composer,
                        0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Unit is returned on every path except the qualified-name failure above, which returns
        // null.
        return Unit
    }
}
