/*
 * Runs atualizarCustoMedio of an anonymous AbstractValorProdutoService subclass whose execute does
 * nothing. The product has two ProdutoValorMoeda records with the same company and index but
 * different units, and the Balance is a Mockito mock. The principal record is expected to get 10,
 * which matches both the mocked average cost and 100 / 10. The managerial record is expected to
 * get 25, which is the value 100 divided by the secondary quantity 4.
 */
package com.belrifen.antara.materiais.estoque.bo;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.materiais.estoque.bo.saldo.Balance;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.util.Arrays;

import org.junit.Test;

/**
 * A stock of 100.00 in 10 kg that is 4 pieces costs 10.00 a kg and 25.00 a piece.
 */
public class AbstractValorProdutoServiceTest {

	@Test
	public void custoMedioDaUnidadeGerencialUsaAQuantidadeGerencial() {
		Empresa empresa = new Empresa();
		IndiceEconomico indice = new IndiceEconomico();
		GrupoProduto grupo = new GrupoProduto();
		// The group is set with per-location cost off, the case this test covers.
		grupo.setDmCustoPorLocalizacao(SimNao.NAO);
		Produto produto = new Produto();
		produto.setGrupoProduto(grupo);
		produto.setUnidadeMedida(unidade(1));
		produto.setUnidadeMedidaGerencial(unidade(2));
		// The two records share empresa and indice and differ only in unit, so the unit alone
		// tells them apart in the assertions.
		ProdutoValorMoeda principal = valorMoeda(empresa, indice, produto.getUnidadeMedida());
		ProdutoValorMoeda gerencial = valorMoeda(empresa, indice, produto.getUnidadeMedidaGerencial());
		produto.setProdutosValoresMoedas(Arrays.asList(principal, gerencial));
		// Only the four getters below are stubbed; any other double-returning Balance call gets
		// Mockito's default of 0.
		Balance balance = mock(Balance.class);
		when(balance.getValue(indice)).thenReturn(100d);
		when(balance.getAverageCost(indice)).thenReturn(10d);
		when(balance.getQuantity()).thenReturn(10d);
		when(balance.getSecondaryQuantity()).thenReturn(4d);

		new AbstractValorProdutoService() {
			public void execute(MovimentoEstoque movimentoEstoque, Balance balance) {
			}
		}.atualizarCustoMedio(produto, empresa, balance);

		// A delta of 0 demands exact values; 100 / 10 and 100 / 4 are both exact in double.
		assertEquals(10d, principal.getVlCustoMedio(), 0d);
		assertEquals(25d, gerencial.getVlCustoMedio(), 0d);
	}

	/**
	 * These units are told apart only by id: 1 is set as the principal unit and 2 as the
	 * managerial one.
	 */
	private UnidadeMedida unidade(int id) {
		UnidadeMedida unidade = new UnidadeMedida();
		unidade.setIdUnidadeMedida(id);
		return unidade;
	}

	/**
	 * Links the record to the same indice the Balance mock is stubbed with, through a
	 * ParametroIndexador, so the mocked value and cost apply to this record.
	 */
	private ProdutoValorMoeda valorMoeda(Empresa empresa, IndiceEconomico indice, UnidadeMedida unidade) {
		ParametroIndexador parametro = new ParametroIndexador();
		parametro.setIndiceEconomico(indice);
		ProdutoValorMoeda valorMoeda = new ProdutoValorMoeda();
		valorMoeda.setEmpresa(empresa);
		valorMoeda.setParametroIndexador(parametro);
		valorMoeda.setUnidadeMedida(unidade);
		return valorMoeda;
	}
}
