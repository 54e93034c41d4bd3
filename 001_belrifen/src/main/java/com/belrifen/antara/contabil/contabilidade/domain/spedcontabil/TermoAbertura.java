/*
 * Builds the I030 opening-term line for a bookkeeping file from the company, the SPED parameters,
 * the start date and the block whose size it reports. The constructor fixes the book-nature text
 * once, and toString assembles the columns, appending extra ones only for specific layout
 * versions.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.AbstractBloco;
import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.enums.ClienteFornecedor;
import com.belrifen.antara.enums.LayoutSped;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

/**
 * Registro I030: termo de abertura da escrituracao.
 */
public class TermoAbertura implements Registro {

	private Empresa empresa;

	private ParametroSped parametroSped;

	private AbstractBloco arquivo;

	private LocalDate inicioEscrituracao;

	private String nmNaturezaLivro;

	public TermoAbertura(AbstractBloco arquivo, ParametroSped parametroSped, Empresa empresa,
			LocalDate inicioEscrituracao, ClienteFornecedor clienteFornecedor) {
		this.empresa = empresa;
		this.parametroSped = parametroSped;
		this.arquivo = arquivo;
		this.inicioEscrituracao = inicioEscrituracao;

		// A null clienteFornecedor selects the general book nature; CLIENTE selects the client
		// variant and any other value the supplier variant.
		if (clienteFornecedor == null) {
			this.nmNaturezaLivro = parametroSped.getNmNaturezaLivro();
		} else {
			this.nmNaturezaLivro = ClienteFornecedor.CLIENTE.equals(clienteFornecedor)
					? parametroSped.getNmNaturezaLivroCliente()
					: parametroSped.getNmNaturezaLivroFornecedor();
		}
	}

	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		// A null order number is passed as null rather than the text "null", and the block size is
		// read when toString runs, so it reflects the block's contents at that moment.
		writer.appendColumn(getIdentificador()).appendColumn("TERMO DE ABERTURA")
				.appendColumn(parametroSped.getNrOrdemInstEscrit() == null ? null
						: String.valueOf(parametroSped.getNrOrdemInstEscrit()))
				.appendColumn(this.nmNaturezaLivro).appendColumn(String.valueOf(this.arquivo.getSize()))
				.appendColumn(this.empresa.getNmRazaoSocial()).appendColumn(this.empresa.getNrJuntaComercial())
				.appendColumn(this.empresa.getNrCnpjCpf())
				.appendColumn(SpedHelper.format(this.inicioEscrituracao)).appendColumn(REGISTRO_FACULTATIVO)
				.appendColumn(REGISTRO_FACULTATIVO);

		// Equality checks, not ordinals: only layouts 2.0 and 3.0 get the fiscal-year closing
		// date, and only 2.0 also gets the auditor name and CVM registration; every other layout
		// ends after the two optional columns.
		if (parametroSped.getLeiauteContabil() == LayoutSped.DOIS_PONTO_ZERO
				|| parametroSped.getLeiauteContabil() == LayoutSped.TRES_PONTO_ZERO) {
			writer.appendColumn(SpedHelper.format(this.parametroSped.getDtEncerramentoExercicioSocial()));
		}

		if (parametroSped.getLeiauteContabil() == LayoutSped.DOIS_PONTO_ZERO) {
			writer.appendColumn(this.parametroSped.getNomeAuditorIndependente());
			writer.appendColumn(this.parametroSped.getRegistroAuditorCVM());
		}

		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "I030";
	}

}
