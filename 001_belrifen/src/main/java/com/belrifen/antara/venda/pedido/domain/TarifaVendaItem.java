/*
 * One priced line of a tariff version: it links back to a TarifaVendaVersao and carries a Produto,
 * several DetalheCaracteristica attributes, a Pais, a price, ordering numbers and audit stamps.
 * Each setter keeps the old value, stores the new one and fires a property-change event named
 * after the field through one PropertyChangeSupport, so bound listeners see every edit. Equality
 * and hashing use only idTarifaVendaItem, so an unsaved item equals only itself.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TarifaVendaItem implements Serializable {

	private Integer idTarifaVendaItem;
	private TarifaVendaVersao tarifaVendaVersao;
	private Produto produto;
	
	private DetalheCaracteristica grupoArtigo;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica classe;
	private DetalheCaracteristica tamanho;
	private DetalheCaracteristica tipoAcabado;
	private DetalheCaracteristica cor;
	private Pais pais;
	private DetalheCaracteristica animalBase;	
	private Double vlPreco;
	private Integer nrSequencia;
	private Integer nrOrdem;
	private String txDescricao;
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * Each instance has its own support object, so listeners must register per item through the
	 * two methods below.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.addPropertyChangeListener(l);
	}
		
	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	/**
	 * Each characteristic setter fires with the stored field as the new value, which is the same
	 * reference as the argument just assigned.
	 */
	public Pais getPais() {
		return pais;
	}
	public void setPais(Pais pais) {
		Pais oldValue = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", oldValue, this.pais);
	}
	public DetalheCaracteristica getClasse() {
		return classe;
	}
	public void setClasse(DetalheCaracteristica classe) {
		DetalheCaracteristica oldValue = this.classe;
		this.classe = classe;
		changeSupport.firePropertyChange("classe", oldValue, this.classe);
	}
	public DetalheCaracteristica getGrupoArtigo() {
		return grupoArtigo;
	}
	/**
	 * The parameter is named GrupoArtigo, and it is what gets stored in grupoArtigo and reported
	 * in the event.
	 */
	public void setGrupoArtigo(DetalheCaracteristica GrupoArtigo) {
		DetalheCaracteristica oldValue = this.grupoArtigo;
		this.grupoArtigo = GrupoArtigo;
		changeSupport.firePropertyChange("grupoArtigo", oldValue, this.grupoArtigo);
	}
	public DetalheCaracteristica getCor() {
		return cor;
	}
	public void setCor(DetalheCaracteristica cor) {
		DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, this.cor);
	}
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}
	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, this.artigo);
	}
	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}
	public void setAnimalBase(DetalheCaracteristica animalBase) {
		DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, this.animalBase);
	}
	public DetalheCaracteristica getTipoAcabado() {
		return tipoAcabado;
	}
	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		DetalheCaracteristica oldValue = this.tipoAcabado;
		this.tipoAcabado = tipoAcabado;
		changeSupport.firePropertyChange("tipoAcabado", oldValue, this.tipoAcabado);
	}
	public DetalheCaracteristica getTamanho() {
		return tamanho;
	}
	/**
	 * As with grupoArtigo, the capitalised parameter Tamanho is what gets stored in the tamanho
	 * field.
	 */
	public void setTamanho(DetalheCaracteristica Tamanho) {
		DetalheCaracteristica oldValue = this.tamanho;
		this.tamanho = Tamanho;
		changeSupport.firePropertyChange("tamanho", oldValue, this.tamanho);
	}	
	/**
	 * Null until setVlPreco is first called; after that it is never null, because the setter turns
	 * null into 0.
	 */
	public Double getVlPreco() {
		return this.vlPreco;
	}

	/**
	 * Example: with a price of 12.5, calling setVlPreco(null) stores 0 and fires "vlPreco" from
	 * 12.5 to 0. A second null call fires nothing, because old and new are both 0.
	 */
	public void setVlPreco(Double vlPreco) {
		vlPreco = vlPreco == null?new Double(0):vlPreco;
		Double oldValue = this.vlPreco;
		this.vlPreco = vlPreco;
		changeSupport.firePropertyChange("vlPreco", oldValue, this.vlPreco);
	}

	public String getTxDescricao() {
		return this.txDescricao;
	}

	public void setTxDescricao(String txDescricao) {
		String oldValue = this.txDescricao;
		this.txDescricao = txDescricao;
		changeSupport.firePropertyChange("txDescricao", oldValue, txDescricao);
	}

	
	public Integer getNrSequencia() {
		return this.nrSequencia;
	}

	/**
	 * nrSequencia and nrOrdem are stored and reported separately; neither setter checks range,
	 * uniqueness or null.
	 */
	public void setNrSequencia(Integer nrSequencia) {
		Integer oldValue = this.nrSequencia;
		this.nrSequencia = nrSequencia;
		changeSupport.firePropertyChange("nrSequencia", oldValue, nrSequencia);
	}

	public Integer getNrOrdem() {
		return nrOrdem;
	}

	public void setNrOrdem(Integer nrOrdem) {
		Integer oldValue = this.nrOrdem;
		this.nrOrdem = nrOrdem;
		changeSupport.firePropertyChange("nrOrdem", oldValue, nrOrdem);
	}

	public TarifaVendaVersao getTarifaVendaVersao() {
		return tarifaVendaVersao;
	}

	/**
	 * This back-reference is set on its own; nothing here adds the item to the version's
	 * collection.
	 */
	public void setTarifaVendaVersao(TarifaVendaVersao tarifaVendaVersao) {
		TarifaVendaVersao oldValue = this.tarifaVendaVersao;
		this.tarifaVendaVersao = tarifaVendaVersao;
		changeSupport.firePropertyChange("tarifaVendaVersao", oldValue, tarifaVendaVersao);
	}
		
	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	public Integer getIdTarifaVendaItem() {
		return idTarifaVendaItem;
	}

	public void setIdTarifaVendaItem(Integer idTarifaVendaItem) {
		Integer oldValue = this.idTarifaVendaItem;
		this.idTarifaVendaItem = idTarifaVendaItem;
		changeSupport.firePropertyChange("idTarifaVendaItem", oldValue, idTarifaVendaItem);
	}

	/**
	 * Built from the class name and idTarifaVendaItem, the same field that equals compares, so
	 * equal items hash alike.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idTarifaVendaItem);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}else if (o == null) {
			return false;
		}else if ( !(o instanceof TarifaVendaItem)) {
			return false;
		}else{
			TarifaVendaItem castedObj = (TarifaVendaItem) o;
			// Two distinct items compare unequal while either id is null, even when all their
			// other fields match.
			if (this.idTarifaVendaItem == null || castedObj.getIdTarifaVendaItem() == null) 
				return false;
			else return this.idTarifaVendaItem.equals(castedObj.getIdTarifaVendaItem());
		}
	}

	/**
	 * Holds only the stamps, id, sequence, order, price and description; the product,
	 * characteristics, country and version are left out.
	 */
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TarifaVendaItem:");
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" idTarifaVendaItem: ");
		buffer.append(idTarifaVendaItem);
		buffer.append(" nrSequencia: ");
		buffer.append(nrSequencia);
		buffer.append(" nrOrdem: ");
		buffer.append(nrOrdem);		
		buffer.append(" vlPreco: ");
		buffer.append(vlPreco);
		buffer.append(" txDescricao: ");
		buffer.append(txDescricao);
		buffer.append("]");
		return buffer.toString();
	}
	public Produto getProduto() {
		return produto;
	}
	/**
	 * Fires "produto" with the argument as the new value; a repeated set with an equal product
	 * fires nothing.
	 */
	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}
}
