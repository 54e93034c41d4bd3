/*
 * Per-minute operational rates are read from the newest cost map row for the report's operation
 * and company, multiplied by the minutes worked, and posted as value-only entries into the lot
 * being worked, one per non-zero rate. gerar checks inputs and finds the lot and rate row, entrada
 * builds and posts each entry, and vincular ties every resulting movement to the report.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.contabil.mlc.domain.MlcCustoOperacionalItem;
import com.belrifen.antara.custo.domain.LoteCusto;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.custo.dto.CustoMoedaDTO;
import com.belrifen.antara.custo.service.MovimentadorCustoIntegrado.Contexto;
import com.belrifen.antara.enums.TipoValorCustoOperacionalEnum;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * The operational cost of a production report (informe): the minutes worked on the operation,
 * priced per minute by the company's cost map (the latest month not after the report), go into the
 * lot being worked (the order's, else the hide lot's batch), one entry per kind of
 * operational cost (direct and indirect labour, general manufacturing costs, other variables).
 */
@AntaraService("custoIntegradoOperacionalService")
public class CustoIntegradoOperacionalService extends AbstractCustoIntegradoGeracaoService<Informe> {

	@Resource
	private DaoManager dao;

	@Override
	protected void gerar(Informe informe, Contexto contexto) {
		LoteCusto lote = getLoteCusto(informe);
		Double minutos = informe.getNrMinTrabalhados();
		// Nothing is posted without a lot, operation, company or minutes; negative minutes are not
		// filtered here.
		if (lote == null || informe.getOperacao() == null || informe.getEmpresa() == null || minutos == null || minutos == 0d) {
			return;
		}
		// The context's movement date selects the cost map month.
		MlcCustoOperacionalItem item = getItemCustoOperacional(informe, contexto.getDtMovimento());
		if (item == null) {
			return;
		}
		entrada(lote, TipoValorCustoOperacionalEnum.MAO_DE_OBRA_DIRETA, item.getVlMaoDeObraDiretaMinuto(), minutos, contexto);
		entrada(lote, TipoValorCustoOperacionalEnum.MAO_DE_OBRA_INDIRETA, item.getVlMaoDeObraIndiretaMinuto(), minutos, contexto);
		entrada(lote, TipoValorCustoOperacionalEnum.GASTOS_GERAIS_FABRICACAO, item.getVlGastosGeraisFabricacaoMinuto(), minutos, contexto);
		entrada(lote, TipoValorCustoOperacionalEnum.OUTRAS_VARIAVEIS, item.getVlOutrasVariaveisMinuto(), minutos, contexto);
	}

	private void entrada(LoteCusto lote, TipoValorCustoOperacionalEnum tipo, Double valorMinuto, Double minutos, Contexto contexto) {
		// A missing or zero rate posts nothing for that kind, so a report may yield fewer than
		// four entries.
		if (valorMinuto == null || valorMinuto == 0d) {
			return;
		}
		// For example 0.5 per minute times 120 minutes gives 60, written alike to all four
		// valuations.
		BigDecimal valor = BigDecimal.valueOf(valorMinuto).multiply(BigDecimal.valueOf(minutos));
		CustoMoedaDTO valores = new CustoMoedaDTO();
		valores.setValorCustoMedio(valor);
		valores.setValorPrecoReposicao(valor);
		valores.setValorUltimaCompra(valor);
		valores.setValorFiscal(valor);
		// Zero quantities: only value enters the lot.
		movimentador.entrada(lote, TipoCusto.OPERACIONAL, tipo, 0d, 0d, valores, contexto);
	}

	private LoteCusto getLoteCusto(Informe informe) {
		// The order's lot takes precedence over the hide lot's batch.
		if (informe.getOrdemProducao() != null) {
			return movimentador.getLoteCusto(informe.getOrdemProducao());
		}
		if (informe.getLoteExpediente() != null) {
			return movimentador.getLoteCusto(informe.getLoteExpediente().getBatch());
		}
		return null;
	}

	private MlcCustoOperacionalItem getItemCustoOperacional(Informe informe, LocalDate dtInforme) {
		// Months are compared as yyyyMM strings, which sort like numbers at fixed width; the
		// newest month not after the date wins and ties go to the lowest item id.
		List<MlcCustoOperacionalItem> itens = dao.query("select item from MlcCustoOperacionalItem item inner join item.mlcCustoOperacional mlco "
				+ "where item.operacao = ? and mlco.empresa = ? and mlco.nrAnoMes <= ? order by mlco.nrAnoMes desc, item.idMlcCustoOperacionalItem",
				informe.getOperacao(), informe.getEmpresa(), dtInforme.toString("yyyyMM"));
		return itens.isEmpty() ? null : itens.get(0);
	}

	@Override
	protected void vincular(Informe informe, MovimentoLoteCusto movimento, MovimentoEstoque saida, MovimentoEstoque entrada) {
		// Report, operation and operational order are copied onto each movement.
		movimento.setInforme(informe);
		movimento.setOperacao(informe.getOperacao());
		movimento.setOpOperacional(informe.getOpOperacional());
	}

}
