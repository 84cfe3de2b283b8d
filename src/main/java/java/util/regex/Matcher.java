/*
 * Models a regex matcher that does no matching: every constructor and method assigns its
 * arguments, then the matcher itself, to the libraryPointsTo field of the shared AbstractLibrary
 * instance, calls doItAll, and returns a fixed value.
 */
package java.util.regex;

import averroes.AbstractLibrary;

public final class Matcher implements MatchResult {

  public Matcher() {
    AbstractLibrary instance = AbstractLibrary.instance;
    instance.libraryPointsTo = this;
    instance.doItAll();
  }

  Matcher(Pattern pattern, CharSequence input) {
    AbstractLibrary instance = AbstractLibrary.instance;
    instance.libraryPointsTo = pattern;
    instance.libraryPointsTo = input;
    instance.libraryPointsTo = this;
    instance.doItAll();
  }

  public int start() {
    AbstractLibrary instance = AbstractLibrary.instance;
    instance.libraryPointsTo = this;
    instance.doItAll();
    // Gives 1 for any input, as end does, so start and end never mark a real span of text.
    return 1;
  }

  public int end() {
    AbstractLibrary instance = AbstractLibrary.instance;
    instance.libraryPointsTo = this;
    instance.doItAll();
    return 1;
  }

  public boolean matches() {
    AbstractLibrary instance = AbstractLibrary.instance;
    instance.libraryPointsTo = this;
    instance.doItAll();
    // Answers true without reading the input; find does the same.
    return true;
  }

  public boolean find() {
    AbstractLibrary instance = AbstractLibrary.instance;
    instance.libraryPointsTo = this;
    instance.doItAll();
    return true;
  }
}
