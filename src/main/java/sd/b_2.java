package sd;

public final class b_2 extends a_2 {
    /**
     * Shared instance whose methods ignore their arguments and do nothing.
     */
    public static final b_2 e = new b_2();

    @Override
    public final void a(String message, Throwable throwable) {
    }

	@Override
	public final void b(String message) {
	}
}
