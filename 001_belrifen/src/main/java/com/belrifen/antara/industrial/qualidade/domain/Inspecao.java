/*
 * Base record for an inspection of an OrdemProducao, linking an Empresa, an OpOperacional and a
 * Pessoa funcionario. It also stores the collection date and time as Joda LocalDate and LocalTime,
 * a SituacaoTesteFisico, an observation text and audit stamps. Setters store the value and then
 * fire a change event through changeSupport, which is protected so subclasses such as InspecaoCor
 * publish their own fields through the same listener list. The many getTx and FormattedString
 * getters turn linked objects into display text, mostly returning an empty string when the linked
 * object is absent. Several of those getters return identical text under two names.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.SituacaoTesteFisico;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeSupport;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Inspecao  implements java.io.Serializable {

     private Empresa empresa;
     private OrdemProducao ordemProducao;
     private Pessoa funcionario;
     private OpOperacional opOperacional;
     private LocalTime horaColeta;
     private SituacaoTesteFisico situacao;
     private LocalDate dataColeta;
     private String txObservacao;
     private Date dataStamp;
     private String usuarioStamp;
     /**
      * Built with this as the source, so in a subclass instance every event, inherited or not,
      * carries the subclass object. The same object is handed out by getChangeSupport.
      */
     protected java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);
     
     public Inspecao() {
     }
     
     public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
 		changeSupport.addPropertyChangeListener(l);
 	}

 	/**
 	 * Registers the listener for one named property only, e.g. "situacao", so it receives no
 	 * events from the other setters.
 	 */
 	public void addPropertyChangeListener(String p,
 			java.beans.PropertyChangeListener l) {
 		changeSupport.addPropertyChangeListener(p, l);
 	}

 	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
 		changeSupport.removePropertyChangeListener(l);
 	}

 	/**
 	 * Removal must use the same property name the listener was added with, or the listener stays
 	 * registered.
 	 */
 	public void removePropertyChangeListener(String p,
 			java.beans.PropertyChangeListener l) {
 		changeSupport.removePropertyChangeListener(p, l);
 	}
     public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        // The field is assigned before the event, and no event fires when old and new are equal
        // and non-null. Every setter in this class follows this order.
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);  
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);  
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        this.changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);  
	}

	public Pessoa getFuncionario() {
		return funcionario;
	}

	public void setFuncionario(Pessoa funcionario) {
		Pessoa oldValue = this.funcionario;
        this.funcionario = funcionario;
        this.changeSupport.firePropertyChange("funcionario", oldValue, funcionario);  
	}

	public OpOperacional getOpOperacional() {
		return opOperacional;
	}

	public void setOpOperacional(OpOperacional opOperacional) {
		OpOperacional oldValue = this.opOperacional;
        this.opOperacional = opOperacional;
        this.changeSupport.firePropertyChange("opOperacional", oldValue, opOperacional);  
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);  
	}

	public LocalDate getDataColeta() {
		return dataColeta;
	}

	public void setDataColeta(LocalDate dataColeta) {
		LocalDate oldValue = this.dataColeta;
        this.dataColeta = dataColeta;
        this.changeSupport.firePropertyChange("dataColeta", oldValue, dataColeta);  
	}

	public LocalTime getHoraColeta() {
		return horaColeta;
	}

	public void setHoraColeta(LocalTime horaColeta) {
		LocalTime oldValue = this.horaColeta;
        this.horaColeta = horaColeta;
        this.changeSupport.firePropertyChange("horaColeta", oldValue, horaColeta);  
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        this.changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);  
	}

	public SituacaoTesteFisico getSituacao() {
		return situacao;
	}

	public void setSituacao(SituacaoTesteFisico situacao) {
		SituacaoTesteFisico oldValue = this.situacao;
        this.situacao = situacao;
        this.changeSupport.firePropertyChange("situacao", oldValue, situacao);  
	}
   
    
    public String getTxDataColeta(){
    	// Joda's medium date style follows the default locale, so the text depends on that locale
    	// rather than on a fixed pattern.
    	DateTimeFormatter dtf = DateTimeFormat.mediumDate();
    	return dtf.print(getDataColeta());
    }
      
    public String getTxHoraColeta(){
    	
    	// An unset time yields an empty string before any formatter or DateUtils call is made.
    	if (this.getHoraColeta() == null) return "";
    	DateTimeFormatter dtf = DateTimeFormat.forPattern("HH:mm");
    	// Builds a LocalDateTime from today's date and the collection time via DateUtils. The
    	// HH:mm pattern prints only the zero-padded hour and minute, e.g. 9:07:45 shows as 09:07.
    	LocalDateTime ldt = DateUtils.createLocalDateTime(new LocalDate(), this.getHoraColeta());
    	return dtf.print(ldt);
    }

	
	public String getTxFuncionario(){
		// Empty when no funcionario is set; otherwise Pessoa's own formatted text, which
		// getFuncionarioFormattedString also returns.
		return this.getFuncionario() == null ? "" : this.getFuncionario().toFormattedString();
	}
	
	public String getTxAprovacaoInspecao(){
		// Joins getNmFantasia, the medium-style collection date and the HH:mm time with " - ",
		// e.g. "X - <date> - 14:05". When no time is set, the result ends in " - " followed by the
		// empty time text.
		return this.getFuncionario().getNmFantasia() + " - " + this.getTxDataColeta() + " - " + this.getTxHoraColeta();
	}

	public String getEmpresaFormattedString() {
		// Gives the same text as getTxEmpresa.
		return getEmpresa() == null ? "" : getEmpresa().toFormattedString();
	}
	
	public String getOpFormattedString(){
		// Calls OrdemProducao.toFormatedString and gives the same text as getTxOrdemProducao.
		return getOrdemProducao() == null ? "" : getOrdemProducao().toFormatedString();
	}
	
	public String getFuncionarioFormattedString(){
		return getTxFuncionario();
	}
	
	public String getArtigoFormattedString(){ 
		// Returns an empty string only when no order is set; otherwise it formats the order's
		// artigo. The text matches getTxArtigo, just as the cor, cliente and operacao getters
		// below match their getTx twins.
		return getOrdemProducao() == null ? "" : getOrdemProducao().getArtigo().toFormattedString();
	}
	
	public String getCorFormattedString(){
		return getOrdemProducao() == null ? "" : getOrdemProducao().getCor().toFormattedString();
	}
	
	public String getEspessuraSemiFormattedString(){
		// Checks the order and then its EspessuraSemi, so an order without that value yields an
		// empty string rather than a call on null. getTxEspessuraSemi repeats this check.
		return getOrdemProducao() == null || getOrdemProducao().getEspessuraSemi() == null ? "" : getOrdemProducao().getEspessuraSemi().toFormattedString();
	}
	
	public String getEspessuraFinalFormattedString(){
		return getOrdemProducao() == null || getOrdemProducao().getEspessuraFinal() == null ? "" : getOrdemProducao().getEspessuraFinal().toFormattedString();
	}
	
	public String getClienteFormattedString(){
		return getOrdemProducao() == null ? "" : getOrdemProducao().getCliente().toFormattedString();
	}
	
	public String getOperacaoFormattedString(){
		return getOpOperacional() == null ? "" : getOpOperacional().getOperacao().toFormattedString();
	}

	public String getTxSituacao(){
		// Uses the enum's toString, which is the constant's name unless SituacaoTesteFisico
		// overrides it.
		return getSituacao() == null ? "" : getSituacao().toString();
	}
	
	public String getTxArtigo(){
		return getOrdemProducao() == null ? "" : getOrdemProducao().getArtigo().toFormattedString();
	}
	
	public String getTxCor(){
		return getOrdemProducao() == null ? "" : getOrdemProducao().getCor().toFormattedString();
	}
	
	public String getTxEspessuraSemi(){
		return getOrdemProducao() == null || getOrdemProducao().getEspessuraSemi() == null ? "" : getOrdemProducao().getEspessuraSemi().toFormattedString();
	}
	
	public String getTxEspessuraFinal(){
		return getOrdemProducao() == null || getOrdemProducao().getEspessuraFinal() == null ? "" : getOrdemProducao().getEspessuraFinal().toFormattedString();
	}
	
	public String getTxCliente(){
		return getOrdemProducao() == null ? "" : getOrdemProducao().getCliente().toFormattedString();
	}
	
	public String getTxOrdemProducao(){
		return getOrdemProducao() == null ? "" : getOrdemProducao().toFormatedString();
	}
	
	public String getTxOperacao(){
		return getOpOperacional() == null ? "" : getOpOperacional().getOperacao().toFormattedString();
	}

	public String getTxUnidadeMedida(){
		// Returns the unit's code from getCdUnidadeMedida rather than a formatted description.
		return getOrdemProducao() == null ? "" : getOrdemProducao().getUnidadeMedida().getCdUnidadeMedida();
	}

	public String getTxEmpresa(){
		return getEmpresa() == null ? "" : getEmpresa().toFormattedString();
	}

	public PropertyChangeSupport getChangeSupport() {
		// Returns the live support object, so callers can add listeners or fire events with this
		// inspection as the source.
		return changeSupport;
	}
	
}
