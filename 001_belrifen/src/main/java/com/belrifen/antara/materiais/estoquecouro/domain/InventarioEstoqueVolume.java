/*
 * Holds the header of an inventory taken by volume: the company, the unit of measure, the stock
 * locations, a status, an issue date, an integer count, audit stamps and the list of
 * InventarioVolume lines. Every setter saves the new value and then reports the change through one
 * PropertyChangeSupport that belongs to this instance. The property name in each event is the
 * field's own name, so listeners can filter on it. addInventarioVolume is the one method that
 * changes state without firing an event. Because it grows the list that the getter returns, a
 * caller can see items appear without any notice.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.SituacaoInventarioEstoqueVolumeEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class InventarioEstoqueVolume implements Serializable {
	private Integer idInventarioEstoque;
	private Integer nrInventarioEstoque;
	private LocalDate dtEmissao;
	private Integer qtConferenciaFisica;
	private List<LocalizacaoEstoque> localizacoesEstoques;
	private SituacaoInventarioEstoqueVolumeEnum dmStatus;
	private Empresa empresa;
	private UnidadeMedida unidadeMedida;
	private List<InventarioVolume> inventariosVolumes;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Created once per instance with this bean as the event source. All setters report through it,
	 * so a listener sees only the changes made after it was registered.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * The listener receives events for every property of this bean. If the same listener is added
	 * twice, it is notified twice for each change.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdInventarioEstoque() {
		return idInventarioEstoque;
	}

	/**
	 * The old value is read before the assignment so the event can carry both values.
	 * PropertyChangeSupport skips the event when old and new are equal and non-null, so setting 5
	 * over 5 is silent. Setting null over null still fires. The other setters in this class follow
	 * the same pattern.
	 */
	public void setIdInventarioEstoque(Integer idInventario) {
		Object oldValue = this.idInventarioEstoque;
		this.idInventarioEstoque = idInventario;
		changeSupport.firePropertyChange("idInventarioEstoque", oldValue, idInventario);
	}

	public Integer getNrInventarioEstoque() {
		return nrInventarioEstoque;
	}

	public void setNrInventarioEstoque(Integer nrInventario) {
		Object oldValue = this.nrInventarioEstoque;
		this.nrInventarioEstoque = nrInventario;
		changeSupport.firePropertyChange("nrInventarioEstoque", oldValue, nrInventario);
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		Object oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public Integer getQtConferenciaFisica() {
		return qtConferenciaFisica;
	}

	public void setQtConferenciaFisica(Integer qtConferenciaFisica) {
		Object oldValue = this.qtConferenciaFisica;
		this.qtConferenciaFisica = qtConferenciaFisica;
		changeSupport.firePropertyChange("qtConferenciaFisica", oldValue, qtConferenciaFisica);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Stores the caller's list reference as given. Later adds through addInventarioVolume change
	 * that same list and fire no event.
	 */
	public void setInventariosVolumes(List<InventarioVolume> inventariosVolumes) {
		Object oldValue = this.inventariosVolumes;
		this.inventariosVolumes = inventariosVolumes;
		changeSupport.firePropertyChange("inventariosVolumes", oldValue, inventariosVolumes);
	}

	/**
	 * Returns the live list, not a copy. It is null until a list is set or the first item is
	 * added.
	 */
	public List<InventarioVolume> getInventariosVolumes() {
		return inventariosVolumes;
	}

	public void setDmStatus(SituacaoInventarioEstoqueVolumeEnum dmStatus) {
		Object oldValue = this.dmStatus;
		this.dmStatus = dmStatus;
		changeSupport.firePropertyChange("dmStatus", oldValue, dmStatus);
	}

	public SituacaoInventarioEstoqueVolumeEnum getDmStatus() {
		return dmStatus;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public List<LocalizacaoEstoque> getLocalizacoesEstoques() {
		return localizacoesEstoques;
	}

	public void setLocalizacoesEstoques(List<LocalizacaoEstoque> localizacoesEstoques) {
		Object oldValue = this.localizacoesEstoques;
		this.localizacoesEstoques = localizacoesEstoques;
		changeSupport.firePropertyChange("localizacoesEstoques", oldValue, localizacoesEstoques);
	}

	/**
	 * Creates an ArrayList on first use, so adding to a fresh bean works without calling the
	 * setter first. Nulls and duplicates are accepted as they are. The item's own
	 * inventarioEstoqueVolume link is not set here; the caller must set it if it is needed.
	 */
	public void addInventarioVolume(InventarioVolume inventarioVolume) {
		if (inventariosVolumes == null) {
			inventariosVolumes = new ArrayList<>();
		}
		inventariosVolumes.add(inventarioVolume);
	}
}
