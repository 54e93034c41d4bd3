/*
 * Builds the data behind the production-order cost reports. getOrdensProducao first selects the
 * orders from a filter. Each report method then merges three sources: closure quantities from
 * EncerramentoOPDAO, cost movements from MovimentosConsultaCustoOPService, and order entities
 * loaded through ConsultaCustoOPRepDAO. getConsultaSintetica and getConsultaAnalitica build one
 * view per order that has movements. The other report methods start from
 * buscaQuantidadesEncerramentosSomenteConvergiveis instead: it keeps only orders whose closure
 * unit can be converted to the display unit and records an error in the ResultadoConsulta for the
 * rest. Those methods then attach each order's movements to its view.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.dto.ConsultaCustoOPRepDTO;
import com.belrifen.antara.custo.report.dao.ConsultaCustoOPRepDAO;
import com.belrifen.antara.custo.report.filter.ConsultaCustoOPFilter;
import com.belrifen.antara.custo.report.filter.ConsultaCustoOPParameters;
import com.belrifen.antara.custo.report.infa.MovimentoConsultaCustoViewFactorable;
import com.belrifen.antara.custo.report.previsto.domain.service.ConsultaCustoPrevistoOpService;
import com.belrifen.antara.custo.report.view.ConsultaCustoOPAnaliticoReportView;
import com.belrifen.antara.custo.report.view.ConsultaCustoOPView;
import com.belrifen.antara.custo.report.view.ConsultaCustoPedidoRepView;
import com.belrifen.antara.custo.report.view.MovimentoConsultaCustoOPAbertoReportView;
import com.belrifen.antara.custo.report.view.MovimentoConsultaCustoOPDiretoReportView;
import com.belrifen.antara.custo.report.view.MovimentoConsultaCustoOPOPProdutoReportView;
import com.belrifen.antara.custo.report.view.MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView;
import com.belrifen.antara.custo.report.view.MovimentoConsultaCustoOPProdutoReportView;
import com.belrifen.antara.custo.report.view.MovimentoConsultaCustoOPSinteticoReportView;
import com.belrifen.antara.custo.report.view.MovimentoConsultaCustoOPViewFactory;
import com.belrifen.antara.custo.report.view.abstractView.AbstractMovimentoConsultaCustoOPReportView;
import com.belrifen.antara.enums.OPExcluidaNormalEnum;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.ClienteSHConstants;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.custo.dao.ExclusaoOPsSemCustoIntegradoDAO;
import com.belrifen.antara.industrial.custo.dao.FiltroValorCustoIntegradoDAO;
import com.belrifen.antara.industrial.custo.domain.ValidadorFiltroValorCustoIntegrado;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.dto.ResumoEncerramentoOrdemProducaoDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.dao.PedidoDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;

/**
 * The class holds no state of its own beyond the injected collaborators. Every report method
 * restricts its closure lookups to parameters.getIdsOrdensProducoes(), so the caller must fill
 * that list, usually from the orders getOrdensProducao returned.
 */
@AntaraService
public class ConsultaCustoOPRepService {

	@Resource
	protected ConsultaCustoOPRepDAO consultaCustoOPRepDAO;
	@Resource
	protected MovimentosConsultaCustoOPService movimentosConsultaCustoOPService;
	@Resource
	protected MovimentoConsultaCustoOPViewFactory movimentoConsultaCustoOPViewFactory;
	/**
	 * Picks the EncerramentoOPDAO bean by name, so the bean named encerramentoOPDAOImpl must exist
	 * in the container.
	 */
	@Resource(name="encerramentoOPDAOImpl")
	protected EncerramentoOPDAO encerramentoOPDAO;
	@Resource
	protected FatorConversaoBO fatorConversaoBO;
	@Resource
	protected PedidoDAO pedidoDAO;
	
	@Resource
	protected ConsultaCustoPrevistoOpService consultaCustoPrevistoOpService;

	@Resource
	private ExclusaoOPsSemCustoIntegradoDAO exclusaoOPsSemCustoIntegradoDAO;

	@Resource
	private FiltroValorCustoIntegradoDAO filtroValorCustoIntegradoDAO;
	
	/**
	 * Returns the order views for the filter. It runs the DAO query, then applies the value and
	 * excluded-order filters for one client code only, then the class filter for every caller.
	 */
	public List<ConsultaCustoOPView> getOrdensProducao(ConsultaCustoOPFilter filter) {

		// A search needs either a complete period (period type, start date and end date all set)
		// or a specific order. For example, a start and end date with no period type and no order
		// still throws.
		if (!(filter.getTipoPeriodo() != null && filter.getDtInicial() != null && filter.getDtFinal() != null) && filter.getOrdemProducao() == null) {
			throw new BusinessRuleException(DefaultMessages.get("E_NECESSARIO_INFORMAR_FILTRO"));
		}

		List<ConsultaCustoOPView> queryOrdensProducao = consultaCustoOPRepDAO.queryOrdensProducao(filter);

		// The value and excluded-order filtering runs only when the company's client code equals
		// ClienteSHConstants.CD_ARLEI and the report filter is something other than TODAS_OPS. For
		// any other company the DAO result passes straight to removeByFilter.
		if (ClienteSHConstants.CD_ARLEI == filter.getEmpresa().getCdClienteSh() && !OPExcluidaNormalEnum.TODAS_OPS.equals(filter.getFiltroRelatorio())) {

			List<ConsultaCustoOPView> queryFiltrados = new ArrayList<>();

			// queryFiltrados stays an empty list when the query returned nothing.
			// aplicaFiltroOpsExcluidas is skipped in that case, so an empty result flows through
			// unchanged.
			if (CollectionsUtil.isNotEmpty(queryOrdensProducao)) {
				queryFiltrados = aplicaFiltroPorValores(queryOrdensProducao);
			}

			if (CollectionsUtil.isNotEmpty(queryOrdensProducao)) {
				queryOrdensProducao = aplicaFiltroOpsExcluidas(filter, queryOrdensProducao, queryFiltrados);
			}
		}

		removeByFilter(queryOrdensProducao, filter);
		return queryOrdensProducao;
	}

