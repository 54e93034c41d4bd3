/*
 * Supplies a principal and a managerial quantity, each with its own unit of measure, for
 * percentage calculation.
 */
package com.belrifen.antara.util.compartilhado;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

public interface CalculadorPercentualInterface {

  public Number getQtPrincipal();

  public UnidadeMedida getUnidadeMedida();

  public Number getQtGerencial();

  public UnidadeMedida getUnidadeMedidaGer();

}
