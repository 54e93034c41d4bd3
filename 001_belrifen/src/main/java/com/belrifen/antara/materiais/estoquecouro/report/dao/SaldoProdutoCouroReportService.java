/*
 * Produces the leather stock-balance report rows for a filter. The call order matters:
 * prepareFilter first rewrites the filter's product groups, and the DAO query then reads that
 * filter. The query result is initialized for the report type, and only after that is it handed to
 * a fresh ResumoSaldoCouroTransformer, which builds the summaries.
 */
package com.belrifen.antara.materiais.estoquecouro.report.dao;

import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.TipoRelatorioSaldoCouro;
import com.belrifen.antara.materiais.estoque.report.ReportSaldoProdutoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.ResumoSaldoCouro;
import com.belrifen.antara.materiais.estoquecouro.report.ConsultaSaldoProdutoCouroDTO;
import com.belrifen.antara.materiais.estoquecouro.report.SaldoCouroRepService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

@AntaraService
public class SaldoProdutoCouroReportService implements SaldoCouroRepService {

	private Logger logger = Logger.getLogger(SaldoProdutoCouroReportService.class);
	@Resource
	private SaldoProdutoCouroDAO saldoProdutoCouroDAO;

	@Resource(name = "GrupoProdutoBO")
	private GrupoProdutoBO grupoProdutoBO;

	@Override
	public List<ResumoSaldoCouro> createReportList(ReportSaldoProdutoFilter filter) {
		prepareFilter(filter);
		logger.info("--->>> Pesquisando movimentos de estoques ->" + filter.toString());
		List<ConsultaSaldoProdutoCouroDTO> result = saldoProdutoCouroDAO.querySaldoProdutoCouro(filter);
		logger.info("--->>> Inicializando objetos retornados pela consulta");
		// The query result is initialized in place for the report type before the transformer
		// reads it.
		getSpecializationReport(filter.getTipoRelatorio(), result);

		// A new transformer is created per call, because it accumulates summaries in its own state
		// as they are added.
		ResumoSaldoCouroTransformer resumoSaldoCouroTransformer = new ResumoSaldoCouroTransformer();
		logger.info("--->>> Transformando os dados");
		return resumoSaldoCouroTransformer.transforme(result, filter);
	}

	/**
	 * Prepara los argumentos informados en el filtro según las reglas de
	 * negocio
	 * 
	 * @param filter
	 */
	private void prepareFilter(ReportSaldoProdutoFilter filter) {
		// Expands the selected groups into the ids of their analytic and synthetic groups, then
		// stores them back on the filter as printed text with every space removed.
		List<Integer> cdsGruposProdutos = grupoProdutoBO
				.getIdsGruposProdutosAnaliticosESinteticos(filter.getGruposProdutosAsInteger());

		filter.setGruposProdutos(CollectionsUtil.print(cdsGruposProdutos).replace(" ", ""));
	}

	private void getSpecializationReport(TipoRelatorioSaldoCouro tipoRelatorioSaldoCouro,
			List<ConsultaSaldoProdutoCouroDTO> list) {

		// FASE_1_RASTREABILIDADE has no break, so it loads traceability and then falls through to
		// the same initializeOPLote call as the listed types. Any other type gets no
		// initialization, and a null report type makes this switch throw NullPointerException.
		switch (tipoRelatorioSaldoCouro) {
		case FASE_1_RASTREABILIDADE:
			ReportSaldoProdutoCouroInitializer.initializeRastreabilidadeBatch(list);
		case CROMO:
		case WET_BLUE:
		case FASE_2:
		case CRUST:
		case FASE_3:
		case RESUMO_ESTOQUE_FABRICACAO:
		case RESUMO_ESTOQUE_FABRICACAO_COM_QUEBRA:
		case SALDO_COURO:
		case SALDO_COURO_ANIMAL:
		case SALDO_COURO_SINTETICO:
		case PRODUTO:
		case PRODUTO_SINTETICO:
			ReportSaldoProdutoCouroInitializer.initializeOPLote(list);
			break;
		default:
			break;
		}
	}
}
