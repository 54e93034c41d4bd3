/*
 * Holds an ArtigoApara record as a mutable JavaBean that links a ParametroQuebraPeso, a TipoApara,
 * a DetalheCaracteristica kept as the article and a Produto, along with an id and the stamp user
 * and date. Each setter saves the previous value, assigns the new one, then fires a property
 * change named after the field through the single changeSupport instance, so bound listeners see
 * every edit. No equals or hashCode is declared, so two instances are equal only when they are the
 * same object.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.TipoApara;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ArtigoApara implements Serializable {
	
	private Integer idArtigoApara;	
	private Date dataStamp;
	private String usuarioStamp;
	
	private ParametroQuebraPeso parametroQuebraPeso;
	private TipoApara tipoApara;
	private DetalheCaracteristica artigo;
	
	private Produto produto;
	
	
	/**
	 * Listeners registered here receive the events fired by every setter below.
	 * PropertyChangeSupport skips the event when the old and new values are equal and non-null, so
	 * setting the same id twice notifies only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	public void setTipoApara(TipoApara tipoApara) {
		TipoApara oldValue = this.tipoApara;
		this.tipoApara = tipoApara;
		changeSupport.firePropertyChange("tipoApara", oldValue, tipoApara);
	}
	
	
	public TipoApara getTipoApara() {
		return tipoApara;
	}
	
	
	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}
	
	
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}
	
	
	public void setParametroQuebraPeso(ParametroQuebraPeso parametroQuebraPeso) {
		ParametroQuebraPeso oldValue = this.parametroQuebraPeso;
		this.parametroQuebraPeso = parametroQuebraPeso;
		// The new value passed here is read back from the field after the assignment, so it is the
		// same reference as the parameter.
		changeSupport.firePropertyChange("parametroQuebraPeso", oldValue, this.parametroQuebraPeso);
	}
	
	
	public ParametroQuebraPeso getParametroQuebraPeso() {
		return parametroQuebraPeso;
	}
	
	
	public void setIdArtigoApara(Integer idArtigoApara) {
		Integer oldValue = this.idArtigoApara;
		this.idArtigoApara = idArtigoApara;
		changeSupport.firePropertyChange("idArtigoApara", oldValue,idArtigoApara);
	}
	
	
	public Integer getIdArtigoApara() {
		return idArtigoApara;
	}
	
	
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	
	public Date getDataStamp() {
		return dataStamp;
	}
	
	
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	
	@Override
	public String toString() {
		// Falls back to an empty string when no article is set, so a missing article never reaches
		// getNmDetalheCaracteristica.
		return artigo != null ? artigo.getNmDetalheCaracteristica() : "";
	}


	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}


	public Produto getProduto() {
		return produto;
	}

	

}