	/**
	 * Decides the result from two lists. queryOrdensProducao is the full DAO result, and
	 * queryFiltrados is the subset accepted by the value validator. Any filterRelatorio value
	 * other than the two tested here returns the full list untouched.
	 */
	private List<ConsultaCustoOPView> aplicaFiltroOpsExcluidas(ConsultaCustoOPFilter filter, List<ConsultaCustoOPView> queryOrdensProducao, List<ConsultaCustoOPView> queryFiltrados) {

		// Loads the excluded order ids on every call. contains() on this list is linear, so each
		// view costs a scan of the excluded ids.
		List<Integer> idsOpsExcluidas = exclusaoOPsSemCustoIntegradoDAO.buscaIdsOpsExcluidas();

		// For OPS_NAO_EXCLUIDAS the result is the value-accepted views minus those whose id is in
		// the excluded list. For example, with views 1, 2 and 3, validator accepting 1 and 2, and
		// excluded ids [2], the result is [1].
		if (OPExcluidaNormalEnum.OPS_NAO_EXCLUIDAS.equals(filter.getFiltroRelatorio())) {
			Iterator<ConsultaCustoOPView> iterator = queryFiltrados.iterator();

			while(iterator.hasNext()) {
				final ConsultaCustoOPView ordemProducao = iterator.next();

				if (idsOpsExcluidas.contains(ordemProducao.getIdOrdemProducao())) {
					iterator.remove();
				}
			}

			return queryFiltrados;

		} else if (OPExcluidaNormalEnum.OPS_EXCLUIDAS.equals(filter.getFiltroRelatorio())){
			queryOrdensProducao.removeAll(queryFiltrados);
		}

		return queryOrdensProducao;
	}

