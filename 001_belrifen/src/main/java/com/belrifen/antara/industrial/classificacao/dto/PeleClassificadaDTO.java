/*
 * Holds the values captured for one classified hide and turns them into a new PelePreVolume ready
 * to be stored. Each setter records the old value, assigns the new one and fires a JavaBeans
 * property change event, so bound listeners see every edit. toPelePreVolume reads the fields back
 * and takes the classifier, the user stamp and the defect user stamp from the classification
 * session. setSessaoClassificacaoVolume must therefore be called before converting. Each selected
 * ModeloClassificacaoDefeito becomes a PelePreVolumeDefeito linked back to the new hide.
 */
package com.belrifen.antara.industrial.classificacao.dto;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoDefeito;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.industrial.classificacao.domain.MarcaFornecedor;
import com.belrifen.antara.industrial.classificacao.domain.PelePreVolume;
import com.belrifen.antara.industrial.classificacao.domain.PelePreVolumeDefeito;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class PeleClassificadaDTO implements Serializable {

    private SessaoClassificacaoVolume sessaoClassificacaoVolume;

    private ModeloClassificacaoProduto modeloClassificacaoProduto;

    private Double qtArea;

    private MarcaFornecedor marcaFornecedor;

    private List<ModeloClassificacaoDefeito> defeitos;

    private SimNao dmPeleIncluida;

    private String txOrdemProducaoOrigem;

    private String txSubContratoOP;

    private String txOrdemProducao;

    private Double vlEspessura;

    /**
     * Event source is this bean. PropertyChangeSupport skips notification when old and new values
     * are equal and non-null, so setting qtArea from 2.5 to 2.5 notifies no one.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public SessaoClassificacaoVolume getSessaoClassificacaoVolume() {
        return sessaoClassificacaoVolume;
    }

    public void setSessaoClassificacaoVolume(SessaoClassificacaoVolume sessaoClassificacaoVolume) {
        // The previous value is read before the field is overwritten so the event can carry both
        // values; reading it afterwards would report old and new as equal and suppress the event.
        Object oldValue = this.sessaoClassificacaoVolume;
        this.sessaoClassificacaoVolume = sessaoClassificacaoVolume;
        this.changeSupport.firePropertyChange("sessaoClassificacaoVolume", oldValue, sessaoClassificacaoVolume);
    }

    public Double getQtArea() {
        return qtArea;
    }

    public void setQtArea(Double qtArea) {
        Object oldValue = this.qtArea;
        this.qtArea = qtArea;
        this.changeSupport.firePropertyChange("qtArea", oldValue, qtArea);
    }

    /**
     * Builds a new, unsaved PelePreVolume from the current fields; the status always starts as
     * ABERTO and the classification date is the day of the call. The DTO's
     * modeloClassificacaoProduto is not carried over.
     */
    public PelePreVolume toPelePreVolume() {
        PelePreVolume peleClassificada = new PelePreVolume();
        peleClassificada.setQtArea(this.getQtArea());
        peleClassificada.setStatusClassificacao(StatusClassificacao.ABERTO);
        peleClassificada.setSessaoClassificacaoVolume(this.getSessaoClassificacaoVolume());
        //o classificador da pele é o classificador da sessão
        peleClassificada.setClassificador(this.getSessaoClassificacaoVolume().getClassificador());
        // Joda's no-argument LocalDate is today's date in the default time zone.
        peleClassificada.setDtClassificacao(new LocalDate());
        //usuário da sessão.
        peleClassificada.setUsuarioStamp(this.getSessaoClassificacaoVolume().getUsuarioStamp());
        //preenche a marca/fornecedor da pele
        peleClassificada.setMarcaFornecedor(this.getMarcaFornecedor());

        // Only SIM marks the hide as a regularization; NAO and null both give false, and comparing
        // enum constants with == cannot throw on null.
        peleClassificada.setRegularizacao(SimNao.SIM == this.getDmPeleIncluida());

        peleClassificada.setTxOrdemProducao(txOrdemProducao);
        peleClassificada.setTxOrdemProducaoOrigem(txOrdemProducaoOrigem);
        peleClassificada.setTxSubContratoOP(txSubContratoOP);
        peleClassificada.setVlEspessura(vlEspessura);

        //adiciona os defeitos da pele
        if (CollectionsUtil.isNotEmpty(this.getDefeitos())) {
            List<PelePreVolumeDefeito> pelesPreVolumeDefeitos = new ArrayList<>();
            for (ModeloClassificacaoDefeito defeito :
                    this.getDefeitos()) {
                PelePreVolumeDefeito pelePreVolumeDefeito = new PelePreVolumeDefeito();
                // Only the detail characteristic of each model defect is stored on the hide's
                // defect.
                pelePreVolumeDefeito.setDefeito(defeito.getDetalheCaracteristicaDefeito());
                // Back-reference so each defect row points at the hide built above, which is
                // created before the loop for this reason.
                pelePreVolumeDefeito.setPelePreVolume(peleClassificada);
                pelePreVolumeDefeito.setUsuarioStamp(this.getSessaoClassificacaoVolume().getUsuarioStamp());
                pelesPreVolumeDefeitos.add(pelePreVolumeDefeito);
            }
            peleClassificada.setDefeitos(pelesPreVolumeDefeitos);
        }

        return peleClassificada;
    }

    public void setModeloClassificacaoProduto(ModeloClassificacaoProduto modeloClassificacaoProduto) {
        Object oldValue = this.modeloClassificacaoProduto;
        this.modeloClassificacaoProduto = modeloClassificacaoProduto;
        this.changeSupport.firePropertyChange("modeloClassificacaoProduto", oldValue, modeloClassificacaoProduto);
    }

    public ModeloClassificacaoProduto getModeloClassificacaoProduto() {
        return modeloClassificacaoProduto;
    }

    public void setMarcaFornecedor(MarcaFornecedor marcaFornecedor) {
        Object oldValue = this.marcaFornecedor;
        this.marcaFornecedor = marcaFornecedor;
        this.changeSupport.firePropertyChange("marcaFornecedor", oldValue, marcaFornecedor);
    }

    public MarcaFornecedor getMarcaFornecedor() {
        return marcaFornecedor;
    }

    public List<ModeloClassificacaoDefeito> getDefeitos() {
        return defeitos;
    }

    public void setDefeitos(List<ModeloClassificacaoDefeito> defeitos) {
        // Replacing the list notifies listeners only when the lists differ by equals, so a new
        // list with the same defects in the same order fires no event.
        Object oldValue = this.defeitos;
        this.defeitos = defeitos;
        this.changeSupport.firePropertyChange("defeitos", oldValue, defeitos);
    }

    public SimNao getDmPeleIncluida() {
        return dmPeleIncluida;
    }

    public void setDmPeleIncluida(SimNao dmPeleIncluida) {
        Object oldValue = this.dmPeleIncluida;
        this.dmPeleIncluida = dmPeleIncluida;
        this.changeSupport.firePropertyChange("dmPeleIncluida", oldValue, dmPeleIncluida);
    }

    public String getTxOrdemProducaoOrigem() {
        return txOrdemProducaoOrigem;
    }

    public void setTxOrdemProducaoOrigem(String txOrdemProducaoOrigem) {
        Object oldValue = this.txOrdemProducaoOrigem;
        this.txOrdemProducaoOrigem = txOrdemProducaoOrigem;
        this.changeSupport.firePropertyChange("txOrdemProducaoOrigem", oldValue, txOrdemProducaoOrigem);
    }

    public String getTxSubContratoOP() {
        return txSubContratoOP;
    }

    public void setTxSubContratoOP(String txSubContratoOP) {
        Object oldValue = this.txSubContratoOP;
        this.txSubContratoOP = txSubContratoOP;
        this.changeSupport.firePropertyChange("txSubContratoOP", oldValue, txSubContratoOP);
    }

    public String getTxOrdemProducao() {
        return txOrdemProducao;
    }

    public void setTxOrdemProducao(String txOrdemProducao) {
        Object oldValue = this.txOrdemProducao;
        this.txOrdemProducao = txOrdemProducao;
        this.changeSupport.firePropertyChange("txOrdemProducao", oldValue, txOrdemProducao);
    }

    public Double getVlEspessura() {
        return vlEspessura;
    }

    public void setVlEspessura(Double vlEspessura) {
        Object oldValue = this.vlEspessura;
        this.vlEspessura = vlEspessura;
        this.changeSupport.firePropertyChange("vlEspessura", oldValue, vlEspessura);
    }

}
