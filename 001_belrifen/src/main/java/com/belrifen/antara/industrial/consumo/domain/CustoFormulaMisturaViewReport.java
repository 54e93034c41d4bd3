package com.belrifen.antara.industrial.consumo.domain;

import java.io.Serializable;

/**
 * Flat report row holding one product line of a formula mixture cost view; it has no logic, so
 * every value is whatever the filler set, and any field may be null.
 */
public class CustoFormulaMisturaViewReport implements Serializable {

	/**
	 * Sequence number of the line within its formula; nothing here checks uniqueness or order.
	 */
	private Integer nrSequencia ; 
	/**
	 * Boxed Double rather than double so an absent value stays null instead of turning into zero;
	 * unboxing a null field throws.
	 */
	private Double quantidade ; 
	/**
	 * Share of this line in the formula quantity; the scale (fraction or 0 to 100) is decided by
	 * whoever fills it.
	 */
	private Double percentualQtde ; 
	/**
	 * Average cost of the product, paired with percentualCustoMedio below.
	 */
	private Double custoMedio ; 
	/**
	 * Last purchase value, paired with percentualUltimaCompra below.
	 */
	private Double ultimaCompra ; 
	private String cdProduto ; 
	private String nmProduto ;
	/**
	 * Kept as it stands; this class gives it no meaning beyond holding the value.
	 */
	private Double peMaterial ; 
	private Double percentualUltimaCompra ;
	private Double percentualCustoMedio ;
	private String cdFormula ;
	private String nmFormula ;
	/**
	 * Code and name of the unit of measure used by the quantidadeUnidade column.
	 */
	private String cdUnidadeMedida ;
	private String nmUnidadeMedida ;
	/**
	 * Quantity expressed in the chosen unit; quantidadeKilos carries the same line in kilograms,
	 * and nothing here keeps the two consistent.
	 */
	private Double quantidadeUnidade ;
	private Double quantidadeKilos ;
	/**
	 * Economic index the values are quoted in; vlCotacao holds its rate, and the row does no
	 * conversion itself.
	 */
	private Integer idIndiceEconomico ;
	private String nmIndiceEconomico ;
	private Double vlCotacao ;
	/**
	 * The four Total fields and the four UnidadeEscolhida fields come in pairs with and without
	 * the Empresa suffix; each pair shows one value in two index contexts, matching the two sigla
	 * fields below.
	 */
	private Double vlCustoMedioTotalUnidadeIndiceEmpresa ;
	private Double vlUltimaCompraTotalUnidadeIndiceEmpresa ;
	private Double vlCustoMedioTotalUnidadeIndice ;
	private Double vlUltimaCompraTotalUnidadeIndice ;
	private Double vlUltimaCompraUnidadeEscolhidaIndiceEmpresa ;
	private Double vlUltimaCompraUnidadeEscolhidaIndice ;
	private Double vlCustoMedioUnidadeEscolhidaIndiceEmpresa ;
	private Double vlCustoMedioUnidadeEscolhidaIndice ;
	/**
	 * Short label of the index used by the fields without the Empresa suffix.
	 */
	private String nmSiglaIndiceEconomico ;
	/**
	 * Short label of the index used by the Empresa-suffixed value fields.
	 */
	private String nmSiglaIndiceEconomicoEmpresa ;
	private String nmComposicao ;
	/**
	 * Mixture number; lines of the same formula can be grouped by it.
	 */
	private Integer nrMistura ;
	

	/**
	 * @return the nrSequencia
	 */
	public Integer getNrSequencia() {
		return nrSequencia;
	}

	/**
	 * @param nrSequencia the nrSequencia to set
	 */
	public void setNrSequencia(Integer nrSequencia) {
		this.nrSequencia = nrSequencia;
	}

	/**
	 * @return the quantidade
	 */
	public Double getQuantidade() {
		return quantidade;
	}

	/**
	 * @param quantidade the quantidade to set
	 */
	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

	/**
	 * @return the percentualQtde
	 */
	public Double getPercentualQtde() {
		return percentualQtde;
	}

