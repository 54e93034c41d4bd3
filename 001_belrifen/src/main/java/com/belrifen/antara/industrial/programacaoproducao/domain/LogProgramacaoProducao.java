/*
 * Holds one log entry for an action on production programming: the production order, the program,
 * the action type, the user and time stamp, and two flags. Most setters store the value and then
 * report the change through the shared changeSupport, so listeners registered with
 * addPropertyChangeListener can follow edits; setEnviarEmailEncerramentoOP only assigns. Equality
 * and the hash code both depend on idLogProgramacaoProducao alone.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.antara.enums.TipoAcaoProgramacaoProducaoEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class LogProgramacaoProducao implements Serializable {
 private Integer idLogProgramacaoProducao;
 private OrdemProducao ordemProducao; 
 private Programa programa;
 private TipoAcaoProgramacaoProducaoEnum dmTipoAcao;
 private Date dataStamp;
 private String usuarioStamp;
 /**
  * Starts false here and the next flag starts true, so a record whose setters are never called
  * still returns a value from these getters rather than null.
  */
 private Boolean recebeuAutorizacaoExecutarComInforme = false;
 private Boolean enviarEmailEncerramentoOP = true;

	// add this into your pojo to Support Property Change Listeners
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * @param l the PropertyChangeListener to be added
	 **/
	public void addPropertyChangeListener(final PropertyChangeListener l) {
		// A listener added here gets events from every setter that calls firePropertyChange, each
		// event named after the field it changed.
		changeSupport.addPropertyChangeListener(l); }

	/**
	 * @param l the PropertyChangeListener to be removed
	 **/
	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l); }

  
 /**
  * @return the programa
  */
 public Programa getPrograma() {
  return this.programa;
 }
 
 /**
  * @return the enviarEmailEncerramentoOP
  */
 public Boolean getEnviarEmailEncerramentoOP() {
  return enviarEmailEncerramentoOP;
 }

 /**
  * @param enviarEmailEncerramentoOP the enviarEmailEncerramentoOP to set
  */
 public void setEnviarEmailEncerramentoOP(Boolean enviarEmailEncerramentoOP) {
  // Assigns without firing a change event, so registered listeners are not told when this flag
  // changes.
  this.enviarEmailEncerramentoOP = enviarEmailEncerramentoOP;
 }

 /**
  * @return the recebeuAutorizacaoExecutarComInforme
  */
 public Boolean getRecebeuAutorizacaoExecutarComInforme() {
  return recebeuAutorizacaoExecutarComInforme;
 }

 /**
  * @param recebeuAutorizacaoExecutarComInforme the recebeuAutorizacaoExecutarComInforme to set
  */
 public void setRecebeuAutorizacaoExecutarComInforme(Boolean recebeuAutorizacaoExecutarComInforme) {
  Boolean old = this.recebeuAutorizacaoExecutarComInforme;
  this.recebeuAutorizacaoExecutarComInforme = recebeuAutorizacaoExecutarComInforme;
  // PropertyChangeSupport sends no event when the old and new values are equal and non-null:
  // setting false over false notifies nobody, while going from null to false does.
  changeSupport.firePropertyChange("recebeuAutorizacaoExecutarComInforme", old, recebeuAutorizacaoExecutarComInforme);
 }

 /**
  * @param programa the programa to set
  */
 public void setPrograma(Programa programa) {
  Programa old = this.programa;
  this.programa = programa;
  changeSupport.firePropertyChange("programa", old, programa);
 }
 
 public Date getDataStamp(){
  return this.dataStamp;
 }
 
 public void setDataStamp(Date value) {
  Date old = this.dataStamp;
  this.dataStamp = value;
  changeSupport.firePropertyChange("dataStamp", old, value);
 }
 
 public String getUsuarioStamp(){
  return this.usuarioStamp;
 }
 
 public void setUsuarioStamp(String value) {
  String old = this.usuarioStamp;
  this.usuarioStamp = value;
  changeSupport.firePropertyChange("usuarioStamp", old, value);
 }
 
 public Integer getIdLogProgramacaoProducao(){
  return this.idLogProgramacaoProducao;
 }
 
 public void setIdLogProgramacaoProducao(Integer value) {
  Integer old = this.idLogProgramacaoProducao;
  this.idLogProgramacaoProducao = value;
  changeSupport.firePropertyChange("idLogProgramacaoProducao", old, value);
 }
 
 public TipoAcaoProgramacaoProducaoEnum getDmTipoAcao(){
  return this.dmTipoAcao;
 }
 
 public void setDmTipoAcao(TipoAcaoProgramacaoProducaoEnum value) {
  TipoAcaoProgramacaoProducaoEnum old = this.dmTipoAcao;
  this.dmTipoAcao = value;
  changeSupport.firePropertyChange("dmTipoAcao", old, value);
 }
 
 public OrdemProducao getOrdemProducao(){
  return this.ordemProducao;
 }
 
 public void setOrdemProducao(OrdemProducao value) {
  OrdemProducao old = this.ordemProducao;
  this.ordemProducao = value;
  changeSupport.firePropertyChange("ordemProducao", old, value);
 }
 
 @Override
 public boolean equals(final Object o) {
  if (this == o) {
   return true;
  }
  if (o == null) {
   return false;
  }
  if (!(o instanceof LogProgramacaoProducao)) {
   return false;
  }
  final LogProgramacaoProducao castedObj = (LogProgramacaoProducao)o;
  // Both ids must be present. Two records that have no id yet, or one with an id and one without,
  // compare unequal even when all their other fields match; only the same reference, caught above,
  // counts as equal.
  if (this.getIdLogProgramacaoProducao() != null && castedObj.getIdLogProgramacaoProducao() != null) {
    return this.getIdLogProgramacaoProducao().equals(castedObj.getIdLogProgramacaoProducao());
  }
  return false;
 }
 
 @Override
 public int hashCode() {
  // Built from the class name and the same id field that equals uses, so records that are equal by
  // id get the same hash code.
  return BeanUtils.calculateHashcode(this.getClass().getName(), this.idLogProgramacaoProducao);
 }
 
 @Override
 public String toString() {
  // Only the id, action type, user and stamp date go into the text; the order, the program and
  // both flags are left out.
  final StringBuffer buffer = new StringBuffer();
  buffer.append("[LogProgramacaoProducao:");
  buffer.append(" idLogProgramacaoProducao: ");
  buffer.append(this.idLogProgramacaoProducao);
  buffer.append(" dmTipoAcao: ");
  buffer.append(this.dmTipoAcao);
  buffer.append(" usuarioStamp: ");
  buffer.append(this.usuarioStamp);
  buffer.append(" dataStamp: ");
  buffer.append(this.dataStamp);
  buffer.append("]");
  
  return buffer.toString();
 }
}
