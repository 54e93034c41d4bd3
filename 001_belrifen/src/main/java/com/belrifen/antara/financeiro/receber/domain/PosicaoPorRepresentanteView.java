/*
 * Carries one row of the position-by-representante result: the identifiers and names of the
 * representante, the client and the cash-flow account, plus saldo at row, account, representante
 * and overall level. Besides plain accessors, it builds a composite sort key and two ratios
 * between these saldo levels. PosicaoPorRepresentanteGrafic reads the representante name and the
 * saldos from it.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

public class PosicaoPorRepresentanteView implements Serializable {

	private Integer cdRepresentante;
	private String nmRazaoSocialRepresentante;
	private Double vlSaldo;
	private Double vlSaldoTotal;
	private Double vlSaldoPorContaFluxo;
	private Double vlSaldoPorRepresentante;
	private Integer idContaFluxo;
	private String nmContaFluxo;
	private Integer cdCliente;
	private String nmRazaoSocialCliente;
	
	/**
	 * Joins three StrUtil.lpad pieces of widths 10, 10 and 8. A null representante becomes an
	 * empty string first, but cdCliente and idContaFluxo are dereferenced directly and must be
	 * set.
	 */
	public String getOrdenacao(){
	   	return StrUtil.lpad((getCdRepresentante()==null?"":getCdRepresentante().toString())  , 10, " ") + // cdRepresentante
	   		   StrUtil.lpad(getCdCliente().toString()                                        , 10, " ") + // cdCliente
	   		   StrUtil.lpad(getIdContaFluxo().toString()                                     ,  8, "0") ; // IdContaFluxo
	}	
	   
	public Double getVlSaldoTotal() {
		return vlSaldoTotal;
	}
	public void setVlSaldoTotal(Double vlSaldoTotal) {
		this.vlSaldoTotal = vlSaldoTotal;
	}
	public Double getVlSaldoPorContaFluxo() {
		return vlSaldoPorContaFluxo;
	}
	public void setVlSaldoPorContaFluxo(Double vlSaldoPorContaFluxo) {
		this.vlSaldoPorContaFluxo = vlSaldoPorContaFluxo;
	}
	public Double getVlSaldoPorRepresentante() {
		return vlSaldoPorRepresentante;
	}
	public void setVlSaldoPorRepresentante(Double vlSaldoPorRepresentante) {
		this.vlSaldoPorRepresentante = vlSaldoPorRepresentante;
	}
	public Integer getCdRepresentante() {
		return cdRepresentante;
	}
	public void setCdRepresentante(Integer cdRepresentante) {
		this.cdRepresentante = cdRepresentante;
	}
	public String getNmRazaoSocialRepresentante() {
		// A null name comes back as an empty string, so the chart category built from it is never
		// null.
		return (nmRazaoSocialRepresentante==null?"":nmRazaoSocialRepresentante);
	}
	public void setNmRazaoSocialRepresentante(String nmRazaoSocialRepresentante) {
		this.nmRazaoSocialRepresentante = nmRazaoSocialRepresentante;
	}
	public Double getVlSaldo() {
		return vlSaldo;
	}
	public void setVlSaldo(Double vlSaldo) {
		this.vlSaldo = vlSaldo;
	}
	public Integer getIdContaFluxo() {
		return idContaFluxo;
	}
	public void setIdContaFluxo(Integer idContaFluxo) {
		this.idContaFluxo = idContaFluxo;
	}
	public String getNmContaFluxo() {
		return nmContaFluxo;
	}
	public void setNmContaFluxo(String nmContaFluxo) {
		this.nmContaFluxo = nmContaFluxo;
	}
	public Integer getCdCliente() {
		return cdCliente;
	}
	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}
	public String getNmRazaoSocialCliente() {
		return nmRazaoSocialCliente;
	}
	public void setNmRazaoSocialCliente(String nmRazaoSocialCliente) {
		this.nmRazaoSocialCliente = nmRazaoSocialCliente;
	}

	/**
	 * Returns a fraction, not a percentage: a vlSaldo of 250 over a vlSaldoPorRepresentante of
	 * 1000 gives 0.25. A zero on either side gives 0.0 instead of dividing, and null values throw.
	 */
	public Double getPercentualClientePorRepresentante(){
		return ((getVlSaldo().doubleValue()==0.0 || getVlSaldoPorRepresentante().doubleValue()==0.0) ? 0.0:(getVlSaldo().doubleValue() / getVlSaldoPorRepresentante().doubleValue()));
	}
	
	   /**
	    * Works the same way one level up: 1000 per representante over a 4000 total gives 0.25, and
	    * either side being zero gives 0.0.
	    */
	   public Double getPercentualRepresentantePorTotal(){
			return ((getVlSaldoTotal().doubleValue()==0.0 || getVlSaldoPorRepresentante().doubleValue()==0.0) ? 0.0:(getVlSaldoPorRepresentante().doubleValue() / getVlSaldoTotal().doubleValue() ));
	   }
}
