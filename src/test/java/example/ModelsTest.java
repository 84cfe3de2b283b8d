/*
 * Spark runs once before any test, and each test then checks one group of Client fields against
 * Soot's shared results. Four queries do the checking. mayBe asks whether two fields may hold a
 * common object. reachesLibrary asks whether a field's objects may sit in libraryPointsTo.
 * madeByLibrary asks whether a field may hold an object allocated in doItAll. calls asks whether
 * the call graph has an edge from one method to another. Every query reads the global Scene, so
 * none of them can run before analyse.
 */
package example;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;
import org.junit.BeforeClass;
import org.junit.Test;
import soot.PointsToAnalysis;
import soot.PointsToSet;
import soot.Scene;
import soot.SootClass;
import soot.SootMethod;
import soot.jimple.spark.pag.AllocNode;
import soot.jimple.spark.pag.Node;
import soot.jimple.spark.sets.P2SetVisitor;
import soot.jimple.spark.sets.PointsToSetInternal;
import soot.jimple.toolkits.callgraph.Edge;

/** Each job of the library models, as Spark sees it in Client.main; one run serves all. */
public class ModelsTest {

	@BeforeClass
	public static void analyse() {
		Spark.run();
	}

	private static boolean mayBe(String field, String other) {
		// An overlap means Spark saw at least one allocation site that both fields may point to.
		return Spark.pointsTo(field).hasNonEmptyIntersection(Spark.pointsTo(other));
	}

	/** Whether the object of that Client field reached AbstractLibrary.instance.libraryPointsTo. */
	private static boolean reachesLibrary(String field) {
		PointsToAnalysis analysis = Scene.v().getPointsToAnalysis();
		SootClass library = Scene.v().getSootClass("averroes.AbstractLibrary");
		// The query takes two steps: first the objects that instance may point to, then the
		// objects held in their libraryPointsTo field.
		PointsToSet shared = analysis.reachingObjects(analysis.reachingObjects(library.getFieldByName("instance")),
				library.getFieldByName("libraryPointsTo"));
		return shared.hasNonEmptyIntersection(Spark.pointsTo(field));
	}

	/** Whether the Client field may hold an object that the client library's doItAll made. */
	private static boolean madeByLibrary(String field) {
		P2SetVisitor visitor = new P2SetVisitor() {
			@Override
			public void visit(Node node) {
				// The OR makes the result true as soon as any one allocation site lies in doItAll.
				// A node whose method is null never matches.
				returnValue |= ((AllocNode) node).getMethod() == Spark.doItAll();
			}
		};
		((PointsToSetInternal) Spark.pointsTo(field)).forall(visitor);
		return visitor.getReturnValue();
	}

	private static boolean calls(String caller, SootMethod callee) {
		// Only direct edges are looked at. A callee that is reached only through some other method
		// does not count.
		for (Iterator<Edge> edges = Scene.v().getCallGraph().edgesOutOf(Scene.v().getMethod(caller)); edges.hasNext();) {
			// Soot keeps one SootMethod object per method, so comparing references is enough here.
			if (edges.next().tgt() == callee) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void stringBuilding() {
		assertTrue(mayBe("appended", "builder"));
		assertTrue(mayBe("built", "given"));
	}

	@Test
	public void system() {
		assertTrue(mayBe("property", "key"));
		assertTrue(mayBe("out", "stream"));
		assertTrue(mayBe("err", "stream"));
		assertTrue(reachesLibrary("source"));
		assertTrue(reachesLibrary("target"));
	}

	@Test
	public void codeLocation() {
		assertTrue(mayBe("path", "spec"));
		assertTrue(madeByLibrary("codeSource"));
		assertTrue(mayBe("location", "url"));
	}

	@Test
	public void randomBytes() {
		assertTrue(mayBe("chosen", "random"));
		assertTrue(reachesLibrary("seed"));
	}

	@Test
	public void arrays() {
		assertTrue(mayBe("list", "items"));
		assertTrue(reachesLibrary("filled"));
	}

	@Test
	public void jarAndZipFiles() {
		assertTrue(mayBe("found", "entry"));
		assertTrue(mayBe("entryStream", "content"));
		assertTrue(reachesLibrary("zipName"));
		assertTrue(calls("<java.util.zip.ZipFile: void close()>", Spark.doItAll()));
	}

	@Test
	public void matching() {
		assertTrue(reachesLibrary("text"));
		for (String member : new String[] {"boolean find()", "boolean matches()", "int start()", "int end()"}) {
			assertTrue(member, calls("<java.util.regex.Matcher: " + member + ">", Spark.doItAll()));
		}
	}

	@Test
	public void mac() {
		assertTrue(madeByLibrary("mac"));
		assertTrue(reachesLibrary("secret"));
		assertTrue(reachesLibrary("message"));
		assertTrue(reachesLibrary("digest"));
	}

	@Test
	public void theLibraryCallsBackTheClient() {
		assertTrue(calls("<java.lang.StringBuilder: java.lang.StringBuilder append(java.lang.Object)>", Spark.doItAll()));
		assertTrue(calls("<example.Client$Library: void doItAll()>",
				Scene.v().getMethod("<example.Client: java.lang.String toString()>")));
	}

	@Test
	public void aCastReadNeverReturnsAnObjectOfAnotherType() {
		assertTrue(reachesLibrary("algorithm"));
		// The string reaches the library, yet the Mac returned from it must not include that
		// string.
		assertFalse(mayBe("mac", "algorithm"));
	}
}
