package com.belrifen.antara.formacaoPrecoVenda;

/**
 * Holds constants shared by the sale price formation calculation.
 */
public class FormacaoPrecoVendaConstants {
  // Quantidade de casas decimais do arredondamento do calculo da Formação de Preço de Venda.
  public static final int ARREDONDAMENTO_DECIMAL = 8;
}
