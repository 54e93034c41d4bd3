/*
 * Holds one chemical stock transfer as a bindable bean: origin and destination storage locations
 * and batches, the product, a quantity and balance in one unit plus a second quantity and balance
 * in another unit, and the user who made the change. Each setter stores the new value and then
 * reports the old and new values to listeners registered on the shared PropertyChangeSupport, so a
 * bound view refreshes on each change. clearProdutoQuantidades resets the product fields through
 * those same setters. The interface getters derive the company code, batch id, origin location and
 * product code from the objects held here.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Implements TransferBatchQuimicoDTO by reading codes from the referenced objects rather than
 * storing them separately.
 */
@SuppressWarnings("serial")
public class TransferenciaQuimicoDTO implements Serializable, TransferBatchQuimicoDTO{

	private Integer idTransferenciaQuimico;
	private LocalDate dtTransferencia;

	private OperacaoEstoque operacaoEstoque;

	private LocalizacaoEstoque localizacaoEstoqueOrigem;
	private LocalizacaoEstoque localizacaoEstoqueDestino;
	private Produto produto;
	private ChemicalBatch chemicalBatchOrigem;
	private ChemicalBatch chemicalBatchDestino;
	/**
	 * Quantity and balance are in unidadeMedida; the "Ger" fields below hold the same pair in
	 * unidadeMedidaGer, and nothing here converts between the two.
	 */
	private Double quantidade;	
	private Double quantidadeSaldo;
	
	private UnidadeMedida unidadeMedida;
	
	private Double quantidadeGer;	
	private Double quantidadeSaldoGer;
	private UnidadeMedida unidadeMedidaGer;
		
	private String usuarioStamp;

	private Empresa empresa;	
		
