/**
 * Holds sunrise, transit, sunset, declination and a polar flag; the right-ascension and
 * Julian-date arguments are not kept.
 */
final class SunData
{
	public long sunrise;
	public long transit;
	public long sunset;
	public long declination;
	public int polarFlag;

    public SunData(long _sunrise, long _transit, long _sunset, long _rightAscension, long _declination, int _polarFlag, long _julianDate)
    {
		sunrise = _sunrise;
		transit = _transit;
		sunset = _sunset;
		declination = _declination;
		polarFlag = _polarFlag;
    }
}
