/*
 * Holds one account posting row for a statement report as plain bean properties: an account id, a
 * type code, a date, an amount and index fields. It also derives a signed amount from the type
 * code.
 */
package com.belrifen.antara.contabil.demonstrativo.domain;

import com.belrifen.antara.geral.domain.ParametroIndexador;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class DemonstrativoContaContabilRepView implements Serializable {

	private Integer idContaContabil;
    private String tpDevedorCredor;
	private LocalDate dtLancamento;
	private Double valor;
	private ParametroIndexador parametroIndexador;
	private Integer idParametroIndexador;	
    private Double vlIndiceEconomico;
	
    public Integer getIdContaContabil() {
		return idContaContabil;
	}
	public void setIdContaContabil(Integer idContaContabil) {
		this.idContaContabil = idContaContabil;
	}
    public String getTpDevedorCredor() {
        return tpDevedorCredor;
    }
    public void setTpDevedorCredor( String tpDevedorCredor ) {
        this.tpDevedorCredor = tpDevedorCredor;
    }		
	public LocalDate getDtLancamento() {
		return dtLancamento;
	}
	public void setDtLancamento(LocalDate dtLancamento) {
		this.dtLancamento = dtLancamento;
	}
	public Double getValor() {
		return valor;
	}
	public void setValor(Double valor) {
		this.valor = valor;
	}
	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}
	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		this.parametroIndexador = parametroIndexador;
	}
	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}
	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		this.vlIndiceEconomico = vlIndiceEconomico;
	}
	public Integer getIdParametroIndexador() {
		return idParametroIndexador;
	}
	public void setIdParametroIndexador(Integer idParametroIndexador) {
		this.idParametroIndexador = idParametroIndexador;
	}

    /**
     * Negates valor only when tpDevedorCredor is exactly "D" (case-sensitive); any other code,
     * including null, returns valor as stored. Example: valor 200.0 with "D" gives -200.0, and
     * with "C" gives 200.0. valor must be set when the type is "D", because the multiplication
     * unboxes it.
     */
    public Double getValorTpDevedorCredor(){
        if ( "D".equals( getTpDevedorCredor() ) ){
            return getValor() * -1.0;
        }else{
            return getValor();
        }
    }
}
