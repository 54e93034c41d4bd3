/*
 * Holds one row of a product consumption summary grouped by management structure, as a mutable
 * Serializable bean. It carries the structure, product, supplier, stock, consumption, pricing, two
 * sort keys and optional origin and analytic product groups. Most numeric fields start at zero,
 * through field initializers or the constructor, while dates, strings and the person code start
 * null. Equality and hashing use only cdEstruturaGerencial, so rows for different products in the
 * same structure count as equal in sets and map keys. toString dumps a subset of the fields for
 * debugging.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Utilitário para apresentar as informações de consumo de produto por estrutura gerencial.
 */
public class ResumoConsumoEstruturaGerencial implements Serializable {
	
	/**
	 * Código da estrutura gerencial
	 */
	private Integer cdEstruturaGerencial;
	/**
	 * Descrição da estrutura gerencial
	 */
	private String dsEstruturaGerencial;
	/**
	 * Código completo da estrutura, c/ seu nivel
	 */
	private String cdEstruturaEditado;
	
	/**
	 * Product and product-group codes here are Strings, while the origin and analytic group codes
	 * are Integers.
	 */
	private String cdProduto;
	private String nmProduto;
	private String dmCategoriaProduto;
	private String nmFornecedor;
	private String cdGrupoProduto;
	/**
	 * A new row reads 0 here rather than null; setters accept null, so this holds only until a
	 * caller sets null.
	 */
	private Double qtEstoque = new Double(0);
	/**
	 * No initializer here; the constructor sets it to zero, with the same effect for the no-arg
	 * constructor.
	 */
	private Double vlEstoque;
	private Double qtLimite = new Double(0);
	private Double qtConsumo = new Double(0);
	private Double qtConsumoMedio = new Double(0);
	/**
	 * Day and resupply counts are Integers, while the other quantities are Doubles.
	 */
	private Integer qtDias = new Integer(0);
	private Integer qtRessuprimento = new Integer(0);
	private Double vlPrecoCompra = new Double(0);
	private Double vlUnitario = new Double(0);
	/**
	 * Starts null; toString prints "null" until it is set.
	 */
	private LocalDate dtCompra;
	private Double vlConsumo = new Double(0);
	/**
	 * Zeroed in the constructor; nothing here computes it from vlConsumo or any other field, so
	 * the caller must supply it.
	 */
	private Double percConsumo;
	/**
	 * Person code and fantasy name take no part in equals, hashCode or toString.
	 */
	private Integer cdPessoa;
	private String nmFantasia;
	/**
	 * Chave de ordenação
	 */
	private String ordenacao;
	/**
	 * Chave de ordenação secundária
	 */
	private String ordenacao2;
	/**
	 * Eventualmente, o grupo de material origem
	 */
	private Integer cdGrupoProdutoOrigem;
	/**
	 * The origin group name is stored apart from its code, with no formatted getter joining them.
	 */
	private String nmGrupoProdutoOrigem;
	/**
	 * Eventualmente, o grupo de material analítico associado
	 */
	private Integer cdGrupoProdutoAnalitico;
	/**
	 * The analytic group name works like the origin group name: paired with its code only by the
	 * caller.
	 */
	private String nmGrupoProdutoAnalitico;
	
