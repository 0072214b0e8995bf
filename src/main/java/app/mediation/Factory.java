package app.mediation;

import com.google.firebase.inject.Provider;

/** Supplies one kind of object on each call to get. */
public interface Factory extends Provider {
}
