package app.mediation;

/** The three error codes one ad format reports its failures with. */
public final class ErrorCodes {
    public final int first;
    public final int second;
    public final int third;

    public ErrorCodes(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
