/*
 * Orders strings so that digit-only values come first, sorted numerically, followed by every other
 * string in natural String order.
 */
package com.belrifen.antara.util.compartilhado;

import java.math.BigInteger;
import java.util.Comparator;

import org.apache.commons.lang.StringUtils;

public class AlphanumericStringComparator implements Comparator<String> {

  @Override
  public int compare(String o1, String o2) {

    // Blank strings count as non-numeric, since isNumeric alone accepts the empty string; signs
    // and decimal points also make a string non-numeric.
    boolean isNumber1 = StringUtils.isNotBlank(o1) && StringUtils.isNumeric(o1);
    boolean isNumber2 = StringUtils.isNotBlank(o2) && StringUtils.isNumeric(o2);

    if (isNumber1 && isNumber2) {
      // Only digit-only strings get here; they are compared by value at any length.
      BigInteger number1 = new BigInteger(o1);
      BigInteger number2 = new BigInteger(o2);
      return number1.compareTo(number2);
    }

    // Mixed pair: "10" against "abc" gives -1.
    if (isNumber1) {
      return -1;
    }

    if (isNumber2) {
      return 1;
    }
    return o1.compareTo(o2);
  }

}
