/*
 * A model class whose constructor hands the new entry to the client library.
 */
package java.util.zip;

import averroes.AbstractLibrary;

public class ZipEntry {

  public ZipEntry() {
    AbstractLibrary instance = AbstractLibrary.instance;
    instance.libraryPointsTo = this;
    instance.doItAll();
  }

}
