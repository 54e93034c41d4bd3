/*
 * Holds one fiscal note row for a selectable table: the note, a control number, a selection flag,
 * and whether a distribution file exists along with its path. Each setter stores the new value and
 * publishes the change through the shared PropertyChangeSupport. Listeners registered for all
 * properties or for one property name are told of each update. PropertyChangeSupport skips the
 * event when the old and new values are equal and non-null.
 */
package com.belrifen.antara.fiscal.nota.view;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class NotaFiscalControleModelView implements CheckTableInterface, Serializable {

    private static final long serialVersionUID = 2396020137985720091L;
    private String dmSelecionada;
    private NotaFiscal notaFiscal;
    private Integer nrControle;
    /**
     * Created with this bean as the event source; the four listener methods below only delegate to
     * it.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private Boolean hasNFeDistribuicaoFile;
    private String nFeDistribuicaoFilePath;

    public void addPropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(propertyName, l);
    }

    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(propertyName, l);
    }

    public NotaFiscal getNotaFiscal() {
        return this.notaFiscal;
    }

    public void setNotaFiscal(final NotaFiscal notaFiscal) {
        final Object oldValue = this.notaFiscal;
        this.notaFiscal = notaFiscal;
        this.changeSupport.firePropertyChange("notaFiscal", oldValue, notaFiscal);
    }

    public Integer getNrControle() {
        return this.nrControle;
    }

    public void setNrControle(final Integer nrControle) {
        final Object oldValue = this.nrControle;
        this.nrControle = nrControle;
        this.changeSupport.firePropertyChange("nrControle", oldValue, nrControle);
    }

    public void setDmSelecionada(final String dmSelecionada) {
        // Java evaluates the arguments left to right, so the old value is read before the
        // assignment expression stores and yields the new one; swapping them would report the new
        // value as the old.
        this.changeSupport.firePropertyChange("dmSelecionada", this.dmSelecionada, this.dmSelecionada = dmSelecionada);
    }

    public String getDmSelecionada() {
        return this.dmSelecionada;
    }

    /**
     * Only the exact string "S" counts as selected; null or any other value gives false.
     */
    public boolean isSelected() {
        return "S".equals(getDmSelecionada());
    }

    /**
     * The primitive argument is boxed into the Boolean field, which stays null until this is first
     * called, so the getter below can return null.
     */
    public void hasNFeDistribuicaoFile(final boolean nFeDistribuicaoFile) {
        this.changeSupport.firePropertyChange("hasNFeDistribuicaoFile", this.hasNFeDistribuicaoFile, this.hasNFeDistribuicaoFile = nFeDistribuicaoFile);
    }

    public Boolean hasNFeDistribuicaoFile() {
        return this.hasNFeDistribuicaoFile;
    }

    public void setNFeDistribuicaoFilePath(final String NFeDistribuicaoFilePath) {
        this.changeSupport.firePropertyChange("nFeDistribuicaoFilePath", this.nFeDistribuicaoFilePath, this.nFeDistribuicaoFilePath = NFeDistribuicaoFilePath);
    }

    public String getNFeDistribuicaoFilePath() {
        return this.nFeDistribuicaoFilePath;
    }
}
