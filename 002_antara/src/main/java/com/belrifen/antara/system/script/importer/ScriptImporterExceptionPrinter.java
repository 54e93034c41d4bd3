package com.belrifen.antara.system.script.importer;

/**
 * This class represents a simple code block to print our Exception out of our internal method
 */
public class ScriptImporterExceptionPrinter {

  /**
   * Formats the exception with at most one extracted nested cause on a second line. The cause is
   * shown only when the extractor returns one.
   */
  public static String printException(Exception e) {
    Exception nestedException = ScriptImporterNestedExceptionExtractor.extractNestedException(e);
    if (nestedException != null) {
      return e.toString() + "\nCaused by: " + nestedException.toString();
    } else {
      return e.toString();
    }
  }
}
