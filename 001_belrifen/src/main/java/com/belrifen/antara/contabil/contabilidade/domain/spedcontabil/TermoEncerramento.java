/*
 * Builds the J900 closing-term line from the company, the SPED parameters, the bookkeeping start
 * and end dates and the block whose size it reports, choosing the book-nature text once in the
 * constructor.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.AbstractBloco;
import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.enums.ClienteFornecedor;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

/**
 * Registro J900: termo de encerramento da escrituracao.
 */
public class TermoEncerramento implements Registro {

	private Empresa empresa;

	private ParametroSped parametroSped;

	private AbstractBloco arquivo;

	private LocalDate inicioEscrituracao;

	private LocalDate fimEscrituracao;

	private String nmNaturezaLivro;

	public TermoEncerramento(AbstractBloco arquivo, ParametroSped parametroSped, Empresa empresa,
			LocalDate inicioEscrituracao, LocalDate fimEscrituracao, ClienteFornecedor clienteFornecedor) {
		this.empresa = empresa;
		this.parametroSped = parametroSped;
		this.arquivo = arquivo;
		this.inicioEscrituracao = inicioEscrituracao;
		this.fimEscrituracao = fimEscrituracao;

		// Same choice as the opening term: null uses the general nature, CLIENTE the client
		// nature, anything else the supplier nature.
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
		// The company name comes before the block size here, while I030 writes the size first; no
		// column depends on the layout version, the size is read when toString runs and a null
		// order number stays null.
		writer.appendColumn(getIdentificador()).appendColumn("TERMO DE ENCERRAMENTO")
				.appendColumn(parametroSped.getNrOrdemInstEscrit() == null ? null
						: String.valueOf(parametroSped.getNrOrdemInstEscrit()))
				.appendColumn(this.nmNaturezaLivro).appendColumn(this.empresa.getNmRazaoSocial())
				.appendColumn(String.valueOf(this.arquivo.getSize()))
				.appendColumn(SpedHelper.format(this.inicioEscrituracao))
				.appendColumn(SpedHelper.format(this.fimEscrituracao));
		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "J900";
	}

}
