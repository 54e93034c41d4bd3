package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.enums.AprovacaoPrevisaoVendaEnum;
import com.belrifen.antara.enums.PeriodoSemanalMensalEnum;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Flat, read-only row combining forecast, customer, version and period data for listing. Unlike
 * the domain beans, it has no property change support.
 */
public class SaleForecastView implements Serializable {
    /**
     * PropertyName: idSaleForecast
     */
    private Integer idSaleForecast;
    /**
     * PropertyName: cdSaleForecast
     */
    private Integer cdSaleForecast;
    /**
     * PropertyName: nrAno
     */
    private Integer nrAno;
    /**
     * PropertyName: dtInicial
     */
    private LocalDate dtInicial;
    /**
     * PropertyName: dtFinal
     */
    private LocalDate dtFinal;
    /**
     * PropertyName: nmFantasiaCliente
     */
    private String nmFantasiaCliente;
    /**
     * PropertyName: cdCliente
     */
    private Integer cdCliente;
	/**
     * PropertyName: sqVersao
     */
    private Integer sqVersao;
    /**
     * PropertyName: dtAprovacaoversao
     */
    private LocalDate dtAprovacaoversao;
    /**
     * PropertyName: aprovacaoVersao
     */
    private AprovacaoPrevisaoVendaEnum aprovacaoVersao;
    /**
     * PropertyName: txObservacaoVersao
     */
    private String txObservacaoVersao;
    /**
     * PropertyName: nmProduto
     */
    private String nmProduto;
    /**
     * PropertyName: cdUnidadeMedida
     */
    private String cdUnidadeMedida;
    /**
     * PropertyName: qtPeriodo
     */
    private Double qtPeriodo;
    /**
     * PropertyName: vlUnitarioPrecoVenda
     */
    private Double vlUnitarioPrecoVenda;
    /**
     * PropertyName: dtPeriodo
     */
    private LocalDate dtPeriodo;
    /**
     * PropertyName: tipoPeriodo
     */
    private PeriodoSemanalMensalEnum tipoPeriodo;
    /**
     * PropertyName: tipoPeriodoValue
     */
    private String tipoPeriodoValue;
    
    
    
    /**
     * Product of quantity and unit price, passed to DecimalUtil.multiplicar with 3 as the first
     * argument. Both getters turn null into 0, so a missing value gives a total of 0 instead of an
     * exception.
     */
    public Double getVlTotalItemPeriodo(){
    	return  DecimalUtil.multiplicar(3,this.getQtPeriodo(), this.getVlUnitarioPrecoVenda()); 
    }
    
    /**
     * Get propriedade: vlUnitarioPrecoVenda
     */
    public Double getVlUnitarioPrecoVenda() {
    	// Null price is replaced by 0 and stored, so the view never exposes a null price once it
    	// has been read.
    	if(null == vlUnitarioPrecoVenda){
			vlUnitarioPrecoVenda = 0d;
		}
		return vlUnitarioPrecoVenda;
    }
    
    /**
     * Set propriedade: vlUnitarioPrecoVenda
     */
    public void setVlUnitarioPrecoVenda(Double vlUnitarioPrecoVenda) {
		this.vlUnitarioPrecoVenda = vlUnitarioPrecoVenda;
    }
    
    /**
     * Returns the text form of the approval enum. aprovacaoVersao must be set, since the call is
     * made on it directly.
     */
    public String getStatusAprovacao(){
    	return this.aprovacaoVersao.toString();
    }
    
    /**
     * Get propriedade: idSaleForecast
     */
    public Integer getIdSaleForecast() {
		return idSaleForecast;
    }
    
    /**
     * Set propriedade: idSaleForecast
     */
    public void setIdSaleForecast(Integer idSaleForecast) {
		this.idSaleForecast = idSaleForecast;
    }
    
    /**
     * Get propriedade: cdSaleForecast
     */
    public Integer getCdSaleForecast() {
		return cdSaleForecast;
    }
    
    /**
     * Set propriedade: cdSaleForecast
     */
    public void setCdSaleForecast(Integer cdSaleForecast) {
		this.cdSaleForecast = cdSaleForecast;
    }
    
    /**
     * Get propriedade: nrAno
     */
    public Integer getNrAno() {
		return nrAno;
    }
    
