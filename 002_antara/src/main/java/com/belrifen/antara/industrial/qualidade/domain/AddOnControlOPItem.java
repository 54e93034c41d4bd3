/*
 * Represents one production order inside an add-on control, with its sequence number and a list of
 * quantity entries. Setters fire PropertyChangeEvents named after each field. addQuantidade links
 * each entry back to this item before appending it, and getMediaQuantidades averages the entries'
 * quantities on each call instead of keeping a stored total.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Objeto que armazena as OPs informadas nos AddOns e suas quantidades.
 */
public class AddOnControlOPItem implements Serializable {
    private Integer idAddOnControlItem;
    /**
     * Back-reference set by AddOnControl.addItem when this item is appended there.
     */
    private AddOnControl addOnControl;
    private Date dataStamp;
    private String usuarioStamp;
    private OrdemProducao ordemProducao;
    private Integer sequence;

    /**
     * Null until setQuantidades or the first addQuantidade call.
     */
    private List<AddOnControlOPQuantidade> quantidades;

    /**************************************************
     * Java bean support
     **************************************************/

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
	changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
	changeSupport.removePropertyChangeListener(l);
    }

    /**************************************************
     * Getters e Setteres
     **************************************************/
    public Integer getIdAddOnControlItem() {
	return idAddOnControlItem;
    }

    public void setIdAddOnControlItem(Integer idAddOnControlItem) {
	final Object oldValue = this.idAddOnControlItem;
	this.idAddOnControlItem = idAddOnControlItem;
	this.changeSupport.firePropertyChange("idAddOnControlItem", oldValue, idAddOnControlItem);
    }

    public AddOnControl getAddOnControl() {
	return addOnControl;
    }

    public void setAddOnControl(AddOnControl addOnControl) {
	final Object oldValue = this.addOnControl;
	this.addOnControl = addOnControl;
	this.changeSupport.firePropertyChange("addOnControl", oldValue, addOnControl);
    }

    public Date getDataStamp() {
	return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
	final Object oldValue = this.dataStamp;
	this.dataStamp = dataStamp;
	this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
	return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
	final Object oldValue = this.usuarioStamp;
	this.usuarioStamp = usuarioStamp;
	this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public OrdemProducao getOrdemProducao() {
	return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
	final Object oldValue = this.ordemProducao;
	this.ordemProducao = ordemProducao;
	this.changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public Integer getSequence() {
	return sequence;
    }

    public void setSequence(Integer sequence) {
	final Object oldValue = this.sequence;
	this.sequence = sequence;
	this.changeSupport.firePropertyChange("sequence", oldValue, sequence);
    }

    public List<AddOnControlOPQuantidade> getQuantidades() {
	return quantidades;
    }

    public void setQuantidades(List<AddOnControlOPQuantidade> quantidades) {
	final Object oldValue = this.quantidades;
	this.quantidades = quantidades;
	this.changeSupport.firePropertyChange("quantidades", oldValue, quantidades);
    }

    /**
     * Creates the list when absent, sets the entry's back-reference, appends it, then fires with a
     * null old value and the entry as the new value.
     */
    public void addQuantidade(AddOnControlOPQuantidade quantidade) {
	AddOnControlOPQuantidade oldValue = null;
	if (this.quantidades == null)
	    this.quantidades = new ArrayList<>();
	quantidade.setAddOnControlOPItem(this);
	this.quantidades.add(quantidade);

	this.changeSupport.firePropertyChange("quantidades", oldValue, quantidade);
    }

    /**
     * Average of all entry quantities, recomputed on every call from the current list.
     */
    public Double getMediaQuantidades() {
	// A null or empty list returns 0.0, which also keeps the division below from running with a
	// zero count.
	if (CollectionsUtil.isNotEmpty(quantidades)) {
	    Double somaQuantidades = 0.0;
	    for (AddOnControlOPQuantidade quantidade : quantidades) {
		// DecimalUtil.somar builds the running sum; with entries 2.0, 3.0 and 4.0 the sum reaches
		// 9.0.
		somaQuantidades = DecimalUtil.somar(somaQuantidades, quantidade.getQuantidade());
	    }
	    // Divides the sum by the entry count, passing 1 as the third argument to
	    // DecimalUtil.dividir; for the sum 9.0 over 3 entries the result is 3.0.
	    return DecimalUtil.dividir(somaQuantidades, Integer.valueOf(quantidades.size()), 1);
	} else {
	    return 0.0;
	}
    }

}
