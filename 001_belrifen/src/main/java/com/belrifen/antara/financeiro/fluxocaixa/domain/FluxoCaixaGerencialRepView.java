package com.belrifen.antara.financeiro.fluxocaixa.domain;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Serializable, flatter form of the cash-flow row, with a single vlLancamento instead of twelve
 * month slots and no document or person fields. Children nest through fluxosCaixasGerenciais of
 * the same type.
 */
public class FluxoCaixaGerencialRepView implements Serializable {

	private String nmContaFluxo;
	private Integer idContaFluxo;
	private String dmSistema;
	private String dmLancamentoDiarioAux;

	private String dmIdentificacaoFluxo;
	private String cdEstrutura;
	private String nrNivel;
	private String dmAnaliticaSintetica;

	private Integer idContaFluxoOrigem;

	private LocalDate dtPrevistaPagamento;

	/**
	 * Unlike the amounts in FluxoCaixaGerencialRep, this one has no default and starts as null, so
	 * callers must check it before unboxing.
	 */
	private Double vlLancamento;
	private String cdEventoFinanceiro;
	private Integer cdEmpresa;

	private String nmEventoFinanceiro;

	/**
	 * The list is stored and returned as the same reference with no copy, and it stays null until
	 * set.
	 */
	private List<FluxoCaixaGerencialRepView> fluxosCaixasGerenciais;

	public String getDmSistema() {
		return dmSistema;
	}

	public void setDmSistema(String dmSistema) {
		this.dmSistema = dmSistema;
	}

	/**
	 * @return the idContaFluxo
	 */
	public Integer getIdContaFluxo() {
		return idContaFluxo;
	}

	/**
	 * @param idContaFluxo the idContaFluxo to set
	 */
	public void setIdContaFluxo(Integer idContaFluxo) {
		this.idContaFluxo = idContaFluxo;
	}

	/**
	 * @return the nmContaFluxo
	 */
	public String getNmContaFluxo() {
		return nmContaFluxo;
	}

	/**
	 * @param nmContaFluxo the nmContaFluxo to set
	 */
	public void setNmContaFluxo(String nmContaFluxo) {
		this.nmContaFluxo = nmContaFluxo;
	}

	/**
	 * @return the fluxosCaixasGerenciais
	 */
	public List<FluxoCaixaGerencialRepView> getFluxosCaixasGerenciais() {
		return this.fluxosCaixasGerenciais;
	}

	/**
	 * @param meses the meses to set
	 */
	public void setFluxosCaixasGerenciais(
			List<FluxoCaixaGerencialRepView> meses) {
		this.fluxosCaixasGerenciais = meses;
	}

	/**
	 * @return the dmIdentificacaoFluxo
	 */
	public String getDmIdentificacaoFluxo() {
		return dmIdentificacaoFluxo;
	}

	/**
	 * @param dmDespesaReceita the dmIdentificacaoFluxo to set
	 */
	public void setDmIdentificacaoFluxo(String dmDespesaReceita) {
		this.dmIdentificacaoFluxo = dmDespesaReceita;
	}

	/**
	 * @return the cdEstrutura
	 */
	public String getCdEstrutura() {
		return cdEstrutura;
	}

	/**
	 * @param cdEstrutura the cdEstrutura to set
	 */
	public void setCdEstrutura(String cdEstrutura) {
		this.cdEstrutura = cdEstrutura;
	}

	public String getDmAnaliticaSintetica() {
		return dmAnaliticaSintetica;
	}

	public void setDmAnaliticaSintetica(String dmAnaliticaSintetica) {
		this.dmAnaliticaSintetica = dmAnaliticaSintetica;
	}

	public String getNrNivel() {
		return nrNivel;
	}

	public void setNrNivel(String nrNivel) {
		this.nrNivel = nrNivel;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	/**
	 * @return the dtPrevistaPagamento
	 */
	public LocalDate getDtPrevistaPagamento() {
		return dtPrevistaPagamento;
	}

	/**
	 * @param dtPrevistaPagamento the dtPrevistaPagamento to set
	 */
	public void setDtPrevistaPagamento(LocalDate dtPrevistaPagamento) {
		this.dtPrevistaPagamento = dtPrevistaPagamento;
	}

	/**
	 * @return the nmEventoFinanceiro
	 */
	public String getNmEventoFinanceiro() {
		return nmEventoFinanceiro;
	}

	/**
	 * @param nmEventoFinanceiro the nmEventoFinanceiro to set
	 */
	public void setNmEventoFinanceiro(String nmEventoFinanceiro) {
		this.nmEventoFinanceiro = nmEventoFinanceiro;
	}

	/**
	 * @param dtfluxo the dtPrevistaPagamento to set
	 */
	public void setDtFluxo(LocalDate dtfluxo) {
		this.dtPrevistaPagamento = dtfluxo;
	}

	/**
	 * @return the cdEventoFinanceiro
	 */
	public String getCdEventoFinanceiro() {
		return cdEventoFinanceiro;
	}

	/**
	 * @param cdEventoFinanceiro the cdEventoFinanceiro to set
	 */
	public void setCdEventoFinanceiro(String cdEventoFinanceiro) {
		this.cdEventoFinanceiro = cdEventoFinanceiro;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// The same label and field subset as in FluxoCaixaGerencialRep, so the printed text cannot
		// tell the two types apart; dmLancamentoDiarioAux and vlLancamento are not printed.
		buffer.append("[FluxoCaixaGerencial:");
		buffer.append(" nrNivel: ").append(nrNivel);
		buffer.append(" dmAnaliticaSintetica: ").append(dmAnaliticaSintetica);
		buffer.append(" nmContaFluxo: ").append(nmContaFluxo);
		buffer.append(" idContaFluxo: ").append(idContaFluxo);
		buffer.append(" dmSistema: ").append(dmSistema);
		buffer.append(" dmIdentificacaoFluxo: ").append(
				dmIdentificacaoFluxo);
		buffer.append(" cdEstrutura: ").append(cdEstrutura);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * @param dmLancamentoDiarioAux the dmLancamentoDiarioAux to set
	 */
	public void setDmLancamentoDiarioAux(String dmLancamentoDiarioAux) {
		this.dmLancamentoDiarioAux = dmLancamentoDiarioAux;
	}

	/**
	 * @return the dmLancamentoDiarioAux
	 */
	public String getDmLancamentoDiarioAux() {
		return dmLancamentoDiarioAux;
	}

	public void setVlLancamento(Double vlLancamento) {
		this.vlLancamento = vlLancamento;
	}

	public Double getVlLancamento() {
		return vlLancamento;
	}

	/**
	 * @param idContaFluxoOrigem the idContaFluxoOrigem to set
	 */
	public void setIdContaFluxoOrigem(Integer idContaFluxoOrigem) {
		this.idContaFluxoOrigem = idContaFluxoOrigem;
	}

	/**
	 * @return the idContaFluxoOrigem
	 */
	public Integer getIdContaFluxoOrigem() {
		return idContaFluxoOrigem;
	}
}
