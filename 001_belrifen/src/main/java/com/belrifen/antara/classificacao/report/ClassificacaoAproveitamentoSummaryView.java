/*
 * Summary bean for one classification in a report: header data (date, final Produto,
 * OrdemProducao, cliente Pessoa, article, colour, thickness, model and classifier names, unit
 * pairs, package number) and a list of ClassificacaoAproveitamentoSummaryDetailView rows.
 * qtTotalPeles and qtTotalArea are stored exactly as set. The TOTALIZADORES methods instead
 * recompute counts and areas from the detail rows on every call, split by each row's reject flag.
 * The grouping id falls back to the order id when none is set.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

public class ClassificacaoAproveitamentoSummaryView implements Serializable {

	private Integer idClassificacao;
	private LocalDate dtClassificacao;
	private Produto produtoFinal;
	private OrdemProducao ordemProducao;
	
	private String nmArtigo;
	private String nmCor;
	private String nmEspessura;
	
	private Pessoa cliente;
	
	private Integer qtTotalPeles;
	private Double qtTotalArea;
	
	private Double coeficiente;
	private String nmModeloAproveitamento;
	private String nmClassificador;

	/**
	 * getDetails creates this list lazily, so readers never see null; setDetails may store null,
	 * and the next getDetails replaces it with a fresh empty list.
	 */
	private List<ClassificacaoAproveitamentoSummaryDetailView> details;
	
	
	private Integer idAgrupadorRelatorio;
	
	private Integer idUnidadeMedidaModelo;
	private String nmUnidadeMedidaModelo;
	
	private Integer idUnMedGerOP;	//UN GERENCIAl OP
	private String nmUnMedGerOP;	//UN GERENCIAl OP
	
	private Integer nrPacote;
	
	
	/**
	 * An id set explicitly wins; otherwise the id of the attached OrdemProducao is used, and the
	 * result is null when neither exists.
	 */
	public Integer getIdAgrupadorRelatorio() {
		return idAgrupadorRelatorio == null ? getIdOrdemProducao() : idAgrupadorRelatorio;
	}

	public void setIdAgrupadorRelatorio(Integer idAgrupadorRelatorio) {
		this.idAgrupadorRelatorio = idAgrupadorRelatorio;
	}

	public String getProdutoFinalFormatted(){
		return null != getProdutoFinal() ? getProdutoFinal().toFormattedString() : null;
	}
	
	public String getOrdemProducaoFormatted(){
		return null != getOrdemProducao() ? getOrdemProducao().toFormatedString() : null;
	}
	
	public String getClienteFormatted(){
		return null != getCliente() ? getCliente().toFormattedString() : null;
	}
	
	

	public Integer getIdUnMedGerOP() {
		return idUnMedGerOP;
	}

	public void setIdUnMedGerOP(Integer idUnMedGerOP) {
		this.idUnMedGerOP = idUnMedGerOP;
	}

	public String getNmUnMedGerOP() {
		return nmUnMedGerOP;
	}

	public void setNmUnMedGerOP(String nmUnMedGerOP) {
		this.nmUnMedGerOP = nmUnMedGerOP;
	}
	
	
	
	public Integer getIdUnidadeMedidaModelo() {
		return idUnidadeMedidaModelo;
	}

	public String getNmUnidadeMedidaModelo() {
		return nmUnidadeMedidaModelo;
	}

	public void setIdUnidadeMedidaModelo(Integer idUnidadeMedidaModelo) {
		this.idUnidadeMedidaModelo = idUnidadeMedidaModelo;
	}

	public void setNmUnidadeMedidaModelo(String nmUnidadeMedidaModelo) {
		this.nmUnidadeMedidaModelo = nmUnidadeMedidaModelo;
	}

	/**
	 * Returns the live list, not a copy, so callers that add rows change every total computed
	 * below.
	 */
	public List<ClassificacaoAproveitamentoSummaryDetailView> getDetails() {
		if(null == details){
			details = new ArrayList<>();
		}
		return details;
	}

	public String getNmModeloAproveitamento() {
		return nmModeloAproveitamento;
	}

	public void setNmModeloAproveitamento(String nmModeloAproveitamento) {
		this.nmModeloAproveitamento = nmModeloAproveitamento;
	}



	public Double getCoeficiente() {
		return coeficiente;
	}

	public void setCoeficiente(Double coeficiente) {
		this.coeficiente = coeficiente;
	}

	public Double getQtTotalArea() {
		return qtTotalArea;
	}

	public Integer getQtTotalPeles() {
		return qtTotalPeles;
	}

	public void setQtTotalArea(Double qtTotalArea) {
		this.qtTotalArea = qtTotalArea;
	}

	public void setQtTotalPeles(Integer qtTotalPeles) {
		this.qtTotalPeles = qtTotalPeles;
	}

	public void setDetails(List<ClassificacaoAproveitamentoSummaryDetailView> details) {
		this.details = details;
	}

	public Integer getIdClassificacao() {
		return idClassificacao;
	}

	public void setIdClassificacao(Integer idClassificacao) {
		this.idClassificacao = idClassificacao;
	}

	public LocalDate getDtClassificacao() {
		return dtClassificacao;
	}

	public void setDtClassificacao(LocalDate dtClassificacao) {
		this.dtClassificacao = dtClassificacao;
	}

	public Produto getProdutoFinal() {
		return produtoFinal;
	}

	public void setProdutoFinal(Produto produtoFinal) {
		this.produtoFinal = produtoFinal;
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		this.cliente = cliente;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public String getNmEspessura() {
		return nmEspessura;
	}

	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}
	
	public void setNmClassificador(String nmClassificador) {
		this.nmClassificador = nmClassificador;
	}

	public String getNmClassificador() {
		return nmClassificador;
	}
	
	

	public Integer getNrPacote() {
		return nrPacote;
	}

	public void setNrPacote(Integer nrPacote) {
		this.nrPacote = nrPacote;
	}
	
	
	/*******************************************
	 * TOTALIZADORES
	 */
	
	public List<ClassificacaoAproveitamentoSummaryDetailView> getRejects(){
		// Builds a new list on each call that holds only rows flagged SIM; rows with a null flag
		// are left out both here and in getDetailsWithoutRejects.
		return getDetails().stream().filter(ClassificacaoAproveitamentoSummaryDetailView::isDescarte).collect(Collectors.toList());
	}
	
	public List<ClassificacaoAproveitamentoSummaryDetailView> getDetailsWithoutRejects(){
		return getDetails().stream().filter(ClassificacaoAproveitamentoSummaryDetailView::isNotDescarte).collect(Collectors.toList());
	}
	
	/**
	 * Adds up qtPelesNaClasse over the rejects, counting null as 0. Each value goes through
	 * toString and Integer.parseInt, so it must be a whole-number type.
	 */
	public Integer getQtTotalPrincipalReject(){
		Integer qtPeles = 0;
		Integer qtPelesDesta;
		for (ClassificacaoAproveitamentoSummaryDetailView det : getRejects()) {
			qtPelesDesta =  null == det.getQtPelesNaClasse()  ? 0 : Integer.parseInt(det.getQtPelesNaClasse().toString()) ;
			qtPeles += qtPelesDesta;
		}
		return qtPeles;
	}
	
	/**
	 * Adds up the reject area, counting null as 0 and parsing each value with Double.parseDouble.
	 * Unlike getQtTotalGerencialGeral, the sum is returned without passing through
	 * DecimalUtil.arredondar.
	 */
	public Double getQtTotalGerencialReject(){
		Double qtArea = 0D;
		Double qtAreaDesta;
		for (ClassificacaoAproveitamentoSummaryDetailView det : getRejects()) {
			qtAreaDesta = null == det.getQtAreaNaClasse() ? 0.0 : Double.parseDouble(det.getQtAreaNaClasse().toString());
			qtArea += qtAreaDesta;
		}
		return qtArea;
	}
	
	/**
	 * Covers every detail row, including rows with a null flag. For example, rows (SIM, 3), (NAO,
	 * 7) and (null, 2) give 12 here but 3 for the rejects, so the reject count plus the NAO rows'
	 * 7 need not equal this total.
	 */
	public Integer getQtTotalPrincipalGeral(){
		Integer qtPeles = 0;
		Integer qtPelesDesta;
		for (ClassificacaoAproveitamentoSummaryDetailView det : getDetails()) {
			qtPelesDesta =  null == det.getQtPelesNaClasse()  ? 0 : Integer.parseInt(det.getQtPelesNaClasse().toString()) ;
			qtPeles += qtPelesDesta;
		}
		return qtPeles;
	}
	
	public Double getQtTotalGerencialGeral(){
		Double qtArea = 0D;
		Double qtAreaDesta;
		for (ClassificacaoAproveitamentoSummaryDetailView det : getDetails()) {
			qtAreaDesta = null == det.getQtAreaNaClasse() ? 0.0 : Double.parseDouble(det.getQtAreaNaClasse().toString());
			qtArea += qtAreaDesta;
		}
		// Goes through DecimalUtil.arredondar with 2 places; for example, areas 10.5, 20.25 and
		// 4.125 add up to 34.875 before that step.
		return DecimalUtil.arredondar(qtArea , 2);
	}
	
	
	
	/**
	 * Null-safe: gives null when no order is attached, and getIdAgrupadorRelatorio relies on this
	 * for its fallback.
	 */
	public Integer getIdOrdemProducao(){
		return this.ordemProducao != null ?  this.ordemProducao.getIdOrdemProducao() : null;
	}

}
