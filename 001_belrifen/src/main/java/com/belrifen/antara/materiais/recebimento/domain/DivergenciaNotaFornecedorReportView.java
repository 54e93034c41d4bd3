/*
 * Carries thirteen values as a serializable JavaBean and does nothing else with them. Every setter
 * keeps the previous value, assigns the new one and then fires a bound-property event named after
 * the field, so listeners added through addPropertyChangeListener only see a change after it has
 * been applied. There is no equals or hashCode override, so two instances compare by identity even
 * when every field matches.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Classe responsável pelo report de divergências das notas dos fornecedores
 *
 */
public class DivergenciaNotaFornecedorReportView implements Serializable {
    /**
     * Created per instance with this bean as the event source, so each event's getSource() is this
     * object. PropertyChangeSupport is itself serializable, so it is written out together with the
     * data when the bean is serialized.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Registers the listener for every property. A listener added twice is notified twice, and
     * each remove call takes out one registration. A null listener is ignored.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

    /**
     * All fields are wrapper or reference types, so each one starts as null, and its getter
     * returns null until the matching setter has run.
     */
    private Integer idTipoNota;
    private String nrNotaFiscalFornecedor;
    private String nmRazaoSocialFornecedor;
    private String nrSerieFornecedor;
    private Integer idDivergencia;
    private String nmDivergencia;
    private String txDivergencia;
    /**
     * Joda LocalDate values are immutable, so handing the stored instance out from a getter cannot
     * let a caller change the bean's date in place.
     */
    private LocalDate dtParecer;
    private LocalDate dtDivergencia;
    private LocalDate dtSolucao;
    private String txParecer;
    private Integer nrPedidoCompra;
    private Integer sqItemPedidoCompra;

    public Integer getIdTipoNota() { return idTipoNota; }
    public void setIdTipoNota(Integer idTipoNota) {
        Integer oldValue = this.idTipoNota;
        this.idTipoNota = idTipoNota;
        // firePropertyChange sends nothing when old and new are equal and non-null. Setting 5 over
        // 5 is silent, but setting null over null still fires an event, because the equality check
        // only applies to non-null values.
        changeSupport.firePropertyChange("idTipoNota", oldValue, idTipoNota);
    }

    public String getNrNotaFiscalFornecedor() { return nrNotaFiscalFornecedor; }
    public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
        String oldValue = this.nrNotaFiscalFornecedor;
        this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
        // Strings are compared with equals, so a different String instance holding the same text
        // raises no event.
        changeSupport.firePropertyChange("nrNotaFiscalFornecedor", oldValue, nrNotaFiscalFornecedor);
    }

    public String getNrSerieFornecedor() { return nrSerieFornecedor; }
    public void setNrSerieFornecedor(String nrSerieFornecedor) {
        String oldValue = this.nrSerieFornecedor;
        this.nrSerieFornecedor = nrSerieFornecedor;
        changeSupport.firePropertyChange("nrSerieFornecedor", oldValue, nrSerieFornecedor);
    }

    public Integer getIdDivergencia() { return idDivergencia; }
    public void setIdDivergencia(Integer idDivergencia) {
        Integer oldValue = this.idDivergencia;
        this.idDivergencia = idDivergencia;
        changeSupport.firePropertyChange("idDivergencia", oldValue, idDivergencia);
    }

    public String getNmDivergencia() {  return nmDivergencia;  }
    public void setNmDivergencia(String nmDivergencia) {
        String oldValue = this.nmDivergencia;
        this.nmDivergencia = nmDivergencia;
        changeSupport.firePropertyChange("nmDivergencia", oldValue, nmDivergencia);
    }

    public String getTxDivergencia() {
        return txDivergencia;
    }
    public void setTxDivergencia(String txDivergencia) {
        String oldValue = this.txDivergencia;
        this.txDivergencia = txDivergencia;
        changeSupport.firePropertyChange("txDivergencia", oldValue, txDivergencia);
    }

    public String getNmRazaoSocialFornecedor() {
        return nmRazaoSocialFornecedor;
    }
    public void setNmRazaoSocialFornecedor(String nmRazaoSocialFornecedor) {
        String oldValue = this.nmRazaoSocialFornecedor;
        this.nmRazaoSocialFornecedor = nmRazaoSocialFornecedor;
        changeSupport.firePropertyChange("nmRazaoSocialFornecedor", oldValue, nmRazaoSocialFornecedor);
    }

    public Integer getNrPedidoCompra() {
        return nrPedidoCompra;
    }
    public void setNrPedidoCompra(Integer nrPedidoCompra) {
        Integer oldValue = this.nrPedidoCompra;
        this.nrPedidoCompra = nrPedidoCompra;
        changeSupport.firePropertyChange("nrPedidoCompra", oldValue, nrPedidoCompra);
    }

    public Integer getSqItemPedidoCompra() {
        return sqItemPedidoCompra;
    }
    public void setSqItemPedidoCompra(Integer sqItemPedidoCompra) {
        Integer oldValue = this.sqItemPedidoCompra;
        this.sqItemPedidoCompra = sqItemPedidoCompra;
        changeSupport.firePropertyChange("sqItemPedidoCompra", oldValue, sqItemPedidoCompra);
    }

    public LocalDate getDtDivergencia() {
        return dtDivergencia;
    }
    public void setDtDivergencia(LocalDate dtDivergencia) {
        LocalDate oldValue = this.dtDivergencia;
        this.dtDivergencia = dtDivergencia;
        // Dates are compared by value, so setting another LocalDate instance for the same day
        // raises no event.
        changeSupport.firePropertyChange("dtDivergencia", oldValue, dtDivergencia);
    }

    public LocalDate getDtParecer() {
        return dtParecer;
    }
    public void setDtParecer(LocalDate dtParecer) {
        LocalDate oldValue = this.dtParecer;
        this.dtParecer = dtParecer;
        changeSupport.firePropertyChange("dtParecer", oldValue, dtParecer);
    }

    public String getTxParecer() {
        return txParecer;
    }
    public void setTxParecer(String txParecer) {
        String oldValue = this.txParecer;
        this.txParecer = txParecer;
        changeSupport.firePropertyChange("txParecer", oldValue, txParecer);
    }

    public LocalDate getDtSolucao() {
        return dtSolucao;
    }
    public void setDtSolucao(LocalDate dtSolucao) {
        LocalDate oldValue = this.dtSolucao;
        this.dtSolucao = dtSolucao;
        changeSupport.firePropertyChange("dtSolucao", oldValue, dtSolucao);
    }
}
