/*
 * Models a message authentication code that computes nothing: each member stores its arguments,
 * then the Mac itself when there is one, in the shared AbstractLibrary field libraryPointsTo and
 * calls doItAll. The class initializer also calls doItAll once.
 */
package javax.crypto;

import averroes.AbstractLibrary;

import java.security.Key;

public class Mac implements Cloneable {

  static {
    AbstractLibrary.instance.doItAll();
  }

  public static final Mac getInstance(String algorithm) {
    AbstractLibrary instance = AbstractLibrary.instance;
    instance.libraryPointsTo = algorithm;
    instance.doItAll();
    // Whatever the field holds after doItAll is cast to Mac, so a non-Mac value there throws
    // ClassCastException, while null passes through.
    return (Mac) instance.libraryPointsTo;
  }

  public final int getMacLength() {
    AbstractLibrary instance = AbstractLibrary.instance;
    instance.libraryPointsTo = this;
    instance.doItAll();
    // Always 1, whatever algorithm or key was given.
    return 1;
  }

  public final void init(Key key) {
    AbstractLibrary instance = AbstractLibrary.instance;
    instance.libraryPointsTo = key;
    instance.libraryPointsTo = this;
    instance.doItAll();
  }

  public final void update(byte[] input) throws IllegalStateException {
    AbstractLibrary instance = AbstractLibrary.instance;
    instance.libraryPointsTo = input;
    instance.libraryPointsTo = this;
    instance.doItAll();
  }

  /**
   * outOffset is not passed on; only the output array and this are assigned.
   */
  public final void doFinal(byte[] output, int outOffset) throws IllegalStateException {
    AbstractLibrary instance = AbstractLibrary.instance;
    instance.libraryPointsTo = output;
    instance.libraryPointsTo = this;
    instance.doItAll();
  }

  public Mac() {
    AbstractLibrary instance = AbstractLibrary.instance;
    instance.libraryPointsTo = this;
    instance.doItAll();
  }

}
