/*
 * Holds one row of a separation and transfer list: a product, a Batch that may be absent,
 * quantities in two units of measure, origin and destination stock locations, the stock operation,
 * the linked entry and exit stock movements, and the row's balances. As in the header, each setter
 * stores a value and then fires a property change through one shared PropertyChangeSupport. The
 * balance methods build on each other: getVlFatorSaldo derives a factor from the two balance
 * fields, and isSaldoFinal checks whether the row's quantity reaches the balance.
 * getQuantidadeGerSaldoRestante uses both to choose the second-unit quantity.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.NotaEntradaSaidaListSepTransferencia;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ListaSeparacaoTransferenciaItem implements Serializable, CheckTableInterface {

	private Integer idListaSeparacaoItem;
	private Batch batch;
	private Produto produto;
	/**
	 * Two units of measure. No setter here converts between quantidade and quantidadeGer, so
	 * callers must keep both values consistent.
	 */
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;
	private Double quantidade;
	private Double quantidadeGer;
	private OperacaoEstoque operacaoEstoque;
	private LocalizacaoEstoque localizacaoEstoqueOrigem;
	private LocalizacaoEstoque localizacaoEstoqueDestino;
	/**
	 * Back-reference to the header; setting it does not add this item to the header's item list,
	 * so both sides must be set separately.
	 */
	private ListaSeparacaoTransferencia listaSeparacaoTransferencia;
	/**
	 * Entry-side and exit-side stock movements linked to this row; they are only stored here,
	 * never created or checked.
	 */
	private MovimentoEstoque movimentoEstoqueEntrada;
	private MovimentoEstoque movimentoEstoqueSaida;
	private Date dataStamp;
	private NotaEntradaSaidaListSepTransferencia notaEntradaSaidaListSepTransf;
	/**
	 * Selection flag kept as a String and exposed through the CheckTableInterface overrides; its
	 * values are not checked here.
	 */
	private String dmSelecionada;
	private Double vlUnitario;
	/**
	 * Remaining balance in the first unit and in the second. getVlFatorSaldo divides the second by
	 * the first, and isSaldoFinal compares quantidade against the first.
	 */
	private Double quantidadeSaldo;
	private Double quantidadeGerSaldo;
	private String usuarioStamp;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(  
			this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {

		Produto oldValue = this.produto;
		this.produto = produto;
		// As in every setter here, the event fires after the field is updated, so a listener that
		// reads the bean back sees the new value.
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		Double oldValue = this.quantidade;
		this.quantidade = quantidade;
		changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
	}

	public Double getQuantidadeGer() {
		return quantidadeGer;
	}

	public void setQuantidadeGer(Double quantidadeGer) {

		Double oldValue = this.quantidadeGer;
		this.quantidadeGer = quantidadeGer;
		changeSupport.firePropertyChange("quantidadeGer", oldValue,
				quantidadeGer);
	}

	public Double getQuantidadeSaldo() {
		return quantidadeSaldo;
	}

	public void setQuantidadeSaldo(Double quantidadeSaldo) {
		Double oldValue = this.quantidadeSaldo;
		this.quantidadeSaldo = quantidadeSaldo;
		changeSupport.firePropertyChange("quantidadeSaldo", oldValue,
				quantidadeSaldo);
	}

	public Double getQuantidadeGerSaldo() {
		return quantidadeGerSaldo;
	}

	public void setQuantidadeGerSaldo(Double quantidadeGerSaldo) {
		Double oldValue = this.quantidadeGerSaldo;
		this.quantidadeGerSaldo = quantidadeGerSaldo;
		changeSupport.firePropertyChange("quantidadeGerSaldo", oldValue,
				quantidadeGerSaldo);
	}

	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {

		OperacaoEstoque oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		changeSupport.firePropertyChange("operacaoEstoque", oldValue,
				operacaoEstoque);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {

		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue,
				unidadeMedida);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {

		UnidadeMedida oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue,
				unidadeMedidaGer);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {

		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public ListaSeparacaoTransferencia getListaSeparacaoTransferencia() {
		return listaSeparacaoTransferencia;
	}

	public void setListaSeparacaoTransferencia(
			ListaSeparacaoTransferencia listaSeparacaoTransferencia) {

		ListaSeparacaoTransferencia oldValue = this.listaSeparacaoTransferencia;
		this.listaSeparacaoTransferencia = listaSeparacaoTransferencia;
		changeSupport.firePropertyChange("listaSeparacaoTransferencia", oldValue, listaSeparacaoTransferencia);
	}

	public Integer getIdListaSeparacaoItem() {
		return idListaSeparacaoItem;
	}

	public void setIdListaSeparacaoItem(Integer idListaSeparacaoItem) {
		Integer oldValue = this.idListaSeparacaoItem;
		this.idListaSeparacaoItem = idListaSeparacaoItem;
		changeSupport.firePropertyChange("idListaSeparacaoItem", oldValue, idListaSeparacaoItem);
	}

	public NotaEntradaSaidaListSepTransferencia getNotaEntradaSaidaListSepTransf() {
		return notaEntradaSaidaListSepTransf;
	}

	public void setNotaEntradaSaidaListSepTransf(
			NotaEntradaSaidaListSepTransferencia notaEntradaSaidaListSepTransf) {

		NotaEntradaSaidaListSepTransferencia oldValue = this.notaEntradaSaidaListSepTransf;
		this.notaEntradaSaidaListSepTransf = notaEntradaSaidaListSepTransf;
		changeSupport.firePropertyChange("notaEntradaSaidaListSepTransf",
				oldValue, notaEntradaSaidaListSepTransf);
	}
	
	/**
	 * True when a Batch reference is attached; only the reference is checked, not any field of the
	 * batch.
	 */
	public boolean existsMateriaPrima(){
		return batch != null;
	}
	
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue,
				dmSelecionada);
	}

	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		Double oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
	}

	/**
	 * Returns 0 when quantidadeSaldo is null or not positive, which also keeps a zero divisor out
	 * of the division. Otherwise it returns quantidadeGerSaldo over quantidadeSaldo through
	 * DecimalUtil.dividir with 2 as the precision argument. Example: balances of 20 and 50 give 50
	 * / 20 = 2.5.
	 */
	public Double getVlFatorSaldo() {
		return ((getQuantidadeSaldo() == null) || (getQuantidadeSaldo() <=0)) ? 0
				: DecimalUtil.dividir(getQuantidadeGerSaldo(),
						getQuantidadeSaldo(),2).doubleValue();
	}

	/**
	 * When the row covers the whole balance, the stored quantidadeGerSaldo is returned as is, so
	 * the last portion takes exactly what remains rather than a product of the rounded factor.
	 * Example with balances 20 and 50: quantidade 8 gives 8 × 2.5 = 20, while quantidade 25
	 * returns 50.
	 */
	public Double getQuantidadeGerSaldoRestante() {
		if(isSaldoFinal()){
			return getQuantidadeGerSaldo();
		}else{
			// With a null quantidadeSaldo the factor is 0, so this branch yields quantidade times
			// 0.
			return DecimalUtil.multiplicar(getQuantidade(),
					getVlFatorSaldo());
		}
	}
	
	/**
	 * Returns false whenever either value is null. A zero or negative balance counts as final for
	 * any quantity at or above it, so getQuantidadeGerSaldoRestante then returns the stored
	 * second-unit balance.
	 */
	public boolean isSaldoFinal(){
		if ((getQuantidade() != null) && (getQuantidadeSaldo() != null)) {
			// a quantidade cobre todo o saldo restante
			return (getQuantidade() >= getQuantidadeSaldo());
		} else
			return false;
	}
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		Batch oldValue = this.batch;
		this.batch = batch;
		changeSupport.firePropertyChange("batch", oldValue, batch);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
		return localizacaoEstoqueOrigem;
	}

	public void setLocalizacaoEstoqueOrigem(LocalizacaoEstoque localizacaoEstoqueOrigem) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoqueOrigem;
		this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
		changeSupport.firePropertyChange("localizacaoEstoqueOrigem", oldValue, localizacaoEstoqueOrigem);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
		return localizacaoEstoqueDestino;
	}

	public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoqueDestino;
		this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
		changeSupport.firePropertyChange("localizacaoEstoqueDestino", oldValue, localizacaoEstoqueDestino);
	}
	
	public MovimentoEstoque getMovimentoEstoqueEntrada() {
		return movimentoEstoqueEntrada;
	}

	public void setMovimentoEstoqueEntrada(MovimentoEstoque movimentoEstoqueEntrada) {
    	MovimentoEstoque oldValue = this.movimentoEstoqueEntrada;
    	this.movimentoEstoqueEntrada = movimentoEstoqueEntrada;
		changeSupport.firePropertyChange("movimentoEstoqueEntrada", oldValue, movimentoEstoqueEntrada);
	}

	public MovimentoEstoque getMovimentoEstoqueSaida() {
		return movimentoEstoqueSaida;
	}

	public void setMovimentoEstoqueSaida(MovimentoEstoque movimentoEstoqueSaida) {
    	MovimentoEstoque oldValue = this.movimentoEstoqueSaida;
    	this.movimentoEstoqueSaida = movimentoEstoqueSaida;
		changeSupport.firePropertyChange("movimentoEstoqueSaida", oldValue, movimentoEstoqueSaida);
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	@Override
	public String toString() {
		// Prints only the id, both quantities and the stamps, without produto, batch or the
		// header, so the header and item toString methods never call each other.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[").append("ListaSeparacaoTransferenciaItem").append(":");
		buffer.append(" idListaSeparacaoItem: ").append(this.idListaSeparacaoItem);
		buffer.append(" quantidade: ").append(this.quantidade);
		buffer.append(" quantidadeGer: ").append(this.quantidadeGer);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}


}
