/*
 * Holds one representative's commission entry for an order item as a JavaBean. Every setter except
 * those of the id and the two audit stamps stores the value and then notifies the listeners
 * registered on changeSupport. Setting the commission version also copies that version's
 * representative into the representante property, so listeners get two events in a row. The
 * commission item rows sit in a list that is created lazily on the first add. Identity rests only
 * on the id: two distinct instances are equal only when both carry non-null, matching ids.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.AutomaticoManual;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentante;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ItemPedidoComissaoRepresentante implements Serializable {

  private Integer idItemPedidoComissaoRepresentante;
  private ItemPedido itemPedido;
  private ComissaoRepresentanteVersao comissaoRepresentanteVersao;
  private Pessoa representante;
  private TipoValorComissaoEnum dmTipoValorComissao;
  private AutomaticoManual automaticoManual;
  private ModalidadePagamento modalidadePagamento;
  /**
   * Null until it is set or until addItemPedidoComissaoItem creates it, so readers of the getter
   * must handle null.
   */
  private List<ItemPedidoComissaoItem> itensPedidosComissoesItens;
  
  /**
   * Open slot typed by a marker interface that only requires Serializable, so any serializable
   * implementation can be attached.
   */
  private ItemPedidoComissaoRepresentanteExtension extension;

  /**
   * These audit stamps, like the id, are set without firing a property change, so listeners never
   * see them change.
   */
  private String    usuarioStamp;
  private Date      dataStamp;

  /**
   * Shared by every event-firing setter; per java.beans rules no event is sent when the old and
   * new values are equal and both non-null.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  
  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }
  
  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  public Integer getIdItemPedidoComissaoRepresentante() {
    return idItemPedidoComissaoRepresentante;
  }
  /**
   * Assigning the id fires no event, which differs from ItemPedidoIdx, where the id setter does
   * notify.
   */
  public void setIdItemPedidoComissaoRepresentante(Integer idItemPedidoComissaoRepresentante) {
    this.idItemPedidoComissaoRepresentante = idItemPedidoComissaoRepresentante;
  }
  public ItemPedido getItemPedido() {
    return itemPedido;
  }
  public void setItemPedido(ItemPedido itemPedido) {
    // The old value is read before the overwrite so the event can carry both the previous and the
    // new reference.
    Object oldValue = this.itemPedido;
    this.itemPedido = itemPedido;
    changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
  }
  public ComissaoRepresentanteVersao getComissaoRepresentanteVersao() {
    return comissaoRepresentanteVersao;
  }
  public void setComissaoRepresentanteVersao(ComissaoRepresentanteVersao comissaoRepresentanteVersao) {
    Object oldValue = this.comissaoRepresentanteVersao;
    this.comissaoRepresentanteVersao = comissaoRepresentanteVersao;
    changeSupport.firePropertyChange("comissaoRepresentanteVersao", oldValue, comissaoRepresentanteVersao);
    
    // The representative is synced only when both the version and its ComissaoRepresentante are
    // non-null; setting a null version leaves the earlier representante in place. Listeners get
    // the version event first, then the representante event.
    if (comissaoRepresentanteVersao != null && comissaoRepresentanteVersao.getComissaoRepresentante() != null) {
      ComissaoRepresentante comissaoRepresentante = comissaoRepresentanteVersao.getComissaoRepresentante();
      setRepresentante(comissaoRepresentante.getRepresentante());
    }
  }
  public Pessoa getRepresentante() {
    return representante;
  }
  public void setRepresentante(Pessoa representante) {
    Object oldValue = this.representante;
    this.representante = representante;
    changeSupport.firePropertyChange("representante", oldValue, representante);
  }
  public TipoValorComissaoEnum getDmTipoValorComissao() {
    return dmTipoValorComissao;
  }
  public void setDmTipoValorComissao(TipoValorComissaoEnum dmTipoValorComissao) {
    Object oldValue = this.dmTipoValorComissao;
    this.dmTipoValorComissao = dmTipoValorComissao;
    changeSupport.firePropertyChange("dmTipoValorComissao", oldValue, dmTipoValorComissao);
  }
  public AutomaticoManual getAutomaticoManual() {
    return automaticoManual;
  }
  public void setAutomaticoManual(AutomaticoManual automaticoManual) {
    Object oldValue = this.automaticoManual;
    this.automaticoManual = automaticoManual;
    changeSupport.firePropertyChange("automaticoManual", oldValue, automaticoManual);
  }
  public ModalidadePagamento getModalidadePagamento() {
    return modalidadePagamento;
  }
  public void setModalidadePagamento(ModalidadePagamento modalidadePagamento) {
    Object oldValue = this.modalidadePagamento;
    this.modalidadePagamento = modalidadePagamento;
    changeSupport.firePropertyChange("modalidadePagamento", oldValue, modalidadePagamento);
  }
  public List<ItemPedidoComissaoItem> getItensPedidosComissoesItens() {
    return itensPedidosComissoesItens;
  }
  /**
   * The list is replaced by reference; because the change check uses equals, swapping in a
   * different list with the same contents fires no event.
   */
  public void setItensPedidosComissoesItens(List<ItemPedidoComissaoItem> itensPedidosComissoesItens) {
    Object oldValue = this.itensPedidosComissoesItens;
    this.itensPedidosComissoesItens = itensPedidosComissoesItens;
    changeSupport.firePropertyChange("itensPedidosComissoesItens", oldValue, itensPedidosComissoesItens);
  }
  /**
   * Appends without firing a property change, so listeners bound to itensPedidosComissoesItens do
   * not see single additions. ArrayList accepts duplicates and null, and this method does not
   * filter them.
   */
  public void addItemPedidoComissaoItem(ItemPedidoComissaoItem itemPedidoComissaoItem) {
    if (itensPedidosComissoesItens == null) {
      itensPedidosComissoesItens = new ArrayList<ItemPedidoComissaoItem>();
    }
    itensPedidosComissoesItens.add(itemPedidoComissaoItem);
  }

  public ItemPedidoComissaoRepresentanteExtension getExtension() {
    return extension;
  }
  public void setExtension(ItemPedidoComissaoRepresentanteExtension extension) {
    Object oldValue = this.extension;
    this.extension = extension;
    changeSupport.firePropertyChange("extension", oldValue, extension);
  }
  
  public String getUsuarioStamp() {
    return usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp) {
    this.usuarioStamp = usuarioStamp;
  }

  public Date getDataStamp() {
    return dataStamp;
  }

  public void setDataStamp(Date dataStamp) {
    this.dataStamp = dataStamp;
  }

  @Override
  public int hashCode() {
    // The hash follows the id, so assign the id before putting the instance into a HashSet or
    // HashMap key; otherwise a later id change leaves it in the wrong bucket.
    return BeanUtils.calculateHashcode(getClass().getName(), getIdItemPedidoComissaoRepresentante());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (!(o instanceof ItemPedidoComissaoRepresentante)) {
      return false;
    }
    ItemPedidoComissaoRepresentante castedObj = (ItemPedidoComissaoRepresentante) o;

    // With ids 7 and 7 the result is true; if either id is null the result is false, so two
    // unsaved instances are never equal unless they are the same reference.
    if (getIdItemPedidoComissaoRepresentante() != null && castedObj.getIdItemPedidoComissaoRepresentante() != null) {
      return getIdItemPedidoComissaoRepresentante().equals(castedObj.getIdItemPedidoComissaoRepresentante());
    }
    return false;
  }

  @Override
  public String toString() {
    // The item list and the extension are left out, while itemPedido and the version are rendered
    // through their own toString.
    StringBuilder builder = new StringBuilder();
    builder.append("ItemPedidoComissaoRepresentante [idItemPedidoComissaoRepresentante=");
    builder.append(idItemPedidoComissaoRepresentante);
    builder.append(", itemPedido=");
    builder.append(itemPedido);
    builder.append(", comissaoRepresentanteVersao=");
    builder.append(comissaoRepresentanteVersao);
    builder.append(", representante=");
    builder.append(representante);
    builder.append(", dmTipoValorComissao=");
    builder.append(dmTipoValorComissao);
    builder.append(", automaticoManual=");
    builder.append(automaticoManual);
    builder.append(", modalidadePagamento=");
    builder.append(modalidadePagamento);
    builder.append(", usuarioStamp=");
    builder.append(usuarioStamp);
    builder.append(", dataStamp=");
    builder.append(dataStamp);
    builder.append("]");
    return builder.toString();
  }

}
