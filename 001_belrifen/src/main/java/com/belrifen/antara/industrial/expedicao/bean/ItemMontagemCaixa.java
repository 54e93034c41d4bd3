/*
 * Represents one item of a MontagemCaixa, tying it to an OperacaoEstoque, an origin
 * LocalizacaoEstoque, a RoteiroItemPedido and a Volume, with two quantities, a user and date stamp
 * and a text list of product codes. Every setter fires a PropertyChangeEvent named after its
 * field, while addCdProduto edits the code list without firing. Listeners can be registered for
 * all properties or, through the String overloads, for one named property. Identity rests on
 * idItemMontagemCaixa alone: items are equal only when both carry the same non-null id.
 */
package com.belrifen.antara.industrial.expedicao.bean;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class ItemMontagemCaixa implements Serializable {
	
	private Long idItemMontagemCaixa;
	private MontagemCaixa montagemCaixa;
	private OperacaoEstoque operacaoEstoque;
	private LocalizacaoEstoque localizacaoEstoqueOrigem;
	private RoteiroItemPedido roteiroItemPedido;
	private Volume volume;
	private Double quantidadePrincipal;
	private Double quantidadeGerencial;
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * Product codes separated by a comma and a space, such as "A, B", built up by addCdProduto or
	 * replaced whole by setCdsProdutos.
	 */
	private String cdsProdutos;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	/**
	 * Registers for a single property, e.g. "volume", so the listener is not called for events
	 * fired by the other setters.
	 */
	public void addPropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(p, l);
	}

	public void removePropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(p, l);
	}
	
	public Long getIdItemMontagemCaixa() {
		return idItemMontagemCaixa;
	}
	
	public void setIdItemMontagemCaixa(Long idItemMontagemCaixa) {
		Object oldValue = this.idItemMontagemCaixa;
		this.idItemMontagemCaixa = idItemMontagemCaixa;
		changeSupport.firePropertyChange("idItemMontagemCaixa", oldValue, idItemMontagemCaixa);
	}

	public MontagemCaixa getMontagemCaixa() {
		return montagemCaixa;
	}

	public void setMontagemCaixa(MontagemCaixa montagemCaixa) {
		Object oldValue = this.montagemCaixa;
		this.montagemCaixa = montagemCaixa;
		changeSupport.firePropertyChange("montagemCaixa", oldValue, montagemCaixa);
	}
	
	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		Object oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
	}

	public RoteiroItemPedido getRoteiroItemPedido() {
		return roteiroItemPedido;
	}
	
	public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
		Object oldValue = this.roteiroItemPedido;
		this.roteiroItemPedido = roteiroItemPedido;
		changeSupport.firePropertyChange("roteiroItemPedido", oldValue, roteiroItemPedido);
	}
	
	public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
		return localizacaoEstoqueOrigem;
	}

	public void setLocalizacaoEstoqueOrigem(LocalizacaoEstoque localizacaoEstoqueOrigem) {
		Object oldValue = this.localizacaoEstoqueOrigem;
		this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
		changeSupport.firePropertyChange("localizacaoEstoqueOrigem", oldValue, localizacaoEstoqueOrigem);
	}
	
	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
	}
	
	public Double getQuantidadePrincipal() {
		return quantidadePrincipal;
	}
	
	public void setQuantidadePrincipal(Double quantidadePrincipal) {
		Object oldValue = this.quantidadePrincipal;
		this.quantidadePrincipal = quantidadePrincipal;
		changeSupport.firePropertyChange("quantidadePrincipal", oldValue, quantidadePrincipal);
	}

	public Double getQuantidadeGerencial() {
		return quantidadeGerencial;
	}
	
	public void setQuantidadeGerencial(Double quantidadeGerencial) {
		Object oldValue = this.quantidadeGerencial;
		this.quantidadeGerencial = quantidadeGerencial;
		changeSupport.firePropertyChange("quantidadeGerencial", oldValue, quantidadeGerencial);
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
	
	public String getCdsProdutos() {
		return cdsProdutos;
	}
	
	public void setCdsProdutos(String cdsProdutos) {
		Object oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}
	
	/**
	 * Adds a code to cdsProdutos unless it is already there. Starting from null, adding "A" gives
	 * "A" and adding "B" gives "A, B". Adding "B" again splits the list into "A" and " B", trims "
	 * B" to "B", finds the match and leaves the list as it is. The field is written directly, so
	 * no property change event fires.
	 */
	public void addCdProduto(String cdProduto) {
		// isEmpty treats null and an empty string alike, so the first code replaces either one
		// without a leading separator.
		if (StringUtils.isEmpty(cdsProdutos)) {
			cdsProdutos = cdProduto;
		} else {
			// appends only codes not yet in the comma separated list
			if (!Arrays.asList(cdsProdutos.split(",")).stream().anyMatch(codigo -> codigo.trim().equals(cdProduto))) {
				cdsProdutos += ", ".concat(cdProduto);
			} 
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (o == null)
			return false;

		// instanceof, unlike a class comparison, lets a subclass instance equal an
		// ItemMontagemCaixa with the same id.
		if (!(o instanceof ItemMontagemCaixa)) {
			return false;
		}

		final ItemMontagemCaixa castedObj = (ItemMontagemCaixa) o;

		// If either side has no id the items are unequal, so two items that were never given an id
		// differ unless they are the same reference.
		if (this.getIdItemMontagemCaixa() == null || castedObj.getIdItemMontagemCaixa() == null)
			return false;
		return this.getIdItemMontagemCaixa().equals(castedObj.getIdItemMontagemCaixa());
	}

	/**
	 * Combines the runtime class name with the id and leaves every other field out of the hash.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idItemMontagemCaixa);
	}

	/**
	 * Lists only the id, both quantities and the stamps; the referenced objects and the product
	 * codes are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("[ItemMontagemCaixa: ");
		buffer.append(" idItemMontagemCaixa: ");
		buffer.append(idItemMontagemCaixa);
		buffer.append(" quantidadePrincipal: ");
		buffer.append(quantidadePrincipal);
		buffer.append(" quantidadeGerencial: ");
		buffer.append(quantidadeGerencial);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");

		return buffer.toString();
	}

}
