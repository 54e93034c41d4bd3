/*
 * Selectable row holding a volume's stock balance: quantities, date, product, location and order
 * details, with a selection mark taken from CheckTableInterface. Every setter except
 * setDetalhesPedido reports its change through a shared PropertyChangeSupport, so registered
 * listeners see updates as they happen. Listeners must be added before the changes they need to
 * observe, because past events are not replayed.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.industrial.expedicao.domain.Volume;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class SaldoVolumeDTO implements Serializable, CheckTableInterface {

    /**
     * Selection mark read and written through CheckTableInterface; its change is announced under
     * the name "dmSelecionada".
     */
    private String dmSelecionada;
    private Volume volume;
    private Double qtPrincipal;
    private Double qtGerencial;
    private LocalDate dtSaldo;
    private String detalhesPedido;
    private Produto produto;
    private LocalizacaoEstoque localizacaoEstoque;

    /**
     * One support object per instance, built with this object as the event source; every bound
     * setter fires through it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Only changes made after registration reach the listener.
     */
    public void addPropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return the dmSelecionada
     */
    @Override
    public String getDmSelecionada() {
        return this.dmSelecionada;
    }

    /**
     * @param dmSelecionada the dmSelecionada to set
     */
    @Override
    public void setDmSelecionada(final String dmSelecionada) {
        // The old value is captured before assignment so the event carries both values.
        // PropertyChangeSupport skips firing when old and new are equal and non-null, so setting
        // the same value twice notifies only once.
        final Object oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        // push change
        this.changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    /**
     * @return the volume
     */
    public Volume getVolume() {
        return this.volume;
    }

    /**
     * @param volume the volume to set
     */
    public void setVolume(final Volume volume) {
        // Same pattern: the event is named "volume" and carries the previous and new references.
        final Object oldValue = this.volume;
        this.volume = volume;
        // push change
        this.changeSupport.firePropertyChange("volume", oldValue, volume);
    }

    /**
     * @return the qtPrincipal
     */
    public Double getQtPrincipal() {
        return this.qtPrincipal;
    }

    /**
     * @param qtPrincipal the qtPrincipal to set
     */
    public void setQtPrincipal(final Double qtPrincipal) {
        // Listeners get the Double values; null on either side still produces an event.
        final Object oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        // push change
        this.changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    /**
     * @return the qtGerencial
     */
    public Double getQtGerencial() {
        return this.qtGerencial;
    }

    /**
     * @param qtGerencial the qtGerencial to set
     */
    public void setQtGerencial(final Double qtGerencial) {
        final Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        // push change
        this.changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    /**
     * @return the dtSaldo
     */
    public LocalDate getDtSaldo() {
        return this.dtSaldo;
    }

    /**
     * @param dtSaldo the dtSaldo to set
     */
    public void setDtSaldo(final LocalDate dtSaldo) {
        final Object oldValue = this.dtSaldo;
        this.dtSaldo = dtSaldo;
        // push change
        this.changeSupport.firePropertyChange("dtSaldo", oldValue, dtSaldo);
    }

    /**
     * Unlike the other setters, this one fires no event, so listeners are not told when the order
     * details change.
     */
    public void setDetalhesPedido(final String detalhesPedido) {
        this.detalhesPedido = detalhesPedido;
    }

    public String getDetalhesPedido() {
        return this.detalhesPedido;
    }

    public Produto getProduto() {
        return this.produto;
    }

    public void setProduto(final Produto produto) {
        // The event passes this.produto, which is the argument itself after the assignment.
        Object oldValue = this.produto;
        this.produto = produto;
        // push change
        this.changeSupport.firePropertyChange("produto", oldValue, this.produto);
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return this.localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(final LocalizacaoEstoque localizacaoEstoque) {
        // The event is named "localizacaoEstoque"; this setter is the last of the bound ones.
        Object oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        // push change
        this.changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
    }

}
