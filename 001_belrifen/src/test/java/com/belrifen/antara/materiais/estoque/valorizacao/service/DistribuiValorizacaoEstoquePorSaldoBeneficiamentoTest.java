/*
 * Unit tests of spreading third-party stock value over processing balances, built without
 * persistence. Each movement is a hide of the same product at 10.00 a unit, held as own property
 * in third parties' hands, and its group controls stock by the principal unit. The balances, when
 * present, name a beneficiary and a quantity. The tests read the movement list returned by
 * distribuiSaldosBeneficiamentosEmTerceiros and check how quantity and value are split.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.TipoPropriedadePosse;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.beneficiamento.dto.SaldoBeneficiamentoValorizacaoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * A hide in third parties' hands, valued at 10.00 a piece, spread over the processing balances
 * of its beneficiaries.
 */
public class DistribuiValorizacaoEstoquePorSaldoBeneficiamentoTest {

	/**
	 * One product instance is shared by every movement and balance, so all of them refer to the
	 * same product.
	 */
	private final Produto couro = couro();

	@Test
	public void duasMovimentacoesDoMesmoProdutoFicamNoResultado() {
		// With no balances to spread over, both movements are expected back with their totals
		// intact: 10 + 5 = 15 units and 100 + 50 = 150.
		DistribuiValorizacaoEstoquePorSaldoBeneficiamento distribui = new DistribuiValorizacaoEstoquePorSaldoBeneficiamento(new ArrayList<SaldoBeneficiamentoValorizacaoView>());

		List<MovimentoEstoqueImportado> movimentos = distribui.distribuiSaldosBeneficiamentosEmTerceiros(Arrays.asList(movimento(10), movimento(5))).getMovimentos();

		assertEquals(2, movimentos.size());
		assertEquals(15d, movimentos.get(0).getQtPrincipal() + movimentos.get(1).getQtPrincipal(), 0.001);
		assertEquals(150d, movimentos.get(0).getVlTotal() + movimentos.get(1).getVlTotal(), 0.001);
	}

	@Test
	public void doisSaldosDoMesmoBeneficiadorSomamOValorUmaVez() {
		Pessoa beneficiador = new Pessoa();
		beneficiador.setCdPessoa(7);
		// Two balances of 3 for the same beneficiary: the expected copy carries 3 + 3 = 6 units
		// worth 60, and the remaining 10 − 6 = 4 units keep 40. The two balances therefore end up
		// in one copy rather than two.
		DistribuiValorizacaoEstoquePorSaldoBeneficiamento distribui = new DistribuiValorizacaoEstoquePorSaldoBeneficiamento(Arrays.asList(saldo(beneficiador, 3), saldo(beneficiador, 3)));

		List<MovimentoEstoqueImportado> movimentos = distribui.distribuiSaldosBeneficiamentosEmTerceiros(Arrays.asList(movimento(10))).getMovimentos();

		assertEquals(2, movimentos.size());
		MovimentoEstoqueImportado copia = movimentos.get(0);
		MovimentoEstoqueImportado restante = movimentos.get(1);
		assertEquals(6d, copia.getQtPrincipal(), 0.001);
		assertEquals(60d, copia.getVlTotal(), 0.001);
		assertEquals(4d, restante.getQtPrincipal(), 0.001);
		assertEquals(40d, restante.getVlTotal(), 0.001);
	}

	private MovimentoEstoqueImportado movimento(double qt) {
		MovimentoEstoqueImportado movimento = new MovimentoEstoqueImportado();
		movimento.setProduto(couro);
		movimento.setDmPropriedadePosse(TipoPropriedadePosse.PROPRIEDADE_PROPRIA_PODER_TERCEIROS);
		movimento.setQtPrincipal(qt);
		movimento.setQtGerencial(qt);
		movimento.setVlUnitario(10d);
		movimento.setVlTotal(qt * 10);
		return movimento;
	}

	private SaldoBeneficiamentoValorizacaoView saldo(Pessoa beneficiador, double qt) {
		SaldoBeneficiamentoValorizacaoView saldo = new SaldoBeneficiamentoValorizacaoView();
		saldo.setProduto(couro);
		saldo.setBeneficiador(beneficiador);
		saldo.setQtSaldo(qt);
		saldo.setQtSaldoGer(qt);
		return saldo;
	}

	private static Produto couro() {
		GrupoProduto grupo = new GrupoProduto();
		grupo.setDmUnidadeControleEstoque(PrincipalGerencial.PRINCIPAL);
		Produto produto = new Produto();
		produto.setCdProduto("CR1");
		produto.setGrupoProduto(grupo);
		return produto;
	}
}
