/*
 * Supplies the ABT component by delegating creation to AbtRegistrar with the given container,
 * alongside three small static helpers.
 */
package app.insets;

import com.google.firebase.abt.component.AbtRegistrar;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class AbtComponentRegistrar implements ComponentFactory<Object> {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static int mulDivAdd(int value, int multiplier, int divisor, int offset) {
        // Integer arithmetic left to right: mulDivAdd(7, 3, 2, 1) gives 21 / 2 = 10, then 11. The
        // product can overflow before the division.
        return value * multiplier / divisor + offset;
    }

    public static String kindName(int kind) {
        if (kind == 1) {
            return "Single";
        }
        if (kind == 2) {
            return "Factory";
        }
        if (kind == 3) {
            return "Scope";
        }
        // Only kinds 1 to 4 have names, and any other value throws NullPointerException.
        if (kind != 4) {
            throw null;
        }
        return "Other";
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        return AbtRegistrar.createComponent(componentContainer);
    }
}
