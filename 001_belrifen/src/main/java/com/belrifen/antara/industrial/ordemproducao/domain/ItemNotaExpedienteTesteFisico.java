/*
 * Records one physical test result linked to a NotaExpedienteTesteFisico, as a bean implementing
 * TesteFisicoBase: the test, the measured value, the test date, the outcome, an observation, audit
 * stamps and a list of OpTesteFisicoAfericao entries. Setters fire property-change events through
 * one PropertyChangeSupport per instance. compareTo orders against any TesteFisicoBase by test
 * date and then by id. Because getId delegates to this class's own key, these items can be sorted
 * alongside other implementations.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.ResultadoTesteFisicoEnum;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;
import com.belrifen.antara.util.compartilhado.compareto.NullFirstLast;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ItemNotaExpedienteTesteFisico implements Serializable, TesteFisicoBase {

    private Integer idItemNotaExpedienteTesteFisico;
    private NotaExpedienteTesteFisico notaExpedienteTesteFisico;

    public Integer getIdItemNotaExpedienteTesteFisico() {
        return idItemNotaExpedienteTesteFisico;
    }

    public void setIdItemNotaExpedienteTesteFisico(Integer idItemNotaExpedienteTesteFisico) {
        Object oldValue = this.idItemNotaExpedienteTesteFisico;
        this.idItemNotaExpedienteTesteFisico = idItemNotaExpedienteTesteFisico;
        // changeSupport is declared further down, but it is a field initialiser, so it already
        // exists whenever a setter runs after construction.
        this.changeSupport.firePropertyChange("idItemNotaExpedienteTesteFisico", oldValue, this.idItemNotaExpedienteTesteFisico);
    }

    public NotaExpedienteTesteFisico getNotaExpedienteTesteFisico() {
        return notaExpedienteTesteFisico;
    }

    public void setNotaExpedienteTesteFisico(NotaExpedienteTesteFisico notaExpedienteTesteFisico) {
        Object oldValue = this.notaExpedienteTesteFisico;
        this.notaExpedienteTesteFisico = notaExpedienteTesteFisico;
        this.changeSupport.firePropertyChange("notaExpedienteTesteFisico", oldValue, this.notaExpedienteTesteFisico);
    }

    private TesteFisico testeFisico;
    private Double vlTesteFisico;
    private org.joda.time.LocalDate dtTeste;
    private ResultadoTesteFisicoEnum situacao;
    private String txObservacao;
    private String usuarioStamp;
    private java.util.Date dataStamp;

    /**
     * May stay null until addAfericao or setAfericoes creates it. getAfericoes returns the live
     * list, not a copy.
     */
    private List<OpTesteFisicoAfericao> afericoes;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    @Override
    public Double getVlTesteFisico() {
        return vlTesteFisico;
    }

    @Override
    public void setVlTesteFisico(Double vlTesteFisico) {
        Object oldValue = this.vlTesteFisico;
        this.vlTesteFisico = vlTesteFisico;
        this.changeSupport.firePropertyChange("vlTesteFisico", oldValue, this.vlTesteFisico);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
    }

    @Override
    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        this.changeSupport.firePropertyChange("txObservacao", oldValue, this.txObservacao);
    }

    @Override
    public String getTxObservacao() {
        return txObservacao;
    }

    @Override
    public void setTesteFisico(TesteFisico testeFisico) {
        Object oldValue = this.testeFisico;
        this.testeFisico = testeFisico;
        this.changeSupport.firePropertyChange("testeFisico", oldValue, this.testeFisico);
    }

    @Override
    public TesteFisico getTesteFisico() {
        return testeFisico;
    }

    @Override
    public void setDtTeste(LocalDate dtTeste) {
        Object oldValue = this.dtTeste;
        this.dtTeste = dtTeste;
        this.changeSupport.firePropertyChange("dtTeste", oldValue, this.dtTeste);
    }

    @Override
    public LocalDate getDtTeste() {
        return dtTeste;
    }

    @Override
    public void setSituacao(ResultadoTesteFisicoEnum situacao) {
        Object oldValue = this.situacao;
        this.situacao = situacao;
        this.changeSupport.firePropertyChange("situacao", oldValue, this.situacao);
    }

    @Override
    public ResultadoTesteFisicoEnum getSituacao() {
        return situacao;
    }

    @Override
    public Integer getId() {
        // Maps the interface's generic id to this class's key, which is what compareTo uses to
        // break ties across TesteFisicoBase types.
        return this.getIdItemNotaExpedienteTesteFisico();
    }

    @Override
    public int compareTo(TesteFisicoBase o) {
        // Dates are compared first and ids only break ties; the builder's NULL_LAST mode decides
        // where null dates or ids go. Example: two tests on the same date with ids 7 and 3 put the
        // id-3 item first.
        CompareToAntaraBuilder compare = new CompareToAntaraBuilder(NullFirstLast.NULL_LAST);
        compare.append(this.getDtTeste(), o.getDtTeste());
        compare.append(this.getId(), o.getId());
        return compare.toComparison();
    }

    @Override
    public List<OpTesteFisicoAfericao> getAfericoes() {
        return afericoes;
    }

    @Override
    public void setAfericoes(List<OpTesteFisicoAfericao> afericoes) {
        // Stores the given list reference as is, so a caller that keeps changing that list also
        // changes this item.
        Object oldValue = this.afericoes;
        this.afericoes = afericoes;
        this.changeSupport.firePropertyChange("afericoes", oldValue, afericoes);
    }

    @Override
    public void addAfericao(OpTesteFisicoAfericao afericao) {
        // Null entries are dropped without error.
        if (afericao == null) {
            return;
        }
        if (this.getAfericoes() == null) {
            // Creating the list through the setter fires one "afericoes" event. Later additions
            // change the list directly and fire none.
            this.setAfericoes(new ArrayList<OpTesteFisicoAfericao>());
        }
        this.getAfericoes().add(afericao);
    }
}
