/*
 * Declares an empty serializable marker type for objects stored in a filter's extension slot.
 */
package com.belrifen.antara.venda.exportacao.report;

public interface VendaPorGradeFilterExtension extends java.io.Serializable {

}
