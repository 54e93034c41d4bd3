/*
 * Holds one detail record of the GIA file and renders it as a fixed-width string: a line code and
 * its amount, tied to a state registration, reference month and GIA type. GIAPRBuilder creates
 * these records and merges those that share a code. It then writes one formatted string per merged
 * record after the header.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.PR;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.text.DecimalFormat;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class GIAFileLines {

	private String tpRegistro;
    private String nrInscricaoEstadual;
    private LocalDate dtReferencia;
    private String tpGiaIcms;
    private String cdLinha;
    private Double vlLinha;
	
    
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
	public String getTpGiaIcms() {
		return tpGiaIcms;
	}
	public void setTpGiaIcms(String tpGiaIcms) {
		this.tpGiaIcms = tpGiaIcms;
	}
	public String getCdLinha() {
		return cdLinha;
	}
	public void setCdLinha(String cdLinha) {
		this.cdLinha = cdLinha;
	}
	public Double getVlLinha() {
		return vlLinha;
	}
	public void setVlLinha(Double vlLinha) {
		this.vlLinha = vlLinha;
	}



	/**
	 * Appends the fields with no separators: record type, registration padded to 10 with '0',
	 * YYYYMM, GIA type, line code and amount. The line code is written as it is, so its length
	 * decides where the amount starts.
	 */
	public String toFormattedString() {
        
        DecimalFormat df = new DecimalFormat("#");
        
        StringBuffer buffer = new StringBuffer();
        buffer.append(tpRegistro);
        buffer.append(StrUtil.lpad(nrInscricaoEstadual, 10, "0"));
        buffer.append(DateTimeFormat.forPattern("YYYYMM").print(this.dtReferencia));
        buffer.append(this.tpGiaIcms);
        buffer.append(this.cdLinha);
        
        // The amount is multiplied by 100 through DecimalUtil with a precision argument of 2, then
        // printed by '#' with no decimals: 10.5 becomes 1050, padded to 000000000001050.
        Double vlLinhaImpressao = DecimalUtil.multiplicar(this.vlLinha, 100, 2);
        
        buffer.append( StrUtil.lpad(df.format( vlLinhaImpressao ), 15, "0")); 
        
        return buffer.toString();        
    }    

	
}
