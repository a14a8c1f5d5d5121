/**
 * Computes the six daily prayer times and the Hijri date for a Gregorian date and a location, with
 * every real value held as a fixed-point long handled through FixedMath. The constructor picks
 * Fajr and Isha angles for a method and normalises the date. It converts the date to Hijri with
 * julianDayToHijri, which makes a mean-length estimate and corrects it against the
 * islamicMonthBits table through hijriToJulianDay. It then calls computeSunPosition for transit,
 * sunrise, sunset and declination, and derives each prayer from an hour angle; near the poles or
 * on nearly all-light or all-dark days it recomputes at a cutoff latitude and uses night fractions
 * from computeSunTimes. The static inputs and intermediates arrays are shared by all instances and
 * overwritten by each construction, and results end up in the hours, minutes, day, month and year
 * fields.
 */
public final class PrayerTimes
{
	/**
	 * Clock times in 24-hour form, index 0 to 5 for Fajr, Sunrise, Dhuhr, Asr, Maghrib and Isha
	 * (intermediates 1 to 6); they stay zero if the constructor returns early or throws before
	 * filling them.
	 */
	int[] hours = new int[6];
	int[] minutes = new int[6];
	/**
	 * Hijri date of the given Gregorian date, set by the constructor.
	 */
	int day, month, year;

	// Intermediate prayer times in hours (recomputed for every new date/location)
	private static long[] intermediates = new long[14];
	/**
	 * Calculation inputs indexed as listed in the constructor; like intermediates it is static, so
	 * each construction overwrites the values the previous one left.
	 */
	private static long[] inputs = new long[12];

	private static final long radiansPerDegree = FixedMath.divide(FixedMath.PI, FixedMath.fromInt(180L)); // Degrees to radians (pi/180)
	private static final long hoursPerRadian = FixedMath.divide(FixedMath.fromInt(12L), FixedMath.PI); // Radians to hours (12/pi)
	/**
	 * Mean equatorial radius in km, multiplied by 1000 for the horizon-dip ratio R/(R+h).
	 */
	private static final long earthRadiusKm = FixedMath.parseFixed("6378.1");

	// One entry per Hijri year from 1420: the upper bits hold a day offset, each lower bit a month length (1 = 30 days, 0 = 29 days)
	private static final int[] islamicMonthBits = new int[] { 19410, 19396, 19337, 19093, 13613, 13741, 15210, 18132, 19913, 19858, 19110, 18774, 12974, 13677, 13162, 15189, 19114, 14669, 13469, 14685, 12986, 13749, 17834, 15701, 19098, 14638, 12910, 13661, 15066, 18132, 18085 };
	/**
	 * Index 0 and 13 let the rollover code step to month 0 or 13 and read a length before the
	 * month is wrapped; February holds 28 and isLeapYear adds the leap day.
	 */
	private static final short[] daysInMonth = new short[] { 31, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31, 31 }; // Days of each month in a normal year, with December before January and January after December
	private static final long kaabaLatitude = FixedMath.parseFixed("21.4256"); // Coordinates of the Kaaba
	private static final long kaabaLongitude = FixedMath.parseFixed("39.8378");

	static
	{
		FixedMath.multiply(kaabaLatitude, radiansPerDegree);
		FixedMath.multiply(kaabaLongitude, radiansPerDegree);
	}

	private static long ummAlQuraIshaDelay = FixedMath.parseFixed("1.5"); // Isha delay in hours after sunset for method 4
	private static long timeOffset = FixedMath.parseFixed("0.016388"); // Offset in hours added to the computed times
	/**
	 * Fixed-point 0.5, used for half-day shifts in Julian day conversions, for halving angles and
	 * for the π/2 case of the right ascension.
	 */
	private static long halfValue = FixedMath.parseFixed("0.5");

	/**
	 * Constants of the Julian day to Gregorian calendar conversion in julianDayToHijri and of the
	 * calendar to Julian day conversion in gregorianToJulianDay.
	 */
	private static long julianEpochOffset = FixedMath.parseFixed("1867216.25");
	private static long daysPerCentury = FixedMath.parseFixed("36524.25");
	private static long yearOffset = FixedMath.parseFixed("122.1");
	private static long daysPerJulianYear = FixedMath.parseFixed("365.25");
	private static long monthCoefficient = FixedMath.parseFixed("30.6001");
	private static long jdOffset = FixedMath.parseFixed("1524.5");

	private static long lunarYearDays = FixedMath.parseFixed("354.367068"); // The number of days in a Islamic year
	private static long synodicMonth = FixedMath.parseFixed("29.530589"); // The number of days in an average Islamic synodic month
	/**
	 * Used as a constant for the declination and right ascension, while the time-dependent
	 * meanObliquityOfEcliptic feeds only the equation of time.
	 */
	private static long obliquity = FixedMath.parseFixed("23.441884"); // Earth's tilt angle
	private static long degreeToRadian = FixedMath.parseFixed("0.017453292"); // Base conversion factor (degrees to radians)

	private static long epsilon = FixedMath.parseFixed("0.00001"); // Convergence limit for Kepler's equation

	/**
	 * Polynomial coefficients in Julian centuries for the sun's mean longitude in degrees;
	 * sunAnomaly and sunAnomalyRate below do the same for the mean anomaly.
	 */
	private static long sunMeanLongitude = FixedMath.parseFixed("279.6966778");
	private static long sunMeanAnomalyRate = FixedMath.parseFixed("36000.76892");

	static
	{
		FixedMath.parseFixed("0.005");
		FixedMath.parseFixed("0.2");
		FixedMath.parseFixed("0.02");
	}

	private static long quarterValue = FixedMath.parseFixed("0.25");
	/**
	 * Horizon altitudes in degrees; refractionAltitude drives sunrise and sunset in
	 * computeSunPosition, sunriseAltitude the horizon-dip correction.
	 */
	private static long sunriseAltitude = FixedMath.parseFixed("-0.83333");
	private static long refractionAltitude = FixedMath.parseFixed("-0.833333");
	/**
	 * Together with maxLatitude it sets the limit on an hour-angle ratio beyond which
	 * high-latitude Fajr and Isha fall back to night fractions.
	 */
	private static long maxDelta = FixedMath.parseFixed("0.45");
	private static long eccentricityQuad = FixedMath.parseFixed("0.0003025");
	private static long sunAnomaly = FixedMath.parseFixed("358.47583");
	private static long sunAnomalyRate = FixedMath.parseFixed("35999.04975");
	private static long anomalyCorrection = FixedMath.parseFixed("0.00015");
	/**
	 * Eccentricity e = 0.01675104 - 0.0000418 T - 0.000000126 T²; the mean obliquity follows the
	 * same pattern with meanObliquity, obliquityRate, nutationCoefA and nutationCoefB.
	 */
	private static long earthEccentricity = FixedMath.parseFixed("0.01675104");
	private static long eccentricityCubed = FixedMath.parseFixed("0.0000033");
	/**
	 * Latitude limit in radians compared with the absolute latitude; below it Fajr and Isha come
	 * straight from their hour angles.
	 */
	private static long highLatitude = FixedMath.parseFixed("0.83776");
	private static long obliquityCorrection1 = FixedMath.parseFixed("0.0000418");
	private static long obliquityCorrection2 = FixedMath.parseFixed("0.000000126");
	private static long meanObliquity = FixedMath.parseFixed("23.452294");
	private static long obliquityRate = FixedMath.parseFixed("0.0130125");
	private static long nutationCoefA = FixedMath.parseFixed("0.00000164");
	private static long nutationCoefB = FixedMath.parseFixed("0.000000503");
	/**
	 * Latitude limit in radians for the horizon-dip correction.
	 */
	private static long latitudeLimit = FixedMath.parseFixed("0.79");
	private static long maxLatitude = FixedMath.parseFixed("1.3369");

