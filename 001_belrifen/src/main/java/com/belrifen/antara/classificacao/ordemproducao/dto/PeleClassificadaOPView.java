/*
 * Holds the state of one hide being classified against a production order, such as its area,
 * remaining balances, destination pre-volume, classification model choices, defect list and
 * thickness, and tells registered listeners about every change. Each setter stores its value and
 * then fires a PropertyChangeEvent named after the property through one shared
 * PropertyChangeSupport. Setting the destination pre-volume also fires events for the three values
 * derived from it: the next sequence, the count already classified and the "count - max" label.
 * Setting the size model also fires one for the area range text. Defects are kept unique by their
 * characteristic detail code, and addDefeito, removeDefeito and getDefeitoByCdDefeito all match on
 * that code.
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

public class PeleClassificadaOPView implements Serializable {
    /**
     * Shared by every setter, so a listener added here receives the events of all properties; it
     * is built by the field initializer before the constructor body runs.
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
    private Integer                           idClassificacaoOPPeleMedida;

    private List<OldPeleClassificadaOPView> pelesAnteriores;

    public PeleClassificadaOPView() {
        // Starts with an empty, mutable list so addDefeito can append at once; the "defeitos"
        // event fired here reaches no one, since no listener can be registered before construction
        // ends.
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
        // Arguments are evaluated left to right, so the old field value is read before the
        // assignment in the third argument replaces it, and the event carries the true old and new
        // values; equal non-null values fire nothing.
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

        // The field is assigned before any event is fired, so the derived getters called below
        // already see the new pre-volume.
        changeSupport.firePropertyChange("preVolumeDestino", oldValue, preVolumeDestino);
        // A null old value makes PropertyChangeSupport always deliver the event, because it skips
        // only when both values are non-null and equal; the previous derived values are never
        // computed.
        changeSupport.firePropertyChange("nextSequence", null, getNextSequence());
        changeSupport.firePropertyChange("qtPelesClassificadasPreVolume", null, getQtPelesClassificadasPreVolume());
        changeSupport.firePropertyChange("quantidadePelesAtualMax", null, getQuantidadePelesAtualMax());
    }

    /**
     * Obtem a quantidade de peles já classificadas e o maximo por pre volume ou o maximo do modelo
     */
    public String getQuantidadePelesAtualMax() {
        // With no destination there is nothing to count, so an empty label is returned instead of
        // "0 - max".
        if(getPreVolumeDestino() == null){
            return "";
        }

        StringBuilder strBuilder = new StringBuilder();
        // The count is the size of the pre-volume's classified list; for example, 3 hides already
        // classified with a pre-volume limit of 20 give "3 - 20".
        strBuilder.append((getQtPelesClassificadasPreVolume() == null ? 0 : getQtPelesClassificadasPreVolume()));
        strBuilder.append(" - ");

        // The pre-volume's own limit takes precedence; without it the size model's quantity is
        // used, and if that is missing too the label ends after the separator, e.g. "3 - ".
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

        // The range text is captured while the old size model is still set, so the "rangeArea"
        // event below can carry the previous text; reading it after the assignment would give the
        // new one.
        Object oldValueAreaMinMax = getRangeArea();
        this.modeloClassificacaoTamanho = modeloClassificacaoTamanho;
        changeSupport.firePropertyChange("modeloClassificacaoTamanho",
                oldValue, modeloClassificacaoTamanho);

        changeSupport.firePropertyChange("rangeArea",
                                         oldValueAreaMinMax, getRangeArea());

    }

    public String getRangeArea() {
       // Returns an empty string instead of null when no size model is set.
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
     * Adds a defect unless one with the same characteristic detail code is already present; a null
     * argument is ignored. The list is changed in place, so no "defeitos" event is fired for an
     * addition.
     */
    public void addDefeito(ModeloClassificacaoDefeito defeito) {
      if(getDefeitos() == null) {
          // Recreates the list through the setter when it was set to null, which does fire a
          // "defeitos" event.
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
     * Removes the stored defect whose code matches the argument's, so a different instance with
     * the same code still removes the stored one. The argument must be non-null because its code
     * is read directly, and the in-place removal fires no event.
     */
    public void removeDefeito(ModeloClassificacaoDefeito defeito) {
        ModeloClassificacaoDefeito defeitoExistente = getDefeitoByCdDefeito(defeito.getDetalheCaracteristicaDefeito().getCdDetalheCaracteristica());

        if(defeitoExistente != null) {
            getDefeitos().remove(defeitoExistente);
        }
    }

    public ModeloClassificacaoDefeito getDefeitoByCdDefeito(String cdDefeito) {
       // Linear search returning the first defect whose characteristic detail code equals
       // cdDefeito, or null when none matches or the list is empty.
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


    public void setPelesAnteriores(List<OldPeleClassificadaOPView> pelesAnteriores) {
        changeSupport.firePropertyChange("pelesAnteriores", this.pelesAnteriores, this.pelesAnteriores = pelesAnteriores);

    }

    public List<OldPeleClassificadaOPView> getPelesAnteriores() {
        return pelesAnteriores;
    }

    /**
     * Obtem o próximo numero para a classificação da pele no pre volume
     */
    public Integer getNextSequence() {
        // One past the number of hides already in the pre-volume: with 4 classified this returns
        // 5. It is null when no destination is set.
        return getQtPelesClassificadasPreVolume() == null
                ? null
                : (getQtPelesClassificadasPreVolume() + 1);

    }


    /**
     * Obtem a quantidade de peles já classificadas no pre volume
     */
    public Integer getQtPelesClassificadasPreVolume() {
        // Computed on every call from the pre-volume's list instead of stored, so it reflects that
        // list as it is now; null means no destination.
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


    public Integer getIdClassificacaoOPPeleMedida() {
        return idClassificacaoOPPeleMedida;
    }

    public void setIdClassificacaoOPPeleMedida(Integer idClassificacaoOPPeleMedida) {
        Integer oldValue =  this.idClassificacaoOPPeleMedida;
        this.idClassificacaoOPPeleMedida = idClassificacaoOPPeleMedida;
        changeSupport.firePropertyChange("idClassificacaoOPPeleMedida", oldValue, idClassificacaoOPPeleMedida);
    }

    public Integer getQuantidadeMaxPeles() {
        // Same precedence as the label: the pre-volume's limit first, otherwise the size model's
        // quantity. Unlike the label, the fallback reads the size model without a null check, so
        // one must be set when the pre-volume has no limit.
        if(getPreVolumeDestino() != null && getPreVolumeDestino().getQtPelesMax() != null ){
            return getPreVolumeDestino().getQtPelesMax();
        } else{
           return getModeloClassificacaoTamanho().getQuantidadePeles();
       }
    }
}
