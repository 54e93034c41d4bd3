/*
 * Keeps one beneficiamento stock record, tied to an ItemNotaCliente or ItemNotaFornecedor and to a
 * TransferenciaEstoque, and derives its MovimentoEstoqueBeneficiamento list from that transfer.
 * Most setters notify registered PropertyChangeListeners with the old and new values, while the
 * modified flag required by ChangeTrackable changes only through modify. The calls need a set
 * order: set transferenciaEstoque, call gerarMovimentosEstoquesBeneficiamentos to build one
 * movement per transfer item, then call atualizaMovimentosBeneficiamentos with a saldo view. That
 * last step fills each movement's qtGerencialMovimentada through a calculator chosen by the item's
 * calculation type.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.TipoCalculoTransferenciaEstoque;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ChangeTrackable;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.dto.SaldoBeneficiamentoView;
import com.belrifen.antara.venda.beneficiamento.domain.TransferenciaEstoque;
import com.belrifen.antara.venda.beneficiamento.domain.TransferenciaEstoqueItem;
import com.belrifen.antara.venda.faturamento.CalculadoraQtGerencialMovimentoEstoqueBeneficiamento;
import com.belrifen.antara.venda.faturamento.CalculadoraQtGerencialMovimentoEstoqueBeneficiamentoFactory;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EstoqueBeneficiamento implements Serializable, ChangeTrackable{

	private Integer idEstoqueBeneficiamento;
	private ItemNotaCliente itemNotaCliente;
	private ItemNotaFornecedor itemNotaFornecedor;
	private TransferenciaEstoque transferenciaEstoque;
	private Produto produto;
	private Batch batch;
	private Double qtPrincipal;
	private Double qtGerencial;
	private Date dataStamp;
	private String usuarioStamp;
	private List<EstoqueBeneficiamentoIdx> estoquesBeneficiamentosIdx;
	private List<MovimentoEstoqueBeneficiamento>  movimentosEstoquesBeneficiamentos;
	/**
	 * Created per instance with this object as the event source; PropertyChangeSupport sends
	 * nothing when the old and new values are equal and non-null, so repeating a setter with the
	 * same value sends no event.
	 */
	private PropertyChangeSupport changeSupport =  new PropertyChangeSupport(this);
	/**
	 * Starts false, and no setter touches it; only modify changes it, and modify(null) makes
	 * isModified return null.
	 */
	private Boolean modified = false ;

	public void addPropertyChangeListener(PropertyChangeListener l) {changeSupport.addPropertyChangeListener(l);}
	public void removePropertyChangeListener(PropertyChangeListener l) {changeSupport.removePropertyChangeListener(l);}

	public Integer getIdEstoqueBeneficiamento() {
		return idEstoqueBeneficiamento;
	}

	/**
	 * The parameter name differs, but the event is still published under the property name
	 * idEstoqueBeneficiamento.
	 */
	public void setIdEstoqueBeneficiamento(Integer idMovimentoEstoqueBeneficiamento) {
		Object oldValue = this.idEstoqueBeneficiamento;
		this.idEstoqueBeneficiamento = idMovimentoEstoqueBeneficiamento;
		changeSupport.firePropertyChange("idEstoqueBeneficiamento", oldValue, idMovimentoEstoqueBeneficiamento);
	}

	public ItemNotaCliente getItemNotaCliente() {
		return itemNotaCliente;
	}

	public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
		Object oldValue = this.itemNotaCliente;
		this.itemNotaCliente = itemNotaCliente;
		changeSupport.firePropertyChange("itemNotaCliente", oldValue, itemNotaCliente);
	}

	public TransferenciaEstoque getTransferenciaEstoque() {
		return transferenciaEstoque;
	}

	public void setTransferenciaEstoque(TransferenciaEstoque transferenciaEstoque) {
		Object oldValue = this.transferenciaEstoque;
		this.transferenciaEstoque = transferenciaEstoque;
		changeSupport.firePropertyChange("transferenciaEstoque", oldValue, transferenciaEstoque);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		Object oldValue = this.batch;
		this.batch = batch;
		changeSupport.firePropertyChange("batch", oldValue, batch);
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Object oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		Object oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public void gerarMovimentosEstoquesBeneficiamentos() {
		// Creates the list on first use and otherwise clears it in place. Every movement held
		// before, including ones added through addMovimentoEstoqueBeneficiamento, is dropped, and
		// holders of the same list see it emptied; no property change event is fired.
		if(movimentosEstoquesBeneficiamentos == null) {movimentosEstoquesBeneficiamentos=new ArrayList<MovimentoEstoqueBeneficiamento>();}
		movimentosEstoquesBeneficiamentos.clear();

		// transferenciaEstoque must be set, or this loop throws. For example, a transfer with
		// three items yields three movements, each built from this record and one item, in item
		// order.
		for (TransferenciaEstoqueItem transferenciaEstoqueItem : transferenciaEstoque.getTransferenciaEstoqueItens()) {
			movimentosEstoquesBeneficiamentos.add(new MovimentoEstoqueBeneficiamento(this,transferenciaEstoqueItem));
		}
	}

	public ItemNotaFornecedor getItemNotaFornecedor() {
		return itemNotaFornecedor;
	}

	public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
		Object oldValue = this.itemNotaFornecedor;
		this.itemNotaFornecedor = itemNotaFornecedor;
		changeSupport.firePropertyChange("itemNotaFornecedor", oldValue, itemNotaFornecedor);
	}

	public void atualizaMovimentosBeneficiamentos(SaldoBeneficiamentoView saldo) {
		// The movement list must exist, from gerarMovimentosEstoquesBeneficiamentos or a setter,
		// because a null list throws here; an empty list leaves nothing to update.
		for (MovimentoEstoqueBeneficiamento movimento : movimentosEstoquesBeneficiamentos) {
			TipoCalculoTransferenciaEstoque tipoCalculoTransferenciaEstoque = 
					movimento.getTransferenciaEstoqueItem().getTipoCalculoTransferenciaEstoque();
			// A new factory and calculator are made for each movement, so items with different
			// calculation types each get their matching calculator, all with the same saldo.
			CalculadoraQtGerencialMovimentoEstoqueBeneficiamento calculadora =
			new CalculadoraQtGerencialMovimentoEstoqueBeneficiamentoFactory().create(tipoCalculoTransferenciaEstoque,saldo);
			Double qt = calculadora.calculaQtGerencial(movimento);

			// Overwrites any earlier value, so calling again with another saldo recomputes every
			// movement.
			movimento.setQtGerencialMovimentada(qt);

		}


	}

	public List<MovimentoEstoqueBeneficiamento> getMovimentosEstoquesBeneficiamentos() {
		return movimentosEstoquesBeneficiamentos;
	}

	public void setMovimentosEstoquesBeneficiamentos(List<MovimentoEstoqueBeneficiamento> movimentosEstoquesBeneficiamentos) {
		Object oldValue = this.movimentosEstoquesBeneficiamentos;
		this.movimentosEstoquesBeneficiamentos = movimentosEstoquesBeneficiamentos;
		changeSupport.firePropertyChange("movimentosEstoquesBeneficiamentos", oldValue, movimentosEstoquesBeneficiamentos);
	}

	public void addMovimentoEstoqueBeneficiamento(
			MovimentoEstoqueBeneficiamento movimentoEstoqueBeneficiamento) {
			
		// Here the list is created through the setter, so listeners get an event, unlike in
		// gerarMovimentosEstoquesBeneficiamentos; appending the element itself fires none.
		if(getMovimentosEstoquesBeneficiamentos() == null) {
			setMovimentosEstoquesBeneficiamentos(new ArrayList<MovimentoEstoqueBeneficiamento>());
		}
		
		getMovimentosEstoquesBeneficiamentos().add(movimentoEstoqueBeneficiamento);
	}

	public Produto getProdutoItem() {
		// When both items are set, the customer item's product wins and the ItemNotaFornecedor
		// product is ignored; the produto field is never consulted.
		if(itemNotaCliente != null) { return itemNotaCliente.getProduto(); }
		if(itemNotaFornecedor != null) { return itemNotaFornecedor.getProduto();}
		return null ;
	}

	@Override
	public Boolean isModified() {
		return modified  ;
	}

	@Override
	public void modify(Boolean m) {
		modified = m ;
	}

	public List<EstoqueBeneficiamentoIdx> getEstoquesBeneficiamentosIdx() {
		return estoquesBeneficiamentosIdx;
	}

	public void setEstoquesBeneficiamentosIdx(
			List<EstoqueBeneficiamentoIdx> estoquesBeneficiamentosIdx) {
		Object oldValue = this.estoquesBeneficiamentosIdx;
		this.estoquesBeneficiamentosIdx = estoquesBeneficiamentosIdx;
		changeSupport.firePropertyChange("estoquesBeneficiamentosIdx", oldValue, estoquesBeneficiamentosIdx);
	}

	public void addEstoqueBeneficiamentoIdx(
			EstoqueBeneficiamentoIdx estoqueBeneficiamentoIdx) {
		// Creates the list directly instead of through the setter, so no property change event is
		// fired for it or for the appended element.
		if(estoquesBeneficiamentosIdx==null){
			estoquesBeneficiamentosIdx = new ArrayList<EstoqueBeneficiamentoIdx>();
		}
		estoquesBeneficiamentosIdx.add(estoqueBeneficiamentoIdx);
		
	}
	

}
