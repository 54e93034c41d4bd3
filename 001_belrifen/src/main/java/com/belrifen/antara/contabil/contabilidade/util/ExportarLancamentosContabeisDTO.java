/*
 * Carries one accounting entry in export form. The getters turn stored values into fixed-width
 * text, zero-padding numeric codes on the left and space-padding text on the right, while the
 * setters store raw values. A new instance starts with tipoArquivo "03" and an empty txBranco.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import java.io.Serializable;
import java.text.DecimalFormat;

import org.apache.commons.lang.StringUtils;

public class ExportarLancamentosContabeisDTO implements Serializable{
	
	private String tipoArquivo;
	private String sequencia;
	private Integer cdContaContabilDebito;
	private Integer cdContaContabilCredito;
	private Double vlLancamento;
	private String debitoCredito;
	private Integer cdHistoricoContabil;
	private String txHistoricoContabilComplemento;
	private Integer cdEmpresa;
	private String txBranco;
	private DecimalFormat df = new DecimalFormat("#,##0.00"); 
		
	public ExportarLancamentosContabeisDTO() {
		this.tipoArquivo = "03";
		this.txBranco = "";
	}
	
	public String getTipoArquivo() {
		return tipoArquivo;
	}
	public void setTipoArquivo(String tipoArquivo) {
		this.tipoArquivo = tipoArquivo;
	}
	public String getSequencia() {
		return sequencia;
	}
	public void setSequencia(String sequencia) {
		this.sequencia = sequencia;
	}
	/**
	 * Pads the code with zeros to seven characters, so 42 becomes "0000042" and null becomes
	 * "0000000"; a code longer than seven digits is returned unpadded and not cut.
	 */
	public String getCdContaContabilDebito() {
		return StringUtils.leftPad(this.cdContaContabilDebito == null ? "" :this.cdContaContabilDebito.toString()
				,7,'0');
	}
	public void setCdContaContabilDebito(Integer cdContaContabilDebito) {
		this.cdContaContabilDebito = cdContaContabilDebito;
	}
	public String getCdContaContabilCredito() {
		return StringUtils.leftPad(this.cdContaContabilCredito == null ? "" :this.cdContaContabilCredito.toString()
				,7,'0');
	}
	public void setCdContaContabilCredito(Integer cdContaContabilCredito) {
		this.cdContaContabilCredito = cdContaContabilCredito;
	}
	/**
	 * Formats with two decimals, then strips both comma and dot, so the result is the value in
	 * hundredths whichever separators the default locale uses: 1234.5 becomes "1,234.50" or
	 * "1.234,50", then "123450", then "000000000123450".
	 */
	public String getVlLancamento() {
		return StringUtils.leftPad(df.format(vlLancamento).replace(",", "").replace(".", "")
				,15,'0');
	}
	public void setVlLancamento(Double vlLancamento) {
		this.vlLancamento = vlLancamento;
	}
	public String getCdHistoricoContabil() {
		return StringUtils.leftPad(this.cdHistoricoContabil.toString(),7,'0');
	}
	public void setCdHistoricoContabil(Integer cdHistoricoContabil) {
		this.cdHistoricoContabil = cdHistoricoContabil;
	}
	
	/**
	 * Null becomes 512 spaces; longer text is returned unchanged, not cut.
	 */
	public String getTxHistoricoContabilComplemento() {
		return StringUtils.rightPad(this.txHistoricoContabilComplemento == null
				?"":this.txHistoricoContabilComplemento,512,' ');
	}
	public void setTxHistoricoContabilComplemento(String txHistoricoContabilComplemento) {
		this.txHistoricoContabilComplemento = txHistoricoContabilComplemento;
	}
	public String getCdEmpresa() {
		return StringUtils.leftPad(this.cdEmpresa.toString(),7,'0');
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	public void setDebitoCredito(String debitoCredito){
		this.debitoCredito = debitoCredito;
	}
	public String getDebitoCredito() {
		return debitoCredito;
	}
	public void setTxBranco(String txBranco){
		this.txBranco = txBranco;
	}
	/**
	 * With the constructor default this returns 100 spaces; StringUtils.rightPad returns null if
	 * null was set.
	 */
	public String getTxBranco() {
		return StringUtils.rightPad(txBranco,100,' ');
	}
	
}
