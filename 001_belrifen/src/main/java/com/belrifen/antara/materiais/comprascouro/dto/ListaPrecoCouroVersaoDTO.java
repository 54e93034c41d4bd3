/*
 * Holds one version row of a leather price list: version id, creation date, version number,
 * supplier code and name, base price, ICMS percentage and bonus value. getVlTotal combines the
 * base price, the bonus and the ICMS amount into one total.
 */
package com.belrifen.antara.materiais.comprascouro.dto;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ListaPrecoCouroVersaoDTO implements Serializable {

	private Integer lpcvIdListaPrecoCouroVersao;
	private LocalDate lpcvDtCriacao;
	private Integer lpcvNrVersao;

	private Integer fornCdPessoa;
	private String fornNmFantasia;
	private Double lpciVlPrecoBase;
	private Double lpcfPeIcms;
	private Double lpbiVlBonificacao;

	public Integer getLpcvIdListaPrecoCouroVersao() {
		return lpcvIdListaPrecoCouroVersao;
	}

	public void setLpcvIdListaPrecoCouroVersao(Integer lpcvIdListaPrecoCouroVersao) {
		this.lpcvIdListaPrecoCouroVersao = lpcvIdListaPrecoCouroVersao;
	}

	public LocalDate getLpcvDtCriacao() {
		return lpcvDtCriacao;
	}

	public void setLpcvDtCriacao(LocalDate lpcvDtCriacao) {
		this.lpcvDtCriacao = lpcvDtCriacao;
	}

	public Integer getLpcvNrVersao() {
		return lpcvNrVersao;
	}

	public void setLpcvNrVersao(Integer lpcvNrVersao) {
		this.lpcvNrVersao = lpcvNrVersao;
	}

	public Integer getFornCdPessoa() {
		return fornCdPessoa;
	}

	public void setFornCdPessoa(Integer fornCdPessoa) {
		this.fornCdPessoa = fornCdPessoa;
	}

	public String getFornNmFantasia() {
		return fornNmFantasia;
	}

	public void setFornNmFantasia(String fornNmFantasia) {
		this.fornNmFantasia = fornNmFantasia;
	}

	public Double getLpciVlPrecoBase() {
		return lpciVlPrecoBase;
	}

	public void setLpciVlPrecoBase(Double lpciVlPrecoBase) {
		this.lpciVlPrecoBase = lpciVlPrecoBase;
	}

	public Double getLpcfPeIcms() {
		return lpcfPeIcms;
	}

	public void setLpcfPeIcms(Double lpcfPeIcms) {
		this.lpcfPeIcms = lpcfPeIcms;
	}

	public Double getLpbiVlBonificacao() {
		return lpbiVlBonificacao;
	}

	public void setLpbiVlBonificacao(Double lpbiVlBonificacao) {
		this.lpbiVlBonificacao = lpbiVlBonificacao;
	}

	/**
	 * Adds the base price, the bonus and an ICMS term, passing 2 as the helper's scale argument
	 * throughout. When the percentage is above zero, the ICMS term is base times percentage
	 * divided by 100. Otherwise the percentage itself is added. For example, base 10, bonus 1 and
	 * ICMS 12 give 10 * 12 / 100 = 1.2, so the total is 12.2. lpcfPeIcms must be non-null, because
	 * comparing it with 0 unboxes it and a null would throw NullPointerException.
	 */
	public Double getVlTotal() {
		return DecimalUtil.somar(2, getLpciVlPrecoBase(), getLpbiVlBonificacao(),
				getLpcfPeIcms() > 0 ? DecimalUtil
						.dividir(DecimalUtil.multiplicar(getLpcfPeIcms(), getLpciVlPrecoBase(), 2), 100.0, 2)
						: getLpcfPeIcms());
	}
}
