package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Flat report row for one movement of an item. Field names keep their column prefixes (itbe, mobe,
 * mobi, bene) as they stand, so a mapper can fill them by name.
 */
public class MovimentoBeneficiamentoReport implements Serializable {
	private Integer itbe_idItemBeneficiamento;
	private String mobe_dmTipoMovimento;
	private LocalDate mobe_dtMovimento;
	private Integer mobe_sqMovimentoBeneficiamento;
	private String mobe_nrNotaFiscal;
	private String mobe_nrSerie;
	private Double mobe_qtMovimento;
	private Double mobe_qtMovimentoGer;
	private Double mobe_qtFaturada;
	private Double mobe_qtFaturadaGer;
	private Double mobi_vlMovimento;
	private Double mobi_vlFaturado;
	private String mobe_dmLancamentoEfetivado;
	private String bene_nrNotaFiscal;
	private String mobe_nroNotaEntrada;
	

	public String getMobe_nroNotaEntrada() {
		return mobe_nroNotaEntrada;
	}
	public void setMobe_nroNotaEntrada(String mobe_nroNotaEntrada) {
		this.mobe_nroNotaEntrada = mobe_nroNotaEntrada;
	}
	/**
	 * @return Returns the itbe_idItemBeneficiamento.
	 */
	public Integer getItbe_idItemBeneficiamento() {
		return itbe_idItemBeneficiamento;
	}
	/**
	 * @param itbe_idItemBeneficiamento The itbe_idItemBeneficiamento to set.
	 */
	public void setItbe_idItemBeneficiamento(Integer itbe_idItemBeneficiamento) {
		this.itbe_idItemBeneficiamento = itbe_idItemBeneficiamento;
	}
	/**
	 * @return Returns the mobe_dmTipoMovimento.
	 */
	public String getMobe_dmTipoMovimento() {
		return mobe_dmTipoMovimento;
	}
	/**
	 * @param mobe_dmTipoMovimento The mobe_dmTipoMovimento to set.
	 */
	public void setMobe_dmTipoMovimento(String mobe_dmTipoMovimento) {
		this.mobe_dmTipoMovimento = mobe_dmTipoMovimento;
	}
	
	/**
	 * True only for the exact code "E". A null type or any other code counts as not an entry.
	 */
	public boolean isEntrada() {
		return "E".equals(getMobe_dmTipoMovimento());
	}
	/**
	 * @return Returns the mobe_dtMovimento.
	 */
	public LocalDate getMobe_dtMovimento() {
		return mobe_dtMovimento;
	}
	/**
	 * @param mobe_dtMovimento The mobe_dtMovimento to set.
	 */
	public void setMobe_dtMovimento(LocalDate mobe_dtMovimento) {
		this.mobe_dtMovimento = mobe_dtMovimento;
	}
	/**
	 * @return Returns the mobe_sqMovimentoBeneficiamento.
	 */
	public Integer getMobe_sqMovimentoBeneficiamento() {
		return mobe_sqMovimentoBeneficiamento;
	}
	/**
	 * @param mobe_sqMovimentoBeneficiamento The mobe_sqMovimentoBeneficiamento to set.
	 */
	public void setMobe_sqMovimentoBeneficiamento(Integer mobe_sqMovimentoBeneficiamento) {
		this.mobe_sqMovimentoBeneficiamento = mobe_sqMovimentoBeneficiamento;
	}
	/**
	 * @return Returns the mobe_nrNotaFiscal.
	 */
	public String getMobe_nrNotaFiscal() {
		return mobe_nrNotaFiscal;
	}
	/**
	 * @param mobe_nrNotaFiscal The mobe_nrNotaFiscal to set.
	 */
	public void setMobe_nrNotaFiscal(String mobe_nrNotaFiscal) {
		this.mobe_nrNotaFiscal = mobe_nrNotaFiscal;
	}
	/**
	 * @return Returns the mobe_nrSerie.
	 */
	public String getMobe_nrSerie() {
		return mobe_nrSerie;
	}
	/**
	 * @param mobe_nrSerie The mobe_nrSerie to set.
	 */
	public void setMobe_nrSerie(String mobe_nrSerie) {
		this.mobe_nrSerie = mobe_nrSerie;
	}
	/**
	 * @return Returns the mobe_qtMovimento.
	 */
	public Double getMobe_qtMovimento() {
		return mobe_qtMovimento;
	}
	/**
	 * @param mobe_qtMovimento The mobe_qtMovimento to set.
	 */
	public void setMobe_qtMovimento(Double mobe_qtMovimento) {
		this.mobe_qtMovimento = mobe_qtMovimento;
	}
	/**
	 * @return Returns the mobe_qtMovimentoGer.
	 */
	public Double getMobe_qtMovimentoGer() {
		return mobe_qtMovimentoGer;
	}
	/**
	 * @param mobe_qtMovimentoGer The mobe_qtMovimentoGer to set.
	 */
	public void setMobe_qtMovimentoGer(Double mobe_qtMovimentoGer) {
		this.mobe_qtMovimentoGer = mobe_qtMovimentoGer;
	}
	/**
	 * @return Returns the mobe_qtFaturada.
	 */
	public Double getMobe_qtFaturada() {
		return mobe_qtFaturada;
	}
	/**
	 * @param mobe_qtFaturada The mobe_qtFaturada to set.
	 */
	public void setMobe_qtFaturada(Double mobe_qtFaturada) {
		this.mobe_qtFaturada = mobe_qtFaturada;
	}
	/**
	 * @return Returns the mobe_qtFaturadaGer.
	 */
	public Double getMobe_qtFaturadaGer() {
		return mobe_qtFaturadaGer;
	}
	/**
	 * @param mobe_qtFaturadaGer The mobe_qtFaturadaGer to set.
	 */
	public void setMobe_qtFaturadaGer(Double mobe_qtFaturadaGer) {
		this.mobe_qtFaturadaGer = mobe_qtFaturadaGer;
	}
	/**
	 * @return Returns the mobi_vlMovimento.
	 */
	public Double getMobi_vlMovimento() {
		return mobi_vlMovimento;
	}
	/**
	 * @param mobi_vlMovimento The mobi_vlMovimento to set.
	 */
	public void setMobi_vlMovimento(Double mobi_vlMovimento) {
		this.mobi_vlMovimento = mobi_vlMovimento;
	}
	/**
	 * @return Returns the mobi_vlFaturado.
	 */
	public Double getMobi_vlFaturado() {
		return mobi_vlFaturado;
	}
	/**
	 * @param mobi_vlFaturado The mobi_vlFaturado to set.
	 */
	public void setMobi_vlFaturado(Double mobi_vlFaturado) {
		this.mobi_vlFaturado = mobi_vlFaturado;
	}
	/**
	 * @return Returns the mobe_dmLancamentoEfetivado.
	 */
	public String getMobe_dmLancamentoEfetivado() {
		return mobe_dmLancamentoEfetivado;
	}
	/**
	 * @param mobe_dmLancamentoEfetivado The mobe_dmLancamentoEfetivado to set.
	 */
	public void setMobe_dmLancamentoEfetivado(String mobe_dmLancamentoEfetivado) {
		this.mobe_dmLancamentoEfetivado = mobe_dmLancamentoEfetivado;
	}
	
