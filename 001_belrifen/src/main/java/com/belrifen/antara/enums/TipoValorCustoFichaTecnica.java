/*
 * Offers three cost bases for a technical sheet as a Domain of constants with localized labels,
 * and converts each one to its TipoCustoProdutoValorMoeda counterpart.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoValorCustoFichaTecnica implements EnumDomain  {

  /**
   * Codes start at "4" and match the non-integrated codes of TipoValorCustoFormacaoPrecoVenda.
   */
  CUSTO_MEDIO("4", "CUSTO_MEDIO"),
  CUSTO_PRECO_REPOSICAO("5", "CUSTO_PRECO_REPOSICAO"),
  CUSTO_ULTIMA_COMPRA("6", "CUSTO_ULTIMA_COMPRA");

  private String value;
  private String meaning;


  private TipoValorCustoFichaTecnica(String value, String meaning) {
    this.value = value;
    this.meaning = meaning;
  }

  public static Domain tipoValorCustoFichaTecnica() {
    // Labels are looked up with literal keys equal to each constant's meaning, in the same order
    // as the constant array.
    return new Domain(new TipoValorCustoFichaTecnica[] { CUSTO_MEDIO, CUSTO_PRECO_REPOSICAO, CUSTO_ULTIMA_COMPRA },
            new String[] { DefaultMessages.get("CUSTO_MEDIO"), DefaultMessages.get("CUSTO_PRECO_REPOSICAO"), DefaultMessages.get("CUSTO_ULTIMA_COMPRA") });
  }

  public String getValue() {
    return this.value;
  }

  public String toString() {
    return DefaultMessages.get(this.meaning);
  }

  public TipoCustoProdutoValorMoeda toTipoCustoProdutoValorMoeda() {
    switch (this) {
      case CUSTO_MEDIO: return TipoCustoProdutoValorMoeda.CUSTO_MEDIO;
      case CUSTO_PRECO_REPOSICAO: return TipoCustoProdutoValorMoeda.VALOR_REPOSICAO;
      case CUSTO_ULTIMA_COMPRA: return TipoCustoProdutoValorMoeda.VALOR_ULTIMA_COMPRA;
    }
    // Only a constant with no case above reaches this line. The compiler needs a return here
    // because the switch has no default.
    return null;
  }

}
