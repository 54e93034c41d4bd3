/*
 * Holds one item of a stock transfer as a serializable bean: the parent transfer, the stock
 * operation, the product type and calculation type enums, the origin and destination locations,
 * and user and date stamps. Each setter first saves the current value, then stores the new one,
 * then fires an event through the shared PropertyChangeSupport with the property name and the old
 * and new values. Only listeners registered before a setter runs are told about that change.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.enums.TipoCalculoTransferenciaEstoque;
import com.belrifen.antara.enums.TipoProdutoTransferencia;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TransferenciaEstoqueItem implements Serializable
{
  private Integer idTransferenciaEstoqueItem;
  private OperacaoEstoque operacaoEstoque;
  private TipoProdutoTransferencia tipoProdutoTransferencia;
  private TipoCalculoTransferenciaEstoque tipoCalculoTransferenciaEstoque;
  /**
   * Back reference to the transfer that owns this item.
   */
  private TransferenciaEstoque transferenciaEstoque;
  /**
   * The destination location. It is stored separately from the origin, so the two can be set in
   * any order and each fires its own event.
   */
  private LocalizacaoEstoque localizacaoDestino;
  private LocalizacaoEstoque localizacaoOrigem;
  /**
   * Stamp fields for the user and the moment of the last change. They are plain properties that no
   * code here fills in.
   */
  private String usuarioStamp;
  private Date dataStamp;

  /**
   * The event source is this item, so listeners can tell which item changed. All setters share
   * this one support object.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

  /**
   * PropertyChangeSupport keeps duplicates, so a listener added twice is called twice for each
   * change.
   */
  public void addPropertyChangeListener( PropertyChangeListener listener )
  {
    this.changeSupport.addPropertyChangeListener( listener );
  }

  /**
   * Removes only one registration of the listener. A listener added twice stays registered once.
   */
  public void removePropertyChangeListener( PropertyChangeListener listener )
  {
    this.changeSupport.removePropertyChangeListener( listener );
  }

  public Integer getIdTransferenciaEstoqueItem()
  {
    return this.idTransferenciaEstoqueItem;
  }

  public void setIdTransferenciaEstoqueItem( Integer idTransferenciaEstoqueItem )
  {
    // The old value is read before the assignment so the event can carry it. PropertyChangeSupport
    // sends no event when the old and new values are equal and non-null. Setting id 5 over 5
    // notifies nobody, while null over null still fires.
    Object oldValue = this.idTransferenciaEstoqueItem;
    this.idTransferenciaEstoqueItem = idTransferenciaEstoqueItem;
    // Listeners that filter by name must use this exact string, which matches the field name.
    this.changeSupport.firePropertyChange( "idTransferenciaEstoqueItem", oldValue, idTransferenciaEstoqueItem );
  }

  public OperacaoEstoque getOperacaoEstoque()
  {
    return this.operacaoEstoque;
  }

  public void setOperacaoEstoque( OperacaoEstoque operacaoEstoque )
  {
    Object oldValue = this.operacaoEstoque;
    this.operacaoEstoque = operacaoEstoque;
    this.changeSupport.firePropertyChange( "operacaoEstoque", oldValue, operacaoEstoque );
  }

  public TipoProdutoTransferencia getTipoProdutoTransferencia()
  {
    return this.tipoProdutoTransferencia;
  }

  public void setTipoProdutoTransferencia( TipoProdutoTransferencia tipoProdutoTransferencia )
  {
    Object oldValue = this.tipoProdutoTransferencia;
    this.tipoProdutoTransferencia = tipoProdutoTransferencia;
    this.changeSupport.firePropertyChange( "tipoProdutoTransferencia", oldValue, tipoProdutoTransferencia );
  }

  public TipoCalculoTransferenciaEstoque getTipoCalculoTransferenciaEstoque()
  {
    return this.tipoCalculoTransferenciaEstoque;
  }

  public void setTipoCalculoTransferenciaEstoque( TipoCalculoTransferenciaEstoque tipoCalculoTransferenciaEstoque )
  {
    Object oldValue = this.tipoCalculoTransferenciaEstoque;
    this.tipoCalculoTransferenciaEstoque = tipoCalculoTransferenciaEstoque;
    this.changeSupport.firePropertyChange( "tipoCalculoTransferenciaEstoque", oldValue, tipoCalculoTransferenciaEstoque );
  }

  public TransferenciaEstoque getTransferenciaEstoque()
  {
    return this.transferenciaEstoque;
  }

  public void setTransferenciaEstoque( TransferenciaEstoque transferenciaEstoque )
  {
    Object oldValue = this.transferenciaEstoque;
    this.transferenciaEstoque = transferenciaEstoque;
    this.changeSupport.firePropertyChange( "transferenciaEstoque", oldValue, transferenciaEstoque );
  }

  public String getUsuarioStamp()
  {
    return this.usuarioStamp;
  }

  public void setUsuarioStamp( String usuarioStamp )
  {
    Object oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    this.changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp );
  }

  public Date getDataStamp()
  {
    return this.dataStamp;
  }

  public void setDataStamp( Date dataStamp )
  {
    Object oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    this.changeSupport.firePropertyChange( "dataStamp", oldValue, dataStamp );
  }

  public LocalizacaoEstoque getLocalizacaoDestino()
  {
    return this.localizacaoDestino;
  }

  public void setLocalizacaoDestino( LocalizacaoEstoque localizacaoDestino )
  {
    Object oldValue = this.localizacaoDestino;
    this.localizacaoDestino = localizacaoDestino;
    this.changeSupport.firePropertyChange( "localizacaoDestino", oldValue, localizacaoDestino );
  }

  public LocalizacaoEstoque getLocalizacaoOrigem()
  {
    return this.localizacaoOrigem;
  }

  public void setLocalizacaoOrigem( LocalizacaoEstoque localizacaoOrigem )
  {
    Object oldValue = this.localizacaoOrigem;
    this.localizacaoOrigem = localizacaoOrigem;
    this.changeSupport.firePropertyChange( "localizacaoOrigem", oldValue, localizacaoOrigem );
  }

}
