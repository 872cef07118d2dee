package unnamed;

/**
 * Forwards clear, selection and text events to the owner.
 */
public final class TextInputWatcher extends CarrierCodes {
    public final BankSelectListener owner;

    public TextInputWatcher(BankSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClear() {
        this.owner.clearSelection();
    }

    @Override
    public final void onItemSelected(SequencedValue value) {
        this.owner.selectItem(value);
    }

    /**
     * The text is converted to a String before forwarding, so it must not be null.
     */
    @Override
    public final void onTextChanged(int position, CharSequence text) {
        this.owner.updateText(position, text.toString());
    }
}
