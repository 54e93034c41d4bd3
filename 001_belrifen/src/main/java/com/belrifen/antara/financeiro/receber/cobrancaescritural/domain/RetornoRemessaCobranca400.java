/*
 * Interprets one fixed-width return record. It tests the character slices at positions 110 to 116
 * for zeroed or blank codes and cuts a reason string into two-character codes. Confirmation and
 * expense answers come from Boolean flags that a caller must set first.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RetornoRemessaCobranca400 extends RetornoRemessaCobranca implements Serializable {

	private static final long serialVersionUID=-901107465203083349l;

	private String dsCodigoRetorno;
	private Boolean baixaConfirmada;
	private String dsMotivosOcorrencias;
	private Boolean movimentoDespesa;

	/**
	 * Demais valores está na superclasse
	 **/

	public RetornoRemessaCobranca400() {
	}

	@Override
	protected boolean algumRegistroEstaZerado(String registroCompleto) {
		// The record must be at least 116 characters long or substring throws; the || chain
		// short-circuits, so the first matching slice ends the test.
		return registroCompleto.substring(110, 112).trim().equals("00")
						/* Codigo retorno */ || registroCompleto
						.substring(112, 114).trim()
						.equals("00")/* Primeira mensagem zerada */|| registroCompleto
						.substring(114, 116).trim().equals("0000")
						/* Segunda mensagem zerada */;
	}

	@Override
	protected boolean algumRegistroEstaEmBranco(String registroCompleto) {
		// trim() turns an all-whitespace slice into "", so a slice of two spaces counts as blank.
		return registroCompleto.substring(110, 112).trim().equals("")
						/* Codigo retorno */ || registroCompleto
						.substring(112, 114).trim()
						.equals("")/* Primeira mensagem em branco */|| registroCompleto
						.substring(114, 116).trim().equals("")
						/* Segunda mensagem em branco */;
	}

	@Override
	protected String[] separarMotivosRetorno(String s) {
		String arr[] = null;
		List<String> list = new ArrayList<String>();
		// Steps two characters at a time and drops a trailing odd character: "0102A" yields
		// {"01","02"}, an empty string yields an empty array, and null throws NullPointerException
		// on s.length().
		for (int i = 0; i + 2 <= s.length(); i = i + 2) {
			list.add(s.substring(i, i + 2));
		}
		arr = list.toArray(new String[0]);
		return arr;
	}

	@Override
	protected void setMotivosRetornosCnab(String ocorrencia) {
	}

	@Override
	public boolean recebimentoConfirmado() {
		// Auto-unboxes the Boolean field, so setBaixaConfirmada must have stored a non-null value
		// or this throws NullPointerException; recebimentoRejeitado inherits the same rule.
		return baixaConfirmada;
	}

	@Override
	public boolean isMovimentoDespesa() {
		// The same unboxing rule applies here: setMovimentoDespesa must have stored a non-null
		// value first.
		return movimentoDespesa;
	}

	@Override
	public boolean recebimentoRejeitado() {
		return !recebimentoConfirmado();
	}

	@Override
	public String getDsMotivosOcorrencias() {
		return dsMotivosOcorrencias;
	}

	@Override
	public List<?> getMotivosOcorrencias() {
		return null;
	}

	public String getDsCodigoRetorno() {
		return dsCodigoRetorno;
	}

	public void setDsCodigoRetorno(String dsCodigoRetorno) {
		this.dsCodigoRetorno=dsCodigoRetorno;
	}

	public Boolean getBaixaConfirmada() {
		return baixaConfirmada;
	}

	public void setBaixaConfirmada(Boolean baixaConfirmada) {
		this.baixaConfirmada=baixaConfirmada;
	}

	public void setDsMotivosOcorrencias(String dsMotivosOcorrencias) {
		this.dsMotivosOcorrencias=dsMotivosOcorrencias;
	}

	public void setMovimentoDespesa(Boolean movimentoDespesa) {
		this.movimentoDespesa=movimentoDespesa;
	}

}
