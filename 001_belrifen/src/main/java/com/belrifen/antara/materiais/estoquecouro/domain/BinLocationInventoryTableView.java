/*
 * Wraps one BinLocationInventoryView as a table row, pairing it with six flags that mark the row's
 * result bucket and flattening the view's volume, position, warehouse and location data into plain
 * getters. The constructor fixes the flags and setters can change them later. The data getters
 * read through to the wrapped view on every call, so later changes to that view show in the row.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import java.io.Serializable;

public class BinLocationInventoryTableView implements Serializable{

	private BinLocationInventoryView view;
	
	private boolean notFound;
	private boolean withoutBalance;
	private boolean anotherWarehouse;
	private boolean readMoreThanOnce;
	private boolean checkQuantity;
	private boolean matching;
	/**
	 * Flag arguments map in order to notFound, withoutBalance, anotherWarehouse, readMoreThanOnce,
	 * checkQuantity and matching; several may be true at once.
	 */
	public BinLocationInventoryTableView(BinLocationInventoryView bean,boolean naoEncontrado,boolean semSaldo,boolean outroDeposito,boolean leituraMaisDeUmaVez,boolean verificarQuantidade,boolean correspondente) {
		this.view = bean;
		this.notFound = naoEncontrado;
		this.withoutBalance = semSaldo;
		this.anotherWarehouse = outroDeposito;
		this.readMoreThanOnce = leituraMaisDeUmaVez;
		this.checkQuantity = verificarQuantidade;
		this.matching = correspondente;
	}
	public boolean isNotFound() {
		return notFound;
	}
	public void setNotFound(boolean notFound) {
		this.notFound = notFound;
	}
	public boolean isWithoutBalance() {
		return withoutBalance;
	}
	public void setWithoutBalance(boolean withoutBalance) {
		this.withoutBalance = withoutBalance;
	}
	public boolean isAnotherWarehouse() {
		return anotherWarehouse;
	}
	public void setAnotherWarehouse(boolean anotherWarehouse) {
		this.anotherWarehouse = anotherWarehouse;
	}
	public boolean isReadMoreThanOnce() {
		return readMoreThanOnce;
	}
	public void setReadMoreThanOnce(boolean readMoreThanOnce) {
		this.readMoreThanOnce = readMoreThanOnce;
	}
	public boolean isCheckQuantity() {
		return checkQuantity;
	}
	public void setCheckQuantity(boolean checkQuantity) {
		this.checkQuantity = checkQuantity;
	}
	public boolean isMatching() {
		return matching;
	}
	public void setMatching(boolean matching) {
		this.matching = matching;
	}
	
	/**
	 * Unlike the position getters, this and getNrAno dereference the volume and its numbers
	 * directly, so the wrapped view must carry a volume with both set.
	 */
	public String getNrVolume(){
		return view.getVolume().getNrVolume().toString();
	}
	
	public String getNrAno(){
		return view.getVolume().getNrAno().toString();
	}
	
	public String getCdProduto(){
		return view.getCdProduto();
	}
	
	public String getNmProduto(){
		return view.getNmProduto();
	}
	
	public String getCdPosicaoDeposito(){
		return view.getPosicaoDeposito()!=null ? view.getPosicaoDeposito().getCdPosicaoDeposito():null;
	}
	
	public String getDsDeposito(){
		// Only the position is null-checked here; a position that is present is expected to carry
		// its warehouse.
		return view.getPosicaoDeposito()!=null ? view.getPosicaoDeposito().getDeposito().getDsDeposito():null;
	}
	
	public String getCdUnidadeMedidaGer(){
		return view.getCdUnidadeMedidaGer();
	}
	
	public String getNmLocalizacaoEstoque(){
		return view.getLocalizacaoEstoque()!=null ? view.getLocalizacaoEstoque().getNmLocalizacaoEstoque():null;
	}
	
	/**
	 * These two read the scanned position rather than the expected one, with the same null rule.
	 */
	public String getCdPosicaoDepositoLida(){
		return view.getPosicaoDepositoLida()!=null ? view.getPosicaoDepositoLida().getCdPosicaoDeposito():null;
	}
	
	public String getDsDepositoLido(){
		return view.getPosicaoDepositoLida()!=null ? view.getPosicaoDepositoLida().getDeposito().getDsDeposito():null;
	}
	
	public Double getQtPrincipal(){
		return view.getMainQtty();
	}
	
	public String getCdUnidadeMedida(){
		return view.getCdUnidadeMedida();
	}
	
	public Double getQtGerencial(){
		return view.getManQtty();
	}
}
