/*
 * Holds one line of an EnvioBeneficiador document: the stock operation and movement, source and
 * destination LocalizacaoEstoque, a Volume, a ChemicalBatch with its own Produto, a separate
 * Produto, and two Double quantities, plus an id and stamps. As in the header, each setter stores
 * its value and then fires a named property change through a final PropertyChangeSupport so
 * listeners track edits. The fields are independent: setting one never fills, clears or checks
 * another, so callers must keep related values, such as a batch and its product, in agreement
 * themselves.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * The item links back to its header through envioBeneficiador while the header lists its items,
 * and the two references are maintained separately by callers.
 */
public class EnvioBeneficiadorItem implements Serializable{
    private Integer idEnvioBeneficiadorItem;
    private String usuarioStamp;
    private Date dataStamp;
    private EnvioBeneficiador envioBeneficiador;
    private Volume volume;
    private OperacaoEstoque operacaoEnvio;
    private LocalizacaoEstoque localizacaoEstoque;
    private LocalizacaoEstoque localizacaoEstoqueDestino;
    /**
     * Two separate quantities; neither is derived from the other, and both are nullable Doubles,
     * so callers must handle null before doing arithmetic with them.
     */
    private Double quantidadePrincipal;
    private Double quantidadeGerencial;
    private MovimentoEstoque movimentoEnvio;
    /**
     * Kept apart from both chemicalBatch and produto; no code here derives it from the batch.
     */
    private Produto produtoDoChemicalBatch;
    private ChemicalBatch chemicalBatch;
    private Produto produto;
    /**
     * Initialised at construction with this item as the event source; it is the item's only
     * listener registry.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public EnvioBeneficiadorItem(){}

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * @return the chemicalBatch
     */
    public ChemicalBatch getChemicalBatch() {
        return chemicalBatch;
    }
    
    /**
     * @return the produtoDoChemicalBatch
     */
    public Produto getProdutoDoChemicalBatch() {
        return produtoDoChemicalBatch;
    }

    /**
     * @param chemicalBatch the chemicalBatch to set
     */
    public void setChemicalBatch(ChemicalBatch chemicalBatch) {
        // Only chemicalBatch changes here; produtoDoChemicalBatch keeps its earlier value, so
        // swapping batches without also calling setProdutoDoChemicalBatch leaves the previous
        // product in place.
        Object oldValue = this.chemicalBatch;
        this.chemicalBatch = chemicalBatch;
        changeSupport.firePropertyChange("chemicalBatch", oldValue, chemicalBatch);
    }

    /**
     * @param produtoDoChemicalBatch the produtoDoChemicalBatch to set
     */
    public void setProdutoDoChemicalBatch(Produto produtoDoChemicalBatch) {
        Object oldValue = this.produtoDoChemicalBatch;
        this.produtoDoChemicalBatch = produtoDoChemicalBatch;
        changeSupport.firePropertyChange("produtoDoChemicalBatch", oldValue, produtoDoChemicalBatch);
    }

    /**
     * @return the idEnvioBeneficiadorItem
     */
    public Integer getIdEnvioBeneficiadorItem() {
        return idEnvioBeneficiadorItem;
    }

    /**
     * @param idEnvioBeneficiadorItem the idEnvioBeneficiadorItem to set
     */
    public void setIdEnvioBeneficiadorItem(Integer idEnvioBeneficiadorItem) {
        Object oldValue = this.idEnvioBeneficiadorItem;
        this.idEnvioBeneficiadorItem = idEnvioBeneficiadorItem;
        changeSupport.firePropertyChange("idEnvioBeneficiadorItem", oldValue, idEnvioBeneficiadorItem);
    }

