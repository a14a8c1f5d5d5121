/**
 * Holds a year, a month and a day; the weekday and flag arguments are not kept.
 */
final class HijriDate
{
	public int year;
	public int month;
	public int day;

    public HijriDate(int _year, int _month, int _day, int _weekday, int _flag)
    {
		year = _year;
		month = _month;
		day = _day;
    }
}
