/*
 * Records the classification of a single skin within a pre-volume: its sequence, area, thickness,
 * classification date, status, classifier, supplier brand, source batch and origin order text,
 * plus its list of defect records. It refers to its ClassificacaoOPPreVolume and
 * SessaoClassificacaoOrdemProducao, and each ClassificacaoOPPelePreVolumeDefeito refers back to
 * it. setDefeitos does not set that back reference on the items, so callers keep both sides
 * consistent. Every setter assigns and then fires a PropertyChangeEvent through one shared
 * PropertyChangeSupport. estaEncerrada reads the status to tell whether the classification is
 * closed.
 */
package com.belrifen.antara.classificacao.ordemproducao.domain;

import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.classificacao.domain.MarcaFornecedor;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ClassificacaoOPPelePreVolume implements Serializable {

    private Long idClassificacaoOPPelePreVolume;
    private ClassificacaoOPPreVolume classificacaoOPPreVolume;
    private SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao;
    private OrdemProducaoBatch ordemProducaoBatchOrigem;
    private Pessoa classificador;
    private MarcaFornecedor marcaFornecedor;
    private StatusClassificacao dmStatusClassificacao;
    private Integer sqPele;
    private Double qtArea;
    /**
     * Joda-Time LocalDate, so the classification date carries no time of day or zone, unlike the
     * java.util.Date dataStamp.
     */
    private LocalDate dtClassificacao;
    private String txOrdemProducaoOrigem;
    /**
     * Starts as Boolean.FALSE so a new instance reads false instead of null; a later
     * setRegularizacao(null) still stores and announces null.
     */
    private Boolean regularizacao = Boolean.FALSE;
    private Double vlEspessura;

    /**
     * Defect records for this skin; the field stays null until setDefeitos is called, so readers
     * must handle a null list.
     */
    private List<ClassificacaoOPPelePreVolumeDefeito> defeitos;

    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Single event source for every setter in this class, bound to this instance as the event
     * source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Long getIdClassificacaoOPPelePreVolume() {
        return idClassificacaoOPPelePreVolume;
    }

    public void setIdClassificacaoOPPelePreVolume(Long idClassificacaoOPPelePreVolume) {
        Long oldIdClassificacaoOPPelePreVolume = this.idClassificacaoOPPelePreVolume;
        this.idClassificacaoOPPelePreVolume = idClassificacaoOPPelePreVolume;
        changeSupport.firePropertyChange("idClassificacaoOPPelePreVolume", oldIdClassificacaoOPPelePreVolume, idClassificacaoOPPelePreVolume);
    }

    public ClassificacaoOPPreVolume getClassificacaoOPPreVolume() {
        return classificacaoOPPreVolume;
    }

    public void setClassificacaoOPPreVolume(ClassificacaoOPPreVolume classificacaoOPPreVolume) {
        ClassificacaoOPPreVolume oldClassificacaoOPPreVolume = this.classificacaoOPPreVolume;
        this.classificacaoOPPreVolume = classificacaoOPPreVolume;
        changeSupport.firePropertyChange("classificacaoOPPreVolume", oldClassificacaoOPPreVolume, classificacaoOPPreVolume);
    }

    public SessaoClassificacaoOrdemProducao getSessaoClassificacaoOrdemProducao() {
        return sessaoClassificacaoOrdemProducao;
    }

    public void setSessaoClassificacaoOrdemProducao(SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao) {
        SessaoClassificacaoOrdemProducao oldSessaoClassificacaoOrdemProducao = this.sessaoClassificacaoOrdemProducao;
        this.sessaoClassificacaoOrdemProducao = sessaoClassificacaoOrdemProducao;
        changeSupport.firePropertyChange("sessaoClassificacaoOrdemProducao", oldSessaoClassificacaoOrdemProducao, sessaoClassificacaoOrdemProducao);
    }

    public OrdemProducaoBatch getOrdemProducaoBatchOrigem() {
        return ordemProducaoBatchOrigem;
    }

    public void setOrdemProducaoBatchOrigem(OrdemProducaoBatch ordemProducaoBatchOrigem) {
        OrdemProducaoBatch oldOrdemProducaoBatchOrigem = this.ordemProducaoBatchOrigem;
        this.ordemProducaoBatchOrigem = ordemProducaoBatchOrigem;
        changeSupport.firePropertyChange("ordemProducaoBatchOrigem", oldOrdemProducaoBatchOrigem, ordemProducaoBatchOrigem);
    }

    public Pessoa getClassificador() {
        return classificador;
    }

    public void setClassificador(Pessoa classificador) {
        Pessoa oldClassificador = this.classificador;
        this.classificador = classificador;
        changeSupport.firePropertyChange("classificador", oldClassificador, classificador);
    }

    public MarcaFornecedor getMarcaFornecedor() {
        return this.marcaFornecedor;
    }

    /**
     * The old value is held as Object; firePropertyChange accepts Object arguments, so the event
     * is the same as with a typed local.
     */
    public void setMarcaFornecedor(MarcaFornecedor marcaFornecedor) {
        Object oldValue = this.marcaFornecedor;
        this.marcaFornecedor = marcaFornecedor;
        changeSupport.firePropertyChange("marcaFornecedor", oldValue, marcaFornecedor);

    }

    public StatusClassificacao getDmStatusClassificacao() {
        return dmStatusClassificacao;
    }

    /**
     * Setting ENCERRADO fires a dmStatusClassificacao event, and from then on estaEncerrada
     * returns true until the status changes again.
     */
    public void setDmStatusClassificacao(StatusClassificacao dmStatusClassificacao) {
        StatusClassificacao oldDmStatusClassificacao = this.dmStatusClassificacao;
        this.dmStatusClassificacao = dmStatusClassificacao;
        changeSupport.firePropertyChange("dmStatusClassificacao", oldDmStatusClassificacao, dmStatusClassificacao);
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
     * Assigns and then fires; an unchanged Double, such as 8.0 replaced by 8.0, sends no event
     * because the values are equal.
     */
    public void setQtArea(Double qtArea) {
        Double oldQtArea = this.qtArea;
        this.qtArea = qtArea;
        changeSupport.firePropertyChange("qtArea", oldQtArea, qtArea);
    }

    public LocalDate getDtClassificacao() {
        return dtClassificacao;
    }

    public void setDtClassificacao(LocalDate dtClassificacao) {
        LocalDate oldDtClassificacao = this.dtClassificacao;
        this.dtClassificacao = dtClassificacao;
        changeSupport.firePropertyChange("dtClassificacao", oldDtClassificacao, dtClassificacao);
    }

    public String getTxOrdemProducaoOrigem() {
        return txOrdemProducaoOrigem;
    }

    public void setTxOrdemProducaoOrigem(String txOrdemProducaoOrigem) {
        String oldTxOrdemProducaoOrigem = this.txOrdemProducaoOrigem;
        this.txOrdemProducaoOrigem = txOrdemProducaoOrigem;
        changeSupport.firePropertyChange("txOrdemProducaoOrigem", oldTxOrdemProducaoOrigem, txOrdemProducaoOrigem);
    }

    public Boolean getRegularizacao() {
        return regularizacao;
    }

    public void setRegularizacao(Boolean regularizacao) {
        Boolean oldRegularizacao = this.regularizacao;
        this.regularizacao = regularizacao;
        changeSupport.firePropertyChange("regularizacao", oldRegularizacao, regularizacao);
    }

    public Double getVlEspessura() {
        return vlEspessura;
    }

    public void setVlEspessura(Double vlEspessura) {
        Double oldVlEspessura = this.vlEspessura;
        this.vlEspessura = vlEspessura;
        changeSupport.firePropertyChange("vlEspessura", oldVlEspessura, vlEspessura);
    }

    public List<ClassificacaoOPPelePreVolumeDefeito> getDefeitos() {
        return defeitos;
    }

    /**
     * Stores the caller's list reference without copying it. List.equals compares contents, so
     * replacing [a, b] with a different list holding [a, b] fires no event, and adding items to
     * the list returned by getDefeitos fires nothing either.
     */
    public void setDefeitos(List<ClassificacaoOPPelePreVolumeDefeito> defeitos) {
        List oldDefeitos = this.defeitos;
        this.defeitos = defeitos;
        changeSupport.firePropertyChange("defeitos", oldDefeitos, defeitos);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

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

    /**
     * Calls equals on the constant, so a null status returns false; only ENCERRADO returns true.
     */
    public boolean estaEncerrada() {
        return StatusClassificacao.ENCERRADO.equals(this.dmStatusClassificacao);
    }

}
