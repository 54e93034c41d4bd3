/*
 * Extends a printable quote with an accessor for a duplicate number.
 */
package com.belrifen.antara.financeiro;

public interface PrintableDuplicateItf extends PrintableQuoteItf {
    String getNrDuplicata();

}
