/*
 * Holds eighteen named String values behind plain getter and setter pairs, with no logic between
 * them. Each setter stores its argument as given, null included, and each getter returns the
 * stored reference unchanged, so a field that was never set reads back as null. No field depends
 * on another and no call order is required. Every field is a String, so standard Java
 * serialization can handle the whole object as it is declared under the Serializable marker.
 */
package com.belrifen.antara.fiscal.sinco.domain;

import java.io.Serializable;

/**
 * Unlike the lazily filled lists in DadosSinco, nothing here gets a default value. Callers that
 * read these getters must handle null for any value they did not set.
 */
public class ArquivoSinco implements Serializable{

	/**
	 * Nothing checks the values: a setter accepts any string, and a later call simply replaces the
	 * earlier value.
	 */
	private String arquivoFornecedor;
	private String arquivoCliente;
	private String arquivoEntradas;
	private String arquivoEntradasItens;
	private String arquivoSaidas;
	private String arquivoSaidasItens;
	private String arquivoExportacao;
	private String arquivoImportacao;
	private String arquivoInsumos;
	private String arquivoMercadoriasServicos;
	private String arquivoNaturezaOperacao;
	private String arquivoCadastradoPessoas;
	private String arquivoControEstoque;
	private String arquivoInventarioEstoque;
	private String arquivoComplementarSaida;
	private String arquivoComplementarEntradasEmissaoPropria;
	private String arquivoComplementarEntradasEmissaoTerceira;
	/**
	 * txtArqLeiame is declared last and has no default text. It reads back as null until
	 * setTxtArqLeiame is called.
	 */
	private String txtArqLeiame;
	
	public String getArquivoFornecedor() {
		return arquivoFornecedor;
	}

	public void setArquivoFornecedor(String arquivoFornecedor) {
		this.arquivoFornecedor = arquivoFornecedor;
	}

	public String getArquivoCliente() {
		return arquivoCliente;
	}

	public void setArquivoCliente(String arquivoCliente) {
		this.arquivoCliente = arquivoCliente;
	}

	public String getArquivoEntradas() {
		return arquivoEntradas;
	}

	public void setArquivoEntradas(String arquivoEntradas) {
		this.arquivoEntradas = arquivoEntradas;
	}

	public String getArquivoEntradasItens() {
		return arquivoEntradasItens;
	}

	public void setArquivoEntradasItens(String arquivoEntradasItens) {
		this.arquivoEntradasItens = arquivoEntradasItens;
	}

	public String getArquivoSaidas() {
		return arquivoSaidas;
	}

	public void setArquivoSaidas(String arquivoSaidas) {
		this.arquivoSaidas = arquivoSaidas;
	}

	public String getArquivoSaidasItens() {
		return arquivoSaidasItens;
	}

	public void setArquivoSaidasItens(String arquivoSaidasItens) {
		this.arquivoSaidasItens = arquivoSaidasItens;
	}

	public String getArquivoExportacao(){
		return arquivoExportacao;
	}
	
	public void setArquivoExportacao(String arquivoExportacao){
		this.arquivoExportacao=arquivoExportacao;
	}
	public String getArquivoImportacao() {
		return arquivoImportacao;
	}

	public void setArquivoImportacao(String arquivoImportacao) {
		this.arquivoImportacao = arquivoImportacao;
	}
	public String getArquivoInsumos() {
		return arquivoInsumos;
	}

	public void setArquivoInsumos(String arquivoInsumos) {
		this.arquivoInsumos = arquivoInsumos;
	}
	public String getArquivoMercadoriasServicos(){
		return arquivoMercadoriasServicos;
	}
	
	public void setArquivoMercadoriasServicos(String arquivoMercadoriasServicos){
		this.arquivoMercadoriasServicos = arquivoMercadoriasServicos;
	}
	
	public String getArquivoNaturezaOperacao(){
		return arquivoNaturezaOperacao;
	}
	
	public void setArquivoNaturezaOperacao(String arquivoNaturezaOperacao){
		this.arquivoNaturezaOperacao = arquivoNaturezaOperacao;
	}
	
	public String getArquivoCadastradoPessoas() {
		return arquivoCadastradoPessoas;
	}
	
	public void setArquivoCadastradoPessoas(String arquivoCadastradoPessoas){
		this.arquivoCadastradoPessoas = arquivoCadastradoPessoas;
	}
	
	public String getArquivoControEstoque() {
		return arquivoControEstoque;
	}
	
	public void setArquivoControEstoque(String arquivoControEstoque){
		this.arquivoControEstoque = arquivoControEstoque;
	}
	
	public String getArquivoInventarioEstoque() {
		return arquivoInventarioEstoque;
	}
	
	public void setArquivoInventarioEstoque(String arquivoInventarioEstoque){
		this.arquivoInventarioEstoque = arquivoInventarioEstoque;
	}
	
	public String getArquivoComplementarSaida() {
		return arquivoComplementarSaida;
	}
	
	public void setArquivoComplementarSaida(String arquivoComplementarSaida){
		this.arquivoComplementarSaida = arquivoComplementarSaida;
	}
	
	/**
	 * The getter and setter pairs are not in field order here. The EmissaoTerceira pair comes
	 * before the EmissaoPropria pair, which is the reverse of the field declarations, so search by
	 * name rather than position when editing.
	 */
	public String getArquivoComplementarEntradasEmissaoTerceira() {
		return arquivoComplementarEntradasEmissaoTerceira;
	}
	
	public void setArquivoComplementarEntradasEmissaoTerceira(String arquivoComplementarEntradasEmissaoTerceira){
		this.arquivoComplementarEntradasEmissaoTerceira = arquivoComplementarEntradasEmissaoTerceira;
	}
	public String getArquivoComplementarEntradasEmissaoPropria() {
		return arquivoComplementarEntradasEmissaoPropria;
	}

	public void setArquivoComplementarEntradasEmissaoPropria(
			String arquivoComplementarEntradasEmissaoPropria) {
		this.arquivoComplementarEntradasEmissaoPropria = arquivoComplementarEntradasEmissaoPropria;
	}
	/**
	 * Like every other getter in this class, it returns exactly what the last setter call stored.
	 */
	public String getTxtArqLeiame(){
		return txtArqLeiame;
	}
	
	public void setTxtArqLeiame(String txtArqLeiame){
		this.txtArqLeiame = txtArqLeiame;
	}
}
