/*
 * Single-method contract mapping one int to another, usable as a lambda.
 */
package storage.pack;

public interface IntTransform {
  int apply(int input);
}
