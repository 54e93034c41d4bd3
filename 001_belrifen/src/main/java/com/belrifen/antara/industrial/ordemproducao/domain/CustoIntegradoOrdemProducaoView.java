/*
 * Accumulates the integrated cost of one production order in separate buckets: raw material,
 * chemicals, finishing chemicals, direct and indirect operational, processing, devaluation,
 * devaluation by downgrade and by-product recovery. Cost entries arrive through
 * setValorCustoPeloTipoCusto, which routes each value by its cost type to one bucket's add method;
 * the add method sums it onto that bucket's total at scale 4 through DecimalUtil. Unit values
 * divide a bucket total by the closed quantity, and getValorOperacional merges the two operational
 * buckets. Selection state, closing date and order type are read from or written to the wrapped
 * OrdemProducao, so it must be set before those calls.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.enums.TipoValorCustoOperacionalEnum;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.industrial.custo.bo.FormacaoPrecoVendaCustosDTO;
import com.belrifen.antara.industrial.custo.domain.ValorCustoIntegrado;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.joda.time.LocalDate;

public class CustoIntegradoOrdemProducaoView implements Serializable, CheckTableInterface, ValorCustoIntegrado {

	private static final long serialVersionUID = 7520577699782350246L;

	/**
	 * The CheckTableInterface methods and the date and type accessors dereference this order
	 * without a null check, so those calls throw NullPointerException if no order has been set.
	 */
	private OrdemProducao ordemProducao;
	private String nmClasseMateriaPrima;

	private TipoValorCusto dmTipoValorCusto;
	private UnidadeMedida unidadeMedida;
	private Double qtEncerrada;
	private BigDecimal valorMateriaPrima;
	private BigDecimal valorProdutoQuimico;
	private BigDecimal valorProdutoQuimicoAcabamento;
	private BigDecimal valorOperacionalDireto;
	private BigDecimal valorOperacionalIndireto;
	private BigDecimal valorBeneficiamento;
	private BigDecimal valorDesvalorizacao;
	private BigDecimal valorDesvalorizacaoDesclassificacao;
	private BigDecimal valorRecuperacaoSubProduto;

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	public TipoValorCusto getDmTipoValorCusto() {
		return dmTipoValorCusto;
	}

	public void setDmTipoValorCusto(TipoValorCusto dmTipoValorCusto) {
		this.dmTipoValorCusto = dmTipoValorCusto;
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	@Override
	public Double getQtEncerrada() {
		return qtEncerrada;
	}

	public void setQtEncerrada(Double qtEncerrada) {
		this.qtEncerrada = qtEncerrada;
	}

	@Override
	public BigDecimal getValorMateriaPrima() {
		return valorMateriaPrima;
	}

	public void setValorMateriaPrima(BigDecimal valorMateriaPrima) {
		this.valorMateriaPrima = valorMateriaPrima;
	}

	/**
	 * Read-then-write accumulation: the current total and the new amount go through
	 * DecimalUtil.somar with scale 4, and the result replaces the field. The other add methods
	 * follow the same pattern for their own bucket.
	 */
	public void addValorMateriaPrima(BigDecimal valorCusto) {
		setValorMateriaPrima(DecimalUtil.somar(getValorMateriaPrima(), valorCusto, 4));
	}

	/**
	 * Delegates to getValorUnitario, so the result is null whenever the total or the closed
	 * quantity is null or the quantity is zero.
	 */
	public BigDecimal getValorUnitarioMateriaPrima() {
		return getValorUnitario(valorMateriaPrima);
	}

	public BigDecimal getValorProdutoQuimicoAcabamento() {
		return valorProdutoQuimicoAcabamento;
	}

	public void setValorProdutoQuimicoAcabamento(BigDecimal valorProdutoQuimicoAcabamento) {
		this.valorProdutoQuimicoAcabamento = valorProdutoQuimicoAcabamento;
	}

	public void addValorProdutoQuimicoAcabamento(BigDecimal valorCusto) {
		setValorProdutoQuimicoAcabamento(DecimalUtil.somar(getValorProdutoQuimicoAcabamento(), valorCusto, 4));
	}

	public BigDecimal getValorUnitarioProdutoQuimicoAcabamento() {
		return getValorUnitario(valorProdutoQuimicoAcabamento);
	}

	@Override
	public BigDecimal getValorProdutoQuimico() {
		return valorProdutoQuimico;
	}

	public void setValorProdutoQuimico(BigDecimal valorProdutoQuimico) {
		this.valorProdutoQuimico = valorProdutoQuimico;
	}

	public void addValorProdutoQuimico(BigDecimal valorCusto) {
		setValorProdutoQuimico(DecimalUtil.somar(getValorProdutoQuimico(), valorCusto, 4));
	}

	public BigDecimal getValorUnitarioProdutoQuimico() {
		return getValorUnitario(valorProdutoQuimico);
	}

	public BigDecimal getValorOperacionalDireto() {
		return valorOperacionalDireto;
	}

	public void setValorOperacionalDireto(BigDecimal valorOperacionalDireto) {
		this.valorOperacionalDireto = valorOperacionalDireto;
	}

	public void addValorOperacionalDireto(BigDecimal valorCusto) {
		setValorOperacionalDireto(DecimalUtil.somar(getValorOperacionalDireto(), valorCusto, 4));
	}

	public BigDecimal getValorUnitarioOperacionalDireto() {
		return getValorUnitario(valorOperacionalDireto);
	}

	public BigDecimal getValorOperacionalIndireto() {
		return valorOperacionalIndireto;
	}

	public void setValorOperacionalIndireto(BigDecimal valorOperacionalIndireto) {
		this.valorOperacionalIndireto = valorOperacionalIndireto;
	}

	public void addValorOperacionalIndireto(BigDecimal valorCusto) {
		setValorOperacionalIndireto(DecimalUtil.somar(getValorOperacionalIndireto(), valorCusto, 4));
	}

	public BigDecimal getValorUnitarioOperacionalIndireto() {
		return getValorUnitario(valorOperacionalIndireto);
	}

	public BigDecimal getValorBeneficiamento() {
		return valorBeneficiamento;
	}

	public void setValorBeneficiamento(BigDecimal valorBeneficiamento) {
		this.valorBeneficiamento = valorBeneficiamento;
	}

	public void addValorBeneficiamento(BigDecimal valorCusto) {
		setValorBeneficiamento(DecimalUtil.somar(getValorBeneficiamento(), valorCusto, 4));
	}

	public BigDecimal getValorUnitarioBeneficiamento() {
		return getValorUnitario(valorBeneficiamento);
	}

	public BigDecimal getValorDesvalorizacao() {
		return valorDesvalorizacao;
	}

	public void setValorDesvalorizacao(BigDecimal valorDesvalorizacao) {
		this.valorDesvalorizacao = valorDesvalorizacao;
	}

	public void addValorDesvalorizacao(BigDecimal valorCusto) {
		setValorDesvalorizacao(DecimalUtil.somar(getValorDesvalorizacao(), valorCusto, 4));
	}

	public BigDecimal getValorUnitarioDesvalorizacao() {
		return getValorUnitario(valorDesvalorizacao);
	}

	public BigDecimal getValorDesvalorizacaoDesclassificacao() {
		return valorDesvalorizacaoDesclassificacao;
	}

	public void setValorDesvalorizacaoDesclassificacao(BigDecimal valorDesvalorizacaoDesclassificacao) {
		this.valorDesvalorizacaoDesclassificacao = valorDesvalorizacaoDesclassificacao;
	}

	public void addValorDesvalorizacaoDesclassificacao(BigDecimal valorCusto) {
		setValorDesvalorizacaoDesclassificacao(
				DecimalUtil.somar(getValorDesvalorizacaoDesclassificacao(), valorCusto, 4));
	}

	public BigDecimal getValorUnitarioDesvalorizacaoDesclassificacao() {
		return getValorUnitario(valorDesvalorizacaoDesclassificacao);
	}

	public BigDecimal getValorRecuperacaoSubProduto() {
		return valorRecuperacaoSubProduto;
	}

	public void setValorRecuperacaoSubProduto(BigDecimal valorRecuperacaoSubProduto) {
		this.valorRecuperacaoSubProduto = valorRecuperacaoSubProduto;
	}

	public void addValorRecuperacaoSubProduto(BigDecimal valorCusto) {
		setValorRecuperacaoSubProduto(DecimalUtil.somar(getValorRecuperacaoSubProduto(), valorCusto, 4));
	}

	public BigDecimal getValorUnitarioRecuperacaoSubProduto() {
		return getValorUnitario(valorRecuperacaoSubProduto);
	}

	public String getNmClasseMateriaPrima() {
		return nmClasseMateriaPrima;
	}

	public void setNmClasseMateriaPrima(String nmClasseMateriaPrima) {
		this.nmClasseMateriaPrima = nmClasseMateriaPrima;
	}

	/**
	 * Divides the total by qtEncerrada at scale 4 through DecimalUtil.dividir; for a total of 100
	 * and a quantity of 8 the quotient is 12.5. When either value is null or the quantity is zero,
	 * it returns null instead of dividing, which avoids a division by zero. The Double is wrapped
	 * with new BigDecimal(double), which takes its exact binary value.
	 */
	private BigDecimal getValorUnitario(BigDecimal valorTotal) {
		if (valorTotal != null && getQtEncerrada() != null
				&& DecimalUtil.isValorDiferente(getQtEncerrada(), 0d, 0d)) {
			return DecimalUtil.dividir(valorTotal, new BigDecimal(getQtEncerrada()), 4);
		}
		return null;
	}

	/**
	 * Dispatches one cost entry to a bucket according to its tipoCusto. Devaluation by
	 * apportionment and purchase-tariff devaluation both land in the same valorDesvalorizacao
	 * total, while downgrade devaluation has its own bucket. Types not listed fall to the default
	 * branch and are ignored. A null tipoCusto makes the switch throw NullPointerException.
	 */
	public void setValorCustoPeloTipoCusto(FormacaoPrecoVendaCustosDTO movimentoLoteCustoDTO) {
		BigDecimal valorCusto = movimentoLoteCustoDTO.getValorCusto();
		switch (movimentoLoteCustoDTO.getTipoCusto()) {
		case ACABAMENTO:
			addValorProdutoQuimicoAcabamento(valorCusto);
			break;
		case RECURTIMENTO:
			addValorProdutoQuimico(valorCusto);
			break;
		case BENEFICIAMENTO:
			addValorBeneficiamento(valorCusto);
			break;
		case DESVALORIZACAO_DESCLASSIFICACAO:
			addValorDesvalorizacaoDesclassificacao(valorCusto);
			break;
		case DESVALORIZACAO_POR_RATEIO_CUSTO_FASE:
		case DESVALORIZACAO_TARIFA_COMPRA:
			addValorDesvalorizacao(valorCusto);
			break;
		case MATERIA_PRIMA:
			addValorMateriaPrima(valorCusto);
			break;
		case OPERACIONAL:
			// An operational entry without a subtype is treated as direct labour, so its value
			// ends up in valorOperacionalDireto.
			TipoValorCustoOperacionalEnum tipo = movimentoLoteCustoDTO.getTipoValorCustoOperacional() == null
					? TipoValorCustoOperacionalEnum.MAO_DE_OBRA_DIRETA
					: movimentoLoteCustoDTO.getTipoValorCustoOperacional();
			// General manufacturing expenses and indirect labour go to the indirect bucket, while
			// direct labour and other variable costs go to the direct one. Any other subtype is
			// dropped.
			switch (tipo) {
			case GASTOS_GERAIS_FABRICACAO:
			case MAO_DE_OBRA_INDIRETA:
				addValorOperacionalIndireto(valorCusto);
				break;
			case MAO_DE_OBRA_DIRETA:
			case OUTRAS_VARIAVEIS:
				addValorOperacionalDireto(valorCusto);
				break;
			default:
				break;
			}
			break;
		case SUB_PRODUTO:
			addValorRecuperacaoSubProduto(valorCusto);
			break;
		default:
			break;
		}
	}

	@Override
	public void setDmSelecionada(String dmSelecionada) {
		// The selection flag lives on the wrapped order, so selecting this row marks the order
		// itself and every other view holding the same order object.
		ordemProducao.setDmSelecionada(dmSelecionada);
	}

	@Override
	public String getDmSelecionada() {
		return ordemProducao.getDmSelecionada();
	}

	@Override
	public BigDecimal getValorOperacional() {
		// Starts at zero rather than null, so the result is never null, even when both operational
		// buckets are empty.
		BigDecimal value = new BigDecimal(0.0);

		if (getValorOperacionalDireto() != null) {
			// Sums at scale 10 and rounds only once at the end, so the intermediate additions keep
			// their extra digits.
			value = DecimalUtil.somar(value, getValorOperacionalDireto(), 10);
		}

		if (getValorOperacionalIndireto() != null) {
			value = DecimalUtil.somar(value, getValorOperacionalIndireto(), 10);
		}

		// Rounds the final sum to 4 places with HALF_EVEN: 1.00005 becomes 1.0000 and 1.00015
		// becomes 1.0002.
		return value.setScale(4, RoundingMode.HALF_EVEN);
	}

	@Override
	public LocalDate getDtEncerramento() {
		return ordemProducao.getDtEncerramento();
	}

	@Override
	public Integer getIdTipoOrdemProducao() {
		// Chains through the order's TipoOrdemProducao, which must also be non-null.
		return ordemProducao.getTipoOrdemProducao().getIdTipoOrdemProducao();
	}

}
