/*
 * View model that creates and holds eight MutableStateHolder fields, all built when the model is
 * constructed. Each field is final, so the holders live exactly as long as the model, and any
 * change happens inside the holders rather than by replacing them.
 */
package unnamed;

public final class StateHolderModel extends BaseViewModel {
    public final MutableStateHolder first;
    public final MutableStateHolder second;
    public final MutableStateHolder third;
    public final MutableStateHolder fourth;
    public final MutableStateHolder fifth;
    public final MutableStateHolder sixth;
    public final MutableStateHolder seventh;
    public final MutableStateHolder eighth;

    public StateHolderModel() {
        this.first = new MutableStateHolder();
        this.second = new MutableStateHolder();
        new MutableStateHolder();
        new MutableStateHolder();
        this.third = new MutableStateHolder();
        this.fourth = new MutableStateHolder();
        this.fifth = new MutableStateHolder();
        this.sixth = new MutableStateHolder();
        this.seventh = new MutableStateHolder();
        this.eighth = new MutableStateHolder();
    }
}
