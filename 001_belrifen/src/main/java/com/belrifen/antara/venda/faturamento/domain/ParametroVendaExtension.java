/*
 * Marker interface whose only effect is to make its implementors Serializable.
 */
package com.belrifen.antara.venda.faturamento.domain;

import java.io.Serializable;

public interface ParametroVendaExtension extends Serializable {

}
