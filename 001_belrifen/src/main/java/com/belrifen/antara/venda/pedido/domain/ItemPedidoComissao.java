/*
 * Holds a commission record for an ItemPedido and a representative Pessoa. It also carries a
 * RepresentanteComissao link, three enum settings, two percentages and the user and date stamp.
 * Each setter stores the argument and then fires a PropertyChangeEvent named after the field,
 * passing the field's fresh value as the new value. Listeners share one changeSupport and can
 * attach for every property or, through the String overloads, for a single property name. No
 * equals or hashCode is defined, so comparisons use object identity.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.TipoPagamentoComissao;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.enums.ValorComissaoEnum;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.RepresentanteComissao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * @deprecated use {@link ItemPedidoComissaoRepresentante}
 */
@Deprecated
public class ItemPedidoComissao implements Serializable {
	//--------------------------------------------------------------------------------------------------
	private PropertyChangeSupport changeSupport;
	/**
	 * No identity method reads this id, so two records with the same id are still different
	 * objects to equals and to hash-based collections.
	 */
	private Integer idItemPedidoComissao;
	
	/**
	 * Held separately from pessoaRepresentante. No setter copies, derives or checks one against
	 * the other, so a caller that fills both must keep them consistent itself.
	 */
	private RepresentanteComissao representanteComissao;
	
	private ItemPedido itemPedido;
	private Pessoa pessoaRepresentante;
	
	/**
	 * This and the other two enum fields start as null, and their setters accept null, firing an
	 * event for it like any other value.
	 */
	private TipoValorComissaoEnum dmTipoValorComissao;
	
	private ValorComissaoEnum dmValorComissao;
	
	/**
	 * Both percentage fields are plain Doubles with no range check in their setters, so any value,
	 * including null or a negative one, is stored and announced.
	 */
	private Double peComissao;
	private Double pePagamentoComissao;
	
