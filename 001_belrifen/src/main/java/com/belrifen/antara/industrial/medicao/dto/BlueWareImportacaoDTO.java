/*
 * Holds the data of one BlueWare import with plain getters and setters and no checks: the file
 * name, its content as a list of strings, the production order, the customer order number, the
 * header product code, the user stamp and the PalletMedidora list. It also carries the
 * dmSelecionada value required by CheckTableInterface.
 */
package com.belrifen.antara.industrial.medicao.dto;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidora;

import java.io.Serializable;
import java.util.List;

public class BlueWareImportacaoDTO implements Serializable, CheckTableInterface{
	
	private String fileName;
	private String dmSelecionada;
	private OrdemProducao ordemProducao;
	private String nrPedidoCliente;
	private String cdProdutoCabecalho;
	private String usuarioStamp;
	/**
	 * This field is written only through setItensPallets; no setter carries the field's own name.
	 */
	private List<PalletMedidora> palletsMedidora;
	private List<String> content;
	
	public List<String> getContent() {
		return content;
	}
	public void setContent(List<String> content) {
		// The list is kept as the reference passed in, not copied, so later changes to it show
		// through getContent.
		this.content = content;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public List<PalletMedidora> getPalletsMedidora() {
		return palletsMedidora;
	}
	public void setItensPallets(List<PalletMedidora> palletsMedidora) {
		this.palletsMedidora = palletsMedidora;
	}
	/**
	 * Both dmSelecionada accessors implement CheckTableInterface, so code that works through that
	 * interface reads and writes this field.
	 */
	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		this.dmSelecionada = dmSelecionada;
	}
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}
	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}
	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}
	public String getCdProdutoCabecalho() {
		return cdProdutoCabecalho;
	}
	public void setCdProdutoCabecalho(String cdProdutoCabecalho) {
		this.cdProdutoCabecalho = cdProdutoCabecalho;
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
	
}
