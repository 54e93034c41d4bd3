/*
 * Holds one flattened row that ties a processing item to a shipment batch and, optionally, to a
 * production order, with a quantity and unit of measure for each side. All fields are plain
 * properties without validation, so any of them may be null. Presentation getters build
 * dash-joined labels from those properties and resolve the order's status code through the
 * DomainFactory. The class defines no equals or hashCode, so two instances count as equal only
 * when they are the same object.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;

public class ItemBeneficiamentoDeTerceirosDetalhadoOPItem implements Serializable{

	private Integer idItemBeneficiamento;		

	private Integer idLoteExpediente;		
	
	private Long nrExpediente;
	
	private Integer nrAnoExpediente;
  
	private Integer sqLoteExpediente;
  
	private String cdLetraEmpresaExpediente;	
	
	/**
	 * Each quantity is paired with the UnidadeMedida field of the same suffix. The lote quantities
	 * go with the two unidadeMedida...LoteExpediente fields, and the ordem quantities go with the
	 * two unidadeMedida...OrdemProducao fields.
	 */
	private Double quantidadeLoteExpediente;
	
	private Double quantidadeGerLoteExpediente;
	
	private UnidadeMedida unidadeMedidaLoteExpediente;
	
	private UnidadeMedida unidadeMedidaGerLoteExpediente;
	

	private Integer idOrdemProducao;
	
	private Integer nrOrdemProducao;	
	
	private String cdLetraEmpresaOrdemProducao;
  
	private String letraAnoOrdemProducao;
  
	private String cdTipoOrdemProducao;
	  
	private Double quantidadeOrdemProducao;
	
	private Double quantidadeGerOrdemProducao;
	
	private UnidadeMedida unidadeMedidaOrdemProducao;
	
	private UnidadeMedida unidadeMedidaGerOrdemProducao;	
	
	/**
	 * Holds a raw status code. getSituacaoOP turns it into display text.
	 */
	private String dmSituacaoOrdemProducao;
	
	private Double saldoDesclassificacaoOP;

	public Integer getIdItemBeneficiamento() {
		return idItemBeneficiamento;
	}

	public void setIdItemBeneficiamento(Integer idItemBeneficiamento) {
		this.idItemBeneficiamento = idItemBeneficiamento;
	}

	public Integer getIdLoteExpediente() {
		return idLoteExpediente;
	}

	public void setIdLoteExpediente(Integer idLoteExpediente) {
		this.idLoteExpediente = idLoteExpediente;
	}

	public Long getNrExpediente() {
		return nrExpediente;
	}

	public void setNrExpediente(Long nrExpediente) {
		this.nrExpediente = nrExpediente;
	}

	public Integer getNrAnoExpediente() {
		return nrAnoExpediente;
	}

	public void setNrAnoExpediente(Integer nrAnoExpediente) {
		this.nrAnoExpediente = nrAnoExpediente;
	}

	public Integer getSqLoteExpediente() {
		return sqLoteExpediente;
	}

	public void setSqLoteExpediente(Integer sqLoteExpediente) {
		this.sqLoteExpediente = sqLoteExpediente;
	}

	public String getCdLetraEmpresaExpediente() {
		return cdLetraEmpresaExpediente;
	}

	public void setCdLetraEmpresaExpediente(String cdLetraEmpresaExpediente) {
		this.cdLetraEmpresaExpediente = cdLetraEmpresaExpediente;
	}

	public Double getQuantidadeLoteExpediente() {
		return quantidadeLoteExpediente;
	}

	public void setQuantidadeLoteExpediente(Double quantidadeLoteExpediente) {
		this.quantidadeLoteExpediente = quantidadeLoteExpediente;
	}

	public Double getQuantidadeGerLoteExpediente() {
		return quantidadeGerLoteExpediente;
	}

	public void setQuantidadeGerLoteExpediente(Double quantidadeGerLoteExpediente) {
		this.quantidadeGerLoteExpediente = quantidadeGerLoteExpediente;
	}

	public UnidadeMedida getUnidadeMedidaLoteExpediente() {
		return unidadeMedidaLoteExpediente;
	}

	public void setUnidadeMedidaLoteExpediente(
			UnidadeMedida unidadeMedidaLoteExpediente) {
		this.unidadeMedidaLoteExpediente = unidadeMedidaLoteExpediente;
	}

	public UnidadeMedida getUnidadeMedidaGerLoteExpediente() {
		return unidadeMedidaGerLoteExpediente;
	}

	public void setUnidadeMedidaGerLoteExpediente(
			UnidadeMedida unidadeMedidaGerLoteExpediente) {
		this.unidadeMedidaGerLoteExpediente = unidadeMedidaGerLoteExpediente;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public String getCdLetraEmpresaOrdemProducao() {
		return cdLetraEmpresaOrdemProducao;
	}

	public void setCdLetraEmpresaOrdemProducao(String cdLetraEmpresaOrdemProducao) {
		this.cdLetraEmpresaOrdemProducao = cdLetraEmpresaOrdemProducao;
	}

	public String getLetraAnoOrdemProducao() {
		return letraAnoOrdemProducao;
	}

	public void setLetraAnoOrdemProducao(String letraAnoOrdemProducao) {
		this.letraAnoOrdemProducao = letraAnoOrdemProducao;
	}

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}

	public Double getQuantidadeOrdemProducao() {
		return quantidadeOrdemProducao;
	}

	public void setQuantidadeOrdemProducao(Double quantidadeOrdemProducao) {
		this.quantidadeOrdemProducao = quantidadeOrdemProducao;
	}

	public Double getQuantidadeGerOrdemProducao() {
		return quantidadeGerOrdemProducao;
	}

	public void setQuantidadeGerOrdemProducao(Double quantidadeGerOrdemProducao) {
		this.quantidadeGerOrdemProducao = quantidadeGerOrdemProducao;
	}

	public UnidadeMedida getUnidadeMedidaOrdemProducao() {
		return unidadeMedidaOrdemProducao;
	}

	public void setUnidadeMedidaOrdemProducao(
			UnidadeMedida unidadeMedidaOrdemProducao) {
		this.unidadeMedidaOrdemProducao = unidadeMedidaOrdemProducao;
	}

	public UnidadeMedida getUnidadeMedidaGerOrdemProducao() {
		return unidadeMedidaGerOrdemProducao;
	}

	public void setUnidadeMedidaGerOrdemProducao(
			UnidadeMedida unidadeMedidaGerOrdemProducao) {
		this.unidadeMedidaGerOrdemProducao = unidadeMedidaGerOrdemProducao;
	}

	public String getDmSituacaoOrdemProducao() {
		return dmSituacaoOrdemProducao;
	}

	public void setDmSituacaoOrdemProducao(String dmSituacaoOrdemProducao) {
		this.dmSituacaoOrdemProducao = dmSituacaoOrdemProducao;
	}

	public Double getSaldoDesclassificacaoOP() {
		return saldoDesclassificacaoOP;
	}

	public void setSaldoDesclassificacaoOP(Double saldoDesclassificacaoOP) {
		this.saldoDesclassificacaoOP = saldoDesclassificacaoOP;
	}

	
	/**
	 * The four parts are joined by string concatenation, so a null part is printed as the text
	 * "null" instead of failing. For example, nrExpediente 15, nrAnoExpediente 7, letra "A" and sq
	 * 3 give "15-7-A-3".
	 */
	public String getLoteExpedienteToFormattedString(){
		return getNrExpediente() + "-" + 
				getNrAnoExpediente() + "-" + 
				getCdLetraEmpresaExpediente() + "-" + 
				getSqLoteExpediente();
	}

	/**
	 * Returns the plain lote quantity, not quantidadeGerLoteExpediente. Its unit is therefore
	 * unidadeMedidaLoteExpediente.
	 */
	public Double getQuantidadeExpediente(){
		return getQuantidadeLoteExpediente();
	}

	/**
	 * Only nrOrdemProducao is checked for null, and a null number yields an empty label. The other
	 * three parts may still print as "null". For example, 42, "B", "X" and "N" give "42-B-X-N".
	 */
	public String getOrdemProducaoToFormattedString(){
		if(this.getNrOrdemProducao() != null)
			return getNrOrdemProducao() + "-" + 
					getCdLetraEmpresaOrdemProducao() + "-" + 
					getLetraAnoOrdemProducao() + "-" + 
					getCdTipoOrdemProducao(); 
		else return "";
	}
	
	/**
	 * A null status code gives an empty string, so rows without an order show a blank status. A
	 * non-null code is looked up in the situacaoOrdemProducao domain, and the matching option's
	 * toString is returned.
	 */
	public String getSituacaoOP(){
		if(getDmSituacaoOrdemProducao() == null)
			return "";
		else
			return DomainFactory.situacaoOrdemProducao().getDomainOption(getDmSituacaoOrdemProducao()).toString();
	}
	
	/**
	 * Returns quantidadeOrdemProducao rather than the Ger variant, so it pairs with
	 * unidadeMedidaOrdemProducao.
	 */
	public Double getQuantidadeOP(){
		return getQuantidadeOrdemProducao();
	}
}
