/*
 * Carries one item's data: client, company, date, quantity, value, note id, unit and three extra
 * text fields. Given a filter, getOpcaoQuebra picks which text field to return as the break
 * option, and getNmLinha builds the row label from either the client pair or the company pair.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.PorClienteCompanhiaEnum;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import org.joda.time.LocalDate;

public class VendaCouroClienteCompanhiaDTO {

	private Integer idItem;
	private Integer cdCliente;
	private String nmCliente;
	private Integer idCompanhia;
	private String nmCompanhia;
	private LocalDate dtEmissao;
	private Double qtItemGer;
	private Double vlItem;
	private Integer idNota;
	/**
	 * Set and read only through its own accessors here; neither label method uses it.
	 */
	private UnidadeMedida unidadeMedida; 
	//Opcoes para Quebra!
	private String cdUF;
	/**
	 * This field, nmNatureza and cdUF are what getOpcaoQuebra returns for the PAIS, CFOP and UF
	 * cases.
	 */
	private String nmPais;
	private String nmNatureza;
	public String getCdUF() {
		return cdUF;
	}
	public void setCdUF(String cdUF) {
		this.cdUF = cdUF;
	}
	public String getNmPais() {
		return nmPais;
	}
	public void setNmPais(String nmPais) {
		this.nmPais = nmPais;
	}
	public String getNmNatureza() {
		return nmNatureza;
	}
	public void setNmNatureza(String nmNatureza) {
		this.nmNatureza = nmNatureza;
	}
	public Integer getIdItem() {
		return idItem;
	}
	public void setIdItem(Integer idItem) {
		this.idItem = idItem;
	}
	public String getNmCliente() {
		return nmCliente;
	}
	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}
	public String getNmCompanhia() {
		return nmCompanhia;
	}
	public void setNmCompanhia(String nmCompanhia) {
		this.nmCompanhia = nmCompanhia;
	}
	public LocalDate getDtEmissao(){
		return dtEmissao;
	}
	public void setDtEmissao(LocalDate dtEmissao){
		this.dtEmissao = dtEmissao;
	}
	public Double getQtItemGer(){
		return qtItemGer;
	}
	public void setQtItemGer(Double qtItemGer){
		this.qtItemGer = qtItemGer;
	}
	
	public Double getVlItem() {
		return vlItem;
	}
	public void setVlItem(Double vlItem) {
		this.vlItem = vlItem;
	}
	public Integer getIdNota(){
		return idNota;
	}
	public void setIdNota(Integer idNota){
		this.idNota = idNota;
	}
	public void setUnidadeMedida(UnidadeMedida unidadeMedidaGer) {
		this.unidadeMedida = unidadeMedidaGer;
		
	}
	public UnidadeMedida getUnidadeMedida(){
		return this.unidadeMedida;
	}
	public void setIdCompanhia(Integer idCompanhia){
		this.idCompanhia = idCompanhia;
	}
	public Integer getIdCompanhia(){
		return this.idCompanhia;
	}
	public void setCdCliente(Integer cdCliente){
		this.cdCliente = cdCliente;
	}
	public Integer getCdCliente(){
		return this.cdCliente;
	}

	/**
	 * Code 12 with name "A" gives "12 - A", and code 12 with name null gives "12 - null".
	 */
	private String getClienteFormatted(){
		// A missing customer code gives null, which the line-label getter turns into an empty label.
		return getCdCliente() == null ? null : getCdCliente().toString() + " - " + getNmCliente();
	}
	private String getCompanhiaFormatted() {
		// Unlike the client label, a missing company id gives an empty string directly; id 4 with
		// name null gives "4 - null".
		return getIdCompanhia() == null ? "" : getIdCompanhia() + " - " + getNmCompanhia();
	}
	/**
	 * Baseado no tipo de Quebra.
	 * Retorna o Level que sera usado
	 * como opcao de Quebra
	 */
	public String getOpcaoQuebra(VendaCouroClienteCompanhiaFilter filter){
		// Switching on a null tipoQuebra throws NullPointerException, and so does a null filter.
		switch (filter.getTipoQuebra()) {
		case CLIENTE:
			return this.getNmCliente(); 
		case COMPANHIA: 
			return this.getNmCompanhia();
		case CFOP:
			return this.getNmNatureza();
		case PAIS:
			return this.getNmPais();
		case UF:
			return this.getCdUF();
		// Any constant not listed above yields null.
		default:
			return null;
		}
	}
	public String getNmLinha(VendaCouroClienteCompanhiaFilter filter){
		// The enum constant is the receiver, so a null choice on the filter does not throw; that
		// case and every value other than CLIENTE fall through to the company label.
		if (PorClienteCompanhiaEnum.CLIENTE.equals(filter.getPorClienteCompanhia()))
			return getClienteFormatted() == null ? "" : getClienteFormatted();
		else
			return getCompanhiaFormatted();
	}
}
