/*
 * Carries the criteria for a price lookup: empresa, indiceEconomico, produto, cliente, tipoPreco,
 * an order item and a client invoice item. Setters store each value and fire a property change
 * named after the field, so a bound screen reacts to edits. getIdsBatches derives the set of batch
 * ids from the invoice item's production-order links and skips links that have no batch.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.enums.TipoPreco;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class PesquisaPrecoFilter implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private Empresa empresa;

	private IndiceEconomico indiceEconomico;
	
	private Produto produto;
	
	private Pessoa cliente;

    private TipoPreco tipoPreco;
	
	private ItemPedidoIdx itemPedidoIdx;
	
	private ItemNotaCliente itemNotaCliente;
	
	/**
	 * Created with this filter as the event source, so listeners get the filter itself from
	 * getSource() on each event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}	
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * The field is assigned before the event fires, so a listener calling getEmpresa() inside its
	 * handler already sees the new empresa.
	 */
	public void setEmpresa( Empresa empresa ) {
		Object oldValue = this.empresa; 
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public IndiceEconomico getIndiceEconomico() {
		return this.indiceEconomico;
	}

	public void setIndiceEconomico( IndiceEconomico indiceEconomico ) {
		Object oldValue = this.indiceEconomico; 
		this.indiceEconomico = indiceEconomico;		
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto( Produto produto ) {
		Object oldValue = this.produto; 
		this.produto = produto;	
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Pessoa getCliente() {
		return this.cliente;
	}

	public void setCliente( Pessoa cliente ) {
		Object oldValue = this.cliente; 
		this.cliente = cliente;		
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public TipoPreco getTipoPreco() {
		return this.tipoPreco;
	}

	public void setTipoPreco( TipoPreco tipoPreco ) {
		Object oldValue = this.tipoPreco;
		this.tipoPreco = tipoPreco;		
		changeSupport.firePropertyChange("tipoPreco", oldValue, tipoPreco);
	}

	public ItemPedidoIdx getItemPedidoIdx() {
		return this.itemPedidoIdx;
	}

	public void setItemPedidoIdx( ItemPedidoIdx itemPedidoIdx ) {
		Object oldValue = this.itemPedidoIdx;
		this.itemPedidoIdx = itemPedidoIdx;		
		changeSupport.firePropertyChange("itemPedidoIdx", oldValue, itemPedidoIdx);
	}

	public ItemNotaCliente getItemNotaCliente() {
		return this.itemNotaCliente;
	}

	public void setItemNotaCliente( ItemNotaCliente itemNotaCliente ) {
		Object oldValue = this.itemNotaCliente;
		this.itemNotaCliente = itemNotaCliente;		
		changeSupport.firePropertyChange("itemNotaCliente", oldValue, itemNotaCliente);
	}

	/**
	 * Expects itemNotaCliente to be set, because the loop reads its list of ItemNotaOrdemProducao
	 * directly. Collecting into a HashSet drops duplicates, so two links to the same batch id give
	 * one entry. Links whose batch is null are left out, and an empty list gives an empty set.
	 */
	public Set<Long> getIdsBatches(){
	    Set<Long> batches = new HashSet<>();
	    for(ItemNotaOrdemProducao itemNotaOrdemProducao : itemNotaCliente.getItensNotasOrdensProducoes()){
	        Batch batch = itemNotaOrdemProducao.getBatch();
	        // For links with batch ids 10 and 10 plus one link without a batch, the result is
	        // {10}.
	        if(batch != null){
	            batches.add(batch.getIdBatch());
            }
        }
	    return batches;
    }
}
