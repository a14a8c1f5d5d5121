/**
 * Holds a start and an end value as two public, mutable long fields.
 */
final class TimeSpan {
	public long start;
	public long end;

	public TimeSpan(long start, long end) {
		this.start = start;
		this.end = end;
	}

}
