/*
 * Models one item of an AberturaOP: the product, an optional Batch and a list of batches, stock
 * operation and location, the outgoing stock movement, a cost lot, and two quantities, the
 * physical quantidade and the gerencial quantidadeGer. Most setters fire a PropertyChangeEvent
 * named after their field through a shared PropertyChangeSupport, which listeners can join for all
 * properties or for a single name. Two transient helpers carry batch balance data. When
 * informacaoSaldoBatchItemAberturaOP is set and possuiFatorSaldoBatch is true,
 * calculaQtGerencialAPartirDoFatorDoBatch derives quantidadeGer from quantidade and notifies its
 * listeners.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.custo.domain.LoteCusto;
import com.belrifen.antara.industrial.ordemproducao.dto.InformacaoSaldoBatchItemAberturaOP;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ItemAberturaOP implements Serializable {

	
	private Integer idItemAberturaOP;
	private AberturaOP aberturaOP;
	/**
	 * Null means the item draws no batch; possuiBatch and estaFazendoSaidaDeBatch both test only
	 * this field.
	 */
	private Batch batch;
	/**
	 * Independent of batch; setting one does not change the other.
	 */
	private List<Batch> listaBatch;
	private Produto produto;
	private OperacaoEstoque operacaoEstoque;
	private LocalizacaoEstoque localizacaoEstoque;
	private MovimentoEstoque movimentoSaida;
	/**
	 * Input to the batch factor calculation; the value is passed to the DTO as it stands,
	 * including null.
	 */
	private Double quantidade;
	private Double quantidadeGer;
	/**
	 * Transient, so it is not serialized and reads as null after deserialization, which makes
	 * possuiFatorSaldoBatch false until it is set again.
	 */
	private transient InformacaoSaldoBatchItemAberturaOP informacaoSaldoBatchItemAberturaOP;
	private String usuarioStamp;
	private Date dataStamp;
	private LoteCusto loteCusto;
	/**
	 * Also transient and lost on serialization; unlike the field above, its setter fires a
	 * saldoBatch event.
	 */
	private transient SaldoProdutoBatchLocalDTO saldoBatch;
	/**
	 * Holds the listeners for every bound setter; no event is fired when the old and new values
	 * are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public ItemAberturaOP() {
		
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    /**
     * A listener added here only receives events whose name matches propertyName exactly, such as
     * quantidade for setQuantidade, and must be removed through removePropertyChangeListener with
     * the same name.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(propertyName, listener);
    }

	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}


	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}


	public Date getDataStamp() {
		return dataStamp;
	}


	public void setDataStamp(Date dataStamp) {
		Date  oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	
	public AberturaOP getAberturaOP() {
		return aberturaOP;
	}

	public void setAberturaOP(AberturaOP aberturaOP) {
		AberturaOP oldValue = this.aberturaOP;
		this.aberturaOP = aberturaOP;
		this.changeSupport.firePropertyChange("aberturaOP", oldValue, aberturaOP);
	}
	
	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		OperacaoEstoque oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		this.changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		Double oldValue = this.quantidade;
		this.quantidade = quantidade;
		this.changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
	}

	public Double getQuantidadeGer() {
		return quantidadeGer;
	}

	public void setQuantidadeGer(Double quantidadeGer) {
		Double oldValue = this.quantidadeGer;
		this.quantidadeGer = quantidadeGer;
		this.changeSupport.firePropertyChange("quantidadeGer", oldValue, quantidadeGer);
	}

	public void setBatch(Batch batch) {
		Batch oldValue = this.batch;
		this.batch = batch;
		this.changeSupport.firePropertyChange("batch", oldValue, batch);
	}

	public Batch getBatch() {
		return batch;
	}

	/**
	 * Unlike most setters this one fires no event, so bound listeners do not see a new outgoing
	 * movement; the same holds for setIdItemAberturaOP, setLoteCusto and
	 * setInformacaoSaldoBatchItemAberturaOP.
	 */
	public void setMovimentoSaida(MovimentoEstoque movimentoSaida) {
		this.movimentoSaida = movimentoSaida;
	}

	public MovimentoEstoque getMovimentoSaida() {
		return movimentoSaida;
	}

	public void setIdItemAberturaOP(Integer idItemAberturaOP) {
		this.idItemAberturaOP = idItemAberturaOP;
	}

	public Integer getIdItemAberturaOP() {
		return idItemAberturaOP;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		this.changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		this.changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Produto getProduto() {
		return produto;
	}

	public boolean possuiBatch(){
		return this.getBatch() != null;
	}
	public boolean estaFazendoSaidaDeBatch() {
		return this.possuiBatch();
	}

	/**
	 * Must be called before calculaQtGerencialAPartirDoFatorDoBatch, since that method reads this
	 * field without a null check.
	 */
	public void setInformacaoSaldoBatchItemAberturaOP(InformacaoSaldoBatchItemAberturaOP informacaoSaldoBatchItemAberturaOP) {
		this.informacaoSaldoBatchItemAberturaOP = informacaoSaldoBatchItemAberturaOP;
	}


	public boolean possuiFatorSaldoBatch() {
		// The null test short-circuits, so the DTO's own check runs only when the DTO exists.
		return this.informacaoSaldoBatchItemAberturaOP != null 
			   && this.informacaoSaldoBatchItemAberturaOP.possuiFatorSaldoBatch();
	}

	/**
	 * Este metodo só deve ser chamado caso {@link ItemAberturaOP#possuiFatorSaldoBatch()} 
	 * seja TRUE, ou haverá um Null Pointer;
	 * Exemplo
	 * 
	 * Quantidade fisica KG = 10 (peso de couro);
	 * Quantidade Gerencial = ? (Quantidade de unidades de couro);
	 * Neste caso iremos calcular a quantidade gerencial a partir do saldo do batch
	 * encontraremos o valor a partir do fator multiplicador (KG)quantidade fisica / (UNIDADES)quantidade gerencial
	 */
	public void calculaQtGerencialAPartirDoFatorDoBatch() {
		// The result goes through setQuantidadeGer, so quantidadeGer listeners are told of the
		// recalculated value.
		this.setQuantidadeGer(this.informacaoSaldoBatchItemAberturaOP.calculaQtGerencialAPartirDoFatorDoBatch(this.quantidade));
	}

	public List<Batch> getListaBatch() {
		return listaBatch;
	}

	public void setListaBatch(List<Batch> listaBatch) {
		// Setting the same list instance again fires nothing, and editing the list in place fires
		// nothing either.
		List<Batch> oldValue = this.listaBatch;
		this.listaBatch = listaBatch;
		this.changeSupport.firePropertyChange("listaBatch", oldValue, listaBatch);
	}

	
	public LoteCusto getLoteCusto() {
		return loteCusto;
	}


	public void setLoteCusto(LoteCusto loteCusto) {
		this.loteCusto = loteCusto;
	}


	@Override
	public String toString() {
		// Prints only the id, both quantities and the stamps; referenced objects such as
		// aberturaOP, produto and batch are left out.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ItemAberturaOP:");
		buffer.append(" idItemAberturaOP: ");
		buffer.append(this.idItemAberturaOP);
		buffer.append(" quantidade: ");
		buffer.append(this.quantidade);
		buffer.append(" quantidadeGer: ");
		buffer.append(quantidadeGer);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	public SaldoProdutoBatchLocalDTO getSaldoBatch() {
		return saldoBatch;
	}

	public void setSaldoBatch(SaldoProdutoBatchLocalDTO saldoBatch) {
		Object oldValue = this.saldoBatch;
		this.saldoBatch = saldoBatch;
		this.changeSupport.firePropertyChange("saldoBatch", oldValue, saldoBatch);
	}

}
