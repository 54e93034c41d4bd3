/*
 * Holds the quantities recorded for one production order, identified by the OrdemProducao and a
 * subcontract text, together with a ParcialTotal choice. The class computes nothing from these
 * values: each quantity is stored exactly as given, and every property setter fires a change event
 * through the shared changeSupport so that registered listeners can follow each edit.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class PalletMedidoraEncerramentoOPItem implements Serializable
{
    /**
     * All quantities are boxed Doubles and may be null; nothing here fills in defaults or checks
     * that they add up.
     */
    private String txSubContratoOrdemProducao;
    private OrdemProducao ordemProducao;
    private Double qtSaldoInicial;
    private Double qtClassificadaInicial;
    private Double qtSaldoAtual;
    private Double qtClassificada;
    private ParcialTotal parcialTotal;
    private Double qtGerencial;
    private Double qtRegularizacao;
    private Double qtSaldoFinal;

    /**
     * Created with this item as event source; the listeners added through
     * addPropertyChangeListener are stored in it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    public PropertyChangeSupport getChangeSupport()
    {
        return changeSupport;
    }

    /**
     * Replacing the support object leaves earlier listeners on the old instance, so they receive
     * no events from later setter calls.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport)
    {
        this.changeSupport = changeSupport;
    }

    public String getTxSubContratoOrdemProducao()
    {
        return txSubContratoOrdemProducao;
    }

    /**
     * Like every setter here, it reads the old value, assigns, then fires; PropertyChangeSupport
     * skips the event when old and new are equal and non-null.
     */
    public void setTxSubContratoOrdemProducao(
            String txSubContratoOrdemProducao)
    {
        Object oldValue = this.txSubContratoOrdemProducao;
        this.txSubContratoOrdemProducao = txSubContratoOrdemProducao;
        changeSupport.firePropertyChange("txSubContratoOrdemProducao", oldValue, txSubContratoOrdemProducao);
    }

    public OrdemProducao getOrdemProducao()
    {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao)
    {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public Double getQtSaldoInicial()
    {
        return qtSaldoInicial;
    }

    /**
     * Double values are compared with equals, so setting 5.0 over 5.0 sends no event, while 0.0
     * over -0.0 does, because Double.equals tells them apart.
     */
    public void setQtSaldoInicial(Double qtSaldoInicial)
    {
        Object oldValue = this.qtSaldoInicial;
        this.qtSaldoInicial = qtSaldoInicial;
        changeSupport.firePropertyChange("qtSaldoInicial", oldValue, qtSaldoInicial);
    }

    public Double getQtClassificadaInicial()
    {
        return qtClassificadaInicial;
    }

    public void setQtClassificadaInicial(Double qtClassificadaInicial)
    {
        Object oldValue = this.qtClassificadaInicial;
        this.qtClassificadaInicial = qtClassificadaInicial;
        changeSupport.firePropertyChange("qtClassificadaInicial", oldValue, qtClassificadaInicial);
    }

    public Double getQtSaldoAtual()
    {
        return qtSaldoAtual;
    }

    public void setQtSaldoAtual(Double qtSaldoAtual)
    {
        Object oldValue = this.qtSaldoAtual;
        this.qtSaldoAtual = qtSaldoAtual;
        changeSupport.firePropertyChange("qtSaldoAtual", oldValue, qtSaldoAtual);
    }

    public Double getQtClassificada()
    {
        return qtClassificada;
    }

    public void setQtClassificada(Double qtClassificada)
    {
        Object oldValue = this.qtClassificada;
        this.qtClassificada = qtClassificada;
        changeSupport.firePropertyChange("qtClassificada", oldValue, qtClassificada);
    }

    public ParcialTotal getParcialTotal()
    {
        return parcialTotal;
    }

    /**
     * Enum constants compare by identity, so only a switch to a different constant, or a change to
     * or from null, is reported.
     */
    public void setParcialTotal(ParcialTotal parcialTotal)
    {
        Object oldValue = this.parcialTotal;
        this.parcialTotal = parcialTotal;
        changeSupport.firePropertyChange("parcialTotal", oldValue, parcialTotal);
    }

    public Double getQtGerencial()
    {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial)
    {
        Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    public Double getQtRegularizacao()
    {
        return qtRegularizacao;
    }

    public void setQtRegularizacao(Double qtRegularizacao)
    {
        Object oldValue = this.qtRegularizacao;
        this.qtRegularizacao = qtRegularizacao;
        changeSupport.firePropertyChange("qtRegularizacao", oldValue, qtRegularizacao);
    }

    public Double getQtSaldoFinal()
    {
        return qtSaldoFinal;
    }

    /**
     * The final quantity is set by the caller like the others; this class does not derive it from
     * the initial, classified or regularization values.
     */
    public void setQtSaldoFinal(Double qtSaldoFinal)
    {
        Object oldValue = this.qtSaldoFinal;
        this.qtSaldoFinal = qtSaldoFinal;
        changeSupport.firePropertyChange("qtSaldoFinal", oldValue, qtSaldoFinal);
    }
}
