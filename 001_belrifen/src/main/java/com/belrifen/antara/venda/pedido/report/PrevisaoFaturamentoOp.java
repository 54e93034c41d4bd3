/*
 * Carries one row of the production order billing forecast report: setters fill order, customer
 * and item fields, and a few getters derive values from them. getVlItemPedido combines unit value
 * with principal quantity. The two saldo getters use dmSituacaoOp to choose between the order's
 * own quantities and a balance loaded by atualizaSaldo. These getters read the fields at call
 * time, so set dmSituacaoOp and the quantities and call atualizaSaldo before reading them.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.materiais.estoquecouro.domain.SaldoTotalOpDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * 
 * Objeto do relatório de Previsão de faturamento da Op
 *
 */
public class PrevisaoFaturamentoOp implements Serializable{
	
	private Integer pediNrPedido;
	private String tiopCdTipoOrdemProducao;
	private String tiopNmTipoOrdemProducao;
	private Integer orprNrOrdemProducao;
	private Integer peclCdPessoa;
	private String peclNmFantasia;
	private String expeNrNotaFornecedor;
	private LocalDate orprDtEntrada;
	private LocalDate orprDtEmbarque;
	private String artigoNmDetalheCaracteristica;
	private String corNmDetalheCaracteristica;
	private String esfiNmDetalheCaracteristica;
	private String unmeCdUnidadeMedida;
	private Integer orprSqOperacional;
	private String itpeNrPedidoCliente;
	
	private Integer inecIdIndiceEconomico;
	/**
	 * These quantity and value fields start at 0 rather than null, so a row whose setters were
	 * never called still yields zero in getVlItemPedido; a setter given null replaces that
	 * default.
	 */
	private Double peopQtGerencial = 0D;
	private Double peopQtPrincipal = 0D;
	private Double ipdxVlUnitario = 0D;
	
	/**
	 * Order-level quantities returned by the saldo getters only when dmSituacaoOp is "3";
	 * otherwise they are not read by any derived getter here.
	 */
	private Double orprQtGerencial = 0D;
	private Double orprQtPrincipal = 0D;
	
