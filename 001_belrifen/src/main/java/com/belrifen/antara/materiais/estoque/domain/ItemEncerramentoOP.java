/*
 * Holds one ItemEncerramentoOP entry as a JavaBean that ties quantidade and quantidadeGerencial to
 * a Produto, an optional Batch, an OperacaoEstoque, a destination LocalizacaoEstoque, volume and
 * weight data, and a list of ItemEncerramentoOPMarca entries. Most setters capture the old value,
 * assign, then fire through the shared changeSupport, so bound listeners see changes made through
 * them. The add methods accumulate through DecimalUtil.somar and then call the regular setters, so
 * increments notify too. ItemEncerramentoOPMarca entries are attached with addMarcaEncerramentoOP,
 * which also points each one back at this item.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.DadosMedicaoBalanca;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacoteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ItemEncerramentoOP implements Serializable {
    private Integer idItemEncerramentoOP;
    private EncerramentoOP encerramentoOP;

    private OperacaoEstoque operacaoEstoque;

    private LocalizacaoEstoque localizacaoEstoqueDestino;

    private Date dataStamp;

    private String usuarioStamp;

    private Double quantidade;

    private Double quantidadeGerencial;

    private Batch batch;

    private Produto produto;

    private VolumeDTO volumeDTO;

    private PesoVolume pesoVolume;

    private MovimentoEstoque movimentoEstoque;

    private String txOrdemProducaoOrigem;

    private String txObservacao;

    private List<MedicaoPacoteBatch> medicoesPacotesBatches;

    private List<ItemEncerramentoOPMarca> itensMarcaEncerramentoOP;

    private DadosMedicaoBalanca dadosMedicaoBalanca;


    /**
     * Every firing setter uses this object. The standard PropertyChangeSupport skips an event when
     * old and new are equal and non-null, so setting the same value again notifies no one. A
     * null-to-null set still fires.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public ItemEncerramentoOP() {
    }

    /**
     * This listener is called only for events whose property name matches, e.g. "quantidade" from
     * setQuantidade or addQuantidade.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }


    public void removePropertyChangeListener(String propertyName, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(propertyName, l);
    }

    /**
     * This listener hears every property this item fires. Listeners added here and listeners added
     * by name are kept apart, so a listener must be removed with the overload that matches the one
     * used to add it.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public DadosMedicaoBalanca getDadosMedicaoBalanca() {
        return dadosMedicaoBalanca;
    }

    /**
     * Assigns without firing an event, so bound listeners are not told when dadosMedicaoBalanca
     * changes.
     */
    public void setDadosMedicaoBalanca(DadosMedicaoBalanca dadosMedicaoBalanca) {
        this.dadosMedicaoBalanca = dadosMedicaoBalanca;
    }


    public PesoVolume getPesoVolume() {
        return pesoVolume;
    }

    public void setPesoVolume(PesoVolume pesoVolume) {
        PesoVolume oldValue = this.pesoVolume;
        this.pesoVolume = pesoVolume;
        changeSupport.firePropertyChange("pesoVolume", oldValue, pesoVolume);
    }

    public Integer getIdItemEncerramentoOP() {
        return idItemEncerramentoOP;
    }


    public void setIdItemEncerramentoOP(Integer idItemEncerramentoOP) {
        Object oldValue = this.idItemEncerramentoOP;
        this.idItemEncerramentoOP = idItemEncerramentoOP;
        changeSupport.firePropertyChange("idItemEncerramentoOP", oldValue, idItemEncerramentoOP);
    }


    public EncerramentoOP getEncerramentoOP() {
        return encerramentoOP;
    }

    public void setEncerramentoOP(EncerramentoOP encerramentoOP) {
        EncerramentoOP oldValue = this.encerramentoOP;
        this.encerramentoOP = encerramentoOP;
        changeSupport.firePropertyChange("encerramentoOP", oldValue, encerramentoOP);
    }


    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public void setQuantidade(Double quantidade) {
        Object oldValue = this.quantidade;
        this.quantidade = quantidade;
        changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
    }

    public Double getQuantidade() {
        return quantidade;
    }

    /**
     * Passes the current quantidade, the increment and 3 to DecimalUtil.somar, then stores the
     * result through setQuantidade so "quantidade" listeners are notified. What happens with a
     * null current value or a null increment is up to somar.
     */
    public void addQuantidade(Double quantidade) {
        setQuantidade(DecimalUtil.somar(getQuantidade(), quantidade, 3));
    }

    public void setBatch(Batch batch) {
        Batch oldValue = this.batch;
        this.batch = batch;
        changeSupport.firePropertyChange("batch", oldValue, batch);
    }

    public Batch getBatch() {
        return batch;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        // Java evaluates the arguments left to right, so the old produto is read before the
        // assignment expression replaces it. That expression's value, the new produto, becomes the
        // event's new value.
        changeSupport.firePropertyChange("produto", this.produto, this.produto = produto);
    }


    public void setQuantidadeGerencial(Double quantidadeGerencial) {
        Double oldValue = this.quantidadeGerencial;
        this.quantidadeGerencial = quantidadeGerencial;
        changeSupport.firePropertyChange("quantidadeGerencial", oldValue, quantidadeGerencial);
    }

    public Double getQuantidadeGerencial() {
        return quantidadeGerencial;
    }

    /**
     * Accumulates the same way as addQuantidade, but into quantidadeGerencial, and reports a
     * "quantidadeGerencial" change.
     */
    public void addQuantidadeGerencial(Double quantidadeGerencial) {
        setQuantidadeGerencial(DecimalUtil.somar(getQuantidadeGerencial(), quantidadeGerencial, 3));
    }


    /**
     * Like setTxOrdemProducaoOrigem, this assigns without firing an event, so listeners are not
     * told of a new movimentoEstoque.
     */
    public void setMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
        this.movimentoEstoque = movimentoEstoque;
    }

    public MovimentoEstoque getMovimentoEstoque() {
        return movimentoEstoque;
    }

    public String getTxOrdemProducaoOrigem() {
        return txOrdemProducaoOrigem;
    }

    public void setTxOrdemProducaoOrigem(String txOrdemProducaoOrigem) {
        this.txOrdemProducaoOrigem = txOrdemProducaoOrigem;
    }

    public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
 
        OperacaoEstoque oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;
        changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
    }

    public OperacaoEstoque getOperacaoEstoque() {
        return operacaoEstoque;
    }

    public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
        LocalizacaoEstoque oldValue = this.localizacaoEstoqueDestino;
        this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
        changeSupport.firePropertyChange("localizacaoEstoqueDestino", oldValue, localizacaoEstoqueDestino);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
        return localizacaoEstoqueDestino;
    }

    public List<MedicaoPacoteBatch> getMedicoesPacotesBatches() {
        return medicoesPacotesBatches;
    }

    public void setMedicoesPacotesBatches(List<MedicaoPacoteBatch> medicoesPacotesBatches) {
        Object oldValue = this.medicoesPacotesBatches;
        this.medicoesPacotesBatches = medicoesPacotesBatches;
        changeSupport.firePropertyChange("medicoesPacotesBatches", oldValue, medicoesPacotesBatches);
    }

    public boolean possuiOperacaoEstoque() {
        return this.getOperacaoEstoque() != null;
    }


    public boolean possuiBatch() {
        return this.getBatch() != null;
    }

    /**
     * Returns exactly possuiBatch(), so the two answers match for every state of batch.
     */
    public boolean estaGerandoBatch() {
        return this.possuiBatch();
    }
    public void setVolumeDTO(VolumeDTO volumeDTO) {
        Object oldValue = this.volumeDTO;
        this.volumeDTO = volumeDTO;
        changeSupport.firePropertyChange("volumeDTO", oldValue, volumeDTO);
    }

    public VolumeDTO getVolumeDTO() {
        return volumeDTO;
    }

    public boolean possuiProduto() {

        return this.produto != null;
    }

    public void setItensMarcaEncerramentoOP(List<ItemEncerramentoOPMarca> itensMarcaEncerramentoOP) {
        Object oldValue = this.itensMarcaEncerramentoOP;
        this.itensMarcaEncerramentoOP = itensMarcaEncerramentoOP;
        changeSupport.firePropertyChange("itensMarcaEncerramentoOP", oldValue, itensMarcaEncerramentoOP);
    }


    /**
     * Returns the live list, not a copy. Entries added to it directly get no back-reference from
     * addMarcaEncerramentoOP and fire no event.
     */
    public List<ItemEncerramentoOPMarca> getItensMarcaEncerramentoOP() {
        return itensMarcaEncerramentoOP;
    }

    /**
     * On first use, creates the list through setItensMarcaEncerramentoOP, which fires one event
     * from null to the empty list; later additions change that list in place and fire nothing. The
     * entry's itemEncOP is set to this item before it is added, so the link goes both ways. A null
     * argument throws NullPointerException at setItemEncOP, and by then the list may already have
     * been created.
     */
    public void addMarcaEncerramentoOP(ItemEncerramentoOPMarca itemEncerramentoOPMarca) {
        if (getItensMarcaEncerramentoOP() == null) {
            setItensMarcaEncerramentoOP(new ArrayList<>());
        }
        itemEncerramentoOPMarca.setItemEncOP(this);
        getItensMarcaEncerramentoOP().add(itemEncerramentoOPMarca);
    }


    /**
     * Returns false when batch is null, since instanceof is false for null, and true only for a
     * VolumeBatch or a subclass of it.
     */
    public boolean isVolumeBatch() {
        return getBatch() instanceof VolumeBatch;
    }

    public boolean hasPesoVolume() {
        return this.getPesoVolume() != null;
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
