/*
 * Summary row of a cost movement: a cost type, a value, a direction, quantities in two units of
 * measure, and optional production and shipping quantities, plus a flag for whether it came from
 * inheritance. calcularValorUnitario turns the stored total value into a unit value in place.
 * getVlUnitario and getVlUnitarioGer derive unit values on the fly from the two quantities without
 * changing state. toString renders a fixed-width text row, and compareTo orders rows by cost type
 * alone.
 */
package com.belrifen.antara.custo.domain;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfo;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;
import com.belrifen.antara.util.compartilhado.compareto.NullFirstLast;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.apache.commons.lang.StringUtils;

public class MovimentacaoResumidaCustoIntegrado implements TrackableItemInfo,Comparable<MovimentacaoResumidaCustoIntegrado> {




	private Integer idOrdemProducao;
	private SimNao origemMovimentoHeranca;
	private TipoCusto tipoCusto;
	private BigDecimal vlMovimento;
	private EntradaSaida sentidoMovimento;
	private Double qtMovimento;
	private Double qtMovimentoGer;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private Double qtOrdemProducao; //PAR: Qt Ordem de Producao
	private Double qtExpedicao; //PAR: Qt Expedica
	/**
	 * When set and positive, calcularValorUnitario divides by this instead of the quantity it is
	 * given.
	 */
	private Double quantidadeParaCalculo; // Usado para calcular o custo unitario


