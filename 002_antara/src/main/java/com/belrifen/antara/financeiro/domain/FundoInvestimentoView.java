/*
 * Flattens an investment fund into display fields, including holder code, name and trade name,
 * plus a list of its movement views. It answers balance questions by date. Each lookup walks
 * movimentos from the start, keeps the last entry that meets a date test and stops at the first
 * one that fails, which is only correct when the list is sorted by ascending date. Display helpers
 * join code and name with " - ".
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class FundoInvestimentoView implements Serializable {

	private Integer idFundoInvestimento;
	private String cdFundoInvestimento;
	private String nmFundoInvestimento;
	private Integer cdPortador;
	private String nmPortador;
	private String nmFantasiaPortador;
	private Double vlTaxaAdministracao;
	private String nrContrato;
	
	/**
	 * Package-private and starts empty. The setter replaces the reference, so the sort order
	 * depends on whoever fills the list.
	 */
	List<MovimentoFundoInvestimentoView> movimentos = new ArrayList<MovimentoFundoInvestimentoView>();

	public Integer getIdFundoInvestimento() {
		return idFundoInvestimento;
	}

	public void setIdFundoInvestimento(Integer idFundoInvestimento) {
		this.idFundoInvestimento = idFundoInvestimento;
	}

	public String getCdFundoInvestimento() {
		return cdFundoInvestimento;
	}

	public void setCdFundoInvestimento(String cdFundoInvestimento) {
		this.cdFundoInvestimento = cdFundoInvestimento;
	}

	

	public String getNmFundoInvestimento() {
		return nmFundoInvestimento;
	}

	public void setNmFundoInvestimento(String nmFundoInvestimento) {
		this.nmFundoInvestimento = nmFundoInvestimento;
	}

	public Integer getCdPortador() {
		return cdPortador;
	}

	public void setCdPortador(Integer cdPortador) {
		this.cdPortador = cdPortador;
	}

	public String getNmPortador() {
		return nmPortador;
	}

	public void setNmPortador(String nmPortador) {
		this.nmPortador = nmPortador;
	}

	public Double getVlTaxaAdministracao() {
		return vlTaxaAdministracao;
	}

	public void setVlTaxaAdministracao(Double vlTaxaAdministracao) {
		this.vlTaxaAdministracao = vlTaxaAdministracao;
	}

	public String getNrContrato() {
		return nrContrato;
	}

	public void setNrContrato(String nrContrato) {
		this.nrContrato = nrContrato;
	}

	public List<MovimentoFundoInvestimentoView> getMovimentos() {
		return movimentos;
	}

	public void setMovimentos(List<MovimentoFundoInvestimentoView> movimentos) {
		this.movimentos = movimentos;
	}
	
	public String getNmFantasiaPortador() {
		return nmFantasiaPortador;
	}

	public void setNmFantasiaPortador(String nmFantasiaPortador) {
		this.nmFantasiaPortador = nmFantasiaPortador;
	}

	/**
	 * Both code and name must be non-null: String.concat throws NullPointerException for a null
	 * argument. For code "F1" and name "Alpha" the result is "F1 - Alpha".
	 */
	public String getFundoInvestimentoFormatted() {
		return getCdFundoInvestimento().concat(" - ").concat(getNmFundoInvestimento());
	}
	
	/**
	 * Returns null when there is no holder code. Otherwise it gives, for example, "7 - Name", and
	 * it still needs nmPortador to be non-null.
	 */
	public String getPortadorFormatted() {
		if (getCdPortador()!=null)
			return getCdPortador().toString().concat(" - ").concat(getNmPortador());
		else 
			return null;
	}
	
	/**
	 * Strictly before: with movements on days 3, 10 and 15 and a query for day 15, the loop keeps
	 * day 10 and breaks at day 15. It returns null when the first movement is not earlier than the
	 * date.
	 */
	private MovimentoFundoInvestimentoView getMovimentoAnterior(LocalDate dtMovimento) {
		MovimentoFundoInvestimentoView movimentoAnterior = null;
		// Considera-se que a lista esta ordenada
		for (MovimentoFundoInvestimentoView movimentoView : this.movimentos) {
			if (movimentoView.getDtMovimento().isBefore(dtMovimento)) {
				movimentoAnterior = movimentoView;
			} else {
				break;
			}
		}
		return movimentoAnterior;
	}
	
	/**
	 * Throws IndexOutOfBoundsException when the list is empty.
	 */
	public MovimentoFundoInvestimentoView getPrimeiroMovimento() {
		return this.getMovimentos().get(0);
	}
	
	/**
	 * Compares against the first day of dtMovimento's month, as given by DateUtils. If no movement
	 * precedes it, the method falls back to the first movement, so it only returns null when that
	 * element is null, and it fails on an empty list.
	 */
	public MovimentoFundoInvestimentoView getMovimentoAnteriorMes(LocalDate dtMovimento) {
		MovimentoFundoInvestimentoView movimentoAnterior = null;
		// Considera-se que a lista esta ordenada
		for (MovimentoFundoInvestimentoView movimentoView : this.movimentos) {
			LocalDate primeiroDiaMesLocalDate = DateUtils.primeiroDiaMesLocalDate(dtMovimento);
			if (movimentoView.getDtMovimento().isBefore(primeiroDiaMesLocalDate)) {
				movimentoAnterior = movimentoView;
			} else {
				break;
			}
		}
		if (movimentoAnterior==null)
			return this.getPrimeiroMovimento();
		
		return movimentoAnterior;
	}
	
	/**
	 * Inclusive version: with movements on days 3, 10 and 15 and a query for day 15, it returns
	 * day 15. It returns null when every movement is after the date or the list is empty.
	 */
	public MovimentoFundoInvestimentoView getMovimentoAtualMes(LocalDate dtConsolidado) {
		MovimentoFundoInvestimentoView movimentoAtual = null;
		// Considera-se que a lista esta ordenada
		for (MovimentoFundoInvestimentoView movimentoView : this.movimentos) {
			if (DateUtils.beforeEquals(movimentoView.getDtMovimento(), dtConsolidado)) {
				movimentoAtual = movimentoView;
			} else {
				break;
			}
		}
		return movimentoAtual;
	}
	
	
	/**
	 * Null means there is no earlier movement, not a zero balance; callers must tell these two
	 * cases apart.
	 */
	public Double getNrCotasSaldoAnterior(LocalDate dtMovimento) {
		MovimentoFundoInvestimentoView movimentoAnterior = getMovimentoAnterior(dtMovimento);
		if (movimentoAnterior==null) 
			return null;
		
		return movimentoAnterior.getNrCotasSaldoAtual();
	}
	
	
	public Double getVlSaldoAnterior(LocalDate dtMovimento) {
		MovimentoFundoInvestimentoView movimentoAnterior = getMovimentoAnterior(dtMovimento);
		if (movimentoAnterior==null) 
			return null;
		
		return movimentoAnterior.getVlSaldoAtual();
	}
	
	
	
}
