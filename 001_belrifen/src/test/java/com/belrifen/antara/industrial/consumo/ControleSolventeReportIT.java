/*
 * Integration test of ControleSolventeReportDAO.queryEstoque. It saves a chemical product, links
 * it to two suppliers, posts one entry and reads today's stock for that product code. The helpers
 * produto, requisicao and limpaSessao and the fields dao, entrada and hoje are inherited from the
 * base test class.
 */
package com.belrifen.antara.industrial.consumo;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.consumo.bo.ControleSolventeReportDAO;
import com.belrifen.antara.industrial.consumo.dto.ControleSolventeDTO;
import com.belrifen.antara.industrial.consumo.report.ControleSolventeReportFilter;
import com.belrifen.antara.materiais.compras.domain.FornecedorProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * The solvent stock of a chemical bought from two suppliers, read by the solvent control report.
 */
public class ControleSolventeReportIT extends IndustrialTestCase {

	@Resource
	private ControleSolventeReportDAO controleSolventeReportDAO;

	@Test
	public void entradaDeProdutoComDoisFornecedoresContaUmaVez() {
		// The code is "SV" plus the nanosecond clock modulo 100000, so it changes from run to run.
		Produto solvente = produto("SV" + System.nanoTime() % 100000, "Thinner");
		solvente.setDmCategoriaProduto("Q");
		dao.save(solvente);
		fornecedor(solvente, "SOLVENTES A LTDA");
		fornecedor(solvente, "SOLVENTES B LTDA");
		requisicao(entrada, solvente, 50, 50, 500);
		limpaSessao();

		ControleSolventeReportFilter filtro = new ControleSolventeReportFilter();
		filtro.setDtInicial(hoje);
		filtro.setDtFinal(hoje);
		filtro.setCdProdutos(solvente.getCdProduto());
		List<ControleSolventeDTO> estoque = controleSolventeReportDAO.queryEstoque(filtro);

		// Two supplier links must not yield two rows, nor an entry of 100 instead of 50.
		assertEquals(1, estoque.size());
		assertEquals(50d, estoque.get(0).getQtEntrada(), 0.0001);
	}

	/**
	 * The supplier is saved before the FornecedorProduto that points to it.
	 */
	private void fornecedor(Produto produto, String nome) {
		Pessoa pessoa = new Pessoa();
		pessoa.setNmRazaoSocial(nome);
		pessoa.setNmFantasia(nome);
		dao.save(pessoa);
		FornecedorProduto fornecedorProduto = new FornecedorProduto();
		fornecedorProduto.setFornecedor(pessoa);
		fornecedorProduto.setProduto(produto);
		dao.save(fornecedorProduto);
	}
}
