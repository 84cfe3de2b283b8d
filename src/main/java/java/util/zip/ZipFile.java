/*
 * Models a zip file reader that never touches a file: each constructor and close assign their
 * arguments, then the object itself, to the single libraryPointsTo field of the shared
 * AbstractLibrary instance and call doItAll. Each assignment overwrites the one before it, so the
 * field holds this when doItAll runs.
 */
package java.util.zip;

import averroes.AbstractLibrary;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Library model of a zip file reader; every member only routes its
 * arguments and {@code this} through the abstract library.
 */
public class ZipFile implements ZipConstants, Closeable {

  static {
    // Class initialization calls doItAll once, before the body of any constructor of this class
    // runs.
    AbstractLibrary.instance.doItAll();
  }

  public ZipFile(String name) throws IOException {
    AbstractLibrary instance = AbstractLibrary.instance;
    instance.libraryPointsTo = name;
    instance.libraryPointsTo = this;
    instance.doItAll();
  }

  /**
   * The mode value is dropped; only file and this are assigned.
   */
  public ZipFile(File file, int mode) throws IOException {
    AbstractLibrary instance = AbstractLibrary.instance;
    instance.libraryPointsTo = file;
    instance.libraryPointsTo = this;
    instance.doItAll();
  }

  public ZipFile(File file) throws IOException {
    AbstractLibrary instance = AbstractLibrary.instance;
    instance.libraryPointsTo = file;
    instance.libraryPointsTo = this;
    instance.doItAll();
  }

  public ZipFile(File file, int mode, Charset charset) throws IOException {
    AbstractLibrary instance = AbstractLibrary.instance;
    instance.libraryPointsTo = file;
    // The Charset overloads assign the charset between the file or name and this.
    instance.libraryPointsTo = charset;
    instance.libraryPointsTo = this;
    instance.doItAll();
  }

  public ZipFile(String name, Charset charset) throws IOException {
    AbstractLibrary instance = AbstractLibrary.instance;
    instance.libraryPointsTo = name;
    instance.libraryPointsTo = charset;
    instance.libraryPointsTo = this;
    instance.doItAll();
  }

  public ZipFile(File file, Charset charset) throws IOException {
    AbstractLibrary instance = AbstractLibrary.instance;
    instance.libraryPointsTo = file;
    instance.libraryPointsTo = charset;
    instance.libraryPointsTo = this;
    instance.doItAll();
  }

  public void close() throws IOException {
    AbstractLibrary instance = AbstractLibrary.instance;
    instance.libraryPointsTo = this;
    instance.doItAll();
  }

  /**
   * Unlike the other constructors, this one declares no IOException and has no argument to pass
   * on.
   */
  public ZipFile() {
    AbstractLibrary instance = AbstractLibrary.instance;
    instance.libraryPointsTo = this;
    instance.doItAll();
  }

}
