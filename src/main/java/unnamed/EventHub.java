/*
 * View model holding separate observable holders for banner, click, dismiss, error, loading,
 * navigation, refresh and retry events, so each kind is observed on its own stream; all are
 * created once with the view model.
 */
package unnamed;

public final class EventHub extends BaseViewModel {
   public final MutableStateHolder bannerEvents = new MutableStateHolder();
   public final MutableStateHolder clickEvents;
   public final MutableStateHolder dismissEvents = new MutableStateHolder();
   public final MutableStateHolder errorEvents = new MutableStateHolder();
   public final MutableStateHolder loadingEvents = new MutableStateHolder();
   public final MutableStateHolder navigationEvents = new MutableStateHolder();
   public final MutableStateHolder refreshEvents;
   public final MutableStateHolder retryEvents = new MutableStateHolder();

   public EventHub() {
      new MutableStateHolder();
      this.refreshEvents = new MutableStateHolder();
      new MutableStateHolder();
      this.clickEvents = new MutableStateHolder();
   }
}
