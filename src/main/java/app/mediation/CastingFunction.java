/*
 * Casts its input to ResultItem, failing with ClassCastException otherwise; null passes through.
 */
package app.mediation;

import com.google.common.base.Function;

public final class CastingFunction implements Function 
{
	@Override
	public final Object apply(Object object) {
		return (ResultItem)object;
	}
}
