/**
 * Keeps only the day argument, as first; the other four arguments are dropped.
 */
final class IntPair
{
	public int first;

    public IntPair(int _year, int _month, int _day, int _weekday, int _flag)
    {
		first = _day;
    }
}
