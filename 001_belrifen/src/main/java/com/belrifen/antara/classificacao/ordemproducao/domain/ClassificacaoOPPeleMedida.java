/*
 * Holds one measured skin of a production order: its sequence number, class code, area and
 * measurement status, linked to a ClassificacaoOPPelePreVolume, an OrdemProducao and a
 * ModeloClassificacao. Setters store a value and then announce the old and new values through a
 * per-instance PropertyChangeSupport. Two derived checks read the current state: isPendente tests
 * the status, and isCancelamento treats a negative area as a cancellation entry.
 */
package com.belrifen.antara.classificacao.ordemproducao.domain;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.enums.SituacaoClassificacaoOPPeleMedicao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ClassificacaoOPPeleMedida implements Serializable {

    private Integer idClassificacaoOPPeleMedida;
    private String cdClasse;
    private Integer sqPele;
    /**
     * Measured area; its sign carries meaning because isCancelamento reports any negative value as
     * a cancellation, so copying or converting it must keep the sign.
     */
    private Double qtArea;
    private SituacaoClassificacaoOPPeleMedicao dmSituacao;

    private ClassificacaoOPPelePreVolume classificacaoOPPelePreVolume;
    private OrdemProducao ordemProducao;
    private ModeloClassificacao modeloClassificacao;

    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Per-instance event source that every announcing setter fires through; listeners registered
     * below receive this object as the source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdClassificacaoOPPeleMedida() {
        return idClassificacaoOPPeleMedida;
    }

    public void setIdClassificacaoOPPeleMedida(Integer idClassificacaoOPPeleMedida) {
        Integer oldIdClassificacaoOPPeleMedida = this.idClassificacaoOPPeleMedida;
        this.idClassificacaoOPPeleMedida = idClassificacaoOPPeleMedida;
        changeSupport.firePropertyChange("idClassificacaoOPPeleMedida", oldIdClassificacaoOPPeleMedida, idClassificacaoOPPeleMedida);
    }

    public String getCdClasse() {
        return cdClasse;
    }

    public void setCdClasse(String cdClasse) {
        String oldCdClasse = this.cdClasse;
        this.cdClasse = cdClasse;
        changeSupport.firePropertyChange("cdClasse", oldCdClasse, cdClasse);
    }

    public Integer getSqPele() {
        return sqPele;
    }

    public void setSqPele(Integer sqPele) {
        Integer oldSqPele = this.sqPele;
        this.sqPele = sqPele;
        changeSupport.firePropertyChange("sqPele", oldSqPele, sqPele);
    }

    public Double getQtArea() {
        return qtArea;
    }

    /**
     * The Doubles are compared by equals inside firePropertyChange: going from 12.5 to 12.5 fires
     * nothing, while going from 12.5 to -12.5 fires once and turns isCancelamento true.
     */
    public void setQtArea(Double qtArea) {
        Double oldQtArea = this.qtArea;
        this.qtArea = qtArea;
        changeSupport.firePropertyChange("qtArea", oldQtArea, qtArea);
    }

    public SituacaoClassificacaoOPPeleMedicao getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(SituacaoClassificacaoOPPeleMedicao dmSituacao) {
        SituacaoClassificacaoOPPeleMedicao oldDmSituacao = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldDmSituacao, dmSituacao);
    }

    public ClassificacaoOPPelePreVolume getClassificacaoOPPelePreVolume() {
        return classificacaoOPPelePreVolume;
    }

    public void setClassificacaoOPPelePreVolume(ClassificacaoOPPelePreVolume classificacaoOPPelePreVolume) {
        ClassificacaoOPPelePreVolume oldClassificacaoOPPelePreVolume = this.classificacaoOPPelePreVolume;
        this.classificacaoOPPelePreVolume = classificacaoOPPelePreVolume;
        changeSupport.firePropertyChange("classificacaoOPPelePreVolume", oldClassificacaoOPPelePreVolume, classificacaoOPPelePreVolume);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        OrdemProducao oldOrdemProducao = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldOrdemProducao, ordemProducao);
    }

    public ModeloClassificacao getModeloClassificacao() {
        return modeloClassificacao;
    }

    public void setModeloClassificacao(ModeloClassificacao modeloClassificacao) {
        this.modeloClassificacao = modeloClassificacao;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldUsuarioStamp = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldUsuarioStamp, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldDataStamp = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldDataStamp, dataStamp);
    }

    /**
     * Compares with == because enum constants are singletons; a null status yields false rather
     * than an exception.
     */
    public boolean isPendente() {
        return SituacaoClassificacaoOPPeleMedicao.PENDENTE == getDmSituacao();
    }

    /**
     * Unboxes qtArea, so the area must be set before calling; for example -3.2 gives true, while
     * 0.0 and 4.1 give false.
     */
    public boolean isCancelamento(){
        return getQtArea() < 0;
    }
}