	/**
	 * Zero-fills the two Double fields that have no initializer, so every Double except
	 * vlEstoque-style nulls set later reads 0 on a fresh row.
	 */
	public ResumoConsumoEstruturaGerencial() {
		this.vlEstoque = new Double(0);		
		this.percConsumo = new Double(0);
	}
	public Integer getCdEstruturaGerencial() {
		return cdEstruturaGerencial;
	}
	public void setCdEstruturaGerencial(Integer cdEstruturaGerencial) {
		this.cdEstruturaGerencial = cdEstruturaGerencial;
	}
	public String getDsEstruturaGerencial() {
		return dsEstruturaGerencial;
	}
	public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
		this.dsEstruturaGerencial = dsEstruturaGerencial;
	}
	public String getCdEstruturaEditado() {
		return cdEstruturaEditado;
	}
	public void setCdEstruturaEditado(String cdEstruturaEditado) {
		this.cdEstruturaEditado = cdEstruturaEditado;
	}
	public String getCdGrupoProduto() {
		return cdGrupoProduto;
	}
	public void setCdGrupoProduto(String cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}
	
	public LocalDate getDtCompra() {
		return dtCompra;
	}
	public void setDtCompra(LocalDate dtCompra) {
		this.dtCompra = dtCompra;
	}
	
	public String getNmFornecedor() {
		return nmFornecedor;
	}
	
	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}
	
	public String getCdProduto() {
		return cdProduto;
	}
	
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	public String getNmProduto() {
		return nmProduto;
	}
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	public String getDmCategoriaProduto() {
		return dmCategoriaProduto;
	}
	public void setDmCategoriaProduto(String dmCategoriaProduto) {
		this.dmCategoriaProduto = dmCategoriaProduto;
	}
	public Double getQtConsumo() {
		return qtConsumo;
	}
	public void setQtConsumo(Double qtConsumo) {
		this.qtConsumo = qtConsumo;
	}
	public Double getQtConsumoMedio() {
		return qtConsumoMedio;
	}
	public void setQtConsumoMedio(Double qtConsumoMedio) {
		this.qtConsumoMedio = qtConsumoMedio;
	}
	public Integer getQtDias() {
		return qtDias;
	}
	public void setQtDias(Integer qtDias) {
		this.qtDias = qtDias;
	}
	public Double getQtEstoque() {
		return qtEstoque;
	}
	public void setQtEstoque(Double qtEstoque) {
		this.qtEstoque = qtEstoque;
	}
	/**
	 * Valor do estoque
	 */
	public Double getVlEstoque() {
		return vlEstoque;
	}
	
	public void setVlEstoque(Double vlEstoque) {
		this.vlEstoque = vlEstoque;
	}
	
	public Double getQtLimite() {
		return qtLimite;
	}
	
	public void setQtLimite(Double qtLimite) {
		this.qtLimite = qtLimite;
	}
	
	public Integer getQtRessuprimento() {
		return qtRessuprimento;
	}
	
	public void setQtRessuprimento(Integer qtRessuprimento) {
		this.qtRessuprimento = qtRessuprimento;
	}
	
	public Double getVlConsumo() {
		return vlConsumo;
	}
	
	public void setVlConsumo(Double vlConsumo) {
		this.vlConsumo = vlConsumo;
	}
	
	public Double getPercConsumo() {
		return percConsumo;
	}
	
	public void setPercConsumo(Double percConsumo) {
		this.percConsumo = percConsumo;
	}
	
	public Double getVlPrecoCompra() {
		return vlPrecoCompra;
	}
	
	public void setVlPrecoCompra(Double vlPrecoCompra) {
		this.vlPrecoCompra = vlPrecoCompra;
	}
	
	public Double getVlUnitario() {
		return vlUnitario;
	}
	
	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}
	
	public Integer getCdPessoa() {
		return cdPessoa;
	}
	
	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}
	
	public String getNmFantasia() {
		return nmFantasia;
	}
	
	public void setNmFantasia(String nmFantasia) {
		this.nmFantasia = nmFantasia;
	}
	
	public String getOrdenacao() {
		return ordenacao;
	}
	
	/**
	 * Plain strings; the class does not implement Comparable, and no method here reads the sort
	 * keys.
	 */
	public void setOrdenacao(String ordenacao) {
		this.ordenacao = ordenacao;
	}
	public String getOrdenacao2() {
		return ordenacao2;
	}
	public void setOrdenacao2(String ordenacao2) {
		this.ordenacao2 = ordenacao2;
	}
	public Integer getCdGrupoProdutoOrigem() {
		return cdGrupoProdutoOrigem;
	}
	public void setCdGrupoProdutoOrigem(Integer cdGrupoProdutoOrigem) {
		this.cdGrupoProdutoOrigem = cdGrupoProdutoOrigem;
	}
	public String getNmGrupoProdutoOrigem() {
		return nmGrupoProdutoOrigem;
	}
	/**
	 * @param nmGrupoProdutoOrigem the nmGrupoProdutoOrigem to set
	 */
	public void setNmGrupoProdutoOrigem(String nmGrupoProdutoOrigem) {
		this.nmGrupoProdutoOrigem = nmGrupoProdutoOrigem;
	}
	/**
	 * @return the cdGrupoProdutoAnalitico
	 */
	public Integer getCdGrupoProdutoAnalitico() {
		return cdGrupoProdutoAnalitico;
	}
	/**
	 * @param cdGrupoProdutoAnalitico the cdGrupoProdutoAnalitico to set
	 */
	public void setCdGrupoProdutoAnalitico(Integer cdGrupoProdutoAnalitico) {
		this.cdGrupoProdutoAnalitico = cdGrupoProdutoAnalitico;
	}
	/**
	 * @param nmGrupoProdutoAnalitico the nmGrupoProdutoAnalitico to set
	 */
	public void setNmGrupoProdutoAnalitico(String nmGrupoProdutoAnalitico) {
		this.nmGrupoProdutoAnalitico = nmGrupoProdutoAnalitico;
	}
	/**
	 * @return the nmGrupoProdutoAnalitico
	 */
	public String getNmGrupoProdutoAnalitico() {
		return nmGrupoProdutoAnalitico;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Standard 31-based hash over one field: cdEstruturaGerencial 5 gives 31*1+5 = 36, and
		// null gives 31. It must stay in step with equals, which compares the same single field.
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((cdEstruturaGerencial == null) ? 0 : cdEstruturaGerencial
						.hashCode());
		return result;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Checks identity, then null, then exact runtime class, so a subclass instance is never
		// equal to a base instance.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ResumoConsumoEstruturaGerencial other = (ResumoConsumoEstruturaGerencial) obj;
		// Two rows with null cdEstruturaGerencial compare equal; otherwise Integer.equals decides,
		// and products, quantities and values are ignored.
		if (cdEstruturaGerencial == null) {
			if (other.cdEstruturaGerencial != null)
				return false;
		} else if (!cdEstruturaGerencial.equals(other.cdEstruturaGerencial))
			return false;
		return true;
	}
	/**
	 * Obtem o conteúdo da instância como string
	 */
	@Override
	public String toString() {
		// Labels and values are appended with no separator, e.g. code 5 and description "Fab"
		// produce
		// "[ResumoConsumoEstruturaGerencial:cdEstruturaGerencial5dsEstruturaGerencialFab...".
		final StringBuffer buffer = new StringBuffer();
		
		buffer.append("[ResumoConsumoEstruturaGerencial:");
		
		buffer.append("cdEstruturaGerencial");
		buffer.append(this.cdEstruturaGerencial);
		
		buffer.append("dsEstruturaGerencial");
		buffer.append(this.dsEstruturaGerencial);
		
		buffer.append("nmFornecedor");
		buffer.append(this.nmFornecedor);
		
		// The value printed after the label "cdFase" is cdGrupoProduto; search logs by that label
		// to find it.
		buffer.append("cdFase");
		buffer.append(this.cdGrupoProduto);

		buffer.append("qtEstoque");
		buffer.append(this.qtEstoque);
		
		buffer.append("qtLimite");
		buffer.append(this.qtLimite);
		
		buffer.append("qtConsumo");
		buffer.append(this.qtConsumo);
		
		buffer.append("qtConsumoMedio");
		buffer.append(this.qtConsumoMedio);
		
		buffer.append("qtDias");
		buffer.append(this.qtDias);
		
		buffer.append("qtRessuprimento");
		buffer.append(this.qtRessuprimento);
		
		buffer.append("vlPrecoCompra");
		buffer.append(this.vlPrecoCompra);
		
		buffer.append("vlUnitario");
		buffer.append(this.vlUnitario);
		
		// Joda's LocalDate prints in ISO form yyyy-MM-dd, or "null" when unset.
		buffer.append("dtCompra");
		buffer.append(this.dtCompra);
		
		buffer.append("vlConsumo");
		buffer.append(this.vlConsumo);
		
		// The dump leaves out cdEstruturaEditado, the product code and name, the category,
		// vlEstoque, percConsumo, the person, the sort keys and the group fields.
		buffer.append("]");
		
		return buffer.toString();
	}
}
