/*
 * Builds unsaved batches with the batch helper and saves them through the service. It checks the
 * number and year that saving assigns, the lookup by supplier lot and the DAO's largest-balance
 * query over movements written with the movimento helper.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.MateriaisTestCase;
import com.belrifen.antara.materiais.estoque.batch.dao.ChemicalBatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** Stock: chemical batches are numbered per company and year; a batch that no movement links to the product is refused. */
public class ChemicalBatchIT extends MateriaisTestCase {

	@Resource
	private ChemicalBatchService chemicalBatchService;

	@Resource
	private ChemicalBatchDAO chemicalBatchDAO;

	@Test
	public void batchesNumeradosNoAnoERecusadosSemMovimentoDoProduto() {
		// Two batches saved back to back must get consecutive numbers in the current year: if the
		// first gets 8, the second must get 9.
		ChemicalBatch primeiro = chemicalBatchService.saveBatch(batch("LF-IT-1"));
		ChemicalBatch segundo = chemicalBatchService.saveBatch(batch("LF-IT-2"));
		dao.flush();
		dao.clearSession();

		assertEquals(Integer.valueOf(new LocalDate().getYear()), segundo.getNrAno());
		assertEquals(Long.valueOf(primeiro.getNrChemicalBatch() + 1), segundo.getNrChemicalBatch());
		try {
			// No movement is saved for LF-IT-2, so the lookup must throw BusinessRuleException; a
			// normal return reaches fail.
			chemicalBatchService.carregaBatchByNrLoteFornecedorAndProdutoAndEmpresa("LF-IT-2", produto, empresa);
			fail("a batch without a movement of the product must be refused");
		} catch (BusinessRuleException expected) {
		}
	}

	/** The largest balance of a batch at a location sums all of the product's entries and exits. */
	@Test
	public void maiorSaldoSomaEntradasESaidasDoProduto() {
		ChemicalBatch batch = chemicalBatchService.saveBatch(batch("LF-IT-3"));
		movimento(batch, "E", 10d);
		movimento(batch, "E", 5d);
		movimento(batch, "S", 3d);
		dao.flush();

		// The expected balance is 10 + 5 - 3 = 12, with E movements adding and S movements
		// subtracting.
		assertEquals(12d, chemicalBatchDAO.pesquisaMaiorSaldoNoChemicalBatch(batch, localizacao).getQtEstoque(), 0.0001);
	}

	/**
	 * Saves a movement of the inherited product at the inherited location, linked to the batch;
	 * only the direction and quantity vary.
	 */
	private void movimento(ChemicalBatch batch, String dmMovimento, Double quantidade) {
		MovimentoEstoque movimento = new MovimentoEstoque();
		movimento.setEmpresa(empresa);
		movimento.setProduto(produto);
		movimento.setLocalizacaoEstoque(localizacao);
		movimento.setChemicalBatch(batch);
		movimento.setDmMovimento(dmMovimento);
		movimento.setQtMovimento(quantidade);
		dao.save(movimento);
	}

	/**
	 * Number and year are left unset here, because the first test expects saveBatch to assign
	 * them.
	 */
	private ChemicalBatch batch(String nrLoteFornecedor) {
		ChemicalBatch batch = new ChemicalBatch();
		batch.setEmpresa(empresa);
		batch.setNrLoteFornecedor(nrLoteFornecedor);
		batch.setDtCriacao(new LocalDate());
		batch.setUsuarioStamp(usuarioStamp);
		return batch;
	}
}
