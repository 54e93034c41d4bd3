/*
 * Turns production-order cost movements into report rows and per-order cost totals.
 * getMovimentosCustosOpsRep loads movements through the DAO and fills one DTO per movement with
 * order data, an origin label, the operation and, when the filter asks, a management structure. It
 * then folds exit movements into one row per closing, declassification item or client note, and
 * inherited movements into one row per order. It sorts the rows and attaches the inheritance
 * crosstab and the exit summary to the first row only. getCustosOpsRep walks cost view rows,
 * starts a new DTO whenever the order id changes, and routes each value into a column by
 * direction, cost type and subtype; getCustosPorIdOP indexes that list by order id.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.custo.domain.MovimentacaoResumidaCustoIntegrado;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoValorCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoValorCustoPesagemEnum;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.geral.domain.CrosstabData;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.domain.CustoOpRepDTO;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.custo.domain.MovimentoCustoHerancaDTO;
import com.belrifen.antara.industrial.custo.domain.MovimentoCustoOpDTO;
import com.belrifen.antara.industrial.custo.domain.MovimentoCustoOpRepDTO;
import com.belrifen.antara.industrial.custo.report.CustoIntegradoHerancaRepService;
import com.belrifen.antara.industrial.custo.report.CustoIntegradoResumoRepService;
import com.belrifen.antara.industrial.custo.report.CustoOrdemProducaoView;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService("CustoIntegradoReportBO")
public class CustoIntegradoReportBO {

	/**
	 * Source of both the raw cost movements and the per-order cost view rows.
	 */
	@Resource
	protected CustoIntegradoDAO custoIntegradoDAO;

	/**
	 * Builds the inheritance movements per order and their crosstab form, which are attached to
	 * the first report row.
	 */
	@Resource
	protected CustoIntegradoHerancaRepService custoIntegradoHerancaRepService;


	/**
	 * Builds the exit summary per order, which agruparSaidaHeranca may adjust before it is
	 * attached to the first report row.
	 */
	@Resource
	protected CustoIntegradoResumoRepService custoIntegradoResumoRepService;

	/**
	 * Returns a flat list of rows, but only the first element carries the per-order inheritance
	 * and summary maps, so callers must read those from index 0.
	 */
	public List<MovimentoCustoOpRepDTO> getMovimentosCustosOpsRep(CustoProducaoFilter filter) {
		List<MovimentoCustoOpDTO> movtos = custoIntegradoDAO.getMovimentosCustosOp(filter);
		// Read again from the request context for each movement. It stays null when the DAO
		// returns nothing, which is harmless because nothing then uses it.
		Locale locale = null;

		// These maps are local to this call and hold grouped rows. The keys are the closing id,
		// the declassification item id, the client note id and the order id. The first DTO seen
		// for a key becomes the group row, and later ones only add quantity and cost to it.
		Map<Integer, MovimentoCustoOpRepDTO> movimentosEncerramentosAgrupados = new HashMap<Integer, MovimentoCustoOpRepDTO>();
		Map<Integer, MovimentoCustoOpRepDTO> movimentosDesclassificacoesAgrupados = new HashMap<Integer, MovimentoCustoOpRepDTO>();
		Map<Integer, MovimentoCustoOpRepDTO> movimentosNotaClienteAgrupados = new HashMap<Integer, MovimentoCustoOpRepDTO>();
		Map<Integer, MovimentoCustoOpRepDTO> movimentosHerancaAgrupados = new HashMap<Integer, MovimentoCustoOpRepDTO>();

		List<MovimentoCustoOpRepDTO> dtos = new ArrayList<MovimentoCustoOpRepDTO>();

		for (MovimentoCustoOpDTO movimentoDTO : movtos) {

			MovimentoLoteCusto movimentoCustoOp = movimentoDTO.getMovimentoLoteCustoOP();
			MovimentoCustoOpRepDTO dto = new MovimentoCustoOpRepDTO();

			// The order, its type, client and units are dereferenced without null checks, so every
			// movement must reach a fully loaded order; colour and article are the only optional
			// parts and become empty strings.
			OrdemProducao ordemProducao = movimentoCustoOp.getLoteCusto().getOrdemProducaoConsultaBatch();
			dto.setIdOrdemProducao(ordemProducao.getIdOrdemProducao());
			dto.setDmSituacao(ordemProducao.getDmSituacao());
			dto.setFormatedOp(ordemProducao.toFormatedString());
			dto.setNmTipoOp(ordemProducao.getTipoOrdemProducao().getNmTipoOrdemProducao());
			dto.setNmCliente(ordemProducao.getCliente().toFormattedString());
			dto.setQtPrincipalOp(ordemProducao.getQtPrincipal());
			dto.setCdUnidadeMedida(ordemProducao.getUnidadeMedida().getCdUnidadeMedida());
			dto.setQtGerencialOp(ordemProducao.getQtGerencial());
			dto.setCdUnidadeMedidaGer(ordemProducao.getUnidadeMedidaGer().getCdUnidadeMedida());
			dto.setDtMovimento(movimentoCustoOp.getDtMovimento());
			dto.setDmOrigemMovimento(getOrigemMovimento(movimentoCustoOp));
			dto.setDmMovimento(movimentoCustoOp.getSentido());
			dto.setQtMovimento(movimentoCustoOp.getQtMovimento() == null ? null : movimentoCustoOp.getQtMovimento());
			dto.setSqMovimentoCusto("");// Verificar o que vai ser colocado quando for custo integrado
			// The cost figure depends on the value type chosen in the filter, so the same movement
			// can report different values.
			dto.setVlCusto(movimentoDTO.getVlCusto(filter.getTipoValorCusto()));
			dto.setNmCor(ordemProducao.getCor() == null ? "" : ordemProducao.getCor().getNmDetalheCaracteristica());
			dto.setNmArtigo(ordemProducao.getArtigo() == null ? "" : ordemProducao.getArtigo().getNmDetalheCaracteristica());

			locale = Request.getCurrentContext().getLocale();

			// Must run before updateEstrutraGerencial, which reads the operation this call stores
			// on the DTO.
			updateNmOperacao(movimentoCustoOp, dto, locale);

			if(filter.getQuebrarPorEstruturaGerencial()) {
				updateEstrutraGerencial(movimentoCustoOp, dto, filter.getEmpresa());
			}

			// An exit type takes precedence over the inherited flag. Only movements with neither
			// one become individual rows.
			if (movimentoCustoOp.getTipoCustoSaida() != null) {
				agruparPorTipoCustoSaida(movimentoCustoOp, dto, movimentosEncerramentosAgrupados, movimentosDesclassificacoesAgrupados, movimentosNotaClienteAgrupados);
			} else if (movimentoCustoOp.isMovimentoHerdado()) {
				this.agruparPorHeranca(dto, movimentosHerancaAgrupados);
			} else {
				dtos.add(dto);
			}
		}

		// Appending order does not matter here, because both branches below sort the whole list.
		dtos.addAll(movimentosHerancaAgrupados.values());
		dtos.addAll(movimentosDesclassificacoesAgrupados.values());
		dtos.addAll(movimentosEncerramentosAgrupados.values());
		dtos.addAll(movimentosNotaClienteAgrupados.values());

		// With the structure break, rows are sorted first and then rows that equals treats as the
		// same are merged. The merge adds only the cost, so each merged row keeps the quantity of
		// its first row.
		if(filter.getQuebrarPorEstruturaGerencial()) {
			orderByOpSentidoEstruturaGerencialData(dtos);
			dtos = agruparRegistros(dtos);
		} else {
			orderByOpHerancaDtMovimento(dtos);
		}
		// An empty result returns without calling either report service.
		if(CollectionsUtil.isNotEmpty(dtos)){
			MovimentoCustoOpRepDTO movimentoCustoOpRepDTO = dtos.get(0);
			Map<Integer,List<MovimentoCustoHerancaDTO>> movimentosHeranca = custoIntegradoHerancaRepService.getMovimentosHeranca(dtos,filter.getTipoValorCusto());
			Map<Integer, List<CrosstabData>> movimentosHerancaCross = custoIntegradoHerancaRepService.transformToCrossTabdata(movimentosHeranca);
			movimentoCustoOpRepDTO.setMovimentosHerancaPorOP(movimentosHerancaCross);

			Map<Integer,List<MovimentacaoResumidaCustoIntegrado>> movimentosResumo = custoIntegradoResumoRepService.getMovimentosSaidaResumo(dtos,filter.getTipoValorCusto());
			// When the filter groups exit with inheritance, the inherited share is taken out of
			// the summary lines and shown as a separate leading row per order.
			if(filter.agrupaSaidaHeranca()){
				agruparSaidaHeranca(movimentosResumo,movimentosHeranca);
			}
			movimentoCustoOpRepDTO.setMovimentosResumoPorOP(movimentosResumo);
		}
		return dtos;
	}

	/**
	 * Goes through each order in the summary and, for each line, subtracts every inherited value
	 * of the same cost type. Each subtraction is prorated by qtExpedicao/qtOrdemProducao at 9
	 * decimals when both are present. For example, inherited 100 with 30 shipped of 120 gives a
	 * ratio of 0.25, so 25 is subtracted. The amounts subtracted are summed into a new inheritance
	 * row.
	 */
	protected void agruparSaidaHeranca(Map<Integer,List<MovimentacaoResumidaCustoIntegrado>> movimentosResumo, Map<Integer,List<MovimentoCustoHerancaDTO>> movimentosHeranca) {
		if(movimentosResumo == null || movimentosResumo.isEmpty()){
			return;
		}
		for (Map.Entry<Integer, List<MovimentacaoResumidaCustoIntegrado>> entry : movimentosResumo.entrySet()){
			Integer idOrdemProducao = entry.getKey();
			MovimentacaoResumidaCustoIntegrado movimentoHeranca = new MovimentacaoResumidaCustoIntegrado();
			movimentoHeranca.setOrigemMovimentoHeranca(SimNao.SIM);
			movimentoHeranca.setQtMovimento(0.0);
			movimentoHeranca.setQtMovimentoGer(0.0);
			Double valorHeranca = 0.0;
			// Each order key of the summary must also have an inheritance list, since the list is
			// iterated below without a null check.
			List<MovimentoCustoHerancaDTO> list = movimentosHeranca.get(idOrdemProducao);
			Iterator<MovimentacaoResumidaCustoIntegrado> it = entry.getValue().iterator();
			while(it.hasNext()){
				MovimentacaoResumidaCustoIntegrado movimentoCustoResumido = it.next();
				boolean deleted = false;
				// Several inheritance entries of the same type each subtract from the same line.
				// The deleted flag keeps it.remove() from being called twice for one element,
				// which the iterator would reject.
				for(MovimentoCustoHerancaDTO movimentoCustoHerancaDTO: list){
					if (movimentoCustoHerancaDTO.getTipoCusto() == movimentoCustoResumido.getTipoCusto()){
						/**
						 * Caso a quantidade de expedicao seja diferente de null,deve subtrar o valor proporcional herdado do valor
						 */
						Double valorHerdado = movimentoCustoHerancaDTO.getValorAsDouble();
						if( movimentoCustoResumido.getQtExpedicao() != null && movimentoCustoResumido.getQtOrdemProducao() != null ){
							valorHerdado = DecimalUtil.multiplicar(valorHerdado, DecimalUtil.dividir(movimentoCustoResumido.getQtExpedicao(), movimentoCustoResumido.getQtOrdemProducao(),9), 9);
						}

						movimentoCustoResumido.setVlMovimento(BigDecimal.valueOf(DecimalUtil.subtrair(movimentoCustoResumido.getVlMovimentoAsDouble(), valorHerdado, 9).doubleValue()));

						/**
						 * Se o valor for 0,ele será retirado da lista
						 */
						if(!deleted && (movimentoCustoResumido.getVlMovimentoAsDouble() < 0.00001 && movimentoCustoResumido.getVlMovimentoAsDouble() > -0.00001 )){
							it.remove();
							deleted = true;
						}
						valorHeranca = DecimalUtil.somar(valorHeranca, valorHerdado, 9);
					}
				}
				// Overwritten on every pass, so the inheritance row ends up with the quantities of
				// the last summary line iterated, including a line just removed.
				movimentoHeranca.setQtEncerramento(movimentoCustoResumido.getQtMovimento());
				movimentoHeranca.setQtEncerramentoGer(movimentoCustoResumido.getQtMovimentoGer());
			}
			// The row is added, at index 0 so it heads the order's list, only for a positive
			// total. A zero or negative total adds no row.
			if(valorHeranca > 0){
				movimentoHeranca.setVlMovimento(BigDecimal.valueOf(valorHeranca));
				entry.getValue().add(0,movimentoHeranca);
			}
		}
	}




	/**
	 * RECURTIMENTO is labelled with the FULAO message, and every other type with its own localized
	 * name. An asterisk marks inherited movements, so an inherited operational movement reads as
	 * its type name followed by "*".
	 */
	private String getOrigemMovimento(MovimentoLoteCusto movimentoCustoOp) {
		String result = "";
		switch (movimentoCustoOp.getTipoCusto()) {
		case RECURTIMENTO:
			result = DefaultMessages.get("FULAO", Request.getCurrentContext().getLocale());
			break;
		default:
			result = movimentoCustoOp.getTipoCusto().toString(Request.getCurrentContext().getLocale());
		}
		return result + (movimentoCustoOp.isMovimentoHerdado() ? "*" : "");
	}

	/**
	 * Picks the operation from a different source for each cost type and sets the complement from
	 * the weighing or operational subtype when present. The default case prefers the operational
	 * item, and its name, over the plain operation. With neither one, the name is an empty string
	 * and the operation is null.
	 */
	private void updateNmOperacao(MovimentoLoteCusto movimentoCustoOp, MovimentoCustoOpRepDTO dto, Locale locale) {
		Operacao operacao = null;
		switch (movimentoCustoOp.getTipoCusto()) {
		case RECURTIMENTO:
			if (movimentoCustoOp.getTipoValorCustoPesagem() != null) {
				dto.setNmComplemento(movimentoCustoOp.getTipoValorCustoPesagem().toString(locale));
			}
			if (movimentoCustoOp.getPesagemOrdemProducao() != null) {
				operacao = movimentoCustoOp.getPesagemOrdemProducao().getOpOperacional().getOperacao();
				dto.setNmOperacao(operacao.getNmOperacaoEmpresa());
			}
			break;
		case OPERACIONAL:
			if (movimentoCustoOp.getTipoValorCustoOperacional() != null) {
				dto.setNmComplemento(movimentoCustoOp.getTipoValorCustoOperacional().toString(locale));
			}
			if (movimentoCustoOp.getInforme() != null) {
				operacao = movimentoCustoOp.getInforme().getOperacao();
				dto.setNmOperacao(movimentoCustoOp.getInforme().getOperacao().getNmOperacaoEmpresa());
			}
			break;
		case ACABAMENTO:
			if (movimentoCustoOp.getConsumoMisturaItem() != null) {
				operacao = movimentoCustoOp.getConsumoMisturaItem().getOpOperacional().getOperacao();
				dto.setNmOperacao(operacao.getNmOperacaoEmpresa());
			}
			break;
		default:
			operacao = movimentoCustoOp.getOpOperacional() != null ? movimentoCustoOp.getOpOperacional().getOperacao()
					: movimentoCustoOp.getOperacao() != null ? movimentoCustoOp.getOperacao() : null;
			dto.setNmOperacao(movimentoCustoOp.getOpOperacional() != null ? movimentoCustoOp.getOpOperacional().getNmOperacionalItem()
					: (movimentoCustoOp.getOperacao() != null ? movimentoCustoOp.getOperacao().getNmOperacaoEmpresa() : ""));
		}
		// Stored even when null, so updateEstrutraGerencial can tell that no operation was found.
		dto.setOperacao(operacao);
	}

	/**
	 * Follows operation, then company link, then structure. Any missing link gives id 0 and an
	 * empty name, and cdEstruturaGerencial is then left unset.
	 */
	private void updateEstrutraGerencial(MovimentoLoteCusto movimentoCustoOp, MovimentoCustoOpRepDTO dto, Empresa empresa) {
		Operacao operacao = dto.getOperacao();
		if(operacao != null) {
			OperacaoEmpresa operacaoEmpresa = operacao.getOperacaoEmpresa(empresa);
			if(operacaoEmpresa != null) {
				EstruturaGerencial estruturaGerencial = operacaoEmpresa.getEstruturaGerencial();
				if(estruturaGerencial != null) {
					dto.setIdEstruturaGerencial(estruturaGerencial.getIdEstruturaGerencial());
					dto.setNmEstruturaGerencial(estruturaGerencial.getDsEstruturaGerencial());
					dto.setCdEstruturaGerencial(estruturaGerencial.getCdEstruturaGerencial());
					return;
				}
			}
		}
		dto.setIdEstruturaGerencial(0);
		// An empty name rather than null keeps the structure comparator, which calls compareTo on
		// this name, working for rows without a structure.
		dto.setNmEstruturaGerencial("");
	}

	/**
	 * Closing and classification exits share one map keyed by the closing id. The group row has a
	 * blank operation and the CLASSIFICACAO label. Declassifications keep the declassification
	 * operation's name but also use the CLASSIFICACAO label. An exit type outside these three
	 * branches is added to no group, so that movement does not appear in the result.
	 */
	private void agruparPorTipoCustoSaida(MovimentoLoteCusto movimentoCustoOp, MovimentoCustoOpRepDTO dto,
			Map<Integer, MovimentoCustoOpRepDTO> movimentosEncerramentosAgrupados,
			Map<Integer, MovimentoCustoOpRepDTO> movimentosDesclassificacoesAgrupados,
			Map<Integer, MovimentoCustoOpRepDTO> movimentosNotaClienteAgrupados) {
		if (movimentoCustoOp.getTipoCustoSaida() == TipoCustoSaida.CLASSIFICACAO || movimentoCustoOp.getTipoCustoSaida() == TipoCustoSaida.ENCERRAMENTO_OP) {
			EncerramentoOP encerramentoOP = movimentoCustoOp.getItemEncerramentoOP().getEncerramentoOP();
			if (movimentosEncerramentosAgrupados.containsKey(encerramentoOP.getIdEncerramentoOP())) {
				MovimentoCustoOpRepDTO movimentoAgrupado = movimentosEncerramentosAgrupados.get(encerramentoOP.getIdEncerramentoOP());
				movimentoAgrupado.addQtMovimento(dto.getQtMovimento());
				movimentoAgrupado.addVlCusto(dto.getVlCusto());
			} else {
				dto.setNmOperacao("");
				dto.setNmComplemento("");
				dto.setDmOrigemMovimento(
						DefaultMessages.get(TipoCustoSaida.CLASSIFICACAO.name(), Request.getCurrentContext().getLocale()));
				movimentosEncerramentosAgrupados.put(encerramentoOP.getIdEncerramentoOP(), dto);
			}
		} else if (movimentoCustoOp.getTipoCustoSaida() == TipoCustoSaida.DESCLASSIFICACAO) {
			if (movimentosDesclassificacoesAgrupados
					.containsKey(movimentoCustoOp.getItemDesclassificacaoOP().getIdItemDesclassificacaoOP())) {
				MovimentoCustoOpRepDTO movimentoAgrupado = movimentosDesclassificacoesAgrupados
						.get(movimentoCustoOp.getItemDesclassificacaoOP().getIdItemDesclassificacaoOP());
				movimentoAgrupado.addQtMovimento(dto.getQtMovimento());
				movimentoAgrupado.addVlCusto(dto.getVlCusto());
			} else {
				dto.setNmOperacao(
						movimentoCustoOp.getItemDesclassificacaoOP().getDesclassificacaoOP().getOpOperacional().getOperacao().getNmOperacaoEmpresa());
				dto.setNmComplemento("");
				dto.setDmOrigemMovimento(
						DefaultMessages.get(TipoCustoSaida.CLASSIFICACAO.name(), Request.getCurrentContext().getLocale()));
				movimentosDesclassificacoesAgrupados.put(movimentoCustoOp.getItemDesclassificacaoOP().getIdItemDesclassificacaoOP(), dto);
			}
		} else if (movimentoCustoOp.getTipoCustoSaida() == TipoCustoSaida.NOTA_CLIENTE) {
			// Only the first linked note item decides which client note the movement is grouped
			// under. That note's id is shown as the complement.
			Integer idNotaCliente = movimentoCustoOp.getItensNotasOrdensProducoes().get(0).getItemNotaCliente().getNotaCliente().getIdNotaCliente();
			if (movimentosNotaClienteAgrupados.containsKey(idNotaCliente)) {
				MovimentoCustoOpRepDTO movimentoAgrupado = movimentosNotaClienteAgrupados.get(idNotaCliente);
				movimentoAgrupado.addQtMovimento(dto.getQtMovimento());
				movimentoAgrupado.addVlCusto(dto.getVlCusto());
			} else {
				dto.setNmOperacao("");
				dto.setNmComplemento(idNotaCliente.toString());
				dto.setDmOrigemMovimento(
						DefaultMessages.get(TipoCustoSaida.NOTA_CLIENTE.name(), Request.getCurrentContext().getLocale()));
				movimentosNotaClienteAgrupados.put(idNotaCliente, dto);
			}
		}
	}

	/**
	 * Produces one row per order for all its inherited movements, labelled CUSTO_HERDADO. The
	 * heranca flag is set so the sort places this row first within its order.
	 */
	private void agruparPorHeranca(MovimentoCustoOpRepDTO dto, Map<Integer, MovimentoCustoOpRepDTO> movimentosHerancaAgrupados) {
		if (movimentosHerancaAgrupados.containsKey(dto.getIdOrdemProducao())) {
			MovimentoCustoOpRepDTO movimentoAgrupado = movimentosHerancaAgrupados.get(dto.getIdOrdemProducao());
			movimentoAgrupado.addQtMovimento(dto.getQtMovimento());
			movimentoAgrupado.addVlCusto(dto.getVlCusto());
		} else {
			dto.setNmOperacao("");
			dto.setNmComplemento("");
			dto.setDmOrigemMovimento(DefaultMessages.get("CUSTO_HERDADO", Request.getCurrentContext().getLocale()));
			dto.setOrigemMovimentoHeranca(true);
			movimentosHerancaAgrupados.put(dto.getIdOrdemProducao(), dto);
		}
	}

	/**
	 * Sorts by formatted order text, then by the heranca flag in reverse so flagged rows come
	 * first, then by movement date ascending.
	 */
	private void orderByOpHerancaDtMovimento(List<MovimentoCustoOpRepDTO> movimentosDTO) {
		Comparator<MovimentoCustoOpRepDTO> comparator = new Comparator<MovimentoCustoOpRepDTO>() {

			@Override
			public int compare(MovimentoCustoOpRepDTO o1, MovimentoCustoOpRepDTO o2) {
				int result = o1.getFormatedOp().compareTo(o2.getFormatedOp());
				if (result == 0) {
					result = o2.getOrigemMovimentoHeranca().compareTo(o1.getOrigemMovimentoHeranca());
					if (result == 0) {
						result = o1.getDtMovimento().compareTo(o2.getDtMovimento());
					}
				}
				return result;
			}
		};
		Collections.sort(movimentosDTO, comparator);
	}

	/**
	 * Sorts by formatted order text, then direction, then structure name, then date, so rows of
	 * one structure sit together within each order and direction.
	 */
	private void orderByOpSentidoEstruturaGerencialData(List<MovimentoCustoOpRepDTO> movimentosDTO) {
		Comparator<MovimentoCustoOpRepDTO> comparator = new Comparator<MovimentoCustoOpRepDTO>() {

			@Override
			public int compare(MovimentoCustoOpRepDTO o1, MovimentoCustoOpRepDTO o2) {
				int result = o1.getFormatedOp().compareTo(o2.getFormatedOp());
				if (result == 0) {
					result = o1.getDmMovimento().compareTo(o2.getDmMovimento());
					if (result == 0) {
						result = o1.getNmEstruturaGerencial().compareTo(o2.getNmEstruturaGerencial());
						if (result == 0) {
							return o1.getDtMovimento().compareTo(o2.getDtMovimento());
						} else {
							return result;
						}
					} else {
						return result;
					}
				} else {
					return result;
				}
			}
		};
		Collections.sort(movimentosDTO, comparator);
	}

	/**
	 * Indexes getCustosOpsRep by order id. An id that occurs in more than one DTO keeps only the
	 * last one.
	 */
	public Map<Integer, CustoOpRepDTO> getCustosPorIdOP(CustoProducaoFilter filter) {
		Map<Integer, CustoOpRepDTO> result = new HashMap<Integer, CustoOpRepDTO>();
		List<CustoOpRepDTO> custosOps = this.getCustosOpsRep(filter);
		for (CustoOpRepDTO dto : custosOps) {
			result.put(dto.getIdOrdemProducao(), dto);
		}
		return result;
	}

	/**
	 * Changes the caller's filter to normal movements only before querying. A new DTO starts only
	 * when the order id differs from the previous row, so the DAO must return each order's rows
	 * together.
	 */
	public List<CustoOpRepDTO> getCustosOpsRep(CustoProducaoFilter filter) {
		filter.setSomenteMovimentosNormais(true);
		List<CustoOrdemProducaoView> custoOps = custoIntegradoDAO.getOrdensProducoesCustos(filter);
		List<CustoOpRepDTO> dtos = new ArrayList<CustoOpRepDTO>();
		CustoOpRepDTO dtoCorrente = null;
		Double valor = null;
		for (CustoOrdemProducaoView custoOrdemProducaoView : custoOps) {
			// The cost view must give a non-null value for the chosen type, since doubleValue is
			// called on it directly.
			valor = custoOrdemProducaoView.getVlCusto(filter.getTipoValorCusto()).doubleValue();
			if (dtoCorrente == null || !dtoCorrente.getIdOrdemProducao().equals(custoOrdemProducaoView.getIdOrdemProducao())) {
				dtoCorrente = new CustoOpRepDTO();
				dtoCorrente.setFormatedOp(custoOrdemProducaoView.getOrdemProducaoFormatada().trim());
				dtoCorrente.setIdOrdemProducao(custoOrdemProducaoView.getIdOrdemProducao());
				dtos.add(dtoCorrente);
			}

			// Exits split into declassification, closing (classification and closing both
			// accumulate there), sub-product, or transferred for any other exit without an exit
			// type.
			if (custoOrdemProducaoView.getSentido() == EntradaSaida.SAIDA) {
				if (custoOrdemProducaoView.getTipoCustoSaida() != null) {
					switch (custoOrdemProducaoView.getTipoCustoSaida()) {
					case DESCLASSIFICACAO:
						dtoCorrente.addVlCustoDesclassificacao(valor);
						break;
					case CLASSIFICACAO:
					case ENCERRAMENTO_OP:
						dtoCorrente.addVlCustoEncerramento(valor);
						break;
					}
				} else {
					if (custoOrdemProducaoView.getTipoCusto() == TipoCusto.SUB_PRODUTO) {
						// set methods keep only the last row's value for their column, while add
						// methods accumulate across rows.
						dtoCorrente.setVlCustoSubproduto(valor);
					} else {
						dtoCorrente.addVlCustoTransferido(valor);
					}
				}
			} else { // Entrada
				// Cost types not listed in this switch leave the DTO unchanged.
				switch (custoOrdemProducaoView.getTipoCusto()) {
				case BENEFICIAMENTO:
					dtoCorrente.setVlCustoBeneficiamento(valor);
					break;
				case DESVALORIZACAO_DESCLASSIFICACAO:
					dtoCorrente.setVlCustoDesvalorizacaoDesclassificacao(valor);
					break;
				case DESVALORIZACAO_TARIFA_COMPRA:
					dtoCorrente.setVlCustoDesvalorizacaoTarifaCompra(valor);
					break;
				case OPERACIONAL:
					// An operational row without a subtype counts as direct labour.
					TipoValorCustoOperacionalEnum tipoValorCustoOperacional = custoOrdemProducaoView.getTipoValorCustoOperacional() != null ? custoOrdemProducaoView.getTipoValorCustoOperacional() : TipoValorCustoOperacionalEnum.MAO_DE_OBRA_DIRETA;
					switch (tipoValorCustoOperacional) {
					case GASTOS_GERAIS_FABRICACAO:
						dtoCorrente.setVlCustoOperacionalGGF(valor);
						break;
					case MAO_DE_OBRA_DIRETA:
						dtoCorrente.setVlCustoOperacionalMOD(valor);
						break;
					case MAO_DE_OBRA_INDIRETA:
						dtoCorrente.setVlCustoOperacionalMOI(valor);
						break;
					case OUTRAS_VARIAVEIS:
						dtoCorrente.setVlCustoOperacionalOGV(valor);
						break;
					}
					break;
				case SUB_PRODUTO:
					dtoCorrente.setVlCustoSubproduto(valor);
					break;
				case ACABAMENTO:
					dtoCorrente.setVlCustoAcabamento(valor);
					break;
				case RECURTIMENTO:
					// A weighing row without a subtype counts as CALEIRO.
					TipoValorCustoPesagemEnum tipoValorCustoPesagem = custoOrdemProducaoView.getTipoValorCustoPesagem() != null ? custoOrdemProducaoView.getTipoValorCustoPesagem() : TipoValorCustoPesagemEnum.CALEIRO;
					switch (tipoValorCustoPesagem) {
					case CALEIRO:
						dtoCorrente.setVlCustoPesagemCaleiro(valor);
						break;
					case CURTIMENTO:
						dtoCorrente.setVlCustoPesagemCurtimento(valor);
						break;
					case RECURTIMENTO:
						dtoCorrente.setVlCustoPesagemRecurtimento(valor);
						break;
					case TINGIMENTO:
						dtoCorrente.setVlCustoPesagemTingimento(valor);
						break;
					}
					break;
				case MATERIA_PRIMA:
				case COMISSAO:
				case CUSTO_BANCARIO:
				case IMPORTACAO:
				case IMPOSTO:
				case OUTRAS_DESPESAS:
				case TRANSPORTE:
				case DESCONTO:
					// All these types accumulate into the raw-material column at 16-digit scale.
					// For example, rows of 10.5 and 4.5 give 15.0.
					valor = DecimalUtil.somar(16, valor, dtoCorrente.getVlCustoMateriaPrima());
					dtoCorrente.setVlCustoMateriaPrima(valor);
					break;
				}
			}
		}
		return dtos;
	}

	/**
	 * Merges rows that MovimentoCustoOpRepDTO.equals treats as equal into the first such row,
	 * adding only the cost. contains and indexOf scan the result list, so the work grows with the
	 * square of the row count.
	 */
	private List<MovimentoCustoOpRepDTO> agruparRegistros(List<MovimentoCustoOpRepDTO> registrosDesagrupados) {

		List<MovimentoCustoOpRepDTO> result = new ArrayList<MovimentoCustoOpRepDTO>();

		for(MovimentoCustoOpRepDTO movimentoCustoOpRepDTO : registrosDesagrupados){
			if(!result.contains(movimentoCustoOpRepDTO)){
				result.add(movimentoCustoOpRepDTO);
			} else {
				MovimentoCustoOpRepDTO movimentoAgrupado = result.get(result.indexOf(movimentoCustoOpRepDTO));
				movimentoAgrupado.addVlCusto(movimentoCustoOpRepDTO.getVlCusto());
			}
		}

		return result;
	}
}
