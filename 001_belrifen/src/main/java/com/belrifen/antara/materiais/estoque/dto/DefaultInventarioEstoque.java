/*
 * Plain mutable implementation of InventarioEstoqueInterface: each overriding getter returns a
 * field that only its matching setter changes, with no validation and no link between fields.
 */
package com.belrifen.antara.materiais.estoque.dto;

import com.belrifen.antara.enums.TipoPropriedadePosse;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoqueInterface;

/**
 * All fields start null, so any getter returns null until its setter has run; wrapper types keep
 * an unset quantity or value apart from zero.
 */
public class DefaultInventarioEstoque implements InventarioEstoqueInterface {
	
	
	private String cdProduto;
	
	private String cdUnidadeMedida;
	
	/**
	 * Stored exactly as given; a null or negative quantity is accepted.
	 */
	private Double qtEstoque;
	
	private Double vlUnitario;
	
	/**
	 * Kept as its own field and never computed here, so nothing in this class keeps it equal to
	 * qtEstoque times vlUnitario.
	 */
	private Double vlEstoque;
	
	private Integer idUnidadeMedida;
	
	private Integer cdContaContabil;
	
	/**
	 * Enum value from TipoPropriedadePosse, returned as is through the interface getter; null when
	 * unset.
	 */
	private TipoPropriedadePosse dmPropriedadePosse;
	
	private Integer cdPessoa;
	

	@Override
	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	
	@Override
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	
	@Override
	public Double getQtEstoque() {
		return qtEstoque;
	}

	public void setQtEstoque(Double qtEstoque) {
		this.qtEstoque = qtEstoque;
	}
	
	@Override
	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}
	
	@Override
	public Double getVlEstoque() {
		return vlEstoque;
	}

	public void setVlEstoque(Double vlEstoque) {
		this.vlEstoque = vlEstoque;
	}
	
	@Override
	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}
	
	@Override
	public Integer getCdContaContabil() {
		return cdContaContabil;
	}

	public void setCdContaContabil(Integer cdContaContabil) {
		this.cdContaContabil = cdContaContabil;
	}
	
	@Override
	public TipoPropriedadePosse getDmPropriedadePosse() {
		return dmPropriedadePosse;
	}

	public void setDmPropriedadePosse(TipoPropriedadePosse dmPropriedadePosse) {
		this.dmPropriedadePosse = dmPropriedadePosse;
	}
	
	@Override
	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}
	
	

}