	/**
	 * Runs only when a class is chosen. It fetches the most relevant class per order in one DAO
	 * call, writes it into each view, and removes in place the views whose class name differs from
	 * the filter's name.
	 */
	private void removeByFilter(List<ConsultaCustoOPView> queryOrdensProducao, ConsultaCustoOPFilter filter) {
		if(filter.getClasse() != null) {
			Set<Integer> idsOrdensProducoes = buscaIdsOps(queryOrdensProducao);
			Map<Integer, String> classesPorOp = consultaCustoOPRepDAO.buscaClasseMaisRelevante(idsOrdensProducoes);
			Iterator<ConsultaCustoOPView> iterator = queryOrdensProducao.iterator();
			while(iterator.hasNext()) {
				ConsultaCustoOPView view = iterator.next();
				// An order with no entry in the map gets a null class. Because String.equals(null)
				// is false, that view is removed whenever a class filter is set.
				String classe = classesPorOp.get(view.getIdOrdemProducao());
				view.setNmClasse(classe);
				if(!filter.getClasse().getNmDetalheCaracteristica().equals(view.getNmClasse())) {
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Collects the order ids into a set, so repeated views of one order add a single id to the DAO
	 * lookup.
	 */
	private Set<Integer> buscaIdsOps(List<ConsultaCustoOPView> queryOrdensProducao) {
		Set<Integer> idsOps = new HashSet<>();
		for (ConsultaCustoOPView view : queryOrdensProducao) {
			idsOps.add(view.getIdOrdemProducao());
		}
		return idsOps;
	}

	/**
	 * Commons Collections select builds a new list holding only the views the validator predicate
	 * accepts. The input list is left unchanged, which aplicaFiltroOpsExcluidas relies on when it
	 * compares the two.
	 */
	private List<ConsultaCustoOPView> aplicaFiltroPorValores(List<ConsultaCustoOPView> queryOrdensProducao) {

		ValidadorFiltroValorCustoIntegrado validador = new ValidadorFiltroValorCustoIntegrado(filtroValorCustoIntegradoDAO);

		return (List<ConsultaCustoOPView>) CollectionUtils.select(queryOrdensProducao, validador);
	}

	/**
	 * Groups the cost movements by order id into one synthetic view per order. The view is created
	 * on the first movement seen for that order. Orders with closures but no movements never
	 * appear, and the returned order follows the HashMap, not the movement order.
	 */
	public List<MovimentoConsultaCustoOPSinteticoReportView> getConsultaSintetica(ConsultaCustoOPParameters parameters) {
	
		// Maps each order id to the units of its first closure. Orders without closures are absent
		// from the map, so their views keep no closure unit or quantity.
		final Map<Integer, ResumoEncerramentoOrdemProducaoDTO> unidadesMedidaDoPrimeiroEncerramentoDasOPs = encerramentoOPDAO.getUnidadesMedidaDoPrimeiroEncerramentoDasOPs(parameters.getIdsOrdensProducoes());
		List<ResumoEncerramentoOrdemProducaoDTO> quantidadesEncerramentoPorOp = encerramentoOPDAO.getQuantidadeGerEncerramentosPorUnidadeMed(parameters.getIdsOrdensProducoes());
		List<ConsultaCustoOPRepDTO> movimentos = movimentosConsultaCustoOPService.getMovimentosCusto(parameters);

		Map<Integer, MovimentoConsultaCustoOPSinteticoReportView> resultadosPorIdOp = new HashMap<>();

		for (ConsultaCustoOPRepDTO movimento : movimentos) {

			Integer idOrdemProducao = movimento.getIdOrdemProducao();

			MovimentoConsultaCustoOPSinteticoReportView resultado = resultadosPorIdOp.get(idOrdemProducao);
			if(resultado == null) {
				resultado = new MovimentoConsultaCustoOPSinteticoReportView(parameters.getTipoQuantidade());
				// The order must be set before setQuantidadeEncerramento runs, because that method
				// matches summary rows against resultado.getOrdemProducao().
				resultado.setOrdemProducao(consultaCustoOPRepDAO.loadAndInitializeOrdemProducao(idOrdemProducao, true, false));
				ResumoEncerramentoOrdemProducaoDTO resumoEncerramento = unidadesMedidaDoPrimeiroEncerramentoDasOPs.get(idOrdemProducao);
				if(resumoEncerramento != null) {
					// The first closure's principal or managerial unit becomes the unit every
					// closure of the order is converted into. That way the totals of a mixed-unit
					// order add up in one unit.
					resultado.setCdUnidadeEncerramento(parameters.isUnidadePrincipal() ? resumoEncerramento.getCdUnidadeMedida() : resumoEncerramento.getCdUnidadeMedidaGerencial() );
					setQuantidadeEncerramento(resultado, quantidadesEncerramentoPorOp, parameters.isUnidadePrincipal() ? resumoEncerramento.getIdUnidadeMedida() : resumoEncerramento.getIdUnidadeMedidaGerencial());
				}
				resultadosPorIdOp.put(idOrdemProducao, resultado);
			}

			resultado.addValor(movimento);
		}

		return new ArrayList<>(resultadosPorIdOp.values());
	}
	
	/**
	 * Builds synthetic views only for orders whose closures could be converted to the display
	 * unit. Errors for the others land in the returned ResultadoConsulta. The result service is
	 * left unset when no closures were found.
	 */
	public ResultadoConsulta<MovimentoConsultaCustoOPSinteticoReportView> getConsultaSinteticaII(ConsultaCustoOPParameters parameters) {

		ResultadoConsulta<MovimentoConsultaCustoOPSinteticoReportView> resultadoConsulta = new ResultadoConsulta<>();
		List<MovimentoConsultaCustoOPSinteticoReportView> quantidadesEncerramentoPorOp = this.buscaQuantidadesEncerramentosSomenteConvergiveis(resultadoConsulta, parameters, movimentoConsultaCustoOPViewFactory.getSinteticoReportViewFactory());
		List<ConsultaCustoOPRepDTO> movimentos = movimentosConsultaCustoOPService.getMovimentosCustoConsultaSintetica(parameters);

		if(CollectionsUtil.isNotEmpty(quantidadesEncerramentoPorOp)) {

			for(MovimentoConsultaCustoOPSinteticoReportView reportView : quantidadesEncerramentoPorOp) {

				Integer idOrdemProducao = reportView.getIdOrdemProducao();
				reportView.setOrdemProducao(consultaCustoOPRepDAO.loadAndInitializeOrdemProducao(idOrdemProducao, true, false));

				// Each matched movement is removed from the shared list, so later orders scan
				// fewer rows. Movements of orders that have no view are simply never used. The
				// list returned by the movement service must therefore support removal.
				for (Iterator iterator = movimentos.iterator(); iterator.hasNext();) {
					ConsultaCustoOPRepDTO consultaCustoOPRepDTO = (ConsultaCustoOPRepDTO) iterator.next();

					if(idOrdemProducao.equals(consultaCustoOPRepDTO.getIdOrdemProducao())) {

						reportView.addValor(consultaCustoOPRepDTO);
						iterator.remove();
					}
				}
			}

			resultadoConsulta.setResultService(quantidadesEncerramentoPorOp);
		}
		
		return resultadoConsulta;
	}


	/**
	 * Sums closure quantities per order in the display unit from the parameters, creating each
	 * view once through the given factory. It returns null when the DAO has no closure rows at
	 * all. It returns an empty list when rows exist but none is convertible; callers treat both
	 * cases alike through isNotEmpty.
	 */
	protected <T extends AbstractMovimentoConsultaCustoOPReportView> List<T> buscaQuantidadesEncerramentosSomenteConvergiveis(ResultadoConsulta<?> resultadoConsulta, ConsultaCustoOPParameters parameters, MovimentoConsultaCustoViewFactorable<T> movimentoConsultaCustoOPViewFactory) {
		
		List<ResumoEncerramentoOrdemProducaoDTO> resumosEncerramentosOPDTO = encerramentoOPDAO.getQuantidadeGerEncerramentosPorUnidadeMed(parameters.getIdsOrdensProducoes());
		Map<Integer, T> mapResult = new HashMap<>();
		PrincipalGerencial tipoQuantidade = parameters.getTipoQuantidade();
		UnidadeMedida unidadeMedidaEncerramentoOP = parameters.getUnidadeMedidaEncerramentoOP();
		
		if(CollectionsUtil.isNotEmpty(resumosEncerramentosOPDTO)) {
			
			for(ResumoEncerramentoOrdemProducaoDTO resumoEncerramentoOP : resumosEncerramentosOPDTO) {
				
				// A row whose unit has no conversion factor is skipped entirely. The order then
				// loses that closure's quantity, and has no view at all if every one of its rows
				// was skipped; the error is recorded in resultadoConsulta.
				if(existeConversaoUnidadeMedida(parameters, resumoEncerramentoOP, resultadoConsulta)) {
					
					T reportViewMapped = mapResult.get(resumoEncerramentoOP.getIdOrdemProducao());
					
					Integer idUnidadeMedidaEncerramento = resumoEncerramentoOP.getIdUnidadeMedidaEncerramento(tipoQuantidade);
					Double qtEncerramentoOP = resumoEncerramentoOP.getQtEncerramentoOP(tipoQuantidade);
					
					// Conversion runs only when the units differ. For example, with the display
					// unit KG, a row of 100 KG adds 100 as it is. A row in another unit that the
					// factor turns into 200 adds 200, so the order totals 300.
					if(!unidadeMedidaEncerramentoOP.getIdUnidadeMedida().equals(idUnidadeMedidaEncerramento)){
						qtEncerramentoOP = fatorConversaoBO.converteValores(
								idUnidadeMedidaEncerramento,
								unidadeMedidaEncerramentoOP.getIdUnidadeMedida(),
								qtEncerramentoOP);
					}
					
					if(reportViewMapped == null) {
						reportViewMapped = movimentoConsultaCustoOPViewFactory.createView(
								tipoQuantidade, 
								resumoEncerramentoOP, 
								parameters);
						reportViewMapped.setIdOrdemProducao(resumoEncerramentoOP.getIdOrdemProducao());
						// The display unit code from the parameters is stored, not the row's own
						// unit, since every quantity added below has already been converted into
						// it.
						reportViewMapped.setCdUnidadeEncerramento(parameters.getUnidadeMedidaEncerramentoOP().getCdUnidadeMedida());
					}
					
					reportViewMapped.setQtEncerramento(DecimalUtil.somar(reportViewMapped.getQtEncerramento(), qtEncerramentoOP, 8));
					
					mapResult.put(resumoEncerramentoOP.getIdOrdemProducao(), reportViewMapped);
				}
			}
			
			return new ArrayList<>(mapResult.values());
		}

		return null;
	}

	/**
	 * Returns true when the closure unit equals the display unit or a conversion factor between
	 * them exists. Otherwise it adds a localized message of the form ORDEM_PRODUCAO(number):
	 * followed by the missing-factor text with both unit codes, keyed by the order number, and
	 * returns false.
	 */
	private Boolean existeConversaoUnidadeMedida(ConsultaCustoOPParameters parameters, ResumoEncerramentoOrdemProducaoDTO resumoEncerramentoOP, ResultadoConsulta<?> resultadoConsulta) {
		
		UnidadeMedida unidadeMedidaApresentacao = parameters.getUnidadeMedidaEncerramentoOP();
		Integer idUunidadeMedidaEncerramento = resumoEncerramentoOP.getIdUnidadeMedidaEncerramento(parameters.getTipoQuantidade());
		String cdUnidadeMedidaEncerramento = resumoEncerramentoOP.getCdUnidadeMedidaEncerramento(parameters.getTipoQuantidade());
		
		if(!unidadeMedidaApresentacao.getIdUnidadeMedida().equals(idUunidadeMedidaEncerramento)){
			if(!fatorConversaoBO.existeFatorConversao(unidadeMedidaApresentacao.getIdUnidadeMedida(), idUunidadeMedidaEncerramento)) {
				I18nMessage message = I18nMessage.create();
				message.concatI18n("ORDEM_PRODUCAO").concat("(");
				message.concat(resumoEncerramentoOP.getNrOrdemProducao().toString()).concat("): ");
				message.concatI18n("NAO_EXISTE_FATOR_CONVERSAO_DA_UNIDADE_DE_MEDIDA").with(cdUnidadeMedidaEncerramento).with(unidadeMedidaApresentacao.getCdUnidadeMedida()).end();
				resultadoConsulta.addErro(message, resumoEncerramentoOP.getNrOrdemProducao());
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Like the analytic version, this adds the converted quantity of every summary row that
	 * belongs to the order to the total.
	 */
	private void setQuantidadeEncerramento(MovimentoConsultaCustoOPSinteticoReportView resultado, List<ResumoEncerramentoOrdemProducaoDTO> quantidadesEncerramentoPorOp, Integer idUnidadeEntrada) {
		
		// Scans the whole summary list for every view, so the cost grows with views times rows.
		// Rows of other orders are ignored.
		for(ResumoEncerramentoOrdemProducaoDTO resumoQtEncOp : quantidadesEncerramentoPorOp) {
			
			boolean opIsEqual = resumoQtEncOp.getIdOrdemProducao().equals(resultado.getOrdemProducao().getIdOrdemProducao());
			
			if(opIsEqual) {
				// The view's principal/managerial setting chooses both the quantity and its source
				// unit, so the two always come from the same side of the row.
				Double quantidadeEncerramento = (resultado.getPrincipalGerencial() == PrincipalGerencial.PRINCIPAL ? resumoQtEncOp.getQuantidadeEncerramento() : resumoQtEncOp.getQuantidadeEncerramentoGer());
				Integer idUnidadeSaida = (resultado.getPrincipalGerencial() == PrincipalGerencial.PRINCIPAL ? resumoQtEncOp.getIdUnidadeMedida() : resumoQtEncOp.getIdUnidadeMedidaGerencial());
				Double qtEncConvertida = fatorConversaoBO.converteValores(idUnidadeSaida, idUnidadeEntrada, quantidadeEncerramento);
				// Sums with DecimalUtil.somar passing 3 as its first argument, unlike the summing
				// in buscaQuantidadesEncerramentosSomenteConvergiveis, which passes 8 as its last
				// argument.
				resultado.setQtEncerramento(DecimalUtil.somar(3, resultado.getQtEncerramento(), qtEncConvertida));
			}
		}
	}

	/**
	 * Builds direct-cost views from the convertible closures, attaches their movements, then
	 * expands each view into one row per linked sales order through updateFromPedido. Unlike the
	 * other report methods, it sets the result service even when there are no closures, giving an
	 * empty list instead of none.
	 */
	public ResultadoConsulta<MovimentoConsultaCustoOPDiretoReportView> getConsultaDireto(ConsultaCustoOPParameters parameters, IndiceEconomico indiceEconomico) {
		
		List<MovimentoConsultaCustoOPDiretoReportView> reportList = new ArrayList<MovimentoConsultaCustoOPDiretoReportView>();
		ResultadoConsulta<MovimentoConsultaCustoOPDiretoReportView> resultadoConsulta = new ResultadoConsulta<>();
		List<MovimentoConsultaCustoOPDiretoReportView> quantidadesEncerramentoPorOp = this.buscaQuantidadesEncerramentosSomenteConvergiveis(resultadoConsulta, parameters, movimentoConsultaCustoOPViewFactory.getDiretoReportViewFactory());
		List<ConsultaCustoOPRepDTO> movimentos = movimentosConsultaCustoOPService.getMovimentosCustoConsultaDireto(parameters);
		
		if(CollectionsUtil.isNotEmpty(quantidadesEncerramentoPorOp)) {

			for(MovimentoConsultaCustoOPDiretoReportView movimentoConsultaCustoOPView : quantidadesEncerramentoPorOp) {

				// Matched movements are not removed here. The order entity is reloaded for each
				// matching movement, and a view with no matching movement keeps a null order until
				// updateFromPedido loads it.
				for (Iterator<ConsultaCustoOPRepDTO> iterator = movimentos.iterator(); iterator.hasNext();) {
					ConsultaCustoOPRepDTO consultaCustoOPRepDTO = iterator.next();

					Integer idOrdemProducao = movimentoConsultaCustoOPView.getIdOrdemProducao();

					if(idOrdemProducao.equals(consultaCustoOPRepDTO.getIdOrdemProducao())) {
						OrdemProducao ordemProducao = consultaCustoOPRepDAO.loadAndInitializeOrdemProducao(idOrdemProducao, true, false);
						movimentoConsultaCustoOPView.setOrdemProducao(ordemProducao);
						movimentoConsultaCustoOPView.addValor(consultaCustoOPRepDTO);
						movimentoConsultaCustoOPView.setTipoQuantidade(parameters.getTipoQuantidade());
					}
				}
			}
			
			// The expansion runs in a second pass, after all movements are added. Each copy made
			// in updateFromPedido then carries the view's final totals.
			for(MovimentoConsultaCustoOPDiretoReportView movimentoConsultaCustoOPView : quantidadesEncerramentoPorOp) {
				updateFromPedido(parameters, indiceEconomico, movimentoConsultaCustoOPView, reportList);
			}
		}
		
		resultadoConsulta.setResultService(reportList);
		
		return resultadoConsulta;
	}
	
	/**
	 * Appends to reportList one copy of the view per sales order linked to the production order,
	 * or the view itself when there are none. The economic index is handed to the order DAO for
	 * the order values.
	 */
	protected void updateFromPedido(ConsultaCustoOPParameters parameters,
			IndiceEconomico indiceEconomico,
			MovimentoConsultaCustoOPDiretoReportView movimentoConsultaCustoOPView,
			List<MovimentoConsultaCustoOPDiretoReportView> reportList) {
		
		if(movimentoConsultaCustoOPView.getOrdemProducao() == null) {
			movimentoConsultaCustoOPView.setOrdemProducao(consultaCustoOPRepDAO.loadAndInitializeOrdemProducao(movimentoConsultaCustoOPView.getIdOrdemProducao(), true, false));
		}
		
		List<ConsultaCustoPedidoRepView> pedidos = pedidoDAO.getPedidoByOrdemProducao(movimentoConsultaCustoOPView.getIdOrdemProducao(), indiceEconomico);
		
		PrincipalGerencial tipoQuantidade = parameters.getTipoQuantidade();

		if(CollectionsUtil.isNotEmpty(pedidos)) {
			
			for(ConsultaCustoPedidoRepView pedidoRepView : pedidos) {
				MovimentoConsultaCustoOPDiretoReportView newBean = new MovimentoConsultaCustoOPDiretoReportView(tipoQuantidade);
				// The bean copy brings over every cost total, and the per-order fields are
				// overwritten after it. Copies of one production order therefore share the same
				// costs and differ only in order data.
				BeanUtils.copy(movimentoConsultaCustoOPView, newBean);
				newBean.setCdUnidadeMedida(pedidoRepView.getCdUnidadeMedida());
				newBean.setCdUnidadeMedidaGerencial(pedidoRepView.getCdUnidadeMedidaGerencial());
				newBean.setIdPedidoOp(pedidoRepView.getIdPedidoOp());
				newBean.setNrPedido(pedidoRepView.getNrPedido());
				newBean.setQtPedido(pedidoRepView.getQtPedido());
				newBean.setQtPedidoGerencial(pedidoRepView.getQtPedidoGerencial());
				newBean.setVlUnitario(pedidoRepView.getVlUnitario());
				newBean.setCdTipoPedido(pedidoRepView.getCdTipoPedido());
				newBean.setSeqItemPedido(pedidoRepView.getSeqItemPedido());
				//AJUSTE CUSTO UNITARIO TOTAL
				newBean.setVlCustoUnitarioTotal(movimentoConsultaCustoOPView.getVlUnitarioTotal());
				reportList.add(newBean);
			}
		} else {
			reportList.add(movimentoConsultaCustoOPView);
		}
		
	}

	/**
	 * Follows the same steps as getConsultaSinteticaII but with the open-order view factory. It
	 * also uses the synthetic movement query, so only the view type differs between the two.
	 */
	public ResultadoConsulta<MovimentoConsultaCustoOPAbertoReportView> getConsultaSinteticoAberto(ConsultaCustoOPParameters parameters) {
		ResultadoConsulta<MovimentoConsultaCustoOPAbertoReportView> resultadoConsulta = new ResultadoConsulta<>();
		List<MovimentoConsultaCustoOPAbertoReportView> quantidadesEncerramentoPorOp = this.buscaQuantidadesEncerramentosSomenteConvergiveis(resultadoConsulta, parameters, movimentoConsultaCustoOPViewFactory.getSinteticoAbertoReportViewFactory());
		List<ConsultaCustoOPRepDTO> movimentos = movimentosConsultaCustoOPService.getMovimentosCustoConsultaSintetica(parameters);

		if(CollectionsUtil.isNotEmpty(quantidadesEncerramentoPorOp)) {

			for(MovimentoConsultaCustoOPAbertoReportView view : quantidadesEncerramentoPorOp) {
				Integer idOrdemProducao = view.getIdOrdemProducao();
				view.setOrdemProducao(consultaCustoOPRepDAO.loadAndInitializeOrdemProducao(idOrdemProducao, true, false));

				for (Iterator<ConsultaCustoOPRepDTO> iterator = movimentos.iterator(); iterator.hasNext();) {
					ConsultaCustoOPRepDTO consultaCustoOPRepDTO = iterator.next();

					if(idOrdemProducao.equals(consultaCustoOPRepDTO.getIdOrdemProducao())) {
						view.addValor(consultaCustoOPRepDTO);
						iterator.remove();
					}
				}
			}

			resultadoConsulta.setResultService(quantidadesEncerramentoPorOp);
		}
		
		return resultadoConsulta;
	}

	/**
	 * Works like getConsultaSintetica, with two differences. It keeps every movement in the view
	 * instead of only summing it. It loads the order with the third flag set to true.
	 */
	public List<ConsultaCustoOPAnaliticoReportView> getConsultaAnalitica(ConsultaCustoOPParameters parameters) {

		final Map<Integer, ResumoEncerramentoOrdemProducaoDTO> unidadesMedidaDoPrimeiroEncerramentoDasOPs = encerramentoOPDAO.getUnidadesMedidaDoPrimeiroEncerramentoDasOPs(parameters.getIdsOrdensProducoes());
		List<ResumoEncerramentoOrdemProducaoDTO> quantidadesEncerramentoPorOp = encerramentoOPDAO.getQuantidadeGerEncerramentosPorUnidadeMed(parameters.getIdsOrdensProducoes());
		List<ConsultaCustoOPRepDTO> movimentos = movimentosConsultaCustoOPService.getMovimentosCusto(parameters);

		Map<Integer, ConsultaCustoOPAnaliticoReportView> resultadosPorIdOp = new HashMap<>();

		for (ConsultaCustoOPRepDTO movimento : movimentos) {

			Integer idOrdemProducao = movimento.getIdOrdemProducao();

			ConsultaCustoOPAnaliticoReportView resultado = resultadosPorIdOp.get(idOrdemProducao);
			if(resultado == null) {
				resultado = new ConsultaCustoOPAnaliticoReportView(parameters.getTipoQuantidade());
				resultado.setOrdemProducao(consultaCustoOPRepDAO.loadAndInitializeOrdemProducao(idOrdemProducao, true, true));
				ResumoEncerramentoOrdemProducaoDTO resumoEncerramento = unidadesMedidaDoPrimeiroEncerramentoDasOPs.get(idOrdemProducao);
				if(resumoEncerramento != null) {
					resultado.setCdUnidadeEncerramento(parameters.isUnidadePrincipal() ? resumoEncerramento.getCdUnidadeMedida() : resumoEncerramento.getCdUnidadeMedidaGerencial());
					setQuantidadeEncerramento(resultado, quantidadesEncerramentoPorOp, parameters.isUnidadePrincipal() ? resumoEncerramento.getIdUnidadeMedida() : resumoEncerramento.getIdUnidadeMedidaGerencial());
				}
				resultadosPorIdOp.put(idOrdemProducao, resultado);
			}

			resultado.addMovimento(movimento);
		}

		List<ConsultaCustoOPAnaliticoReportView> result = new ArrayList<ConsultaCustoOPAnaliticoReportView>(resultadosPorIdOp.values());
		// Sorts each view's movements by their natural ordering. The views themselves stay in
		// HashMap order.
		for(ConsultaCustoOPAnaliticoReportView view: result) {
			if(CollectionsUtil.isNotEmpty(view.getMovimentos())) {
				Collections.sort(view.getMovimentos());
			}
		}
		
		
		return result;
	}

	/**
	 * Matches summary rows to the view's order and converts each quantity into idUnmg, the first
	 * closure's unit. The principal/managerial choice comes from utilizaUnidadePrincipal instead
	 * of getPrincipalGerencial. For example, rows of 10 and 5 already in that unit total 15.
	 */
	private void setQuantidadeEncerramento(ConsultaCustoOPAnaliticoReportView resultado, List<ResumoEncerramentoOrdemProducaoDTO> quantidadesEncerramentoPorOp, Integer idUnmg) {

		for(ResumoEncerramentoOrdemProducaoDTO resumoQtEncOp : quantidadesEncerramentoPorOp) {

			boolean opIsEqual = resumoQtEncOp.getIdOrdemProducao().equals(resultado.getOrdemProducao().getIdOrdemProducao());

			if(opIsEqual) {
				Double quantidadeEncerramento = (resultado.utilizaUnidadePrincipal() ? resumoQtEncOp.getQuantidadeEncerramento() : resumoQtEncOp.getQuantidadeEncerramentoGer());
				Integer idUnidadeSaida = (resultado.utilizaUnidadePrincipal() ? resumoQtEncOp.getIdUnidadeMedida() : resumoQtEncOp.getIdUnidadeMedidaGerencial());
				Double qtEncConvertida = fatorConversaoBO.converteValores(idUnidadeSaida, idUnmg, quantidadeEncerramento);
				resultado.setQtEncerramento(DecimalUtil.somar(3, resultado.getQtEncerramento(), qtEncConvertida));
			}
		}
	}

	/**
	 * Builds per-order views from convertible closures, fills product code and name from each
	 * order that has movements, then merges the views into one line per product through
	 * AgrupadorMovimentoConsultaCustoReportView.
	 */
	public ResultadoConsulta<MovimentoConsultaCustoOPProdutoReportView> getConsultaProduto(ConsultaCustoOPParameters parameters) {
		ResultadoConsulta<MovimentoConsultaCustoOPProdutoReportView> resultadoConsulta = new ResultadoConsulta<>();
		List<MovimentoConsultaCustoOPProdutoReportView> quantidadesEncerramentoPorOp = this.buscaQuantidadesEncerramentosSomenteConvergiveis(resultadoConsulta, parameters, movimentoConsultaCustoOPViewFactory.getProdutoReportViewFactory());
		List<ConsultaCustoOPRepDTO> movimentos = movimentosConsultaCustoOPService.getMovimentosCustoConsultaProduto(parameters);
		
		if(CollectionsUtil.isNotEmpty(quantidadesEncerramentoPorOp)) {
			for(MovimentoConsultaCustoOPProdutoReportView movimentoConsultaCustoOPProdutoReportView : quantidadesEncerramentoPorOp) {

				// Movements are not removed after matching, and the order is reloaded for each
				// match. A view with no matching movement reaches the grouping with no order or
				// product set.
				for (Iterator<ConsultaCustoOPRepDTO> iterator = movimentos.iterator(); iterator.hasNext();) {
					ConsultaCustoOPRepDTO consultaCustoOPRepDTO = iterator.next();

					Integer idOrdemProducao = movimentoConsultaCustoOPProdutoReportView.getIdOrdemProducao();

					if(idOrdemProducao.equals(consultaCustoOPRepDTO.getIdOrdemProducao())) {
						OrdemProducao ordemProducao = consultaCustoOPRepDAO.loadAndInitializeOrdemProducao(idOrdemProducao, true, false);
						movimentoConsultaCustoOPProdutoReportView.setOrdemProducao(ordemProducao);
						movimentoConsultaCustoOPProdutoReportView.addValor(consultaCustoOPRepDTO);
						movimentoConsultaCustoOPProdutoReportView.setCdProduto(ordemProducao.getProduto().getCdProduto());
						movimentoConsultaCustoOPProdutoReportView.setNmProduto(ordemProducao.getProduto().getNmProduto());
					}
				}
			}

			List<MovimentoConsultaCustoOPProdutoReportView> quantidadesEncerramentoPorProduto = new AgrupadorMovimentoConsultaCustoReportView().groupByProduct(quantidadesEncerramentoPorOp);

			resultadoConsulta.setResultService(quantidadesEncerramentoPorProduto);
		}

		return resultadoConsulta;
	}
	
	/**
	 * Same as getConsultaProduto but keeps one line per order instead of grouping by product.
	 */
	public ResultadoConsulta<MovimentoConsultaCustoOPOPProdutoReportView> getConsultaOpProduto(ConsultaCustoOPParameters parameters) {
		ResultadoConsulta<MovimentoConsultaCustoOPOPProdutoReportView> resultadoConsulta = new ResultadoConsulta<>();
		List<MovimentoConsultaCustoOPOPProdutoReportView> quantidadesEncerramentoPorOp = this.buscaQuantidadesEncerramentosSomenteConvergiveis(resultadoConsulta, parameters, movimentoConsultaCustoOPViewFactory.getOpProdutoReportViewFactory());
		List<ConsultaCustoOPRepDTO> movimentos = movimentosConsultaCustoOPService.getMovimentosCustoConsultaOpProduto(parameters);

		if (CollectionsUtil.isNotEmpty(quantidadesEncerramentoPorOp)) {
			for (MovimentoConsultaCustoOPOPProdutoReportView movimentoConsultaCustoOPOPProdutoReportView : quantidadesEncerramentoPorOp) {

				for (Iterator<ConsultaCustoOPRepDTO> iterator = movimentos.iterator(); iterator.hasNext();) {
					ConsultaCustoOPRepDTO consultaCustoOPRepDTO = iterator.next();

					Integer idOrdemProducao = movimentoConsultaCustoOPOPProdutoReportView.getIdOrdemProducao();

					if (idOrdemProducao.equals(consultaCustoOPRepDTO.getIdOrdemProducao())) {
						OrdemProducao ordemProducao = consultaCustoOPRepDAO.loadAndInitializeOrdemProducao(idOrdemProducao, true, false);
						movimentoConsultaCustoOPOPProdutoReportView.setOrdemProducao(ordemProducao);
						movimentoConsultaCustoOPOPProdutoReportView.addValor(consultaCustoOPRepDTO);
						movimentoConsultaCustoOPOPProdutoReportView.setCdProduto(ordemProducao.getProduto().getCdProduto());
						movimentoConsultaCustoOPOPProdutoReportView.setNmProduto(ordemProducao.getProduto().getNmProduto());
					}
				}
			}
			resultadoConsulta.setResultService(quantidadesEncerramentoPorOp);
		}

		return resultadoConsulta;
	}

	/**
	 * Builds forecast-versus-actual views. Each order and its product are loaded up front, even
	 * for orders with no movements. Actual movements are added, then cost inherited by the order's
	 * disqualifications is added through one DAO query per order.
	 */
	public ResultadoConsulta<MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView> getConsultaPrevistaXRealizado(ConsultaCustoOPParameters parameters) {
		
		ResultadoConsulta<MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView> resultadoConsulta = new ResultadoConsulta<>();
		List<MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView> quantidadesEncerramentoPorOp = this.buscaQuantidadesEncerramentosSomenteConvergiveis(resultadoConsulta, parameters, movimentoConsultaCustoOPViewFactory.getPrevistoVersusRealizadoReportViewFactory());
		List<ConsultaCustoOPRepDTO> movimentos = movimentosConsultaCustoOPService.getMovimentosCustoConsultaPrevistaVersusRealizada(parameters);

		if(CollectionsUtil.isNotEmpty(quantidadesEncerramentoPorOp)) {

			for(MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView reportView : quantidadesEncerramentoPorOp) {
				
				Integer idOrdemProducao = reportView.getIdOrdemProducao();
				OrdemProducao ordemProducao = consultaCustoOPRepDAO.loadAndInitializeOrdemProducao(idOrdemProducao, true, false);
				reportView.setOrdemProducao(ordemProducao);
				reportView.setCdProduto(ordemProducao.getProduto().getCdProduto());
				reportView.setNmProduto(ordemProducao.getProduto().getNmProduto());

				for (Iterator<ConsultaCustoOPRepDTO> it = movimentos.iterator(); it.hasNext();) {
					ConsultaCustoOPRepDTO consultaCustoOPRepDTO = it.next();

					if(idOrdemProducao.equals(consultaCustoOPRepDTO.getIdOrdemProducao())) {

						reportView.addValor(consultaCustoOPRepDTO);
						it.remove();
					}
				}

				// custo herdado pelas desclassificações entra com sinal invertido
				List<ConsultaCustoOPRepDTO> custoHerdadoDesclassificacoes = consultaCustoOPRepDAO.queryCustoHerdadoNasDesclassificacoesDaOP(idOrdemProducao, parameters);
				for (ConsultaCustoOPRepDTO dto : custoHerdadoDesclassificacoes) {
					// For example, an inherited amount of 50 becomes -50, so adding it lowers the
					// order's actual totals by 50.
					dto.multiplicar(-1.0);
					reportView.addValor(dto);
				}
			}
			
			resultadoConsulta.setResultService(quantidadesEncerramentoPorOp);

			// The forecast service gets the same list already stored as the result, after all
			// actual values are in, and its return value is not used.
			consultaCustoPrevistoOpService.getQuantidadesPrevisao(quantidadesEncerramentoPorOp, parameters);
		}
		
		return resultadoConsulta;

	}

}
