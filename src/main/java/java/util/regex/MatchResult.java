/*
 * A model of the match interface, with two of its methods.
 */
package java.util.regex;

public interface MatchResult {

  int start();

  int end();
}
