/*
 * Holds one entry of a PreVolume's pelesClassificadas list. It records sqPele, qtArea,
 * vlEspessura, status and date, the classificador Pessoa, the MarcaFornecedor, the source
 * VolumeBatch, three production-order texts and a list of PelePreVolumeDefeito records. Every
 * setter captures the old value, stores the new one and then reports both through one
 * PropertyChangeSupport, so a listener that reads the getter during the event sees the updated
 * field. Identity rests only on idPelePreVolume, because equals and hashCode ignore every other
 * field. PreVolume reads statusClassificacao, regularizacao, sqPele, sessaoClassificacaoVolume and
 * volumeBatchOrigem from these objects to filter and look up its entries.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class PelePreVolume implements Serializable {

    private Integer idPelePreVolume;

    private PreVolume preVolume;
    private SessaoClassificacaoVolume sessaoClassificacaoVolume;

    private VolumeBatch volumeBatchOrigem;

    private Pessoa classificador;

    private MarcaFornecedor marcaFornecedor;

    private StatusClassificacao statusClassificacao;

    private Integer sqPele;

    private Double qtArea;

    private LocalDate dtClassificacao;

    /**
     * Starts as FALSE rather than null because PreVolume.getPelesEmClassificacao unboxes
     * getRegularizacao() for every ABERTO entry. Setting it to null makes that filter throw
     * NullPointerException.
     */
    private Boolean regularizacao = Boolean.FALSE;

    private String txOrdemProducaoOrigem;

    private String txSubContratoOP;

    private String txOrdemProducao;

    private Double vlEspessura;

    /**
     * setDefeitos swaps the whole list reference and fires once. Adding to or removing from the
     * returned list fires no event.
     */
    private List<PelePreVolumeDefeito> defeitos;

    /**
     * Defaults to FALSE, so getTemporaria returns a non-null Boolean until a setter changes it.
     */
    private Boolean temporaria = Boolean.FALSE;

    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Each instance gets its own support object, with this bean as the event source.
     * PropertyChangeSupport skips the event when the old and new values are equal and non-null, so
     * setting the same value again notifies no listener.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdPelePreVolume() {
        return idPelePreVolume;
    }
    public void setIdPelePreVolume(Integer idPelePreVolume) {
        // Changing the id also changes equals and hashCode. An instance already stored in a
        // HashSet or used as a HashMap key stays filed under its previous hash.
        Object oldValue = this.idPelePreVolume;
        this.idPelePreVolume = idPelePreVolume;
        changeSupport.firePropertyChange("idPelePreVolume", oldValue, idPelePreVolume);
    }
    public PreVolume getPreVolume() {
        return preVolume;
    }
    public void setPreVolume(PreVolume preVolume) {
        Object oldValue = this.preVolume;
        this.preVolume = preVolume;
        changeSupport.firePropertyChange("preVolume", oldValue, preVolume);
    }

    public SessaoClassificacaoVolume getSessaoClassificacaoVolume() {
        return sessaoClassificacaoVolume;
    }

    public void setSessaoClassificacaoVolume(SessaoClassificacaoVolume sessaoClassificacaoVolume) {
        Object oldValue = this.sessaoClassificacaoVolume;
        this.sessaoClassificacaoVolume = sessaoClassificacaoVolume;
        changeSupport.firePropertyChange("sessaoClassificacaoVolume", oldValue, sessaoClassificacaoVolume);
    }

    public Integer getSqPele() {
        return sqPele;
    }

    public void setSqPele(Integer sqPele) {
        Object oldValue = this.sqPele;
        this.sqPele = sqPele;
        changeSupport.firePropertyChange("sqPele", oldValue, sqPele);
    }


    public Double getQtArea() {
        return qtArea;
    }
    public void setQtArea(Double qtArea) {
        Object oldValue = this.qtArea;
        this.qtArea = qtArea;
        changeSupport.firePropertyChange("qtArea", oldValue, qtArea);
    }

    public void setVolumeBatchOrigem(VolumeBatch volumeBatchOrigem) {
        Object oldValue = this.volumeBatchOrigem;
        this.volumeBatchOrigem = volumeBatchOrigem;
        changeSupport.firePropertyChange("volumeBatchOrigem", oldValue, volumeBatchOrigem);
    }

    public VolumeBatch getVolumeBatchOrigem() {
        return volumeBatchOrigem;
    }

    public Pessoa getClassificador() {
        return classificador;
    }

    public void setClassificador(Pessoa classificador) {
        // Java evaluates arguments left to right, so this.classificador is read as the old value
        // before the assignment expression stores and yields the new one. The result matches the
        // capture-assign-fire order of the other setters.
        changeSupport.firePropertyChange("classificador", this.classificador, this.classificador = classificador);
    }

    public StatusClassificacao getStatusClassificacao() {
        return statusClassificacao;
    }

    public void setStatusClassificacao(StatusClassificacao statusClassificacao) {
        Object oldValue = this.statusClassificacao;
        this.statusClassificacao = statusClassificacao;
        changeSupport.firePropertyChange("statusClassificacao", oldValue, statusClassificacao);
    }

    public void setDtClassificacao(LocalDate dtClassificacao) {
        Object oldValue = this.dtClassificacao;
        this.dtClassificacao = dtClassificacao;
        changeSupport.firePropertyChange("dtClassificacao", oldValue, dtClassificacao);
    }

    public LocalDate getDtClassificacao() {
        return dtClassificacao;
    }

    public Boolean getRegularizacao() {
        return regularizacao;
    }

    public void setRegularizacao(Boolean regularizacao) {
        Object oldValue = this.regularizacao;
        this.regularizacao = regularizacao;
        changeSupport.firePropertyChange("regularizacao", oldValue, regularizacao);
    }

    public List<PelePreVolumeDefeito> getDefeitos() {
        return defeitos;
    }

    public void setDefeitos(List<PelePreVolumeDefeito> defeitos) {
        Object oldValue = this.defeitos;
        this.defeitos = defeitos;
        changeSupport.firePropertyChange("defeitos", oldValue, defeitos);
    }

    public Boolean getTemporaria() {
        return temporaria;
    }

    public void setTemporaria(Boolean temporaria) {
        Object oldValue = this.temporaria;
        this.temporaria = temporaria;
        changeSupport.firePropertyChange("temporaria", oldValue, temporaria);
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

    public MarcaFornecedor getMarcaFornecedor() {
        return marcaFornecedor;
    }

    public void setMarcaFornecedor(MarcaFornecedor marcaFornecedor) {
        Object oldValue = this.marcaFornecedor;
        this.marcaFornecedor = marcaFornecedor;
        changeSupport.firePropertyChange("marcaFornecedor", oldValue, marcaFornecedor);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }else if (obj == null) {
            return false;
        }else if (!(obj instanceof PelePreVolume)) {
            return false;
        }
        PelePreVolume castedObj = (PelePreVolume) obj;
        // A match needs both ids non-null and equal. Ids 7 and 7 match, but two instances whose
        // ids are both null are unequal unless they are the same reference.
        if ((this.getIdPelePreVolume() != null) && (castedObj.getIdPelePreVolume() != null)) {
            return this.getIdPelePreVolume().equals(castedObj.getIdPelePreVolume());
        }else {
            return false;
        }
    }

    public int hashCode() {
        // The hash is built from the runtime class name and the id, which is the only field equals
        // compares.
        return BeanUtils.calculateHashcode(this.getClass().getName(),getIdPelePreVolume());
    }

    public String toString() {
        // Labels are appended with no separator between fields. For example, id 5, sqPele 3 and
        // area 1.2 print as "[PelePreVolume:idPelePreVolume:5sqPele:3qtArea:1.2…", and null fields
        // print as null.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[PelePreVolume:");
        buffer.append("idPelePreVolume:");
        buffer.append(idPelePreVolume);
        buffer.append("sqPele:");
        buffer.append(sqPele);
        buffer.append("qtArea:");
        buffer.append(qtArea);
        buffer.append("dtClassificacao:");
        buffer.append(dtClassificacao);
        buffer.append("dataStamp:");
        buffer.append(dataStamp);
        buffer.append("usuarioStamp:");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    public boolean estaEncerrada() {
        // The constant sits on the left, so a null status returns false instead of throwing. Any
        // status other than ENCERRADO, ABERTO included, also returns false.
        return StatusClassificacao.ENCERRADO.equals(statusClassificacao);
    }

    public String getTxOrdemProducaoOrigem() {
        return txOrdemProducaoOrigem;
    }

    public void setTxOrdemProducaoOrigem(String txOrdemProducaoOrigem) {
        Object oldValue = this.txOrdemProducaoOrigem;
        this.txOrdemProducaoOrigem = txOrdemProducaoOrigem;
        changeSupport.firePropertyChange("txOrdemProducaoOrigem", oldValue, txOrdemProducaoOrigem);
    }

    public String getTxSubContratoOP() {
        return txSubContratoOP;
    }

    public void setTxSubContratoOP(String txSubContratoOP) {
        Object oldValue = this.txSubContratoOP;
        this.txSubContratoOP = txSubContratoOP;
        changeSupport.firePropertyChange("txSubContratoOP", oldValue, txSubContratoOP);
    }

    public String getTxOrdemProducao() {
        return txOrdemProducao;
    }

    public void setTxOrdemProducao(String txOrdemProducao) {
        Object oldValue = this.txOrdemProducao;
        this.txOrdemProducao = txOrdemProducao;
        changeSupport.firePropertyChange("txOrdemProducao", oldValue, txOrdemProducao);
    }

    public Double getVlEspessura() {
        return vlEspessura;
    }

    public void setVlEspessura(Double vlEspessura) {
        Object oldValue = this.vlEspessura;
        this.vlEspessura = vlEspessura;
        changeSupport.firePropertyChange("vlEspessura", oldValue, vlEspessura);
    }
}
