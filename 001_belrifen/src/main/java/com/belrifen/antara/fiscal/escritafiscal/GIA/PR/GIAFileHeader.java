/*
 * Builds the single header record of the GIA file as one fixed-width string. A caller fills the
 * fields through the setters and then calls a formatting method. GIAPRBuilder fills them from the
 * filter and the count of merged lines, then calls toFormattedStringPR. Both formatting methods
 * append the same fields in the same order with the same padding, so they return identical text.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.PR;

import com.belrifen.antara.util.compartilhado.StrUtil;

import java.text.DecimalFormat;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class GIAFileHeader {

	private String tpRegistro;
    private String nrInscricaoEstadual;
    private LocalDate dtReferencia;
    private String dtHoraGeracao;
    private String nrVersaoGIA;
    private String nrLayoutGIA;
    private String siglaEstado;
    private String tpGiaIcms;
    private String nrCrcContador;
    /**
     * Starts at zero so the header can be formatted when no stock value is set; like the payroll
     * value, it is multiplied by 100 before printing.
     */
    private Double vlEstoque = new Double(0);
    private Integer qtFuncionarios;
    private Double vlFolhaPagamento = new Double(0);
    /**
     * Count of detail lines that follow the header, printed in a field 2 characters wide.
     */
    private Integer qtLinhas = new Integer(0);
    
    /**
     * The formatters call toString on qtFuncionarios, so it needs a non-null value: it starts at
     * zero here, and a later setQtFuncionarios(null) makes formatting throw NullPointerException.
     */
    public GIAFileHeader() {
        this.qtFuncionarios = new Integer(0);
    }
    
	public String getTpRegistro() {
		return tpRegistro;
	}
	public void setTpRegistro(String tpRegistro) {
		this.tpRegistro = tpRegistro;
	}
	public String getNrInscricaoEstadual() {
		return nrInscricaoEstadual;
	}
	public void setNrInscricaoEstadual(String nrInscricaoEstadual) {
		this.nrInscricaoEstadual = nrInscricaoEstadual;
	}
	public LocalDate getDtReferencia() {
		return dtReferencia;
	}
	public void setDtReferencia(LocalDate dtReferencia) {
		this.dtReferencia = dtReferencia;
	}
	public String getDtHoraGeracao() {
		return dtHoraGeracao;
	}
	public void setDtHoraGeracao(String dtHoraGeracao) {
		this.dtHoraGeracao = dtHoraGeracao;
	}
	public String getNrVersaoGIA() {
		return nrVersaoGIA;
	}
	public void setNrVersaoGIA(String nrVersaoGIA) {
		this.nrVersaoGIA = nrVersaoGIA;
	}
	public String getNrLayoutGIA() {
		return nrLayoutGIA;
	}
	public void setNrLayoutGIA(String nrLayoutGIA) {
		this.nrLayoutGIA = nrLayoutGIA;
	}
	public String getSiglaEstado() {
		return siglaEstado;
	}
	public void setSiglaEstado(String siglaEstado) {
		this.siglaEstado = siglaEstado;
	}
	public String getTpGiaIcms() {
		return tpGiaIcms;
	}
	public void setTpGiaIcms(String tpGiaIcms) {
		this.tpGiaIcms = tpGiaIcms;
	}
	public String getNrCrcContador() {
		return nrCrcContador;
	}
	public void setNrCrcContador(String nrCrcContador) {
		this.nrCrcContador = nrCrcContador;
	}
	public Double getVlEstoque() {
		return vlEstoque;
	}
	public void setVlEstoque(Double vlEstoque) {
		this.vlEstoque = vlEstoque;
	}
	public Integer getQtFuncionarios() {
		return qtFuncionarios;
	}
	public void setQtFuncionarios(Integer qtFuncionarios) {
		this.qtFuncionarios = qtFuncionarios;
	}
	public Double getVlFolhaPagamento() {
		return vlFolhaPagamento;
	}
	public void setVlFolhaPagamento(Double vlFolhaPagamento) {
		this.vlFolhaPagamento = vlFolhaPagamento;
	}
	public Integer getQtLinhas() {
		return qtLinhas;
	}
	public void setQtLinhas(Integer qtLinhas) {
		this.qtLinhas = qtLinhas;
	}
	/**
	 * Appends the fields with no separators, so the width of each field fixes where every later
	 * field starts. The order is record type as given, state registration padded to 10 with '0',
	 * the reference date as year and month (YYYYMM), and GIA type as given. Then come the
	 * accountant registration, stock value, employee count, payroll value and line count.
	 */
	public String toFormattedString() {
        
        // The pattern '#' prints a whole number with no grouping or decimals, so each amount is
        // multiplied by 100 first to keep its cents as the last two digits: 1234.56 gives 123456,
        // then 000000000123456 after padding to 15.
        DecimalFormat df = new DecimalFormat("#");
        
        StringBuffer buffer = new StringBuffer();
        buffer.append(this.tpRegistro);
        buffer.append(StrUtil.lpad(this.nrInscricaoEstadual, 10, "0"));
        buffer.append(DateTimeFormat.forPattern("YYYYMM").print(this.dtReferencia));   
        buffer.append(this.tpGiaIcms);
        // A null accountant registration becomes "0" and is then padded on the right with '0' to
        // 10 characters.
        buffer.append(StrUtil.rpad((this.nrCrcContador == null) ? "0" : this.nrCrcContador, 10, "0"));
        buffer.append(StrUtil.lpad(df.format(this.vlEstoque*100), 15, "0"));        
        buffer.append(StrUtil.lpad(this.qtFuncionarios.toString(), 5, "0"));
        buffer.append(StrUtil.lpad(df.format(this.vlFolhaPagamento*100), 15, "0"));
        buffer.append(StrUtil.lpad(this.qtLinhas.toString(), 2, "0"));        
        return buffer.toString();        
    }    
	
	
	/**
	 * GIAPRBuilder uses this method for the header; its output matches toFormattedString field for
	 * field.
	 */
	public String toFormattedStringPR() {
        
        DecimalFormat df = new DecimalFormat("#");
        
        StringBuffer buffer = new StringBuffer();
        buffer.append(this.tpRegistro);
        buffer.append(StrUtil.lpad(this.nrInscricaoEstadual, 10, "0"));
        buffer.append(DateTimeFormat.forPattern("YYYYMM").print(this.dtReferencia));   
        buffer.append(this.tpGiaIcms);
        buffer.append(StrUtil.rpad((this.nrCrcContador == null) ? "0" : this.nrCrcContador, 10, "0"));
        buffer.append(StrUtil.lpad(df.format(this.vlEstoque*100), 15, "0"));        
        buffer.append(StrUtil.lpad(this.qtFuncionarios.toString(), 5, "0"));
        buffer.append(StrUtil.lpad(df.format(this.vlFolhaPagamento*100), 15, "0"));
        buffer.append(StrUtil.lpad(this.qtLinhas.toString(), 2, "0"));        
        return buffer.toString();        
    }    
	
}
