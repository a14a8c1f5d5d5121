/**
 * Holds three ints; the constructor's fourth, long argument is not kept.
 */
final class IntTriple
{


	public int first;
	public int second;
	public int third;

    public IntTriple(int _first, int _second, int _third,long _fourth)
    {
		first = _first;
		second = _second;
		third = _third;
    }
}
