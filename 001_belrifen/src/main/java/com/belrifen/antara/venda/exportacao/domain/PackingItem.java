/*
 * Holds one PackingItem of an export invoice as a mutable JavaBean. It has scalar count, area,
 * weight and text fields, references to an Invoice, ItemPedido, TipoPedido, UnidadeMedida and
 * ClassificacaoFiscal, and a list of PackingItemMedPacote links. Every setter first stores the new
 * value and then reports the old and new values through one shared PropertyChangeSupport, so a
 * listener sees the field already updated. Identity for equals and hashCode rests only on
 * idPackingItem, so an instance without an id equals only itself.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class PackingItem implements Serializable, CheckTableInterface{

  private String dmSelecionada;
  private Integer idPackingItem;
  private Integer sqPackingItem;

  private Invoice invoice;

  private UnidadeMedida unidadeMedida;

  private ItemPedido itemPedido;

  private TipoPedido tipoPedido;

  private ClassificacaoFiscal classificacaoFiscal;

  private Integer nrCaixa;
  private Double qtArea;
  private String txDescricao;
  private String txMarks;
  private Double qtPesoLiquido;
  private Double qtPesoBruto;
  private Double qtAreaCubicaCaixa;
  private Integer qtPeles;
  private String nrPedidoCliente;
  private String txOrdemProducao;
  private String txCor;
  private java.util.Date dataStamp;
  private java.lang.String usuarioStamp;

  /**
   * The getter hands out this same list object. Adding to or removing from it changes the bean
   * without firing any property change; only the setter's full replacement of the reference
   * notifies listeners.
   */
  private List<PackingItemMedPacote> packingItensMedPacotes;

  /**
   * Each instance gets its own support object, with this bean as the event source. The field is
   * not transient, so it is serialized with the bean, and PropertyChangeSupport keeps only those
   * listeners that are Serializable.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  /**
   * A listener added here receives an event from every setter in the class. Adding the same
   * listener twice makes it receive each event twice, and one remove call drops only one of those
   * registrations.
   */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  public Integer getIdPackingItem() {
    return idPackingItem;
  }

  /**
   * The old value is read before the overwrite so the event can carry both values.
   * PropertyChangeSupport skips the event when old and new are non-null and equal. For example,
   * setting 5 over 5 notifies nobody, while setting null over null still fires.
   */
  public void setIdPackingItem(Integer newValue) {
    Integer oldValue = this.idPackingItem;
    this.idPackingItem = newValue;
    // The literal must match the property name idPackingItem, or listeners registered for that
    // name miss the event. Changing the id also changes equals and hashCode, so it must not happen
    // while the instance sits in a hash-based set or map.
    changeSupport.firePropertyChange("idPackingItem", oldValue, newValue);
  }

  public Integer getSqPackingItem() {
    return sqPackingItem;
  }

  public void setSqPackingItem(Integer newValue) {
    Integer oldValue = this.sqPackingItem;
    this.sqPackingItem = newValue;
    changeSupport.firePropertyChange("sqPackingItem", oldValue, newValue);
  }

  public Invoice getInvoice() {
    return invoice;
  }

  /**
   * Only this reference changes. The Invoice object itself is not touched, so any link from the
   * Invoice back to this item must be kept in step by the caller.
   */
  public void setInvoice(Invoice newValue) {
    Invoice oldValue = this.invoice;
    this.invoice = newValue;
    changeSupport.firePropertyChange("invoice", oldValue, newValue);
  }

  public UnidadeMedida getUnidadeMedida() {
    return unidadeMedida;
  }

  public void setUnidadeMedida(UnidadeMedida newValue) {
    UnidadeMedida oldValue = this.unidadeMedida;
    this.unidadeMedida = newValue;
    changeSupport.firePropertyChange("unidadeMedida", oldValue, newValue);
  }

  public ItemPedido getItemPedido() {
    return itemPedido;
  }

  public void setItemPedido(ItemPedido newValue) {
    ItemPedido oldValue = this.itemPedido;
    this.itemPedido = newValue;
    changeSupport.firePropertyChange("itemPedido", oldValue, newValue);
  }

  public TipoPedido getTipoPedido() {
    return tipoPedido;
  }

  public void setTipoPedido(TipoPedido newValue) {
    TipoPedido oldValue = this.tipoPedido;
    this.tipoPedido = newValue;
    changeSupport.firePropertyChange("tipoPedido", oldValue, newValue);
  }

  public Integer getNrCaixa() {
    return nrCaixa;
  }

  public void setNrCaixa(Integer newValue) {
    Integer oldValue = this.nrCaixa;
    this.nrCaixa = newValue;
    changeSupport.firePropertyChange("nrCaixa", oldValue, newValue);
  }

  public Double getQtArea() {
    return qtArea;
  }

  public void setQtArea(Double newValue) {
    Double oldValue = this.qtArea;
    this.qtArea = newValue;
    changeSupport.firePropertyChange("qtArea", oldValue, newValue);
  }

  public String getTxDescricao() {
    return txDescricao;
  }

  public void setTxDescricao(String newValue) {
    String oldValue = this.txDescricao;
    this.txDescricao = newValue;
    changeSupport.firePropertyChange("txDescricao", oldValue, newValue);
  }

  public String getTxMarks() {
    return txMarks;
  }

  public void setTxMarks(String newValue) {
    String oldValue = this.txMarks;
    this.txMarks = newValue;
    changeSupport.firePropertyChange("txMarks", oldValue, newValue);
  }

  public Double getQtPesoLiquido() {
    return qtPesoLiquido;
  }

  public void setQtPesoLiquido(Double newValue) {
    Double oldValue = this.qtPesoLiquido;
    this.qtPesoLiquido = newValue;
    changeSupport.firePropertyChange("qtPesoLiquido", oldValue, newValue);
  }

  public Double getQtPesoBruto() {
    return qtPesoBruto;
  }

  /**
   * Double values are compared with equals, so writing 12.5 over an existing 12.5 fires nothing.
   */
  public void setQtPesoBruto(Double newValue) {
    Double oldValue = this.qtPesoBruto;
    this.qtPesoBruto = newValue;
    changeSupport.firePropertyChange("qtPesoBruto", oldValue, newValue);
  }

  public Double getQtAreaCubicaCaixa() {
    return qtAreaCubicaCaixa;
  }

  public void setQtAreaCubicaCaixa(Double newValue) {
    Double oldValue = this.qtAreaCubicaCaixa;
    this.qtAreaCubicaCaixa = newValue;
    changeSupport.firePropertyChange("qtAreaCubicaCaixa", oldValue, newValue);
  }

  public Integer getQtPeles() {
    return qtPeles;
  }

  public void setQtPeles(Integer newValue) {
    Integer oldValue = this.qtPeles;
    this.qtPeles = newValue;
    changeSupport.firePropertyChange("qtPeles", oldValue, newValue);
  }

  public java.util.Date getDataStamp() {
    return dataStamp;
  }

  public void setDataStamp(java.util.Date newValue) {
    java.util.Date oldValue = this.dataStamp;
    this.dataStamp = newValue;
    changeSupport.firePropertyChange("dataStamp", oldValue, newValue);
  }

  public java.lang.String getUsuarioStamp() {
    return usuarioStamp;
  }

  public void setUsuarioStamp(java.lang.String newValue) {
    java.lang.String oldValue = this.usuarioStamp;
    this.usuarioStamp = newValue;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, newValue);
  }

  public List<PackingItemMedPacote> getPackingItensMedPacotes() {
    return packingItensMedPacotes;
  }

  public void setPackingItensMedPacotes(List<PackingItemMedPacote> newValue) {
    List<PackingItemMedPacote> oldValue = this.packingItensMedPacotes;
    this.packingItensMedPacotes = newValue;
    // Old and new here are list references. Replacing a list with another list that holds equal
    // elements in the same order fires nothing, because List.equals compares elements rather than
    // identity.
    changeSupport.firePropertyChange("packingItensMedPacotes", oldValue, newValue);
  }

  public String getDmSelecionada() {
    return dmSelecionada;
  }

  public void setDmSelecionada(String newValue) {
    String oldValue = this.dmSelecionada;
    this.dmSelecionada = newValue;
    changeSupport.firePropertyChange("dmSelecionada", oldValue, newValue);
  }


  public ClassificacaoFiscal getClassificacaoFiscal() {
    return classificacaoFiscal;
  }

  public void setClassificacaoFiscal(ClassificacaoFiscal newValue) {
    ClassificacaoFiscal oldValue = this.classificacaoFiscal;
    this.classificacaoFiscal = newValue;
    changeSupport.firePropertyChange("classificacaoFiscal", oldValue, newValue);
  }

  public String getNrPedidoCliente() {
    return nrPedidoCliente;
  }

  public void setNrPedidoCliente(String newValue) {
    String oldValue = this.nrPedidoCliente;
    this.nrPedidoCliente = newValue;
    changeSupport.firePropertyChange("nrPedidoCliente", oldValue, newValue);
  }

  public String getTxOrdemProducao() {
    return txOrdemProducao;
  }

  public void setTxOrdemProducao(String newValue) {
    String oldValue = this.txOrdemProducao;
    this.txOrdemProducao = newValue;
    changeSupport.firePropertyChange("txOrdemProducao", oldValue, newValue);
  }

  public String getTxCor() {
    return txCor;
  }

  public void setTxCor(String newValue) {
    String oldValue = this.txCor;
    this.txCor = newValue;
    changeSupport.firePropertyChange("txCor", oldValue, newValue);
  }

  /**
   * The hash is built from the class name and idPackingItem only, the same single field that
   * equals uses. All instances with a null id therefore pass identical inputs.
   */
  public int hashCode() {
    return BeanUtils.calculateHashcode(this.getClass().getName(), idPackingItem);
  }

  /**
   * Two instances match only when both ids are non-null and equal, and no other field plays a
   * part. Two new items with null ids are different unless they are the same reference, so both
   * stay in a HashSet.
   */
  public boolean equals(Object o) {
    if(this == o) return true;
    if(o == null) return false;

    if(!(o instanceof PackingItem)){
        return false;
    }

    PackingItem castedObj = (PackingItem) o;

    if(idPackingItem == null || castedObj.getIdPackingItem() == null){
        return false;
    }else{
        return idPackingItem.equals(castedObj.getIdPackingItem());
    }
  }

  /**
   * Prints the id and most scalar fields. It leaves out sqPackingItem, qtAreaCubicaCaixa,
   * nrPedidoCliente, txOrdemProducao, txCor, dmSelecionada and every associated object, so
   * printing never walks into related objects.
   */
  public String toString(){
    StringBuffer buffer = new StringBuffer();
    buffer.append("[PackingItem:")
      .append(" idPackingItem: ").append(idPackingItem)
      .append(" nrCaixa: ").append(nrCaixa)
      .append(" qtArea: ").append(qtArea)
      .append(" txDescricao: ").append(txDescricao)
      .append(" txMarks: ").append(txMarks)
      .append(" qtPesoLiquido: ").append(qtPesoLiquido)
      .append(" qtPesoBruto: ").append(qtPesoBruto)
      .append(" qtPeles: ").append(qtPeles)
      .append(" dataStamp: ").append(dataStamp)
      .append(" usuarioStamp: ").append(usuarioStamp)
      .append("]");
    return buffer.toString();
  }

}
