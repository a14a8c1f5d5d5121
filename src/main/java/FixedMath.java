// Fixed-point arithmetic with 24 fraction bits.
public abstract class FixedMath {
  /**
   * Values are longs scaled by 2^24, so ONE is 16777216 and 1.5 is 25165824. decimalDigits and
   * decimalScale (10^8) must stay in step for parsing and printing.
   */
  private static int fractionBits = 24;
  private static int decimalDigits = 8;
  private static long ONE = 1L << fractionBits;
  private static long fractionMask = ONE - 1L;
  private static long decimalScale = 100000000L;
  private static long ZERO = 0L;
  private static long PI_FIXED = 52707178L; 
  private static long[] SERIES_COEFFS = {ONE, 45605201L, 123967790L, 336979391L, 916004956L };
  public static long PI = PI_FIXED;

  /**
   * Rounds half away from zero and then drops the fraction, handling negatives by symmetry. So 2.4
   * gives 2 and -2.6 gives -3, returned as plain integers, not fixed values.
   */
  public static long integerPart(long x) {
    if (x < 0)
      return -(round(-x,0) >> fractionBits);
    else
      return round(x,0) >> fractionBits;
  }

  public static long fromInt(long x) {
    return x << fractionBits;
  }

  /**
   * The sign comes from the first character and is applied after the magnitude is parsed. The
   * fraction is padded or cut to eight digits, shifted by 24 bits and divided by 10^8. For "1.5":
   * a = 16777216 and b = (50000001 << 24) / 10^8 = 8388608, giving 25165824. An empty integer
   * part, as in ".5", leaves a at 0.
   */
  public static long parseFixed(String x) {
    int zz = 0;

    if (x.charAt(0) == '-')
      zz = 1;

    String d;
    int i;
    if ((i = x.indexOf('.')) >= 0) {
      d = x.substring(i + 1, x.length());
      while (d.length() < decimalDigits)
        d += "0";

      if (d.length() > decimalDigits)
        d = d.substring(0, decimalDigits);
    } 
    else {
      // Without a decimal point, the d of -1 plus the 1 added below makes the fraction 0.
      d = "-1";
      i = x.length();
    } 

    long a = 0L;
    if (zz != i)
      a = Long.parseLong(x.substring(zz, i)); 

    long b = Long.parseLong(d) + 1L;
    a <<= fractionBits;
    b <<= fractionBits;

    long c = a + b / decimalScale;

    if (zz == 1)
      c = -c;

    return c;
  } 

  /**
   * Works on the magnitude and prefixes a minus sign. The fraction is scaled to eight decimal
   * digits and left-padded, so ONE/4 prints as 0.25000000.
   */
  public static String toDecimalString(long x) {
    int zz = 0;
    if (x < 0L) {
      zz = 1;
      x = -x;
    } 

    long a = x >> fractionBits;
    long b = x & fractionMask;
    b = (decimalScale * b) >> fractionBits;
    String sb = Long.toString(b);

    while (sb.length() < decimalDigits)
      sb = "0" + sb;

    String az = "" + 
      (zz != 0 ? "-" : "") + Long.toString(a) + "." + 
      sb;

    return az;
  } 

  private static long max(long x1, long x2) {
    if (x1 >= x2)
      return x1;

    return x2;
  } 

  /**
   * Adds one half, computed as 5 divided by 10 in fixed point, with the same sign as x.
   */
  public static long round(long x, int decpl) {
    long c = 5 << fractionBits;
    long d = 10 << fractionBits;
    d = divide(c, d);

    if (x < ZERO)
      d = -d;

    return x + d;
  } 

  /**
   * If either operand has no fraction bits, a shortcut multiplies its integer part by the other
   * value, so 3.0 times 0.5 gives 1.5 with no rescaling. Otherwise signs are stripped, the product
   * is built from parts, and the sign is reapplied.
   */
  public static long multiply(long x, long y) {
    int s = 0;

    long pp1_x = fractionBits;

    long pp2_x = fractionMask;

    if ((x & pp2_x) == ZERO)
      return ((x >> pp1_x) * y);

    if ((y & pp2_x) == ZERO) {
      return (x * (y >> pp1_x));
    }

    if ((x < ZERO) && (y > ZERO) || (x > ZERO) && (y < ZERO))
      s = 1;

    if (x < ZERO)
      x = -x;

    if (y < ZERO)
      y = -y;

    // drop precision until the operands cannot overflow
    while (max(x, y) >= 1L << (63 - pp1_x)) {
      x >>= 1;
      y >>= 1;
      pp1_x--;
      pp2_x >>= 1;
    } 

    long x_int = x >> pp1_x;
    long y_int = y >> pp1_x;

    long x_fra = x & pp2_x;
    long y_fra = y & pp2_x;

    // Splitting x and y into integer and fraction parts gives four partial products. Each is
    // rescaled by one shift, so no intermediate value needs twice the fraction width.
    long a = (x_int * y_int) << pp1_x;

    a += (x_fra * y_fra) >> pp1_x;

    a += ((x & ~pp2_x) * y_fra) >> pp1_x;

    a += (x_fra * (y & ~pp2_x)) >> pp1_x;

    // Restores the bits dropped by the loop above. A sum that has gone negative is reported as
    // overflow.
    a <<= (fractionBits - pp1_x);

    if (a < ZERO)
      throw new ArithmeticException("Overflow");

    if (s == 1)
      return -a;

    return a;
  } 