	/**
	 * One listener registry per instance, used by every setter, with this object as the event
	 * source.
	 */
	PropertyChangeSupport changeSupport=new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		// The previous value is captured before the assignment so the event can carry both old and
		// new values; PropertyChangeSupport fires nothing when they are equal and non-null, so
		// setting the same company again is silent.
		Object oldValue=this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa",oldValue,empresa);
	}

	public OperacaoEstoque getOperacaoEstoque(){
		return operacaoEstoque;
	}
	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque){
		Object oldValue=this.operacaoEstoque;
		this.operacaoEstoque=operacaoEstoque;
		this.changeSupport.firePropertyChange("operacaoEstoque",oldValue,operacaoEstoque);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueOrigem(){
		return localizacaoEstoqueOrigem;
	}
	public void setLocalizacaoEstoqueOrigem(LocalizacaoEstoque localizacaoEstoqueOrigem){
		Object oldValue=this.localizacaoEstoqueOrigem;
		this.localizacaoEstoqueOrigem=localizacaoEstoqueOrigem;
		this.changeSupport.firePropertyChange("localizacaoEstoqueOrigem",oldValue,localizacaoEstoqueOrigem);
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueDestino(){
		return localizacaoEstoqueDestino;
	}
	public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino){
		Object oldValue=this.localizacaoEstoqueDestino;
		this.localizacaoEstoqueDestino=localizacaoEstoqueDestino;
		this.changeSupport.firePropertyChange("localizacaoEstoqueDestino",oldValue,localizacaoEstoqueDestino);
	}

	public Produto getProduto(){
		return produto;
	}
	public void setProduto(Produto produto){
		Object oldValue=this.produto;
		this.produto=produto;
		this.changeSupport.firePropertyChange("produto",oldValue,produto);
	}

	public ChemicalBatch getChemicalBatchOrigem(){
		return chemicalBatchOrigem;
	}
	public void setChemicalBatchOrigem(ChemicalBatch chemicalBatchOrigem){
		Object oldValue=this.chemicalBatchOrigem;
		this.chemicalBatchOrigem=chemicalBatchOrigem;
		this.changeSupport.firePropertyChange("chemicalBatchOrigem",oldValue,chemicalBatchOrigem);
	}

	public ChemicalBatch getChemicalBatchDestino(){
		return chemicalBatchDestino;
	}
	public void setChemicalBatchDestino(ChemicalBatch chemicalBatchDestino){
		Object oldValue=this.chemicalBatchDestino;
		this.chemicalBatchDestino=chemicalBatchDestino;
		this.changeSupport.firePropertyChange("chemicalBatchDestino",oldValue,chemicalBatchDestino);
	}

	public Double getQuantidade(){
		return quantidade;
	}
	public void setQuantidade(Double quantidade){
		Object oldValue=this.quantidade;
		this.quantidade=quantidade;
		this.changeSupport.firePropertyChange("quantidade",oldValue,quantidade);
	}
	
	public String getUsuarioStamp(){
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp){
		Object oldValue=this.usuarioStamp;
		this.usuarioStamp=usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}
	
	public Integer getIdTransferenciaQuimico() {
		return idTransferenciaQuimico;
	}	
	public void setIdTransferenciaQuimico(Integer idTransferenciaQuimico) {
		Object oldValue=this.idTransferenciaQuimico;
		this.idTransferenciaQuimico = idTransferenciaQuimico;
		this.changeSupport.firePropertyChange("idTransferenciaQuimico",oldValue,idTransferenciaQuimico);
	}
	public void setDtTransferencia(LocalDate dtTransferencia) {
		Object oldValue=this.dtTransferencia;
		this.dtTransferencia = dtTransferencia;
		this.changeSupport.firePropertyChange("dtTransferencia",oldValue,dtTransferencia);
	}
	public LocalDate getDtTransferencia() {
		return dtTransferencia;
	}
	public Double getQuantidadeSaldo() {
		return quantidadeSaldo;
	}
	public void setQuantidadeSaldo(Double quantidadeSaldo) {
		Object oldValue=this.quantidadeSaldo;
		this.quantidadeSaldo = quantidadeSaldo;
		this.changeSupport.firePropertyChange("quantidadeSaldo",oldValue,quantidadeSaldo);
	}
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue=this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		this.changeSupport.firePropertyChange("unidadeMedida",oldValue,unidadeMedida);
	}
	public Double getQuantidadeGer() {
		return quantidadeGer;
	}
	public void setQuantidadeGer(Double quantidadeGer) {
		Object oldValue=this.quantidadeGer;
		this.quantidadeGer = quantidadeGer;
		this.changeSupport.firePropertyChange("quantidadeGer",oldValue,quantidadeGer);
	}
	public Double getQuantidadeSaldoGer() {
		return quantidadeSaldoGer;
	}
	public void setQuantidadeSaldoGer(Double quantidadeSaldoGer) {
		Object oldValue=this.quantidadeSaldoGer;
		this.quantidadeSaldoGer = quantidadeSaldoGer;
		this.changeSupport.firePropertyChange("quantidadeSaldoGer",oldValue,quantidadeSaldoGer);
	}
	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}
	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		Object oldValue=this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		this.changeSupport.firePropertyChange("unidadeMedidaGer",oldValue,unidadeMedidaGer);
	}

	/**
	 * True only when both units are set and equal; if either one is null, or both are, the result
	 * is false, so callers must not read false as "the units differ".
	 */
	public boolean unidadesIguais() {
		if(getUnidadeMedida()!=null && getUnidadeMedidaGer()!=null){
			return getUnidadeMedida().equals(getUnidadeMedidaGer());	
		}
		return false;
	}
	
    /**
     * Clears the product, both units, both quantities and both balances, one setter each, so
     * listeners get one event per field with a null new value; locations, batches, company, id,
     * date and user are left as they are.
     */
    public void clearProdutoQuantidades() {
    	
		this.setProduto(null);

		this.setUnidadeMedida(null);
		this.setUnidadeMedidaGer(null);
		
		this.setQuantidadeGer(null);
		this.setQuantidade(null);
		
		this.setQuantidadeSaldo(null);
		this.setQuantidadeSaldoGer(null);
		
	}

	/**
	 * Null when no company is set; otherwise that company's code.
	 */
	@Override
	public Integer getCdEmpresa() {
		return getEmpresa()!=null ? getEmpresa().getCdEmpresa():null;
	}
	/**
	 * Reports the origin batch only; the destination batch is not used here, and the result is
	 * null when no origin batch is set.
	 */
	@Override
	public Long getIdChemicalBatch() {
		return getChemicalBatchOrigem()!=null ? getChemicalBatchOrigem().getIdChemicalBatch():null;
	}
	@Override
	public LocalizacaoEstoque getLocalEstoqueOrigem() {
		return getLocalizacaoEstoqueOrigem();
	}
	/**
	 * Null when no product is chosen, for example right after clearProdutoQuantidades.
	 */
	@Override
	public String getCdProduto() {
		return getProduto()!=null ? getProduto().getCdProduto():null;
	}
	
}