	private Integer idOp;
	/**
	 * Typed as Number so whatever numeric type the balance DTO returns can be stored as is. It
	 * stays null until atualizaSaldo receives a non-null DTO.
	 */
	private Number qtSaldoPrincipal;
	private Number qtSaldoGerencial;
	private String dmSituacaoOp;
	
	
	public Double getOrprQtGerencial() {
		return orprQtGerencial;
	}
	public void setOrprQtGerencial(Double orprQtGerencial) {
		this.orprQtGerencial = orprQtGerencial;
	}
	public Double getOrprQtPrincipal() {
		return orprQtPrincipal;
	}
	public void setOrprQtPrincipal(Double orprQtPrincipal) {
		this.orprQtPrincipal = orprQtPrincipal;
	}
	public Integer getPediNrPedido() {
		return pediNrPedido;
	}
	public void setPediNrPedido(Integer pediNrPedido) {
		this.pediNrPedido = pediNrPedido;
	}
	public String getTiopCdTipoOrdemProducao() {
		return tiopCdTipoOrdemProducao;
	}
	public void setTiopCdTipoOrdemProducao(String tiopCdTipoOrdemProducao) {
		this.tiopCdTipoOrdemProducao = tiopCdTipoOrdemProducao;
	}
	public String getTiopNmTipoOrdemProducao() {
		return tiopNmTipoOrdemProducao;
	}
	public void setTiopNmTipoOrdemProducao(String tiopNmTipoOrdemProducao) {
		this.tiopNmTipoOrdemProducao = tiopNmTipoOrdemProducao;
	}
	public Integer getOrprNrOrdemProducao() {
		return orprNrOrdemProducao;
	}
	public void setOrprNrOrdemProducao(Integer orprNrOrdemProducao) {
		this.orprNrOrdemProducao = orprNrOrdemProducao;
	}
	public Integer getPeclCdPessoa() {
		return peclCdPessoa;
	}
	public void setPeclCdPessoa(Integer peclCdPessoa) {
		this.peclCdPessoa = peclCdPessoa;
	}
	public String getPeclNmFantasia() {
		return peclNmFantasia;
	}
	public void setPeclNmFantasia(String peclNmFantasia) {
		this.peclNmFantasia = peclNmFantasia;
	}
	public String getExpeNrNotaFornecedor() {
		return expeNrNotaFornecedor;
	}
	public void setExpeNrNotaFornecedor(String expeNrNotaFornecedor) {
		this.expeNrNotaFornecedor = expeNrNotaFornecedor;
	}
	public LocalDate getOrprDtEntrada() {
		return orprDtEntrada;
	}
	public void setOrprDtEntrada(LocalDate orprDtEntrada) {
		this.orprDtEntrada = orprDtEntrada;
	}
	public LocalDate getOrprDtEmbarque() {
		return orprDtEmbarque;
	}
	public void setOrprDtEmbarque(LocalDate orprDtEmbarque) {
		this.orprDtEmbarque = orprDtEmbarque;
	}
	public String getArtigoNmDetalheCaracteristica() {
		return artigoNmDetalheCaracteristica;
	}
	public void setArtigoNmDetalheCaracteristica(String artigoNmDetalheCaracteristica) {
		this.artigoNmDetalheCaracteristica = artigoNmDetalheCaracteristica;
	}
	public String getCorNmDetalheCaracteristica() {
		return corNmDetalheCaracteristica;
	}
	public void setCorNmDetalheCaracteristica(String corNmDetalheCaracteristica) {
		this.corNmDetalheCaracteristica = corNmDetalheCaracteristica;
	}
	public String getEsfiNmDetalheCaracteristica() {
		return esfiNmDetalheCaracteristica;
	}
	public void setEsfiNmDetalheCaracteristica(String esfiNmDetalheCaracteristica) {
		this.esfiNmDetalheCaracteristica = esfiNmDetalheCaracteristica;
	}
	public String getUnmeCdUnidadeMedida() {
		return unmeCdUnidadeMedida;
	}
	public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida) {
		this.unmeCdUnidadeMedida = unmeCdUnidadeMedida;
	}
	public Integer getOrprSqOperacional() {
		return orprSqOperacional;
	}
	public void setOrprSqOperacional(Integer orprSqOperacional) {
		this.orprSqOperacional = orprSqOperacional;
	}
	public String getItpeNrPedidoCliente() {
		return itpeNrPedidoCliente;
	}
	public void setItpeNrPedidoCliente(String itpeNrPedidoCliente) {
		this.itpeNrPedidoCliente = itpeNrPedidoCliente;
	}
	public Integer getInecIdIndiceEconomico() {
		return inecIdIndiceEconomico;
	}
	public void setInecIdIndiceEconomico(Integer inecIdIndiceEconomico) {
		this.inecIdIndiceEconomico = inecIdIndiceEconomico;
	}
	public Double getPeopQtGerencial() {
		return peopQtGerencial;
	}
	public void setPeopQtGerencial(Double peopQtGerencial) {
		this.peopQtGerencial = peopQtGerencial;
	}
	public Double getPeopQtPrincipal() {
		return peopQtPrincipal;
	}
	public void setPeopQtPrincipal(Double peopQtPrincipal) {
		this.peopQtPrincipal = peopQtPrincipal;
	}
	public Double getIpdxVlUnitario() {
		return ipdxVlUnitario;
	}
	public void setIpdxVlUnitario(Double ipdxVlUnitario) {
		this.ipdxVlUnitario = ipdxVlUnitario;
	}
	/**
	 * Passes the unit value and principal quantity to DecimalUtil.multiplicar with 2 as the last
	 * argument, recomputing on every call rather than caching, so later setter calls change the
	 * result.
	 */
	public Double getVlItemPedido(){
		return DecimalUtil.multiplicar(getIpdxVlUnitario(), getPeopQtPrincipal(), 2);
	}
	public void setIdOp(Integer idOp) {
		this.idOp = idOp;
	}
	public Integer getIdOp() {
		return idOp;
	}
	public void setQtSaldoPrincipal(Number qtSaldoPrincipal) {
		this.qtSaldoPrincipal = qtSaldoPrincipal;
	}
	public Number getQtSaldoPrincipal() {
		return qtSaldoPrincipal;
	}
	public void setQtSaldoGerencial(Number qtSaldoGerencial) {
		this.qtSaldoGerencial = qtSaldoGerencial;
	}
	public Number getQtSaldoGerencial() {
		return qtSaldoGerencial;
	}
	
	public String getDmSituacaoOp() {
		return dmSituacaoOp;
	}
	public void setDmSituacaoOp(String dmSituacaoOp) {
		this.dmSituacaoOp = dmSituacaoOp;
	}
	
	/**
	 * Example: with dmSituacaoOp "3" and orprQtPrincipal 120, this returns 120 whatever balance
	 * was loaded; with any other value, including null, it returns the loaded principal balance,
	 * or 0.0 if atualizaSaldo never stored one.
	 */
	public Double getSaldoSituacaoOp() {
		if("3".equals(dmSituacaoOp)){
			// Returns the field directly, so a null passed to setOrprQtPrincipal comes back as
			// null here instead of 0.
			return orprQtPrincipal;
		}else{
			// doubleValue converts whichever Number subtype was stored, and the null check turns a
			// missing balance into 0.0.
			return 	qtSaldoPrincipal ==null?0D: qtSaldoPrincipal.doubleValue();
		}
	}
	/**
	 * Mirrors getSaldoSituacaoOp for the gerencial quantities, with the same "3" test and the same
	 * null-to-zero fallback.
	 */
	public Double getSaldoGerSituacaoOp() {
		if("3".equals(dmSituacaoOp)){
			return orprQtGerencial;
		}else{
			return 	qtSaldoGerencial ==null?0D: qtSaldoGerencial.doubleValue();
		}
	}
	/**
	 * Copies both balances from the DTO; a null DTO leaves any previously stored balances
	 * unchanged, so the saldo getters keep returning the earlier values or 0.0.
	 */
	public void atualizaSaldo(SaldoTotalOpDTO saldoOpDTO) {
		if(saldoOpDTO!=null){
			this.qtSaldoPrincipal = saldoOpDTO.getQtPrincipal() ;
			this.qtSaldoGerencial= saldoOpDTO.getQtGerencial() ;
		}
		
	}

}
