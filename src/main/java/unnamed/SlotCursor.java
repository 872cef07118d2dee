package unnamed;

public final class SlotCursor
{
    public Cancellable item;
    public int index;
    public boolean selected;
    public int priority;
    public float weight;

    // Index just after the last item, or just before the first one.
    public static int adjacentIndex(PagerMeasureResult data, boolean next)
    {
        if (next)
        {
            return ((MeasuredPage) CollectionUtils.last(data.items)).index + 1;
        }
        else
        {
            return ((MeasuredPage) CollectionUtils.first(data.items)).index - 1;
        }
    }
}
