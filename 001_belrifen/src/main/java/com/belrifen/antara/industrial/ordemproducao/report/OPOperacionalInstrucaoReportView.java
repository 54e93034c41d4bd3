/*
 * Holds one instruction row of a production report as a serializable bean. Its derived getters
 * build the display keys: getNmLinha gives the row key from opopIdOpOperacional, and getNmColuna
 * gives the column key from the sequence and the instruction name. getNmDetalhe and
 * getCelulaDouble0 give the cell text from the quantity and the unit code.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.awt.Image;
import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

@SuppressWarnings("serial")
public class OPOperacionalInstrucaoReportView implements Serializable , OPReportView{

	private Integer 	orprIdOrdemProducao;
	private Integer 	opopIdOpOperacional;
	private Integer 	opoiIdOpOperInstrucao;
    private String opinCdOperacaoInstrucao;
    private String opinNmOperacaoInstrucao;
    private Integer opoiSqOpOperInstrucao;  
    /**
     * The quantity is kept as text, so getNmDetalhe and getCelulaDouble0 pass it through without
     * any number formatting.
     */
    private String  opoiQtMontante;
    private String  unmeCdUnidadeMedida;
    private String  unmeNmUnidadeMedida;
    private Integer idCriticidadeOperacao;
    // Icones Instrucoes
    private transient Image imageCriticidade;
        
	
	public Integer getOrprIdOrdemProducao() {
		return orprIdOrdemProducao;
	}
	public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
		this.orprIdOrdemProducao = orprIdOrdemProducao;
	}
	public Integer getOpopIdOpOperacional() {
		return opopIdOpOperacional;
	}
	public void setOpopIdOpOperacional(Integer opopIdOpOperacional) {
		this.opopIdOpOperacional = opopIdOpOperacional;
	}
	public Integer getOpoiIdOpOperInstrucao() {
		return opoiIdOpOperInstrucao;
	}
	public void setOpoiIdOpOperInstrucao(Integer opoiIdOpOperInstrucao) {
		this.opoiIdOpOperInstrucao = opoiIdOpOperInstrucao;
	}
	public String getOpinCdOperacaoInstrucao() {
		return opinCdOperacaoInstrucao;
	}
	public void setOpinCdOperacaoInstrucao(String opinCdOperacaoInstrucao) {
		this.opinCdOperacaoInstrucao = opinCdOperacaoInstrucao;
	}
	public String getOpinNmOperacaoInstrucao() {
		return opinNmOperacaoInstrucao;
	}
	public void setOpinNmOperacaoInstrucao(String opinNmOperacaoInstrucao) {
		this.opinNmOperacaoInstrucao = opinNmOperacaoInstrucao;
	}
	public Integer getOpoiSqOpOperInstrucao() {
		return opoiSqOpOperInstrucao;
	}
	public void setOpoiSqOpOperInstrucao(Integer opoiSqOpOperInstrucao) {
		this.opoiSqOpOperInstrucao = opoiSqOpOperInstrucao;
	}
	public String getOpoiQtMontante() {
		return opoiQtMontante;
	}
	public void setOpoiQtMontante(String opoiQtMontante) {
		this.opoiQtMontante = opoiQtMontante;
	}
	public String getUnmeCdUnidadeMedida() {
		return unmeCdUnidadeMedida;
	}
	public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida) {
		this.unmeCdUnidadeMedida = unmeCdUnidadeMedida;
	}
	
	
	// Nome para a Celula 
	public String getNmDetalhe(){
		// A null quantity gives an empty cell even when a unit is set. Otherwise quantity and unit
		// code are joined by one space, so "2.5" and "KG" give "2.5 KG", while a null unit leaves
		// "2.5 " with a trailing space.
		return 
			getOpoiQtMontante() == null ? "" :
			  getOpoiQtMontante() + " "+
				(	getUnmeCdUnidadeMedida() == null ? "" : getUnmeCdUnidadeMedida()		);
	}
	

	
	// Nome da Linha chave da Linha
	public String getNmLinha(){
	   // The row key is the operational id as text, or empty when that id is null.
	   return 
			   getOpopIdOpOperacional() == null ? "" 
				: getOpopIdOpOperacional().toString() ;
	}
	
	
	// Nome da coluna chave da Coluna
	public String getNmColuna(){  
	   	
			// Left-padding with spaces to width 4 makes these keys compare as text in the same
			// order as the numbers for sequences of up to four digits. For example, sequence 7 and
			// name Corte give "   7-Corte". A null sequence returns null rather than an empty
			// string, unlike the other keys.
			return getOpoiSqOpOperInstrucao() == null ? null :
						StringUtils.leftPad( getOpoiSqOpOperInstrucao().toString() ,4)
						 + "-" +	getOpinNmOperacaoInstrucao() ;
		  
	}

	/**
	 * Same quantity text as getNmDetalhe but without the unit, and empty when the quantity is
	 * null.
	 */
	public String getCelulaDouble0(){		
			return getOpoiQtMontante() == null ? "" : getOpoiQtMontante();
		}
	
	
	
	public String getUnmeNmUnidadeMedida() {
		return unmeNmUnidadeMedida;
	}
	public void setUnmeNmUnidadeMedida(String unmeNmUnidadeMedida) {
		this.unmeNmUnidadeMedida = unmeNmUnidadeMedida;
	}
	public Image getImageCriticidade() {
		return imageCriticidade;
	}
	public void setImageCriticidade(Image imageCriticidade) {
		this.imageCriticidade = imageCriticidade;
	}
	public Integer getIdCriticidadeOperacao() {
		return idCriticidadeOperacao;
	}
	public void setIdCriticidadeOperacao(Integer idCriticidadeOperacao) {
		this.idCriticidadeOperacao = idCriticidadeOperacao;
	}
	
	
}
