package com.belrifen.antara.materiais.estoque.batch.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.MateriaisTestCase;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** Stock: chemical batches are numbered per company and year; a batch that no movement links to the product is refused. */
public class ChemicalBatchIT extends MateriaisTestCase {

	@Resource
	private ChemicalBatchService chemicalBatchService;

	@Test
	public void batchesNumeradosNoAnoERecusadosSemMovimentoDoProduto() {
		ChemicalBatch primeiro = chemicalBatchService.saveBatch(batch("LF-IT-1"));
		ChemicalBatch segundo = chemicalBatchService.saveBatch(batch("LF-IT-2"));
		dao.flush();
		dao.clearSession();

		assertEquals(Integer.valueOf(new LocalDate().getYear()), segundo.getNrAno());
		assertEquals(Long.valueOf(primeiro.getNrChemicalBatch() + 1), segundo.getNrChemicalBatch());
		try {
			chemicalBatchService.carregaBatchByNrLoteFornecedorAndProdutoAndEmpresa("LF-IT-2", produto, empresa);
			fail("a batch without a movement of the product must be refused");
		} catch (BusinessRuleException expected) {
		}
	}

	private ChemicalBatch batch(String nrLoteFornecedor) {
		ChemicalBatch batch = new ChemicalBatch();
		batch.setEmpresa(empresa);
		batch.setNrLoteFornecedor(nrLoteFornecedor);
		batch.setDtCriacao(new LocalDate());
		batch.setUsuarioStamp(usuarioStamp);
		return batch;
	}
}