  /**
   * A divisor of exactly 1.0 returns x. A whole-number divisor uses plain long division, so
   * dividing by zero throws ArithmeticException there. Otherwise x is pre-shifted so the quotient
   * keeps 24 fraction bits: 1.0 / 1.5 gives 2^48 / 25165824 = 11184810, about 0.6667.
   */
  public static long divide(long x, long y) {
    int s = 0;
    long a;

    long pp1_x = fractionBits;

    if (y == ONE) {
      return x;
    } 
    if ((y & fractionMask) == ZERO) {
      return (x / (y >> pp1_x));
    } 

    if ((x < ZERO) && (y > ZERO) || (x > ZERO) && (y < ZERO))
      s = 1;

    if (x < ZERO)
      x = -x;

    if (y < ZERO) {
      y = -y;
    } 

    while (max(x, y) >= 1L << (63 - pp1_x)) {
      x >>= 1;
      y >>= 1;
      pp1_x--;
    } 

    a = ((x << pp1_x) / y) << (fractionBits - pp1_x);

    if (s == 1)
      return -a;

    return a;
  } 

  public static long add(long x, long y) {
      return x + y;
  }

  public static long subtract(long x, long y) {
      return x - y;
  }

  public static long abs(long x) {
      if (x < 0)
        return -x;
      else
	return x;
  }

  /**
   * Uses Newton's method a fixed 24 times, starting from (x + 1.0) / 2, since + binds tighter than
   * >>. For 4.0 the guesses go 2.5, 2.05, about 2.0006, and settle at 2.0. Negative input throws,
   * and zero returns 0 at once.
   */
  public static long sqrt(long s) {
    int terms = 24;
    long x = s;
    long z;
    long t;

    if (x < 0L)
      throw new ArithmeticException("Bad Input");

    if (x == 0L)
      return 0L;

    z = x + ONE >> 1;

    t = 0L;
    while (t < terms) {
      z = (z + divide(x, z)) >> 1;
      t++;
    } 

    if (z < 0L)
      throw new ArithmeticException("Overflow");

    return z;
  } 

  /**
   * Converts radians to degrees and reduces the angle to [0, 360). It then folds the angle into
   * [-90, 90] degrees: 180 minus the angle for the middle half, the angle minus 360 for the last
   * quarter. Dividing by 90 gives a value in [-1, 1] for the odd polynomial.
   */
  public static long sin(long x) {
    long pos_x;
    pos_x = x = multiply(x, divide(180L << fractionBits, PI));
    pos_x %= (360L << fractionBits);
    if (pos_x < 0L) pos_x += (360L << fractionBits);

    long t_x = pos_x;

    // polynomial on the angle expressed in quarter turns, mapped into [-90, 90] degrees
    if (pos_x >= (90L << fractionBits) && pos_x < (270L << fractionBits)) { 
      t_x = (180L << fractionBits) - t_x;
      // Dividing a fixed value by the plain integer 90 keeps the 24-bit scale.
      t_x /= 90L;
      long t_x2 = multiply(t_x, t_x);

      return multiply(multiply(multiply(multiply(-73190L, t_x2) + 1333581L, t_x2) - 10836755L, t_x2)  + 26353564L, t_x);
    } 

	else if (pos_x >= (270L << fractionBits) && pos_x < (360L << fractionBits)) {
      t_x = -((360L << fractionBits) - t_x);
    }

    t_x /= 90L;
    long t_x2 = multiply(t_x, t_x);

    return multiply(multiply(multiply(multiply(-73190L, t_x2) + 1333581L, t_x2) - 10836755L, t_x2)  + 26353564L, t_x);
  } 

  /**
   * Inputs outside [-1, 1] throw. The polynomial is evaluated on |x| and multiplied by sqrt(1 -
   * |x|). A negative input uses acos(-x) = PI - acos(x).
   */
  public static long acos(long x) {
    long term = ZERO;

    if (abs(x) > ONE)
      throw new ArithmeticException("Bad Input");

    boolean neg_flag = false;
    if (x < ZERO) {
      neg_flag = true;
    } 

    x = abs(x);

    term = multiply(145103L, x) - 599880L;

    term = multiply(term, x) + (1420468L);

    term = multiply(term, x) - (3592413L);

    term = multiply(term, x) + (26353447L);

    term = multiply(sqrt(ONE - x), term);

    if (neg_flag == true) {
        term = PI - term;
    } 

    return term;
  } 

  /**
   * The functions below are built from sin and acos: cos x = sin(PI/2 - x), asin x = PI/2 - acos
   * x, tan = sin/cos and atan x = asin(x / sqrt(1 + x^2)). tan throws through divide wherever cos
   * comes out exactly zero.
   */
  public static long cos(long x) {
    return sin(PI / 2L - x);
  } 

  public static long asin(long x) {
    return PI / 2L - acos(x);
  } 

  public static long tan(long x) {
    return divide(sin(x),cos(x));
  } 

  public static long atan(long x) {
    return asin(divide(x,sqrt(ONE+multiply(x,x))));
  } 
}
