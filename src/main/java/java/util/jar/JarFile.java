/*
 * Models jar file access through the shared AbstractLibrary.instance field. Every constructor
 * writes its name or File argument and then this to libraryPointsTo and calls doItAll; the verify
 * and mode values are not recorded. getJarEntry and getInputStream store their argument and this
 * the same way. They then return the field cast to JarEntry or InputStream.
 */
package java.util.jar;

import averroes.AbstractLibrary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class JarFile extends ZipFile {

	public JarFile(String name) throws IOException {
		AbstractLibrary.instance.libraryPointsTo = name;
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	public JarFile(String name, boolean verify) throws IOException {
		AbstractLibrary.instance.libraryPointsTo = name;
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	public JarFile(File file) throws IOException {
		AbstractLibrary.instance.libraryPointsTo = file;
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	public JarFile(File file, boolean verify) throws IOException {
		AbstractLibrary.instance.libraryPointsTo = file;
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	public JarFile(File file, boolean verify, int mode) throws IOException {
		AbstractLibrary.instance.libraryPointsTo = file;
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	/**
	 * If doItAll leaves a value in the field that is not a JarEntry, the cast throws
	 * ClassCastException.
	 */
	public JarEntry getJarEntry(String name) {
		AbstractLibrary.instance.libraryPointsTo = name;
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
		return (JarEntry) AbstractLibrary.instance.libraryPointsTo;
	}

	/**
	 * synchronized keeps the two stores, doItAll and the read-back together under this JarFile's
	 * lock. Calls on other objects still write the same shared field.
	 */
	public synchronized InputStream getInputStream(ZipEntry ze) throws IOException {
		AbstractLibrary.instance.libraryPointsTo = ze;
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
		return (InputStream) AbstractLibrary.instance.libraryPointsTo;
	}

	public JarFile() {
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	static {
		// Runs doItAll once, when JarFile is first initialized, before any constructor or method
		// of this class executes.
		AbstractLibrary.instance.doItAll();
	}
}
