package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Balance of one batch volume for a product on dtSaldo, with quantities in the main unit and the
 * managerial unit.
 */
public class SaldoVolumeBatchDTO implements Serializable {

	private VolumeBatch volumeBatch;
	private Produto produto;
	private Double qtPrincipal;
	private Double qtGerencial;
	private Long qtPacotes;
	private LocalDate dtSaldo;
	private Date dhMovimentoEntradaVolume;

	/**
	 * @return the volumeBatch
	 */
	public VolumeBatch getVolumeBatch() {
		return this.volumeBatch;
	}

	/**
	 * @param volumeBatch the volumeBatch to set
	 */
	public void setVolumeBatch(final VolumeBatch volumeBatch) {
		this.volumeBatch = volumeBatch;
	}

	/**
	 * @return the produto
	 */
	public Produto getProduto() {
		return this.produto;
	}

	/**
	 * @param produto the produto to set
	 */
	public void setProduto(final Produto produto) {
		this.produto = produto;
	}

	/**
	 * @return the qtPrincipal
	 */
	public Double getQtPrincipal() {
		return this.qtPrincipal;
	}

	/**
	 * @param qtPrincipal the qtPrincipal to set
	 */
	public void setQtPrincipal(final Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	/**
	 * @return the qtGerencial
	 */
	public Double getQtGerencial() {
		return this.qtGerencial;
	}

	/**
	 * @param qtGerencial the qtGerencial to set
	 */
	public void setQtGerencial(final Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	/**
	 * @return the dtSaldo
	 */
	public LocalDate getDtSaldo() {
		return this.dtSaldo;
	}

	/**
	 * @param dtSaldo the dtSaldo to set
	 */
	public void setDtSaldo(final LocalDate dtSaldo) {
		this.dtSaldo = dtSaldo;
	}

	/**
	 * @return the dhMovimentoEntradaVolume
	 */
	public Date getDhMovimentoEntradaVolume() {
		return this.dhMovimentoEntradaVolume;
	}

	/**
	 * @param dhMovimentoEntradaVolume the dhMovimentoEntradaVolume to set
	 */
	public void setDhMovimentoEntradaVolume(final Date dhMovimentoEntradaVolume) {
		this.dhMovimentoEntradaVolume = dhMovimentoEntradaVolume;
	}

	public void setQtPacotes(final Long qtPacotes) {
		this.qtPacotes = qtPacotes;
	}

	public Long getQtPacotes() {
		return this.qtPacotes;
	}

	/**
	 * Adds the other DTO's quantities into this one, each sum kept at 2 decimals, and returns this
	 * so calls can be chained in a reduction. Only qtPrincipal and qtGerencial merge. Volume,
	 * product, dates and qtPacotes keep this instance's values, so callers should group only rows
	 * of the same volume. How a null quantity is summed depends on DecimalUtil.somar.
	 */
	public SaldoVolumeBatchDTO group(final SaldoVolumeBatchDTO saldoVolumeBatchDTO) {
		this.qtPrincipal = DecimalUtil.somar(this.qtPrincipal, saldoVolumeBatchDTO.getQtPrincipal(), 2);
		this.qtGerencial = DecimalUtil.somar(this.qtGerencial, saldoVolumeBatchDTO.getQtGerencial(), 2);
		return this;
	}

	/**
	 * Navigates volumeBatch, then its volume. Throws NullPointerException if either is unset.
	 */
	public Integer getIdVolume() {
		return this.getVolumeBatch().getVolume().getIdVolume();
	}

}
