/*
 * Holds four immutable inset sides and converts them to and from android.graphics.Insets. All-zero
 * input always maps to the shared EMPTY instance; other values get new objects. Equality and
 * hashing use all four fields.
 */
package app.insets;

import android.graphics.Insets;

public final class Insets2 {
    public static final Insets2 EMPTY = new Insets2(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Insets2(int leftIn, int topIn, int rightIn, int bottomIn) {
        this.left = leftIn;
        this.top = topIn;
        this.right = rightIn;
        this.bottom = bottomIn;
    }

    public static Insets2 of(int leftIn, int topIn, int rightIn, int bottomIn) {
        // Sharing EMPTY avoids allocating for zero insets. Non-zero values still need equals,
        // because each call creates a new object.
        if (leftIn == 0 && topIn == 0 && rightIn == 0 && bottomIn == 0) {
            return EMPTY;
        }
        return new Insets2(leftIn, topIn, rightIn, bottomIn);
    }

    public static Insets2 fromPlatform(Insets insets) {
        return Insets2.of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public final Insets toPlatformInsets() {
        return PlatformHelper.of(this.left, this.top, this.right, this.bottom);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison, so only another Insets2 can be equal.
        if (obj == null || Insets2.class != obj.getClass()) {
            return false;
        }
        Insets2 insets2 = (Insets2) obj;
        if (this.bottom != insets2.bottom) {
            return false;
        }
        if (this.left != insets2.left) {
            return false;
        }
        if (this.right != insets2.right) {
            return false;
        }
        return this.top == insets2.top;
    }

    public final int hashCode() {
        // Multiply-by-31 fold in left, top, right, bottom order. For (1, 2, 3, 4): 33, then 1026,
        // then 31810.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Insets{left=");
        stringBuilder.append(this.left);
        stringBuilder.append(", top=");
        stringBuilder.append(this.top);
        stringBuilder.append(", right=");
        stringBuilder.append(this.right);
        stringBuilder.append(", bottom=");
        stringBuilder.append(this.bottom);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    public static final class PlatformHelper {
        /**
         * Wraps the platform factory so the platform call sits in this one nested class.
         */
        public static Insets of(int leftIn, int topIn, int rightIn, int bottomIn) {
            return Insets.of(leftIn, topIn, rightIn, bottomIn);
        }
    }
}