    /**
     * Set propriedade: nrAno
     */
    public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
    }
    
    /**
     * Get propriedade: dtInicial
     */
    public LocalDate getDtInicial() {
		return dtInicial;
    }
    
    /**
     * Set propriedade: dtInicial
     */
    public void setDtInicial(LocalDate dtInicial) {
		this.dtInicial = dtInicial;
    }
    
    /**
     * Get propriedade: dtFinal
     */
    public LocalDate getDtFinal() {
		return dtFinal;
    }
    
    /**
     * Set propriedade: dtFinal
     */
    public void setDtFinal(LocalDate dtFinal) {
		this.dtFinal = dtFinal;
    }
    
    /**
     * Get propriedade: nmFantasiaCliente
     */
    public String getNmFantasiaCliente() {
		return nmFantasiaCliente;
    }
    
    /**
     * Set propriedade: nmFantasiaCliente
     */
    public void setNmFantasiaCliente(String nmFantasiaCliente) {
		this.nmFantasiaCliente = nmFantasiaCliente;
    }
    
    /**
     * Get propriedade: sqVersao
     */
    public Integer getSqVersao() {
		return sqVersao;
    }
    
    /**
     * Set propriedade: sqVersao
     */
    public void setSqVersao(Integer sqVersao) {
		this.sqVersao = sqVersao;
    }
    
    /**
     * Get propriedade: dtAprovacaoversao
     */
    public LocalDate getDtAprovacaoversao() {
		return dtAprovacaoversao;
    }
    
    /**
     * Set propriedade: dtAprovacaoversao
     */
    public void setDtAprovacaoversao(LocalDate dtAprovacaoversao) {
		this.dtAprovacaoversao = dtAprovacaoversao;
    }
    
    /**
     * Get propriedade: aprovacaoVersao
     */
    public AprovacaoPrevisaoVendaEnum getAprovacaoVersao() {
		return aprovacaoVersao;
    }
    
    /**
     * Set propriedade: aprovacaoVersao
     */
    public void setAprovacaoVersao(AprovacaoPrevisaoVendaEnum aprovacaoVersao) {
		this.aprovacaoVersao = aprovacaoVersao;
    }
    
    /**
     * Get propriedade: txObservacaoVersao
     */
    public String getTxObservacaoVersao() {
		return txObservacaoVersao;
    }
    
    /**
     * Set propriedade: txObservacaoVersao
     */
    public void setTxObservacaoVersao(String txObservacaoVersao) {
		this.txObservacaoVersao = txObservacaoVersao;
    }
    
    /**
     * Get propriedade: nmProduto
     */
    public String getNmProduto() {
		return nmProduto;
    }
    
    /**
     * Set propriedade: nmProduto
     */
    public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
    }
    
    /**
     * Get propriedade: cdUnidadeMedida
     */
    public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
    }
    
    /**
     * Set propriedade: cdUnidadeMedida
     */
    public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
    }
    
    /**
     * Get propriedade: qtPeriodo
     */
    public Double getQtPeriodo() {
    	// As with the price, a missing quantity reads as 0 and is stored back. This keeps the
    	// period total defined for rows without a quantity.
    	if(null == qtPeriodo){
			qtPeriodo = 0d;
		}
		return qtPeriodo;
    }
    
    /**
     * Set propriedade: qtPeriodo
     */
    public void setQtPeriodo(Double qtPeriodo) {
		this.qtPeriodo = qtPeriodo;
    }

    /**
     * Get propriedade: dtPeriodo
     */
    public LocalDate getDtPeriodo() {
		return dtPeriodo;
    }
    
    /**
     * Set propriedade: dtPeriodo
     */
    public void setDtPeriodo(LocalDate dtPeriodo) {
		this.dtPeriodo = dtPeriodo;
    }
    
    /**
     * Get propriedade: tipoPeriodoValue
     */
    public String getTipoPeriodoValue() {
		return tipoPeriodoValue;
    }
    
    /**
     * Set propriedade: tipoPeriodoValue
     */
    public void setTipoPeriodoValue(String tipoPeriodoValue) {
		// Text form of the period type kept alongside the enum, for consumers that need a plain
		// string. The two are set independently and are not kept in sync here.
		this.tipoPeriodoValue = tipoPeriodoValue;
    }
    
    /**
     * Get propriedade: tipoPeriodo
     */
    public PeriodoSemanalMensalEnum getTipoPeriodo() {
		return tipoPeriodo;
    }
    
    /**
     * Set propriedade: tipoPeriodo
     */
    public void setTipoPeriodo(PeriodoSemanalMensalEnum tipoPeriodo) {
		this.tipoPeriodo = tipoPeriodo;
    }
    
    /**
     * Get propriedade: cdCliente
     */
    public Integer getCdCliente() {
		return cdCliente;
    }
    
    /**
     * Set propriedade: cdCliente
     */
    public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
    }
}
