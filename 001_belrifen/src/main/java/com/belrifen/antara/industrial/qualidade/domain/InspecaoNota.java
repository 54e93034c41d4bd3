/*
 * Holds one score line within a quality inspection: the assessment requirement that was scored,
 * the chosen index (which carries a numeric score and a description), a sequence number, an
 * observation and a sampling time. Setters fire bound property events through a package-visible
 * PropertyChangeSupport, which getChangeSupport also exposes. The getTx and getNota helpers derive
 * display text and scores from the linked index or the parent inspection, and return an empty
 * string or null when a link is missing.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;

import org.joda.time.LocalTime;

/**
 * Does not override equals or hashCode, so two notes are equal only when they are the same object.
 */
public class InspecaoNota implements Serializable {

	private Integer idInspecaoNota;
	private InspecaoQualidade inspecaoQualidade;
	private Integer sequencia;
	private RequisitoAvaliacao requisitoAvaliacao;
	private IndiceAvaliacao indiceAvaliacao;
	private String observacao;
	private LocalTime tempoAmostragem;
	
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * Not private, so classes in this package can reach it directly. getChangeSupport also hands
	 * it out, which lets callers register listeners or fire events on it.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener listener){
		changeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener){
		changeSupport.removePropertyChangeListener(listener);
	}
	
	public Integer getIdInspecaoNota() {
		return idInspecaoNota;
	}
	public void setIdInspecaoNota(Integer idInspecaoNota) {
		Object oldValue = this.idInspecaoNota;
		this.idInspecaoNota = idInspecaoNota;
		changeSupport.firePropertyChange("idInspecaoNota",oldValue,idInspecaoNota);
	}
	public Integer getSequencia() {
		return sequencia;
	}
	public void setSequencia(Integer sequencia) {
		Object oldValue = this.sequencia;
		this.sequencia = sequencia;
		changeSupport.firePropertyChange("sequencia",oldValue,sequencia);
	}
	public InspecaoQualidade getInspecaoQualidade() {
		return inspecaoQualidade;
	}
	public void setInspecaoQualidade(InspecaoQualidade inspecaoQualidade) {
		Object oldValue = this.inspecaoQualidade;
		this.inspecaoQualidade = inspecaoQualidade;
		changeSupport.firePropertyChange("inspecaoQualidade",oldValue,inspecaoQualidade);
	}
	public RequisitoAvaliacao getRequisitoAvaliacao() {
		return requisitoAvaliacao;
	}
	public void setRequisitoAvaliacao(RequisitoAvaliacao requisitoAvaliacao) {
		Object oldValue = this.requisitoAvaliacao;
		this.requisitoAvaliacao = requisitoAvaliacao;
		changeSupport.firePropertyChange("requisitoAvaliacao",oldValue,requisitoAvaliacao);
	}
	public IndiceAvaliacao getIndiceAvaliacao() {
		return indiceAvaliacao;
	}
	public void setIndiceAvaliacao(IndiceAvaliacao indiceAvaliacao) {
		Object oldValue = this.indiceAvaliacao;
		this.indiceAvaliacao = indiceAvaliacao;
		changeSupport.firePropertyChange("indiceAvaliacao",oldValue,indiceAvaliacao);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
	}
	public String getObservacao() {
		return observacao;
	}
	public void setObservacao(String observacao) {
		Object oldValue = this.observacao;
		this.observacao = observacao;
		changeSupport.firePropertyChange("observacao",oldValue,observacao);
	}

	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}
	public LocalTime getTempoAmostragem() {
		return tempoAmostragem;
	}
	public void setTempoAmostragem(LocalTime tempoAmostragem) {
		// Java evaluates arguments from left to right, so the second argument reads the old time
		// before the third one assigns and yields the new time. Swapping those two arguments would
		// report the new value as both old and new, and no event would fire.
		changeSupport.firePropertyChange("tempoAmostragem", this.tempoAmostragem, this.tempoAmostragem = tempoAmostragem);
	}
	/**
	 * Prints only the id, the sequence and the stamps; the links, the observation and the sampling
	 * time are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[InspecaoNota:");
		buffer.append(" idInspecaoNota: "); 
		buffer.append(this.idInspecaoNota);
		buffer.append(" sequencia: "); 
		buffer.append(this.sequencia);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}
	
	
	public String getTxRequisitoAvaliacao(){
		return (getRequisitoAvaliacao()==null) ? "" : getRequisitoAvaliacao().getDescricao();
	}
	
	public String getTxIndiceAvaliacao(){
		return (getIndiceAvaliacao()==null) ? "" : getIndiceAvaliacao().getDescricao();
		
	}
	
	public String getTxIndiceAvaliacaoNota(){
		// The pattern ##0.0 forces at least one integer digit and exactly one decimal place, using
		// the default locale's symbols and half-even rounding. A score of 8 gives "8.0", or "8,0"
		// in a comma locale, followed by the index description in parentheses, and 8.25 rounds to
		// "8.2".
		DecimalFormat df = new DecimalFormat("##0.0");
		return (getIndiceAvaliacao()==null) ? "" : df.format(getIndiceAvaliacao().getNota())+" ("+getIndiceAvaliacao().getDescricao()+")";
	}
	
	public Double getNota(){
		// Returns null rather than zero when no index is chosen, so a missing score stays apart
		// from a real zero.
		return (getIndiceAvaliacao()==null) ? null : getIndiceAvaliacao().getNota();
	}
	
	public String getTxRequisitoAvaliacaoAspectoGeral(){
		// All three links are checked so that the parent's description getter is called only when
		// the phase requirement has an assessment requirement; otherwise the result is an empty
		// string.
		if(getInspecaoQualidade()!=null 
				&& getInspecaoQualidade().getRequisitoFase()!=null
				&& getInspecaoQualidade().getRequisitoFase().getRequisitoAvaliacao()!=null){
			
			return getInspecaoQualidade().getTxRequisitoAvaliacaoDescricao();
		}
		return "";
	}
	
	/**
	 * The overall-aspect score comes from the parent inspection, not from this note's own index,
	 * and is null when there is no parent.
	 */
	public Double getNotaAspectoGeral(){
		if(getInspecaoQualidade()==null) return null;
		return getInspecaoQualidade().getNota();
	}
}
