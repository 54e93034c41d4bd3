/*
 * Holds one cut item of a production order as a mutable bean: the product cut, its date, three
 * quantity/unit pairs, the source and destination stock operations and locations, two stock
 * movements, an optional volume or VolumeDTO, a batch, and audit stamps. Each setter captures the
 * old value, stores the new one and reports the change through one PropertyChangeSupport per
 * instance, so listeners registered with addPropertyChangeListener see every update. Whether a
 * volume is generated and whether batches exist are both answered from these fields.
 * selecionarBatchOrigem walks from the owning corte through its production-order batch to the
 * order's opening record to find the source batch, and throws when that opening is missing.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ItemCorte implements Serializable {

    private Integer idItemCorte;
    private String cdItemCorte;
    private Corte corte;
    private LocalDate dtCorte;
    private Produto produtoCorte;
    /**
     * Quantities are boxed Double, so null means not filled in and callers must check before
     * unboxing.
     */
    private Double qtPrincipal;
    private UnidadeMedida uniMedPrincipal;
    private Double qtGerencial;
    private UnidadeMedida uniMedGerencial;
    /**
     * qtGerencialCorte and uniMedGerencialCorte form a third quantity/unit pair, held apart from
     * qtGerencial; nothing in this class converts between the pairs.
     */
    private Double qtGerencialCorte;
    private UnidadeMedida uniMedGerencialCorte;

    private Volume volume;
    /**
     * movimentoEstoque and movimentoEstoqueEntrada are separate references that this class never
     * fills itself; they only arrive through their setters.
     */
    private MovimentoEstoque movimentoEstoque;
    private MovimentoEstoque movimentoEstoqueEntrada;
    private OperacaoEstoque operacaoEstoqueOrigem;
    private LocalizacaoEstoque localEstoqueOrigem;
    private OperacaoEstoque operacaoEstoqueDestino;
    private LocalizacaoEstoque localEstoqueDestino;
    private Empresa empresa;
    private Batch batch;

    private Date dataStamp;
    private String usuarioStamp;


    /**
     * Tri-state flag: null means getGeraVolume derives the answer, while an explicit TRUE or FALSE
     * wins.
     */
    private Boolean geraVolume;
    private VolumeDTO volumeDTO;

    /**
     * Created at field initialisation, so setters can fire events from the first call after
     * construction.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdItemCorte() {
        return idItemCorte;
    }

    public void setIdItemCorte(Integer idItemCorte) {
        // Every setter follows this order: read the old value before overwriting so the event
        // carries both. firePropertyChange sends nothing when old and new are equal and non-null,
        // so setting the same value twice notifies listeners once.
        Object oldValue = this.idItemCorte;
        this.idItemCorte = idItemCorte;
        this.changeSupport.firePropertyChange("idItemCorte", oldValue, idItemCorte);
    }

    public String getCdItemCorte() {
        return cdItemCorte;
    }

    public void setCdItemCorte(String cdItemCorte) {
        Object oldValue = this.cdItemCorte;
        this.cdItemCorte = cdItemCorte;
        this.changeSupport.firePropertyChange("cdItemCorte", oldValue, cdItemCorte);
    }


    public Corte getCorte() {
        return corte;
    }

    public void setCorte(Corte corte) {
        Object oldValue = this.corte;
        this.corte = corte;
        this.changeSupport.firePropertyChange("corte", oldValue, corte);
    }


    public LocalDate getDtCorte() {
        return dtCorte;
    }

    public void setDtCorte(LocalDate dtCorte) {
        Object oldValue = this.dtCorte;
        this.dtCorte = dtCorte;
        this.changeSupport.firePropertyChange("dtCorte", oldValue, dtCorte);
    }


    public Produto getProdutoCorte() {
        return produtoCorte;
    }

    public void setProdutoCorte(Produto produtoCorte) {
        Object oldValue = this.produtoCorte;
        this.produtoCorte = produtoCorte;
        this.changeSupport.firePropertyChange("produtoCorte", oldValue, produtoCorte);
    }


    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        Object oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        this.changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }


    public UnidadeMedida getUniMedPrincipal() {
        return uniMedPrincipal;
    }

    public void setUniMedPrincipal(UnidadeMedida uniMedPrincipal) {
        Object oldValue = this.uniMedPrincipal;
        this.uniMedPrincipal = uniMedPrincipal;
        this.changeSupport.firePropertyChange("uniMedPrincipal", oldValue, uniMedPrincipal);
    }


    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        this.changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }


    public UnidadeMedida getUniMedGerencial() {
        return uniMedGerencial;
    }

    public void setUniMedGerencial(UnidadeMedida uniMedGerencial) {
        Object oldValue = this.uniMedGerencial;
        this.uniMedGerencial = uniMedGerencial;
        this.changeSupport.firePropertyChange("uniMedGerencial", oldValue, uniMedGerencial);
    }


    public Double getQtGerencialCorte() {
        return qtGerencialCorte;
    }

    public void setQtGerencialCorte(Double qtGerencialCorte) {
        Object oldValue = this.qtGerencialCorte;
        this.qtGerencialCorte = qtGerencialCorte;
        this.changeSupport.firePropertyChange("qtGerencialCorte", oldValue, qtGerencialCorte);
    }


    public UnidadeMedida getUniMedGerencialCorte() {
        return uniMedGerencialCorte;
    }

    public void setUniMedGerencialCorte(UnidadeMedida uniMedGerencialCorte) {
        Object oldValue = this.uniMedGerencialCorte;
        this.uniMedGerencialCorte = uniMedGerencialCorte;
        this.changeSupport.firePropertyChange("uniMedGerencialCorte", oldValue, uniMedGerencialCorte);
    }

    // sem valor explícito, gera volume quando já existe volume ou volumeDTO associado
    public Boolean getGeraVolume() {
        // Example: geraVolume FALSE with a volume attached still returns false, because the
        // explicit value is checked first; with geraVolume null and only volumeDTO set, the result
        // is true.
        if (this.geraVolume != null) {
            return geraVolume;
        }
        if (this.getVolume() != null) {
            return true;
        }
        if (this.getVolumeDTO() != null) {
            return true;
        }
        return false;
    }

    /**
     * Passing null restores the derived behaviour of getGeraVolume. The event reports the raw
     * field, not the derived answer.
     */
    public void setGeraVolume(Boolean geraVolume) {
        final Object oldValue = this.geraVolume;
        this.geraVolume = geraVolume;
        this.changeSupport.firePropertyChange("geraVolume", oldValue, geraVolume);
    }

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
        Object oldValue = this.volume;
        this.volume = volume;
        this.changeSupport.firePropertyChange("volume", oldValue, volume);
    }


    public OperacaoEstoque getOperacaoEstoqueOrigem() {
        return operacaoEstoqueOrigem;
    }

    public void setOperacaoEstoqueOrigem(OperacaoEstoque operacaoEstoqueOrigem) {
        Object oldValue = this.operacaoEstoqueOrigem;
        this.operacaoEstoqueOrigem = operacaoEstoqueOrigem;
        this.changeSupport.firePropertyChange("operacaoEstoqueOrigem", oldValue, operacaoEstoqueOrigem);
    }


    public LocalizacaoEstoque getLocalEstoqueOrigem() {
        return localEstoqueOrigem;
    }

    public void setLocalEstoqueOrigem(LocalizacaoEstoque localEstoqueOrigem) {
        Object oldValue = this.localEstoqueOrigem;
        this.localEstoqueOrigem = localEstoqueOrigem;
        this.changeSupport.firePropertyChange("localEstoqueOrigem", oldValue, localEstoqueOrigem);
    }


    public OperacaoEstoque getOperacaoEstoqueDestino() {
        return operacaoEstoqueDestino;
    }

    public void setOperacaoEstoqueDestino(OperacaoEstoque operacaoEstoqueDestino) {
        Object oldValue = this.operacaoEstoqueDestino;
        this.operacaoEstoqueDestino = operacaoEstoqueDestino;
        this.changeSupport.firePropertyChange("operacaoEstoqueDestino", oldValue, operacaoEstoqueDestino);
    }


    public LocalizacaoEstoque getLocalEstoqueDestino() {
        return localEstoqueDestino;
    }

    public void setLocalEstoqueDestino(LocalizacaoEstoque localEstoqueDestino) {
        Object oldValue = this.localEstoqueDestino;
        this.localEstoqueDestino = localEstoqueDestino;
        this.changeSupport.firePropertyChange("localEstoqueDestino", oldValue, localEstoqueDestino);
    }


    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }


    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public VolumeDTO getVolumeDTO() {
        return volumeDTO;
    }

    public void setVolumeDTO(VolumeDTO volumeDTO) {
        Object oldValue = this.volumeDTO;
        this.volumeDTO = volumeDTO;
        this.changeSupport.firePropertyChange("volumeDTO", oldValue, volumeDTO);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /**
     * Looks only at this item's own batch field, never at the source side.
     */
    public boolean possuiBatch() {
        return this.getBatch() != null;
    }

    /**
     * Gives the same answer as possuiBatch: true exactly when batch is non-null.
     */
    public boolean estaGerandoBatch() {
            return this.possuiBatch();
    }

    /**
     * Unlike possuiBatch, this checks the source side and can throw AntaraException, because it
     * calls selecionarBatchOrigem.
     */
    public boolean origemDoItemCortePossuiBatch() {
        return this.selecionarBatchOrigem() != null;
    }

    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        Object oldValue = this.batch;
        this.batch = batch;
        this.changeSupport.firePropertyChange("batch", oldValue, batch);
    }


    /**
     * Requires corte to be set, since getCorte() is dereferenced without a check. Returns null
     * when the corte has no production-order batch or that batch has no order. Otherwise the order
     * must have an aberturaOP, and that opening's ordemProducaoBatch is returned.
     */
    public Batch selecionarBatchOrigem() {
        if (this.getCorte().getOrdemProducaoBatch() != null && this.getCorte().getOrdemProducaoBatch().getOrdemProducao() != null) {
            if (this.getCorte().getOrdemProducaoBatch().getOrdemProducao().getAberturaOP() == null) {
                // The message is built from the ORDEM_PRODUCAO_X_NAO_POSSUI_ABERTURA_OP key, with
                // the order's formatted text as its only argument.
                String error = DefaultMessages.formatMessage(DefaultMessages.get("ORDEM_PRODUCAO_X_NAO_POSSUI_ABERTURA_OP"), new String[]{this.getCorte().getOrdemProducaoBatch().getOrdemProducao().toFormatedString()});
                throw new AntaraException(error);
            }
            // The batch comes from the opening record, not from the corte's own ordemProducaoBatch
            // checked above.
            return this.getCorte().getOrdemProducaoBatch().getOrdemProducao().getAberturaOP().getOrdemProducaoBatch();
        }
        return null;
    }

    public MovimentoEstoque getMovimentoEstoque() {
        return movimentoEstoque;
    }

    public void setMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
        Object oldValue = this.movimentoEstoque;
        this.movimentoEstoque = movimentoEstoque;
        this.changeSupport.firePropertyChange("movimentoEstoque", oldValue, movimentoEstoque);
    }

    public MovimentoEstoque getMovimentoEstoqueEntrada() {
        return movimentoEstoqueEntrada;
    }

    public void setMovimentoEstoqueEntrada(MovimentoEstoque movimentoEstoqueEntrada) {
        Object oldValue = this.movimentoEstoqueEntrada;
        this.movimentoEstoqueEntrada = movimentoEstoqueEntrada;
        this.changeSupport.firePropertyChange("movimentoEstoqueEntrada", oldValue, movimentoEstoqueEntrada);
    }

}
