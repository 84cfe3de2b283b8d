/*
 * Provides the static System API on top of the shared AbstractLibrary.instance field. Reference
 * arguments are written to libraryPointsTo, doItAll runs, and object results are read back from
 * that field by cast. Numeric results are fixed constants.
 */
package java.lang;

import averroes.AbstractLibrary;

import java.io.PrintStream;

public final class System {

	public static final PrintStream out;
	public static final PrintStream err;

	public System() {
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	static {
		// out is read from the field before doItAll runs, and err is the same object, so writes to
		// either stream reach one PrintStream.
		out = (PrintStream) AbstractLibrary.instance.libraryPointsTo;
		err = out;
		AbstractLibrary.instance.doItAll();
	}

	public static long currentTimeMillis() {
		AbstractLibrary.instance.doItAll();
		// Always returns 1, so an elapsed time computed as a difference of two calls is 0.
		return 1;
	}

	public static void arraycopy(Object src, int srcPos, Object dest, int destPos, int srcLength) {
		AbstractLibrary.instance.libraryPointsTo = src;
		AbstractLibrary.instance.libraryPointsTo = dest;
		AbstractLibrary.instance.doItAll();
	}

	public static int identityHashCode(Object o) {
		AbstractLibrary.instance.libraryPointsTo = o;
		AbstractLibrary.instance.doItAll();
		// Returns 1 for every object, so all objects share one identity hash.
		return 1;
	}

	/**
	 * No argument is written here, so the result depends only on what doItAll leaves in the field.
	 */
	public static String lineSeparator() {
		AbstractLibrary.instance.doItAll();
		return (String) AbstractLibrary.instance.libraryPointsTo;
	}

	public static String getProperty(String key) {
		AbstractLibrary.instance.libraryPointsTo = key;
		AbstractLibrary.instance.doItAll();
		return (String) AbstractLibrary.instance.libraryPointsTo;
	}

	public static void exit(int status) {
		AbstractLibrary.instance.doItAll();
	}

	public static void load(String name) {
		AbstractLibrary.instance.libraryPointsTo = name;
		AbstractLibrary.instance.doItAll();
	}

	public static void loadLibrary(String libname) {
		AbstractLibrary.instance.libraryPointsTo = libname;
		AbstractLibrary.instance.doItAll();
	}
}
