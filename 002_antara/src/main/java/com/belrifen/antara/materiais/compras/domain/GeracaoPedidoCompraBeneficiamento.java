/*
 * Holds the header data gathered for generating a purchase order: supplier, order type, buyer,
 * freight type, payment condition and modality, economic index, item list, user, company and a
 * text note. Getters return the stored field. Each setter stores the new value and then fires a
 * property change event named after that property, carrying the old and new values, so bound views
 * or other listeners can react. Listeners can be registered for every property or for one property
 * name, and all of them share one change-support instance.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class GeracaoPedidoCompraBeneficiamento implements Serializable {

    private Pessoa fornecedor;
    private TipoPedidoCompra tipoPedido;
    private Pessoa comprador;
    private TipoFrete tipoFrete;
    private CondicaoPagamento condicaoPagamento;
    private ModalidadePagamento modalidadePagamento;
    private IndiceEconomico indiceEconomico;
    /**
     * Only replacing this list through setItens notifies listeners; adding to or removing from the
     * list that is already held fires no event.
     */
    private List<GeracaoItemPedidoCompraBeneficiamento> itens;
    private UsuarioAntara usuarioAntara;
    private Empresa empresa;
    private String txObservacao;

    /**
     * Created with this object as the event source, so every listener sees this instance as the
     * origin of the change.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        changeSupport.addPropertyChangeListener(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        changeSupport.removePropertyChangeListener(pcl);
    }

    /**
     * A listener added by name only receives events whose name equals pn, and the names used are
     * the exact literals passed in the setters below, such as "fornecedor" or "itens".
     */
    public void addPropertyChangeListener(String pn, PropertyChangeListener pcl) {
        changeSupport.addPropertyChangeListener(pn, pcl);
    }

    public void removePropertyChangeListener(String pn, PropertyChangeListener pcl) {
        changeSupport.removePropertyChangeListener(pn, pcl);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        // The old value is read before the field is overwritten so the event can report both
        // values. The event is fired only after assignment, so a listener that calls the getter
        // already sees the new value.
        Empresa oldEmpresa = this.empresa;
        this.empresa = empresa;
        // No event is sent when old and new are both non-null and equal by equals, so setting the
        // same company again is silent; a change from null to null still fires.
        changeSupport.firePropertyChange("empresa", oldEmpresa, empresa);
    }

    public Pessoa getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Pessoa fornecedor) {
        Pessoa oldFornecedor = this.fornecedor;
        this.fornecedor = fornecedor;
        changeSupport.firePropertyChange("fornecedor", oldFornecedor, fornecedor);
    }

    public TipoPedidoCompra getTipoPedido() {
        return tipoPedido;
    }

    public void setTipoPedido(TipoPedidoCompra tipoPedido) {
        TipoPedidoCompra oldTipoPedido = this.tipoPedido;
        this.tipoPedido = tipoPedido;
        changeSupport.firePropertyChange("tipoPedido", oldTipoPedido, tipoPedido);
    }

    public Pessoa getComprador() {
        return comprador;
    }

    public void setComprador(Pessoa comprador) {
        Pessoa oldComprador = this.comprador;
        this.comprador = comprador;
        changeSupport.firePropertyChange("comprador", oldComprador, comprador);
    }

    public TipoFrete getTipoFrete() {
        return tipoFrete;
    }

    public void setTipoFrete(TipoFrete tipoFrete) {
        TipoFrete oldTipoFrete = this.tipoFrete;
        this.tipoFrete = tipoFrete;
        changeSupport.firePropertyChange("tipoFrete", oldTipoFrete, tipoFrete);
    }

    public CondicaoPagamento getCondicaoPagamento() {
        return condicaoPagamento;
    }

    public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
        CondicaoPagamento oldCondicaoPagamento = this.condicaoPagamento;
        this.condicaoPagamento = condicaoPagamento;
        changeSupport.firePropertyChange("condicaoPagamento", oldCondicaoPagamento, condicaoPagamento);
    }

    public UsuarioAntara getUsuarioAntara() {
        return usuarioAntara;
    }

    public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
        UsuarioAntara oldUsuarioAntara = this.usuarioAntara;
        this.usuarioAntara = usuarioAntara;
        changeSupport.firePropertyChange("usuarioAntara", oldUsuarioAntara, usuarioAntara);
    }

    public ModalidadePagamento getModalidadePagamento() {
        return modalidadePagamento;
    }

    public void setModalidadePagamento(ModalidadePagamento modalidadePagamento) {
        ModalidadePagamento oldModalidadePagamento = this.modalidadePagamento;
        this.modalidadePagamento = modalidadePagamento;
        changeSupport.firePropertyChange("modalidadePagamento", oldModalidadePagamento, modalidadePagamento);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldIndiceEconomico = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldIndiceEconomico, indiceEconomico);
    }

    public List<GeracaoItemPedidoCompraBeneficiamento> getItens() {
        return itens;
    }

    public void setItens(List<GeracaoItemPedidoCompraBeneficiamento> itens) {
        // Lists compare by their elements, so swapping in a different list that holds equal items
        // in the same order fires no event.
        List oldItens = this.itens;
        this.itens = itens;
        changeSupport.firePropertyChange("itens", oldItens, itens);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        String oldTxObservacao = this.txObservacao;
        this.txObservacao = txObservacao;
        // Strings compare by content, so resetting the same text produces no event, while clearing
        // it to null does, as long as the old text was not null.
        changeSupport.firePropertyChange("txObservacao", oldTxObservacao, txObservacao);
    }

}
