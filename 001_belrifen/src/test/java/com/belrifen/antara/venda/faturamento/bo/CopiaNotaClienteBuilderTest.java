/*
 * Checks that CopiaNotaClienteBuilder.createCopiaNotaCliente, given a nota with one complementary
 * information that holds one LocalColeta, gives a copy whose information keeps its text and whose
 * back-links point into the copy and not the source.
 */
package com.belrifen.antara.venda.faturamento.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.LocalColeta;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

/** The copy of a nota keeps its complementary information, linked to the copy. */
public class CopiaNotaClienteBuilderTest {

	@Test
	public void copiaInformacoesComplementares() {
		InformacaoComplementarNotaFiscal informacao = new InformacaoComplementarNotaFiscal();
		informacao.setTextoComplemento("Pedido 123");
		informacao.setListaCuponsFiscaisReferenciados(new ArrayList<>());
		informacao.setListaDocumentosArrecadacoesReferenciados(new ArrayList<>());
		informacao.setListaDocumentosFiscaisReferenciados(new ArrayList<>());
		// Every list on the information is set, empty except the collection-place list, so the
		// single LocalColeta is the only child whose back-link the last assertion can check.
		informacao.setListaLocaisColetas(new ArrayList<>(Collections.singletonList(new LocalColeta())));
		informacao.setListaProcessosReferenciados(new ArrayList<>());
		NotaCliente origem = new NotaCliente();
		origem.setItensNotasClientes(new ArrayList<>());
		origem.setNotasClientesIdx(new ArrayList<>());
		origem.setNotasClientesImpostosIdx(new ArrayList<>());
		origem.setInformacoesComplementaresNotaFiscal(new ArrayList<>(Collections.singletonList(informacao)));
		// The source information points back to the source nota, so the assertSame below only
		// passes if the copy re-points it to the new nota.
		informacao.setNotaCliente(origem);

		NotaCliente copia = new CopiaNotaClienteBuilder().createCopiaNotaCliente(origem, "admin");

		assertEquals(1, copia.getInformacoesComplementaresNotaFiscal().size());
		InformacaoComplementarNotaFiscal copiaInformacao = copia.getInformacoesComplementaresNotaFiscal().get(0);
		assertEquals("Pedido 123", copiaInformacao.getTextoComplemento());
		assertSame(copia, copiaInformacao.getNotaCliente());
		// The copied LocalColeta must name the copied information as its owner, one level deeper
		// than the nota link.
		assertSame(copiaInformacao, copiaInformacao.getListaLocaisColetas().get(0).getInformacaoComplementarNotaFiscal());
	}
}
