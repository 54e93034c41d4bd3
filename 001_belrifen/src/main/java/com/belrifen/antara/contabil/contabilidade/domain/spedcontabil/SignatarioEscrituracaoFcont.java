/*
 * Renders one FCONT signatory as a J930 line of fixed width: identifier, name, document with dots
 * and hyphens removed, function, qualification code and CRC number.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

/**
 * Registro J930: identificacao dos signatarios da escrituracao do FCONT. Informa nome, CPF, funcao,
 * qualificacao e registro do CRC.
 */
public class SignatarioEscrituracaoFcont implements Registro {

	private String nmSignatario;

	private String docSignatario;

	private String funcaoSignatario;

	private String cdQualificacao;

	private String nrInscricaoCRC;

	public SignatarioEscrituracaoFcont(String nmSignatario, String docSignatario, String funcaoSignatario,
			String cdQualificacao, String nrInscricaoCRC, String emailSignatario, String telefoneSignatario) {
		super();
		this.nmSignatario = nmSignatario;
		this.docSignatario = docSignatario;
		this.funcaoSignatario = funcaoSignatario;
		this.cdQualificacao = cdQualificacao;
		this.nrInscricaoCRC = nrInscricaoCRC;
	}

	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		// Unlike SignatarioEscrituracao, nothing here depends on a layout version, so this line
		// never gains contact, CRC or legal-responsible columns; docSignatario must be non-null,
		// e.g. "12.345-6" is written as "123456".
		writer.appendColumn(getIdentificador()).appendColumn(this.nmSignatario)
				.appendColumn(this.docSignatario.replaceAll("\\.", "").replaceAll("-", ""))
				.appendColumn(this.funcaoSignatario).appendColumn(this.cdQualificacao)
				.appendColumn(this.nrInscricaoCRC);

		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "J930";
	}
}
