/*
 * A serializable JavaBean links a romaneio item to a chemical batch, with principal and managerial
 * quantities, each carrying its own unit-of-measure object, plus an audit user and timestamp. Each
 * setter records the old value, stores the new one and fires a property change through a shared
 * PropertyChangeSupport. Listeners can subscribe to all properties or to a single named one.
 * Related entities are held by direct reference, so event suppression depends on whatever equals
 * those classes define.
 */
package com.belrifen.antara.venda.romaneio.domain.chemical;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class RomaneioItemChemicalBatch implements Serializable {

	private Integer idRomaneioItemChemicalBatch;
	private RomaneioItem romaneioItem;
	private Double qtPrincipal;
	private UnidadeMedida unidadeMedida;
	private Double qtGerencial;
    private UnidadeMedida unidadeMedidaGer;
	private ChemicalBatch chemicalBatch;
	
    private String usuarioStamp;
    private Date dataStamp;
    
	/**
	 * Built in the constructor, which is why setters and listener registration cannot run before
	 * it.
	 */
	private PropertyChangeSupport changeSupport;

	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		  changeSupport.addPropertyChangeListener(pcl);
	}

	/**
	 * In PropertyChangeSupport this removes only listeners registered for all properties; a
	 * listener added for a named property stays registered.
	 */
	public void removePropertyChangeListener(PropertyChangeListener pcl) {
		  changeSupport.removePropertyChangeListener(pcl);
	}

	/**
	 * The property string must match the literal names the setters pass, such as "qtPrincipal", or
	 * the listener never fires.
	 */
	public void addPropertyChangeListener(String property, 
										  PropertyChangeListener pcl) {
		changeSupport.addPropertyChangeListener(property, pcl);
	}
	
	public RomaneioItemChemicalBatch() {
		changeSupport = new PropertyChangeSupport(this);
	}
	
	public Integer getIdRomaneioItemChemicalBatch() {
		return idRomaneioItemChemicalBatch;
	}

	public void setIdRomaneioItemChemicalBatch(Integer idRomaneioItemChemicalBatch) {
    	Object oldValue = this.idRomaneioItemChemicalBatch;
		this.idRomaneioItemChemicalBatch = idRomaneioItemChemicalBatch;
	    changeSupport.firePropertyChange("idRomaneioItemChemicalBatch", oldValue, idRomaneioItemChemicalBatch);
	}

	public RomaneioItem getRomaneioItem() {
		return romaneioItem;
	}

	/**
	 * The event is suppressed when the old item equals the new one under RomaneioItem's own
	 * equals, and it is always sent when either side is null.
	 */
	public void setRomaneioItem(RomaneioItem romaneioItem) {
    	Object oldValue = this.romaneioItem;
		this.romaneioItem = romaneioItem;
	    changeSupport.firePropertyChange("romaneioItem", oldValue, romaneioItem);
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	/**
	 * Double.equals governs the event, so replacing 2.5 with 2.5 is silent.
	 */
	public void setQtPrincipal(Double qtPrincipal) {
    	Object oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
	    changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
    	Object oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
	    changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	/**
	 * @return the chemicalBatch
	 */
	public ChemicalBatch getChemicalBatch() {
		return chemicalBatch;
	}

	/**
	 * @param chemicalBatch the chemicalBatch to set
	 */
	public void setChemicalBatch(ChemicalBatch chemicalBatch) {
	    // Suppression depends on ChemicalBatch's own equals; mutating the batch already held fires
	    // nothing here.
	    Object oldValue = this.chemicalBatch;
		this.chemicalBatch = chemicalBatch;
	    changeSupport.firePropertyChange("chemicalBatch", oldValue, chemicalBatch);
	}

	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
	    // The same Date instance is kept and returned, so edits made through the getter bypass the
	    // event.
	    Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
	    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
	    Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
	    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * @return the unidadeMedida
	 */
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	/**
	 * @param unidadeMedida the unidadeMedida to set
	 */
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
	    // Suppression depends on UnidadeMedida's own equals; the unit is not checked against
	    // qtPrincipal.
	    Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
	    changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	/**
	 * @return the unidadeMedidaGer
	 */
	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	/**
	 * @param unidadeMedidaGer the unidadeMedidaGer to set
	 */
	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
	    Object oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
	    changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}

}
