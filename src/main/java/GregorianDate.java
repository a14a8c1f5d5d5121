/**
 * Holds a year, a month and a day as public fields, with no range checks.
 */
final class GregorianDate
{
	public int year;
	public int month;
	public int day;

    public GregorianDate(int _year, int _month, int _day)
    {
		year = _year;
		month = _month;
		day = _day;
    }
}
