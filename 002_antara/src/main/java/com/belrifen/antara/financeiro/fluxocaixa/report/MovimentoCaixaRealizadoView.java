/*
 * Carries one flow account line of the realized cash movement report. It holds the account's
 * structural code, level, name, identification flag, analytic or synthetic flag and amount, plus
 * two derived display strings.
 */
package com.belrifen.antara.financeiro.fluxocaixa.report;

import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class MovimentoCaixaRealizadoView implements Serializable {
	
	private String cdDigito;
	private String nrNivel;
	private String cdEstruturaEditado;
	private String nmContaFluxo;
	private String dmIdentificacaoFluxo;
	private String dmAnaliticaSintetica;
	
	private Number valor;

	
	public String getCdDigito() {
		return cdDigito;
	}

	
	public void setCdDigito(String cdDigito) {
		this.cdDigito = cdDigito;
	}

	
	public String getNrNivel() {
		return nrNivel;
	}
	
	
	public void setNrNivel(String nrNivel) {
		this.nrNivel = nrNivel;
	}

	
	public String getNmContaFluxo() {
		return nmContaFluxo;
	}

	
	public void setNmContaFluxo(String nmContaFluxo) {
		this.nmContaFluxo = nmContaFluxo;
	}

	
	public String getCdEstruturaEditado() {
		return cdEstruturaEditado;
	}

	
	public void setCdEstruturaEditado(String cdEstruturaEditado) {
		this.cdEstruturaEditado = cdEstruturaEditado;
	}

	
	public String getDmIdentificacaoFluxo() {
		return dmIdentificacaoFluxo;
	}

	/**
	 * Turns the stored flag into its display text through the identification domain obtained from
	 * DomainFactory.
	 */
	public String getIdentificacaoFluxo() {
		return DomainFactory.identificacaoFluxo().getDomainOption(this.dmIdentificacaoFluxo).toString();
	}

	
	public String getDmAnaliticaSintetica() {
		return dmAnaliticaSintetica;
	}

	
	public void setDmAnaliticaSintetica(String dmAnaliticaSintetica) {
		this.dmAnaliticaSintetica = dmAnaliticaSintetica;
	}

	
	public void setDmIdentificacaoFluxo(String dmIdentificacaoFluxo) {
		this.dmIdentificacaoFluxo = dmIdentificacaoFluxo;
	}

	
	/**
	 * Lazily replaces a null amount with 0.0 and stores it, so callers summing or negating values
	 * never receive null.
	 */
	public Number getValor() {
		if (this.valor == null) {
			this.valor = Double.valueOf(0);
		}
		return valor;
	}

	
	public void setValor(Number valor) {
		this.valor = valor;
	}

	/**
	 * Indents by three spaces per level below the first: nrNivel 3 gives six spaces before "code -
	 * name". A null or non-numeric level gives no indent.
	 */
	public String getNmContaFluxoFormatted() {
		String prefix = "";
		if (StringUtils.isNumeric(this.nrNivel)) {
			prefix = StringUtils.leftPad(prefix, (Integer.valueOf(this.nrNivel)-1) * 3);
		}
		return prefix + this.cdEstruturaEditado + " - " + this.nmContaFluxo;
	}
	
	
}