	/**
	 * @param percentualQtde the percentualQtde to set
	 */
	public void setPercentualQtde(Double percentualQtde) {
		this.percentualQtde = percentualQtde;
	}

	/**
	 * @return the custoMedio
	 */
	public Double getCustoMedio() {
		return custoMedio;
	}

	/**
	 * @param custoMedio the custoMedio to set
	 */
	public void setCustoMedio(Double custoMedio) {
		this.custoMedio = custoMedio;
	}

	/**
	 * @return the ultimaCompra
	 */
	public Double getUltimaCompra() {
		return ultimaCompra;
	}

	/**
	 * @param ultimaCompra the ultimaCompra to set
	 */
	public void setUltimaCompra(Double ultimaCompra) {
		this.ultimaCompra = ultimaCompra;
	}

	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}

	/**
	 * @param cdProduto the cdProduto to set
	 */
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	/**
	 * @return the nmProduto
	 */
	public String getNmProduto() {
		return nmProduto;
	}

	/**
	 * @param nmProduto the nmProduto to set
	 */
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	/**
	 * @return the peMaterial
	 */
	public Double getPeMaterial() {
		return peMaterial;
	}

	/**
	 * @param peMaterial the peMaterial to set
	 */
	public void setPeMaterial(Double peMaterial) {
		this.peMaterial = peMaterial;
	}

	/**
	 * @return the percentualUltimaCompra
	 */
	public Double getPercentualUltimaCompra() {
		return percentualUltimaCompra;
	}

	/**
	 * @param percentualUltimaCompra the percentualUltimaCompra to set
	 */
	public void setPercentualUltimaCompra(Double percentualUltimaCompra) {
		this.percentualUltimaCompra = percentualUltimaCompra;
	}

	/**
	 * @return the percentualCustoMedio
	 */
	public Double getPercentualCustoMedio() {
		return percentualCustoMedio;
	}

	/**
	 * @param percentualCustoMedio the percentualCustoMedio to set
	 */
	public void setPercentualCustoMedio(Double percentualCustoMedio) {
		this.percentualCustoMedio = percentualCustoMedio;
	}

	/**
	 * @return the cdFormula
	 */
	public String getCdFormula() {
		return cdFormula;
	}

	/**
	 * @param cdFormula the cdFormula to set
	 */
	public void setCdFormula(String cdFormula) {
		this.cdFormula = cdFormula;
	}

	/**
	 * @return the nmFormula
	 */
	public String getNmFormula() {
		return nmFormula;
	}

	/**
	 * @param nmFormula the nmFormula to set
	 */
	public void setNmFormula(String nmFormula) {
		this.nmFormula = nmFormula;
	}

	/**
	 * @return the cdUnidadeMedida
	 */
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	/**
	 * @param cdUnidadeMedida the cdUnidadeMedida to set
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	/**
	 * @return the nmUnidadeMedida
	 */
	public String getNmUnidadeMedida() {
		return nmUnidadeMedida;
	}

	/**
	 * @param nmUnidadeMedida the nmUnidadeMedida to set
	 */
	public void setNmUnidadeMedida(String nmUnidadeMedida) {
		this.nmUnidadeMedida = nmUnidadeMedida;
	}

	/**
	 * @return the quantidadeUnidade
	 */
	public Double getQuantidadeUnidade() {
		return quantidadeUnidade;
	}

	/**
	 * @param quantidadeUnidade the quantidadeUnidade to set
	 */
	public void setQuantidadeUnidade(Double quantidadeUnidade) {
		this.quantidadeUnidade = quantidadeUnidade;
	}

	/**
	 * @return the quantidadeKilos
	 */
	public Double getQuantidadeKilos() {
		return quantidadeKilos;
	}

	/**
	 * @param quantidadeKilos the quantidadeKilos to set
	 */
	public void setQuantidadeKilos(Double quantidadeKilos) {
		this.quantidadeKilos = quantidadeKilos;
	}

	/**
	 * @return the idIndiceEconomico
	 */
	public Integer getIdIndiceEconomico() {
		return idIndiceEconomico;
	}

	/**
	 * @param idIndiceEconomico the idIndiceEconomico to set
	 */
	public void setIdIndiceEconomico(Integer idIndiceEconomico) {
		this.idIndiceEconomico = idIndiceEconomico;
	}

	/**
	 * @return the nmIndiceEconomico
	 */
	public String getNmIndiceEconomico() {
		return nmIndiceEconomico;
	}

	/**
	 * @param nmIndiceEconomico the nmIndiceEconomico to set
	 */
	public void setNmIndiceEconomico(String nmIndiceEconomico) {
		this.nmIndiceEconomico = nmIndiceEconomico;
	}

	/**
	 * @return the vlCotacao
	 */
	public Double getVlCotacao() {
		return vlCotacao;
	}

	/**
	 * @param vlCotacao the vlCotacao to set
	 */
	public void setVlCotacao(Double vlCotacao) {
		this.vlCotacao = vlCotacao;
	}

	/**
	 * @return the vlCustoMedioTotalUnidadeIndiceEmpresa
	 */
	public Double getVlCustoMedioTotalUnidadeIndiceEmpresa() {
		return vlCustoMedioTotalUnidadeIndiceEmpresa;
	}

	/**
	 * @param vlCustoMedioTotalUnidadeIndiceEmpresa the vlCustoMedioTotalUnidadeIndiceEmpresa to set
	 */
	public void setVlCustoMedioTotalUnidadeIndiceEmpresa(
			Double vlCustoMedioTotalUnidadeIndiceEmpresa) {
		this.vlCustoMedioTotalUnidadeIndiceEmpresa = vlCustoMedioTotalUnidadeIndiceEmpresa;
	}

	/**
	 * @return the vlUltimaCompraTotalUnidadeIndiceEmpresa
	 */
	public Double getVlUltimaCompraTotalUnidadeIndiceEmpresa() {
		return vlUltimaCompraTotalUnidadeIndiceEmpresa;
	}

	/**
	 * @param vlUltimaCompraTotalUnidadeIndiceEmpresa the vlUltimaCompraTotalUnidadeIndiceEmpresa to set
	 */
	public void setVlUltimaCompraTotalUnidadeIndiceEmpresa(
			Double vlUltimaCompraTotalUnidadeIndiceEmpresa) {
		this.vlUltimaCompraTotalUnidadeIndiceEmpresa = vlUltimaCompraTotalUnidadeIndiceEmpresa;
	}

	/**
	 * @return the vlCustoMedioTotalUnidadeIndice
	 */
	public Double getVlCustoMedioTotalUnidadeIndice() {
		return vlCustoMedioTotalUnidadeIndice;
	}

	/**
	 * @param vlCustoMedioTotalUnidadeIndice the vlCustoMedioTotalUnidadeIndice to set
	 */
	public void setVlCustoMedioTotalUnidadeIndice(
			Double vlCustoMedioTotalUnidadeIndice) {
		this.vlCustoMedioTotalUnidadeIndice = vlCustoMedioTotalUnidadeIndice;
	}

	/**
	 * @return the vlUltimaCompraTotalUnidadeIndice
	 */
	public Double getVlUltimaCompraTotalUnidadeIndice() {
		return vlUltimaCompraTotalUnidadeIndice;
	}

	/**
	 * @param vlUltimaCompraTotalUnidadeIndice the vlUltimaCompraTotalUnidadeIndice to set
	 */
	public void setVlUltimaCompraTotalUnidadeIndice(
			Double vlUltimaCompraTotalUnidadeIndice) {
		this.vlUltimaCompraTotalUnidadeIndice = vlUltimaCompraTotalUnidadeIndice;
	}

	/**
	 * @return the vlUltimaCompraUnidadeEscolhidaIndiceEmpresa
	 */
	public Double getVlUltimaCompraUnidadeEscolhidaIndiceEmpresa() {
		return vlUltimaCompraUnidadeEscolhidaIndiceEmpresa;
	}

	/**
	 * @param vlUltimaCompraUnidadeEscolhidaIndiceEmpresa the vlUltimaCompraUnidadeEscolhidaIndiceEmpresa to set
	 */
	public void setVlUltimaCompraUnidadeEscolhidaIndiceEmpresa(
			Double vlUltimaCompraUnidadeEscolhidaIndiceEmpresa) {
		this.vlUltimaCompraUnidadeEscolhidaIndiceEmpresa = vlUltimaCompraUnidadeEscolhidaIndiceEmpresa;
	}

	/**
	 * @return the vlUltimaCompraUnidadeEscolhidaIndice
	 */
	public Double getVlUltimaCompraUnidadeEscolhidaIndice() {
		return vlUltimaCompraUnidadeEscolhidaIndice;
	}

	/**
	 * @param vlUltimaCompraUnidadeEscolhidaIndice the vlUltimaCompraUnidadeEscolhidaIndice to set
	 */
	public void setVlUltimaCompraUnidadeEscolhidaIndice(
			Double vlUltimaCompraUnidadeEscolhidaIndice) {
		this.vlUltimaCompraUnidadeEscolhidaIndice = vlUltimaCompraUnidadeEscolhidaIndice;
	}

	/**
	 * @return the vlCustoMedioUnidadeEscolhidaIndiceEmpresa
	 */
	public Double getVlCustoMedioUnidadeEscolhidaIndiceEmpresa() {
		return vlCustoMedioUnidadeEscolhidaIndiceEmpresa;
	}

	/**
	 * @param vlCustoMedioUnidadeEscolhidaIndiceEmpresa the vlCustoMedioUnidadeEscolhidaIndiceEmpresa to set
	 */
	public void setVlCustoMedioUnidadeEscolhidaIndiceEmpresa(
			Double vlCustoMedioUnidadeEscolhidaIndiceEmpresa) {
		this.vlCustoMedioUnidadeEscolhidaIndiceEmpresa = vlCustoMedioUnidadeEscolhidaIndiceEmpresa;
	}

	/**
	 * @return the vlCustoMedioUnidadeEscolhidaIndice
	 */
	public Double getVlCustoMedioUnidadeEscolhidaIndice() {
		return vlCustoMedioUnidadeEscolhidaIndice;
	}

	/**
	 * @param vlCustoMedioUnidadeEscolhidaIndice the vlCustoMedioUnidadeEscolhidaIndice to set
	 */
	public void setVlCustoMedioUnidadeEscolhidaIndice(
			Double vlCustoMedioUnidadeEscolhidaIndice) {
		this.vlCustoMedioUnidadeEscolhidaIndice = vlCustoMedioUnidadeEscolhidaIndice;
	}

	/**
	 * @param nmSiglaIndiceEconomico the nmSiglaIndiceEconomico to set
	 */
	public void setNmSiglaIndiceEconomico(String nmSiglaIndiceEconomico) {
		this.nmSiglaIndiceEconomico = nmSiglaIndiceEconomico;
	}

	/**
	 * @return the nmSiglaIndiceEconomico
	 */
	public String getNmSiglaIndiceEconomico() {
		return nmSiglaIndiceEconomico;
	}

	/**
	 * @param nmSiglaIndiceEconomicoEmpresa the nmSiglaIndiceEconomicoEmpresa to set
	 */
	public void setNmSiglaIndiceEconomicoEmpresa(String nmSiglaIndiceEconomicoEmpresa) {
		this.nmSiglaIndiceEconomicoEmpresa = nmSiglaIndiceEconomicoEmpresa;
	}

	/**
	 * @return the nmSiglaIndiceEconomicoEmpresa
	 */
	public String getNmSiglaIndiceEconomicoEmpresa() {
		return nmSiglaIndiceEconomicoEmpresa;
	}

	/**
	 * @param nmComposicao the nmComposicao to set
	 */
	public void setNmComposicao(String nmComposicao) {
		this.nmComposicao = nmComposicao;
	}

	/**
	 * @return the nmComposicao
	 */
	public String getNmComposicao() {
		return nmComposicao;
	}

	/**
	 * @param nrMistura the nrMistura to set
	 */
	public void setNrMistura(Integer nrMistura) {
		this.nrMistura = nrMistura;
	}

	/**
	 * @return the nrMistura
	 */
	public Integer getNrMistura() {
		return nrMistura;
	}
	
	
}
