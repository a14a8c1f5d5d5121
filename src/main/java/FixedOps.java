// FixedMath's operations, with the comparisons and whole-number conversions that QiblahCanvas uses.
public abstract class FixedOps extends FixedMath {
  public static long negate(long x) {
    return -x;
  }

  public static boolean greaterOrEqual(long x, long y) {
    return x >= y;
  }

  public static boolean lessThan(long x, long y) {
    return x < y;
  }

  // fraction dropped, as an int
  public static int toInt(long x) {
    // Integer division truncates toward zero, so -1.5 gives -1, not -2.
    return (int) (x / fromInt(1L));
  }

  // fraction dropped, still fixed
  public static long integerPart(long x) {
    // This also truncates toward zero.
    return fromInt(toInt(x));
  }
}