	/**
	 * @return
	 */
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}
	/**
	 * @param idOrdemProducao
	 */
	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}    
	
	public SimNao getOrigemMovimentoHeranca() {
		return this.origemMovimentoHeranca;
	}
	public void setOrigemMovimentoHeranca(SimNao origemMovimentoHeranca) {
		this.origemMovimentoHeranca = origemMovimentoHeranca;
	}
	
	public TipoCusto getTipoCusto() {
		return this.tipoCusto;
	}
	public void setTipoCusto(TipoCusto tipoCusto) {
		this.tipoCusto = tipoCusto;
	}
	/**
	 * @return
	 */
	public BigDecimal getVlMovimento() {
		return vlMovimento;
	}
	/**
	 * @param vlMovimento
	 */
	public void setVlMovimento(BigDecimal vlMovimento) {
		this.vlMovimento = vlMovimento;
	}
	/**
	 * @return
	 */
	public EntradaSaida getSentidoMovimento() {
		return sentidoMovimento;
	}
	/**
	 * @param sentidoMovimento
	 */
	public void setSentidoMovimento(EntradaSaida sentidoMovimento) {
		this.sentidoMovimento = sentidoMovimento;
	}
	/**
	 * @return
	 */
	public Double getQtMovimento() {
		return qtMovimento;
	}
	/**
	 * @param qtMovimento
	 */
	public void setQtMovimento(Double qtMovimento) {
		this.qtMovimento = qtMovimento;
	}
	/**
	 * @return Returns the qtMovimentoGer.
	 */
	public Double getQtMovimentoGer() {
		return qtMovimentoGer;
	}
	/**
	 * @param qtMovimentoGer
	 *            The qtMovimentoGer to set.
	 */
	public void setQtMovimentoGer(Double qtMovimentoGer) {
		this.qtMovimentoGer = qtMovimentoGer;
	}
	/**
	 * @return
	 */
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	/**
	 * @param cdUnidadeMedida
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	
	/**
	 * @return Returns the cdUnidadeMedidaGer.
	 */
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}
	/**
	 * @param cdUnidadeMedidaGer
	 *            The cdUnidadeMedidaGer to set.
	 */
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}
	public void setQtExpedicao(Double qtExpedicao) {
		this.qtExpedicao = qtExpedicao;
	}
	public Double getQtExpedicao() {
		return qtExpedicao;
	}
	public void setQtOrdemProducao(Double qtOrdemProducao) {
		this.qtOrdemProducao = qtOrdemProducao;
	}
	public Double getQtOrdemProducao() {
		return qtOrdemProducao;
	}
	
	public String toString() {
		// Needs tipoCusto, vlMovimento and sentidoMovimento to be set. A null type or direction
		// throws NullPointerException, and DecimalFormat rejects a null value with
		// IllegalArgumentException.
		boolean isOrigemMovimentoHeranca = SimNao.SIM == this.getOrigemMovimentoHeranca();
		StringBuilder builder = new StringBuilder();
		// Inherited movements get a leading asterisk, which counts toward the 20-character column.
		String tipoMovimento = (isOrigemMovimentoHeranca ? "*" : "");
		tipoMovimento = tipoMovimento + this.getTipoCusto().toString();
		
		if (tipoMovimento.length() > 20) {
			tipoMovimento = tipoMovimento.substring(0, 20);
		}
		// Truncating and then padding keeps the type column exactly 20 characters wide before the
		// tab.
		builder.append(StringUtils.rightPad(tipoMovimento, 20," ")).append("\t");
		
		// Five integer and four fraction digits, zero-padded: 12.5 prints as 00012.5000.
		String vlMovimentoAsString = new DecimalFormat("00000.0000").format(this.getVlMovimento());
		builder.append(vlMovimentoAsString).append("\t");
		builder.append(this.getSentidoMovimento().toString());
		
		return builder.toString();
		
	}
	/**
	 * The encerramento quantities share the movement quantity fields, so these setters overwrite
	 * qtMovimento and qtMovimentoGer.
	 */
	public void setQtEncerramento(Double qtEncerramento) {
		this.qtMovimento = qtEncerramento;
	}
	public void setQtEncerramentoGer(Double qtEncerramentoGer) {
		this.qtMovimentoGer = qtEncerramentoGer;
	}

	
	/**
	 * Calcula o custo unitario de acordo com a quantidade total recebida como parametro
	 * @param quantidadeTotal
	 */
	public void calcularValorUnitario(Double quantidadeTotal) {
		// Replaces the total in vlMovimento with a unit value at 4 decimals, so calling it twice
		// divides twice. For example, a value of 100 with no quantidadeParaCalculo and a total of
		// 8 becomes 12.5.
		try {
			Double divisor = null;
			
			// A null, zero or negative quantidadeParaCalculo falls back to the quantity passed in.
			if(quantidadeParaCalculo != null && quantidadeParaCalculo > 0) {
				divisor = quantidadeParaCalculo;
			} else {
				divisor = quantidadeTotal;
			}
			Double vlUnitario = DecimalUtil.dividir(this.getVlMovimento(),divisor,4);
			// Built from a double, so the BigDecimal holds that double's exact binary value rather
			// than a 4-place decimal.
			this.setVlMovimento(new BigDecimal(vlUnitario.doubleValue()));
		}catch (Exception e) {
			// Any exception in the division leaves the value at 0 instead of propagating.
			this.setVlMovimento(new BigDecimal("0"));
		}
	}
	/**
	 * A null value reads as 0, so the unit-value getters below never divide a null.
	 */
	public Double getVlMovimentoAsDouble() {
		if (getVlMovimento() != null) {
			return getVlMovimento().doubleValue();
		} else return Double.valueOf(0);
	}

	public Double getVlUnitario() {
		// Computed on each call from qtMovimento without storing anything. A null quantity counts
		// as 0 and returns 0 instead of dividing. For example, a value of 100 over a quantity of 4
		// gives 25.
		Double qtMovimento = getQtMovimento() == null ? 0d : getQtMovimento().doubleValue();
		if (DecimalUtil.isValorDiferente(qtMovimento, Double.valueOf(0), Double.valueOf(0))) {
			return DecimalUtil.dividir(this.getVlMovimentoAsDouble(), qtMovimento ,16);
		}
		return 0d;
	}

	public Double getVlUnitarioGer() {
		// Same as getVlUnitario, but divides by the quantity in the second unit of measure.
		Double qtMovimentoGer = getQtMovimentoGer() == null ? 0d : getQtMovimentoGer().doubleValue();
		if (DecimalUtil.isValorDiferente(qtMovimentoGer, Double.valueOf(0), Double.valueOf(0))) {
			return DecimalUtil.dividir(this.getVlMovimentoAsDouble(), qtMovimentoGer ,16);
		}
		return 0d;
	}

	public Double getQuantidadeParaCalculo() {
		return quantidadeParaCalculo;
	}
	public void setQuantidadeParaCalculo(Double quantidadeParaCalculo) {
		this.quantidadeParaCalculo = quantidadeParaCalculo;
	}
	@Override
	public int compareTo(MovimentacaoResumidaCustoIntegrado o) {
		// Compares only tipoCusto, with null types sorted last. Rows of the same type compare as
		// 0, so a sorted set would keep just one of them.
		return new CompareToAntaraBuilder(NullFirstLast.NULL_LAST).append(this.getTipoCusto(), o.getTipoCusto()).toComparison();
	}

}
