/*
 * Builds the report for one cdFornecedor. The constructor copies the header data from
 * FichaFinanceiraDeCompraDadosGerais, then callers add contacts, observations, phone numbers and
 * note-installment rows. Each row passed to addItemNotaTitulo is kept in itensNotasTitulos, and
 * the first row for each idParcela also adds its purchase, upcoming and overdue values to the
 * running totals. idsParcelasSomadas records which installments have been counted.
 * vlTotalGeralCompras is fed separately by addValorTotalGeral, getTotalAReceber combines the
 * overdue and upcoming totals, and equals matches any FichaFinanceiraReport with the same
 * cdPessoa.
 */
package com.belrifen.antara.geral.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class FichaFinanceiraDeCompraRepView implements Serializable, FichaFinanceiraReport {
	
	private Integer cdFornecedor;
	private String razaoSocial;
	private String nmFantasia;
	private String nrCnpj;
	private String dmIdentificaPessoa;
	private String inscricaoEstadual;
	private String txTelefone;
	private String txFax;
	private String email;
	private String nmEndereco;
	private String nrEndereco;
	private String complemento;
	private String nmCidade;
	private String nmBairro;
	private String nrCep;
	private String cdUnidadeFederativa;
	private String nmPais;
	private Double capitalSocial;
	private LocalDate dtFundacao;
	private Double vlLimiteCredito;
	/**
	 * Guards the totals against counting an installment twice; HashSet accepts null, so after one
	 * row with a null idParcela, later null-id rows add nothing.
	 */
	private Set<Integer> idsParcelasSomadas;
	private Double totalCompras;
	private Double vlVencidas;
	private Double vlAVencer;
	/**
	 * Fed only through addValorTotalGeral and kept apart from totalCompras, which comes from the
	 * rows.
	 */
	private Double vlTotalGeralCompras;
	
	private List<FichaFinanceiraDeCompraContatos> contatos;
	private List<FichaFinanceiraDeCompraObservacao> observacoes;
	private List<FichaFinanceiraDeCompraNotaTituloRepView> itensNotasTitulos;
	
	/**
	 * Leaves every field null, including the collections and totals that the add methods update;
	 * those are created only by the other constructor.
	 */
	public FichaFinanceiraDeCompraRepView(){
		
	}
	
	/**
	 * txTelefone and txFax are not copied from the source; they stay null until addTelefone fills
	 * them.
	 */
	public FichaFinanceiraDeCompraRepView(FichaFinanceiraDeCompraDadosGerais fichaFinanceiraDeCompraDados) {
		this.cdFornecedor = fichaFinanceiraDeCompraDados.getCdPessoa();
		this.razaoSocial = fichaFinanceiraDeCompraDados.getRazaoSocial();
		this.nmFantasia = fichaFinanceiraDeCompraDados.getNmFantasia();
		this.nrCnpj = fichaFinanceiraDeCompraDados.getNrCnpj();
		this.dmIdentificaPessoa = fichaFinanceiraDeCompraDados.getDmIdentificaPessoa();
		this.inscricaoEstadual = fichaFinanceiraDeCompraDados.getInscricaoEstadual();
		this.email = fichaFinanceiraDeCompraDados.getEmail();
		this.nmEndereco = fichaFinanceiraDeCompraDados.getNmEndereco();
		this.nrEndereco = fichaFinanceiraDeCompraDados.getNrEndereco();
		this.complemento = fichaFinanceiraDeCompraDados.getComplemento();
		this.nmCidade = fichaFinanceiraDeCompraDados.getNmCidade();
		this.nmBairro = fichaFinanceiraDeCompraDados.getNmBairro();
		this.nrCep = fichaFinanceiraDeCompraDados.getNrCep();
		this.cdUnidadeFederativa = fichaFinanceiraDeCompraDados.getCdUnidadeFederativa();
		this.nmPais = fichaFinanceiraDeCompraDados.getNmPais();
		this.capitalSocial = fichaFinanceiraDeCompraDados.getCapitalSocial();
		this.dtFundacao = fichaFinanceiraDeCompraDados.getDtFundacao();
		this.vlLimiteCredito = fichaFinanceiraDeCompraDados.getVlLimiteCredito();
		
		//valores zerados
		this.totalCompras = 0D;
		this.vlVencidas = 0D;
		this.vlAVencer = 0D;
		this.vlTotalGeralCompras = 0D;
				
		this.idsParcelasSomadas = new HashSet<Integer>();
		this.contatos = new ArrayList<FichaFinanceiraDeCompraContatos>();
		this.observacoes = new ArrayList<FichaFinanceiraDeCompraObservacao>();		
		this.itensNotasTitulos = new ArrayList<FichaFinanceiraDeCompraNotaTituloRepView>();		
	}

	/**
	 * Answers with cdFornecedor, which is the value equals compares.
	 */
	@Override
	public Integer getCdPessoa() {
		return this.cdFornecedor;
	}
	public Integer getCdFornecedor() {
		return cdFornecedor;
	}
	public String getRazaoSocial() {
		return razaoSocial;
	}
	public String getNmFantasia() {
		return nmFantasia;
	}
	public String getNrCnpj() {
		return nrCnpj;
	}
	public String getDmIdentificaPessoa() {
		return dmIdentificaPessoa;
	}
	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}
	
	public String getTxTelefone() {
		return txTelefone;
	}
	public String getTxFax() {
		return txFax;
	}
	public String getEmail() {
		return email;
	}
	public String getNmEndereco() {
		return nmEndereco;
	}
	public String getNrEndereco() {
		return nrEndereco;
	}
	public String getComplemento() {
		return complemento;
	}
	public String getNmCidade() {
		return nmCidade;
	}
	public String getNmBairro() {
		return nmBairro;
	}
	public String getNrCep() {
		return nrCep;
	}
	public String getCdUnidadeFederativa() {
		return cdUnidadeFederativa;
	}
	public String getNmPais() {
		return nmPais;
	}
	public Double getCapitalSocial() {
		return capitalSocial;
	}
	public LocalDate getDtFundacao() {
		return dtFundacao;
	}
		
	public Double getTotalCompras() {
		return totalCompras;
	}
	public Double getVlVencidas() {
		return vlVencidas;
	}
	public Double getVlAVencer() {
		return vlAVencer;
	}
	
	public Double getVlTotalGeralCompras() {
		return vlTotalGeralCompras;
	}
	
	public List<FichaFinanceiraDeCompraContatos> getContatos() {
		return contatos;
	}
	
	public void addContato(FichaFinanceiraDeCompraContatos contato){
		this.contatos.add(contato);
	}
	
	public List<FichaFinanceiraDeCompraObservacao> getObservacoes() {
		return observacoes;
	}
	
	public void addObservacao(FichaFinanceiraDeCompraObservacao observacao){
		this.observacoes.add(observacao);
	}
	
	/**
	 * Compares only cdPessoa, so a FichaFinanceiraDeCompraObservacao or
	 * FichaFinanceiraDeCompraNotaTituloRepView with the same cdPessoa as this view counts as equal
	 * to it.
	 */
	@Override
	public boolean equals(Object obj){
		if(obj == null){
			return false;
		}
		
		if(!(obj instanceof FichaFinanceiraReport)){
			return false;
		}
		
		FichaFinanceiraReport casted = (FichaFinanceiraReport) obj;
		
		return this.getCdPessoa().equals(casted.getCdPessoa());
	}

	public List<FichaFinanceiraDeCompraNotaTituloRepView> getItensNotasTitulos() {
		return itensNotasTitulos;
	}
	
	/**
	 * Replaces the list without touching the totals or idsParcelasSomadas, so the totals still
	 * reflect only rows that went through addItemNotaTitulo.
	 */
	public void setItensNotasTitulos(
			List<FichaFinanceiraDeCompraNotaTituloRepView> itensNotasTitulos) {
		this.itensNotasTitulos = itensNotasTitulos;
	}
	
	/**
	 * Every row is listed, even one whose idParcela was already counted; only the totals are
	 * deduplicated.
	 */
	public void addItemNotaTitulo(FichaFinanceiraDeCompraNotaTituloRepView itemNotaTitulo) {
		atualizaValores(itemNotaTitulo);		
		this.itensNotasTitulos.add(itemNotaTitulo);
	}

	/**
	 * Checks idParcela before summing. For example, two rows with idParcela 7 and vlParcela 100.0
	 * each raise totalCompras by 100.0 once, and the second row leaves all three totals unchanged.
	 */
	private void atualizaValores(FichaFinanceiraDeCompraNotaTituloRepView itemNotaTitulo) {
		Integer idParcela = itemNotaTitulo.getIdParcela();
		
		if(!idsParcelasSomadas.contains(idParcela)){
			this.totalCompras = DecimalUtil.somar(8
					, this.totalCompras, itemNotaTitulo.getValorCompra());
			
			this.vlAVencer = DecimalUtil.somar(8
					, this.vlAVencer, itemNotaTitulo.getValorAVencer());
			
			this.vlVencidas = DecimalUtil.somar(8
					, this.vlVencidas, itemNotaTitulo.getValorVencido());
			
			// Recorded only after all three sums, so the next row with this idParcela is skipped.
			idsParcelasSomadas.add(idParcela);
		}
	}

	public Set<Integer> getIdsParcelasSomadas() {
		return idsParcelasSomadas;
	}

	public void setIdsParcelasSomadas(Set<Integer> idsParcelasSomadas) {
		this.idsParcelasSomadas = idsParcelasSomadas;
	}

	/**
	 * Adds the given total to vlTotalGeralCompras on each call with no duplicate check, so the
	 * same object passed twice is counted twice.
	 */
	public void addValorTotalGeral(FichaFinanceiraTotalDeCompra valorTotal) {
		this.vlTotalGeralCompras = DecimalUtil.somar(8
				, this.vlTotalGeralCompras,valorTotal.getVlTotalGeralCompra());
	}

	public Double getVlLimiteCredito() {
		return vlLimiteCredito;
	}

	public void setVlLimiteCredito(Double vlLimiteCredito) {
		this.vlLimiteCredito = vlLimiteCredito;
	}

	/**
	 * Returns null when dtFundacao is unset; otherwise it uses the short date style of the default
	 * locale.
	 */
	public String getDtFundacaoFormatted() {
		if(this.dtFundacao == null){
			return null;
		}
		
		return DateTimeFormat.shortDate().print(this.dtFundacao);
	}
	
	/**
	 * Sums the overdue and upcoming totals; rows in situation "2" contributed 0 to both, so they
	 * add nothing here.
	 */
	public Double getTotalAReceber(){
		return DecimalUtil.somar(8,getVlVencidas(),getVlAVencer());
	}
	
	/**
	 * Type "F" appends to txFax and "T" to txTelefone, and other types are ignored; numbers A then
	 * B give "A / B", with the separator added only when text is already there.
	 */
	public void addTelefone(FichaFinanceiraTelefonePessoa telefone) {
		if("F".equals(telefone.getTipoTelefone())){
			if(StringUtils.isNotBlank(txFax)){
				this.txFax = this.txFax+ " / ";
			} 
			
			// With a non-blank txFax the separator is already on, so the number is concatenated
			// after it; a null txFax just takes the number.
			this.txFax = this.txFax == null ? telefone.getNrTelefone() : this.txFax.concat(telefone.getNrTelefone());
		}else if("T".equals(telefone.getTipoTelefone())){
			if(StringUtils.isNotBlank(this.txTelefone)){
				this.txTelefone = this.txTelefone + " / ";
			}
			
			this.txTelefone = this.txTelefone == null ? telefone.getNrTelefone() : this.txTelefone.concat(telefone.getNrTelefone());
		}
	}
}
