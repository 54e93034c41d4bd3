/*
 * Holds one row of flat values: an order number, a client code and name, three code/name pairs,
 * two Double quantities with their unit codes, an operation code and name, three LocalDate fields
 * and two Integer counters. Every setter fires a PropertyChangeSupport event named after its
 * field, so bound views refresh as values change. Only registration without a property name is
 * offered. The quantities and counters start at zero, while every other field starts null.
 * getOrdenacao builds a string key from the client code and the order number.
 */
package com.belrifen.antara.industrial.ordemproducao.dto;

import com.belrifen.antara.util.compartilhado.StrUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class DiaMedioProducaoDTO implements Serializable {
    private String orprNrOrdemProducao;
    private Integer clieCdPessoa;
    private String clieNmRazaoSocial;
    private String artiCdDetalheCaracteristica;
    private String artiNmDetalheCaracteristica;
    private String coreCdDetalheCaracteristica;
    private String coreNmDetalheCaracteristica;
    private String esfiCdDetalheCaracteristica;
    private String esfiNmDetalheCaracteristica;
    /**
     * The quantities default to 0.0, so a new instance reads zero rather than null; a later setter
     * call can still store null.
     */
    private Double orprQtPrincipal = 0.0;
    private Double orprQtGerencial = 0.0;
    private String unmeCdUnidadeMedida;
    private String unmgCdUnidadeMedida;
    private Integer operCdOperacao;
    private String operNmOperacao;
    /**
     * This is the only date whose setter accepts java.util.Date; the other two take LocalDate
     * directly.
     */
    private LocalDate opopDtRealizado;
    private LocalDate orprDtEntrada;
    private LocalDate orprDtEmbarque;
    /**
     * The counters default to 0 for the same reason; nothing in this class computes them, so
     * callers must set them.
     */
    private Integer nrDiasUteisEntradaEmbarque = 0;
    private Integer nrDiasUteisEmbarqueRealizado = 0;
    
    /**
     * Created per instance with this object as the event source, so every setter below notifies
     * the same listeners.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener listener){
		changeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener){
		changeSupport.removePropertyChangeListener(listener);
	}

    /**
	* @return the opopDtRealizado
	*/ 
	public LocalDate getOpopDtRealizado(){
		return opopDtRealizado;
	}
		
	public void setOpopDtRealizado(Date opopDtRealizado){
		// Joda's fromDateFields throws IllegalArgumentException on null, so a null argument
		// clears the date without calling it.
		LocalDate newValue = opopDtRealizado == null ? null : LocalDate.fromDateFields(opopDtRealizado);
		// The event carries LocalDate values, matching the getter, not the Date that was passed
		// in.
		changeSupport.firePropertyChange("opopDtRealizado", this.opopDtRealizado, this.opopDtRealizado = newValue);
	}
    /**
	* @return the orprNrOrdemProducao
	*/ 
	public String getOrprNrOrdemProducao(){
		return orprNrOrdemProducao;
	}
		
	public void setOrprNrOrdemProducao(String orprNrOrdemProducao){
		// The new value is assigned inside the third argument, after the old value has already
		// been read as the second, so listeners get the true previous value.
		changeSupport.firePropertyChange("orprNrOrdemProducao", this.orprNrOrdemProducao, this.orprNrOrdemProducao = orprNrOrdemProducao);
	}
	/**
	* @return the clieCdPessoa
	*/ 
	public Integer getClieCdPessoa(){
		return clieCdPessoa;
	}
		
	public void setClieCdPessoa(Integer clieCdPessoa){
		// Integer is compared with equals, so setting the same code again fires no event.
		changeSupport.firePropertyChange("clieCdPessoa", this.clieCdPessoa, this.clieCdPessoa = clieCdPessoa);
	}
	
	/**
	* @return the clieNmRazaoSocial
	*/ 
	public String getClieNmRazaoSocial(){
		return clieNmRazaoSocial;
	}
		
	public void setClieNmRazaoSocial(String clieNmRazaoSocial){
		changeSupport.firePropertyChange("clieNmRazaoSocial", this.clieNmRazaoSocial, this.clieNmRazaoSocial = clieNmRazaoSocial);
	}
	
	/**
	* @return the artiCdDetalheCaracteristica
	*/ 
	public String getArtiCdDetalheCaracteristica(){
		return artiCdDetalheCaracteristica;
	}
		
	public void setArtiCdDetalheCaracteristica(String artiCdDetalheCaracteristica){
		changeSupport.firePropertyChange("artiCdDetalheCaracteristica", this.artiCdDetalheCaracteristica, this.artiCdDetalheCaracteristica = artiCdDetalheCaracteristica);
	}
	
	/**
	* @return the artiNmDetalheCaracteristica
	*/ 
	public String getArtiNmDetalheCaracteristica(){
		return artiNmDetalheCaracteristica;
	}
		
	public void setArtiNmDetalheCaracteristica(String artiNmDetalheCaracteristica){
		changeSupport.firePropertyChange("artiNmDetalheCaracteristica", this.artiNmDetalheCaracteristica, this.artiNmDetalheCaracteristica = artiNmDetalheCaracteristica);
	}
	
	/**
	* @return the coreCdDetalheCaracteristica
	*/ 
	public String getCoreCdDetalheCaracteristica(){
		return coreCdDetalheCaracteristica;
	}
		
	public void setCoreCdDetalheCaracteristica(String coreCdDetalheCaracteristica){
		changeSupport.firePropertyChange("coreCdDetalheCaracteristica", this.coreCdDetalheCaracteristica, this.coreCdDetalheCaracteristica = coreCdDetalheCaracteristica);
	}
	
	/**
	* @return the coreNmDetalheCaracteristica
	*/ 
	public String getCoreNmDetalheCaracteristica(){
		return coreNmDetalheCaracteristica;
	}
		
	public void setCoreNmDetalheCaracteristica(String coreNmDetalheCaracteristica){
		changeSupport.firePropertyChange("coreNmDetalheCaracteristica", this.coreNmDetalheCaracteristica, this.coreNmDetalheCaracteristica = coreNmDetalheCaracteristica);
	}
	
	/**
	* @return the esfiCdDetalheCaracteristica
	*/ 
	public String getEsfiCdDetalheCaracteristica(){
		return esfiCdDetalheCaracteristica;
	}
		
	public void setEsfiCdDetalheCaracteristica(String esfiCdDetalheCaracteristica){
		changeSupport.firePropertyChange("esfiCdDetalheCaracteristica", this.esfiCdDetalheCaracteristica, this.esfiCdDetalheCaracteristica = esfiCdDetalheCaracteristica);
	}
	
	
	/**
	* @return the esfiNmDetalheCaracteristica
	*/ 
	public String getEsfiNmDetalheCaracteristica(){
		return esfiNmDetalheCaracteristica;
	}
		
	public void setEsfiNmDetalheCaracteristica(String esfiNmDetalheCaracteristica){
		changeSupport.firePropertyChange("esfiNmDetalheCaracteristica", this.esfiNmDetalheCaracteristica, this.esfiNmDetalheCaracteristica = esfiNmDetalheCaracteristica);
	}
    
	/**
	* @return the unmeCdUnidadeMedida
	*/ 
	public String getUnmeCdUnidadeMedida(){
		return unmeCdUnidadeMedida;
	}
		
	public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida){
		changeSupport.firePropertyChange("unmeCdUnidadeMedida", this.unmeCdUnidadeMedida, this.unmeCdUnidadeMedida = unmeCdUnidadeMedida);
	}
	/**
	* @return the unmgCdUnidadeMedida
	*/ 
	public String getUnmgCdUnidadeMedida(){
		return unmgCdUnidadeMedida;
	}
		
	public void setUnmgCdUnidadeMedida(String unmgCdUnidadeMedida){
		changeSupport.firePropertyChange("unmgCdUnidadeMedida", this.unmgCdUnidadeMedida, this.unmgCdUnidadeMedida = unmgCdUnidadeMedida);
	}
    
    /**
	* @return the orprQtPrincipal
	*/ 
	public Double getOrprQtPrincipal(){
		return orprQtPrincipal;
	}
		
	public void setOrprQtPrincipal(Double orprQtPrincipal){
		// Double values are compared with equals, so storing the same number again fires no event.
		// Replacing the default 0.0 with 0.0 is also silent.
		changeSupport.firePropertyChange("orprQtPrincipal", this.orprQtPrincipal, this.orprQtPrincipal = orprQtPrincipal);
	}
    /**
	* @return the orprQtGerencial
	*/ 
	public Double getOrprQtGerencial(){
		return orprQtGerencial;
	}
		
	public void setOrprQtGerencial(Double orprQtGerencial){
		changeSupport.firePropertyChange("orprQtGerencial", this.orprQtGerencial, this.orprQtGerencial = orprQtGerencial);
	}
    /**
	* @return the operCdOperacao
	*/ 
	public Integer getOperCdOperacao(){
		return operCdOperacao;
	}
		
	public void setOperCdOperacao(Integer operCdOperacao){
		changeSupport.firePropertyChange("operCdOperacao", this.operCdOperacao, this.operCdOperacao = operCdOperacao);
	}
    /**
	* @return the operNmOperacao
	*/ 
	public String getOperNmOperacao(){
		return operNmOperacao;
	}
		
	public void setOperNmOperacao(String operNmOperacao){
		changeSupport.firePropertyChange("operNmOperacao", this.operNmOperacao, this.operNmOperacao = operNmOperacao);
	}
    
    public String getOrdenacao(){
        StringBuilder order = new StringBuilder();
        // Calls toString on clieCdPessoa, so that field must be non-null. The key is the
        // clieCdPessoa text passed to StrUtil.lpad with width 10 and a space, followed by the
        // order number passed with width 30. Changing either width changes every key built here.
        order.append(StrUtil.lpad(this.getClieCdPessoa().toString(), 10, " ")).append(StrUtil.lpad(this.getOrprNrOrdemProducao(), 30, " "));
        return order.toString();
    }

    /**
	* @return the orprDtEntrada
	*/ 
    public LocalDate getOrprDtEntrada() {
        return orprDtEntrada;
    }

    public void setOrprDtEntrada(LocalDate orprDtEntrada) {
        // LocalDate arrives ready, so no conversion is done, and null simply clears the field.
        changeSupport.firePropertyChange("orprDtEntrada", this.orprDtEntrada, this.orprDtEntrada = orprDtEntrada);
    }

    public LocalDate getOrprDtEmbarque() {
        return orprDtEmbarque;
    }

    public void setOrprDtEmbarque(LocalDate orprDtEmbarque) {
        changeSupport.firePropertyChange("orprDtEmbarque", this.orprDtEmbarque, this.orprDtEmbarque = orprDtEmbarque);
    }

    public Integer getNrDiasUteisEntradaEmbarque() {
        return nrDiasUteisEntradaEmbarque;
    }

    public void setNrDiasUteisEntradaEmbarque(Integer nrDiasUteisEntradaEmbarque) {
        // The first event's old value is the default 0, not null, unless an earlier call stored
        // null.
        changeSupport.firePropertyChange("nrDiasUteisEntradaEmbarque", this.nrDiasUteisEntradaEmbarque, this.nrDiasUteisEntradaEmbarque = nrDiasUteisEntradaEmbarque);
    }

    public Integer getNrDiasUteisEmbarqueRealizado() {
        return nrDiasUteisEmbarqueRealizado;
    }

    public void setNrDiasUteisEmbarqueRealizado(Integer nrDiasUteisEmbarqueRealizado) {
        // Same pattern as the other counter: the old value is read before the assignment in the
        // same call.
        changeSupport.firePropertyChange("nrDiasUteisEmbarqueRealizado", this.nrDiasUteisEmbarqueRealizado,
                this.nrDiasUteisEmbarqueRealizado = nrDiasUteisEmbarqueRealizado);
    }
    
}
