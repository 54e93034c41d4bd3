/*
 * Holds one row of a product stock audit balance: product, location, product group and company
 * identification, several quantity pairs, stock value, an economic index and units of measure. The
 * quantity getters and the stock value getter replace null with zero. Readers can therefore sum or
 * unbox them directly, but cannot tell an unset value from a real zero. Only the stock value is
 * changed on write, being rounded to two decimals. hasSaldoQuantidade reads the quantity through
 * its getter, so it inherits the zero default.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class SaldoProdutoAuditoriaVO implements Serializable {

    /* Atributos Produtos */
    private String cdProduto;
    private String nmProduto;

    /* Atributos Localização de Estoque */
    private String cdLocalizacaoEstoque;

    /* Atributos Grupo de Produto */
    private String cdEstruturaEditadoGrupoProduto;
    private String nmGrupoProduto;
    /**
     * The group appears both as this numeric code and as the edited structure text above; nothing
     * here keeps the two in step.
     */
    private Integer cdGrupoProduto;
    
    /* Atributos Local de Estoque */
    private String nmLocalizacaoEstoque;
    private String cdEstruturadoEditadoLocalizacaoEstoque;
    

    /* Atributos Empresa */
    private Integer cdEmpresa;
    private String nmEmpresa;

    /* Atributos do Saldo de Produto */
    private Double qtEstoque;
    private Double qtEstoqueGer;
    private Double qtExterno; 
    private Double qtExternoGer;
    private Double qtTerceiro;
    private Double qtTerceiroGer;
    private Double vlEstoque;
    /**
     * Unlike the quantities, this value and the index object have no default and can come back
     * null.
     */
    private Double vlIndiceEconomico;
    private IndiceEconomico indiceEconomico;

    /* Atributos da Unidade de Medida */
    private UnidadeMedida unidadeMedida;
    private UnidadeMedida unidadeMedidaGerencial;

    /* Atributos de data */
    private LocalDate dtSaldo;
    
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

    public String getCdLocalizacaoEstoque() {
        return cdLocalizacaoEstoque;
    }

    public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
        this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
    }

    public String getCdEstruturaEditadoGrupoProduto() {
        return cdEstruturaEditadoGrupoProduto;
    }

    public void setCdEstruturaEditadoGrupoProduto(String cdEstruturaEditadoGrupoProduto) {
        this.cdEstruturaEditadoGrupoProduto = cdEstruturaEditadoGrupoProduto;
    }

    public String getNmGrupoProduto() {
        return nmGrupoProduto;
    }

    public void setNmGrupoProduto(String nmGrupoProduto) {
        this.nmGrupoProduto = nmGrupoProduto;
    }

    public String getNmLocalizacaoEstoque() {
        return nmLocalizacaoEstoque;
    }

    public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
        this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
    }

    public String getCdEstruturadoEditadoLocalizacaoEstoque() {
        return cdEstruturadoEditadoLocalizacaoEstoque;
    }

    public void setCdEstruturadoEditadoLocalizacaoEstoque(String cdEstruturadoEditadoLocalizacaoEstoque) {
        this.cdEstruturadoEditadoLocalizacaoEstoque = cdEstruturadoEditadoLocalizacaoEstoque;
    }

    public Double getQtEstoque() {
    	// A null quantity reads as 0, so a caller adding several of these rows never unboxes null;
    	// each call on an unset field yields a fresh Double.
    	return qtEstoque == null ? new Double(0) : qtEstoque;
    	
    }

    public void setQtEstoque(Double qtEstoque) {
        this.qtEstoque = qtEstoque;
    }

    public Double getQtEstoqueGer() {
    	return qtEstoqueGer == null ? new Double(0) : qtEstoqueGer;
    }

    public void setQtEstoqueGer(Double qtEstoqueGer) {
        this.qtEstoqueGer = qtEstoqueGer;
    }
    
	/**
	 * qtExterno, qtTerceiro and their Ger pairs follow the same zero-for-null rule as qtEstoque.
	 */
	public Double getQtExterno() {
		return qtExterno == null ? new Double(0) : qtExterno;
	}

	public void setQtExterno(Double qtExterno) {
		this.qtExterno = qtExterno;
	}

	public Double getQtExternoGer() {
		return qtExternoGer == null ? new Double(0) : qtExternoGer;
	}

	public void setQtExternoGer(Double qtExternoGer) {
		this.qtExternoGer = qtExternoGer;
	}

	public Double getQtTerceiro() {
		return qtTerceiro == null ? new Double(0) : qtTerceiro;
	}

	public void setQtTerceiro(Double qtTerceiro) {
		this.qtTerceiro = qtTerceiro;
	}

	public Double getQtTerceiroGer() {
		return qtTerceiroGer == null ? new Double(0) : qtTerceiroGer;
	}

	public void setQtTerceiroGer(Double qtTerceiroGer) {
		this.qtTerceiroGer = qtTerceiroGer;
	}

    public Double getVlEstoque() {
       return vlEstoque == null ? new Double(0) : vlEstoque;
    }

    public void setVlEstoque(Double vlEstoque) {
       // Null is stored as 0, and any other value is rounded to two decimal places by
       // DecimalUtil.roundDouble. As a result, the getter's null branch is reached only while this
       // setter has never run.
       this.vlEstoque = vlEstoque == null ? 0d : DecimalUtil.roundDouble(vlEstoque, 2);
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

    /**
     * @return True caso possua saldo (!=0), False caso contrário.
     */
    public Boolean hasSaldoQuantidade() {
        // Because getQtEstoque substitutes 0 for null, the null test always passes and the result
        // turns on the != 0 comparison. An unset value or 0.0 gives false, while 5.0 or a negative
        // -2.0 gives true.
        return getQtEstoque() != null && getQtEstoque() != 0;
    }

    public void setNmEmpresa(String nmEmpresa) {
        this.nmEmpresa = nmEmpresa;
    }

    public String getNmEmpresa() {
        return nmEmpresa;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setCdGrupoProduto(Integer cdGrupoProduto) {
        this.cdGrupoProduto = cdGrupoProduto;
    }

    public Integer getCdGrupoProduto() {
        return cdGrupoProduto;
    }

    public void setUnidadeMedidaGerencial(UnidadeMedida unidadeMedidaGerencial) {
        this.unidadeMedidaGerencial = unidadeMedidaGerencial;
    }

    public UnidadeMedida getUnidadeMedidaGerencial() {
        return unidadeMedidaGerencial;
    }

    public void setDtSaldo(LocalDate dtSaldo) {
        this.dtSaldo = dtSaldo;
    }

    public LocalDate getDtSaldo() {
        return dtSaldo;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

}
