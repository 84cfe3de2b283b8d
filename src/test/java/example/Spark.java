/*
 * run sets up Soot with Spark as the call-graph builder and makes Client.main the only entry
 * point, so that the library models stand in for the JDK. It keeps everything it produces in
 * Soot's global Scene. pointsTo, doItAll and the checks in ModelsTest all read the Scene
 * afterwards, so run must come first. main prints, for each static field of Client, the allocation
 * sites in package example that it may point to, along with any example methods that doItAll
 * calls.
 */
package example;

import java.util.Collections;
import java.util.Iterator;
import soot.G;
import soot.PackManager;
import soot.PointsToSet;
import soot.Scene;
import soot.SootClass;
import soot.SootField;
import soot.SootMethod;
import soot.Unit;
import soot.ValueBox;
import soot.jimple.spark.pag.AllocNode;
import soot.jimple.spark.pag.Node;
import soot.jimple.spark.sets.P2SetVisitor;
import soot.jimple.spark.sets.PointsToSetInternal;
import soot.jimple.toolkits.callgraph.Edge;
import soot.options.Options;

/**
 * Runs Spark over Client.main with the library models standing in for the JDK's classes, and
 * prints what each static field of Client may point to and what the library calls back.
 */
public class Spark {

	private static boolean ran;

	/** Runs the analysis once; later calls find its results in Soot's Scene. */
	public static synchronized void run() {
		// A second run would start with G.reset and throw away the results that earlier callers
		// already hold. The flag together with synchronized keeps it to a single run.
		if (ran) {
			return;
		}
		// Clears Soot's global state so that the options below apply to a fresh Scene.
		G.reset();
		Options options = Options.v();
		options.set_soot_classpath("target/classes:target/test-classes:VIRTUAL_FS_FOR_JDK");
		options.set_whole_program(true);
		// Classes not found on the classpath become phantom classes, so loading does not fail.
		options.set_allow_phantom_refs(true);
		options.set_output_format(Options.output_format_none);
		options.set_keep_line_number(true);
		// With implicit entries off, only main is a root of the call graph, so every edge comes
		// from what main calls.
		options.setPhaseOption("cg", "implicit-entry:false");
		options.setPhaseOption("cg.spark", "on");
		// Spark would otherwise merge all StringBuilder allocation sites into one node. That would
		// make appended and builder always overlap, and the stringBuilding test would prove
		// nothing.
		options.setPhaseOption("cg.spark", "merge-stringbuffer:false");
		SootClass client = Scene.v().loadClassAndSupport("example.Client");
		client.setApplicationClass();
		// This has to follow setApplicationClass and come before the entry points and the cg pack,
		// which need the loaded classes.
		Scene.v().loadNecessaryClasses();
		Scene.v().setEntryPoints(Collections.singletonList(client.getMethodByName("main")));
		PackManager.v().getPack("cg").apply();
		ran = true;
	}

	/** What the static field of Client by that name may point to. */
	public static PointsToSet pointsTo(String field) {
		return Scene.v().getPointsToAnalysis().reachingObjects(client().getFieldByName(field));
	}

	/** The client library's doItAll. */
	public static SootMethod doItAll() {
		return Scene.v().getSootClass("example.Client$Library").getMethodByName("doItAll");
	}

	private static SootClass client() {
		return Scene.v().getSootClass("example.Client");
	}

	private static boolean inExample(SootMethod method) {
		return method.getDeclaringClass().getPackageName().equals("example");
	}

	/** The source line of an allocation site. */
	private static int line(AllocNode site) {
		// The search looks for the statement whose use boxes hold this very NewExpr object and
		// returns its line. It returns -1 if no statement matches.
		for (Unit unit : site.getMethod().getActiveBody().getUnits()) {
			for (ValueBox box : unit.getUseBoxes()) {
				if (box.getValue() == site.getNewExpr()) {
					return unit.getJavaSourceStartLineNumber();
				}
			}
		}
		return -1;
	}

	public static void main(String[] args) {
		run();
		for (SootField field : client().getFields()) {
			System.out.println(field.getName() + ":");
			((PointsToSetInternal) pointsTo(field.getName())).forall(new P2SetVisitor() {
				@Override
				public void visit(Node node) {
					AllocNode site = (AllocNode) node;
					SootMethod method = site.getMethod();
					// Sites without a method, and allocations inside the model classes, are left
					// out, so only the client's own sites are printed.
					if (method != null && inExample(method)) {
						System.out.println("  " + method.getDeclaringClass().getTag("SourceFileTag") + ":" + line(site) + " "
								+ site.getNewExpr());
					}
				}
			});
		}
		System.out.println("called back by doItAll:");
		// Only edges that leave doItAll directly are printed, and only those landing in package
		// example, such as Client.toString.
		for (Iterator<Edge> edges = Scene.v().getCallGraph().edgesOutOf(doItAll()); edges.hasNext();) {
			SootMethod target = edges.next().tgt();
			if (inExample(target)) {
				System.out.println("  " + target.getSignature());
			}
		}
	}
}
