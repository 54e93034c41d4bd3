package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * Representações de tipos de valores de custo a serem demonstrados ao usuário em demonstrativos, telas ou relatórios específicos.
 * Contém literais de internacionalização.
 *
 * @see #CUSTO_MOVIMENTO
 * @see #CUSTO_MEDIO
 * @see #VALOR_REPOSICAO
 * @see #VALOR_ULTIMA_COMPRA
 */
public enum TipoValorCustoDemonstrativoEnum implements EnumDomain {

  /**
   * Code "0" is reserved for the movement cost itself; the other codes match the "1" to "3" used
   * in TipoValorCusto.
   */
  CUSTO_MOVIMENTO("0", "CUSTO_MOVIMENTO"),
  CUSTO_MEDIO("1", "CUSTO_MEDIO"),
  VALOR_REPOSICAO("2", "VALOR_REPOSICAO"),
  VALOR_ULTIMA_COMPRA("3", "VALOR_ULTIMA_COMPRA"),;

  private String value;
  private String meaning;


  private TipoValorCustoDemonstrativoEnum(String value, String meaning) {
    this.value = value;
    this.meaning = meaning;
  }

  public String getValue() {
    return this.value;
  }

  public String toString() {
    return DefaultMessages.get(this.meaning);
  }

  public String toString(Locale locale) {
    return DefaultMessages.get(this.meaning, locale);
  }

  /**
   * Builds the domain from codes, not constants, with labels resolved in the default locale at
   * call time. The two arrays must stay in the same order.
   */
  public static Domain tipoValorCustoDemonstrativo() {
    return new Domain(new String[] { CUSTO_MOVIMENTO.value, CUSTO_MEDIO.value, VALOR_REPOSICAO.value, VALOR_ULTIMA_COMPRA.value },
            new String[] { DefaultMessages.get(CUSTO_MOVIMENTO.meaning), DefaultMessages.get(CUSTO_MEDIO.meaning), DefaultMessages.get(VALOR_REPOSICAO.meaning), DefaultMessages.get(VALOR_ULTIMA_COMPRA.meaning) });
  }

}
