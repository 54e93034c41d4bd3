/*
 * Holds one indexed value row linked to an ItemModulacao and a ParametroIndexador. It carries two
 * Double amounts plus the user and date stamp. Each setter saves the old value, assigns the new
 * one and then fires a PropertyChangeEvent named after the field through the shared changeSupport,
 * so bound listeners see every edit only after the field already holds it. equals and hashCode
 * rest on idItemModulacaoIdx alone. getMoeda reaches through the indexer to a name further down
 * the object graph.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemModulacaoIdx implements Serializable {
	//--------------------------------------------------------------------------------------------------
	private PropertyChangeSupport changeSupport;
	/**
	 * Sole key for equals and hashCode; it stays null until assigned, and while it is null the
	 * object equals only itself.
	 */
	private Integer idItemModulacaoIdx;
	private ItemModulacao itemModulacao;
	private ParametroIndexador parametroIndexador;
	private Double vlModulacao;
	private Double vlIndEconomico;
	private Date dataStamp;
	private String usuarioStamp;
	//--------------------------------------------------------------------------------------------------
	public ItemModulacaoIdx() {
		super();
		// Must run before any listener or setter call, since each of them dereferences
		// changeSupport.
		changeSupport = new PropertyChangeSupport(this);
	}
	//--------------------------------------------------------------------------------------------------
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the idItemModulacaoIdx
	 */
	public Integer getIdItemModulacaoIdx() {
		return this.idItemModulacaoIdx;
	}
	/**
	 * @param idItemModulacaoIdx the idItemModulacaoIdx to set
	 */
	public void setIdItemModulacaoIdx(Integer idItemModulacaoIdx) {
		Object oldValue = this.idItemModulacaoIdx;
		this.idItemModulacaoIdx = idItemModulacaoIdx;
		// PropertyChangeSupport drops the event when old and new are equal and non-null, so
		// setting 10 over 10 notifies nobody, while null over null still fires.
		changeSupport.firePropertyChange("idItemModulacaoIdx", oldValue, idItemModulacaoIdx);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the itemModulacao
	 */
	public ItemModulacao getItemModulacao() {
		return this.itemModulacao;
	}
	/**
	 * @param itemModulacao the itemModulacao to set
	 */
	public void setItemModulacao(ItemModulacao itemModulacao) {
		Object oldValue = this.itemModulacao;
		this.itemModulacao = itemModulacao;
		changeSupport.firePropertyChange("itemModulacao", oldValue, itemModulacao);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the parametroIndexador
	 */
	public ParametroIndexador getParametroIndexador() {
		return this.parametroIndexador;
	}
	/**
	 * @param parametroIndexador the parametroIndexador to set
	 */
	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		Object oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
		changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the vlModulacao
	 */
	public Double getVlModulacao() {
		return this.vlModulacao;
	}
	/**
	 * @param vlModulacao the vlModulacao to set
	 */
	public void setVlModulacao(Double vlModulacao) {
		Object oldValue = this.vlModulacao;
		this.vlModulacao = vlModulacao;
		changeSupport.firePropertyChange("vlModulacao", oldValue, vlModulacao);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the vlIndEconomico
	 */
	public Double getVlIndEconomico() {
		return this.vlIndEconomico;
	}
	/**
	 * @param vlIndEconomico the vlIndEconomico to set
	 */
	public void setVlIndEconomico(Double vlIndEconomico) {
		Object oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return this.dataStamp;
	}
	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	//--------------------------------------------------------------------------------------------------
	public String getMoeda() {
		// Calls getIndiceEconomico(), getMoeda() and getNmMoeda() in turn on the indexer. A null
		// parametroIndexador, or a null at any later link, raises NullPointerException instead of
		// returning null.
		return this.getParametroIndexador().getIndiceEconomico().getMoeda().getNmMoeda();
	}
	//--------------------------------------------------------------------------------------------------
	@Override
	public int hashCode() {
		// The only inputs are the class name and the id. Keep the id fixed while the object sits
		// in a HashSet or serves as a HashMap key, because a change to the id changes what the
		// hash is computed from.
		return BeanUtils.calculateHashcode(getClass().getName(), idItemModulacaoIdx);
	}
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof ItemModulacaoIdx))
			return false;
		ItemModulacaoIdx castedObj = (ItemModulacaoIdx) o;
		// Both ids must be non-null to compare. Ids 7 and 7 give true, while two new instances
		// with null ids give false even if every other field matches, so unsaved rows stay
		// distinct in collections.
		return (idItemModulacaoIdx != null && castedObj.getIdItemModulacaoIdx() != null) ? idItemModulacaoIdx
				.equals(castedObj.getIdItemModulacaoIdx())
				: false;
	}
	//--------------------------------------------------------------------------------------------------
	@Override
	public String toString() {
		// Prints only the id, the two Double values and usuarioStamp. It leaves out itemModulacao,
		// parametroIndexador and dataStamp, so building the string makes no calls into related
		// objects.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ItemModulacaoIdx: ");
		buffer.append(" idItemModulacaoIdx: ");
		buffer.append(idItemModulacaoIdx);
		buffer.append(" vlModulacao: ");
		buffer.append(vlModulacao);
		buffer.append(" vlIndEconomico: ");
		buffer.append(vlIndEconomico);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}
	//--------------------------------------------------------------------------------------------------

}
