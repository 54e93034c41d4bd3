/*
 * Holds one commission row attached to a receivable title's representative commission: a
 * peComissao value for the range nrDiasInicial to nrDiasFinal, plus audit stamps. Each setter
 * reads the old value, assigns the new one and fires a bound property event through changeSupport,
 * so listeners added with addPropertyChangeListener see every change. An instance is built either
 * empty or from a ComissaoRepresentanteItem. The owning TituloReceberComissaoRepresentante links
 * itself in when the item goes through its addTituloReceberComissaoItem.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteItem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TituloReceberComissaoItem implements Serializable {

	private Integer idTituloReceberComissaoItem;

	private TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante;

	private Double peComissao;

	private Integer nrDiasInicial;

	private Integer nrDiasFinal;

	private String usuarioStamp;

	private Date dataStamp;

	/**
	 * Shared by all setters below. PropertyChangeSupport skips the event when old and new values
	 * are equal and non-null, so setting peComissao from 5.0 to 5.0 notifies nobody, while null to
	 * null still fires. When serialized, it keeps only listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Copies the day range and the percentual commission value from the source item. The owner
	 * link stays null until the item is added to a TituloReceberComissaoRepresentante. A null
	 * argument throws NullPointerException at the first getter. The events fired here reach no
	 * one, because no listener can be registered before construction ends.
	 */
	public TituloReceberComissaoItem(ComissaoRepresentanteItem comissaoRepresentanteItem) {
		this();
		this.setNrDiasInicial(comissaoRepresentanteItem.getNrDiasInicial());
		this.setNrDiasFinal(comissaoRepresentanteItem.getNrDiasFinal());
		this.setPeComissao(comissaoRepresentanteItem.getPercentualComissao());
	}

	/**
	 * The copying constructor chains to this one, and it leaves every field null.
	 */
	public TituloReceberComissaoItem() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the idTituloReceberComissaoItem
	 */
	public Integer getIdTituloReceberComissaoItem() {
		return idTituloReceberComissaoItem;
	}

	/**
	 * @param idTituloReceberComissaoItem the
	 *                                    idTituloReceberComissaoItem to set
	 */
	public void setIdTituloReceberComissaoItem(Integer idTituloReceberComissaoItem) {
		// The old value is captured before assignment so the event can carry both values. The same
		// three steps repeat in every setter of this class.
		Object oldValue = this.idTituloReceberComissaoItem;
		this.idTituloReceberComissaoItem = idTituloReceberComissaoItem;
		changeSupport.firePropertyChange("idTituloReceberComissaoItem", oldValue, idTituloReceberComissaoItem);
	}

	/**
	 * @return the tituloReceberComissaoRepresentante
	 */
	public TituloReceberComissaoRepresentante getTituloReceberComissaoRepresentante() {
		return tituloReceberComissaoRepresentante;
	}

	/**
	 * @param tituloReceberComissaoRepresentante the
	 *                                           tituloReceberComissaoRepresentante
	 *                                           to set
	 */
	public void setTituloReceberComissaoRepresentante(
			TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante) {
		// The owner's addTituloReceberComissaoItem calls this to set the back-reference. It does
		// not add this item to the owner's list, so calling it directly leaves the two sides out
		// of step.
		Object oldValue = this.tituloReceberComissaoRepresentante;
		this.tituloReceberComissaoRepresentante = tituloReceberComissaoRepresentante;
		changeSupport.firePropertyChange("tituloReceberComissaoRepresentante", oldValue,
				tituloReceberComissaoRepresentante);
	}

	/**
	 * @return the peComissao
	 */
	public Double getPeComissao() {
		return peComissao;
	}

	/**
	 * @param peComissao the peComissao to set
	 */
	public void setPeComissao(Double peComissao) {
		Object oldValue = this.peComissao;
		this.peComissao = peComissao;
		changeSupport.firePropertyChange("peComissao", oldValue, peComissao);
	}

	/**
	 * @return the nrDiasInicial
	 */
	public Integer getNrDiasInicial() {
		return nrDiasInicial;
	}

	/**
	 * @param nrDiasInicial the nrDiasInicial to set
	 */
	public void setNrDiasInicial(Integer nrDiasInicial) {
		Object oldValue = this.nrDiasInicial;
		this.nrDiasInicial = nrDiasInicial;
		changeSupport.firePropertyChange("nrDiasInicial", oldValue, nrDiasInicial);
	}

	/**
	 * @return the nrDiasFinal
	 */
	public Integer getNrDiasFinal() {
		return nrDiasFinal;
	}

	/**
	 * @param nrDiasFinal the nrDiasFinal to set
	 */
	public void setNrDiasFinal(Integer nrDiasFinal) {
		Object oldValue = this.nrDiasFinal;
		this.nrDiasFinal = nrDiasFinal;
		changeSupport.firePropertyChange("nrDiasFinal", oldValue, nrDiasFinal);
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
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

}
