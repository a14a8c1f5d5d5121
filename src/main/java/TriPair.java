/**
 * Holds two long values, first and second, which the constructor sets.
 */
final class TriPair
{
	public long first;
	public long second;

    public TriPair(long _first, long _second)
    {
		first = _first;
		second = _second;
    }
}
