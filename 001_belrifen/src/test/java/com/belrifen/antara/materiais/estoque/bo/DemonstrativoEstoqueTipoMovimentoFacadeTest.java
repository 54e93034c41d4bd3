/*
 * Checks reportDemonstrativoEstoqueTipoMovimento of the stock statement facade without a database.
 * relatorio fills the shared filter and puts a DaoManager mock into the facade's dao field. Every
 * call on that mock returns the movement list when its first argument is
 * DemonstrativoEstoqueTipoMovimento.class, and the balance list otherwise. emToneladas runs before
 * relatorio: it switches the filter's unit to tons and injects a FatorConversaoBO mock that
 * divides by 1000. The expected results show that rows are keyed by group and product, and that
 * conversion changes quantities while values keep their amount.
 */
package com.belrifen.antara.materiais.estoque.bo;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.DemonstrativoEstoqueGrupoProdutoFilter;
import com.belrifen.antara.materiais.estoque.domain.DemonstrativoEstoqueTipoMovimento;
import com.belrifen.antara.materiais.estoque.domain.DemonstrativoEstoqueTipoMovimentoAgrupado;
import com.belrifen.antara.materiais.estoque.domain.SaldoDemonstrativoEstoqueTipoMovimento;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

public class DemonstrativoEstoqueTipoMovimentoFacadeTest {

	/**
	 * JUnit makes a new test instance for each method, so each test starts with a new facade and
	 * filter; emToneladas and relatorio both write into them.
	 */
	private DemonstrativoEstoqueTipoMovimentoFacade facade = new DemonstrativoEstoqueTipoMovimentoFacade();
	private DemonstrativoEstoqueGrupoProdutoFilter filtro = new DemonstrativoEstoqueGrupoProdutoFilter();

	@Test
	public void grupo1Produto23EGrupo12Produto3SaoLinhasDistintas() {
		// The pairs 1/23 and 12/3 give the same digits when the codes are written side by side.
		// Two expected rows show that the row key keeps group and product apart.
		List<DemonstrativoEstoqueTipoMovimentoAgrupado> linhas = relatorio(Arrays.asList(compra(1, "23", 10d, 100d), compra(12, "3", 5d, 50d)), new ArrayList<Object>());

		assertEquals(2, linhas.size());
		// Row 0 is expected to be group 1 (value 100) and row 1 group 12 (value 50).
		assertEquals(Double.valueOf(100d), linhas.get(0).getVlMovimentoCompra());
		assertEquals(Double.valueOf(50d), linhas.get(1).getVlMovimentoCompra());
	}

	@Test
	public void convertidaATonelada10KgCompradosPor100ContinuamValendo100() {
		emToneladas();

		DemonstrativoEstoqueTipoMovimentoAgrupado linha = relatorio(Arrays.asList(compra(1, "23", 10d, 100d)), new ArrayList<Object>()).get(0);

		// 10 kg / 1000 = 0.01 t through the mocked factor, while the value is expected to stay
		// 100, so only the quantity is converted.
		assertEquals(Double.valueOf(0.01d), linha.getQtMovimentoCompra());
		assertEquals(Double.valueOf(100d), linha.getVlMovimentoCompra());
	}

	@Test
	public void convertidoATonelada5KgDeSaldoInicialDe50ContinuamValendo50() {
		emToneladas();
		SaldoDemonstrativoEstoqueTipoMovimento saldo = new SaldoDemonstrativoEstoqueTipoMovimento();
		saldo.setCdGrupoProduto(1);
		saldo.setCdProduto("23");
		saldo.setIdUnidadeMedida(1);
		saldo.setCdUnidadeMedida("KG");
		saldo.setQtSaldo(5d);
		saldo.setVlSaldo(50d);

		DemonstrativoEstoqueTipoMovimentoAgrupado linha = relatorio(new ArrayList<Object>(), Arrays.asList(saldo)).get(0);

		// 5 / 1000 = 0.005; the initial balance is expected to convert by the same rule as
		// movements, with the value of 50 unchanged.
		assertEquals(Double.valueOf(0.005d), linha.getQtSaldoInicial());
		assertEquals(Double.valueOf(50d), linha.getVlSaldoInicial());
	}

	private void emToneladas() {
		UnidadeMedida tonelada = new UnidadeMedida();
		tonelada.setIdUnidadeMedida(2);
		tonelada.setCdUnidadeMedida("T");
		filtro.setUnidadeMedida(tonelada);
		FatorConversaoBO fatorConversaoBO = mock(FatorConversaoBO.class);
		// Only the pair from unit 1 (the KG rows) to unit 2 (the T filter) is stubbed as
		// convertible; any other pair returns Mockito's default of false.
		when(fatorConversaoBO.existeFatorConversao(1, 2)).thenReturn(true);
		// Answers with the third argument divided by 1000; for example, 10 becomes 0.01.
		when(fatorConversaoBO.converteValores(eq(1), eq(2), any())).thenAnswer(inv -> inv.<Double>getArgument(2) / 1000);
		// The collaborator is written straight into the private field by reflection, since the
		// test builds the facade with new.
		ReflectionTestUtils.setField(facade, "fatorConversaoBO", fatorConversaoBO);
	}

	private List<DemonstrativoEstoqueTipoMovimentoAgrupado> relatorio(List<?> movimentos, List<?> saldos) {
		Empresa empresa = new Empresa();
		empresa.setCdEmpresa(1);
		IndiceEconomico indice = new IndiceEconomico();
		indice.setIdIndiceEconomico(1);
		filtro.setEmpresa(empresa);
		filtro.setIndiceEconomico(indice);
		filtro.setDtInicial(new LocalDate(2019, 3, 1));
		// This default answer covers every DaoManager method, so whichever query method the facade
		// calls gets a list chosen by the class in argument 0.
		ReflectionTestUtils.setField(facade, "dao", mock(DaoManager.class,
				inv -> DemonstrativoEstoqueTipoMovimento.class.equals(inv.getArgument(0)) ? movimentos : saldos));
		return facade.reportDemonstrativoEstoqueTipoMovimento(filtro);
	}

	private DemonstrativoEstoqueTipoMovimento compra(int cdGrupo, String cdProduto, Double qt, Double vl) {
		DemonstrativoEstoqueTipoMovimento demonstrativo = new DemonstrativoEstoqueTipoMovimento();
		demonstrativo.setCdGrupoProduto(cdGrupo);
		demonstrativo.setCdProduto(cdProduto);
		// Unit id 1 with code KG is the source unit of the stubbed conversion.
		demonstrativo.setIdUnidadeMedida(1);
		demonstrativo.setCdUnidadeMedida("KG");
		// Movement type "1" is the type the assertions read back in the purchase (compra) columns.
		demonstrativo.setDmTipoMovimento("1");
		demonstrativo.setQtMovimento(qt);
		demonstrativo.setVlMovimento(vl);
		return demonstrativo;
	}
}
