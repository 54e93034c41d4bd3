/*
 * Holds one record that links a ClassificacaoOPPreVolume to a ModeloClassificacaoProduto and a
 * MesaClassificacao, together with the user and time of its stamp. Every setter first stores the
 * new value and then reports the old and new values to registered PropertyChangeListeners through
 * one per-instance PropertyChangeSupport, so listeners see changes in the order the setters run.
 * No setter checks its argument, so null is stored and announced like any other value.
 */
package com.belrifen.antara.classificacao.ordemproducao.domain;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ClassificacaoOPMesaModeloPreVolume implements Serializable {

    private Long idClassificacaoOPMesaModeloPreVolume;
    private ClassificacaoOPPreVolume classificacaoOPPreVolume;
    private ModeloClassificacaoProduto modeloClassificacaoProduto;
    private MesaClassificacao mesaClassificacao;

    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Event source shared by every setter, created with this object as the source that listeners
     * get from getSource(). PropertyChangeSupport fires only when the old and new values differ by
     * equals or either one is null, so setting the same Long 5 twice notifies once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here is called after the field already holds the new value, so reading the
     * getter inside the listener returns the updated state.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Long getIdClassificacaoOPMesaModeloPreVolume() {
        return idClassificacaoOPMesaModeloPreVolume;
    }

    /**
     * Assigns before firing; changing the id from null to 7 sends one event with old value null
     * and new value 7.
     */
    public void setIdClassificacaoOPMesaModeloPreVolume(Long idClassificacaoOPMesaModeloPreVolume) {
        Long oldIdClassificacaoOPMesaModeloPreVolume = this.idClassificacaoOPMesaModeloPreVolume;
        this.idClassificacaoOPMesaModeloPreVolume = idClassificacaoOPMesaModeloPreVolume;
        changeSupport.firePropertyChange("idClassificacaoOPMesaModeloPreVolume", oldIdClassificacaoOPMesaModeloPreVolume, idClassificacaoOPMesaModeloPreVolume);
    }

    public ClassificacaoOPPreVolume getClassificacaoOPPreVolume() {
        return classificacaoOPPreVolume;
    }

    public void setClassificacaoOPPreVolume(ClassificacaoOPPreVolume classificacaoOPPreVolume) {
        ClassificacaoOPPreVolume oldClassificacaoOPPreVolume = this.classificacaoOPPreVolume;
        this.classificacaoOPPreVolume = classificacaoOPPreVolume;
        changeSupport.firePropertyChange("classificacaoOPPreVolume", oldClassificacaoOPPreVolume, classificacaoOPPreVolume);
    }

    public ModeloClassificacaoProduto getModeloClassificacaoProduto() {
        return modeloClassificacaoProduto;
    }

    public void setModeloClassificacaoProduto(ModeloClassificacaoProduto modeloClassificacaoProduto) {
        ModeloClassificacaoProduto oldModeloClassificacaoProduto = this.modeloClassificacaoProduto;
        this.modeloClassificacaoProduto = modeloClassificacaoProduto;
        changeSupport.firePropertyChange("modeloClassificacaoProduto", oldModeloClassificacaoProduto, modeloClassificacaoProduto);
    }

    public MesaClassificacao getMesaClassificacao() {
        return mesaClassificacao;
    }

    public void setMesaClassificacao(MesaClassificacao mesaClassificacao) {
        MesaClassificacao oldMesaClassificacao = this.mesaClassificacao;
        this.mesaClassificacao = mesaClassificacao;
        changeSupport.firePropertyChange("mesaClassificacao", oldMesaClassificacao, mesaClassificacao);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * The caller's Date reference is stored as is, so later mutating that Date changes this field
     * without any event being fired.
     */
    public void setDataStamp(Date dataStamp) {
        Date oldDataStamp = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldDataStamp, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldUsuarioStamp = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldUsuarioStamp, usuarioStamp);
    }
}
