package com.belrifen.antara.util.compartilhado;

import java.util.ArrayList;
import java.util.List;

/**
 * BasicComparator This class handles the comparations of multiple criterias
 */
public class BasicComparator implements Comparable<BasicComparator> {

  /**
   * Criteria are compared in the order they were added; the first difference decides.
   */
  private List<Comparable> comparables = new ArrayList<>();

  /**
   * Adds the next criteria to be compared, in the order of the calls
   * 
   * @param comparable
   * @return this comparator
   */
  public BasicComparator addValue(Comparable<?> comparable) {
    comparables.add(comparable);
    return this;
  }

  /**
   * Compare based on the others informations
   */
  @Override
  public int compareTo(BasicComparator o) {
    // Comparing comparators with different criteria counts is rejected instead of comparing only a
    // common prefix.
    if (o.comparables.size() != this.comparables.size()) {
      throw new WrongArgumentException();
    }

    for (int i = 0; i < this.comparables.size(); i++) {

      Comparable comparable1 = this.comparables.get(i);
      Comparable comparable2 = o.comparables.get(i);
      int result = 0;
      // A null criterion sorts after any non-null value, e.g. (null) ranks after ("A").
      if (comparable1 == null && comparable2 != null) {
        result = 1;
      }
      else if (comparable1 != null && comparable2 == null) {
        result = -1;
      }
      else if (comparable1 == null && comparable2 == null) {
        result = 0;
      }
      else {
        // Raw call: each criterion must be comparable with the matching criterion on the other
        // side, or ClassCastException follows.
        result = comparable1.compareTo(comparable2);
      }
      if (result != 0) {
        return result;
      }
    }
    return 0;
  }

  /**
   * WrongArgumentException When someone tries to compare comparators with a different number of
   * criterias this exception is thrown
   */
  static class WrongArgumentException extends RuntimeException {
  }
}
