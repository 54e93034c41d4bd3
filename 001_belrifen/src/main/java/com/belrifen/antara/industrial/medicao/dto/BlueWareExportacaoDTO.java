package com.belrifen.antara.industrial.medicao.dto;

import java.io.Serializable;

/**
 * 
 * Classe utilizada para exportação da baixa parcial da ordem de produção
 * 
 * */
public class BlueWareExportacaoDTO implements Serializable{

	/**
	 * Every field is a String and the class does no parsing or range checking, so numeric and id
	 * values are carried exactly as set and any conversion is left to whoever sets or reads them.
	 */
	private String idOrdemProducao;
	private String nrPedidoCliente;
	private String qtPrincipalOrdemProducao;
	private String cdProduto;
	private String nmProduto;
	/**
	 * This field is separate from qtPercEspessuraMinima and nothing here ties the two together;
	 * setting one never updates the other.
	 */
	private String espessuraCouro; // Este é o percentual minimo de espessura desejada. Uma média
	private String qtMaximaPallet; // Quantidade máxima de couros por Pallet
	/**
	 * Kept as text, so the percentage is not applied to qtPrincipalOrdemProducao here; a value of
	 * 40 against an order of 1000 means 400 only once some caller does that arithmetic.
	 */
	private String qtAreaDesejada; // % da qtPrincipalOP. Quanto do total da OP que a parcial deve conter
	private String qtPercentualCorte; // Quanto pode cortar a mais do que naturalmente encontrado
	private String qtPercentualLisura; // Quanto pode ser menos liso do que o limite aceito
	private String qtPercEspessuraMinima; // valor percentual da menor espessura desejada,(conforme banco)
	/**
	 * The BlueWare ids are held as strings and not checked against any table here, so an unknown
	 * or empty id passes through unchanged.
	 */
	private String idBlueWareTipoPele; // id do tipo de pele, (conforme banco)
	private String idBlueWareCorteCouro; // id de qual corte de couro deve ser utilizado, (conforme banco)
	private String idBlueWareClassificacao; // id da classificação, (conforme banco)
	private String idBlueWareAmaciamento; // id do amaciamento, (conforme banco)
	private String idBlueWarePainel; // id de qual configuração do painel, (conforme banco)
	
	
	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	public String getEspessuraCouro() {
		return espessuraCouro;
	}
	public void setEspessuraCouro(String espessuraCouro) {
		this.espessuraCouro = espessuraCouro;
	}
	public String getIdBlueWareAmaciamento() {
		return idBlueWareAmaciamento;
	}
	public void setIdBlueWareAmaciamento(String idBlueWareAmaciamento) {
		this.idBlueWareAmaciamento = idBlueWareAmaciamento;
	}
	public String getIdBlueWareClassificacao() {
		return idBlueWareClassificacao;
	}
	public void setIdBlueWareClassificacao(String idBlueWareClassificacao) {
		this.idBlueWareClassificacao = idBlueWareClassificacao;
	}
	public String getIdBlueWareCorteCouro() {
		return idBlueWareCorteCouro;
	}
	public void setIdBlueWareCorteCouro(String idBlueWareCorteCouro) {
		this.idBlueWareCorteCouro = idBlueWareCorteCouro;
	}
	public String getIdBlueWarePainel() {
		return idBlueWarePainel;
	}
	public void setIdBlueWarePainel(String idBlueWarePainel) {
		this.idBlueWarePainel = idBlueWarePainel;
	}
	public String getIdBlueWareTipoPele() {
		return idBlueWareTipoPele;
	}
	public void setIdBlueWareTipoPele(String idBlueWareTipoPele) {
		this.idBlueWareTipoPele = idBlueWareTipoPele;
	}
	public String getIdOrdemProducao() {
		return idOrdemProducao;
	}
	public void setIdOrdemProducao(String idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}
	public String getNmProduto() {
		return nmProduto;
	}
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}
	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}
	public String getQtAreaDesejada() {
		return qtAreaDesejada;
	}
	public void setQtAreaDesejada(String qtAreaDesejada) {
		this.qtAreaDesejada = qtAreaDesejada;
	}
	public String getQtMaximaPallet() {
		return qtMaximaPallet;
	}
	public void setQtMaximaPallet(String qtMaximaPallet) {
		this.qtMaximaPallet = qtMaximaPallet;
	}
	public String getQtPercentualCorte() {
		return qtPercentualCorte;
	}
	public void setQtPercentualCorte(String qtPercentualCorte) {
		this.qtPercentualCorte = qtPercentualCorte;
	}
	public String getQtPercentualLisura() {
		return qtPercentualLisura;
	}
	public void setQtPercentualLisura(String qtPercentualLisura) {
		this.qtPercentualLisura = qtPercentualLisura;
	}
	public String getQtPercEspessuraMinima() {
		return qtPercEspessuraMinima;
	}
	public void setQtPercEspessuraMinima(String qtPercEspessuraMinima) {
		this.qtPercEspessuraMinima = qtPercEspessuraMinima;
	}
	public String getQtPrincipalOrdemProducao() {
		return qtPrincipalOrdemProducao;
	}
	public void setQtPrincipalOrdemProducao(String qtPrincipalOrdemProducao) {
		this.qtPrincipalOrdemProducao = qtPrincipalOrdemProducao;
	}
	
}