	public PrayerTimes()
	{
	}

	/**
	 * Delivers results by side effect: on success hours, minutes and the Hijri day, month and year
	 * are set; an unknown method returns with all of them zero, and any exception is printed and
	 * swallowed. daylightsavingsCorrection of 1 adds one hour to the zone, while daylightsavings
	 * is stored in inputs[8], the Asr shadow factor.
	 */
	public PrayerTimes(long lat, long lon, long timezone, int daylightsavings, int method, long customFajrAngle, long customIshaAngle, long customMinutesAfterIsha, int year, int month, int day, int daylightsavingsCorrection, PrayerCanvas display)
	{
		try
		{
			// Adjust timezone for DST if necessary
			long adjustedTimezone = timezone;
			// Only exactly 1 shifts the zone; any other value leaves it as given.
			if (daylightsavingsCorrection == 1)
			{
				adjustedTimezone = FixedMath.add(timezone, FixedMath.fromInt(1L));
			}

			// Fajr and Isha angles of the calculation method
			switch(method)
			{
				// Each case sets the Fajr angle inputs[6], the Isha angle inputs[7] and the Isha
				// delay inputs[10]; a zero Isha angle later switches Isha to Maghrib plus that
				// delay.
				case 1:
					inputs[6] = DegreeValue.toRadians(18L); // Fajr angle
					inputs[7] = DegreeValue.toRadians(17L); // Isha angle
					inputs[10] = 0L;
					break;

				case 2:
					inputs[6] = DegreeValue.parseRadians("19.5"); // Fajr angle
					inputs[7] = DegreeValue.parseRadians("17.5"); // Isha angle
					inputs[10] = 0L;
					break;

				case 3:
					inputs[6] = DegreeValue.toRadians(18L); // Fajr angle
					inputs[7] = DegreeValue.toRadians(18L); // Isha angle
					inputs[10] = 0L;
					break;

				case 4:
					inputs[6] = DegreeValue.toRadians(19L); // Fajr angle
					inputs[7] = 0L;
					// Isha for this method is Maghrib plus 1.5 hours.
					inputs[10] = ummAlQuraIshaDelay;
					break;

				case 5:
					inputs[6] = DegreeValue.toRadians(15L); // Fajr angle
					inputs[7] = DegreeValue.toRadians(15L); // Isha angle
					inputs[10] = 0L;
					break;

				case 6: //Custom angles
					// Custom angles arrive as fixed-point degrees and reach radians through their
					// decimal string.
					inputs[6] = DegreeValue.parseRadians(FixedMath.toDecimalString(customFajrAngle));
					inputs[7] = DegreeValue.parseRadians(FixedMath.toDecimalString(customIshaAngle));
					inputs[10] = 0L;
					break;

				case 7: //Custom Fajr angle, Isha a fixed time after sunset
					// Minutes to hours, e.g. 90 minutes gives 1.5, later added to Maghrib for
					// Isha.
					long customMinutesAfterIshaDecimal = FixedMath.divide(customMinutesAfterIsha, FixedMath.fromInt(60L));
					inputs[6] = DegreeValue.parseRadians(FixedMath.toDecimalString(customFajrAngle));
					inputs[7] = 0L;
					inputs[10] = customMinutesAfterIshaDecimal;
					break;

				default: // Unidentified method
					// Leaves every result field at zero.
					return;
			}

			// Date adjustment for days and months whose value is zero or below acceptable ranges (e.g., involved in arithmetic)
			int dayNumber = day;
			int monthNumber = month;
			int yearNumber = year;
			// Rolls month 0 or below into the previous year, so month 0 of 2024 becomes month 12
			// of 2023.
			if (monthNumber <= 0)
			{
				monthNumber = monthNumber + 12;
				yearNumber = yearNumber - 1;
			}
			// Day 0 or below counts back from the end of the previous month, e.g. day 0, month 3,
			// 2024 gives month 2 and day 28 + 0 + 1 = 29; from January it reads index 0 (31 days)
			// and then wraps to December of the previous year.
			if (dayNumber <= 0)
			{
				monthNumber = monthNumber - 1;
				dayNumber = daysInMonth[monthNumber] + dayNumber;
				if (monthNumber == 2)
				{
					dayNumber = dayNumber + isLeapYear(yearNumber);
				}
				if (monthNumber <= 0)
				{
					monthNumber = monthNumber + 12;
					yearNumber = yearNumber - 1;
				}
			}
			// Month 13 becomes January of the next year; each of these steps corrects one overflow
			// only.
			if (monthNumber > 12)
			{
				monthNumber = monthNumber - 12;
				yearNumber = yearNumber + 1;
			}

			int numberOfDays;
			if (monthNumber == 2)
			{
				numberOfDays = daysInMonth[monthNumber] + isLeapYear(yearNumber);
			}
			else
			{
				numberOfDays = daysInMonth[monthNumber];
			}

			// A day past the month's end moves into the next month, with a second step only when
			// that month is February: 60 January 2023 gives 29 February, then 1 March, since 2023
			// has 28 days there.
			if (dayNumber > numberOfDays) // Days exceeding acceptable ranges
			{
				dayNumber = dayNumber - numberOfDays;
				monthNumber++;

				if (monthNumber == 2)
				{
					numberOfDays = daysInMonth[monthNumber] + isLeapYear(yearNumber);
					if (dayNumber > numberOfDays)
					{
						dayNumber = dayNumber - numberOfDays;
						monthNumber++;
					}
				}

				if (monthNumber > 12) // Months exceeding acceptable ranges
				{
					monthNumber = monthNumber - 12;
					yearNumber++;
				}
			}

			// Normalized Gregorian date
			GregorianDate dateGeneratorG = new GregorianDate(yearNumber, monthNumber, dayNumber);
			yearNumber = dateGeneratorG.year;
			monthNumber = dateGeneratorG.month;
			dayNumber = dateGeneratorG.day;

			// Convert to Hijri dates
			HijriDate dateGeneratorH = julianDayToHijri(yearNumber, monthNumber, dayNumber);
			int hijriYear = dateGeneratorH.year;
			int hijriMonth = dateGeneratorH.month;
			int hijriDay = dateGeneratorH.day;

			// Keep the Hijri month within 1..12
			if (hijriMonth < 0)
			{
				hijriMonth = 1;
			}
			// Month 0 maps to 12, a negative month to 1 and anything above 12 to 12.
			if (hijriMonth == 0)
			{
				hijriMonth = 12;
			}
			if(hijriMonth > 12)
			{
				hijriMonth = 12;
			}

			this.day = hijriDay;
			this.month = hijriMonth;
			this.year = hijriYear;

			// Calculate prayer times
			// intermediates: [1] Fajr, [2] Sunrise, [3] Dhuhr, [4] Asr, [5] Maghrib, [6] Isha,
			// [7] and [8] second Fajr and Isha values, [9] time for the angle in inputs[11]
			for(int i = 0; i < 12; i++)
			{
				// Clears entries 0 to 11 so values from the previous construction do not carry
				// over.
				intermediates[i] = 0L;
			}

			// inputs: [0] offset added to the times, [1] longitude, [2] latitude, [3] and [4] heights for the horizon dip,
			// [5] time zone, [6] Fajr angle, [7] Isha angle, [8] Asr shadow factor, [9] cutoff latitude,
			// [10] Isha delay after sunset, [11] extra angle
			inputs[0] = timeOffset;
			// Longitude and latitude become radians through their decimal strings.
			inputs[1] = DegreeValue.parseRadians(FixedMath.toDecimalString(lon));
			inputs[2] = DegreeValue.parseRadians(FixedMath.toDecimalString(lat));
			// Heights of zero; the horizon-dip block below runs only when either of these is
			// nonzero.
			inputs[3] = FixedMath.fromInt(0L);
			inputs[4] = FixedMath.fromInt(0L);
			inputs[5] = adjustedTimezone;
			inputs[8] = FixedMath.fromInt(daylightsavings);
			// Cutoff latitude used when the real one has no usable sunrise and sunset; its sign is
			// taken from the real latitude.
			inputs[9] = DegreeValue.toRadians(45L); // Latitude cutoff
			// Extra altitude of 4.2° whose morning time goes to intermediates[9].
			inputs[11] = DegreeValue.parseRadians("4.2");

			long[] passInputs = inputs;
			// Aliases, not copies: writes through passPrayers fill intermediates, which the
			// formatting loop reads.
			long[] passPrayers = intermediates;
			int currentYear = yearNumber;
			int currentMonth = monthNumber;
			int currentDay = dayNumber;
			int solarFlag = 0;
			long declinationOverride = 0L;
			long asrOffsetForIsha = 0L;

			// Longitude and zone are passed negated, so transit becomes 12 - equation of time +
			// zone - longitude·12/π; e.g. 45° east (π/4) in zone +3 gives 12 - E + 3 - 3 = 12 - E
			// hours.
			SunData coords = computeSunPosition(currentYear, currentMonth, currentDay, -passInputs[1], passInputs[2], -passInputs[5]);
			long sunriseTime = coords.sunrise;
			long dhuhrRiseTime = coords.transit;
			long sunsetTime = coords.sunset;
			long sunDeclinationRadians = coords.declination;
			int polarFlag = coords.polarFlag;
			// sin δ sin φ and cos δ cos φ, the terms of cos H = (sin h - sin δ sin φ)/(cos δ cos
			// φ) that every hour angle below uses.
			long cosDeclinationSinLatitude = FixedMath.multiply(FixedMath.sin(sunDeclinationRadians), FixedMath.sin(passInputs[2]));
			long cosDeclinationCosLatitude = FixedMath.multiply(FixedMath.cos(sunDeclinationRadians), FixedMath.cos(passInputs[2]));
			long noonTime = dhuhrRiseTime;
			long sunsetHeightCorrection = 0L;
			long sunriseHeightCorrection = 0L;

			// Horizon dip for the heights in inputs[3] and inputs[4]
			if (polarFlag == 0 && FixedMath.abs(passInputs[2]) < latitudeLimit && (passInputs[4] != 0L || passInputs[3] != 0L))
			{
				// Hour angle at the standard -0.83333° altitude, the reference the dipped horizons
				// are measured against.
				long horizonAltitude = FixedMath.multiply(sunriseAltitude, radiansPerDegree);
				long horizonRatio = FixedMath.divide(FixedMath.subtract(FixedMath.sin(horizonAltitude), cosDeclinationSinLatitude), cosDeclinationCosLatitude);
				long horizonHourAngle = FixedMath.acos(horizonRatio);
				long earthRadiusMeters = FixedMath.multiply(earthRadiusKm, FixedMath.fromInt(1000L));

				// Sunset altitude lowered by π/2 - sqrt(R/(R+h)) for height inputs[3]; the
				// difference of the two hour angles in hours is added to Maghrib and Isha.
				long sunsetAltitude = FixedMath.add(FixedMath.multiply(sunriseAltitude, radiansPerDegree), FixedMath.subtract(FixedMath.multiply(halfValue, FixedMath.PI), FixedMath.sqrt(FixedMath.divide(earthRadiusMeters, FixedMath.add(earthRadiusMeters, passInputs[3])))));
				long sunsetRatio = FixedMath.divide(FixedMath.subtract(FixedMath.sin(sunsetAltitude), cosDeclinationSinLatitude), cosDeclinationCosLatitude);
				sunsetHeightCorrection = FixedMath.multiply(FixedMath.subtract(horizonHourAngle, FixedMath.acos(sunsetRatio)), hoursPerRadian);

				// Same for sunrise with height inputs[4]; its correction is subtracted from
				// Sunrise, Fajr and the time in intermediates[9].
				long sunriseDipAltitude = FixedMath.add(FixedMath.multiply(sunriseAltitude, radiansPerDegree), FixedMath.subtract(FixedMath.multiply(halfValue, FixedMath.PI), FixedMath.sqrt(FixedMath.divide(earthRadiusMeters, FixedMath.add(earthRadiusMeters, passInputs[4])))));
				long sunriseRatio = FixedMath.divide(FixedMath.subtract(FixedMath.sin(sunriseDipAltitude), cosDeclinationSinLatitude), cosDeclinationCosLatitude);
				sunriseHeightCorrection = FixedMath.multiply(FixedMath.subtract(horizonHourAngle, FixedMath.acos(sunriseRatio)), hoursPerRadian);
			}

			// Without a normal sunrise and sunset, calculate at the cutoff latitude instead
			long dayLength = FixedMath.subtract(sunsetTime, sunriseTime);
			// No normal day: a polar flag, or a sunrise-to-sunset span of at most 1 or at least 23
			// hours, e.g. sunrise 0.3 and sunset 23.6.
			if (polarFlag != 0 || FixedMath.abs(dayLength) <= FixedMath.fromInt(1L) || FixedMath.abs(dayLength) >= FixedMath.fromInt(23L))
			{
				solarFlag = 1;
				if (passInputs[2] < 0L)
				{
					// The cutoff keeps the hemisphere, e.g. latitude -60° is calculated at -45°.
					declinationOverride = -FixedMath.abs(passInputs[9]);
				}
				else
				{
					declinationOverride = FixedMath.abs(passInputs[9]);
				}
				// Sunrise, sunset, transit and declination are replaced by those at the cutoff
				// latitude, and solarFlag makes Asr use the cutoff too.
				coords = computeSunPosition(currentYear, currentMonth, currentDay, -passInputs[1], declinationOverride, -passInputs[5]);
				sunriseTime = coords.sunrise;
				long cutoffTransit = coords.transit;
				sunsetTime = coords.sunset;
				sunDeclinationRadians = coords.declination;
				polarFlag = coords.polarFlag;
				noonTime = cutoffTransit;
				cosDeclinationSinLatitude = FixedMath.multiply(FixedMath.sin(sunDeclinationRadians), FixedMath.sin(declinationOverride));
				cosDeclinationCosLatitude = FixedMath.multiply(FixedMath.cos(sunDeclinationRadians), FixedMath.cos(declinationOverride));
			}

			// Wraps a negative transit, e.g. -0.5 becomes 23.5; sunrise and sunset get no such
			// wrap.
			if (noonTime < 0L)
			{
				noonTime = FixedMath.add(noonTime, FixedMath.fromInt(24L));
			}
			// Sunrise gets no inputs[0] offset, unlike the other prayers.
			passPrayers[2] = FixedMath.subtract(sunriseTime, sunriseHeightCorrection);
			passPrayers[3] = FixedMath.add(noonTime, passInputs[0]);
			passPrayers[5] = FixedMath.add(FixedMath.add(sunsetTime, sunsetHeightCorrection), passInputs[0]);

			// Asr: shadow factor plus the noon shadow
			long shadowFactor;
			if (solarFlag != 0)
			{
				// Shadow length at Asr is the factor inputs[8] plus the noon shadow tan|δ - φ|;
				// e.g. factor 1 with δ = φ gives altitude atan(1/1) = 45°.
				shadowFactor = FixedMath.add(passInputs[8], FixedMath.tan(FixedMath.abs(FixedMath.subtract(sunDeclinationRadians, declinationOverride))));
			}
			else
			{
				shadowFactor = FixedMath.add(passInputs[8], FixedMath.tan(FixedMath.abs(FixedMath.subtract(sunDeclinationRadians, passInputs[2]))));
			}
			long shadowRatioRadians = FixedMath.atan(FixedMath.divide(FixedMath.fromInt(1L), shadowFactor));
			long sunMeridianAngle = FixedMath.divide(FixedMath.subtract(FixedMath.sin(shadowRatioRadians), cosDeclinationSinLatitude), cosDeclinationCosLatitude);
			long meridianComplementAngle;
			// A ratio outside -1..1 means the sun never reaches the Asr altitude, so Asr is put
			// 3.5 hours after noon.
			if (FixedMath.abs(sunMeridianAngle) > FixedMath.fromInt(1L))
			{
				meridianComplementAngle = FixedMath.parseFixed("3.5");
			}
			else
			{
				meridianComplementAngle = FixedMath.multiply(FixedMath.acos(sunMeridianAngle), hoursPerRadian);
			}
			passPrayers[4] = FixedMath.add(FixedMath.add(noonTime, meridianComplementAngle), passInputs[0]);

			// Fajr
			long fajrAltitude = -passInputs[6];
			// Fajr altitude is the negated angle; its hour angle is subtracted from noon.
			long fajrRatio = FixedMath.divide(FixedMath.subtract(FixedMath.sin(fajrAltitude), cosDeclinationSinLatitude), cosDeclinationCosLatitude);
			// Low latitude: Fajr comes straight from the hour angle and the second value
			// intermediates[7] equals it.
			if (FixedMath.abs(passInputs[2]) < highLatitude)
			{
				passPrayers[1] = FixedMath.add(FixedMath.subtract(noonTime, FixedMath.add(FixedMath.multiply(FixedMath.acos(fajrRatio), hoursPerRadian), sunriseHeightCorrection)), passInputs[0]);
				passPrayers[7] = passPrayers[1];
			}
			else
			{
				TimeSpan times;
				if (passInputs[2] < 0L)
				{
					// Night fractions come from the solstice of the own hemisphere at the cutoff
					// latitude: 21 December south of the equator, 21 June north of it.
					times = computeSunTimes(currentYear, 12, 21, passInputs);
				}
				else
				{
					times = computeSunTimes(currentYear, 6, 21, passInputs);
				}
				// times.start is the Isha fraction and times.end the Fajr fraction, as
				// computeSunTimes returns them.
				asrOffsetForIsha = times.start;
				long fajrFraction = times.end;
				// Beyond 0.45 + 1.3369 × angle (≈ 0.870 for 18° = 0.3142 rad), Fajr is put that
				// fraction of the night before sunrise: sunrise 4, sunset 21 and fraction 0.2 give
				// 4 - 7 × 0.2 = 2.6, i.e. 2:36.
				if (FixedMath.abs(fajrRatio) > FixedMath.add(maxDelta, FixedMath.multiply(maxLatitude, passInputs[6])))
				{
					passPrayers[1] = FixedMath.subtract(sunriseTime, FixedMath.multiply(FixedMath.subtract(FixedMath.fromInt(24L), FixedMath.subtract(sunsetTime, sunriseTime)), fajrFraction));
				}
				else
				{
					passPrayers[1] = FixedMath.add(FixedMath.subtract(noonTime, FixedMath.add(FixedMath.multiply(FixedMath.acos(fajrRatio), hoursPerRadian), sunriseHeightCorrection)), passInputs[0]);
				}
				passPrayers[7] = passPrayers[1];
				// When the sun never reaches the Fajr angle the second Fajr value becomes
				// sunriseTime; otherwise it is the hour-angle time.
				if (FixedMath.abs(fajrRatio) > FixedMath.fromInt(1L))
				{
					times = computeSunTimes(currentYear, currentMonth, currentDay, passInputs);
					asrOffsetForIsha = times.start;
					passPrayers[7] = FixedMath.subtract(sunriseTime, FixedMath.multiply(FixedMath.subtract(FixedMath.fromInt(24L), FixedMath.subtract(sunsetTime, sunriseTime)), 0L));
				}
				else
				{
					passPrayers[7] = FixedMath.add(FixedMath.subtract(noonTime, FixedMath.add(FixedMath.multiply(FixedMath.acos(fajrRatio), hoursPerRadian), sunriseHeightCorrection)), passInputs[0]);
				}
			}

			// Isha
			if (passInputs[7] != 0L)
			{
				// Angle-based Isha; methods 4 and 7 have a zero angle and take the delay branch
				// below instead.
				long ishaAltitude = -passInputs[7];
				long ishaRatio = FixedMath.divide(FixedMath.subtract(FixedMath.sin(ishaAltitude), cosDeclinationSinLatitude), cosDeclinationCosLatitude);
				if (FixedMath.abs(passInputs[2]) < highLatitude)
				{
					// Isha = noon + hour angle + sunset height correction + offset.
					passPrayers[6] = FixedMath.add(noonTime, FixedMath.add(FixedMath.add(FixedMath.multiply(FixedMath.acos(ishaRatio), hoursPerRadian), sunsetHeightCorrection), passInputs[0]));
					passPrayers[8] = passPrayers[6];
				}
				else
				{
					// Same fallback as Fajr, counting the Isha fraction of the night forward from
					// sunset.
					if (FixedMath.abs(ishaRatio) > FixedMath.add(maxDelta, FixedMath.multiply(maxLatitude, passInputs[7])))
					{
						passPrayers[6] = FixedMath.add(sunsetTime, FixedMath.multiply(FixedMath.subtract(FixedMath.fromInt(24L), FixedMath.subtract(sunsetTime, sunriseTime)), asrOffsetForIsha));
					}
					else
					{
						passPrayers[6] = FixedMath.add(noonTime, FixedMath.add(FixedMath.add(FixedMath.multiply(FixedMath.acos(ishaRatio), hoursPerRadian), sunsetHeightCorrection), passInputs[0]));
					}
					// When the sun never reaches the Isha angle the second Isha value becomes
					// sunsetTime.
					if (FixedMath.abs(ishaRatio) > FixedMath.fromInt(1L))
					{
						computeSunTimes(currentYear, currentMonth, currentDay, passInputs);
						passPrayers[8] = FixedMath.add(sunsetTime, FixedMath.multiply(FixedMath.subtract(FixedMath.fromInt(24L), FixedMath.subtract(sunsetTime, sunriseTime)), 0L));
					}
					else
					{
						passPrayers[8] = FixedMath.add(noonTime, FixedMath.add(FixedMath.add(FixedMath.multiply(FixedMath.acos(ishaRatio), hoursPerRadian), sunsetHeightCorrection), passInputs[0]));
					}
				}
			}
			else
			{
				// Isha = Maghrib + delay, e.g. Maghrib 18.2 and 1.5 hours gives 19.7, i.e. 19:42.
				passPrayers[6] = FixedMath.add(passPrayers[5], passInputs[10]);
				passPrayers[8] = passPrayers[6];
			}

			// Time for the angle in inputs[11]
			long extraAngle = passInputs[11];
			long extraRatio = FixedMath.divide(FixedMath.subtract(FixedMath.sin(extraAngle), cosDeclinationSinLatitude), cosDeclinationCosLatitude);
			// && binds tighter than ||, so this fires either at |latitude| ≥ 1.134 rad with a
			// polar flag or whenever the sun never reaches the extra altitude; the time is then
			// sunrise plus a quarter hour.
			if (FixedMath.abs(passInputs[2]) >= FixedMath.parseFixed("1.134") && polarFlag != 0 || FixedMath.abs(extraRatio) > FixedMath.fromInt(1L))
			{
				passPrayers[9] = FixedMath.add(passPrayers[2], quarterValue);
			}
			else
			{
				passPrayers[9] = FixedMath.add(FixedMath.subtract(noonTime, FixedMath.add(FixedMath.multiply(FixedMath.acos(extraRatio), hoursPerRadian), sunriseHeightCorrection)), passInputs[0]);
			}

			// Hours to clock time
			for (int i = 1; i <= 6; i++)
			{
				// Each time is split into hours, minutes and seconds by repeated flooring, and
				// more than 30 seconds round the minute up; e.g. 13.758 h gives 13 h, 45.48 min →
				// 45, 28.8 s → 28, so 13:45.
				long time = intermediates[i];
				int prayerIndex = i - 1;

				StringBuffer entry = new StringBuffer();
				int hourValue = (int)FixedMath.integerPart(julianDayFloor(time));
				int minuteValue = (int)FixedMath.integerPart(julianDayFloor(FixedMath.multiply(FixedMath.fromInt(60L), FixedMath.subtract(time, FixedMath.fromInt(hourValue)))));
				int secondValue = (int)FixedMath.integerPart(julianDayFloor(FixedMath.multiply(FixedMath.fromInt(60L), FixedMath.subtract(FixedMath.multiply(FixedMath.fromInt(60L), FixedMath.subtract(time, FixedMath.fromInt(hourValue))), FixedMath.fromInt(minuteValue)))));
				if (secondValue > 30)
				{
					minuteValue++;
				}
				// A rounded-up 60 carries into the hour, e.g. 5:59 with 40 s gives 6:00.
				if (minuteValue >= 60)
				{
					hourValue++;
					minuteValue -= 60;
				}

				int displayHour = hourValue;
				String ampm = " AM";

				// 12-hour string: hour 0 shows as 12 AM, 12 as 12 PM, 13 to 23 as 1 to 11 PM.
				if (displayHour == 0)
				{
					displayHour = 12;
				}
				else if (displayHour > 12)
				{
					ampm = " PM";
					displayHour = displayHour - 12;
				}
				else if (displayHour == 12)
				{
					ampm = " PM";
				}

				entry.append(displayHour);
				entry.append(":");
				// Minutes are made nonnegative for both the string and the stored value.
				if (minuteValue < 0)
				{
					minuteValue = -minuteValue;
				}

				if (minuteValue < 10)
				{
					entry.append("0");
				}

				entry.append(minuteValue);
				entry.append(ampm);

				// Stored hours keep the 24-hour value, not the 12-hour one shown in the string.
				if (prayerIndex == 0)
				{
					this.hours[0] = hourValue;
					this.minutes[0] = minuteValue;
				}
				else if (prayerIndex == 1)
				{
					this.hours[1] = hourValue;
					this.minutes[1] = minuteValue;
				}
				else if (prayerIndex == 2)
				{
					this.hours[2] = hourValue;
					this.minutes[2] = minuteValue;
				}
				else if (prayerIndex == 3)
				{
					this.hours[3] = hourValue;
					this.minutes[3] = minuteValue;
				}
				else if (prayerIndex == 4)
				{
					this.hours[4] = hourValue;
					this.minutes[4] = minuteValue;
				}
				else if (prayerIndex == 5)
				{
					this.hours[5] = hourValue;
					this.minutes[5] = minuteValue;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Julian day of a Hijri date from the islamicMonthBits table, so yearH must lie in 1420..1450
	 * or the array lookup throws. It takes (yearH - 1) × 354.367068 plus a fixed day count, adds
	 * the entry's offset (value / 4096) minus 3, then 29 or 30 days for each earlier month from
	 * the low bits, least significant first, and finally dayH - 1.
	 */
	private static final long hijriToJulianDay(int yearH, int monthH, int dayH)
	{
		// Zero, since 1 - 1 = 0; only the year term shifts the start.
		long monthOffset = FixedMath.multiply(FixedMath.subtract(FixedMath.fromInt(1L), FixedMath.fromInt(1L)), synodicMonth);
		long yearStart = FixedMath.subtract(FixedMath.add(FixedMath.add(FixedMath.multiply(FixedMath.subtract(FixedMath.fromInt(yearH), FixedMath.fromInt(1L)), lunarYearDays), monthOffset), FixedMath.fromInt(1L)), FixedMath.fromInt(1L));
		int julianDayNumber = (int)(FixedMath.integerPart(yearStart) + 1948439L);
		// Upper bits: e.g. an entry of 4 × 4096 + 5 gives offset 4 and low bits 101.
		int yearDayOffset = islamicMonthBits[yearH - 1420] / 4096;
		long julianDay = FixedMath.fromInt(julianDayNumber - 3 + yearDayOffset);
		int tempFlags = islamicMonthBits[yearH - 1420] - (yearDayOffset << 12);
		// With low bits 101, month 1 has 30 days, month 2 has 29 and month 3 has 30, so monthH = 3
		// adds 59 days.
		for (int monthCheck = 1; monthCheck < monthH; monthCheck++)
		{
			int tempcheck = tempFlags % 2;
			int hijriDaysInMonth;
			if (tempcheck == 1)
			{
				hijriDaysInMonth = 30;
			}
			else
			{
				hijriDaysInMonth = 29;
			}
			julianDay = FixedMath.add(julianDay, FixedMath.fromInt(hijriDaysInMonth));
			tempFlags = (tempFlags - tempcheck) / 2;
		}
		return FixedMath.add(julianDay, FixedMath.fromInt(dayH - 1));
	}

	/**
	 * First estimates the Hijri date from mean year and month lengths, then corrects it by its gap
	 * to hijriToJulianDay. Days past 30 are carried using the table, and day 30 is checked against
	 * day 1 of the next month. Table lookups outside 1420..1450 throw, and the catch keeps the
	 * estimate.
	 */
	private static HijriDate julianDayToHijri(int year, int month, int day)
	{
		// Julian day with half a day added to the day.
		long jd = gregorianToJulianDay(year, month, FixedMath.add(FixedMath.fromInt(day), halfValue));
		long jd_orig = jd;
		long daysSinceEpoch = FixedMath.subtract(jd, FixedMath.fromInt(1948439L));
		// Position in a mean lunar year: 400 days since the epoch gives 45.633, floored to 45;
		// then day floor(45.5 mod 29.530589) + 1 = 16, month floor(45 / 29.530589) + 1 = 2 and
		// year floor(355 / 354.367068 + 1) = 2.
		long dayOfYear = julianDayFloor(positiveModulo(daysSinceEpoch, lunarYearDays));
		long dayOfMonth = julianDayFloor(positiveModulo(FixedMath.add(dayOfYear, halfValue), synodicMonth));
		int sizeDay = (int)FixedMath.integerPart(FixedMath.add(dayOfMonth, FixedMath.fromInt(1L)));
		long monthOfYear = julianDayFloor(FixedMath.divide(dayOfYear, synodicMonth));
		int sizeMonth = (int)FixedMath.integerPart(FixedMath.add(monthOfYear, FixedMath.fromInt(1L)));
		int sizeYear = (int)FixedMath.integerPart(FixedMath.add(FixedMath.divide(FixedMath.subtract(daysSinceEpoch, dayOfYear), lunarYearDays), FixedMath.fromInt(1L)));
		// Mean-length rounding can give day 31 or month 13; each carries once into the next month
		// or year.
		if(sizeDay > 30)
		{
			sizeDay = sizeDay - 30;
			sizeMonth = sizeMonth + 1;
		}
		if(sizeMonth > 12)
		{
			sizeMonth = sizeMonth - 12;
			sizeYear = sizeYear + 1;
		}
		DegreeValue dv = new DegreeValue(sizeYear, sizeMonth, sizeDay);
		sizeYear = dv.degrees;
		sizeMonth = dv.minutes;
		sizeDay = dv.seconds;
		try
		{
			// Correct the estimate with the month length table
			sizeDay = sizeDay + (int)FixedMath.integerPart(FixedMath.subtract(jd_orig, hijriToJulianDay(sizeYear, sizeMonth, sizeDay)));
			while (sizeDay > 30)
			{
				int hijriDaysInMonth;

				if (sizeYear >= 1420 && sizeYear <= 1450)
				{
					hijriDaysInMonth = islamicMonthBits[sizeYear - 1420] / 4096;
					int tempFlags = islamicMonthBits[sizeYear - 1420];
					tempFlags = tempFlags - (hijriDaysInMonth << 12);
					// Reads the low bits up to sizeMonth, so the last bit read gives this month's
					// length.
					for (int monthCheck = 1; monthCheck <= sizeMonth; monthCheck++)
					{
						int tempcheck = tempFlags % 2;
						if (tempcheck != 0)
						{
							hijriDaysInMonth = 30;
						}
						else
						{
							hijriDaysInMonth = 29;
						}
						tempFlags = (tempFlags - tempcheck) / 2;
					}
				}
				else
				{
					hijriDaysInMonth = 0;
				}

				sizeDay = sizeDay - hijriDaysInMonth;
				sizeMonth = sizeMonth + 1;
				if (sizeMonth > 12)
				{
					sizeYear = sizeYear + 1;
					sizeMonth = 1;
				}
			}
			// Day 30 may really be day 1 of the next month; that month's start is looked up with
			// month and year clamped to the table range and turned back into a Gregorian date.
			if (sizeDay == 30)
			{
				int tempmonth = sizeMonth + 1;
				int tempyear = sizeYear;
				if (tempmonth > 12)
				{
					tempmonth = 1;
					tempyear++;
				}
				int lookupMonth = tempmonth;
				int lookupYear = tempyear;
				if (lookupMonth <= 0)
				{
					lookupMonth = 12;
				}
				if (lookupMonth > 12)
				{
					lookupMonth = 1;
				}
				if (lookupYear < 1420)
				{
					lookupYear = 1420;
				}
				if (lookupYear > 1450)
				{
					lookupYear = 1450;
				}

				// Gregorian date of the first day of the next Hijri month
				long nextMonthJulian = hijriToJulianDay(lookupYear, lookupMonth, 1);
				// Julian day to Gregorian: Z = floor(JD + 0.5) and fraction F, century correction
				// alpha, then year count C, day count D and month count E; month is E - 1 below
				// 14, else E - 13, and year is C - 4716 after February, else C - 4715.
				long nextMonthStart = julianDayFloor(FixedMath.add(nextMonthJulian, halfValue));
				long dayFraction = FixedMath.subtract(FixedMath.add(nextMonthJulian, halfValue), nextMonthStart);
				int alpha = (int)FixedMath.integerPart(FixedMath.divide(FixedMath.subtract(nextMonthStart, julianEpochOffset), daysPerCentury));
				long shiftedDay = FixedMath.subtract(FixedMath.add(FixedMath.add(nextMonthStart, FixedMath.fromInt(1L)), FixedMath.fromInt(alpha)), FixedMath.divide(FixedMath.fromInt(alpha), FixedMath.fromInt(4L)));
				long dayCount = FixedMath.add(shiftedDay, FixedMath.fromInt(1524L));
				int yearCount = (int)FixedMath.integerPart(julianDayFloor(FixedMath.divide(FixedMath.subtract(dayCount, yearOffset), daysPerJulianYear)));
				long yearDays = FixedMath.integerPart(julianDayFloor(FixedMath.multiply(daysPerJulianYear, FixedMath.fromInt(yearCount))));
				long monthCount = FixedMath.integerPart(julianDayFloor(FixedMath.divide(FixedMath.subtract(dayCount, FixedMath.fromInt(yearDays)), monthCoefficient)));
				int gregorianDay = (int)FixedMath.integerPart(julianDayFloor(FixedMath.add(FixedMath.subtract(FixedMath.subtract(dayCount, FixedMath.fromInt(yearDays)), julianDayFloor(FixedMath.multiply(monthCoefficient, FixedMath.fromInt(monthCount)))), dayFraction)));
				int gregorianMonth;
				if (monthCount < 14L)
				{
					gregorianMonth = (int)monthCount - 1;
				}
				else
				{
					gregorianMonth = (int)monthCount - 13;
				}
				int gregorianYear;
				if (gregorianMonth > 2)
				{
					gregorianYear = yearCount - 4716;
				}
				else
				{
					gregorianYear = yearCount - 4715;
				}
				long hourOfDay = FixedMath.multiply(dayFraction, FixedMath.fromInt(24L));
				IntTriple ym = new IntTriple(gregorianYear, gregorianMonth, gregorianDay, hourOfDay);
				int nextYear = ym.first;
				int nextMonth = ym.second;
				int nextDay = ym.third;
				long julianDayNumber = FixedMath.integerPart(nextMonthJulian);
				int weekDayIndex = (int)((julianDayNumber + 1L) % 7L);
				IntPair weekday = new IntPair(nextYear, nextMonth, nextDay, weekDayIndex, 1);
				// Moves to day 1 of the next month when the input Gregorian day matches
				// weekday.first.
				if (day == weekday.first)
				{
					sizeYear = tempyear;
					sizeMonth = tempmonth;
					sizeDay = 1;
				}
			}
		}
		catch (Exception e)
		{
			// Years outside the table keep the estimated date
		}
		// Weekday number: (Julian day of the Gregorian date + 2) truncated, modulo 7.
		long week = FixedMath.integerPart(FixedMath.add(gregorianToJulianDay(year, month, FixedMath.fromInt(day)), FixedMath.fromInt(2L)));
		int weekDayNumber = (int)(week % 7L);
		return new HijriDate(sizeYear, sizeMonth, sizeDay, weekDayNumber, 0);
	}

	/**
	 * Calendar date to Julian day with the Gregorian century correction; day may carry a fraction
	 * and January and February count as months 13 and 14 of the previous year. E.g. 1.5 January
	 * 2000: year 1999, month 13, correction 2 - 19 + 4 = -13, so 2452653 + 428 + 1.5 - 13 - 1524.5
	 * = 2451545.
	 */
	private static final long gregorianToJulianDay(int year, int month, long day)
	{
		if(month <= 2)
		{
			year -= 1;
			month += 12;
		}
		int temp1 = year / 100;
		int temp2 = 2 - temp1 + temp1 / 4;
		long jd = FixedMath.add(FixedMath.add(julianDayFloor(FixedMath.multiply(daysPerJulianYear, FixedMath.fromInt(year + 4716))), julianDayFloor(FixedMath.multiply(monthCoefficient, FixedMath.fromInt(month + 1)))), FixedMath.add(day, FixedMath.fromInt(temp2)));
		jd = FixedMath.subtract(jd, jdOffset);
		return jd;
	}

	/**
	 * Returns 1 for a Gregorian leap year, else 0, so it can be added to February's 28 days: 2024
	 * gives 1, 1900 gives 0, 2000 gives 1.
	 */
	private static final int isLeapYear(int year)
	{
		int isLeap = 0;
		if(year % 4 == 0)
		{
			isLeap = 1;
		}
		if(year % 100 == 0)
		{
			isLeap = 0;
			if(year % 400 == 0)
			{
				isLeap = 1;
			}
		}
		return isLeap;
	}

	/**
	 * Floor built on FixedMath.round: the rounded value is kept if it lies below jd, otherwise one
	 * is subtracted; if 2.7 rounds to 3, that is not below 2.7, so 2 results.
	 */
	private static long julianDayFloor(long jd)
	{
		long righter = FixedMath.fromInt(FixedMath.integerPart(FixedMath.round(jd, 0)));
		long floor;

		if (righter < jd)
		{
			floor = righter;
		}
		else
		{
			floor = FixedMath.subtract(righter, FixedMath.fromInt(1L));
		}
		// The subtraction leaves floor, since jd - (jd - floor) = floor.
		return FixedMath.subtract(jd, FixedMath.subtract(jd, floor));
	}

	/**
	 * Fixed-point a mod b as a - b × c, where c is the floor of a / b and is lowered by one more
	 * when negative; e.g. 400 mod 354.367068 gives c = 1 and 45.632932.
	 */
	private static final long positiveModulo(long a, long b)
	{
		int c = (int)FixedMath.integerPart(julianDayFloor(FixedMath.divide(a, b)));
		if (c < 0)
		{
			c--;
		}
		return FixedMath.subtract(a, FixedMath.multiply(b, FixedMath.fromInt(c)));
	}

	/**
	 * Computes the sun's rise, transit and set times (in hours), its right ascension and declination for a date.
	 * The flag of the result is 16 when the sun does not reach the horizon altitude.
	 *
	 * @param year                The year
	 * @param month               The month
	 * @param day                 The day
	 * @param longitudeRadians    Longitude in radians
	 * @param latitudeRadians     Latitude in radians
	 * @param timezoneOffsetHours Time zone offset in hours
	 */
	private static final SunData computeSunPosition(int year, int month, int day, long longitudeRadians, long latitudeRadians, long timezoneOffsetHours)
	{
		// Becomes 16 when cos of the horizon hour angle exceeds 1, i.e. the sun stays below the
		// horizon altitude all day.
		int sunPositionFixedFlag = 0;
		long julianDate = gregorianToJulianDay(year, month, FixedMath.fromInt(day));
		// Julian centuries from JD 2451545, with the zone shift added as a fraction of a day.
		long julianCentury = FixedMath.divide(FixedMath.subtract(FixedMath.add(julianDate, FixedMath.divide(timezoneOffsetHours, FixedMath.fromInt(24L))), FixedMath.fromInt(2451545L)), FixedMath.fromInt(36525L));

		// Mean longitude (in degrees)
		long sunMeannLongitude = FixedMath.add(FixedMath.add(sunMeanLongitude, FixedMath.multiply(sunMeanAnomalyRate, julianCentury)), FixedMath.multiply(FixedMath.multiply(eccentricityQuad, julianCentury), julianCentury));

		long threehundreSixty = FixedMath.fromInt(360L);

		// Reduced to 0..360 by whole turns.
		while (sunMeannLongitude > threehundreSixty)
		{
			sunMeannLongitude = FixedMath.subtract(sunMeannLongitude, threehundreSixty);
		}
		while (sunMeannLongitude < 0L)
		{
			sunMeannLongitude = FixedMath.add(sunMeannLongitude, threehundreSixty);
		}

		// To radians
		sunMeannLongitude = FixedMath.multiply(sunMeannLongitude, FixedMath.divide(FixedMath.PI, FixedMath.fromInt(180L)));

		// Mean anomaly (in degrees)
		long meanAnomalyLon = FixedMath.subtract(FixedMath.subtract(FixedMath.add(sunAnomaly, FixedMath.multiply(sunAnomalyRate, julianCentury)), FixedMath.multiply(FixedMath.multiply(anomalyCorrection, julianCentury), julianCentury)), FixedMath.multiply(FixedMath.multiply(FixedMath.multiply(eccentricityCubed, julianCentury), julianCentury), julianCentury));

		while (meanAnomalyLon > threehundreSixty)
		{
			meanAnomalyLon = FixedMath.subtract(meanAnomalyLon, threehundreSixty);
		}
		while (meanAnomalyLon < 0L)
		{
			meanAnomalyLon = FixedMath.add(meanAnomalyLon, threehundreSixty);
		}

		// To radians
		meanAnomalyLon = FixedMath.multiply(meanAnomalyLon, FixedMath.divide(FixedMath.PI, FixedMath.fromInt(180L)));

		// Eccentricity of the Earth's orbit
		long earthEccentricityOrbit = FixedMath.subtract(FixedMath.subtract(earthEccentricity, FixedMath.multiply(obliquityCorrection1, julianCentury)), FixedMath.multiply(FixedMath.multiply(obliquityCorrection2, julianCentury), julianCentury));

		// Mean obliquity of the ecliptic (in degrees)
		long meanObliquityOfEcliptic = FixedMath.add(FixedMath.subtract(FixedMath.subtract(meanObliquity, FixedMath.multiply(obliquityRate, julianCentury)), FixedMath.multiply(FixedMath.multiply(nutationCoefA, julianCentury), julianCentury)), FixedMath.multiply(FixedMath.multiply(FixedMath.multiply(nutationCoefB, julianCentury), julianCentury), julianCentury));

		// to radians
		meanObliquityOfEcliptic = FixedMath.multiply(meanObliquityOfEcliptic, FixedMath.divide(FixedMath.PI, FixedMath.fromInt(180L)));

		// y = tan²(ε/2), the factor of the equation of time terms.
		long tanHalfObliquity = FixedMath.tan(FixedMath.multiply(halfValue, meanObliquityOfEcliptic));
		long tanHalfObliquitySquared = FixedMath.multiply(tanHalfObliquity, tanHalfObliquity);

		// Equation of time (in radians)
		long longitudeTerm = FixedMath.multiply(tanHalfObliquitySquared, FixedMath.sin(FixedMath.multiply(FixedMath.fromInt(2L), sunMeannLongitude)));
		long anomalyTerm = FixedMath.multiply(FixedMath.multiply(FixedMath.fromInt(2L), earthEccentricityOrbit), FixedMath.sin(meanAnomalyLon));
		long mixedTerm = FixedMath.multiply(FixedMath.multiply(FixedMath.multiply(FixedMath.multiply(FixedMath.fromInt(4L), earthEccentricityOrbit), tanHalfObliquitySquared), FixedMath.sin(meanAnomalyLon)), FixedMath.cos(FixedMath.multiply(FixedMath.fromInt(2L), sunMeannLongitude)));
		long doubleLongitudeTerm = FixedMath.multiply(FixedMath.multiply(FixedMath.multiply(halfValue, tanHalfObliquitySquared), tanHalfObliquitySquared), FixedMath.sin(FixedMath.multiply(FixedMath.fromInt(4L), sunMeannLongitude)));
		long doubleAnomalyTerm = FixedMath.multiply(FixedMath.multiply(FixedMath.multiply(FixedMath.multiply(FixedMath.fromInt(5L), quarterValue), earthEccentricityOrbit), earthEccentricityOrbit), FixedMath.sin(FixedMath.multiply(FixedMath.fromInt(2L), meanAnomalyLon)));
		// E = y sin 2L - 2e sin M + 4ey sin M cos 2L - ½y² sin 4L - (5/4)e² sin 2M, in radians.
		long eqOfTime = FixedMath.subtract(FixedMath.subtract(FixedMath.add(FixedMath.subtract(longitudeTerm, anomalyTerm), mixedTerm), doubleLongitudeTerm), doubleAnomalyTerm);

		// Equation of time in hours
		long hourAngleDegrees = FixedMath.divide(FixedMath.multiply(eqOfTime, FixedMath.fromInt(180L)), FixedMath.multiply(FixedMath.fromInt(15L), FixedMath.PI));

		// Eccentric anomaly from Kepler's equation (Newton iteration)
		long eccentricity = earthEccentricityOrbit;
		long eclipticLongitudeAngleFixed = meanAnomalyLon;
		long correction = FixedMath.fromInt(1L);
		long eclipticLongitudeAngle = eclipticLongitudeAngleFixed;
		long limit = epsilon;

		// correction starts at 1 so the loop runs at least once; each Newton step takes E - (E - e
		// sin E - M)/(1 - e cos E) until the change is within 0.00001.
		while (FixedMath.abs(correction) > limit)
		{
			correction = FixedMath.subtract(FixedMath.subtract(eclipticLongitudeAngle, FixedMath.multiply(eccentricity, FixedMath.sin(eclipticLongitudeAngle))), eclipticLongitudeAngleFixed);
			eclipticLongitudeAngle = FixedMath.subtract(eclipticLongitudeAngle, FixedMath.divide(correction, FixedMath.subtract(FixedMath.fromInt(1L), FixedMath.multiply(eccentricity, FixedMath.cos(eclipticLongitudeAngle)))));
		}

		// True anomaly from tan(v/2) = sqrt((1+e)/(1-e)) tan(E/2); the true longitude below is L +
		// v - M.
		long orbitFactor = FixedMath.divide(FixedMath.add(FixedMath.fromInt(1L), earthEccentricityOrbit), FixedMath.subtract(FixedMath.fromInt(1L), earthEccentricityOrbit));
		long halfAnomaly = FixedMath.multiply(halfValue, eclipticLongitudeAngle);
		long tanHalfTrueAnomaly = FixedMath.multiply(FixedMath.sqrt(orbitFactor), FixedMath.tan(halfAnomaly));

		// True longitude of the sun
		long eclipticLongitude = FixedMath.subtract(FixedMath.add(sunMeannLongitude, FixedMath.multiply(FixedMath.fromInt(2L), FixedMath.atan(tanHalfTrueAnomaly))), meanAnomalyLon);

		// With sin(0) = 0 and cos(0) = 1, the declination reduces to asin(sin ε sin λ) using the
		// fixed 23.441884° obliquity.
		long obliquityRadians = FixedMath.multiply(obliquity, degreeToRadian);

		// Declination
		long sinDeclination = FixedMath.add(FixedMath.multiply(FixedMath.sin(0L), FixedMath.cos(obliquityRadians)), FixedMath.multiply(FixedMath.multiply(FixedMath.cos(0L), FixedMath.sin(obliquityRadians)), FixedMath.sin(eclipticLongitude)));
		long sunDeclinationRadians = FixedMath.asin(sinDeclination);

		// Right ascension, placed in the right quadrant
		long top = FixedMath.subtract(FixedMath.multiply(FixedMath.sin(eclipticLongitude), FixedMath.cos(obliquityRadians)), FixedMath.multiply(FixedMath.tan(0L), FixedMath.sin(obliquityRadians)));
		long temp = FixedMath.cos(eclipticLongitude);
		long noonetimeEclipticTilt;
		// atan alone gives -π/2..π/2; a zero cosine gives π/2, and the corrections below use the
		// signs of numerator and denominator to put the angle into 0..2π.
		if (temp == 0L)
		{
			noonetimeEclipticTilt = FixedMath.multiply(halfValue, FixedMath.PI);
		}
		else
		{
			noonetimeEclipticTilt = FixedMath.atan(FixedMath.divide(top, temp));
		}

		if (temp > 0L && top < 0L)
		{
			noonetimeEclipticTilt = FixedMath.add(FixedMath.multiply(FixedMath.fromInt(2L), FixedMath.PI), noonetimeEclipticTilt);
		}
		if (temp < 0L)
		{
			noonetimeEclipticTilt = FixedMath.add(FixedMath.PI, noonetimeEclipticTilt);
		}

		TriPair tp = new TriPair(noonetimeEclipticTilt, sunDeclinationRadians);
		long rightAscension = tp.first;
		long declination = tp.second;

		// Transit time in hours
		long noonTime = FixedMath.add(FixedMath.subtract(FixedMath.subtract(FixedMath.fromInt(12L), hourAngleDegrees), timezoneOffsetHours), FixedMath.divide(FixedMath.multiply(longitudeRadians, FixedMath.fromInt(12L)), FixedMath.PI));
		long transitTime = noonTime;

		long horizonAltitude = FixedMath.multiply(refractionAltitude, radiansPerDegree);
		// cos H0 for the horizon altitude -0.833333° at the given latitude.
		long sunPositionRatio = FixedMath.divide(FixedMath.subtract(FixedMath.sin(horizonAltitude), FixedMath.multiply(FixedMath.sin(declination), FixedMath.sin(latitudeRadians))), FixedMath.multiply(FixedMath.cos(declination), FixedMath.cos(latitudeRadians)));

		// The sun does not reach the horizon altitude
		if (sunPositionRatio > FixedMath.fromInt(1L))
		{
			sunPositionFixedFlag = 16;
			sunPositionRatio = FixedMath.fromInt(1L);
		}

		// Half the day length, acos × 12/π hours; e.g. cos H0 = 0 gives 6, so sunrise is transit -
		// 6 and sunset transit + 6.
		long halfDayHours = FixedMath.divide(FixedMath.multiply(FixedMath.acos(sunPositionRatio), FixedMath.fromInt(12L)), FixedMath.PI);
		long sunriseTime = FixedMath.subtract(noonTime, halfDayHours);
		long sunsetTime = FixedMath.add(noonTime, halfDayHours);
		return new SunData(sunriseTime, transitTime, sunsetTime, rightAscension, declination, sunPositionFixedFlag, julianDate);
	}

	/**
	 * Fajr and Isha offsets as fractions of the night, calculated at the cutoff latitude.
	 * @param year			The year
	 * @param month			The month
	 * @param day			The day
	 * @param inputs		Calculation inputs
	 * @return				Isha fraction (high) and Fajr fraction (low)
	 */
	private static TimeSpan computeSunTimes(int year, int month, int day, long[] inputs)
	{
		// Cutoff latitude with the sign of the real latitude, as in the constructor.
		long passCoordinate = inputs[2] < 0 ? FixedMath.abs(inputs[9]) * -1 : FixedMath.abs(inputs[9]);
		SunData sunCoords = computeSunPosition(year, month, day, -inputs[1], passCoordinate, -inputs[5]);

		long sunriseTime = sunCoords.sunrise;
		long noonTime = sunCoords.transit;
		long sunsetTime = sunCoords.sunset;
		long declination = sunCoords.declination;
		long sinAlt = FixedMath.multiply(FixedMath.sin(declination), FixedMath.sin(passCoordinate));
		long cosAlt = FixedMath.multiply(FixedMath.cos(declination), FixedMath.cos(passCoordinate));
		// Night length, e.g. sunrise 4.5 and sunset 19.5 give 9 hours.
		long daySpan = FixedMath.subtract(FixedMath.fromInt(24L), FixedMath.subtract(sunsetTime, sunriseTime));

		// Fajr and Isha angles
		long angle = -inputs[6];
		passCoordinate = FixedMath.divide(FixedMath.subtract(FixedMath.sin(angle), sinAlt), cosAlt);
		long hourAngle = FixedMath.multiply(FixedMath.acos(passCoordinate), hoursPerRadian);
		// Fajr at the cutoff latitude, with inputs[0] subtracted here rather than added.
		long prayerLow = FixedMath.subtract(noonTime, hourAngle);
		prayerLow = FixedMath.subtract(prayerLow, inputs[0]);

		long prayerHigh;
		if (inputs[7] != 0)
		{
			angle = -inputs[7];
			passCoordinate = FixedMath.divide(FixedMath.subtract(FixedMath.sin(angle), sinAlt), cosAlt);
			hourAngle = FixedMath.multiply(FixedMath.acos(passCoordinate), hoursPerRadian);
			prayerHigh = FixedMath.add(noonTime, hourAngle);
			prayerHigh = FixedMath.add(prayerHigh, inputs[0]);
		}
		else
		{
			// No Isha angle: sunset plus the delay, as in the constructor.
			prayerHigh = FixedMath.add(sunsetTime, inputs[10]);
		}

		// To fractions of the night
		prayerHigh = FixedMath.subtract(prayerHigh, sunsetTime);
		// Isha as a fraction of the night after sunset and Fajr as a fraction before sunrise; with
		// a 9-hour night, Isha at 21.0 and Fajr at 3.0 both give 1.5 / 9 ≈ 0.167.
		prayerHigh = FixedMath.divide(prayerHigh, daySpan);
		prayerLow = FixedMath.subtract(sunriseTime, prayerLow);
		prayerLow = FixedMath.divide(prayerLow, daySpan);

		TimeSpan result = new TimeSpan(prayerHigh, prayerLow);
		return result;
	}
}
