/*
 * Holds one characteristic detail as a name, an order number and a numeric value; the constructor
 * sets all three, and the setters fire no change events.
 */
package com.belrifen.antara.materiais.compras.report;

public class DetalheCaracteristicaValorView{
	
	private String nmDetalheCaracteristica;
	private Integer nrOrdem;
	private Double valor;
	
	/**
	 * The constructor goes through the setters, so anything a setter does also applies when the
	 * object is built.
	 */
	public DetalheCaracteristicaValorView(String nmDetalhe, Integer nrOrdem, Double valor){
		setNmDetalheCaracteristica(nmDetalhe);
		setNrOrdem(nrOrdem);
		setValor(valor);
	}
	
	public String getNmDetalheCaracteristica() {
		return nmDetalheCaracteristica;
	}
	public void setNmDetalheCaracteristica(String nmDetalheCaracteristica) {
		this.nmDetalheCaracteristica = nmDetalheCaracteristica;
	}
	public Integer getNrOrdem() {
		return nrOrdem;
	}
	public void setNrOrdem(Integer nrOrdem) {
		this.nrOrdem = nrOrdem;
	}
	public Double getValor() {
		return valor;
	}
	public void setValor(Double valor) {
		this.valor = valor;
	}
	
}
