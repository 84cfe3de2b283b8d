/*
 * Each constructor stores its argument, if any, and then this in the shared
 * AbstractLibrary.instance field, and then calls doItAll. No entry name or other state is kept in
 * this class.
 */
package java.util.jar;

import averroes.AbstractLibrary;

import java.util.zip.ZipEntry;

public class JarEntry extends ZipEntry {

	public JarEntry(String name) {
		AbstractLibrary.instance.libraryPointsTo = name;
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	public JarEntry(ZipEntry ze) {
		AbstractLibrary.instance.libraryPointsTo = ze;
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	public JarEntry(JarEntry je) {
		AbstractLibrary.instance.libraryPointsTo = je;
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	public JarEntry() {
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}
}
