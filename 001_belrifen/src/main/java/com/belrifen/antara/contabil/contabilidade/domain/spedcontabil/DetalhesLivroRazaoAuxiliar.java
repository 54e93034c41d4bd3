/*
 * Builds one I550 auxiliary ledger line from a financial entry. Three constructors take the
 * general, customer and supplier report viewers and copy each into the same eight fields. toString
 * then formats every source the same way: date, title with parcel, person, event name,
 * debit/credit flag, debit and credit amounts.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.financeiro.pagar.domain.DiarioAuxiliarFornecedorReportViewer;
import com.belrifen.antara.financeiro.pagar.domain.DiarioAuxiliarReportViewer;
import com.belrifen.antara.financeiro.receber.domain.DiarioAuxiliarClienteReportViewer;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class DetalhesLivroRazaoAuxiliar implements Registro{
	private LocalDate dtLancamento; //DT_LANCAMENTO
	private String nrTitulo; //NR_TITULO
	private String nrParcela; //NR_PARCELA
	private String nmPessoa; //NM_PESSOA
	private String nmComplemento; //NM_COMPLEMENTOEVENTO
	private String tpDebitoCredito; //TP_DEBITO_CREDITO
	private Double vlDebito; //VL_DEBITO
	private Double vlCredito; //VL_CREDITO

	/**
	 * 
	 * Constrói um novo objeto contendo os campos referentes a o Detalhes do Livro Razão Auxiliar
	 */
	public DetalhesLivroRazaoAuxiliar(DiarioAuxiliarReportViewer diarioAuxiliarReportViewer) {
		this.dtLancamento = diarioAuxiliarReportViewer.getDtLancamento();
		this.nrTitulo = diarioAuxiliarReportViewer.getNrTitulo();
		// The general viewer has no parcel number; the empty string makes the title column the
		// title number followed by a single space.
		this.nrParcela = "";
		this.nmPessoa = diarioAuxiliarReportViewer.getNmPessoa();
		this.nmComplemento = diarioAuxiliarReportViewer.getNmEventoFinanceiro();
		this.tpDebitoCredito = diarioAuxiliarReportViewer.getDmCreditoDebito();
		this.vlDebito = diarioAuxiliarReportViewer.getVlDebito();
		this.vlCredito = diarioAuxiliarReportViewer.getVlCredito();
	}
	
	/**
	 * 
	 * Constrói um novo objeto contendo os campos referentes a o Detalhes do Livro Razão Auxiliar
	 */
	public DetalhesLivroRazaoAuxiliar(DiarioAuxiliarClienteReportViewer diarioAuxiliarClienteReportViewer) {
		this.dtLancamento = diarioAuxiliarClienteReportViewer.getDtLancamento();
		// The customer title number is converted with toString, so a viewer without one throws
		// NullPointerException here.
		this.nrTitulo = diarioAuxiliarClienteReportViewer.getNrTituloReceber().toString();
		this.nrParcela = diarioAuxiliarClienteReportViewer.getNrParcelaReceber();
		this.nmPessoa = diarioAuxiliarClienteReportViewer.getNmCliente();
		this.nmComplemento = diarioAuxiliarClienteReportViewer.getNmEventoFinanceiro();
		this.tpDebitoCredito = diarioAuxiliarClienteReportViewer.getDmCreditoDebito();
		this.vlDebito = diarioAuxiliarClienteReportViewer.getVlTituloDebito();
		this.vlCredito = diarioAuxiliarClienteReportViewer.getVlTituloCredito();
	}
	
	/**
	 * 
	 * Constrói um novo objeto contendo os campos referentes a o Detalhes do Livro Razão Auxiliar
	 */
	public DetalhesLivroRazaoAuxiliar(DiarioAuxiliarFornecedorReportViewer diarioAuxiliarFornecedorReportViewer) {
		this.dtLancamento = diarioAuxiliarFornecedorReportViewer.getDtLancamento();
		this.nrTitulo = diarioAuxiliarFornecedorReportViewer.getNrTituloPagar();
		this.nrParcela = diarioAuxiliarFornecedorReportViewer.getNrParcelaPagar();
		this.nmPessoa = diarioAuxiliarFornecedorReportViewer.getNmFornecedor();
		this.nmComplemento = diarioAuxiliarFornecedorReportViewer.getNmEventoFinanceiro();
		// The supplier flag is an object, and its getValue() string is stored, so all three
		// sources leave the same kind of value in tpDebitoCredito.
		this.tpDebitoCredito = diarioAuxiliarFornecedorReportViewer.getDmCreditoDebito().getValue();
		this.vlDebito = diarioAuxiliarFornecedorReportViewer.getVlTituloDebito();
		this.vlCredito = diarioAuxiliarFornecedorReportViewer.getVlTituloCredito();
	}

	/**
	 * Builds the line fresh on each call from the fields, which are set only by the constructors.
	 */
	public String toString(){
		LineWriter writer =	SpedHelper.createWriter();
		// Title and parcel are joined with one space before being given to formatText with 10:
		// title "4521" and parcel "3" become "4521 3". The text columns get 30, 15 and 3, and both
		// amounts get 14, all through SpedHelper.
		writer.appendColumn(getIdentificador())
				.appendColumn(SpedHelper.format(this.dtLancamento))
				.appendColumn(SpedHelper.formatText(this.nrTitulo + " " + this.nrParcela, 10))
				.appendColumn(SpedHelper.formatText(this.nmPessoa, 30))
				.appendColumn(SpedHelper.formatText(this.nmComplemento, 15))
				.appendColumn(SpedHelper.formatText(this.tpDebitoCredito, 3))
				.appendColumn(SpedHelper.formatDecimal(this.vlDebito, 14))
				.appendColumn(SpedHelper.formatDecimal(this.vlCredito, 14));

		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "I550";
	}

}
