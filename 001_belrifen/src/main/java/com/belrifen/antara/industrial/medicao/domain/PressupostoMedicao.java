/*
 * Holds a PressupostoMedicao keyed by nrAno for a GrupoTipoOrdemProducao, together with its unit
 * and its list of ItemPressupostoMedicao, as a JavaBean whose setters notify
 * PropertyChangeListeners. The four getters marked with AnnotatedTableColumn use columns 0 to 3,
 * and the related objects reach the table as text through the Formatted getters. The item list is
 * created lazily on first read. With no equals or hashCode, instances compare by reference.
 */
package com.belrifen.antara.industrial.medicao.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.GrupoTipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Objeto de dominio PressupostoMedicao.
 *
 */
public class PressupostoMedicao implements Serializable {

	/** identifier field */
	private Integer idPressupostoMedicao;
	
	private Integer nrAno;
	
	private GrupoTipoOrdemProducao grupoTipoOrdemProducao;
	
	private UnidadeMedida unidadeMedida;
	
	private String usuarioStamp;
	
	private Date dataStamp;
	
	private List<ItemPressupostoMedicao> itensPressupostoMedicao;
	
	/** propertyChange compliance field */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * add PropertyChangeListener
	 * @param l
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}
	
	/**
	 * remove PropertyChangeListener
	 * @param l
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * default constructor
	 */
	public PressupostoMedicao() {

	}
	
	/**
	 * Together with the annotated getters below, this fixes the column order 0, 1, 2, 3.
	 * columnNameKey is handed to the annotation as given.
	 */
	@AnnotatedTableColumn(column=0, columnNameKey="CODIGO")
	public Integer getIdPressupostoMedicao() {
		return idPressupostoMedicao;
	}

	public void setIdPressupostoMedicao(Integer idPressupostoMedicao) {
		// Capturing the old value first lets listeners see both values. Equal non-null values fire
		// no event.
		Object oldValue = this.idPressupostoMedicao;
		this.idPressupostoMedicao = idPressupostoMedicao;
		
		this.changeSupport.firePropertyChange("idPressupostoMedicao", oldValue, idPressupostoMedicao);
	}
	
	@AnnotatedTableColumn(column=1, columnNameKey="ANO")
	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		Object oldValue = this.nrAno;
		this.nrAno = nrAno;
		
		this.changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}
	
	public GrupoTipoOrdemProducao getGrupoTipoOrdemProducao() {
		return grupoTipoOrdemProducao;
	}

	@AnnotatedTableColumn(column=2, columnNameKey="GRUPO_TIPO_ORDEM_PRODUCAO")
	public String getGrupoTipoOrdemProducaoFormatted() {
		// The table gets the group's formatted text rather than the object, or null when no group
		// is set.
		return this.grupoTipoOrdemProducao != null ? this.grupoTipoOrdemProducao.toFormattedString() : null;
	}
	
	public void setGrupoTipoOrdemProducao(GrupoTipoOrdemProducao grupoTipoOrdemProducao) {
		Object oldValue = this.grupoTipoOrdemProducao;
		this.grupoTipoOrdemProducao = grupoTipoOrdemProducao;
		
		this.changeSupport.firePropertyChange("grupoTipoOrdemProducao", oldValue, grupoTipoOrdemProducao);
	}
	
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	@AnnotatedTableColumn(column=3, columnNameKey="UNIDADE_MEDIDA")
	public String getUnidadeMedidaFormatted() {
		// Only the unit code is shown. A null unit yields null instead of throwing.
		return this.unidadeMedida != null ? this.unidadeMedida.getCdUnidadeMedida() : null;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		
		this.changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public List<ItemPressupostoMedicao> getItensPressupostoMedicao() {
		// Never returns null. A missing list is replaced by a new empty ArrayList that is stored
		// without firing a change event, so later reads return that same list and items added to
		// it are kept.
		if (this.itensPressupostoMedicao != null)
			return this.itensPressupostoMedicao;
		else
			return this.itensPressupostoMedicao = new ArrayList<ItemPressupostoMedicao>();
	}
	
	public void setItensPressupostoMedicao(List<ItemPressupostoMedicao> itensPressupostoMedicao) {
		Object oldValue = this.itensPressupostoMedicao;
		this.itensPressupostoMedicao = itensPressupostoMedicao;
		
		// Replacing the list fires an event. PropertyChangeSupport compares with equals, so a new
		// list with the same elements in the same order fires nothing.
		this.changeSupport.firePropertyChange("itensPressupostoMedicao", oldValue, itensPressupostoMedicao);
	}
	
	/**
	 * The formatted getters are used here so null associations print as null. The items and the
	 * stamp fields are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[PressupostoMedicao:");

		buffer.append(" idPressupostoMedicao: ");
		buffer.append(this.idPressupostoMedicao);
		
		buffer.append(", nrAno: ");
		buffer.append(this.nrAno);
		
		buffer.append(", grupoTipoOrdemProducao: ");
		buffer.append(this.getGrupoTipoOrdemProducaoFormatted());
		
		buffer.append(", unidadeMedida: ");
		buffer.append(this.getUnidadeMedidaFormatted());

		buffer.append("]");

		return buffer.toString();
	}
}
