/*
 * Marker interface with no methods, used as the element type of TituloItf's installment list.
 */
package com.belrifen.antara.financeiro;

public interface TituloParcelaItf {


}
