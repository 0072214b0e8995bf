package modules;

import java.util.ArrayList;
import java.util.List;

import definitions.Definition;

/** A module of definitions. */
public class Module {
    public final List<Definition> definitions = new ArrayList<>();
}
