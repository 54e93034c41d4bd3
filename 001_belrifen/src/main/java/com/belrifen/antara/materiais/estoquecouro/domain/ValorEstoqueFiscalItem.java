/*
 * A row of a ValorEstoqueFiscal holding one Produto at one LocalizacaoEstoque, with four
 * DetalheCaracteristica attributes, principal and managerial quantities, vlPrecoMedio,
 * vlPrecoLiquido, vlTotal and an audit stamp. As in the header, each setter fires a
 * PropertyChangeEvent named after its field through a per-instance changeSupport. equals and
 * hashCode use only idValorEstoqueFiscalItem. equalsLocalProduto gives a second match on location
 * and product that ignores the id. The valorEstoqueFiscal back-reference is set by
 * ValorEstoqueFiscal.addValorEstoqueFiscalItem when the row is added there.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ValorEstoqueFiscalItem implements Serializable {

	private Integer idValorEstoqueFiscalItem;
	/**
	 * Back-reference to the owning header. addValorEstoqueFiscalItem on the header sets it,
	 * whereas the header's setValoresEstoquesFiscaisItens leaves it as it was.
	 */
	private ValorEstoqueFiscal valorEstoqueFiscal;
	private Produto produto;
	private LocalizacaoEstoque localizacaoEstoque;
	/**
	 * estadoPele, animalBase, moduloClasse and artigo all share the DetalheCaracteristica type, so
	 * they are told apart only by the field that holds them.
	 */
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica moduloClasse;
	private DetalheCaracteristica artigo;
	/**
	 * These boxed Doubles have no defaults and stay null until set. Nothing here turns null into
	 * zero or derives vlTotal from quantity and price.
	 */
	private Double qtPrincipal;
	private Double qtGerencial;
	private Double vlPrecoMedio;
	private Double vlTotal;
	private Double vlPrecoLiquido;
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Uses this row as the event source and is shared by every setter below.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public ValorEstoqueFiscalItem() {
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}

	public Integer getIdValorEstoqueFiscalItem() {
		return idValorEstoqueFiscalItem;
	}

	public void setIdValorEstoqueFiscalItem(Integer idValorEstoqueFiscalItem) {
		Integer oldValue = this.idValorEstoqueFiscalItem;
		this.idValorEstoqueFiscalItem = idValorEstoqueFiscalItem;
		changeSupport.firePropertyChange("idValorEstoqueFiscalItem", oldValue, idValorEstoqueFiscalItem);
	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public DetalheCaracteristica getModuloClasse() {
		return moduloClasse;
	}

	public void setModuloClasse(DetalheCaracteristica moduloClasse) {
		DetalheCaracteristica oldValue = this.moduloClasse;
		this.moduloClasse = moduloClasse;
		changeSupport.firePropertyChange("moduloClasse", oldValue, moduloClasse);
	}

	public ValorEstoqueFiscal getValorEstoqueFiscal() {
		return valorEstoqueFiscal;
	}

	/**
	 * The event carries the old and new headers. Because ValorEstoqueFiscal.equals compares ids,
	 * replacing one unsaved header with another still fires, while swapping two distinct headers
	 * with the same id fires nothing.
	 */
	public void setValorEstoqueFiscal(ValorEstoqueFiscal valorEstoqueFiscal) {
		ValorEstoqueFiscal oldValue = this.valorEstoqueFiscal;
		this.valorEstoqueFiscal = valorEstoqueFiscal;
		changeSupport.firePropertyChange("valorEstoqueFiscal", oldValue, valorEstoqueFiscal);
	}

	public Double getVlPrecoMedio() {
		return vlPrecoMedio;
	}

	public void setVlPrecoMedio(Double vlPrecoMedio) {
		Double oldValue = this.vlPrecoMedio;
		this.vlPrecoMedio = vlPrecoMedio;
		changeSupport.firePropertyChange("vlPrecoMedio", oldValue, vlPrecoMedio);
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		Double oldValue = this.vlTotal;
		this.vlTotal = vlTotal;
		changeSupport.firePropertyChange("vlTotal", oldValue, vlTotal);
	}

	public Double getVlPrecoLiquido() {
		return vlPrecoLiquido;
	}

	public void setVlPrecoLiquido(Double vlPrecoLiquido) {
		Double oldValue = this.vlPrecoLiquido;
		this.vlPrecoLiquido = vlPrecoLiquido;
		changeSupport.firePropertyChange("vlPrecoLiquido", oldValue, vlPrecoLiquido);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

	/**
	 * Identity rests on the id alone. Two rows with null ids are never equal unless they are the
	 * same object, so unsaved rows behave as distinct in lists and sets.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ValorEstoqueFiscalItem))
			return false;
		ValorEstoqueFiscalItem castedObj = ((ValorEstoqueFiscalItem) obj);
		if ((idValorEstoqueFiscalItem == null) || (castedObj.getIdValorEstoqueFiscalItem() == null))
			return false;
		else
			return idValorEstoqueFiscalItem.equals(castedObj.getIdValorEstoqueFiscalItem());
	}

	/**
	 * Prints the id, quantities, vlPrecoMedio, vlTotal and stamps; produto, location,
	 * characteristics, vlPrecoLiquido and the header are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append(ValorEstoqueFiscalItem.class.getSimpleName());
		buffer.append(":");
		buffer.append(" idValorEstoqueFiscalItem: ");
		buffer.append(this.idValorEstoqueFiscalItem);
		buffer.append(" qtPrincipal: ");
		buffer.append(this.qtPrincipal);
		buffer.append(" qtGerencial: ");
		buffer.append(this.qtGerencial);
		buffer.append(" vlPrecoMedio: ");
		buffer.append(this.vlPrecoMedio);
		buffer.append(" vlTotal: ");
		buffer.append(this.vlTotal);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Uses only the class name and id, matching equals.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idValorEstoqueFiscalItem);
	}

	public void setQtGerencial(Double qtGerencial) {
		Double oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Double oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	/**
	 * Separate from equals: it matches rows that share the same LocalizacaoEstoque and the same
	 * Produto, whatever their ids, quantities or characteristics. It returns false if either row
	 * lacks a location or a product, unless both references are the same object. For example, an
	 * unsaved row and a stored row for the same product and location are unequal under equals but
	 * match here.
	 */
	public boolean equalsLocalProduto(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ValorEstoqueFiscalItem))
			return false;
		ValorEstoqueFiscalItem castedObj = ((ValorEstoqueFiscalItem) obj);
		if ((localizacaoEstoque == null) || (castedObj.getLocalizacaoEstoque() == null) || (produto == null) || (castedObj.getProduto() == null))
			return false;
		else
			return localizacaoEstoque.equals(castedObj.getLocalizacaoEstoque()) && produto.equals(castedObj.getProduto());
	}

}
