package definitions;

/** One definition of a {@link modules.Module}. */
public class Definition {
}
