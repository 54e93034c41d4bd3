/*
 * Carries one operation of a production order into a report as a serializable bean filled through
 * setters, together with its child instruction rows, observation texts and icons. Besides plain
 * accessors, the derived getters compute display values from fields set earlier. getNmOperacao
 * picks a name, and getImageCriticidadeReal shows the criticality icon only when
 * qtCriticidadeItens counts at least one item. getEhSeqIgualUltima and getEhUltimaOperacaoSetor
 * each compare a value with its counterpart field. None of these getters store anything, so both
 * sides of each comparison must be set before the report reads them.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.domain.OpObservacao;

import java.awt.Image;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDateTime;

public class OPOperacionalReportView implements Serializable,OPReportView{

	private Integer orprIdOrdemProducao;
	private Integer operCdOperacao;
	private String  operNmOperacao;
	private Integer operIdOperacao;
	
	private Integer opOpSqOpOperacional;
	private String opOpNmDescricaoTecnica;	
	private String compCdComposicao;	
	private Integer opOpNrVezes;
	private String txObservacao;
	private String opOpTxObservacao;
	private Integer opOpIdOpOperacional;
	
	private String opemNmOperacaoEmpresa;
	
	private String operCdGER;
	
	private Integer opOpQtTempoRepouso;  // tempo de repouso
	private Integer opOpQtTempoRepousoMaximo;
		
	private Integer idCriticidadeOperacao;	
	
	// Filho
	private List<OPOperacionalInstrucaoReportView> instrucoes;
	/**
	 * The observation text arrives already split into lines; this class only stores the list and
	 * never splits anything itself.
	 */
	private List<String> txObservacoesQuebradas;
	
	private List<OpObservacao> observacoesOP;
	
	/**
	 * Defaults to "N", so a view whose setter is never called still carries a value instead of
	 * null.
	 */
	private String dmImprimirAcoesTomadasPorAjustes = "N";
	
	/**
	 * Holds an Image, not text, and is returned exactly as set, with no derived getter.
	 */
	private Image txUrl;
	// Icones Instrucoes
	private Image imageCriticidade; 	
	
	/**
	 * The count read by getTemFilhoComCriticidadeOperacao, where null is treated the same as zero.
	 */
	private Long qtCriticidadeItens;	
	
	private LocalDateTime dtPrevista;
	
	private Integer ororIdOperacao;
	/**
	 * ororCdOperacao and oror2CdOperacao are the pair compared in getEhUltimaOperacaoSetor;
	 * ororIdOperacao takes part in no derived value.
	 */
	private Integer ororCdOperacao;
	private Integer oror2CdOperacao;
	/**
	 * The highest sequence, compared with opOpSqOpOperacional in getEhSeqIgualUltima. The view
	 * does not compute it from the instruction list, so it must be set from outside.
	 */
	private Integer maxOpOpSqOpOperacional;
	
	
	public Integer getOrprIdOrdemProducao() {
		return orprIdOrdemProducao;
	}
	public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
		this.orprIdOrdemProducao = orprIdOrdemProducao;
	}
	public Integer getOperCdOperacao() {
		return operCdOperacao;
	}
	public void setOperCdOperacao(Integer operCdOperacao) {
		this.operCdOperacao = operCdOperacao;
	}
	public String getOperNmOperacao() {
		return operNmOperacao;
	}
	public void setOperNmOperacao(String operNmOperacao) {
		this.operNmOperacao = operNmOperacao;
	}
	public Integer getOperIdOperacao() {
		return operIdOperacao;
	}
	public void setOperIdOperacao(Integer operIdOperacao) {
		this.operIdOperacao = operIdOperacao;
	}
	public Integer getOpOpSqOpOperacional() {
		return opOpSqOpOperacional;
	}
	public void setOpOpSqOpOperacional(Integer opOpSqOpOperacional) {
		this.opOpSqOpOperacional = opOpSqOpOperacional;
	}
	
	public Integer getMaxOpOpSqOpOperacional() {
		return maxOpOpSqOpOperacional;
	}
	public void setMaxOpOpSqOpOperacional(Integer maxOpOpSqOpOperacional) {
		this.maxOpOpSqOpOperacional = maxOpOpSqOpOperacional;
	}
	public String getOpOpNmDescricaoTecnica() {
		return opOpNmDescricaoTecnica;
	}
	public void setOpOpNmDescricaoTecnica(String opOpNmDescricaoTecnica) {
		this.opOpNmDescricaoTecnica = opOpNmDescricaoTecnica;
	}
	public String getCompCdComposicao() {
		return compCdComposicao;
	}
	public void setCompCdComposicao(String compCdComposicao) {
		this.compCdComposicao = compCdComposicao;
	}
	public Integer getOpOpNrVezes() {
		return opOpNrVezes;
	}
	public void setOpOpNrVezes(Integer opOpNrVezes) {
		this.opOpNrVezes = opOpNrVezes;
	}
	public String getTxObservacao() {
		return txObservacao;
	}
	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}
	public String getOpOpTxObservacao() {
		return opOpTxObservacao;
	}
	public void setOpOpTxObservacao(String opOpTxObservacao) {
		this.opOpTxObservacao = opOpTxObservacao;
	}
	public Integer getOpOpIdOpOperacional() {
		return opOpIdOpOperacional;
	}
	public void setOpOpIdOpOperacional(Integer opOpIdOpOperacional) {
		this.opOpIdOpOperacional = opOpIdOpOperacional;
	}
	public String getOpemNmOperacaoEmpresa() {
		return opemNmOperacaoEmpresa;
	}
	public void setOpemNmOperacaoEmpresa(String opemNmOperacaoEmpresa) {
		this.opemNmOperacaoEmpresa = opemNmOperacaoEmpresa;
	}
	public List<OPOperacionalInstrucaoReportView> getInstrucoes() {
		return instrucoes;
	}
	public void setInstrucoes(List<OPOperacionalInstrucaoReportView> instrucoes) {
		this.instrucoes = instrucoes;
	}
	public List<String> getTxObservacoesQuebradas() {
		return txObservacoesQuebradas;
	}
	public void setTxObservacoesQuebradas(List<String> txObservacoesQuebradas) {
		this.txObservacoesQuebradas = txObservacoesQuebradas;
	}
	public List<OpObservacao> getObservacoesOP() {
		return observacoesOP;
	}
	public void setObservacoesOP(List<OpObservacao> observacoesOP) {
		this.observacoesOP = observacoesOP;
	}
	
	public void setOperCdGER(String operCdGER) {
		this.operCdGER = operCdGER;
	}
	public String getOperCdGER() {
		return operCdGER;
	}
	
	
	public String getDmImprimirAcoesTomadasPorAjustes() {
		return dmImprimirAcoesTomadasPorAjustes;
	}
	public void setDmImprimirAcoesTomadasPorAjustes(
			String dmImprimirAcoesTomadasPorAjustes) {
		this.dmImprimirAcoesTomadasPorAjustes = dmImprimirAcoesTomadasPorAjustes;
	}
	public void setTxUrl(Image txUrl) {
		this.txUrl = txUrl;
	}
	
	public Image getTxUrl() {
		return txUrl;
	}	
	
	public Image getImageCriticidade() {
		return imageCriticidade;
	}
	public void setImageCriticidade(Image imageCriticidade) {
		this.imageCriticidade = imageCriticidade;
	}	
		
	// Retorna o icone apenas se algum item filho tem criticidade
	public Image getImageCriticidadeReal() {	  
		// The image stays on the field and only this getter hides it, so getImageCriticidade still
		// returns it when the count is zero.
		return	
			this.getTemFilhoComCriticidadeOperacao() ?
					this.imageCriticidade : null ;
	}
	
	public Integer getIdCriticidadeOperacao() {
		return idCriticidadeOperacao;
	}
	public void setIdCriticidadeOperacao(Integer idCriticidadeOperacao) {		
		 this.idCriticidadeOperacao =  idCriticidadeOperacao;
	}
	
	
	public String getNmOperacao(){
		// Prefers opemNmOperacaoEmpresa even when it is empty text. It falls back to
		// operNmOperacao only when the former is null, and gives "" when both are null.
		return this.getOpemNmOperacaoEmpresa() == null ?
				( this.getOperNmOperacao() == null ? "" : this.getOperNmOperacao() ) : this.getOpemNmOperacaoEmpresa() ;
	}
	
	
	public Integer getOpOpQtTempoRepouso() {
		return opOpQtTempoRepouso;
	}
	public void setOpOpQtTempoRepouso(Integer opOpQtTempoRepouso) {
		this.opOpQtTempoRepouso = opOpQtTempoRepouso;
	}
	public Integer getOpOpQtTempoRepousoMaximo() {
		return opOpQtTempoRepousoMaximo;
	}
	public void setOpOpQtTempoRepousoMaximo(Integer opOpQtTempoRepousoMaximo) {
		this.opOpQtTempoRepousoMaximo = opOpQtTempoRepousoMaximo;
	}
	
	public Integer getOrorIdOperacao() {
		return ororIdOperacao;
	}
	public void setOrorIdOperacao(Integer ororIdOperacao) {
		this.ororIdOperacao = ororIdOperacao;
	}
	public Integer getOrorCdOperacao() {
		return ororCdOperacao;
	}
	public void setOrorCdOperacao(Integer ororCdOperacao) {
		this.ororCdOperacao = ororCdOperacao;
	}
	public Integer getOror2CdOperacao() {
		return oror2CdOperacao;
	}
	public void setOror2CdOperacao(Integer oror2CdOperacao) {
		this.oror2CdOperacao = oror2CdOperacao;
	}
	
	public boolean getEhSeqIgualUltima(){
		// Both values must be set; if either is null the result is false, not an exception.
		// Comparing the toString forms tests the numbers by value, so 120 and 120 match even as
		// distinct Integer objects, which == would not guarantee.
		if(
				this.getOpOpSqOpOperacional() != null && this.getMaxOpOpSqOpOperacional() != null){
			
			return getOpOpSqOpOperacional().toString().equals(
					getMaxOpOpSqOpOperacional().toString());
			
		} else {
			return false;
		}
	}
	
	public boolean getEhUltimaOperacaoSetor (){
		// Same null-safe value comparison as getEhSeqIgualUltima, applied to ororCdOperacao and
		// oror2CdOperacao. For example, 30 and 30 give true, and 30 with null gives false.
		if(
			this.getOrorCdOperacao() != null && this.getOror2CdOperacao() != null)
		{			
			return getOrorCdOperacao().toString().equals(getOror2CdOperacao().toString());
		
		} else{
			return false;
		}
	}
	
	
	public Long getQtCriticidadeItens() {
		return qtCriticidadeItens;
	}
	public void setQtCriticidadeItens(Long qtCriticidadeItens) {
		this.qtCriticidadeItens = qtCriticidadeItens;
	}
	
	public Boolean getTemFilhoComCriticidadeOperacao(){		
			// A null count gives false. Otherwise the count is narrowed to int and must be above
			// zero, so 3 gives true and 0 gives false. The return type is a boxed Boolean, but
			// this expression never yields null.
			return ( this.getQtCriticidadeItens() != null 
					&& 
					   getQtCriticidadeItens().intValue() > 0
					);					
	}
}
