package app.mediation;

import com.google.common.collect.UnmodifiableIterator;

/** An iterator that refuses removal. */
public abstract class FrozenIterator extends UnmodifiableIterator {
}
