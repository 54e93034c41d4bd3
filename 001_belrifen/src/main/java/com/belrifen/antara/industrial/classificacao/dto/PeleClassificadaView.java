/*
 * Holds the editable and derived state used while classifying one hide: area, chosen model item,
 * size and product, selected defects, destination pre-volume, earlier hides and production-order
 * fields. Every setter fires a property change event, and some setters also fire events for
 * read-only values computed from them. Those values are rangeArea, from the size model, and
 * nextSequence, qtPelesClassificadasPreVolume and quantidadePelesAtualMax, from the destination
 * pre-volume. Defects are kept unique by detail characteristic code through addDefeito,
 * removeDefeito and getDefeitoByCdDefeito. The constructor starts the defect list empty.
 */
package com.belrifen.antara.industrial.classificacao.dto;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoDefeito;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoItem;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoTamanho;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.classificacao.domain.ClassificacaoVolume;
import com.belrifen.antara.industrial.classificacao.domain.MarcaFornecedor;
import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PeleClassificadaView implements Serializable {

    private Double qtArea;

    private String cdUnidadeMedidaGerencial;

    private Integer saldoPelesRestantes;

    private Double saldoPelesRestantesGer;

    private PreVolume preVolumeDestino;

    private ModeloClassificacaoItem modeloClassificacaoItem;

    private ModeloClassificacaoTamanho modeloClassificacaoTamanho;

    private ModeloClassificacaoProduto modeloClassificacaoProduto;

    private List<ModeloClassificacaoDefeito> defeitos;

    private ClassificacaoVolume classificacaoVolume;

    private MarcaFornecedor marcaFornecedor;

    private List<OldPeleClassificadaView> pelesAnteriores;

    private SimNao dmPeleIncluida;

    private String txOrdemProducaoOrigem;

    private String txSubContratoOP;

    private String txOrdemProducao;

    private Double vlEspessura;

    /**
     * Final so listeners registered once stay attached for the object's lifetime; events use this
     * view as source.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Starting with an empty list lets getDefeitos and the defect lookups work before any defect
     * is chosen; the event fired here reaches no one, since no listener can be registered yet.
     */
    public PeleClassificadaView() {
        this.setDefeitos(new ArrayList<ModeloClassificacaoDefeito>());
    }

    public Double getQtArea() {
        return qtArea;
    }

    public void setQtArea(Double qtArea) {
        Object oldValue = this.qtArea;
        this.qtArea = qtArea;
        changeSupport.firePropertyChange("qtArea", oldValue, qtArea);
    }

    public String getCdUnidadeMedidaGerencial() {
        return cdUnidadeMedidaGerencial;
    }

    public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
        // Java evaluates arguments left to right, so the second argument reads the old value
        // before the third assigns the field and yields the new one.
        changeSupport.firePropertyChange("cdUnidadeMedidaGerencial", this.cdUnidadeMedidaGerencial, this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial);
    }

    public Integer getSaldoPelesRestantes() {
        return saldoPelesRestantes;
    }

    public void setSaldoPelesRestantes(Integer saldoPelesRestantes) {
        Object oldValue = this.saldoPelesRestantes;
        this.saldoPelesRestantes = saldoPelesRestantes;
        changeSupport.firePropertyChange("saldoPelesRestantes", oldValue, saldoPelesRestantes);
    }

    public Double getSaldoPelesRestantesGer() {
        return saldoPelesRestantesGer;
    }

    public void setSaldoPelesRestantesGer(Double saldoPelesRestantesGer) {
        // Same single-expression pattern: old value read first, then the assignment supplies the
        // new value.
        changeSupport.firePropertyChange("saldoPelesRestantesGer", this.saldoPelesRestantesGer, this.saldoPelesRestantesGer = saldoPelesRestantesGer);
    }

    public PreVolume getPreVolumeDestino() {
        return preVolumeDestino;
    }

    public void setPreVolumeDestino(PreVolume preVolumeDestino) {
        Object oldValue = this.preVolumeDestino;
        this.preVolumeDestino = preVolumeDestino;
        changeSupport.firePropertyChange("preVolumeDestino", oldValue, preVolumeDestino);
        // Derived values are announced with a null old value, which makes PropertyChangeSupport
        // always fire. Listeners refresh the count, the next sequence and the count/max text
        // whenever the destination changes, even to null.
        changeSupport.firePropertyChange("nextSequence", null, this.getNextSequence());
        changeSupport.firePropertyChange("qtPelesClassificadasPreVolume", null, this.getQtPelesClassificadasPreVolume());
        changeSupport.firePropertyChange("quantidadePelesAtualMax", null, this.getQuantidadePelesAtualMax());
    }


    /**
     * Formats "classified - max", for example a destination holding 3 hides with a maximum of 20
     * gives "3 - 20". Without a pre-volume maximum the size model's quantity is used, and with
     * neither the text ends after the dash, as "3 - ". With no destination at all it returns an
     * empty string.
     */
    public String getQuantidadePelesAtualMax() {
        if(this.getPreVolumeDestino() == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(this.getQtPelesClassificadasPreVolume() == null ? 0 : this.getQtPelesClassificadasPreVolume())
                .append(" - ");
        if(this.getPreVolumeDestino() != null && this.getPreVolumeDestino().getQtPelesMax() != null) {
            builder.append(this.getPreVolumeDestino().getQtPelesMax());
        } else if(this.modeloClassificacaoTamanho != null && this.modeloClassificacaoTamanho.getQuantidadePeles() != null){
            builder.append(this.modeloClassificacaoTamanho.getQuantidadePeles());
        } else {
            builder.append("");
        }
        return builder.toString();
    }

    public ModeloClassificacaoItem getModeloClassificacaoItem() {
        return modeloClassificacaoItem;
    }

    public void setModeloClassificacaoItem(ModeloClassificacaoItem modeloClassificacaoItem) {
        Object oldValue = this.modeloClassificacaoItem;
        this.modeloClassificacaoItem = modeloClassificacaoItem;
        changeSupport.firePropertyChange("modeloClassificacaoItem", oldValue, modeloClassificacaoItem);
    }

    public ModeloClassificacaoTamanho getModeloClassificacaoTamanho() {
        return modeloClassificacaoTamanho;
    }

    public void setModeloClassificacaoTamanho(ModeloClassificacaoTamanho modeloClassificacaoTamanho) {
        Object oldValue = this.modeloClassificacaoTamanho;
        // The range text is computed before the size model changes so the rangeArea event can
        // carry the previous text.
        Object oldValueAreaMinMax = this.getRangeArea();
        this.modeloClassificacaoTamanho = modeloClassificacaoTamanho;
        changeSupport.firePropertyChange("modeloClassificacaoTamanho", oldValue, modeloClassificacaoTamanho);
        changeSupport.firePropertyChange("rangeArea", oldValueAreaMinMax, this.getRangeArea());
    }

    public String getRangeArea() {
        // Empty text when no size is chosen, otherwise whatever the size model's range() returns.
        return modeloClassificacaoTamanho == null ? "" : modeloClassificacaoTamanho.range();
    }

    public ModeloClassificacaoProduto getModeloClassificacaoProduto() {
        return modeloClassificacaoProduto;
    }

    public void setModeloClassificacaoProduto(ModeloClassificacaoProduto modeloClassificacaoProduto) {
        Object oldValue = this.modeloClassificacaoProduto;
        this.modeloClassificacaoProduto = modeloClassificacaoProduto;
        changeSupport.firePropertyChange("modeloClassificacaoProduto", oldValue, modeloClassificacaoProduto);
    }

    public List<ModeloClassificacaoDefeito> getDefeitos() {
        return defeitos;
    }

    public void setDefeitos(List<ModeloClassificacaoDefeito> defeitos) {
        Object oldValue = this.defeitos;
        this.defeitos = defeitos;
        changeSupport.firePropertyChange("defeitos", oldValue, defeitos);
    }

    /**
     * Adds in place to the held list rather than through setDefeitos. A null defect is ignored,
     * and a defect whose detail code is already present is skipped. Adding two different objects
     * both with code "D1" therefore leaves one entry.
     */
    public void addDefeito(final ModeloClassificacaoDefeito defeito) {
        // Recreates the list if a caller had set it to null, so the add below has a target.
        if(this.getDefeitos() == null) {
            setDefeitos(new ArrayList<ModeloClassificacaoDefeito>());
        }
        if(defeito != null) {
            final ModeloClassificacaoDefeito defeitoExistente = getDefeitoByCdDefeito(defeito.getDetalheCaracteristicaDefeito()
                    .getCdDetalheCaracteristica());
            if (defeitoExistente == null) {
                this.getDefeitos().add(defeito);
            }
        }
    }

    /**
     * The argument must be non-null. Matching is by detail code, and the stored instance is
     * removed, so an equal-coded object other than the one added still removes the entry.
     */
    public void removeDefeito(final ModeloClassificacaoDefeito defeito) {
        final ModeloClassificacaoDefeito defeitoExistente = getDefeitoByCdDefeito(defeito.getDetalheCaracteristicaDefeito()
                .getCdDetalheCaracteristica());
        if (defeitoExistente != null) {
            this.getDefeitos().remove(defeitoExistente);
        }
    }

    /**
     * Linear scan returning the first defect whose detail code equals cdDefeito; null for an empty
     * list, a null list or no match.
     */
    public ModeloClassificacaoDefeito getDefeitoByCdDefeito(String cdDefeito) {
        if (CollectionsUtil.isNotEmpty(this.getDefeitos())) {
            for (ModeloClassificacaoDefeito defeito :
                    this.getDefeitos()) {
                if (defeito.getDetalheCaracteristicaDefeito().getCdDetalheCaracteristica().equals(cdDefeito)) {
                    return defeito;
                }
            }
        }
        return null;
    }


    public ClassificacaoVolume getClassificacaoVolume() {
        return classificacaoVolume;
    }

    public void setClassificacaoVolume(ClassificacaoVolume classificacaoVolume) {
        Object oldValue = this.classificacaoVolume;
        this.classificacaoVolume = classificacaoVolume;
        changeSupport.firePropertyChange("classificacaoVolume", oldValue, classificacaoVolume);
    }

    public void setPelesAnteriores(List<OldPeleClassificadaView> pelesAnteriores) {
        // The raw List type just holds the previous reference for the event.
        final List oldValues = this.getPelesAnteriores();
        this.pelesAnteriores = pelesAnteriores;
        changeSupport.firePropertyChange("pelesAnteriores", oldValues, this.getPelesAnteriores());
    }

    public List<OldPeleClassificadaView> getPelesAnteriores() {
        return pelesAnteriores;
    }

    /**
     * Sequence number for the next hide: classified count plus one, so 3 hides already in the
     * pre-volume gives 4; null when there is no destination.
     */
    public Integer getNextSequence() {
        return this.getQtPelesClassificadasPreVolume() == null ? null : this.getQtPelesClassificadasPreVolume() + 1;
    }

    /**
     * Counts the hides already in the destination pre-volume; null, not zero, when no destination
     * is set.
     */
    public Integer getQtPelesClassificadasPreVolume() {
        if(preVolumeDestino != null) {
            return preVolumeDestino.getPelesClassificadas().size();
        }
        return null;
    }

    public MarcaFornecedor getMarcaFornecedor() {
        return marcaFornecedor;
    }

    public void setMarcaFornecedor(MarcaFornecedor marcaFornecedor) {
        Object oldValue = this.marcaFornecedor;
        this.marcaFornecedor = marcaFornecedor;
        changeSupport.firePropertyChange("marcaFornecedor", oldValue, marcaFornecedor);
    }

    public SimNao getDmPeleIncluida() {
        return dmPeleIncluida;
    }

    public void setDmPeleIncluida(SimNao dmPeleIncluida) {
        Object oldValue = this.dmPeleIncluida;
        this.dmPeleIncluida = dmPeleIncluida;
        changeSupport.firePropertyChange("dmPeleIncluida", oldValue, dmPeleIncluida);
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

    /**
     * Maximum hides for the destination: the pre-volume's own maximum wins, otherwise the size
     * model's quantity. The fallback requires a size model to be set.
     */
    public Integer getQuantidadeMaxPeles() {
        if(this.getPreVolumeDestino() != null && this.getPreVolumeDestino().getQtPelesMax() != null) {
            return this.getPreVolumeDestino().getQtPelesMax();
        }
        return this.getModeloClassificacaoTamanho().getQuantidadePeles();
    }
}