    /**
     * @return the usuarioStamp
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * @param usuarioStamp the usuarioStamp to set
     */
    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * @return the dataStamp
     */
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * @param dataStamp the dataStamp to set
     */
    public void setDataStamp(Date dataStamp) {
        // The Date is kept by reference, so mutating it after this call changes the stamp without
        // an event.
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * @return the envioBeneficiador
     */
    public EnvioBeneficiador getEnvioBeneficiador() {
        return envioBeneficiador;
    }

    /**
     * @param envioBeneficiador the envioBeneficiador to set
     */
    public void setEnvioBeneficiador(EnvioBeneficiador envioBeneficiador) {
        // Sets only this side of the link; the header's items list is not touched, so attaching
        // the item also needs it added to that list through getItems or setItems.
        Object oldValue = this.envioBeneficiador;
        this.envioBeneficiador = envioBeneficiador;
        changeSupport.firePropertyChange("envioBeneficiador", oldValue, envioBeneficiador);
    }

    /**
     * @return the volume
     */
    public Volume getVolume() {
        return volume;
    }

    /**
     * @param volume the volume to set
     */
    public void setVolume(Volume volume) {
        Object oldValue = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldValue, volume);
    }

    /**
     * @return the operacaoEnvio
     */
    public OperacaoEstoque getOperacaoEnvio() {
        return operacaoEnvio;
    }

    /**
     * @param operacaoEnvio the operacaoEnvio to set
     */
    public void setOperacaoEnvio(OperacaoEstoque operacaoEnvio) {
        Object oldValue = this.operacaoEnvio;
        this.operacaoEnvio = operacaoEnvio;
        changeSupport.firePropertyChange("operacaoEnvio", oldValue, operacaoEnvio);
    }

    /**
     * @return the localizacaoEstoque
     */
    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    /**
     * @param localizacaoEstoque the localizacaoEstoque to set
     */
    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        Object oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
    }

    /**
     * @return the quantidadePrincipal
     */
    public Double getQuantidadePrincipal() {
        return quantidadePrincipal;
    }

    /**
     * @param quantidadePrincipal the quantidadePrincipal to set
     */
    public void setQuantidadePrincipal(Double quantidadePrincipal) {
        // Double equality decides whether an event fires: setting 2.5 over 2.5 fires nothing,
        // while 2.5 to null, null to 2.5 or null to null does fire.
        Object oldValue = this.quantidadePrincipal;
        this.quantidadePrincipal = quantidadePrincipal;
        changeSupport.firePropertyChange("quantidadePrincipal", oldValue, quantidadePrincipal);
    }

    /**
     * @return the quantidadeGerencial
     */
    public Double getQuantidadeGerencial() {
        return quantidadeGerencial;
    }

    /**
     * @param quantidadeGerencial the quantidadeGerencial to set
     */
    public void setQuantidadeGerencial(Double quantidadeGerencial) {
        Object oldValue = this.quantidadeGerencial;
        this.quantidadeGerencial = quantidadeGerencial;
        changeSupport.firePropertyChange("quantidadeGerencial", oldValue, quantidadeGerencial);
    }

    /**
     * @return the movimentoEnvio
     */
    public MovimentoEstoque getMovimentoEnvio() {
        return movimentoEnvio;
    }

    /**
     * @param movimentoEnvio the movimentoEnvio to set
     */
    public void setMovimentoEnvio(MovimentoEstoque movimentoEnvio) {
        // The movement is held by reference; replacing it fires an event, but nothing here
        // creates, reverses or saves a stock movement.
        Object oldValue = this.movimentoEnvio;
        this.movimentoEnvio = movimentoEnvio;
        changeSupport.firePropertyChange("movimentoEnvio", oldValue, movimentoEnvio);
    }
    
    /**
     * @param produto the produto to set
     */
    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    /**
     * @return the produto
     */
    public Produto getProduto() {
        return produto;
    }

    /**
     * @return the localizacaoEstoqueDestino
     */
    public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
        return localizacaoEstoqueDestino;
    }

    /**
     * @param localizacaoEstoqueDestino the localizacaoEstoqueDestino to set
     */
    public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
        // Destination and source are independent fields, and the bean accepts the same location
        // for both.
        Object oldValue = this.localizacaoEstoqueDestino;
        this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
        changeSupport.firePropertyChange("localizacaoEstoqueDestino", oldValue, localizacaoEstoqueDestino);
    }
}
