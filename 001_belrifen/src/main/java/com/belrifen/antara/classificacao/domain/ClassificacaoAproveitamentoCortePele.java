/*
 * Mutable, serializable bean for one classification record. It links the record to its
 * ClassificacaoAproveitamentoCorte (classificacao), a ModeloAproveitamentoCorteItem (grading) and
 * an optional ClassificacaoAproveitamentoCortePeleMedida. Every setter except setDmSelecionada
 * stores the new value and then hands the old and new value to one shared PropertyChangeSupport,
 * so code registered through addPropertyChangeListener sees each edit after the field has changed.
 * The dmSelecionada flag comes from CheckTableInterface, and isSelecionado reads it back as a
 * boolean. The link to the measurement object and that object's link back are set independently,
 * and neither setter updates the other side.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ClassificacaoAproveitamentoCortePele implements Serializable, CheckTableInterface {
    /**
     * Selection marker for CheckTableInterface; isSelecionado treats only the exact text "S" as
     * selected, so null, "s" or "N" all count as not selected.
     */
    private String dmSelecionada;
    private Integer idClassPele;
    private String usuarioStamp;
    private Date dataStamp;
    private LocalDate dtClassificacao;
    private ClassificacaoAproveitamentoCorte classificacao;
    private ModeloAproveitamentoCorteItem grading;
    private Double qtAreaPele;
    private Integer sqPele;
    private SimNao rework;
    private Integer nroMedicao;
    private SimNao exportedToVolume;

    private ClassificacaoAproveitamentoCortePeleMedida classificacaoAproveitamentoCortePeleMedida;

    /**
     * Built with this as the event source, so listeners get this object from getSource.
     * PropertyChangeSupport skips the event when old and new are equal and non-null, so setting
     * sqPele from 3 to 3 notifies nobody.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        this.changeSupport.addPropertyChangeListener(propertyChangeListener);
    }

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        this.changeSupport.removePropertyChangeListener(propertyChangeListener);
    }

    public SimNao getExportedToVolume() {
        return exportedToVolume;
    }

    public void setExportedToVolume(SimNao exportedToVolume) {
        // The old value is captured before the assignment because firePropertyChange needs both
        // values; reading it after the assignment would pass equal values and the event would be
        // suppressed.
        Object oldValue = this.exportedToVolume;
        this.exportedToVolume = exportedToVolume;
        this.changeSupport.firePropertyChange("exportedToVolume", oldValue, exportedToVolume);
    }

    public Integer getIdClassPele() {
        return idClassPele;
    }

    public Integer getSqPele() {
        return sqPele;
    }

    public Integer getNroMedicao() {
        return nroMedicao;
    }

    public SimNao getRework() {
        return rework;
    }

    public void setNroMedicao(Integer nroMedicao) {
        Object oldValue = this.nroMedicao;
        this.nroMedicao = nroMedicao;
        this.changeSupport.firePropertyChange("nroMedicao", oldValue, nroMedicao);
    }

    public void setRework(SimNao rework) {
        Object oldValue = this.rework;
        this.rework = rework;
        this.changeSupport.firePropertyChange("rework", oldValue, rework);
    }

    public void setSqPele(Integer sqPele) {
        Object oldValue = this.sqPele;
        this.sqPele = sqPele;
        this.changeSupport.firePropertyChange("sqPele", oldValue, sqPele);
    }

    public void setIdClassPele(Integer idClassPele) {
        Object oldValue = this.idClassPele;
        this.idClassPele = idClassPele;
        this.changeSupport.firePropertyChange("idClassPele", oldValue, idClassPele);
    }

    public ClassificacaoAproveitamentoCorte getClassificacao() {
        return classificacao;
    }

    public void setClassificacao(ClassificacaoAproveitamentoCorte classificacao) {
        Object oldValue = this.classificacao;
        this.classificacao = classificacao;
        this.changeSupport.firePropertyChange("classificacao", oldValue, classificacao);
    }

    public ModeloAproveitamentoCorteItem getGrading() {
        return grading;
    }

    public void setGrading(ModeloAproveitamentoCorteItem grading) {
        Object oldValue = this.grading;
        this.grading = grading;
        this.changeSupport.firePropertyChange("grading", oldValue, grading);
    }

    public Double getQtAreaPele() {
        return qtAreaPele;
    }

    public void setQtAreaPele(Double qtAreaPele) {
        Object oldValue = this.qtAreaPele;
        this.qtAreaPele = qtAreaPele;
        this.changeSupport.firePropertyChange("qtAreaPele", oldValue, qtAreaPele);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public LocalDate getDtClassificacao() {
        return dtClassificacao;
    }

    public void setDtClassificacao(LocalDate dtClassificacao) {
        Object oldValue = this.dtClassificacao;
        this.dtClassificacao = dtClassificacao;
        this.changeSupport.firePropertyChange("dtClassificacao", oldValue, dtClassificacao);
    }

    public ClassificacaoAproveitamentoCortePeleMedida getClassificacaoAproveitamentoCortePeleMedida() {
        return classificacaoAproveitamentoCortePeleMedida;
    }

    public void setClassificacaoAproveitamentoCortePeleMedida(ClassificacaoAproveitamentoCortePeleMedida classificacaoAproveitamentoCortePeleMedida) {
        // Arguments are evaluated left to right: the old field value is read first, then the
        // assignment runs and its result becomes the new value, so this one line does the same as
        // the three-step setters above.
        this.changeSupport.firePropertyChange("classificacaoAproveitamentoCortePeleMedida",
                this.classificacaoAproveitamentoCortePeleMedida, this.classificacaoAproveitamentoCortePeleMedida = classificacaoAproveitamentoCortePeleMedida);
    }

    /**
     * The only setter in the class that fires no event, so listeners are not told when the
     * selection flag changes.
     */
    @Override
    public void setDmSelecionada(String dmSelecionada) {
        this.dmSelecionada = dmSelecionada;
    }

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    /**
     * With the literal on the left this is null-safe: when dmSelecionada is null it returns false
     * instead of throwing.
     */
    public boolean isSelecionado() {
        return "S".equals(getDmSelecionada());
    }
}
