/*
 * Records one movement of a tax-credit installment (ParcelaCreditoImposto) for a fixed asset, with
 * its ApuracaoValoresCiap, an optional ItemImobilizado, the movement date and TipoMovimentoBem,
 * three tax amounts, audit stamps and a list of OutrosCreditosCiap. Every setter stores the value
 * and fires a change event through one PropertyChangeSupport, which listeners may join for all
 * properties or for a single named one. The item reference is transient and falls back to the item
 * reached through the installment, and the credits list is created on first read, so
 * getOutrosCreditosCiap never returns null.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.enums.TipoMovimentoBem;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * equals and hashCode are not overridden, so two instances are equal only when they are the same
 * object, whatever their ids.
 */
public class MovimentoParcelaItemImobilizado implements Serializable
{
  private Integer idMovimentoParcelaItemImobilizado;
  private ApuracaoValoresCiap apuracaoValoresCiap;
  /**
   * Java serialization skips transient fields, so after deserializing this is null and
   * getItemImobilizado supplies the item through parcelaCreditoImposto instead.
   */
  private transient ItemImobilizado itemImobilizado;
  private ParcelaCreditoImposto parcelaCreditoImposto;
  private LocalDate dtMovimento;
  private TipoMovimentoBem tipoMovimentoBem;
  private Double vlImpostoSubTributaria;
  private Double vlImpostoFrete;
  private Double vlImpostoDiferencial;
  private Date dataStamp;
  private String usuarioStamp;
  private List<OutrosCreditosCiap> outrosCreditosCiap;
  /**
   * Shared by every setter and every listener method below; the bean itself is the source of each
   * event.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener)
  {
    this.changeSupport.addPropertyChangeListener(propertyChangeListener);
  }

  public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener)
  {
    this.changeSupport.removePropertyChangeListener(propertyChangeListener);
  }

  /**
   * A listener added under a name hears only events with that property name, such as
   * "dtMovimento", and must be removed with the same name through the named remove overload.
   */
  public void addPropertyChangeListener(String propertyName, PropertyChangeListener propertyChangeListener)
  {
    this.changeSupport.addPropertyChangeListener(propertyName, propertyChangeListener);
  }

  public void removePropertyChangeListener(String propertyName, PropertyChangeListener propertyChangeListener)
  {
    this.changeSupport.removePropertyChangeListener(propertyName, propertyChangeListener);
  }


  /**
   * Exposes the id to the annotated table support as column 0 with header key "CODIGO".
   */
  @AnnotatedTableColumn(column = 0,columnNameKey = "CODIGO")
  public Integer getIdMovimentoParcelaItemImobilizado()
  {
    return this.idMovimentoParcelaItemImobilizado;
  }

  public void setIdMovimentoParcelaItemImobilizado(Integer idMovimentoParcelaItemImobilizado)
  {
    Integer oldValue = this.idMovimentoParcelaItemImobilizado;
    this.idMovimentoParcelaItemImobilizado = idMovimentoParcelaItemImobilizado;
    this.changeSupport.firePropertyChange("idMovimentoParcelaItemImobilizado", oldValue, idMovimentoParcelaItemImobilizado);
  }

  public ApuracaoValoresCiap getApuracaoValoresCiap()
  {
    return this.apuracaoValoresCiap;
  }

  public void setApuracaoValoresCiap(ApuracaoValoresCiap apuracaoValoresCiap)
  {
    ApuracaoValoresCiap oldValue = this.apuracaoValoresCiap;
    this.apuracaoValoresCiap = apuracaoValoresCiap;
    this.changeSupport.firePropertyChange("apuracaoValoresCiap", oldValue, apuracaoValoresCiap);
  }

  public ItemImobilizado getItemImobilizado()
  {
    // An item set directly wins; otherwise the installment's CreditoImposto supplies it. When
    // parcelaCreditoImposto is set and this field is empty, getCreditoImposto() must be non-null
    // or this line throws NullPointerException. With both fields null the result is null.
    if ((this.itemImobilizado == null) && (this.parcelaCreditoImposto != null)) {
      return this.parcelaCreditoImposto.getCreditoImposto().getItemImobilizado();
    }
    return this.itemImobilizado;
  }

  public void setItemImobilizado(ItemImobilizado itemImobilizado)
  {
    ItemImobilizado oldValue = this.itemImobilizado;
    // The event reports only the stored field, so replacing a derived item that came from the
    // installment reports null as the old value.
    this.itemImobilizado = itemImobilizado;
    this.changeSupport.firePropertyChange("itemImobilizado", oldValue, itemImobilizado);
  }

