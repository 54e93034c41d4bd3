/*
 * Holds a cost amount with its cost type and three optional sub-type enums: operational, weighing
 * and finishing. It has plain getters and setters and does no validation. Every constructor except
 * the empty one passes through the five-argument Double constructor, so fields left out of a
 * shorter form are null.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.TipoValorCustoAcabamentoEnum;
import com.belrifen.antara.enums.TipoValorCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoValorCustoPesagemEnum;
import com.belrifen.antara.enums.custo.TipoCusto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Classe de valor para conter tipos e valores de custo
 * 
 */

public class ValorTipoCusto implements Serializable {
  /**
   * The amount may be null, since the BigDecimal constructor maps a null amount to null instead of
   * to zero.
   */
  private Double valor;
  private TipoCusto tipoCusto;
  private TipoValorCustoOperacionalEnum tipoValorCustoOperacional;
  private TipoValorCustoPesagemEnum tipoCustoPesagem;
  private TipoValorCustoAcabamentoEnum tipoCustoAcabamento;

  public ValorTipoCusto() {
  }

  /**
   * Converts the BigDecimal amount with doubleValue, so precision beyond a double is lost; for
   * example, 0.1 becomes the nearest double. A null amount stays null.
   */
  public ValorTipoCusto(BigDecimal valor, TipoCusto tipoCusto, TipoValorCustoOperacionalEnum tipoValorCustoOperacional,
      TipoValorCustoPesagemEnum tipoCustoPesagem, TipoValorCustoAcabamentoEnum tipoCustoAcabamento) {
    this(valor != null ? valor.doubleValue() : null, tipoCusto, tipoValorCustoOperacional, tipoCustoPesagem,
        tipoCustoAcabamento);
  }

  /**
   * Short form for an amount with only a cost type; the operational, weighing and finishing
   * sub-types all stay null.
   */
  public ValorTipoCusto(Double valor, TipoCusto tipoCusto) {
    this(valor, tipoCusto, null, null, null);
  }

  public ValorTipoCusto(Double valor, TipoCusto tipoCusto, TipoValorCustoOperacionalEnum tipoValorCustoOperacional,
      TipoValorCustoPesagemEnum tipoCustoPesagem, TipoValorCustoAcabamentoEnum tipoCustoAcabamento) {
    this.valor = valor;
    this.tipoCusto = tipoCusto;
    this.tipoValorCustoOperacional = tipoValorCustoOperacional;
    this.tipoCustoPesagem = tipoCustoPesagem;
    this.tipoCustoAcabamento = tipoCustoAcabamento;
  }

  public Double getValor() {
    return valor;
  }

  public void setValor(Double valor) {
    this.valor = valor;
  }

  public TipoCusto getTipoCusto() {
    return tipoCusto;
  }

  public void setTipoCusto(TipoCusto tipoCusto) {
    this.tipoCusto = tipoCusto;
  }

  public TipoValorCustoOperacionalEnum getTipoValorCustoOperacional() {
    return tipoValorCustoOperacional;
  }

  public void setTipoValorCustoOperacional(TipoValorCustoOperacionalEnum tipoValorCustoOperacional) {
    this.tipoValorCustoOperacional = tipoValorCustoOperacional;
  }

  public TipoValorCustoPesagemEnum getTipoCustoPesagem() {
    return tipoCustoPesagem;
  }

  public void setTipoCustoPesagem(TipoValorCustoPesagemEnum tipoCustoPesagem) {
    this.tipoCustoPesagem = tipoCustoPesagem;
  }

  public TipoValorCustoAcabamentoEnum getTipoCustoAcabamento() {
    return tipoCustoAcabamento;
  }

  public void setTipoCustoAcabamento(TipoValorCustoAcabamentoEnum tipoCustoAcabamento) {
    this.tipoCustoAcabamento = tipoCustoAcabamento;
  }
}
