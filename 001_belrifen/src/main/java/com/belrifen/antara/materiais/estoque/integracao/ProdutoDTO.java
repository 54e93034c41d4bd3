/*
 * Serializable bean for a product record: code, name, unit, registration date, status and category
 * flags, owning company and a list of integer detail ids. Apart from addDetalhe it only stores
 * values through getters and setters, with no checks.
 */
package com.belrifen.antara.materiais.estoque.integracao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProdutoDTO implements Serializable {
	
	private String dmCoProduto;
	public String getDmCoProduto() {
		return dmCoProduto;
	}
	public void setDmCoProduto(String dmCoProduto) {
		this.dmCoProduto = dmCoProduto;
	}
	private String dmControlaEstoque;
	private String cdProduto;
	private Integer idUnidadeMedida;
	private String nmProduto;
	/**
	 * A java.util.Date, unlike the Joda LocalDate used by MovimentoExpedienteDTO.
	 */
	private Date dtCadastro;
	private String dmSituacao;
	private String dmCategoriaProduto;
	/**
	 * Null until setDetalhes or addDetalhe; getDetalhes returns this same list, so callers share
	 * it with the DTO.
	 */
	private List<Integer> detalhes;
	private Integer cdEmpresa;
	
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	public List<Integer> getDetalhes() {
		return detalhes;
	}
	public void setDetalhes(List<Integer> detalhes) {
		this.detalhes = detalhes;
	}
	public String getDmSituacao() {
		return dmSituacao;
	}
	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}
	public Date getDtCadastro() {
		return dtCadastro;
	}
	public void setDtCadastro(Date dtCadastro) {
		this.dtCadastro = dtCadastro;
	}
	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}
	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}
	public String getNmProduto() {
		return nmProduto;
	}
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	
	/**
	 * Creates the list if needed, then appends; repeated and null ids are kept, so adding 4 twice
	 * leaves [4, 4].
	 */
	public void addDetalhe(Integer idDetalhe){
		if (detalhes == null)
			detalhes = new ArrayList<>();
		detalhes.add(idDetalhe);
	}
	public String getDmCategoriaProduto() {
		return dmCategoriaProduto;
	}
	public void setDmCategoriaProduto(String dmCategoriaProduto) {
		this.dmCategoriaProduto = dmCategoriaProduto;
	}
	
	public void setDmControlaEstoque(String dmControlaEstoque) {
		this.dmControlaEstoque = dmControlaEstoque;
	}
	public String getDmControlaEstoque() {
		return dmControlaEstoque;
	}
}