  public ParcelaCreditoImposto getParcelaCreditoImposto()
  {
    return this.parcelaCreditoImposto;
  }

  public void setParcelaCreditoImposto(ParcelaCreditoImposto parcelaCreditoImposto)
  {
    ParcelaCreditoImposto oldValue = this.parcelaCreditoImposto;
    this.parcelaCreditoImposto = parcelaCreditoImposto;
    this.changeSupport.firePropertyChange("parcelaCreditoImposto", oldValue, parcelaCreditoImposto);
  }

  public LocalDate getDtMovimento()
  {
    return this.dtMovimento;
  }

  public void setDtMovimento(LocalDate dtMovimento)
  {
    LocalDate oldValue = this.dtMovimento;
    this.dtMovimento = dtMovimento;
    this.changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
  }

  public TipoMovimentoBem getTipoMovimentoBem()
  {
    return this.tipoMovimentoBem;
  }

  public void setTipoMovimentoBem(TipoMovimentoBem tipoMovimentoBem)
  {
    TipoMovimentoBem oldValue = this.tipoMovimentoBem;
    this.tipoMovimentoBem = tipoMovimentoBem;
    this.changeSupport.firePropertyChange("tipoMovimentoBem", oldValue, tipoMovimentoBem);
  }

  public Double getVlImpostoSubTributaria()
  {
    return this.vlImpostoSubTributaria;
  }

  public void setVlImpostoSubTributaria(Double vlImpostoSubTributaria)
  {
    Double oldValue = this.vlImpostoSubTributaria;
    this.vlImpostoSubTributaria = vlImpostoSubTributaria;
    this.changeSupport.firePropertyChange("vlImpostoSubTributaria", oldValue, vlImpostoSubTributaria);
  }

  public Double getVlImpostoFrete()
  {
    return this.vlImpostoFrete;
  }

  public void setVlImpostoFrete(Double vlImpostoFrete)
  {
    Double oldValue = this.vlImpostoFrete;
    this.vlImpostoFrete = vlImpostoFrete;
    this.changeSupport.firePropertyChange("vlImpostoFrete", oldValue, vlImpostoFrete);
  }

  public Double getVlImpostoDiferencial()
  {
    return this.vlImpostoDiferencial;
  }

  public void setVlImpostoDiferencial(Double vlImpostoDiferencial)
  {
    Double oldValue = this.vlImpostoDiferencial;
    this.vlImpostoDiferencial = vlImpostoDiferencial;
    this.changeSupport.firePropertyChange("vlImpostoDiferencial", oldValue, vlImpostoDiferencial);
  }

  public Date getDataStamp()
  {
    return this.dataStamp;
  }

  public void setDataStamp(Date dataStamp)
  {
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  public String getUsuarioStamp()
  {
    return this.usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp)
  {
    String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

  public List<OutrosCreditosCiap> getOutrosCreditosCiap()
  {
    // lazily creates and keeps the list on first access
    if (this.outrosCreditosCiap == null) {
      // Creating the list here fires no property change, and after setOutrosCreditosCiap(null) the
      // next read builds a new empty list.
      this.outrosCreditosCiap = new ArrayList<OutrosCreditosCiap>();
    }
    return this.outrosCreditosCiap;
  }

  public void setOutrosCreditosCiap(List<OutrosCreditosCiap> outrosCreditosCiap)
  {
    // The event carries the previous list instance, which is null if the getter never ran; the old
    // list is neither copied nor cleared.
    List oldValue = this.outrosCreditosCiap;
    this.outrosCreditosCiap = outrosCreditosCiap;
    this.changeSupport.firePropertyChange("outrosCreditosCiap", oldValue, outrosCreditosCiap);
  }


  @Override
  public String toString()
  {
    // Leaves out the related objects, the three tax amounts and the credit list, so printing calls
    // no other entity's toString.
    StringBuffer buffer = new StringBuffer();
    buffer.append("[MovimentoParcelaItemImobilizado: ");
    buffer.append(" idMovimentoParcelaItemImobilizado: ");
    buffer.append(this.idMovimentoParcelaItemImobilizado);
    buffer.append(" dtMovimento: ");
    buffer.append(this.dtMovimento);
    buffer.append(" tipoMovimentoBem: ");
    buffer.append(this.tipoMovimentoBem);
    buffer.append(" usuarioStamp: ");
    buffer.append(this.usuarioStamp);
    buffer.append(" dataStamp: ");
    buffer.append(this.dataStamp);
    buffer.append("]");
    return buffer.toString();
  }
}
