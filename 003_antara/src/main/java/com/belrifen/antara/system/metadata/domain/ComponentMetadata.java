/*
 * Keeps one component metadata record linked to a ScreenMetadata. It holds property and component
 * names, the SimNao flags dmEnable and dmMandatory, default values for the query and new states, a
 * message, a validation class name, a min/max pair, and user and date stamps. Each setter reports
 * the change through one shared PropertyChangeSupport. The boolean helpers read the SimNao flags.
 * getComponentCustomizedInstance turns the record into the ComponentCustomized form required by
 * ComponentCustomizedInterface.
 */
package com.belrifen.antara.system.metadata.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.customization.client.ComponentCustomized;
import com.belrifen.customization.client.ComponentCustomizedInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ComponentMetadata implements Serializable, ComponentCustomizedInterface {

	private Integer idComponentMetadata;
	private String nmProperty;
	private String nmComponent;
	private SimNao dmEnable;
	private SimNao dmMandatory;
	private String defaultValueStateQuery;
	private String defaultValueStateNew;
	private String txMessage;
	private ScreenMetadata screenMetadata;
	private String validationClass;
	
	/**
	 * The bounds are copied unchanged into ComponentCustomized. Nothing here requires either bound
	 * to be set or checks that min does not exceed max.
	 */
	private Double min;
	private Double max;
	
	
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Created with this bean as the event source and shared by every setter. Listeners see each
	 * assignment except one whose new value equals a non-null current value, which
	 * PropertyChangeSupport suppresses.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdComponentMetadata() {
		return idComponentMetadata;
	}

	public void setIdComponentMetadata(Integer idComponentMetadata) {
		// The old value is read before the assignment so the event carries both values. If these
		// lines were swapped, the event would report the new value as the old one, and for any
		// non-null value it would be dropped as unchanged.
		Object oldValue = this.idComponentMetadata;		
		this.idComponentMetadata = idComponentMetadata;
		this.changeSupport.firePropertyChange("idComponentMetadata",oldValue,idComponentMetadata);
	}
	
	public String getNmComponent() {
		return nmComponent;
	}

	public void setNmComponent(String nmComponent) {
		Object oldValue = this.nmComponent;		
		this.nmComponent = nmComponent;
		this.changeSupport.firePropertyChange("nmComponent",oldValue,nmComponent);
	}
	
	public SimNao getDmEnable() {
		return dmEnable;
	}

	public void setDmEnable(SimNao dmEnable) {
		Object oldValue = this.dmEnable;		
		this.dmEnable = dmEnable;
		this.changeSupport.firePropertyChange("dmEnable",oldValue,dmEnable);
	}
	
	public SimNao getDmMandatory() {
		return dmMandatory;
	}

	public void setDmMandatory(SimNao dmMandatory) {
		Object oldValue = this.dmMandatory;		
		this.dmMandatory = dmMandatory;
		this.changeSupport.firePropertyChange("dmMandatory",oldValue,dmMandatory);
	}
	
	/**
	 * Only SimNao.SIM counts, so a null dmMandatory or any other constant gives false.
	 */
	public boolean isMandatory(){
		return SimNao.SIM.equals(this.dmMandatory);
	}
	
	public String getDefaultValueStateQuery() {
		return defaultValueStateQuery;
	}

	public void setDefaultValueStateQuery(String defaultValueStateQuery) {
		Object oldValue = this.defaultValueStateQuery;		
		this.defaultValueStateQuery = defaultValueStateQuery;
		this.changeSupport.firePropertyChange("defaultValueStateQuery",oldValue,defaultValueStateQuery);
	}
	
	public String getDefaultValueStateNew() {
		return defaultValueStateNew;
	}

	public void setDefaultValueStateNew(String defaultValueStateNew) {
		Object oldValue = this.defaultValueStateNew;		
		this.defaultValueStateNew = defaultValueStateNew;
		this.changeSupport.firePropertyChange("defaultValueStateNew",oldValue,defaultValueStateNew);
	}
	
	public String getTxMessage() {
		return txMessage;
	}

	public void setTxMessage(String txMessage) {
		Object oldValue = this.txMessage;		
		this.txMessage = txMessage;
		this.changeSupport.firePropertyChange("txMessage",oldValue,txMessage);
	}
	
	public ScreenMetadata getScreenMetadata() {
		return screenMetadata;
	}

	public void setScreenMetadata(ScreenMetadata screenMetadata) {
		Object oldValue = this.screenMetadata;		
		this.screenMetadata = screenMetadata;
		this.changeSupport.firePropertyChange("screenMetadata",oldValue,screenMetadata);
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;		
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;		
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}

	/**
	 * Uses the same rule as isMandatory: true only for SimNao.SIM, so a null dmEnable reads as not
	 * enabled.
	 */
	public boolean isEnable() {		
		return SimNao.SIM.equals(this.getDmEnable());
	}

	public String getValidationClass() {
		return validationClass;
	}

	public void setValidationClass(String validationClass) {
		Object oldValue = this.validationClass;		
		this.validationClass = validationClass;
		this.changeSupport.firePropertyChange("validationClass",oldValue,validationClass);
	}
	
	public String getNmProperty(){
		return this.nmProperty;
	}
	
	public void setNmProperty(String nmProperty){
		Object oldValue = this.nmProperty;		
		this.nmProperty = nmProperty;
		this.changeSupport.firePropertyChange("nmProperty",oldValue,nmProperty);
	}

	public Double getMin() {
		return min;
	}

	public void setMin(Double min) {
		Object oldValue = this.min;		
		this.min = min;
		this.changeSupport.firePropertyChange("min",oldValue,min);
	}

	public Double getMax() {
		return max;
	}

	public void setMax(Double max) {
		Object oldValue = this.max;		
		this.max = max;
		this.changeSupport.firePropertyChange("max",oldValue,max);
	}
	
	/**
	 * True only for a mandatory component that is not enabled. For example, dmMandatory SIM with
	 * dmEnable null gives true, while dmEnable SIM gives false whatever dmMandatory holds.
	 */
	public boolean requiresDefaultValueStateNew(){
		return this.isMandatory() && !this.isEnable();		
	}

	/**
	 * Builds a new ComponentCustomized on every call. Each SimNao flag becomes a boolean: SIM
	 * gives true, and null or any other constant gives false. The other values are handed over as
	 * they are. The id, screenMetadata and stamp fields are not carried over, and later setter
	 * calls on this bean do not reach a copy already returned.
	 */
	@Override
	public ComponentCustomized getComponentCustomizedInstance() {
		ComponentCustomized component = new ComponentCustomized();
		component.setMin(this.getMin());
		component.setMax(this.getMax());
		component.setDmEnable(SimNao.SIM.equals(this.dmEnable));
		component.setDmMandatory(SimNao.SIM.equals(this.dmMandatory));
		component.setNmProperty(this.getNmProperty());
		component.setNmComponent(this.getNmComponent());
		component.setDefaultValueStateNew(this.getDefaultValueStateNew());
		component.setDefaultValueStateQuery(this.getDefaultValueStateQuery());
		component.setTxMessage(this.getTxMessage());
		component.setValidationClass(this.getValidationClass());
		
		return component;
	}

	
	
}
