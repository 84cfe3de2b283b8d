/*
 * A program for points-to analysis that calls the library models in groups and stores each result
 * and each compared input in a static field, so that ModelsTest and Spark can look them up by
 * field name. The nested Library supplies the library's behaviour. Its doItAll reads whatever
 * reached libraryPointsTo, calls toString on it, and then stores two new objects there. Any model
 * member that returns the field after calling doItAll may therefore hand back the client's own
 * objects or those two. main must set AbstractLibrary.instance before its first model call,
 * because every model member reads that instance.
 */
package example;

import averroes.AbstractLibrary;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.CodeSource;
import java.security.Key;
import java.security.ProtectionDomain;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A small application of the library models, read by Spark (see Spark) and never run by a JVM.
 * Each result, and each input that a check compares it with, stays in a static field of its own.
 */
public class Client {

	/** The analysis's client library: what the library may do with what reached it. */
	static class Library extends AbstractLibrary {

		@Override
		public void doItAll() {
			// If a Client object has reached the field, this virtual call may dispatch to
			// Client.toString, which is how the library calls back the client.
			libraryPointsTo.toString();
			// These two allocations are the only objects the library itself creates, and
			// madeByLibrary looks for exactly these sites.
			libraryPointsTo = new CodeSource();
			libraryPointsTo = new Mac();
		}
	}

	// String building
	static Client self;
	static String given;
	static StringBuilder builder;
	static StringBuilder appended;
	static String built;

	// System
	static String key;
	static String property;
	static PrintStream stream;
	static PrintStream out;
	static PrintStream err;
	static int[] source;
	static int[] target;

	// Code location
	static String spec;
	static URL url;
	static String path;
	static ProtectionDomain domain;
	static CodeSource codeSource;
	static URL location;

	// Random bytes
	static SecureRandom random;
	static SecureRandom chosen;
	static byte[] seed;

	// Arrays
	static List<String> items;
	static List<?> list;
	static int[] filled;

	// Jar and zip files
	static JarFile jar;
	static JarEntry entry;
	static JarEntry found;
	static InputStream content;
	static InputStream entryStream;
	static String zipName;
	static ZipFile zip;

	// Matching
	static String text;
	static Matcher matcher;

	// MAC
	static String algorithm;
	static Mac mac;
	static Key secret;
	static byte[] message;
	static byte[] digest;

	public static void main(String[] args) throws Exception {
		// This must stay first; every model constructor and method below dereferences instance.
		AbstractLibrary.instance = new Library();

		self = new Client();
		// Writing new String gives each input its own allocation site in main, so a check can tell
		// whether that particular object came back.
		given = new String("client");
		builder = new StringBuilder(given);
		// Passing self into the library lets doItAll call Client.toString, and appended is
		// expected to be able to alias builder.
		appended = builder.append(self);
		built = builder.toString();

		key = new String("user.dir");
		property = System.getProperty(key);
		stream = new PrintStream(new ByteArrayOutputStream());
		// The call only hands stream to the library. Once it is there, out and err, which are read
		// from System, may point to it.
		System.identityHashCode(stream);
		out = System.out;
		err = System.err;
		source = new int[] {1, 2};
		target = new int[2];
		// The copy passes both arrays into libraryPointsTo, and the system test checks exactly
		// that.
		System.arraycopy(source, 0, target, 0, 2);

		spec = new String("file:/client.jar");
		url = new URL(spec);
		path = url.getPath();
		domain = Client.class.getProtectionDomain();
		codeSource = domain.getCodeSource();
		location = codeSource.getLocation();

		random = new SecureRandom();
		chosen = SecureRandom.getInstance(new String("SHA1PRNG"));
		seed = new byte[8];
		random.nextBytes(seed);

		items = new ArrayList<>();
		// As with stream, the call makes items reach the library, so the list built on the next
		// line may contain it.
		System.identityHashCode(items);
		list = Arrays.asList(items);
		filled = new int[4];
		Arrays.fill(filled, 7);

		jar = new JarFile(new String("client.jar"));
		entry = new JarEntry(new String("META-INF/MANIFEST.MF"));
		found = jar.getJarEntry(new String("META-INF/MANIFEST.MF"));
		content = new ByteArrayInputStream(new byte[0]);
		// content enters the library here so that the stream from getInputStream may be this same
		// object.
		System.identityHashCode(content);
		entryStream = jar.getInputStream(entry);
		zipName = new String("client.zip");
		zip = new ZipFile(zipName, StandardCharsets.UTF_8);
		// ModelsTest expects ZipFile.close to have a call edge to doItAll.
		zip.close();

		text = new String("a1");
		matcher = Pattern.compile(new String("[0-9]")).matcher(text);
		// Spark's call graph includes all four calls whatever the condition evaluates to, and the
		// matching test requires an edge to doItAll from each of them.
		if (matcher.find() && matcher.matches()) {
			matcher.end();
			matcher.start();
		}

		algorithm = new String("HmacSHA256");
		// ModelsTest expects mac to hold the Mac made in doItAll but never the algorithm string,
		// even though that string also reaches libraryPointsTo.
		mac = Mac.getInstance(algorithm);
		secret = new SecretKeySpec(new byte[16], algorithm);
		mac.init(secret);
		message = new byte[4];
		mac.update(message);
		digest = new byte[mac.getMacLength()];
		mac.doFinal(digest, 0);
	}

	@Override
	public String toString() {
		// This is the client method that theLibraryCallsBackTheClient expects doItAll to call.
		return given;
	}
}
