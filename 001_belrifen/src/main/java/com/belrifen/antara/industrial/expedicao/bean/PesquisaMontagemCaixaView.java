/*
 * Flat, serializable row for listing boxes. It carries codes and names as plain values instead of
 * related objects, and its setters fire no events. Two helpers build display text from these
 * fields: one for the box label, the other for the destination location.
 */
package com.belrifen.antara.industrial.expedicao.bean;

import com.belrifen.antara.enums.DestinoCaixa;
import com.belrifen.antara.enums.SituacaoCaixa;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaMontagemCaixaView implements Serializable{
	private Long idMontagemCaixa;
	/**
	 * Declared Integer here, while MontagemCaixa stores the number as Long.
	 */
	private Integer nrCaixa;
	private Integer nrAnoCaixa;
	private String cdEmbalagem;
	private String nmEmbalagem;
	private String cdLocalizacaoEstoqueDestino;
	private String nmLocalizacaoEstoqueDestino;
	private Integer cdEmpresa;
	private SituacaoCaixa dmSituacao;
	private DestinoCaixa dmDestinoCaixa;
	private LocalDate dtMontagemCaixa;
	private String cdPrefixo;

	
	public Long getIdMontagemCaixa() {
		return idMontagemCaixa;
	}

	public void setIdMontagemCaixa(Long idMontagemCaixa) {
		this.idMontagemCaixa = idMontagemCaixa;
	}

	public Integer getNrCaixa() {
		return nrCaixa;
	}

	public void setNrCaixa(Integer nrCaixa) {
		this.nrCaixa = nrCaixa;
	}

	public Integer getNrAnoCaixa() {
		return nrAnoCaixa;
	}

	public void setNrAnoCaixa(Integer nrAnoCaixa) {
		this.nrAnoCaixa = nrAnoCaixa;
	}

	public String getCdEmbalagem() {
		return cdEmbalagem;
	}

	public void setCdEmbalagem(String cdEmbalagem) {
		this.cdEmbalagem = cdEmbalagem;
	}

	public String getNmEmbalagem() {
		return nmEmbalagem;
	}

	public void setNmEmbalagem(String nmEmbalagem) {
		this.nmEmbalagem = nmEmbalagem;
	}

	public String getCdLocalizacaoEstoqueDestino() {
		return cdLocalizacaoEstoqueDestino;
	}

	public void setCdLocalizacaoEstoqueDestino(String cdLocalizacaoEstoqueDestino) {
		this.cdLocalizacaoEstoqueDestino = cdLocalizacaoEstoqueDestino;
	}

	public String getNmLocalizacaoEstoqueDestino() {
		return nmLocalizacaoEstoqueDestino;
	}

	public void setNmLocalizacaoEstoqueDestino(String nmLocalizacaoEstoqueDestino) {
		this.nmLocalizacaoEstoqueDestino = nmLocalizacaoEstoqueDestino;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public SituacaoCaixa getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(SituacaoCaixa dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public DestinoCaixa getDmDestinoCaixa() {
		return dmDestinoCaixa;
	}

	public void setDmDestinoCaixa(DestinoCaixa dmDestinoCaixa) {
		this.dmDestinoCaixa = dmDestinoCaixa;
	}

	public LocalDate getDtMontagemCaixa() {
		return dtMontagemCaixa;
	}

	public void setDtMontagemCaixa(LocalDate dtMontagemCaixa) {
		this.dtMontagemCaixa = dtMontagemCaixa;
	}

	
	public String getCdPrefixo() {
		return cdPrefixo;
	}

	public void setCdPrefixo(String cdPrefixo) {
		this.cdPrefixo = cdPrefixo;
	}
	
	/**
	 * The prefix and a dash are added only when the prefix is non-null and not empty. The number
	 * follows, and a null number prints as "null". A dash and the year follow only when the year
	 * is non-null and non-zero. A dash and the packaging name follow when the packaging code, not
	 * the name, is non-null. Example: prefix "AB", number 15, year 3, code "C1", name "Caixa" give
	 * "AB-15-3-Caixa". With an empty prefix, year 0 and null code, the same number gives "15".
	 */
	public String getVolumeFormattedString() {
		return (getCdPrefixo() != null && !"".equals(getCdPrefixo()) ? getCdPrefixo() + "-" : "") + getNrCaixa()
				+ (getNrAnoCaixa() != null && getNrAnoCaixa() != 0 ? "-" + getNrAnoCaixa() : "")
				+ (getCdEmbalagem() == null ? "" : "-" + getNmEmbalagem());
	}
	
	/**
	 * Joins code and name with " - ", and each null part prints as "null".
	 */
	public String getLocalizacaoEstoqueFormatted() {
		return getCdLocalizacaoEstoqueDestino() + " - " + getNmLocalizacaoEstoqueDestino();
	}

}
