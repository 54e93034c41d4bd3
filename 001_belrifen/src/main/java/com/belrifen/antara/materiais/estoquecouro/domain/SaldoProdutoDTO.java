/*
 * Holds one stock balance for a product, company and date, with quantities for stock, external and
 * third-party holdings. Each quantity has a principal-unit field and a managerial-unit field, the
 * one whose name ends in Ger. The adiciona methods build totals step by step through
 * DecimalUtil.somar. The average-cost methods divide the accumulated stock value by one of the two
 * stock quantities. Equality and hashing use only the product code, date, company and economic
 * index, so changing quantities or values never changes an object's identity.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class SaldoProdutoDTO implements Serializable {
	/**
	 * The principal quantity for one pair; getCustoMedioPrincipal divides by it, while
	 * getCustoMedioGerencial uses qtEstoqueGer.
	 */
	private Double qtEstoque;
	private Double qtEstoqueGer;
    
	private Double qtExterno;
	private Double qtExternoGer;
    
	private Double qtTerceiro;
	private Double qtTerceiroGer;
    
	private Produto produto;
	private Empresa empresa;
    
	private LocalDate dtSaldo;

	private String cdProduto;
	private String nmProduto;
	
	private Integer cdEmpresa;
	
	/**
	 * These final totals and vlIndiceEconomico have plain getters, so unlike the qt and vlEstoque
	 * getters they can return null.
	 */
	private Double qtEstoqueFinal;
	private Double qtEstoqueGerFinal;
	private Double vlEstoqueFinal;
	
	private Double vlEstoque;
    
	private Double vlIndiceEconomico;
	private IndiceEconomico indiceEconomico;
	
	private Integer idParametroIndexador;
	private Integer idIndiceEconomico;
	
	private Integer idUnidadeMedida;
	private UnidadeMedida unidadeMedida;
	
	private Integer idUnidadeMedidaGer;
	private UnidadeMedida unidadeMedidaGer;

	public SaldoProdutoDTO() {
	}
    
	/**
	 * Starts all six quantities at zero but leaves vlEstoque null, and sets no codes, ids or unit
	 * fields.
	 */
	public SaldoProdutoDTO(Produto produto, Empresa empresa, LocalDate dtSaldo) {
		this.setEmpresa(empresa);
		this.setProduto(produto);
		this.setQtEstoque(0D);
		this.setQtEstoqueGer(0D);
		this.setQtExterno(0D);
		this.setQtExternoGer(0D);
		this.setQtTerceiro(0D);
		this.setQtTerceiroGer(0D);
		this.setDtSaldo(dtSaldo);
	}

	/**
	 * Returns zero instead of null, so callers can do arithmetic on it without a null check; the
	 * other qt getters do the same.
	 */
	public Double getQtEstoque() {
		return (qtEstoque == null ? new Double(0) : this.qtEstoque);
	}

	public void setQtEstoque(Double qtEstoque) {
		this.qtEstoque = qtEstoque;
	}
	
	/**
	 * Treats a null addend or a null current total as zero before summing, and passes scale
	 * through to DecimalUtil.somar. For example, a null total plus 3.5 stores 3.5, and 3.5 plus
	 * null stays 3.5.
	 */
	public void adicionaQtEstoque(Double valor,int scale) {
		if(valor == null)
			valor = 0D;
		if(this.qtEstoque == null)
			this.qtEstoque = 0D;
		this.qtEstoque = DecimalUtil.somar(scale,this.qtEstoque,valor);
	}

	public Double getQtEstoqueGer() {
		return (qtEstoqueGer == null ? new Double(0) : this.qtEstoqueGer);
	}

	public void setQtEstoqueGer(Double qtEstoqueGer) {
		this.qtEstoqueGer = qtEstoqueGer;
	}
	
	/**
	 * Same accumulation as adicionaQtEstoque, applied to the managerial-unit quantity.
	 */
	public void adicionaQtEstoqueGer(Double valor,int scale) {
		if(valor == null)
			valor = 0D;
		if(this.qtEstoqueGer == null)
			this.qtEstoqueGer = 0D;
		this.qtEstoqueGer = DecimalUtil.somar(scale,this.qtEstoqueGer,valor);
	}

	public Double getQtExterno() {
		return (qtExterno == null ? new Double(0) : this.qtExterno);
	}

	public void setQtExterno(Double qtExterno) {
		this.qtExterno = qtExterno;
	}

	public Double getQtExternoGer() {
		return (qtExternoGer == null ? new Double(0) : this.qtExternoGer);
	}

	public void setQtExternoGer(Double qtExternoGer) {
		this.qtExternoGer = qtExternoGer;
	}

	public Double getQtTerceiro() {
		return (qtTerceiro == null ? new Double(0) : this.qtTerceiro);
	}

	public void setQtTerceiro(Double qtTerceiro) {
		this.qtTerceiro = qtTerceiro;
	}

	public Double getQtTerceiroGer() {
		return (qtTerceiroGer == null ? new Double(0) : this.qtTerceiroGer);
	}

	public void setQtTerceiroGer(Double qtTerceiroGer) {
		this.qtTerceiroGer = qtTerceiroGer;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public LocalDate getDtSaldo() {
		return dtSaldo;
	}

	public void setDtSaldo(LocalDate dtSaldo) {
		this.dtSaldo = dtSaldo;
	}

	public Double getVlEstoque() {
		return (this.vlEstoque == null ? new Double(0) : this.vlEstoque);
	}

	public void setVlEstoque(Double vlEstoque) {
		this.vlEstoque = vlEstoque;
	}
	
	/**
	 * Accumulates stock value the same way; getCustoMedio later divides this total by a quantity.
	 */
	public void adicionaVlEstoque(Double valor,int scale) {
		if(valor == null)
			valor = 0D;
		if(this.vlEstoque == null)
			this.vlEstoque = 0D;
		this.vlEstoque = DecimalUtil.somar(scale,this.vlEstoque,valor);
	}

	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}

	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		this.vlIndiceEconomico = vlIndiceEconomico;
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	
	/**
	 * Average cost per principal unit: the stock value divided by qtEstoque at the given scale.
	 */
	public Double getCustoMedioPrincipal(int scale) {
		return this.getCustoMedio(this.getQtEstoque(),scale);
	}
	
	/**
	 * Average cost per managerial unit: the same stock value divided by qtEstoqueGer.
	 */
	public Double getCustoMedioGerencial(int scale) {
		return this.getCustoMedio(this.getQtEstoqueGer(),scale);
	}
	
	/**
	 * Returns zero unless DecimalUtil.isValorDiferente reports the quantity as different from
	 * zero, so an empty balance yields 0 rather than failing on division. For example, vlEstoque
	 * 150 and quantity 12 become DecimalUtil.dividir(150, 12, scale), which is 12.5 before
	 * scaling.
	 */
	private Double getCustoMedio(Double quantidade,int scale) {
		if(quantidade == null)
			quantidade = 0D;
		// This writes zero into the field itself, so a null vlEstoque is replaced for good the
		// first time an average cost is asked for.
		if(this.vlEstoque == null)
			this.vlEstoque = 0D;
		if(DecimalUtil.isValorDiferente(quantidade, 0D, 0D)) {
			return DecimalUtil.dividir(this.vlEstoque, quantidade,scale);
		} 
		return 0D;
	}

	/**
	 * Uses the same four fields as equals, so objects that are equal also hash alike, whatever
	 * their quantities.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cdProduto == null) ? 0 : cdProduto.hashCode());
		result = prime * result + ((dtSaldo == null) ? 0 : dtSaldo.hashCode());
		result = prime * result + ((empresa == null) ? 0 : empresa.hashCode());
		result = prime * result + ((indiceEconomico == null) ? 0 : indiceEconomico.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SaldoProdutoDTO other = (SaldoProdutoDTO) obj;
		if (cdProduto == null) {
			if (other.cdProduto != null)
				return false;
		} else if (!cdProduto.equals(other.cdProduto))
			return false;
		if (dtSaldo == null) {
			if (other.dtSaldo != null)
				return false;
		} else if (!dtSaldo.equals(other.dtSaldo))
			return false;
		if (empresa == null) {
			if (other.empresa != null)
				return false;
		} else if (!empresa.equals(other.empresa))
			return false;
		if (indiceEconomico == null) {
			if (other.indiceEconomico != null)
				return false;
		} else if (!indiceEconomico.equals(other.indiceEconomico))
			return false;
		return true;
	}

	public void setIdParametroIndexador(Integer idParametroIndexador) {
		this.idParametroIndexador = idParametroIndexador;
	}

	public Integer getIdParametroIndexador() {
		return idParametroIndexador;
	}

	public Integer getIdIndiceEconomico() {
		return idIndiceEconomico;
	}

	public void setIdIndiceEconomico(Integer idIndiceEconomico) {
		this.idIndiceEconomico = idIndiceEconomico;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public Double getQtEstoqueFinal() {
		return qtEstoqueFinal;
	}

	public void setQtEstoqueFinal(Double qtEstoqueFinal) {
		this.qtEstoqueFinal = qtEstoqueFinal;
	}

	public Double getQtEstoqueGerFinal() {
		return qtEstoqueGerFinal;
	}

	public void setQtEstoqueGerFinal(Double qtEstoqueGerFinal) {
		this.qtEstoqueGerFinal = qtEstoqueGerFinal;
	}

	public Double getVlEstoqueFinal() {
		return vlEstoqueFinal;
	}

	public void setVlEstoqueFinal(Double vlEstoqueFinal) {
		this.vlEstoqueFinal = vlEstoqueFinal;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public Integer getIdUnidadeMedidaGer() {
		return idUnidadeMedidaGer;
	}

	public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
		this.idUnidadeMedidaGer = idUnidadeMedidaGer;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		this.unidadeMedidaGer = unidadeMedidaGer;
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}
}
