/*
 * Keeps the state of a hide in pre-classification for a production order, including its
 * destination pre-volume, classification model choices, defects, thickness and a caller-assigned
 * sequence, and publishes every change as a bean property event. All setters go through one
 * PropertyChangeSupport and fire an event named after the property they change. Assigning the
 * destination pre-volume also fires events for the classified count and the "count - max" label,
 * and assigning the size model fires one for the area range text. Defects are deduplicated by
 * characteristic detail code, which the add, remove and lookup methods all use.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoDefeito;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoItem;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoTamanho;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PelePreClassificadaOPView implements Serializable {
    /**
     * Single event source for the whole object; each setter below fires through it, so one
     * registered listener observes every property.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }

    private Double                            qtArea;
    private String                            cdUnidadeMedidaGerencial;

    private Integer                           saldoPelesRestantes;
    private Double                            saldoPelesRestantesGer;
    private ClassificacaoOPPreVolume          preVolumeDestino;

    private ModeloClassificacaoItem           modeloClassificacaoItem;
    private ModeloClassificacaoTamanho        modeloClassificacaoTamanho;
    private ModeloClassificacaoProduto        modeloClassificacaoProduto;
    private List<ModeloClassificacaoDefeito>  defeitos;
    private ClassificacaoOrdemProducao        classificacaoOrdemProducao;
    private SimNao                            dmPeleIncluida;
    private String                            txOrdemProducaoOrigem;
    private Double                            vlEspessura;
    private Integer sequencia;


    public PelePreClassificadaOPView() {
        // Gives addDefeito a list to append to from the start; its event has no audience, since
        // listeners can only be added after the constructor returns.
        setDefeitos(new ArrayList<>());
    }


    public Double getQtArea() {
        return qtArea;
    }

    public void setQtArea(Double qtArea) {
        Double oldValue = this.qtArea;
        this.qtArea = qtArea;
        changeSupport.firePropertyChange("qtArea", oldValue, qtArea);
    }

    public String getCdUnidadeMedidaGerencial() {
        return cdUnidadeMedidaGerencial;
    }

    public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
        // The field is read as the second argument before the third argument assigns the new
        // value, so the event gets the real old value; PropertyChangeSupport stays silent when
        // both values are non-null and equal.
        changeSupport.firePropertyChange("cdUnidadeMedidaGerencial", this.cdUnidadeMedidaGerencial, this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial);
    }

    public Integer getSaldoPelesRestantes() {
        return saldoPelesRestantes;
    }

    public void setSaldoPelesRestantes(Integer saldoPelesRestantes) {
        Integer oldValue = this.saldoPelesRestantes;
        this.saldoPelesRestantes = saldoPelesRestantes;
        changeSupport.firePropertyChange("saldoPelesRestantes", oldValue, saldoPelesRestantes);
    }

    public Double getSaldoPelesRestantesGer() {
        return saldoPelesRestantesGer;
    }

    public void setSaldoPelesRestantesGer(Double saldoPelesRestantesGer) {
        changeSupport.firePropertyChange("saldoPelesRestantesGer", this.saldoPelesRestantesGer, this.saldoPelesRestantesGer = saldoPelesRestantesGer);
    }

    public ClassificacaoOPPreVolume getPreVolumeDestino() {
        return preVolumeDestino;
    }

    public void setPreVolumeDestino(ClassificacaoOPPreVolume preVolumeDestino) {
        ClassificacaoOPPreVolume oldValue = this.preVolumeDestino;
        this.preVolumeDestino = preVolumeDestino;

        changeSupport.firePropertyChange("preVolumeDestino", oldValue, preVolumeDestino);
        // Passing null as the old value forces delivery even when the count is unchanged, and the
        // getter runs after the assignment, so it reports the new pre-volume.
        changeSupport.firePropertyChange("qtPelesClassificadasPreVolume", null, getQtPelesClassificadasPreVolume());
        changeSupport.firePropertyChange("quantidadePelesAtualMax", null, getQuantidadePelesAtualMax());
    }

    /**
     * Obtem a quantidade de peles já classificadas e o maximo por pre volume ou o maximo do modelo
     */
    public String getQuantidadePelesAtualMax() {
        // An empty label stands for "no destination chosen" instead of a zero count.
        if(getPreVolumeDestino() == null){
            return "";
        }

        StringBuilder strBuilder = new StringBuilder();
        // Example: a pre-volume holding 7 classified hides whose limit is 12 yields "7 - 12".
        strBuilder.append((getQtPelesClassificadasPreVolume() == null ? 0 : getQtPelesClassificadasPreVolume()));
        strBuilder.append(" - ");

        // Limit order: the pre-volume's maximum, else the size model's quantity, else nothing,
        // which leaves a label such as "7 - ".
        if(getPreVolumeDestino() != null && getPreVolumeDestino().getQtPelesMax() != null){
            strBuilder.append(getPreVolumeDestino().getQtPelesMax());
        } else {
            strBuilder.append((modeloClassificacaoTamanho != null && modeloClassificacaoTamanho.getQuantidadePeles() != null) ? modeloClassificacaoTamanho.getQuantidadePeles() : "");
        }

        return strBuilder.toString();
    }

    public ModeloClassificacaoItem getModeloClassificacaoItem() {
        return modeloClassificacaoItem;
    }

    public void setModeloClassificacaoItem(ModeloClassificacaoItem modeloClassificacaoItem) {
        ModeloClassificacaoItem oldValue = this.modeloClassificacaoItem;
        this.modeloClassificacaoItem = modeloClassificacaoItem;
        changeSupport.firePropertyChange("modeloClassificacaoItem", oldValue, modeloClassificacaoItem);
    }

    public ModeloClassificacaoTamanho getModeloClassificacaoTamanho() {
        return modeloClassificacaoTamanho;
    }

    public void setModeloClassificacaoTamanho(ModeloClassificacaoTamanho modeloClassificacaoTamanho) {
        Object oldValue = this.modeloClassificacaoTamanho;

        // Captured before the assignment so the "rangeArea" event below carries the range of the
        // previous size model.
        Object oldValueAreaMinMax = getRangeArea();
        this.modeloClassificacaoTamanho = modeloClassificacaoTamanho;
        changeSupport.firePropertyChange("modeloClassificacaoTamanho",
                oldValue, modeloClassificacaoTamanho);

        changeSupport.firePropertyChange("rangeArea",
                oldValueAreaMinMax, getRangeArea());

    }

    public String getRangeArea() {
       // Empty instead of null while no size model is chosen.
       return this.modeloClassificacaoTamanho == null ? "" : modeloClassificacaoTamanho.range();
    }

    public ModeloClassificacaoProduto getModeloClassificacaoProduto() {
        return modeloClassificacaoProduto;
    }

    public void setModeloClassificacaoProduto(ModeloClassificacaoProduto modeloClassificacaoProduto) {
        ModeloClassificacaoProduto oldValue = this.modeloClassificacaoProduto;
        this.modeloClassificacaoProduto = modeloClassificacaoProduto;

        this.changeSupport.firePropertyChange("modeloClassificacaoProduto",
                oldValue, modeloClassificacaoProduto);
    }

    public List<ModeloClassificacaoDefeito> getDefeitos() {
        return defeitos;
    }

    public void setDefeitos(List<ModeloClassificacaoDefeito> defeitos) {
        List<ModeloClassificacaoDefeito> oldValue = this.defeitos;
        this.defeitos = defeitos;
        changeSupport.firePropertyChange("defeitos", oldValue, defeitos);
    }

    /**
     * Appends the defect only when no defect with the same characteristic detail code is present,
     * and skips null. The list is mutated directly, so listeners of "defeitos" are not notified.
     */
    public void addDefeito(ModeloClassificacaoDefeito defeito) {
      if(getDefeitos() == null) {
          // Going through the setter when the list is null does notify listeners of the new list.
          setDefeitos(new ArrayList<>());
      }

      if(defeito != null) {
          ModeloClassificacaoDefeito defeitoExistente = getDefeitoByCdDefeito(defeito.getDetalheCaracteristicaDefeito().getCdDetalheCaracteristica());

          if(defeitoExistente == null) {
              getDefeitos().add(defeito);
          }
      }

    }

    /**
     * Matches by code, not identity, and removes the stored instance found; the argument must not
     * be null. Like addDefeito, the change fires no event.
     */
    public void removeDefeito(ModeloClassificacaoDefeito defeito) {
        ModeloClassificacaoDefeito defeitoExistente = getDefeitoByCdDefeito(defeito.getDetalheCaracteristicaDefeito().getCdDetalheCaracteristica());

        if(defeitoExistente != null) {
            getDefeitos().remove(defeitoExistente);
        }
    }

    public ModeloClassificacaoDefeito getDefeitoByCdDefeito(String cdDefeito) {
       // Returns the first defect whose characteristic detail code equals cdDefeito, checking each
       // in list order; null when the list is empty or nothing matches.
       if(CollectionsUtil.isNotEmpty(getDefeitos())) {
           for(ModeloClassificacaoDefeito defeito : getDefeitos()) {
               if(defeito.getDetalheCaracteristicaDefeito().getCdDetalheCaracteristica().equals(cdDefeito)) {
                  return defeito;
               }
           }
       }

        return null;
    }

    public ClassificacaoOrdemProducao getClassificacaoOrdemProducao() {
        return classificacaoOrdemProducao;
    }

    public void setClassificacaoOrdemProducao(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
        changeSupport.firePropertyChange("classificacaoOrdemProducao", this.classificacaoOrdemProducao, this.classificacaoOrdemProducao = classificacaoOrdemProducao);
    }

    public SimNao getDmPeleIncluida() {
        return dmPeleIncluida;
    }

    public void setDmPeleIncluida(SimNao dmPeleIncluida) {
        changeSupport.firePropertyChange("dmPeleIncluida", this.dmPeleIncluida, this.dmPeleIncluida = dmPeleIncluida);
    }


    /**
     * Obtem a quantidade de peles já classificadas no pre volume
     */
    public Integer getQtPelesClassificadasPreVolume() {
        // Counted on each call from the pre-volume's classified list, so no stored copy can fall
        // behind it; null while no destination is set.
        if(preVolumeDestino != null) {
            return preVolumeDestino.getPelesClassificadas().size();
        }

        return null;
    }

    public String getTxOrdemProducaoOrigem() {
        return txOrdemProducaoOrigem;
    }

    public void setTxOrdemProducaoOrigem(String txOrdemProducaoOrigem) {
        String oldValue = this.txOrdemProducaoOrigem;
        this.txOrdemProducaoOrigem = txOrdemProducaoOrigem;

        changeSupport.firePropertyChange("txOrdemProducaoOrigem", oldValue, txOrdemProducaoOrigem);
    }


    public Double getVlEspessura() {
        return vlEspessura;
    }

    public void setVlEspessura(Double vlEspessura) {
        Double oldValue = this.vlEspessura;
        this.vlEspessura = vlEspessura;

        changeSupport.firePropertyChange("vlEspessura", oldValue, vlEspessura);
    }


    public Integer getQuantidadeMaxPeles() {
        // Prefers the pre-volume's limit. When that is missing, a size model must be set, because
        // its quantity is read without checking the model for null.
        if(getPreVolumeDestino() != null && getPreVolumeDestino().getQtPelesMax() != null ){
            return getPreVolumeDestino().getQtPelesMax();
        } else{
           return getModeloClassificacaoTamanho().getQuantidadePeles();
       }
    }


    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        // The sequence is stored exactly as given and is not derived from the pre-volume count.
        Integer oldValue = this.sequencia;
        this.sequencia = sequencia;

        changeSupport.firePropertyChange("sequencia", oldValue, sequencia);
    }
}
