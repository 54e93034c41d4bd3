/*
 * Carries data for closing a production order: order ids and number, product and client text, and
 * each closing quantity and unit of measure in two forms, principal and gerencial. Three selector
 * methods take a PrincipalGerencial value and return either the principal field or its gerencial
 * counterpart, so a caller picks the form once and reads unit id, unit code and quantity
 * consistently. The setters are plain and fire no change notification, and all fields start null.
 */
package com.belrifen.antara.materiais.estoque.dto;

import com.belrifen.antara.enums.PrincipalGerencial;

import java.io.Serializable;

/**
 * Classe de Resumo para o Encerramento da Ordem de Produção
 */

public class ResumoEncerramentoOrdemProducaoDTO implements Serializable {
	
	private Integer idOrdemProducao = null;

	private Integer idItemEncerramento = null;

	private String cdUnidadeMedida = null;
	
	private String cdUnidadeMedidaGerencial = null;

	private Integer idUnidadeMedidaGerencial = null;

	/**
	 * Gerencial counterpart of quantidadeEncerramento. getQtEncerramentoOP returns this one for
	 * any tipoQuantidade other than PRINCIPAL.
	 */
	private Double quantidadeEncerramentoGer = null;
	
	private Integer idUnidadeMedida = null;

	private Double quantidadeEncerramento = null;

	private Integer nrOrdemProducao = null;
	
	/**
	 * No method in this class uses it in a calculation; it is only stored and returned.
	 */
	private Double qtFatorOrdemProducao = null;
	
	/**
	 * Unit ids of the order itself, kept apart from idUnidadeMedida and idUnidadeMedidaGerencial,
	 * which are the fields the selector methods read.
	 */
	private Integer idUnidadeMedidaOrdemProducao = null;
	
	private Integer idUnidadeMedidaGerencialOrdemProducao = null;
	
	private String cdProduto = null;

	private String nmProduto = null;
	
	/**
	 * tipoOp, nmCliente and statusOp have no initializer, so they stay null until their setters
	 * run.
	 */
	private String tipoOp;
	
	private String nmCliente;
	
	private String statusOp;

	public ResumoEncerramentoOrdemProducaoDTO() {

	}

	/**
	 * Fills only the order id, the item id and both unit codes. Every other field, including both
	 * quantities, stays null until set.
	 */
	public ResumoEncerramentoOrdemProducaoDTO(Integer idOrdemProducao, Integer idItemEncerramento, String cdUnidadeMedida, String cdUnidadeMedidaGerencial) {
		super();
		this.idOrdemProducao = idOrdemProducao;
		this.idItemEncerramento = idItemEncerramento;
		this.cdUnidadeMedida = cdUnidadeMedida;
		this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
	}	

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public Integer getIdItemEncerramento() {
		return idItemEncerramento;
	}

	public void setIdItemEncerramento(Integer idItemEncerramento) {
		this.idItemEncerramento = idItemEncerramento;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	
	public String getCdUnidadeMedidaGerencial() {
		return cdUnidadeMedidaGerencial;
	}

	public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
		this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
	}

	public Integer getIdUnidadeMedidaGerencial() {
		return idUnidadeMedidaGerencial;
	}

	public void setIdUnidadeMedidaGerencial(Integer idUnidadeMedidaGerencial) {
		this.idUnidadeMedidaGerencial = idUnidadeMedidaGerencial;
	}

	public Double getQuantidadeEncerramentoGer() {
		return quantidadeEncerramentoGer;
	}

	public void setQuantidadeEncerramentoGer(Double quantidadeEncerramentoGer) {
		this.quantidadeEncerramentoGer = quantidadeEncerramentoGer;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public Double getQuantidadeEncerramento() {
		return quantidadeEncerramento;
	}

	public void setQuantidadeEncerramento(Double quantidadeEncerramento) {
		this.quantidadeEncerramento = quantidadeEncerramento;
	}
	
	/**
	 * Only PRINCIPAL selects the principal unit id. Any other value selects
	 * idUnidadeMedidaGerencial, and so does null, since equals is called on the constant.
	 */
	public Integer getIdUnidadeMedidaEncerramento(PrincipalGerencial tipoQuantidade) {		
		if(PrincipalGerencial.PRINCIPAL.equals(tipoQuantidade)){
			return idUnidadeMedida;
		}else{
			return idUnidadeMedidaGerencial;
		}
	}	
	
	/**
	 * Follows the same rule as getIdUnidadeMedidaEncerramento: PRINCIPAL gives cdUnidadeMedida and
	 * anything else gives cdUnidadeMedidaGerencial.
	 */
	public String getCdUnidadeMedidaEncerramento(PrincipalGerencial tipoQuantidade) {		
		if(PrincipalGerencial.PRINCIPAL.equals(tipoQuantidade)){
			return cdUnidadeMedida;
		}else{
			return cdUnidadeMedidaGerencial;
		}
	}	
	
	/**
	 * For example, with quantidadeEncerramento 10.0 and quantidadeEncerramentoGer 2.5, PRINCIPAL
	 * returns 10.0 and any other value returns 2.5. A null field is returned as null, not as zero.
	 */
	public Double getQtEncerramentoOP(PrincipalGerencial tipoQuantidade) {		
		if(PrincipalGerencial.PRINCIPAL.equals(tipoQuantidade)){
			return quantidadeEncerramento;
		}else{
			return quantidadeEncerramentoGer;
		}
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public void setIdUnidadeMedidaGerencialOrdemProducao(Integer idUnidadeMedidaGerencialOrdemProducao) {
		this.idUnidadeMedidaGerencialOrdemProducao = idUnidadeMedidaGerencialOrdemProducao;
	}
	
	public Integer getIdUnidadeMedidaGerencialOrdemProducao() {
		return idUnidadeMedidaGerencialOrdemProducao;
	}

	public void setIdUnidadeMedidaOrdemProducao(Integer idUnidadeMedidaOrdemProducao) {
		this.idUnidadeMedidaOrdemProducao = idUnidadeMedidaOrdemProducao;
	}

	public Integer getIdUnidadeMedidaOrdemProducao() {
		return idUnidadeMedidaOrdemProducao;
	}

	public void setQtFatorOrdemProducao(Double qtFatorOrdemProducao) {
		this.qtFatorOrdemProducao = qtFatorOrdemProducao;
	}

	public Double getQtFatorOrdemProducao() {
		return qtFatorOrdemProducao;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public String getStatusOp() {
		return statusOp;
	}

	public void setStatusOp(String statusOp) {
		this.statusOp = statusOp;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public String getTipoOp() {
		return tipoOp;
	}

	public void setTipoOp(String tipoOp) {
		this.tipoOp = tipoOp;
	}

}
