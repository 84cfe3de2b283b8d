/*
 * The static helpers pass their array argument through the shared AbstractLibrary.instance field
 * and doItAll. asList returns that field cast to List.
 */
package java.util;

import averroes.AbstractLibrary;

public class Arrays {

	public Arrays() {
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	public static void fill(int[] array, int val) {
		AbstractLibrary.instance.libraryPointsTo = array;
		AbstractLibrary.instance.doItAll();
	}

	/**
	 * The varargs array itself is stored, not its elements one by one.
	 */
	public static List asList(Object... a) {
		AbstractLibrary.instance.libraryPointsTo = a;
		AbstractLibrary.instance.doItAll();
		return (List) AbstractLibrary.instance.libraryPointsTo;
	}

	static {
		AbstractLibrary.instance.doItAll();
	}
}
