/*
 * Three options for suggesting origin data at closing, coded S, SO and N, labelled through
 * DefaultMessages on each call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum DadosEncerramentoOrigem implements EnumDomain {

  SUGERE_COM_LOCALIZACAO("S", "SUGERE_MESMA_LOCALIZACAO"),
  SUGERE_SEM_LOCALIZACAO("SO","SUGERE_OUTRA_LOCALIZACAO"),
  NAO_SUGERE("N", "NAO_SUGERE_ORIGEM");

  String value;
  String meaning;

  private DadosEncerramentoOrigem(String value, String meaning) {
    this.value = value;
    this.meaning = meaning;
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return DefaultMessages.get(meaning);
  }
  
  /**
   * True for both suggesting constants and false only for NAO_SUGERE; equals on an enum compares
   * identity.
   */
  public boolean deveSugerirDadosOrigem() {
	  return equals(SUGERE_COM_LOCALIZACAO) || equals(SUGERE_SEM_LOCALIZACAO);
  }
  
}
