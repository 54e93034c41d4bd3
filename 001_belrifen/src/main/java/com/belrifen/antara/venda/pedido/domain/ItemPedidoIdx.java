/*
 * Records an order item's prices under an indexing parameter: a unit value, an operation unit
 * value and an economic index value, plus audit stamps. Every setter, including the id's, fires a
 * property change through the shared changeSupport. The class is audited by Hibernate Envers, but
 * the relation to ParametroIndexador is marked NOT_AUDITED on its getter, so revisions keep the
 * reference without requiring that entity to be audited. getMoeda walks from the indexer to its
 * economic index to the currency name. Equality and hash rest solely on the id.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.hibernate.envers.Audited;
import org.hibernate.envers.RelationTargetAuditMode;

@Audited
public class ItemPedidoIdx implements Serializable {

  private Integer idItemPedidoIdx;
  private ItemPedido itemPedido;
  
  /**
   *  Indice e moeda de indexação vinculada 
   */
  private ParametroIndexador parametroIndexador;
  /**
   * These three values are boxed Doubles and may be null until set; nothing here derives one from
   * another.
   */
  private Double vlUnitario;
  private Double vlUnitarioOp;
  private Double vlIndEconomico;
  private Date dataStamp;
  private String usuarioStamp;
  /**
   * No event is sent when the old and new values are equal and both non-null; for example, calling
   * setVlUnitario(10.0) twice notifies listeners once.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  public Integer getIdItemPedidoIdx() {
    return idItemPedidoIdx;
  }

  /**
   * Unlike the other commission bean, assigning the id here notifies listeners too.
   */
  public void setIdItemPedidoIdx(Integer idItemPedidoIdx) {
    Integer oldValue = this.idItemPedidoIdx;
    this.idItemPedidoIdx = idItemPedidoIdx;
    changeSupport.firePropertyChange("idItemPedidoIdx", oldValue, idItemPedidoIdx);
  }
  
  /**
   * Envers reads this annotation from the getter: it audits the link itself, not the
   * ParametroIndexador it points to.
   */
  @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
  public ParametroIndexador getParametroIndexador() {
    return parametroIndexador;
  }
  
  public void setParametroIndexador(ParametroIndexador parametroIndexador) {
    ParametroIndexador oldValue = this.parametroIndexador;
    this.parametroIndexador = parametroIndexador;
    changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
  }

  public ItemPedido getItemPedido() {
    return itemPedido;
  }

  public void setItemPedido(ItemPedido itemPedido) {
    ItemPedido oldValue = this.itemPedido;
    this.itemPedido = itemPedido;
    changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
  }

  public Double getVlUnitario() {
    return vlUnitario;
  }

  public void setVlUnitario(Double vlUnitario) {
    Double oldValue = this.vlUnitario;
    this.vlUnitario = vlUnitario;
    changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
  }
  
  public Double getVlUnitarioOp() {
    return vlUnitarioOp;
  }
  
  public void setVlUnitarioOp(Double vlUnitarioOp) {
    Double oldValue = this.vlUnitarioOp;
    this.vlUnitarioOp = vlUnitarioOp;
    changeSupport.firePropertyChange("vlUnitarioOp", oldValue, vlUnitarioOp);
  }

  public Double getVlIndEconomico() {
    return vlIndEconomico;
  }

  public void setVlIndEconomico(Double vlIndEconomico) {
    Double oldValue = this.vlIndEconomico;
    this.vlIndEconomico = vlIndEconomico;
    changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
  }

  public String getUsuarioStamp() {
    return usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp) {
    String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

  public Date getDataStamp() {
    return dataStamp;
  }

  public void setDataStamp(Date dataStamp) {
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }
  
  /**
   * The chain is followed with no null checks, so a missing indexer, economic index or currency
   * throws NullPointerException; call it only after parametroIndexador is fully loaded.
   */
  public String getMoeda() {
    return getParametroIndexador()
            .getIndiceEconomico()
              .getMoeda()
                .getNmMoeda();
  }

  @Override
  public int hashCode() {
    // The hash follows the id, so set the id before storing the instance in a hash-based
    // collection.
    return BeanUtils.calculateHashcode(getClass().getName(), this.idItemPedidoIdx);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (!(o instanceof ItemPedidoIdx)) {
      return false;
    }
    ItemPedidoIdx castedObj = (ItemPedidoIdx) o;

    // This is true only when both ids are non-null and equal; instances that are not yet saved
    // match only themselves, through the reference check.
    if (this.idItemPedidoIdx != null && castedObj.getIdItemPedidoIdx() != null) {
      return this.idItemPedidoIdx.equals(castedObj.getIdItemPedidoIdx());
    }
    return false;
  }

  @Override
  public String toString() {
    // itemPedido, parametroIndexador and vlUnitarioOp are not included in the text.
    StringBuffer buffer = new StringBuffer();
    buffer.append("[ItemPedidoIdx:");
    buffer.append(" idItemPedidoIdx: ");
    buffer.append(this.idItemPedidoIdx);
    buffer.append(" vlUnitario: ");
    buffer.append(this.vlUnitario);
    buffer.append(" vlIndEconomico: ");
    buffer.append(this.vlIndEconomico);
    buffer.append(" usuarioStamp: ");
    buffer.append(this.usuarioStamp);
    buffer.append(" dataStamp: ");
    buffer.append(this.dataStamp);
    buffer.append("]");
    return buffer.toString();
  }

}
