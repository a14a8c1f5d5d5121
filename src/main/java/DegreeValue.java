/**
 * Holds an angle as separate whole degrees, minutes and seconds. Static helpers turn an integer or
 * a decimal-string degree value into FixedMath radians by multiplying it by pi/180.
 */
public class DegreeValue {
    public int degrees;
    public int minutes;
    public int seconds;

    public DegreeValue(int d, int m, int s) {
        this.degrees = d;
        this.minutes = m;
        this.seconds = s;
    }

    public DegreeValue() {
    }

    public static long toRadians(long d) {
      return FixedMath.multiply(FixedMath.divide(FixedMath.PI , FixedMath.fromInt(180)), FixedMath.fromInt(d));
    }

    public static long parseRadians(String d) {
      return FixedMath.multiply(FixedMath.divide(FixedMath.PI , FixedMath.fromInt(180)), FixedMath.parseFixed(d));
    }
}
