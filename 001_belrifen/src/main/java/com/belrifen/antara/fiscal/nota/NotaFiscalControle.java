/*
 * Pairs a NotaFiscal with a control number and a NotaFornecedor, and reports whether that note is
 * approved or has its stock released. Listeners added through addPropertyChangeListener get events
 * from setNotaFiscal and setNrControle, while setNotaFornecedor changes its field with no event.
 */
package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class NotaFiscalControle implements Serializable {

    private NotaFiscal notaFiscal;
    private Integer nrControle;
    private NotaFornecedor notaFornecedor;

    /**
     * Protected, so subclasses fire through the same listener list.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public NotaFiscal getNotaFiscal() {
        return notaFiscal;
    }

    public void setNotaFiscal(NotaFiscal notaFiscal) {
        Object oldValue = this.notaFiscal;
        this.notaFiscal = notaFiscal;
        changeSupport.firePropertyChange("notaFiscal", oldValue, notaFiscal);
    }

    public Integer getNrControle() {
        return nrControle;
    }

    public void setNrControle(Integer nrControle) {
        Object oldValue = this.nrControle;
        this.nrControle = nrControle;
        changeSupport.firePropertyChange("nrControle", oldValue, nrControle);
    }

    public boolean isNotaAprovadaOuEstoqueLiberado() {
        // notaFiscal must be set, or this throws NullPointerException. The == identity test on
        // enum constants gives false for a null situation.
        return getNotaFiscal().getSituacaoNFe() == SituacaoNFe.APROVADA || getNotaFiscal().getSituacaoNFe() == SituacaoNFe.ESTOQUE_LIBERADO;
    }

    public NotaFornecedor getNotaFornecedor() {
        return notaFornecedor;
    }

    public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
        this.notaFornecedor = notaFornecedor;
    }
}
