/*
 * Records a reservation of a volume (pallet) and ties together company, customer, order and volume
 * with a reservation date, a note and a situation. Each setter fires a PropertyChangeEvent through
 * a per-instance PropertyChangeSupport. Identity rests on idReservaPallet alone. The
 * get...Formatted methods carry AnnotatedTableColumn indexes 0 to 4 and supply display strings for
 * a table; each returns an empty string when its field is null.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.enums.NormalEstorno;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Objeto que representa uma reserva de um volume(pallet)
 */
public class ReservaPallet implements Serializable {

  /** Chave primária */
  private Integer idReservaPallet;

  /** Empresa */
  private Empresa empresa;

  /** Cliente */
  private Pessoa cliente;

  /** Pedido */
  private Pedido pedido;

  /** Volume */
  private Volume volume;

  /** Data de reserva */
  private LocalDate dtReserva;

  /** Observação */
  private String txObservacao;

  /** Situação da reserva */
  private NormalEstorno dmSituacao;

  /**
   * Audit timestamp paired with usuarioStamp; toString prints both.
   */
  private Date dataStamp;

  /** Usuário de criação */
  private String usuarioStamp;

  /**
   * Source of all change events for this reservation; listeners are added and removed through the
   * two methods below.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  /**
   * @return the idReservaPallet
   */
  public Integer getIdReservaPallet() {
    return idReservaPallet;
  }

  /**
   * @param idReservaPallet the idReservaPallet to set
   */
  public void setIdReservaPallet(final Integer idReservaPallet) {
    final Object oldValue = this.idReservaPallet;
    this.idReservaPallet = idReservaPallet;
    changeSupport.firePropertyChange("idReservaPallet", oldValue, idReservaPallet);
  }

  /**
   * @return the empresa
   */
  public Empresa getEmpresa() {
    return empresa;
  }

  /**
   * @param empresa the empresa to set
   */
  public void setEmpresa(final Empresa empresa) {
    final Object oldValue = this.empresa;
    this.empresa = empresa;
    changeSupport.firePropertyChange("empresa", oldValue, empresa);
  }

  /**
   * @return the pedido
   */
  public Pedido getPedido() {
    return pedido;
  }

  /**
   * @param pedido the pedido to set
   */
  public void setPedido(final Pedido pedido) {
    final Object oldValue = this.pedido;
    this.pedido = pedido;
    changeSupport.firePropertyChange("pedido", oldValue, pedido);
  }

  /**
   * @return the cliente
   */
  public Pessoa getCliente() {
    return cliente;
  }

  /**
   * @param cliente the cliente to set
   */
  public void setCliente(final Pessoa cliente) {
    final Object oldValue = this.cliente;
    this.cliente = cliente;
    changeSupport.firePropertyChange("cliente", oldValue, cliente);
  }

  /**
   * Volume
   * 
   * @return volume
   */
  public Volume getVolume() {
    return volume;
  }

  /**
   * Volume
   * 
   * @param volume volume
   */
  public void setVolume(final Volume volume) {
    final Object oldValue = this.volume;
    this.volume = volume;
    changeSupport.firePropertyChange("volume", oldValue, volume);
  }

  public LocalDate getDtReserva() {
    return dtReserva;
  }

  public void setDtReserva(final LocalDate dtReserva) {
    final LocalDate oldValue = this.dtReserva;
    this.dtReserva = dtReserva;
    // The event is skipped when the new date equals the old one, so setting the same date again
    // notifies no listener.
    changeSupport.firePropertyChange("dtReserva", oldValue, dtReserva);
  }

  public String getTxObservacao() {
    return txObservacao;
  }

  public void setTxObservacao(final String txObservacao) {
    final Object oldValue = this.txObservacao;
    this.txObservacao = txObservacao;
    changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
  }

  public NormalEstorno getDmSituacao() {
    return dmSituacao;
  }

  public void setDmSituacao(final NormalEstorno dmSituacao) {
    final Object oldValue = this.dmSituacao;
    this.dmSituacao = dmSituacao;
    changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
  }

  /**
   * @return the dataStamp
   */
  public Date getDataStamp() {
    return dataStamp;
  }

  /**
   * @param dataStamp the dataStamp to set
   */
  public void setDataStamp(final Date dataStamp) {
    final Object oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  /**
   * @return the usuarioStamp
   */
  public String getUsuarioStamp() {
    return usuarioStamp;
  }

  /**
   * @param usuarioStamp the usuarioStamp to set
   */
  public void setUsuarioStamp(final String usuarioStamp) {
    final Object oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    // Depends only on the class name and the id. The id must therefore not change while the object
    // sits in a hash-based collection, or the object can no longer be found there.
    return BeanUtils.calculateHashcode(getClass().getName(), this.idReservaPallet);
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o == null) {
      return false;
    } else if (!(o instanceof ReservaPallet)) {
      return false;
    }

    final ReservaPallet castedObj = (ReservaPallet) o;

    // Reservations without an id are never equal to another instance, even when their fields
    // match.
    if (this.getIdReservaPallet() != null && castedObj.getIdReservaPallet() != null) {
      return (this.getIdReservaPallet().equals(castedObj.getIdReservaPallet()));
    } else {
      return false;
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // Prints only the reservation's own scalar fields. Company, customer, order and volume are
    // left out, so their own toString is never called here.
    final StringBuffer buffer = new StringBuffer();
    buffer.append("[ReservaPallet:").append(" idReservaPallet: ").append(this.idReservaPallet);
    buffer.append(" dtReserva: ").append(this.dtReserva);
    buffer.append(" txObservacao: ").append(this.txObservacao);
    buffer.append(" dmSituacao: ").append(this.dmSituacao);
    buffer.append(" dataStamp: ").append(this.dataStamp);
    buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
    buffer.append("]");
    return buffer.toString();
  }

  @AnnotatedTableColumn(column = 0, columnNameKey = "DATA_CRIACAO")
  public String getDtReservaFormatted() {
    // Joda's shortDate style follows the default locale, so the same date can print differently on
    // machines with other locale settings.
    return (this.dtReserva == null) ? "" : DateTimeFormat.shortDate().print(this.dtReserva);
  }

  @AnnotatedTableColumn(column = 1, columnNameKey = "CLIENTE")
  public String getClienteFormatted() {
    // Text comes from the customer's own toFormattedString; a missing customer gives an empty
    // cell.
    return (this.cliente == null) ? "" : this.cliente.toFormattedString();
  }

  @AnnotatedTableColumn(column = 2, columnNameKey = "PEDIDO")
  public String getPedidoFormatted() {
    return (this.pedido == null) ? "" : this.pedido.toFormattedString();
  }

  @AnnotatedTableColumn(column = 3, columnNameKey = "VOLUME")
  public String getVolumeFormatted() {
    // Delegates to the volume's toFormatedString, a name spelled differently from the other two
    // delegates.
    return (this.volume == null) ? "" : this.volume.toFormatedString();
  }

  @AnnotatedTableColumn(column = 4, columnNameKey = "SITUACAO")
  public String getSituacaoFormatted() {
    // Shows the enum's toString result, which is its constant name unless that enum overrides it.
    return (this.dmSituacao == null) ? "" : this.dmSituacao.toString();
  }

}
