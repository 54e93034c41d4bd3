/*
 * Lists six cost bases for sale-price formation, three integrated and three plain. getCustoValue
 * reduces each one to a shared three-way cost code. valorCusto builds the selectable Domain with
 * constants and labels in declaration order.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoValorCustoFormacaoPrecoVenda implements EnumDomain {

  /**
   * The constructor order is value, custoValue, meaning. Integrated entries use codes 1-3 and
   * plain ones use 4-6, while custoValue folds both sets to 1-3. For example,
   * CUSTO_PRECO_REPOSICAO has value "5" and custoValue "2".
   */
  CUSTO_INTEGRADO_MEDIO("1", "1", "CUSTO_INTEGRADO_MEDIO"),
  CUSTO_INTEGRADO_PRECO_REPOSICAO("2", "2", "CUSTO_INTEGRADO_PRECO_REPOSICAO"),
  CUSTO_INTEGRADO_VALOR_ULTIMA_COMPRA("3", "3", "CUSTO_INTEGRADO_VALOR_ULTIMA_COMPRA"),
  CUSTO_MEDIO("4", "1", "CUSTO_MEDIO"),
  CUSTO_PRECO_REPOSICAO("5", "2", "CUSTO_PRECO_REPOSICAO"),
  CUSTO_ULTIMA_COMPRA("6", "3", "CUSTO_ULTIMA_COMPRA"),;

  private String value;
  private String meaning;
  private String custoValue;

  private TipoValorCustoFormacaoPrecoVenda(String value, String custoValue, String meaning) {
    this.value = value;
    this.custoValue = custoValue;
    this.meaning = meaning;
  }

  public static Domain valorCusto() {
    return new Domain(new TipoValorCustoFormacaoPrecoVenda[] { CUSTO_INTEGRADO_MEDIO, CUSTO_INTEGRADO_PRECO_REPOSICAO, CUSTO_INTEGRADO_VALOR_ULTIMA_COMPRA, CUSTO_MEDIO, CUSTO_PRECO_REPOSICAO, CUSTO_ULTIMA_COMPRA },
            new String[] { DefaultMessages.get("CUSTO_INTEGRADO_MEDIO"), DefaultMessages.get("CUSTO_INTEGRADO_PRECO_REPOSICAO"), DefaultMessages.get("CUSTO_INTEGRADO_VALOR_ULTIMA_COMPRA"),
                    DefaultMessages.get("CUSTO_MEDIO"), DefaultMessages.get("CUSTO_PRECO_REPOSICAO"), DefaultMessages.get("CUSTO_ULTIMA_COMPRA") });
  }

  public String getValue() {
    return this.value;
  }

  public String toString() {
    return DefaultMessages.get(this.meaning);
  }

  /**
   * The returned code uses the same strings as TipoValorCusto: "1" for average, "2" for
   * replacement and "3" for last purchase.
   */
  public String getCustoValue() {
    return this.custoValue;
  }

}
