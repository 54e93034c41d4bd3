/*
 * Holds one extra CIAP credit installment for a period from dtInicioApuracao to dtFimApuracao,
 * tied back to its MovimentoParcelaItemImobilizado and identified by sqParcela. Three stored
 * amounts (vlParcela, vlSaidasTributadas and vlTotal) feed two getters that recompute on every
 * call: getVlIndiceSaida passes taxed outputs and the total to DecimalUtil.dividir, and
 * getVlImpostoApropriado passes the installment and that index to DecimalUtil.multiplicar, both
 * with 2 as the last argument. Setters fire change events for stored fields only; the derived
 * values raise no events of their own even when their inputs change.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class OutrosCreditosCiap implements Serializable
{
  private Integer idOutrosCreditosCiap;
  /**
   * Setting this back-reference does not add the object to the owning movement's
   * getOutrosCreditosCiap list, so callers must keep both sides in step themselves.
   */
  private MovimentoParcelaItemImobilizado movimentoParcelaItemImobilizado;
  private LocalDate dtInicioApuracao;
  private LocalDate dtFimApuracao;
  private Integer sqParcela;
  private Double vlParcela;
  private Double vlSaidasTributadas;
  private Double vlTotal;
  private Date dataStamp;
  private String usuarioStamp;
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  /**
   * Only the all-properties listener form is offered here; there is no named-property overload.
   */
  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    this.changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    this.changeSupport.removePropertyChangeListener(l);
  }

  public Integer getIdOutrosCreditosCiap()
  {
    return this.idOutrosCreditosCiap;
  }

  public void setIdOutrosCreditosCiap(Integer idOutrosCreditosCiap)
  {
    Integer oldValue = this.idOutrosCreditosCiap;
    this.idOutrosCreditosCiap = idOutrosCreditosCiap;
    this.changeSupport.firePropertyChange("idOutrosCreditosCiap", oldValue, idOutrosCreditosCiap);
  }

  public MovimentoParcelaItemImobilizado getMovimentoParcelaItemImobilizado()
  {
    return this.movimentoParcelaItemImobilizado;
  }

  public void setMovimentoParcelaItemImobilizado(MovimentoParcelaItemImobilizado movimentoParcelaItemImobilizado)
  {
    MovimentoParcelaItemImobilizado oldValue = this.movimentoParcelaItemImobilizado;
    this.movimentoParcelaItemImobilizado = movimentoParcelaItemImobilizado;
    this.changeSupport.firePropertyChange("movimentoParcelaItemImobilizado", oldValue, movimentoParcelaItemImobilizado);
  }

  public LocalDate getDtInicioApuracao()
  {
    return this.dtInicioApuracao;
  }

  public void setDtInicioApuracao(LocalDate dtInicioApuracao)
  {
    LocalDate oldValue = this.dtInicioApuracao;
    this.dtInicioApuracao = dtInicioApuracao;
    this.changeSupport.firePropertyChange("dtInicioApuracao", oldValue, dtInicioApuracao);
  }

  public LocalDate getDtFimApuracao()
  {
    return this.dtFimApuracao;
  }

  public void setDtFimApuracao(LocalDate dtFimApuracao)
  {
    LocalDate oldValue = this.dtFimApuracao;
    this.dtFimApuracao = dtFimApuracao;
    this.changeSupport.firePropertyChange("dtFimApuracao", oldValue, dtFimApuracao);
  }

  public Integer getSqParcela()
  {
    return this.sqParcela;
  }

  public void setSqParcela(Integer sqParcela)
  {
    Integer oldValue = this.sqParcela;
    this.sqParcela = sqParcela;
    this.changeSupport.firePropertyChange("sqParcela", oldValue, sqParcela);
  }

  public Double getVlParcela()
  {
    return this.vlParcela;
  }

  public void setVlParcela(Double vlParcela)
  {
    Double oldValue = this.vlParcela;
    this.vlParcela = vlParcela;
    this.changeSupport.firePropertyChange("vlParcela", oldValue, vlParcela);
  }

  public Double getVlSaidasTributadas()
  {
    return this.vlSaidasTributadas;
  }

  public void setVlSaidasTributadas(Double vlSaidasTributadas)
  {
    Double oldValue = this.vlSaidasTributadas;
    this.vlSaidasTributadas = vlSaidasTributadas;
    this.changeSupport.firePropertyChange("vlSaidasTributadas", oldValue, vlSaidasTributadas);
  }

  public Double getVlTotal()
  {
    return this.vlTotal;
  }

  public void setVlTotal(Double vlTotal)
  {
    Double oldValue = this.vlTotal;
    this.vlTotal = vlTotal;
    this.changeSupport.firePropertyChange("vlTotal", oldValue, vlTotal);
  }

  public Double getVlIndiceSaida()
  {
    // Returns 0 when either input is null or vlTotal is exactly 0.0, so dividir is never given a
    // missing or zero divisor. Example: vlSaidasTributadas 750 with vlTotal 0 gives 0, while 750
    // with 1000 goes on to dividir.
    if ((this.vlSaidasTributadas == null) || (this.vlTotal == null) || (this.vlTotal.doubleValue() == 0.0D)) {
      return 0.0D;
    }
    return DecimalUtil.dividir(this.vlSaidasTributadas, this.vlTotal, 2);
  }

  public Double getVlImpostoApropriado()
  {
    // Short-cuts to 0 only when vlParcela and vlSaidasTributadas are both null and vlTotal is null
    // or 0; if any one of them holds a value, the code goes on to multiplicar. Example: vlParcela
    // 200, vlSaidasTributadas null and vlTotal 1000 reach the multiplication with an index of 0
    // from getVlIndiceSaida.
    if ((this.vlParcela == null) && (this.vlSaidasTributadas == null) && ((this.vlTotal == null) || (this.vlTotal.doubleValue() == 0.0D))) {
      return 0.0D;
    }
    // The index is computed afresh on each call rather than cached, so a change to any of the
    // three stored amounts shows up on the next read.
    return DecimalUtil.multiplicar(this.vlParcela, getVlIndiceSaida(), 2);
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


  @Override
  public String toString()
  {
    // Prints the period, installment number and two of the amounts; vlSaidasTributadas and the
    // back-reference are left out, so printing never calls into the owning movement.
    StringBuffer buffer = new StringBuffer();
    buffer.append("[OutrosCreditosCiap: ");
    buffer.append(" idOutrosCreditosCiap: ");
    buffer.append(this.idOutrosCreditosCiap);
    buffer.append(" dtInicioApuracao: ");
    buffer.append(this.dtInicioApuracao);
    buffer.append(" dtFimApuracao: ");
    buffer.append(this.dtFimApuracao);
    buffer.append(" sqParcela: ");
    buffer.append(this.sqParcela);
    buffer.append(" vlParcela: ");
    buffer.append(this.vlParcela);
    buffer.append(" vlTotal: ");
    buffer.append(this.vlTotal);
    buffer.append(" usuarioStamp: ");
    buffer.append(this.usuarioStamp);
    buffer.append(" dataStamp: ");
    buffer.append(this.dataStamp);
    buffer.append("]");
    return buffer.toString();
  }
}
