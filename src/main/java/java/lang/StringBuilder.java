/*
 * Mirrors the StringBuilder API without holding any characters, passing values through the single
 * shared field libraryPointsTo on AbstractLibrary.instance. Each constructor and method writes its
 * reference arguments and then this into that field, and then calls doItAll. Methods that return a
 * value cast whatever the field then holds to their result type.
 */
package java.lang;

import averroes.AbstractLibrary;

import java.io.Serializable;

public final class StringBuilder extends AbstractStringBuilder implements Serializable, CharSequence {

	/**
	 * this is written only after super() has run, so the shared field names a fully constructed
	 * builder when doItAll runs.
	 */
	public StringBuilder() {
		super();
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	public StringBuilder(int capacity) {
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	public StringBuilder(String str) {
		AbstractLibrary.instance.libraryPointsTo = str;
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	public StringBuilder(CharSequence seq) {
		AbstractLibrary.instance.libraryPointsTo = seq;
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}

	/**
	 * The result is the field cast to StringBuilder, not this. If doItAll leaves a value of
	 * another type there, the cast throws ClassCastException.
	 */
	public StringBuilder append(Object obj) {
		AbstractLibrary.instance.libraryPointsTo = obj;
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
		return (StringBuilder) AbstractLibrary.instance.libraryPointsTo;
	}

	public StringBuilder append(String str) {
		AbstractLibrary.instance.libraryPointsTo = str;
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
		return (StringBuilder) AbstractLibrary.instance.libraryPointsTo;
	}

	public StringBuilder append(char[] str) {
		AbstractLibrary.instance.libraryPointsTo = str;
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
		return (StringBuilder) AbstractLibrary.instance.libraryPointsTo;
	}

	/**
	 * Primitive arguments such as char, int and long are never written to the field; only the
	 * receiver is recorded.
	 */
	public StringBuilder append(char c) {
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
		return (StringBuilder) AbstractLibrary.instance.libraryPointsTo;
	}

	public StringBuilder append(int i) {
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
		return (StringBuilder) AbstractLibrary.instance.libraryPointsTo;
	}

	public StringBuilder append(long lng) {
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
		return (StringBuilder) AbstractLibrary.instance.libraryPointsTo;
	}

	@Override
	public String toString() {
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
		return (String) AbstractLibrary.instance.libraryPointsTo;
	}

	public void setLength(int newLength) {
		AbstractLibrary.instance.libraryPointsTo = this;
		AbstractLibrary.instance.doItAll();
	}
}
