/*
 * A value object that groups a product being made, a production order type and a company so they
 * can be passed or compared as one key. Equality and hashing both use those three fields, so two
 * separately built filters with equal parts match in hash-based collections.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;
import java.util.Objects;

public class OrigemUnidadeMedidaFilter implements Serializable {

	private Produto produtoEmElaboracao;
	private TipoOrdemProducao tipoOrdemProducao;
	private Empresa empresa;
	
	/**
	 * The constructor sets all three fields. equals calls equals on each of them, so they must not
	 * be null when instances are compared.
	 */
	public OrigemUnidadeMedidaFilter(Produto produtoEmElaboracao,
			TipoOrdemProducao tipoOp,Empresa empresa) {
		super();
		this.produtoEmElaboracao = produtoEmElaboracao;
		this.tipoOrdemProducao = tipoOp;
		this.empresa = empresa;
	}
	
	/**
	 * @return the produtoEmElaboracao
	 */
	public Produto getProdutoEmElaboracao() {
		return produtoEmElaboracao;
	}
	/**
	 * @param produtoEmElaboracao the produtoEmElaboracao to set
	 */
	public void setProdutoEmElaboracao(Produto produtoEmElaboracao) {
		this.produtoEmElaboracao = produtoEmElaboracao;
	}
	/**
	 * @return the tipoOrdemProducao
	 */
	public TipoOrdemProducao getTipoOrdemProducao() {
		return tipoOrdemProducao;
	}
	/**
	 * @param tipoOrdemProducao the tipoOrdemProducao to set
	 */
	public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
		this.tipoOrdemProducao = tipoOrdemProducao;
	}
	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}
	/**
	 * @param empresa the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if(this == obj){
			return true;
		}
		if(obj == null)
			return false;
		// instanceof also accepts subclasses, and it returns false for null on its own.
		if(! (obj instanceof OrigemUnidadeMedidaFilter))
			return false;
		
		OrigemUnidadeMedidaFilter castedObj = (OrigemUnidadeMedidaFilter)obj;
		// The fields are compared in the order company, product, type. The first mismatch returns
		// false.
		if(!this.getEmpresa().equals(castedObj.getEmpresa()))
			return false;
		if(!this.getProdutoEmElaboracao().equals(castedObj.getProdutoEmElaboracao()))
			return false;
		if(!this.getTipoOrdemProducao().equals(castedObj.getTipoOrdemProducao()))
			return false;
		
		return true;
	}

	@Override
	public int hashCode() {
		// This hashes the same three fields that equals compares, which keeps the two consistent.
		// Because the setters can change those fields, changing one after the object is stored in
		// a HashMap or HashSet changes its hash, and lookups will then miss it.
		return Objects.hash(empresa, produtoEmElaboracao, tipoOrdemProducao);
	}

}
