package com.belrifen.antara.custo.dto;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoValorCustoAcabamentoEnum;
import com.belrifen.antara.enums.TipoValorCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoValorCustoPesagemEnum;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.enums.custo.TipoCustoSaida;

import java.math.BigDecimal;

/**
 * One row of the OP cost query: the value of the cost movements of a production order, summed by
 * cost type (and by operational, finishing and weighing value type, output type and inheritance
 * origin). peHeranca is the share of the value inherited from the order's batches.
 */
public class ConsultaCustoOPRepDTO {

	/**
	 * valor is a BigDecimal while peHeranca is a Double. multiplicar is the only place where the
	 * two meet.
	 */
	private BigDecimal valor;
	private Integer idOrdemProducao;
	private String cdProduto;
	private TipoCusto tipoCustoOrdemProducao;
	private TipoCustoSaida tipoCustoOrdemProducaoSaida;
	private TipoValorCustoOperacionalEnum tipoValorCusto;
	private TipoValorCustoAcabamentoEnum tipoValorCustoAcabamento;
	private TipoValorCustoPesagemEnum tipoValorCustoPesagem;
	private SimNao origemMovimentoHeranca;
	private Double peHeranca;

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public TipoCusto getTipoCustoOrdemProducao() {
		return tipoCustoOrdemProducao;
	}

	public void setTipoCustoOrdemProducao(TipoCusto tipoCustoOrdemProducao) {
		this.tipoCustoOrdemProducao = tipoCustoOrdemProducao;
	}

	public TipoCustoSaida getTipoCustoOrdemProducaoSaida() {
		return tipoCustoOrdemProducaoSaida;
	}

	public void setTipoCustoOrdemProducaoSaida(TipoCustoSaida tipoCustoOrdemProducaoSaida) {
		this.tipoCustoOrdemProducaoSaida = tipoCustoOrdemProducaoSaida;
	}

	public TipoValorCustoOperacionalEnum getTipoValorCusto() {
		return tipoValorCusto;
	}

	public void setTipoValorCusto(TipoValorCustoOperacionalEnum tipoValorCusto) {
		this.tipoValorCusto = tipoValorCusto;
	}

	public TipoValorCustoAcabamentoEnum getTipoValorCustoAcabamento() {
		return tipoValorCustoAcabamento;
	}

	public void setTipoValorCustoAcabamento(TipoValorCustoAcabamentoEnum tipoValorCustoAcabamento) {
		this.tipoValorCustoAcabamento = tipoValorCustoAcabamento;
	}

	public TipoValorCustoPesagemEnum getTipoValorCustoPesagem() {
		return tipoValorCustoPesagem;
	}

	public void setTipoValorCustoPesagem(TipoValorCustoPesagemEnum tipoValorCustoPesagem) {
		this.tipoValorCustoPesagem = tipoValorCustoPesagem;
	}

	public SimNao getOrigemMovimentoHeranca() {
		return origemMovimentoHeranca;
	}

	public void setOrigemMovimentoHeranca(SimNao origemMovimentoHeranca) {
		this.origemMovimentoHeranca = origemMovimentoHeranca;
	}

	public Double getPeHeranca() {
		return peHeranca;
	}

	public void setPeHeranca(Double peHeranca) {
		this.peHeranca = peHeranca;
	}

	/** Scales the value by the given share (a null share or value leaves it as is). */
	public void multiplicar(Double percentual) {
		// BigDecimal.valueOf takes the double's shortest decimal text. A share of 0.1 multiplies
		// by exactly 0.1, not by the binary expansion of the double.
		if (valor != null && percentual != null) {
			// Replaces valor in place, so calling this twice applies the share twice. No scale or
			// rounding is set, so the scale grows: 10.00 × 0.25 gives 2.5000.
			valor = valor.multiply(BigDecimal.valueOf(percentual));
		}
	}
}
