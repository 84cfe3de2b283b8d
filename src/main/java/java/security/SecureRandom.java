/*
 * Extends Random but produces no numbers itself. The constructors and nextBytes store their
 * argument and this in the shared AbstractLibrary.instance field before calling doItAll.
 * getInstance returns that field cast to SecureRandom.
 */
package java.security;

import averroes.AbstractLibrary;

import java.util.Random;

public class SecureRandom extends Random {

	public SecureRandom() {
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	public SecureRandom(byte[] seed) {
		AbstractLibrary.instance.libraryPointsTo = seed;
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	/**
	 * Being static, only algorithm is written. The returned instance is whatever doItAll leaves in
	 * the field.
	 */
	public static SecureRandom getInstance(String algorithm) {
		AbstractLibrary.instance.libraryPointsTo = algorithm;
		AbstractLibrary.instance.doItAll();
		return (SecureRandom) AbstractLibrary.instance.libraryPointsTo;
	}

	/**
	 * synchronized holds this object's lock across the stores and doItAll, so two calls on one
	 * instance do not interleave. Calls on other objects still share the same field.
	 */
	public synchronized void nextBytes(byte[] bytes) {
		AbstractLibrary.instance.libraryPointsTo = bytes;
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	static {
		AbstractLibrary.instance.doItAll();
	}
}
