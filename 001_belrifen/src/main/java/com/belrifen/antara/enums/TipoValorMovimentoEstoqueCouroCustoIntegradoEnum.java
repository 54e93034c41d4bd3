/*
 * Lists the leather stock movements that feed the integrated cost. Each has a message key, an
 * EntradaSaida direction and a four-letter stored code. getFromValue turns a stored code back into
 * a constant, and getSentido tells whether the movement is an ENTRADA or a SAIDA.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Possiveis Tipos de Movimentos de Estoque de Couros que podem ser utilizados do Custo Integrado
 *
 * Não confundir com TipoEntradaMovimentoEstoqueCouro e nem com TipoSaidaMovimentoEstoqueCouro
 */
public enum TipoValorMovimentoEstoqueCouroCustoIntegradoEnum implements EnumDomain {


  ENTRADA_SALDO_INICIAL("ENTRADA_SALDO_INICIAL", EntradaSaida.ENTRADA,"ESIN"),
  ENTRADA_EXPEDIENTE("ENTRADA_EXPEDIENTE",EntradaSaida.ENTRADA,"EEXP"),
  SAIDA_LIBERACAO_PRE_OP("SAIDA_LIBERACAO_PRE_OP", EntradaSaida.SAIDA,"SLOP"),
  ENTRADA_ENCERRAMENTO_OP("ENTRADA_ENCERRAMENTO_OP",EntradaSaida.ENTRADA,"EEOP"),
  ENTRADA_DESCLASSIFICACAO_OP("ENTRADA_DESCLASSIFICACAO_OP",EntradaSaida.ENTRADA,"EDOP"),

  ENTRADA_REQUISICAO_ESTOQUE("ENTRADA_REQUISICAO_ESTOQUE",EntradaSaida.ENTRADA,"ERES"),
  SAIDA_REQUISICAO_ESTOQUE("SAIDA_REQUISICAO_ESTOQUE",EntradaSaida.SAIDA,"SRES"),

  SAIDA_EFETIVACAO_ROMANEIO("SAIDA_EFETIVACAO_ROMANEIO",EntradaSaida.SAIDA,"SERO"),

  ENTRADA_DESMEMBRAMENTO_VOLUME("SAIDA_EFETIVACAO_ROMANEIO",EntradaSaida.ENTRADA,"EDVO"),
  SAIDA_DESMEMBRAMENTO_VOLUME("SAIDA_EFETIVACAO_ROMANEIO",EntradaSaida.SAIDA,"SDVO"),

  ENTRADA_AGRUPAMENTO_VOLUME("ENTRADA_AGRUPAMENTO_VOLUME",EntradaSaida.ENTRADA,"SAVO"),
  SAIDA_AGRUPAMENTO_VOLUME("SAIDA_AGRUPAMENTO_VOLUME",EntradaSaida.SAIDA,"EAVO")
  ;

  private String meaningKey;
  private EntradaSaida sentido;
  private String value;


  /**
   * The argument order is meaningKey, sentido, value, so the stored code is the last literal, for
   * example "ESIN" for ENTRADA_SALDO_INICIAL. Most other enums here take the code first.
   */
  TipoValorMovimentoEstoqueCouroCustoIntegradoEnum(String meaningKey, EntradaSaida sentido, String value) {
    this.meaningKey = meaningKey;
    this.sentido = sentido;
    this.value = value;
  }

  @Override
  public String getValue() {
    return this.value;
  }

  @Override
  public String toString() {
    return DefaultMessages.get(this.meaningKey);
  }

  public EntradaSaida getSentido() {
    return sentido;
  }


  /**
   * Matches on the four-letter code, not on the meaning key or the constant name. The twelve codes
   * are all distinct, so at most one constant matches. Null or unknown input returns null.
   */
  public static TipoValorMovimentoEstoqueCouroCustoIntegradoEnum getFromValue(String value) {
    for (TipoValorMovimentoEstoqueCouroCustoIntegradoEnum tipoValor : TipoValorMovimentoEstoqueCouroCustoIntegradoEnum.values()) {
      if (tipoValor.getValue().equals(value)) {
        return tipoValor;
      }
    }
    return null;
  }

}