	private TipoPagamentoComissao dmPagamentoComissao;
	private String usuarioStamp;
	private Date dataStamp;
	//--------------------------------------------------------------------------------------------------
	public ItemPedidoComissao() {
		super();
		// Must run before any other member is used, because every listener method and setter
		// dereferences changeSupport.
		changeSupport = new PropertyChangeSupport(this);
	}
	//--------------------------------------------------------------------------------------------------
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	/**
	 * Removes the listener only from the general list. A listener added under a property name
	 * through the String overload stays attached until removed with that same name.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	/**
	 * The listener receives only events whose property name matches exactly, for example
	 * "peComissao". It is detached only through the named remove with the same name.
	 */
	public void addPropertyChangeListener(String name,PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(name, l);
	}
	public void removePropertyChangeListener(String name,PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(name,l);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the itemPedido
	 */
	public ItemPedido getItemPedido() {
		return this.itemPedido;
	}
	/**
	 * @param itemPedido the itemPedido to set
	 */
	public void setItemPedido(ItemPedido itemPedido) {
		Object oldValue = this.itemPedido;
		this.itemPedido = itemPedido;
		// Passes this.itemPedido, which after the assignment is the same reference as the
		// argument. Replacing an ItemPedido with a distinct but equal one produces no event.
		changeSupport.firePropertyChange("itemPedido", oldValue, this.itemPedido);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the pessoaRepresentante
	 */
	public Pessoa getPessoaRepresentante() {
		return this.pessoaRepresentante;
	}
	/**
	 * @param pessoaRepresentante the pessoaRepresentante to set
	 */
	public void setPessoaRepresentante(Pessoa pessoaRepresentante) {
		Object oldValue = this.pessoaRepresentante;
		this.pessoaRepresentante = pessoaRepresentante;
		changeSupport.firePropertyChange("pessoaRepresentante", oldValue, this.pessoaRepresentante);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the peComissao
	 */
	public Double getPeComissao() {
		return this.peComissao;
	}
	/**
	 * @param peComissao the peComissao to set
	 */
	public void setPeComissao(Double peComissao) {
		Object oldValue = this.peComissao;
		this.peComissao = peComissao;
		// Setting 5.0 while 5.0 is held fires nothing because Double.equals holds, while setting
		// null over 5.0 fires with old 5.0 and new null.
		changeSupport.firePropertyChange("peComissao", oldValue, this.peComissao);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the pePagamentoComissao
	 */
	public Double getPePagamentoComissao() {
		return this.pePagamentoComissao;
	}
	/**
	 * @param pePagamentoComissao the pePagamentoComissao to set
	 */
	public void setPePagamentoComissao(Double pePagamentoComissao) {
		Object oldValue = this.pePagamentoComissao;
		this.pePagamentoComissao = pePagamentoComissao;
		changeSupport.firePropertyChange("pePagamentoComissao", oldValue, this.pePagamentoComissao);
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
		changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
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
		changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the dmPagamentoComissao
	 */
	public TipoPagamentoComissao getDmPagamentoComissao() {
		return this.dmPagamentoComissao;
	}
	/**
	 * @param dmPagamentoComissao the dmPagamentoComissao to set
	 */
	public void setDmPagamentoComissao(TipoPagamentoComissao dmPagamentoComissao) {
		Object oldValue = this.dmPagamentoComissao;
		this.dmPagamentoComissao = dmPagamentoComissao;
		// Enum constants compare by identity in equals, so assigning the constant already held
		// never reaches listeners.
		changeSupport.firePropertyChange("dmPagamentoComissao", oldValue, this.dmPagamentoComissao);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the dmValorComissao
	 */
	public ValorComissaoEnum getDmValorComissao() {
		return this.dmValorComissao;
	}
	/**
	 * @param dmValorComissao the dmValorComissao to set
	 */
	public void setDmValorComissao(ValorComissaoEnum dmValorComissao) {
		Object oldValue = this.dmValorComissao;
		this.dmValorComissao = dmValorComissao;
		changeSupport.firePropertyChange("dmValorComissao", oldValue, this.dmValorComissao);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the dmTipoValorComissao
	 */
	public TipoValorComissaoEnum getDmTipoValorComissao() {
		return this.dmTipoValorComissao;
	}
	/**
	 * @param dmTipoValorComissao the dmTipoValorComissao to set
	 */
	public void setDmTipoValorComissao(
			TipoValorComissaoEnum dmTipoValorComissao) {
		Object oldValue = this.dmTipoValorComissao;
		this.dmTipoValorComissao = dmTipoValorComissao;
		changeSupport.firePropertyChange("dmTipoValorComissao", oldValue, this.dmTipoValorComissao);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the idItemPedidoComissao
	 */
	public Integer getIdItemPedidoComissao() {
		return this.idItemPedidoComissao;
	}
	/**
	 * @param idItemPedidoComissao the idItemPedidoComissao to set
	 */
	public void setIdItemPedidoComissao(Integer idItemPedidoComissao) {
		Object oldValue = this.idItemPedidoComissao;
		this.idItemPedidoComissao = idItemPedidoComissao;
		changeSupport.firePropertyChange("idItemPedidoComissao", oldValue, this.idItemPedidoComissao);
	}
	//--------------------------------------------------------------------------------------------------
	/**
	 * @return the representanteComissao
	 */
	public RepresentanteComissao getRepresentanteComissao() {
		return this.representanteComissao;
	}
	/**
	 * @param representanteComissao the representanteComissao to set
	 */
	public void setRepresentanteComissao(
			RepresentanteComissao representanteComissao) {
		Object oldValue = this.representanteComissao;
		this.representanteComissao = representanteComissao;
		// Fires under "representanteComissao", which is the name a listener registered through the
		// String overload must use to receive it.
		changeSupport.firePropertyChange("representanteComissao", oldValue, this.representanteComissao);
	}
	//--------------------------------------------------------------------------------------------------
}
