package app.mediation;

public final class CastingFunction implements MappingFunction 
{
	@Override
	public final Object apply(Object object) {
		// A null input passes through unchanged; any other non-ResultItem throws
		// ClassCastException.
		return (ResultItem)object;
	}
}
