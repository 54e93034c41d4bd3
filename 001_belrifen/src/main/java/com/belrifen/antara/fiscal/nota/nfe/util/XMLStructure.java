/*
 * One template line that renders to text from a given bean.
 */
package com.belrifen.antara.fiscal.nota.nfe.util;

public interface XMLStructure {

    String evaluate(Object value);

}
