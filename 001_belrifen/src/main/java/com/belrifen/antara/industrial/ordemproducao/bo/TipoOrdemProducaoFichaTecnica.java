/*
 * Persistent link between a production order type, a product group and a FtEspessuraItem, with
 * user and date stamps. Every setter publishes the old and new value through one shared
 * PropertyChangeSupport, so registered listeners see each change.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Entidade que liga o Tipo da Ordem de Producao, 
 * Grupo de Produto e Espessura Item da Ficha Tecnica. 
 */
public class TipoOrdemProducaoFichaTecnica implements Serializable {

	/**
	 * Surrogate key. It is also the property name that TipoOrdemProducaoFichaTecnicaBO.build
	 * passes to the example query.
	 */
	private Integer idTipoOrdemProducaoFichaTecnica;
	private TipoOrdemProducao tipoOrdemProducao;
	private FtEspessuraItem ftEspessuraItem;
	private GrupoProduto grupoProduto;
	/**
	 * The stamp fields are set like any other property; nothing in this class fills them.
	 */
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * Created per instance with this object as the event source. Listeners added through
	 * addPropertyChangeListener receive events for every property.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdTipoOrdemProducaoFichaTecnica() {
		return idTipoOrdemProducaoFichaTecnica;
	}

	public void setIdTipoOrdemProducaoFichaTecnica(
			Integer idTipoOrdemProducaoFichaTecnica) {
		// The old value is read before assignment so that the event carries both values.
		// PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
		// the same id again is silent.
		Object oldValue = this.idTipoOrdemProducaoFichaTecnica;
		this.idTipoOrdemProducaoFichaTecnica = idTipoOrdemProducaoFichaTecnica;
		changeSupport.firePropertyChange("idTipoOrdemProducaoFichaTecnica", oldValue, idTipoOrdemProducaoFichaTecnica);
	}

	public TipoOrdemProducao getTipoOrdemProducao() {
		return tipoOrdemProducao;
	}

	public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
		Object oldValue = this.tipoOrdemProducao;
		this.tipoOrdemProducao = tipoOrdemProducao;
		changeSupport.firePropertyChange("tipoOrdemProducao", oldValue, tipoOrdemProducao);
	}

	public FtEspessuraItem getFtEspessuraItem() {
		return ftEspessuraItem;
	}

	public void setFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
		Object oldValue = this.ftEspessuraItem;
		this.ftEspessuraItem = ftEspessuraItem;
		changeSupport.firePropertyChange("ftEspessuraItem", oldValue, ftEspessuraItem);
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

	public GrupoProduto getGrupoProduto() {
		return grupoProduto;
	}

	/**
	 * The event name matches the bean property name, so a listener can filter on it.
	 */
	public void setGrupoProduto(GrupoProduto grupoProduto) {
		Object oldValue = this.grupoProduto;
		this.grupoProduto = grupoProduto;
		changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);
	}	
}
