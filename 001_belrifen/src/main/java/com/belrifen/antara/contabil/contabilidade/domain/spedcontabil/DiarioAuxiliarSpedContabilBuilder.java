/*
 * Writes the auxiliary ledger's column definitions into the block first, then hands off to the
 * client or supplier builder, which adds the entries and their totals after them.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.Bloco;
import com.belrifen.antara.enums.ClienteFornecedor;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class DiarioAuxiliarSpedContabilBuilder {
	
	@Resource
	private DiarioSpedContabilBuilder diarioBuilder;
	@Resource
	private DiarioAuxiliarClienteSpedContabilBuilder clienteBuilder;
	@Resource
	private DiarioAuxiliarFornecedorSpedContabilBuilder fornecedorBuilder;

	
	/**
	 * Only ClienteFornecedor.CLIENTE takes the client path. Any other value, null included, takes
	 * the supplier path, and only that path passes on the group and event codes.
	 */
	public void builder(Bloco blocoI, Empresa empresa, LocalDate inicioEscrituracao, LocalDate fimEscrituracao, ClienteFornecedor clienteFornecedor, String cdsGrupoPessoa, String cdsEventoFinanceiro) {
		criaDefinacaoCamposLivroRazao(blocoI, clienteFornecedor);
		if(ClienteFornecedor.CLIENTE.equals(clienteFornecedor)) {
			clienteBuilder.criaDiarioAuxiliarCliente(blocoI, empresa, inicioEscrituracao, fimEscrituracao);
		}
		else {
			fornecedorBuilder.criaDiarioAuxiliarFornecedor(blocoI, empresa, inicioEscrituracao, fimEscrituracao, cdsGrupoPessoa, cdsEventoFinanceiro);
		}
	}
	
	/**
	 * Seven definitions are added in column order. Only the nmRazao label changes with the option:
	 * "Cliente" for clients and "Fornecedor" otherwise.
	 */
	private void criaDefinacaoCamposLivroRazao(Bloco blocoI, ClienteFornecedor OpcaoFornClie) {
		blocoI.addRegistro(new DefinicaoCamposLivroRazao("dtMovimento", "Data", "C", 8, 0, 10));
		blocoI.addRegistro(new DefinicaoCamposLivroRazao("numTitulo",	"Duplicata", "C", 12, null, 14));
		if(ClienteFornecedor.CLIENTE.equals(OpcaoFornClie)) {
			blocoI.addRegistro(new DefinicaoCamposLivroRazao("nmRazao",	"Cliente", "C", 60, null, 30));
		}else {
			blocoI.addRegistro(new DefinicaoCamposLivroRazao("nmRazao",	"Fornecedor", "C", 60, null, 30));
		}
		blocoI.addRegistro(new DefinicaoCamposLivroRazao("nmComplemento", "Complemento", "C", 20, null, 22));
		blocoI.addRegistro(new DefinicaoCamposLivroRazao("DebitoCredito", "D/C", "C", 1, null, 3));
		blocoI.addRegistro(new DefinicaoCamposLivroRazao("vlDebito", "Debitos", "N", 19, 2, 19));
		blocoI.addRegistro(new DefinicaoCamposLivroRazao("vlCredito", "Creditos", "N", 19, 2, 19));
	}	

}
