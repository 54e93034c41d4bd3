/*
 * Builds a producer NotaFornecedor (tipo "5") for a company whose cdClienteSh is CD_ABUHLER, with
 * one index row carrying vlPrevidenciaRural 1.5. The test runs calculatePrevidenciaRural and reads
 * the observation text back. The expected text is built from the same resource message and
 * InterfaceIdx.formatter the code under test is given, so the check does not hang on a fixed label
 * or number format.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.geral.domain.ClienteSHConstants;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.resources.DefaultMessages;

import java.util.Collections;

import org.junit.Test;

public class NotaFornecedorTest {

	/** A producer note whose observation starts with Funrural, with no comma after it, gets the entry in its place. */
	@Test
	public void observacaoIniciadaPorFunruralSemVirgulaRecebeOValor() {
		// CR LF, then the FUNRURAL label, ": R$ " and 1.5 as InterfaceIdx.formatter prints it.
		String entrada = "\r\n" + DefaultMessages.getResource().getString("FUNRURAL") + ": R$ " + InterfaceIdx.formatter.format(1.5);
		assertEquals(entrada, observacaoCalculada("Funrural retido"));
		// With text before it, the leading "Obs." is kept, and the line after "\n" is expected to
		// become the entry.
		assertEquals("Obs." + entrada, observacaoCalculada("Obs.\nFunrural retido"));
	}

	private String observacaoCalculada(String txObservacao) {
		Empresa empresa = new Empresa();
		empresa.setCdClienteSh(ClienteSHConstants.CD_ABUHLER);
		TipoNota produtor = new TipoNota();
		produtor.setDmTipoNota("5");
		IndiceEconomico real = new IndiceEconomico();
		real.setNmSiglaIndiceEconomico("R$");
		NotaFornecedorIdx idx = new NotaFornecedorIdx();
		idx.setVlPrevidenciaRural(1.5);
		NotaFornecedor nota = new NotaFornecedor();
		nota.setEmpresa(empresa);
		nota.setTipoNota(produtor);
		nota.setEmitente(new Pessoa());
		nota.setIndiceEconomico(real);
		nota.setNotasFornecedoresIdx(Collections.singletonList(idx));
		nota.setTxObservacao(txObservacao);
		nota.calculatePrevidenciaRural(new ParametroMaterial(), DefaultMessages.getResource());
		return nota.getTxObservacao();
	}
}
