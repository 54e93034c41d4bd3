/*
 * Runs reportManager of the monthly export sales service with mocked collaborators set into its
 * fields by reflection. The DAO returns two identical rows for note 1234, item 1. The industrial
 * parameter mock supplies the Kg, M2 and P2 units, the index mock returns one quotation of 5.2 on
 * DIA, and the conversion mock returns 50 for any call. The rows arrive with txIndexUs 4, and the
 * first detail row of the first group is expected to carry 5.2, the quotation of the rows' date.
 */
package com.belrifen.antara.venda.agrolatina.service;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.agrolatina.dao.VendasExportacaoMensalDAO;
import com.belrifen.antara.venda.agrolatina.report.VendasExportacaoMensalFilter;
import com.belrifen.antara.venda.agrolatina.report.VendasExportacaoMensalSubPrincipal;

import java.util.Arrays;
import java.util.Collections;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

/** The monthly export sales report over one invoice item that the query returns as two rows. */
public class VendasExportacaoMensalServiceTest {

	/**
	 * Used by the quotation and by both rows, so the quotation's date equals the rows' date.
	 */
	private static final LocalDate DIA = new LocalDate(2024, 3, 5);

	@Test
	public void cotacaoDoDiaValeParaOItemDeDuasLinhas() {
		VendasExportacaoMensalFilter filter = new VendasExportacaoMensalFilter();
		filter.setIndiceExportacao(new IndiceEconomico());
		// Unit id 1 matches the rows' uniMedGer and uniMedPri; ids 2, 3 and 4 are the parameter's
		// Kg, M2 and P2 units, so none of them equal 1.
		filter.setUniMedGer(unidade(1));
		ParametroIndustrial pi = new ParametroIndustrial();
		pi.setUnidadeMedidaKg(unidade(2));
		pi.setUnidadeMedidaM2(unidade(3));
		pi.setUnidadeMedidaP2(unidade(4));
		ValorIndiceEconomico cotacao = new ValorIndiceEconomico();
		cotacao.setDtValorIndEconomico(DIA);
		cotacao.setVlIndEconomico(5.2);

		VendasExportacaoMensalService service = new VendasExportacaoMensalService();
		VendasExportacaoMensalDAO dao = mock(VendasExportacaoMensalDAO.class);
		// Stubbed for this exact filter instance; other arguments would get Mockito's default
		// empty list.
		when(dao.query(filter)).thenReturn(Arrays.asList(linha(), linha()));
		ParametroIndustrialBO parametroIndustrialBO = mock(ParametroIndustrialBO.class);
		// any() also matches null, so every parameter lookup returns pi.
		when(parametroIndustrialBO.get(any())).thenReturn(pi);
		IndiceEconomicoBO indiceEconomicoBO = mock(IndiceEconomicoBO.class);
		// A single quotation dated DIA with value 5.2, whatever the three arguments are.
		when(indiceEconomicoBO.getCotacoes(any(), any(), any())).thenReturn(Collections.singletonList(cotacao));
		ReflectionTestUtils.setField(service, "vendasExportacaoMensalDAO", dao);
		FatorConversaoBO fatorConversao = mock(FatorConversaoBO.class);
		// Every conversion returns 50, the same as each row's qtCouros.
		when(fatorConversao.converteValores(any(), any(), any())).thenReturn(50d);
		ReflectionTestUtils.setField(service, "fatorConversao", fatorConversao);
		ReflectionTestUtils.setField(service, "parametroIndustrialBO", parametroIndustrialBO);
		ReflectionTestUtils.setField(service, "indiceEconomicoBO", indiceEconomicoBO);

		// The expected 5.2 replaces the row's own txIndexUs of 4, within 0.0001.
		assertEquals(5.2, service.reportManager(filter).get(0).getSubPrincipal().get(0).getTxIndexUs(), 0.0001);
	}

	/**
	 * Each call builds an equal row (same date, note, client and item), so the two DAO rows stand
	 * for one invoice item.
	 */
	private static VendasExportacaoMensalSubPrincipal linha() {
		VendasExportacaoMensalSubPrincipal linha = new VendasExportacaoMensalSubPrincipal();
		linha.setData(DIA);
		linha.setNrNota(1234);
		linha.setNmCliente("IMPORTADOR");
		linha.setNmClasse("A");
		linha.setSqItem(1);
		linha.setUniMedGer(1);
		linha.setUniMedPri(1);
		linha.setQtCouros(50d);
		linha.setTxExportacao(5d);
		linha.setTxIndexBr(5d);
		linha.setVlTotal(100d);
		// Starts at 4, a value different from the quotation, so the assertion can tell whether 5.2
		// was applied.
		linha.setTxIndexUs(4d);
		linha.setVlFrete(0d);
		return linha;
	}

	private static UnidadeMedida unidade(int id) {
		UnidadeMedida unidade = new UnidadeMedida();
		unidade.setIdUnidadeMedida(id);
		return unidade;
	}
}
