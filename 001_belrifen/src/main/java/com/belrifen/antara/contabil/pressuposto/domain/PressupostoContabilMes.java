/*
 * Holds twelve monthly amounts, one per calendar month, tied to one PressupostoContabil, along
 * with the date and user of the last stamp. Every setter sends a property change event to
 * registered listeners, carrying the old and new values, so a bound view can follow edits field by
 * field. Identity in equals and hashCode rests only on idPressupostoContabilMes; the monthly
 * values, parent and stamps play no part.
 */
package com.belrifen.antara.contabil.pressuposto.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PressupostoContabilMes implements Serializable{

	private Integer idPressupostoContabilMes;
	private PressupostoContabil pressupostoContabil;
	private Double vlJaneiro;
	private Double vlFevereiro;
	private Double vlMarco;
	private Double vlAbril;
	private Double vlMaio;
	private Double vlJunho;
	private Double vlJulho;
	private Double vlAgosto;
	private Double vlSetembro;
	private Double vlOutubro;
	private Double vlNovembro;
	private Double vlDezembro;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Created with this bean as the event source, so each listener sees this instance as the
	 * source of every event. PropertyChangeSupport fires nothing when old and new values are equal
	 * and not null, so setting the same value twice notifies only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public PressupostoContabilMes(){ }
	
	/**
	 * Listeners added here receive an event from each setter below.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	public Integer getIdPressupostoContabilMes() {
		return this.idPressupostoContabilMes;
	}
	/**
	 * Every setter follows the same order: save the current value, assign the new one, then fire.
	 * Saving first is what lets the event carry the previous value, and firing last means a
	 * listener that reads the bean during the event already sees the new value.
	 */
	public void setIdPressupostoContabilMes(Integer idPressupostoContabilMes) {
		Integer oldValue = this.idPressupostoContabilMes;
		this.idPressupostoContabilMes = idPressupostoContabilMes;
		changeSupport.firePropertyChange("idPressupostoContabilMes", oldValue, idPressupostoContabilMes);
	}

	public PressupostoContabil getPressupostoContabil() {
		return pressupostoContabil;
	}
	public void setPressupostoContabil(PressupostoContabil pressupostoContabil) {
		PressupostoContabil oldValue = this.pressupostoContabil;
		this.pressupostoContabil = pressupostoContabil;
		changeSupport.firePropertyChange("pressupostoContabil", oldValue, pressupostoContabil);
	}

	public Double getVlJaneiro(){
		return vlJaneiro;
	}

	/**
	 * The monthly setters accept null and pass it on in the event unchanged, for example old 100.0
	 * and new null.
	 */
	public void setVlJaneiro(Double vlJaneiro){
		Double oldValue = this.vlJaneiro;
		this.vlJaneiro = vlJaneiro;
		changeSupport.firePropertyChange("vlJaneiro",oldValue,vlJaneiro);
	}

	public Double getVlFevereiro(){
		return vlFevereiro;
	}

	public void setVlFevereiro(Double vlFevereiro){
		Double oldValue = this.vlFevereiro;
		this.vlFevereiro = vlFevereiro;
		changeSupport.firePropertyChange("vlFevereiro",oldValue,vlFevereiro);
	}

	public Double getVlMarco(){
		return vlMarco;
	}

	public void setVlMarco(Double vlMarco){
		Double oldValue = this.vlMarco;
		this.vlMarco = vlMarco;
		changeSupport.firePropertyChange("vlMarco",oldValue,vlMarco);
	}

	public Double getVlAbril(){
		return vlAbril;
	}

	public void setVlAbril(Double vlAbril){
		Double oldValue = this.vlAbril;
		this.vlAbril = vlAbril;
		changeSupport.firePropertyChange("vlAbril",oldValue,vlAbril);
	}

	public Double getVlMaio(){
		return vlMaio;
	}

	public void setVlMaio(Double vlMaio){
		Double oldValue = this.vlMaio;
		this.vlMaio = vlMaio;
		changeSupport.firePropertyChange("vlMaio",oldValue,vlMaio);
	}

	public Double getVlJunho(){
		return vlJunho;
	}

	public void setVlJunho(Double vlJunho){
		Double oldValue = this.vlJunho;
		this.vlJunho = vlJunho;
		changeSupport.firePropertyChange("vlJunho",oldValue,vlJunho);
	}

	public Double getVlJulho(){
		return vlJulho;
	}

	public void setVlJulho(Double vlJulho){
		Double oldValue = this.vlJulho;
		this.vlJulho = vlJulho;
		changeSupport.firePropertyChange("vlJulho",oldValue,vlJulho);
	}

	public Double getVlAgosto(){
		return vlAgosto;
	}

	public void setVlAgosto(Double vlAgosto){
		Double oldValue = this.vlAgosto;
		this.vlAgosto = vlAgosto;
		changeSupport.firePropertyChange("vlAgosto",oldValue,vlAgosto);
	}

	public Double getVlSetembro(){
		return vlSetembro;
	}

	public void setVlSetembro(Double vlSetembro){
		Double oldValue = this.vlSetembro;
		this.vlSetembro = vlSetembro;
		changeSupport.firePropertyChange("vlSetembro",oldValue,vlSetembro);
	}

	public Double getVlOutubro(){
		return vlOutubro;
	}

	public void setVlOutubro(Double vlOutubro){
		Double oldValue = this.vlOutubro;
		this.vlOutubro = vlOutubro;
		changeSupport.firePropertyChange("vlOutubro",oldValue,vlOutubro);
	}

	public Double getVlNovembro(){
		return vlNovembro;
	}

	public void setVlNovembro(Double vlNovembro){
		Double oldValue = this.vlNovembro;
		this.vlNovembro = vlNovembro;
		changeSupport.firePropertyChange("vlNovembro",oldValue,vlNovembro);
	}

	public Double getVlDezembro(){
		return vlDezembro;
	}

	public void setVlDezembro(Double vlDezembro){
		Double oldValue = this.vlDezembro;
		this.vlDezembro = vlDezembro;
		changeSupport.firePropertyChange("vlDezembro",oldValue,vlDezembro);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * The hash uses only the class name and the id. An instance whose id is set after it was put
	 * in a hash-based collection gets a new hash, so it can no longer be found there.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), this.idPressupostoContabilMes);
	}

	/**
	 * Two instances are equal only when both ids are non-null and equal. Two unsaved instances
	 * with null ids are equal only when they are the same reference, which the first check
	 * catches. The instanceof test also lets a subclass instance equal a base instance with the
	 * same id.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o){
			return true;
		}
		if (o == null){
			return false;
		}
		if (!(o instanceof PressupostoContabilMes)){
			return false;
		}
		PressupostoContabilMes castedObj = (PressupostoContabilMes) o;
		if (this.idPressupostoContabilMes != null && castedObj.getIdPressupostoContabilMes() != null){
			return this.idPressupostoContabilMes.equals(castedObj.getIdPressupostoContabilMes());
		}
		return false;
	}

	/**
	 * Shows the id, the January value and the two stamps; the other eleven months and the parent
	 * are left out of the text.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(" [").append("PressupostoContabilMes: ");
		buffer.append(" idPressupostoContabilMes: ").append(this.idPressupostoContabilMes);
		buffer.append(" vlJaneiro: ").append(this.vlJaneiro);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append(" ]");
		return buffer.toString();
	}

}
