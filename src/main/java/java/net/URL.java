/*
 * Models URL construction and path lookup through the shared AbstractLibrary.instance field.
 * Constructors write each String or URL argument and then this into libraryPointsTo before calling
 * doItAll. The int port is not recorded. getPath returns the field cast to String, and the static
 * block calls doItAll once at class initialization.
 */
package java.net;

import averroes.AbstractLibrary;

import java.io.Serializable;

public final class URL implements Serializable {

	public URL(String protocol, String host, int port, String file) {
		AbstractLibrary.instance.libraryPointsTo = protocol;
		AbstractLibrary.instance.libraryPointsTo = host;
		AbstractLibrary.instance.libraryPointsTo = file;
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	public URL(String protocol, String host, String file) {
		AbstractLibrary.instance.libraryPointsTo = protocol;
		AbstractLibrary.instance.libraryPointsTo = host;
		AbstractLibrary.instance.libraryPointsTo = file;
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	public URL(String spec) {
		AbstractLibrary.instance.libraryPointsTo = spec;
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	public URL(URL context, String spec) {
		AbstractLibrary.instance.libraryPointsTo = context;
		AbstractLibrary.instance.libraryPointsTo = spec;
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	/**
	 * A non-String value in the field after doItAll makes the cast throw ClassCastException.
	 */
	public String getPath() {
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
		return (String) AbstractLibrary.instance.libraryPointsTo;
	}

	public URL() {
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	static {
		AbstractLibrary.instance.doItAll();
	}
}
