/*
 * Groups PelePreVolume entries under one status, ModeloClassificacaoProduto, MesaClassificacao,
 * Volume and qtPelesMax, and answers queries over that list. The query methods walk
 * pelesClassificadas in list order. They select entries by status, regularizacao flag, session id
 * or sqPele, or gather the entries' origin VolumeBatch objects into a set. Setters follow the
 * capture-assign-fire pattern through a PropertyChangeSupport, but addPeleClassificada changes the
 * list without firing. Identity rests only on idPreVolume.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PreVolume implements Serializable {

    private Integer idPreVolume;

    private StatusClassificacao statusClassificacao;

    private ModeloClassificacaoProduto modeloClassificacaoProduto;

    private MesaClassificacao mesaClassificacao;

    /**
     * The list may stay null until setPelesClassificadas or addPeleClassificada runs. The two
     * filters check it with CollectionsUtil.isEmpty first. getPeleClassificadaBySeq and
     * getBatchesOrigens iterate it directly, so they throw NullPointerException when it is null.
     */
    private List<PelePreVolume> pelesClassificadas;

    private Volume volume;

    /**
     * addPeleClassificada does not compare the list size against this value.
     */
    private Integer qtPelesMax;

    private Date dataStamp;
    private String usuarioStamp;
    private String txObservacao;

    private String txObservacaoImpressao;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdPreVolume() {
        return idPreVolume;
    }
    public void setIdPreVolume(Integer idPreVolume) {
        Object oldValue = this.idPreVolume;
        this.idPreVolume = idPreVolume;
        changeSupport.firePropertyChange("idPreVolume", oldValue, idPreVolume);
    }

    public void setStatusClassificacao(StatusClassificacao statusClassificacao) {
        Object oldValue = this.statusClassificacao;
        this.statusClassificacao = statusClassificacao;
        changeSupport.firePropertyChange("statusClassificacao", oldValue, statusClassificacao);
    }

    public StatusClassificacao getStatusClassificacao() {
        return statusClassificacao;
    }

    public void setMesaClassificacao(MesaClassificacao mesaClassificacao) {
        Object oldValue = this.mesaClassificacao;
        this.mesaClassificacao = mesaClassificacao;
        changeSupport.firePropertyChange("mesaClassificacao", oldValue, mesaClassificacao);
    }

    public MesaClassificacao getMesaClassificacao() {
        return mesaClassificacao;
    }

    public void setPelesClassificadas(List<PelePreVolume> pelesClassificadas) {
        Object oldValue = this.pelesClassificadas;
        this.pelesClassificadas = pelesClassificadas;
        changeSupport.firePropertyChange("pelesClassificadas", oldValue, pelesClassificadas);
    }

    public List<PelePreVolume> getPelesClassificadas() {
        return pelesClassificadas;
    }

    public List<PelePreVolume> getPelesNaoRegularizadasEmClassificacao() {
        return getPelesEmClassificacao(false);
    }

    public List<PelePreVolume> getPelesRegularizadasEmClassificacao() {
        return getPelesEmClassificacao(true);
    }

    /**
     * Keeps the ABERTO entries whose session id equals the argument's and returns them in a new
     * list. The status test runs first, so entries with other statuses are never dereferenced. An
     * ABERTO entry with a null session or session id throws NullPointerException.
     */
    public List<PelePreVolume> getPelesClassificadasPorSessao(SessaoClassificacaoVolume sessao) {
        List<PelePreVolume> result = new ArrayList<PelePreVolume>();

        if (CollectionsUtil.isEmpty(pelesClassificadas)) {
            return result;
        }

        for (PelePreVolume pelePreVolume : pelesClassificadas) {
            if ((StatusClassificacao.ABERTO == pelePreVolume.getStatusClassificacao())
                    &&(pelePreVolume.getSessaoClassificacaoVolume().getIdSessaoClassificacaoVolume().equals(sessao.getIdSessaoClassificacaoVolume()))) {
                result.add(pelePreVolume);
            }
        }

        return result;
    }

    /**
     * Keeps the ABERTO entries whose regularizacao matches the flag. Both branches unbox
     * getRegularizacao() for each ABERTO entry, so a null flag there throws. Example: ABERTO
     * entries flagged true, false and false, plus an ENCERRADO entry flagged false, give one entry
     * for true and two for false.
     */
    protected List<PelePreVolume> getPelesEmClassificacao(boolean regularizadas) {
        List<PelePreVolume> result = new ArrayList<PelePreVolume>();

        if (CollectionsUtil.isEmpty(pelesClassificadas)) {
            return result;
        }

        for (PelePreVolume pelePreVolume : pelesClassificadas) {
            if ((StatusClassificacao.ABERTO == pelePreVolume.getStatusClassificacao())
                    && ((regularizadas && pelePreVolume.getRegularizacao())
                    || (!regularizadas && !pelePreVolume.getRegularizacao())) ) {
                result.add(pelePreVolume);
            }
        }

        return result;
    }

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
        Object oldValue = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldValue, volume);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * Creates the list on first use and then only appends. The entry's preVolume is not set,
     * duplicates are not checked, and no property change fires for pelesClassificadas.
     */
    public void addPeleClassificada(PelePreVolume peleClassificada) {
        if (pelesClassificadas == null) {
            pelesClassificadas = new ArrayList<>();
        }
        pelesClassificadas.add(peleClassificada);
    }

    /**
     * Returns the first entry in list order whose sqPele equals seq, or null when none does, so
     * duplicate sequence numbers resolve to the earliest entry. Status is not checked. A null
     * sqPele reached before a match throws NullPointerException.
     */
    public PelePreVolume getPeleClassificadaBySeq(int seq) {
        for (PelePreVolume pele : pelesClassificadas) {
            if (pele.getSqPele().intValue() == seq) {
                return pele;
            }
        }

        return null;
    }

    public void setModeloClassificacaoProduto(ModeloClassificacaoProduto modeloClassificacaoProduto) {
        Object oldValue = this.modeloClassificacaoProduto;
        this.modeloClassificacaoProduto = modeloClassificacaoProduto;
        changeSupport.firePropertyChange("modeloClassificacaoProduto", oldValue, modeloClassificacaoProduto);
    }

    public ModeloClassificacaoProduto getModeloClassificacaoProduto() {
        return modeloClassificacaoProduto;
    }

    /**
     * Reads every entry regardless of status. The HashSet collapses repeated batches using
     * VolumeBatch equals and hashCode, so five entries drawn from two batches yield two elements.
     * Entries without an origin add a single null element.
     */
    public Set<VolumeBatch> getBatchesOrigens() {
        Set<VolumeBatch> batchesOrigens = new HashSet<>();
        for (PelePreVolume pele : getPelesClassificadas()) {
            batchesOrigens.add(pele.getVolumeBatchOrigem());
        }

        return batchesOrigens;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }else if (obj == null) {
            return false;
        }else if (!(obj instanceof PreVolume)) {
            return false;
        }
        PreVolume castedObj = (PreVolume) obj;
        // A match needs both ids non-null and equal. Two instances whose ids are both null are
        // unequal unless they are the same reference.
        if ((this.getIdPreVolume() != null) && (castedObj.getIdPreVolume() != null)) {
            return this.getIdPreVolume().equals(castedObj.getIdPreVolume());
        }else {
            return false;
        }
    }

    public int hashCode() {
        // The hash uses the runtime class name and idPreVolume. Setting the id after the object is
        // placed in a hash-based collection leaves it under its previous hash.
        return BeanUtils.calculateHashcode(this.getClass().getName(),idPreVolume);
    }


    public String toString() {
        // Fields are appended without separators, and neither the entries nor the related objects
        // are printed.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[PreVolume:");
        buffer.append("idPreVolume:");
        buffer.append(idPreVolume);
        buffer.append("statusClassificacao:");
        buffer.append(statusClassificacao);
        buffer.append("dataStamp:");
        buffer.append(dataStamp);
        buffer.append("usuarioStamp:");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Returns true as soon as one entry is ABERTO. A null or empty list returns false, as do
     * entries whose status is null or anything else. An entry with a null status therefore counts
     * neither as ABERTO here nor as closed under PelePreVolume.estaEncerrada.
     */
    public boolean possuiPeleNaoEncerrada() {
        if (pelesClassificadas != null && pelesClassificadas.size() > 0) {
            for (PelePreVolume pelePreVolume : pelesClassificadas) {
                if (StatusClassificacao.ABERTO.equals(pelePreVolume.getStatusClassificacao())) {
                    return true;
                }
            }
        }
        return false;
    }

    public Integer getQtPelesMax() {
        return qtPelesMax;
    }

    public void setQtPelesMax(Integer qtPelesMax) {
        // Reading through the getter yields the same old value as reading the field directly.
        Object oldValue = getQtPelesMax();
        this.qtPelesMax = qtPelesMax;
        changeSupport.firePropertyChange("qtPelesMax", oldValue, qtPelesMax);
    }

    public String getTxObservacaoImpressao() {
        return txObservacaoImpressao;
    }

    public void setTxObservacaoImpressao(String txObservacaoImpressao) {
        Object oldValue = this.txObservacaoImpressao;
        this.txObservacaoImpressao = txObservacaoImpressao;
        changeSupport.firePropertyChange("txObservacaoImpressao", oldValue, txObservacaoImpressao);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }
}
