/*
 * Carries one summary row of a separation list: id, employee name, issue date and two code
 * strings. Its plain setters fire no change events, and getTxDtEmissao turns the date into display
 * text.
 */
package com.belrifen.antara.venda.romaneio.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ListaSeparacaoQueryView implements Serializable {

	private Integer idListaSeparacao;
	private String nmFuncionario;
	private LocalDate dtEmissao;
	private String dmTipoLista;
	private String dmEfetivado;

	public ListaSeparacaoQueryView() {
	}

	public Integer getIdListaSeparacao() {
		return idListaSeparacao;
	}

	public void setIdListaSeparacao(Integer idListaSeparacao) {
		this.idListaSeparacao = idListaSeparacao;
	}

	public String getNmFuncionario() {
		return nmFuncionario;
	}

	public void setNmFuncionario(String nmFuncionario) {
		this.nmFuncionario = nmFuncionario;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public String getDmTipoLista() {
		return dmTipoLista;
	}

	public void setDmTipoLista(String dmTipoLista) {
		this.dmTipoLista = dmTipoLista;
	}

	public String getDmEfetivado() {
		return dmEfetivado;
	}

	public void setDmEfetivado(String dmEfetivado) {
		this.dmEfetivado = dmEfetivado;
	}

	/**
	 * A null date gives an empty string rather than "null". Any other date uses Joda's short date
	 * style for the JVM's default locale, so the same date can print differently on machines with
	 * different locales.
	 */
	public String getTxDtEmissao() {
		return getDtEmissao() == null ? "" : DateTimeFormat.shortDate().print(getDtEmissao());
	}

}
