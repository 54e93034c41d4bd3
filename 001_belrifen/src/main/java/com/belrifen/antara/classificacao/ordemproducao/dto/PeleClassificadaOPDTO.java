/*
 * Bindable form model for one hide classified in a production-order session. Each setter fires a
 * property change event, and toClassificacaoOPPreVolume copies the collected values into a new
 * ClassificacaoOPPelePreVolume entity, with one defect row per selected defect. The session must
 * be set before conversion, because the classifier and user stamp are read from it. The model, the
 * measurement id and the pre-volume id are held for the form but are not copied into the entity.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoDefeito;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPelePreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPelePreVolumeDefeito;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.industrial.classificacao.domain.MarcaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class PeleClassificadaOPDTO implements Serializable {

    /**
     * Supplies the classifier and user stamp to the converted entity and to each defect row. A
     * null session makes the conversion throw.
     */
    private SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao;
    private ModeloClassificacaoProduto modeloClassificacaoProduto;
    private Double qtArea;
    /**
     * Each item becomes one defect row on conversion. When the list is null or empty, the entity's
     * defects are left as the entity's constructor set them.
     */
    private List<ModeloClassificacaoDefeito> defeitos;
    /**
     * SIM marks the converted hide as a regularization. NAO or null gives false.
     */
    private SimNao dmPeleIncluida;
    private String txOrdemProducaoOrigem;
    private MarcaFornecedor marcaFornecedor;
    /**
     * Null means the conversion stamps the date on which it runs.
     */
    private LocalDate dtClassificacao;
    private Integer idClassificacaoOPPeleMedida;
    private Long idClassificacaoOPPreVolume;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public SessaoClassificacaoOrdemProducao getSessaoClassificacaoOrdemProducao() {
        return sessaoClassificacaoOrdemProducao;
    }

    public void setSessaoClassificacaoOrdemProducao(SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao) {
        // The arguments are evaluated left to right. The current field value is read first as the
        // old value, and then the assignment stores the argument and yields it as the new value,
        // so both travel in one statement.
        this.changeSupport.firePropertyChange("sessaoClassificacaoOrdemProducao",
                this.sessaoClassificacaoOrdemProducao, this.sessaoClassificacaoOrdemProducao = sessaoClassificacaoOrdemProducao);
    }

    public ModeloClassificacaoProduto getModeloClassificacaoProduto() {
        return modeloClassificacaoProduto;
    }

    public void setModeloClassificacaoProduto(ModeloClassificacaoProduto modeloClassificacaoProduto) {
        this.changeSupport.firePropertyChange("modeloClassificacaoProduto",
                this.modeloClassificacaoProduto, this.modeloClassificacaoProduto = modeloClassificacaoProduto);
    }

    public Double getQtArea() {
        return qtArea;
    }

    public void setQtArea(Double qtArea) {
        this.changeSupport.firePropertyChange("qtArea",
                this.qtArea, this.qtArea = qtArea);
    }

    public List<ModeloClassificacaoDefeito> getDefeitos() {
        return defeitos;
    }

    public void setDefeitos(List<ModeloClassificacaoDefeito> defeitos) {
        this.changeSupport.firePropertyChange("defeitos",
                this.defeitos, this.defeitos = defeitos);
    }

    public SimNao getDmPeleIncluida() {
        return dmPeleIncluida;
    }

    public void setDmPeleIncluida(SimNao dmPeleIncluida) {
        this.changeSupport.firePropertyChange("dmPeleIncluida",
                this.dmPeleIncluida, this.dmPeleIncluida = dmPeleIncluida);
    }

    public String getTxOrdemProducaoOrigem() {
        return txOrdemProducaoOrigem;
    }

    public void setTxOrdemProducaoOrigem(String txOrdemProducaoOrigem) {
        this.changeSupport.firePropertyChange("txOrdemProducaoOrigem",
                this.txOrdemProducaoOrigem, this.txOrdemProducaoOrigem = txOrdemProducaoOrigem);
    }

    /**
     * Builds a fresh entity on each call without linking it back to this form. Calling it twice
     * gives two independent entities with separate defect lists.
     */
    public ClassificacaoOPPelePreVolume toClassificacaoOPPreVolume() {
        ClassificacaoOPPelePreVolume peleClassificada = new ClassificacaoOPPelePreVolume();
        peleClassificada.setQtArea(getQtArea());
        // A newly converted hide always starts with status ABERTO, whatever was shown in the form.
        peleClassificada.setDmStatusClassificacao(StatusClassificacao.ABERTO);
        peleClassificada.setSessaoClassificacaoOrdemProducao(getSessaoClassificacaoOrdemProducao());
        peleClassificada.setClassificador(getSessaoClassificacaoOrdemProducao().getClassificador());
        // For example, if dtClassificacao was never set and the call runs today, the entity gets
        // today's date. A date set earlier is kept unchanged.
        peleClassificada.setDtClassificacao(dtClassificacao != null ? dtClassificacao : new LocalDate());
        peleClassificada.setUsuarioStamp(getSessaoClassificacaoOrdemProducao().getUsuarioStamp());
        // An enum identity check, so a null selection is simply false and does not throw.
        peleClassificada.setRegularizacao(SimNao.SIM == getDmPeleIncluida());
        peleClassificada.setMarcaFornecedor(marcaFornecedor);
        peleClassificada.setTxOrdemProducaoOrigem(getTxOrdemProducaoOrigem());

        // Guards the loop so that an empty selection does not overwrite the entity's defects with
        // an empty list.
        if (CollectionsUtil.isNotEmpty(getDefeitos())) {
            List<ClassificacaoOPPelePreVolumeDefeito> defeitos = new ArrayList<>();

            for (ModeloClassificacaoDefeito defeito : getDefeitos()) {
                ClassificacaoOPPelePreVolumeDefeito pelePreVolumeDefeito = new ClassificacaoOPPelePreVolumeDefeito();
                // Only the characteristic detail of the defect model is stored on the row, not the
                // model itself.
                pelePreVolumeDefeito.setDefeito(defeito.getDetalheCaracteristicaDefeito());
                // The back-reference to the parent entity sets the relation from both sides before
                // the list is attached.
                pelePreVolumeDefeito.setClassificacaoOPPelePreVolume(peleClassificada);
                pelePreVolumeDefeito.setUsuarioStamp(getSessaoClassificacaoOrdemProducao().getUsuarioStamp());
                defeitos.add(pelePreVolumeDefeito);
            }

            peleClassificada.setDefeitos(defeitos);
        }

        return peleClassificada;
    }

    public MarcaFornecedor getMarcaFornecedor() {
        return marcaFornecedor;
    }

    public void setMarcaFornecedor(MarcaFornecedor marcaFornecedor) {
        // Same event contract as the inline-assignment setters above, but written with a local
        // holding the old value.
        Object oldValue = this.marcaFornecedor;
        this.marcaFornecedor = marcaFornecedor;
        this.changeSupport.firePropertyChange("marcaFornecedor", oldValue, marcaFornecedor);
    }

    public LocalDate getDtClassificacao() {
        return dtClassificacao;
    }

    public void setDtClassificacao(LocalDate dtClassificacao) {
        Object oldValue = this.dtClassificacao;
        this.dtClassificacao = dtClassificacao;
        this.changeSupport.firePropertyChange("dtClassificacao", oldValue, dtClassificacao);
    }

    public Integer getIdClassificacaoOPPeleMedida() {
        return idClassificacaoOPPeleMedida;
    }

    public void setIdClassificacaoOPPeleMedida(Integer idClassificacaoOPPeleMedida) {
        Object oldValue = this.idClassificacaoOPPeleMedida;
        this.idClassificacaoOPPeleMedida = idClassificacaoOPPeleMedida;
        this.changeSupport.firePropertyChange("idClassificacaoOPPeleMedida", oldValue, idClassificacaoOPPeleMedida);
    }

    public Long getIdClassificacaoOPPreVolume() {
        return idClassificacaoOPPreVolume;
    }

    public void setIdClassificacaoOPPreVolume(Long idClassificacaoOPPreVolume) {
        this.changeSupport.firePropertyChange("idClassificacaoOPPreVolume",
                this.idClassificacaoOPPreVolume, this.idClassificacaoOPPreVolume = idClassificacaoOPPreVolume);
    }
}
