/*
 * Holds the search criteria for the pallet-reservation report as a serializable bean that notifies
 * listeners of changes. Each setter saves the old value, assigns the new one, then fires a
 * property-change event named after the field through the shared PropertyChangeSupport. Because of
 * this, bound listeners such as form controls see each change. The bean does no validation, so
 * dtInicial may fall after dtFinal and any field may be null.
 */
package com.belrifen.antara.industrial.expedicao.report;

import com.belrifen.antara.enums.NormalEstorno;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.venda.pedido.domain.Pedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ReservaPalletFilter implements Serializable {

    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * A single String for the customer codes; its format is not parsed or checked here.
     */
    private String cdsClientes;
    private Pedido pedido;
    private Volume volume;
    /**
     * Situation filter typed by the NormalEstorno enum; null leaves it unset.
     */
    private NormalEstorno dmSituacao;
    /**
     * Yes/no filter on whether a volume is linked to an order.
     */
    private SimNao volumeComVinculoPedido;

    /**
     * Created with this bean as the event source and shared by all setters. The field is
     * package-private, so classes in the same package can reach it.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        // The old value is captured before the assignment so the event can report both old and new
        // values.
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        // The name string must equal the field name for listeners bound by property name.
        // PropertyChangeSupport fires nothing when the old and new values are equal and not null.
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getCdsClientes() {
        return cdsClientes;
    }

    public void setCdsClientes(String cdsClientes) {
        Object oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Follows the same save, assign, fire order as the date setters.
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Pedido getPedido() {
        return pedido;
    }

    public void setPedido(Pedido pedido) {
        Object oldValue = this.pedido;
        this.pedido = pedido;
        changeSupport.firePropertyChange("pedido", oldValue, pedido);
    }

    public Volume getVolume() {
        return volume;
    }

    /**
     * Fires under the name "volume", so listeners on that property see the selected Volume entity.
     */
    public void setVolume(Volume volume) {
        Object oldValue = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldValue, volume);
    }

    public NormalEstorno getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(NormalEstorno dmSituacao) {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public SimNao getVolumeComVinculoPedido() {
        return volumeComVinculoPedido;
    }

    /**
     * The last setter follows the same pattern, so every property of the filter is observable.
     */
    public void setVolumeComVinculoPedido(SimNao volumeComVinculoPedido) {
        Object oldValue = this.volumeComVinculoPedido;
        this.volumeComVinculoPedido = volumeComVinculoPedido;
        changeSupport.firePropertyChange("volumeComVinculoPedido", oldValue, volumeComVinculoPedido);
    }

}
