/*
 * A base that the library models below extend, with one shared field through which every value
 * passing between the client and the library goes.
 */
package averroes;

/**
 * The one shared field of the library models. Every model member stores its object arguments and
 * this in libraryPointsTo, calls doItAll, and returns what the field then holds. The analysis's
 * client subclasses this class, says in doItAll what the library may do with what reached it, and
 * sets instance before anything else runs.
 */
public abstract class AbstractLibrary {

	public static AbstractLibrary instance;

	/**
	 * Every model member writes this field and then reads it back, so it is the one place where
	 * the library stores what the client passed in.
	 */
	public Object libraryPointsTo;

	public abstract void doItAll();
}
