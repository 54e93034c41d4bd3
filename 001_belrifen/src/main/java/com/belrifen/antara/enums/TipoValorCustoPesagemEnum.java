/*
 * Weighing cost types named after tanning phases, with a lookup from a production order's phase
 * code to the matching constant. The toString variants localize the meaning key.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoValorCustoPesagemEnum implements EnumDomain {

  CALEIRO("CAL", "CALEIRO"),
  CURTIMENTO("CUR", "CURTIMENTO"),
  RECURTIMENTO("RTE", "RECURTIMENTO"),
  TINGIMENTO("TIN", "TINGIMENTO");

  private String value;
  private String meaning;


  private TipoValorCustoPesagemEnum(String value, String meaning) {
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
   * Reads the order's phase code and delegates to getFromDmTipoFaseOp. A null order throws
   * NullPointerException, while a null phase code gives null.
   */
  public static TipoValorCustoPesagemEnum getFromOrdemProducao(OrdemProducao ordemProducao) {
    return getFromDmTipoFaseOp(ordemProducao.getDmTipoFaseOp());
  }

  /**
   * Phase codes do not follow declaration order: "2" gives RECURTIMENTO and "4" gives CURTIMENTO.
   * A null or any other code returns null.
   */
  public static TipoValorCustoPesagemEnum getFromDmTipoFaseOp(String dmTipoFaseOp) {
    if (dmTipoFaseOp != null) {
      if (dmTipoFaseOp.equals("1")) {
        return CALEIRO;
      } else if (dmTipoFaseOp.equals("2")) {
        return RECURTIMENTO;
      } else if (dmTipoFaseOp.equals("3")) {
        return TINGIMENTO;
      } else if (dmTipoFaseOp.equals("4")) {
        return CURTIMENTO;
      }
    }
    return null;
  }

}