	/**
	 * Value per unit, rounded to 2 decimal places by DecimalUtil.dividir. For example, a value of
	 * 100.00 over a quantity of 3 gives 33.33. A zero quantity returns 0.00 instead of dividing. A
	 * null quantity throws NullPointerException before that check is reached.
	 */
	public Double getVlMovimentoUnitario() {
		return getMobe_qtMovimento().doubleValue()  == 0 ? 0.00 :  DecimalUtil.dividir(getMobi_vlMovimento(), getMobe_qtMovimento(), 2).doubleValue();
	}
			
	/**
	 * Same rule as getVlMovimentoUnitario, but on the billed value and billed quantity. A zero
	 * billed quantity gives 0.00, and a null one throws.
	 */
	public Double getVlFaturadoUnitario() {
		return getMobe_qtFaturada().doubleValue()  == 0 ? 0.00 :  DecimalUtil.dividir(getMobi_vlFaturado(), getMobe_qtFaturada(), 2).doubleValue();
	}
	/**
	 * Percentage of billed quantity over moved quantity, minus 100. For example, billed 90 against
	 * moved 100 gives 90*100/100-100 = -10. There is no zero guard here. Moved quantity 0 yields
	 * Infinity or NaN in double arithmetic, and a null quantity throws.
	 */
	public Double getPeFaturado() {
		return new Double(getMobe_qtFaturada().doubleValue() * 100 / getMobe_qtMovimento().doubleValue() - 100);
	}
	
	/**
	 * @param bene_nrNotaFiscal The bene_nrNotaFiscal to set.
	 */
	public void setBene_nrNotaFiscal(String bene_nrNotaFiscal) {
		this.bene_nrNotaFiscal = bene_nrNotaFiscal;
	}
	
	/**
	 * @return Returns the bene_nrNotaFiscal.
	 */
	public String getBene_nrNotaFiscal() {
		return bene_nrNotaFiscal;
	}

	/**
	 * Decides direction from the search's beneficiamento type. With "D", every non-entry movement
	 * counts. With "E", only entries count. Any other type, including null, always returns false.
	 * A null search argument throws.
	 */
	public boolean isRetorno(PesquisaItemBeneficiamento pesquisaItemBeneficiamento) {
		if ("D".equals(pesquisaItemBeneficiamento.getDmTipoBeneficiamento()) &&
				!isEntrada()) {
			return true;
		} else if ("E".equals(pesquisaItemBeneficiamento.getDmTipoBeneficiamento()) &&
				isEntrada()) {
			return true;
		}
		return false;
	}
}
