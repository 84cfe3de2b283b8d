/*
 * Records the receiver in the shared AbstractLibrary.instance field and calls doItAll. getLocation
 * then returns that field cast to URL, and a non-URL value there throws ClassCastException.
 */
package java.security;

import averroes.AbstractLibrary;

import java.io.Serializable;
import java.net.URL;

public class CodeSource implements Serializable {

	public CodeSource() {
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	public final URL getLocation() {
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
		return (URL) AbstractLibrary.instance.libraryPointsTo;
	}
}
