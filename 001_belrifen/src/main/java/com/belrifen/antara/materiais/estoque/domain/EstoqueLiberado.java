/*
 * Records, for an empresa and a grupoProduto, a year and month held as a string, along with user
 * and date stamps. Each setter stores the value and then fires a property change event through the
 * shared PropertyChangeSupport. Identity rests only on idEstoqueLiberado, which both equals and
 * hashCode use.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class EstoqueLiberado implements Serializable {

    /** identifier field */
    private Integer idEstoqueLiberado;

    /** persistent field */
    private Empresa empresa;

    /** persistent field */
    private GrupoProduto grupoProduto;

    /** persistent field */
    private String nrAnoMesLiberado;

    /** persistent field */
    private String usuarioStamp;

    /** persistent field */
    private Date dataStamp;

    /**
     * Built with this object as the event source; events with equal non-null old and new values
     * are not fired.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
	this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
	this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdEstoqueLiberado() {
	return idEstoqueLiberado;
    }

    /**
     * The parameter idFatorConversao becomes the new idEstoqueLiberado, and the event is fired
     * under the property name idEstoqueLiberado.
     */
    public void setIdEstoqueLiberado(Integer idFatorConversao) {
	Integer oldValue = this.idEstoqueLiberado;
	this.idEstoqueLiberado = idFatorConversao;
	changeSupport.firePropertyChange("idEstoqueLiberado", oldValue, idFatorConversao);
    }

    public Empresa getEmpresa() {
	return empresa;
    }

    public void setEmpresa(Empresa empresa) {
	Empresa oldValue = this.empresa;
	this.empresa = empresa;
	changeSupport.firePropertyChange("empresa", oldValue, empresa);

    }

    public GrupoProduto getGrupoProduto() {
	return grupoProduto;
    }

    public void setGrupoProduto(GrupoProduto grupoProduto) {
	GrupoProduto oldValue = this.grupoProduto;
	this.grupoProduto = grupoProduto;
	changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);

    }

    public String getNrAnoMesLiberado() {
	return nrAnoMesLiberado;
    }

    /**
     * Kept as a free string; nothing here checks its year-month format or its length.
     */
    public void setNrAnoMesLiberado(String nrAnoMesLiberado) {
	String oldValue = this.nrAnoMesLiberado;
	this.nrAnoMesLiberado = nrAnoMesLiberado;
	changeSupport.firePropertyChange("nrAnoMesLiberado", oldValue, nrAnoMesLiberado);

    }

    public String getUsuarioStamp() {
	return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
	String oldValue = this.usuarioStamp;
	this.usuarioStamp = usuarioStamp;
	changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);

    }

    public Date getDataStamp() {
	return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
	Date oldValue = this.dataStamp;
	this.dataStamp = dataStamp;
	changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);

    }

    /**
     * Equal only when both ids are set and match, or for the same reference, so two unsaved
     * instances are never equal. Empresa, grupoProduto and the year and month play no part.
     */
    public boolean equals(Object o) {
	if (this == o) return true;
	if (o == null) return false;
	if (!(o instanceof EstoqueLiberado)) return false;
	EstoqueLiberado castedObj = (EstoqueLiberado)o;

	if (this.idEstoqueLiberado != null && castedObj.getIdEstoqueLiberado() != null) {
	    return this.idEstoqueLiberado.equals(castedObj.getIdEstoqueLiberado());
	}

	return false;
    }

    public int hashCode() {
	// Combines the runtime class name with the id, the same id that equals uses.
	return BeanUtils.calculateHashcode(this.getClass().getName(), this.idEstoqueLiberado);
    }

    public String toString() {
	// Shows empresa and grupoProduto through their own toString and leaves out usuarioStamp and
	// dataStamp.
	StringBuffer buffer = new StringBuffer();
	buffer.append("[EstoqueLiberado:");

	buffer.append(" idEstoqueLiberado: ");
	buffer.append(this.idEstoqueLiberado);

	buffer.append(" empresa: ");
	buffer.append(this.empresa);

	buffer.append(" grupoProduto: ");
	buffer.append(this.grupoProduto);

	buffer.append(" nrAnoMesLiberado: ");
	buffer.append(this.nrAnoMesLiberado);
	buffer.append("]");

	return buffer.toString();
    }

}
