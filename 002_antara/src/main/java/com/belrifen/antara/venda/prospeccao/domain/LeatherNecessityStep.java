/*
 * One step of a leather necessity, holding its sequence number, production phase, lead time,
 * stamps, edit-lock flag and generated items. createNew fills an existing instance from its parent
 * necessity and attaches the items, and addLeatherNecessityItem links each item back to this step.
 * Every setter stores its value and then fires a PropertyChangeEvent through changeSupport, so
 * registered listeners also see the changes createNew makes; getters and addLeatherNecessityItem
 * fire nothing. ultimaStep compares this step's sequence with the phase count held by the parent.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LeatherNecessityStep implements Serializable{
	
	private Integer idLeatherNecessityStep;
	private Integer sqLeatherNecessityStep;
	private LeatherNecessity leatherNecessity;
	private FaseProducao faseProducao;
	private SimNao consideraEstoqueMinimo;
	private String usuarioStamp;
	private Date dataStamp;
	private List<LeatherNecessityItem> leatherNecessityItems;
	private Integer nrDiasLeadTime;
	private SimNao stepBloqueadaParaEdicao;
    /**
     * Notifies listeners registered through addPropertyChangeListener; PropertyChangeSupport skips
     * an event whose old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Initialises this instance rather than building a new one, and returns it for chaining. The
     * parent's step list and itensGerados must both be non-null, or a NullPointerException
     * follows. The step is not appended to the parent's list here, so with 2 steps already present
     * the sequence becomes 3.
     */
    public LeatherNecessityStep createNew(LeatherNecessity leatherNecessity, List<LeatherNecessityItem> itensGerados) {
		
    	this.setLeatherNecessity(leatherNecessity);
    	this.setSqLeatherNecessityStep(leatherNecessity.getLeatherNecessitySteps().size()+1);
    	// Only the user stamp is copied from the parent; dataStamp, faseProducao,
    	// consideraEstoqueMinimo and nrDiasLeadTime are left for the caller to set.
    	this.setUsuarioStamp(leatherNecessity.getUsuarioStamp());
    	// A new step starts unlocked for editing.
    	this.setStepBloqueadaParaEdicao(SimNao.NAO);
    	
    
    	// Items go through addLeatherNecessityItem so each one gets its back-reference to this
    	// step; they are appended after any items the step already holds.
    	for(LeatherNecessityItem itemDaStem:itensGerados){
    		addLeatherNecessityItem(itemDaStem);
    	}
    	
    	return this;
    }


    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

	/** Getter Method */
	public Integer getIdLeatherNecessityStep() {
		return this.idLeatherNecessityStep;
	}


	/** Getter Method */
	public Integer getNrDiasLeadTime() {
		return this.nrDiasLeadTime;
	}


	/** Getter Method */
	public SimNao getStepBloqueadaParaEdicao() {
		return this.stepBloqueadaParaEdicao;
	}


	/** Setter Method */
	public void setStepBloqueadaParaEdicao(SimNao stepBloqueadaParaEdicao) {
		// The old value is captured before assignment so listeners receive both values; every
		// setter in this class follows the same pattern.
		Object oldValue = this.stepBloqueadaParaEdicao;
	       this.stepBloqueadaParaEdicao = stepBloqueadaParaEdicao;
	        changeSupport.firePropertyChange("stepBloqueadaParaEdicao", oldValue, stepBloqueadaParaEdicao);
	}


	/** Setter Method */
	public void setNrDiasLeadTime(Integer nrDiasLeadTime) {
		Object oldValue = this.nrDiasLeadTime;
	       this.nrDiasLeadTime = nrDiasLeadTime;
	        changeSupport.firePropertyChange("nrDiasLeadTime", oldValue, nrDiasLeadTime);
	}


	/** Setter Method */
	public void setIdLeatherNecessityStep(Integer idLeatherNecessityStep) {
		Object oldValue = this.idLeatherNecessityStep;
	       this.idLeatherNecessityStep = idLeatherNecessityStep;
	        changeSupport.firePropertyChange("idLeatherNecessityStep", oldValue, idLeatherNecessityStep);
	}


	/** Getter Method */
	public Integer getSqLeatherNecessityStep() {
		return this.sqLeatherNecessityStep;
	}


	/** Setter Method */
	public void setSqLeatherNecessityStep(Integer sqLeatherNecessityStep) {
		Object oldValue = this.sqLeatherNecessityStep;
	       this.sqLeatherNecessityStep = sqLeatherNecessityStep;
	        changeSupport.firePropertyChange("sqLeatherNecessityStep", oldValue, sqLeatherNecessityStep);
	}


	/** Getter Method */
	public LeatherNecessity getLeatherNecessity() {
		return this.leatherNecessity;
	}


	/** Setter Method */
	public void setLeatherNecessity(LeatherNecessity leatherNecessity) {
		Object oldValue = this.leatherNecessity;
	       this.leatherNecessity = leatherNecessity;
	        changeSupport.firePropertyChange("leatherNecessity", oldValue, leatherNecessity);
	}


	/** Getter Method */
	public FaseProducao getFaseProducao() {
		return this.faseProducao;
	}


	/** Setter Method */
	public void setFaseProducao(FaseProducao faseProducao) {
		Object oldValue = this.faseProducao;
	       this.faseProducao = faseProducao;
	        changeSupport.firePropertyChange("faseProducao", oldValue, faseProducao);
	}


	/** Getter Method */
	public SimNao getConsideraEstoqueMinimo() {
		return this.consideraEstoqueMinimo;
	}


	/** Setter Method */
	public void setConsideraEstoqueMinimo(SimNao consideraEstoqueMinimo) {
		Object oldValue = this.consideraEstoqueMinimo;
	       this.consideraEstoqueMinimo = consideraEstoqueMinimo;
	        changeSupport.firePropertyChange("consideraEstoqueMinimo", oldValue, consideraEstoqueMinimo);
	}


	/** Getter Method */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}


	/** Setter Method */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
	       this.usuarioStamp = usuarioStamp;
	        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}


	/** Getter Method */
	public Date getDataStamp() {
		return this.dataStamp;
	}


	/** Setter Method */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
	       this.dataStamp = dataStamp;
	        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}


	/** Getter Method */
	public List<LeatherNecessityItem> getLeatherNecessityItems() {
		return this.leatherNecessityItems;
	}


	/** Setter Method */
	public void setLeatherNecessityItems(List<LeatherNecessityItem> leatherNecessityItems) {
		// Unlike addLeatherNecessityItem, replacing the list does not set each item's
		// back-reference to this step.
		Object oldValue = this.leatherNecessityItems;
	       this.leatherNecessityItems = leatherNecessityItems;
	        changeSupport.firePropertyChange("leatherNecessityItems", oldValue, leatherNecessityItems);
	}
	
	/**
	 * Creates the list on first use, points the item at this step and appends it. No event is
	 * fired and duplicates are not filtered; a null item throws NullPointerException.
	 */
	public void addLeatherNecessityItem(LeatherNecessityItem leatherNecessityItem){
		if(this.leatherNecessityItems==null)
			this.leatherNecessityItems = new ArrayList<LeatherNecessityItem>();
		
		leatherNecessityItem.setLeatherNecessityStep(this);
		this.leatherNecessityItems.add(leatherNecessityItem);
	}
	
	
	/**
	 * Compares the parent's getQtFazesParametroAoCriar with this step's sequence number: with 4
	 * phases, the step at sequence 4 returns true and the one at 3 returns false. A null phase
	 * count gives false. leatherNecessity must be set, or a NullPointerException follows.
	 */
	public boolean ultimaStep(){
		
		Integer nrFases = this.getLeatherNecessity().getQtFazesParametroAoCriar();
		
		return nrFases==null?false:nrFases.equals(this.getSqLeatherNecessityStep());
		
	}   
    



}
