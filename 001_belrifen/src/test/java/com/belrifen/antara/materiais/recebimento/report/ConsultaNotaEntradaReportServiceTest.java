package com.belrifen.antara.materiais.recebimento.report;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.materiais.recebimento.domain.ConsultaNotaEntradaView;

import java.util.Arrays;

import org.junit.Test;

public class ConsultaNotaEntradaReportServiceTest {

	/** Two items of one note, product and supplier make one synthetic row with the PIS and COFINS of both. */
	@Test
	public void agrupamentoSomaPisECofins() {
		ConsultaNotaEntradaView grupo = new ConsultaNotaEntradaReportService().agrupaValoresNotaEntrada(
				Arrays.asList(item(1.65, 7.6), item(3.3, 15.2)), null).get(0);
		assertEquals(4.95, grupo.getVlPis(), 0.000001);
		assertEquals(22.8, grupo.getVlCofins(), 0.000001);
	}

	/** The synthetic row's tax and total columns add up the tax and the freight of both items too. */
	@Test
	public void agrupamentoSomaImpostoEFrete() {
		ConsultaNotaEntradaView primeiro = item(0, 0);
		ConsultaNotaEntradaView segundo = item(0, 0);
		for (ConsultaNotaEntradaView view : Arrays.asList(primeiro, segundo)) {
			view.setVlItem(100d);
			view.setVlImposto(18d);
			view.setVlFrete(10d);
			view.setVlOutrasDespesas(0d);
			view.setVlSeguro(0d);
			view.setVlIpi(0d);
		}
		ConsultaNotaEntradaView grupo = new ConsultaNotaEntradaReportService().agrupaValoresNotaEntrada(Arrays.asList(primeiro, segundo), null).get(0);
		assertEquals(36d, grupo.getVlImposto(), 0.000001);
		assertEquals(220d, grupo.getVlTotalPago(), 0.000001);
	}

	private ConsultaNotaEntradaView item(double vlPis, double vlCofins) {
		ConsultaNotaEntradaView view = new ConsultaNotaEntradaView();
		view.setIdNotaFiscalFornecedor(1);
		view.setCdProduto("CR01");
		view.setCdFornecedor(7);
		view.setVlPis(vlPis);
		view.setVlCofins(vlCofins);
		return view;
	}
}
