/*
 * Each member writes this to the shared AbstractLibrary.instance field and calls doItAll.
 * getCodeSource returns that field cast to CodeSource, and the static block runs doItAll once at
 * class initialization.
 */
package java.security;

import averroes.AbstractLibrary;

public class ProtectionDomain {

	public ProtectionDomain() {
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	public final CodeSource getCodeSource() {
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
		return (CodeSource) AbstractLibrary.instance.libraryPointsTo;
	}

	static {
		AbstractLibrary.instance.doItAll();
	}
}
