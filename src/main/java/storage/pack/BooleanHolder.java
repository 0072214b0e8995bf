/*
 * Mutable holder for a single boolean, read and written through its public field.
 */
package storage.pack;

public final class BooleanHolder {
  public boolean value;

  public BooleanHolder(boolean value) {
    this.value = value;
  }
}
