/*
 * Matches parsed bank payment file lines against stored payable installments (TituloParcelaPagar)
 * and bank movements (MovimentoBancario), and finds the payment remittance each one belongs to.
 * The two response builders follow the same path: collect the ids from the lines, load the
 * matching entities with their indexer associations initialized, pair each entity with its
 * matching line while writing the line's date onto the entity, then query remittances in situation
 * 'E' keyed by installment or movement id. The remittance lookups throw BusinessRuleException when
 * nothing matches. The class also reads, saves and deletes the ParametroPagamentoEscritural of a
 * checking account, and finds single installments by supplier document and number or by date and
 * value.
 */
package com.belrifen.antara.financeiro.pagar.bo;

import com.belrifen.antara.enums.LayoutPagFor;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.CalculadoraDiasUteis;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.pagar.domain.ParametroPagamentoEscritural;
import com.belrifen.antara.financeiro.pagar.domain.ParametroPortadorComando;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamentoDTO;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.MovtoBancarioRemessaOcorrencia500;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.PagForRegisterRetorno500;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.Remessa500ResponseDTO;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.RemessaLine;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.RemessaPagamentoOcorrencia;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.RemessaPagamentoOcorrenciaLine;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.RemessaResponseDTO;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.TituloRemessaOcorrencia;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.TituloRemessaOcorrencia500;
import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.TituloRemessaOcorrenciaLine;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioIdx;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class PagamentoEscrituralBO {

	@Resource
	private DaoManager dao;
	
	/**
	 * Used only by getDataUtilPagamento, which passes a line's date and the installment's company
	 * to retornaProximaDataUtil.
	 */
	@Resource
	private CalculadoraDiasUteis calculadoraDiasUteis;
	
	@Resource
	private ParametroFinanceiroBO parametroFinanceiroBO;
	
	public PagamentoEscrituralBO() {
	}

	public RemessaResponseDTO getRemessaResponse(RemessaPagamentoOcorrenciaLine remessaPagamentoOcorrenciaLine, List<TituloRemessaOcorrenciaLine> titulosLines) {
		// Duplicate ids across lines collapse here, so each installment is queried once even if
		// several lines carry it.
		Set<Integer> idsTitulosParcelasPagar = convertTitulosLinesToSet(titulosLines);
		Map<Integer, RemessaPagamentoDTO> remessaPagamento = getRemessaCorrespondente(idsTitulosParcelasPagar);
		RemessaPagamentoOcorrencia remessaPagamentoOcorrencia = new RemessaPagamentoOcorrencia(remessaPagamento, remessaPagamentoOcorrenciaLine);
		List<TituloParcelaPagar> titulosParcelasPagar = getTitulosCorrespondentes(idsTitulosParcelasPagar);
		// Dates on the loaded installments are changed at this step, before the response is built
		// from them.
		List<TituloRemessaOcorrencia> titulosRemessasOcorrencias = buildTitulosOcorrencias(titulosLines, titulosParcelasPagar);
		RemessaResponseDTO remessaResponseDTO = new RemessaResponseDTO(remessaPagamentoOcorrencia, titulosRemessasOcorrencias);
		// Both report steps compare against the installments actually loaded, not against the
		// requested id set.
		setNrTitulosFornecedoresParcelaNaoExistente(titulosLines, titulosParcelasPagar, remessaResponseDTO);
		setNrTitulosFornecedoresRemessaNaoExistente(remessaPagamento, titulosParcelasPagar, remessaResponseDTO);
		return remessaResponseDTO;
	}

	/**
	 * Each loaded installment with no entry in the remittance map is reported through its
	 * toFormattedString text. Because the map is keyed by installment id, a plain containsKey is
	 * enough.
	 */
	private void setNrTitulosFornecedoresRemessaNaoExistente(Map<Integer, RemessaPagamentoDTO> remessaPagamento,
			List<TituloParcelaPagar> titulosParcelasPagar, RemessaResponseDTO remessaResponseDTO) {
		for(TituloParcelaPagar tituloParcelaPagar : titulosParcelasPagar) {
			if(!remessaPagamento.containsKey(tituloParcelaPagar.getIdTituloParcelaPagar())) {
				remessaResponseDTO.addNrTituloFornecedorRemessaNaoExistente(tituloParcelaPagar.toFormattedString());
			}
		}
	}

	/**
	 * Each line runs a linear search over the loaded installments, so the cost grows with lines
	 * times installments. A line is reported when no installment has an equal id. Its supplier
	 * title number is trimmed before it is added, so padded fixed-width fields come out without
	 * blanks.
	 */
	private void setNrTitulosFornecedoresParcelaNaoExistente(List<TituloRemessaOcorrenciaLine> titulosLines,
			List<TituloParcelaPagar> titulosParcelasPagar, RemessaResponseDTO remessaResponseDTO) {
		for(TituloRemessaOcorrenciaLine line : titulosLines) {
			boolean isPresent = titulosParcelasPagar.stream()
					.filter(par -> par.getIdTituloParcelaPagar().equals(line.getIdTituloParcelaPagar()))
					.findFirst().isPresent();
			if(!isPresent) {
				remessaResponseDTO.addNrTituloFornecedorParcelaNaoExistente(line.getNrTituloFornecedor().trim());
			}
		}
	}
	
	/**
	 * Handles the 500-layout return, where one file can mix installment lines and bank movement
	 * lines. Each occurrence list stays null when its kind has no ids, so callers of the DTO must
	 * accept null lists. The remittance map comes from installment ids whenever any exist.
	 * Otherwise it comes from movement ids, and that branch also runs when the file has neither
	 * kind. With both kinds present, movement ids are never used to find remittances.
	 */
	public Remessa500ResponseDTO getRemessaResponse500(List<PagForRegisterRetorno500> lines) {
		Set<Integer> idsTitulosParcelasPagar = convertTitulosLinesToSetBradesco(lines);
		Set<Integer> idsMovtosBancarios = convertMovtosBancariosLinesToSetBradesco(lines);
		List<TituloRemessaOcorrencia500> titulosRemessasOcorrencias = null;
		if(idsTitulosParcelasPagar.size() > 0) {
			List<TituloParcelaPagar> titulosParcelasPagar = getTitulosCorrespondentes(idsTitulosParcelasPagar);
			titulosRemessasOcorrencias = buildTitulosOcorrenciasBradesco(lines, titulosParcelasPagar);
		}
		List<MovtoBancarioRemessaOcorrencia500> mobasRemessasOcorrencias = null;
		if(idsMovtosBancarios.size() > 0) {
			List<MovimentoBancario> movtosBancarios = getMovtosBancariosCorrespondentes(idsMovtosBancarios);
			mobasRemessasOcorrencias = buildMovtosBancariosOcorrenciasBradesco(lines, movtosBancarios);
		}
		Map<Integer, RemessaPagamentoDTO> remessaPagamento = null;
		if(idsTitulosParcelasPagar.size() > 0) {
			remessaPagamento = getRemessaCorrespondente(idsTitulosParcelasPagar);
		} else {
			remessaPagamento = getRemessaCorrespondenteMoba(idsMovtosBancarios);
		}
		return new Remessa500ResponseDTO(titulosRemessasOcorrencias, remessaPagamento, mobasRemessasOcorrencias);
	}

	/**
	 * Public and typed on RemessaLine, so any line type that implements hasSameIdentifierAs can be
	 * paired here. Each matching pair adds one occurrence. An installment matched by two lines
	 * therefore appears twice, and its dtPagamento ends as the adjusted date of the last matching
	 * line.
	 */
	public List<TituloRemessaOcorrencia> buildTitulosOcorrencias(List<? extends RemessaLine> titulosLines,
			List<TituloParcelaPagar> titulosParcelasPagar) {
		List<TituloRemessaOcorrencia> titulosRemessasOcorrencias = new ArrayList<TituloRemessaOcorrencia>();
		for(TituloParcelaPagar tituloParcelaPagar : titulosParcelasPagar) {		
			for(RemessaLine tituloRemessaOcorrenciaLine : titulosLines) {					
				if(tituloRemessaOcorrenciaLine.hasSameIdentifierAs(tituloParcelaPagar)) {
					// The line's payment date is not used as is. It first goes through the
					// calculator with the company of the installment's parent title, and the
					// result is stored on the installment.
					LocalDate dataValidaEmDiaUtilDeBanco = getDataUtilPagamento(tituloRemessaOcorrenciaLine.getDataPagamento(), tituloParcelaPagar.getTituloPagar().getEmpresa());
					tituloParcelaPagar.setDtPagamento(dataValidaEmDiaUtilDeBanco);
					titulosRemessasOcorrencias.add(new TituloRemessaOcorrencia(tituloParcelaPagar, tituloRemessaOcorrenciaLine));
				}
			}
		}
		return titulosRemessasOcorrencias;
	}

	/**
	 * Keeping this in one place ties every non-500 payment date to the calculator's result for the
	 * given company.
	 */
	private LocalDate getDataUtilPagamento(LocalDate data, Empresa empresa) {
		return calculadoraDiasUteis.retornaProximaDataUtil(data, empresa);
	}

	/**
	 * Unlike buildTitulosOcorrencias, the line's date is copied unchanged. Installment and
	 * movement lines share one getId space, so the isTitulo check stops a movement line with the
	 * same numeric id from matching an installment.
	 */
	private List<TituloRemessaOcorrencia500> buildTitulosOcorrenciasBradesco(List<PagForRegisterRetorno500> titulosLines,
			List<TituloParcelaPagar> titulosParcelasPagar) {
		List<TituloRemessaOcorrencia500> titulosRemessasOcorrencias = new ArrayList<TituloRemessaOcorrencia500>();
		for(TituloParcelaPagar tituloParcelaPagar : titulosParcelasPagar) {		
			for(PagForRegisterRetorno500 tituloRemessaOcorrenciaLine : titulosLines) {					
				if(tituloRemessaOcorrenciaLine.hasSameIdAs(tituloParcelaPagar) && tituloRemessaOcorrenciaLine.isTitulo()) {
					tituloParcelaPagar.setDtPagamento(tituloRemessaOcorrenciaLine.getDataPagamento());
					titulosRemessasOcorrencias.add(new TituloRemessaOcorrencia500(tituloParcelaPagar, tituloRemessaOcorrenciaLine));
				}
			}
		}
		return titulosRemessasOcorrencias;
	}
	
	/**
	 * Mirror of the installment pairing for bank movements. It writes the line's payment date into
	 * dtMovimentoBancario, and the isMovtoBancario check keeps an installment line with an equal
	 * id from matching.
	 */
	private List<MovtoBancarioRemessaOcorrencia500> buildMovtosBancariosOcorrenciasBradesco(List<PagForRegisterRetorno500> lines,
			List<MovimentoBancario> movtosBancarios) {
		List<MovtoBancarioRemessaOcorrencia500> titulosRemessasOcorrencias = new ArrayList<MovtoBancarioRemessaOcorrencia500>();
		for(MovimentoBancario moba : movtosBancarios) {		
			for(PagForRegisterRetorno500 remessaOcorrenciaLine : lines) {					
				if(remessaOcorrenciaLine.hasSameIdAs(moba) && remessaOcorrenciaLine.isMovtoBancario()) {
					moba.setDtMovimentoBancario(remessaOcorrenciaLine.getDataPagamento());
					titulosRemessasOcorrencias.add(new MovtoBancarioRemessaOcorrencia500(moba, remessaOcorrenciaLine));
				}
			}
		}
		return titulosRemessasOcorrencias;
	}

	/**
	 * Collects every line's id with no type filter, because all lines in this format refer to
	 * installments.
	 */
	private Set<Integer> convertTitulosLinesToSet(List<TituloRemessaOcorrenciaLine> titulosLines) {
		Set<Integer> ids = new HashSet<Integer>();
		for(TituloRemessaOcorrenciaLine tituloRemessaOcorrenciaLine : titulosLines) {
			ids.add(tituloRemessaOcorrenciaLine.getIdTituloParcelaPagar());
		}
		return ids;
	}
	
	/**
	 * Only installment lines contribute. Movement ids are gathered separately by the next method
	 * from the same list.
	 */
	private Set<Integer> convertTitulosLinesToSetBradesco(List<PagForRegisterRetorno500> titulosLines) {
		Set<Integer> ids = new HashSet<Integer>();
		for(PagForRegisterRetorno500 tituloRemessaOcorrenciaLine : titulosLines) {
			if(tituloRemessaOcorrenciaLine.isTitulo()) {
				ids.add(tituloRemessaOcorrenciaLine.getId());
			}
		}
		return ids;
	}
	
	/**
	 * Counterpart of the installment filter. A line that is neither kind ends up in neither set
	 * and is therefore never matched.
	 */
	private Set<Integer> convertMovtosBancariosLinesToSetBradesco(List<PagForRegisterRetorno500> titulosLines) {
		Set<Integer> ids = new HashSet<Integer>();
		for(PagForRegisterRetorno500 tituloRemessaOcorrenciaLine : titulosLines) {
			if(tituloRemessaOcorrenciaLine.isMovtoBancario()) {
				ids.add(tituloRemessaOcorrenciaLine.getId());
			}
		}
		return ids;
	}

	/**
	 * Same query as getRemessaCorrespondente, but it filters on the installment's barcode text and
	 * throws with a different message key when nothing is found. The result is still keyed by
	 * installment id. Collectors.toMap throws IllegalStateException if one installment id appears
	 * in two rows, for example when it is linked to two remittances in situation 'E'.
	 */
	public Map<Integer,RemessaPagamentoDTO> getRemessaCorrespondentePeloCodigoDeBarras(Set<String> codigosDeBarras) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();
		hql.append("select repa.id as idRemessaPagamento ");
		hql.append(", tipp.id as idTituloParcelaPagar ");
		hql.append("from RemessaTituloPagar as reti ");
		hql.append("inner join reti.tituloParcelaPagar as tipp ");
		hql.append("inner join reti.remessaPagamento as repa ");
		hql.append("where repa.dmSituacao = 'E' ");
		// The barcodes are passed with the hql buffer and the parameter map, so the filter text
		// and its bound values are added together.
		HQLUtil.hugeInHQL(new ArrayList<Object>(codigosDeBarras), "tipp.txBarra", hql, parameters);
		List<RemessaPagamentoDTO> remessas = 
				dao.namedQuery(RemessaPagamentoDTO.class, hql.toString(), parameters);
		if(CollectionsUtil.isEmpty(remessas)) {
			throw new BusinessRuleException(DefaultMessages.get("REMESSA_NAO_ENCONTRADA_PARA_O_CODIGO_DE_BARRAS"));
		}
		return remessas.stream().collect(Collectors.toMap(RemessaPagamentoDTO::getIdTituloParcelaPagar, dto -> dto));
	}
	
	/**
	 * Resolves remittances through the RemessaTituloPagar link. Only remittances in situation 'E'
	 * count, and the whole set of ids is filtered in one query. Installments without a remittance
	 * are simply missing from the map. The exception is thrown only when none of them has one.
	 */
	private Map<Integer,RemessaPagamentoDTO> getRemessaCorrespondente(Set<Integer> idTitulos) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();
		hql.append("select repa.id as idRemessaPagamento ");
		hql.append(", tipp.id as idTituloParcelaPagar ");
		hql.append("from RemessaTituloPagar as reti ");
		hql.append("inner join reti.tituloParcelaPagar as tipp ");
		hql.append("inner join reti.remessaPagamento as repa ");
		hql.append("where repa.dmSituacao = 'E' ");
		HQLUtil.hugeInHQL(new ArrayList<Object>(idTitulos), "tipp.idTituloParcelaPagar", hql, parameters);
		List<RemessaPagamentoDTO> remessas = 
				dao.namedQuery(RemessaPagamentoDTO.class, hql.toString(), parameters);
		if(CollectionsUtil.isEmpty(remessas)) {
			throw new BusinessRuleException(I18nMessage.create().concatI18n("REMESSA_NAO_ENCONTRADA").end());
		}
		return remessas.stream().collect(Collectors.toMap(RemessaPagamentoDTO::getIdTituloParcelaPagar, dto -> dto));
	}
	
	/**
	 * Same lookup through the RemessaMovimentoBancario link, keyed by getIdMovimentoBancario
	 * instead of the installment id.
	 */
	private Map<Integer,RemessaPagamentoDTO> getRemessaCorrespondenteMoba(Set<Integer> idsMovtosBancarios) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();
		hql.append("select repa.id as idRemessaPagamento ");
		hql.append(", moba.id as idMovimentoBancario ");
		hql.append("from RemessaMovimentoBancario as remo ");
		hql.append("inner join remo.movimentoBancario as moba ");
		hql.append("inner join remo.remessaPagamento as repa ");
		hql.append("where repa.dmSituacao = 'E' ");
		HQLUtil.hugeInHQL(new ArrayList<Object>(idsMovtosBancarios), "moba.idMovimentoBancario", hql, parameters);
		List<RemessaPagamentoDTO> remessas = 
				dao.namedQuery(RemessaPagamentoDTO.class, hql.toString(), parameters);
		if(CollectionsUtil.isEmpty(remessas)) {
			throw new BusinessRuleException(I18nMessage.create().concatI18n("REMESSA_NAO_ENCONTRADA").end());
		}
		return remessas.stream().collect(Collectors.toMap(RemessaPagamentoDTO::getIdMovimentoBancario, dto -> dto));
	}
	
	/**
	 * The subquery finds the checking account of the remittance with this number. The outer query
	 * then returns the layoutPagFor configured for that account. The single positional parameter
	 * is the remittance number.
	 */
	public LayoutPagFor getLayoutPortadorRemessa(Integer nrRemessa) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		hql.append("select pape.layoutPagFor ");
		hql.append("from ParametroPagamentoEscritural as pape ");
		hql.append("inner join pape.contaCorrente as coco ");
		hql.append("where coco.idContaCorrente in ( ");
		hql.append("select coco2.idContaCorrente from  ");
		hql.append("RemessaPagamento as repa ");
		hql.append("inner join repa.contaCorrente as coco2 ");
		hql.append("where repa.nrRemessa = ? )");
		params.add(nrRemessa);
		return (LayoutPagFor) dao.uniqueResult(hql.toString(), params.toArray());
	}

	/**
	 * Returns an empty list instead of throwing when no barcode matches. Each installment's
	 * indexer rows, with their indexer parameter and economic index, are initialized so callers
	 * can read them without further lazy loading.
	 */
	public List<TituloParcelaPagar> getTitulosCorrespondentesPeloCodigoDeBarras(Set<String> codigosDeBarras) {
		StringBuffer hql = new StringBuffer();
		hql.append("select tipp from TituloParcelaPagar as tipp ");
		// The constant condition gives the filter added by hugeInHQL an existing where clause to
		// attach to.
		hql.append("where 1 = 1 ");
		Map<String, Object> parameters = new HashMap<String, Object>();
		HQLUtil.hugeInHQL(new ArrayList<Object>(codigosDeBarras), "tipp.txBarra", hql, parameters);
		List<TituloParcelaPagar> list = (List<TituloParcelaPagar>) dao.namedQuery(hql.toString(), parameters);
		for(TituloParcelaPagar tituloParcelaPagar : list) {
			dao.initialize(tituloParcelaPagar.getTitulosParcelasPagarIdx());
			for(TituloParcelaPagarIdx idx : tituloParcelaPagar.getTitulosParcelasPagarIdx()) {
				dao.initialize(idx.getParametroIndexador());
				dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
			}
		}
		return list;
	}
	
	/**
	 * Same loading as the barcode version, filtered by installment id. The association
	 * initialization matters because the builders later read the parent title's company from these
	 * objects.
	 */
	private List<TituloParcelaPagar> getTitulosCorrespondentes(Set<Integer> idsTitulosParcelasPagar) {
		StringBuffer hql = new StringBuffer();
		hql.append("select tipp from TituloParcelaPagar as tipp ");
		hql.append("where 1 = 1 ");
		Map<String, Object> parameters = new HashMap<String, Object>();
		HQLUtil.hugeInHQL(new ArrayList<Object>(idsTitulosParcelasPagar), "tipp.idTituloParcelaPagar", hql, parameters);
		List<TituloParcelaPagar> list = (List<TituloParcelaPagar>) dao.namedQuery(hql.toString(), parameters);
		for(TituloParcelaPagar tituloParcelaPagar : list) {
			dao.initialize(tituloParcelaPagar.getTitulosParcelasPagarIdx());
			for(TituloParcelaPagarIdx idx : tituloParcelaPagar.getTitulosParcelasPagarIdx()) {
				dao.initialize(idx.getParametroIndexador());
				dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
			}
		}
		return list;
	}
	
	/**
	 * Loads the movements for the 500 layout and initializes each one's indexer rows, indexer
	 * parameter and economic index, in the same way as for installments.
	 */
	private List<MovimentoBancario> getMovtosBancariosCorrespondentes(Set<Integer> idsMovtosBancarios) {
		StringBuffer hql = new StringBuffer();
		hql.append("select moba from MovimentoBancario as moba ");
		hql.append("where 1 = 1 ");
		Map<String, Object> parameters = new HashMap<String, Object>();
		HQLUtil.hugeInHQL(new ArrayList<Object>(idsMovtosBancarios), "moba.idMovimentoBancario", hql, parameters);
		List<MovimentoBancario> list = (List<MovimentoBancario>) dao.namedQuery(hql.toString(), parameters);
		for(MovimentoBancario moba : list) {
			dao.initialize(moba.getMovimentosBancariosIdx());
			for(MovimentoBancarioIdx idx : moba.getMovimentosBancariosIdx()) {
				dao.initialize(idx.getParametroIndexador());
				dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
			}
		}
		return list;
	}
	
	/**
	 * Returns null when the account has no configuration. The account is fetched in the same
	 * query, and the other associations listed below are initialized before returning.
	 */
	public ParametroPagamentoEscritural getParametroPagamentoEscritural(Integer idContaCorrente) throws AntaraException {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		hql.append("select pape ");
		hql.append("from ParametroPagamentoEscritural as pape "); 
		hql.append("inner join fetch pape.contaCorrente as coco ");
		hql.append("where coco.idContaCorrente = ? ");
		if (null != idContaCorrente)
			params.add(idContaCorrente);
		
		ParametroPagamentoEscritural parametroPagamentoEscritural = 
				(ParametroPagamentoEscritural) dao.uniqueResult(hql.toString(), params.toArray());
		
		if(parametroPagamentoEscritural != null) {
			// The command collection is read once here. Each command then has its own modality,
			// financial event and accounting suggestion loaded.
			if(parametroPagamentoEscritural.getParametrosPortadoresComandos() != null &&
					parametroPagamentoEscritural.getParametrosPortadoresComandos().size() > 0) {
				for(ParametroPortadorComando parametroPortadorComando : parametroPagamentoEscritural.getParametrosPortadoresComandos()) {
					dao.initialize(parametroPortadorComando);
					// Reaches the portador through the command's back reference to its parameter,
					// the account and the agency.
					dao.initialize(parametroPortadorComando.getParametroPagamentoEscritural().getContaCorrente().getAgencia().getPortador());
					dao.initialize(parametroPortadorComando.getModalidadePagamento());
					dao.initialize(parametroPortadorComando.getEventoFinanceiro());
					dao.initialize(parametroPortadorComando.getSugestaoContabil());
				}
			}
			// Runs whether or not there are commands, so the account's index, agency and portador
			// are always loaded for a found configuration.
			dao.initialize(parametroPagamentoEscritural.getContaCorrente().getIndiceEconomico());
			dao.initialize(parametroPagamentoEscritural.getContaCorrente().getAgencia());
			dao.initialize(parametroPagamentoEscritural.getContaCorrente().getAgencia().getPortador());
		}
		
		return parametroPagamentoEscritural;
	}

	/**
	 * Delegates directly to the dao. Any checks before persisting are left to the dao.
	 */
	public void save(ParametroPagamentoEscritural parametroPagamentoEscritural) throws AntaraException {
		dao.save(parametroPagamentoEscritural);
	}

	/**
	 * Delegates directly to the dao with the given entity.
	 */
	public void delete(ParametroPagamentoEscritural parametroPagamentoEscritural) throws AntaraException {
		dao.delete(parametroPagamentoEscritural);
	}

	/**
	 * Finds one installment by supplier CPF/CNPJ, supplier title number and installment number.
	 * When nrParcela is null it searches installment "1", so a call with ("123", "NF9", null)
	 * looks up installment 1 of title NF9. The result goes through initialize, which skips it when
	 * no row matches.
	 */
	public TituloParcelaPagar getTituloPeloNr(String cpfCnpjFornecedor, String nrTitulo, String nrParcela) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select tipp ");
		hql.append(" from TituloParcelaPagar as tipp ");
		hql.append(" inner join tipp.tituloPagar tipa ");
		hql.append(" inner join tipa.fornecedor forn ");
		hql.append(" where forn.dmCnpjCpf = :cpfCnpj ", cpfCnpjFornecedor);
		hql.append(" and tipa.nrTituloFornecedor = :nrTituloFornecedor ", nrTitulo);
		hql.append(" and tipp.nrParcela = :nrParcela ", nrParcela == null ? "1" : nrParcela);
		TituloParcelaPagar titulo = (TituloParcelaPagar)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		initialize(titulo);
		return titulo;
	}
	
	/**
	 * Matches by supplier, issue date, due date and value. The value is compared on the indexer
	 * row whose economic index equals the title's own index, so rows in other indexes are ignored.
	 * The comparison on vlTitulo is exact equality on a Double. When several installments match,
	 * the first row returned is used, and null is returned when none match.
	 */
	public TituloParcelaPagar getTituloPorCaracteristicas(String cpfCnpjFornecedor, LocalDate dtEmissao, LocalDate dtVencimento, Double vlTitulo) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select tipp ");
		hql.append(" from TituloParcelaPagar as tipp ");
		hql.append(" inner join tipp.tituloPagar tipa ");
		hql.append(" inner join tipa.fornecedor forn ");
		hql.append(" inner join tipp.titulosParcelasPagarIdx idx "); 
		hql.append(" inner join idx.parametroIndexador pain ");
		hql.append(" inner join pain.indiceEconomico inec ");
		hql.append(" where forn.dmCnpjCpf = :cpfCnpj ", cpfCnpjFornecedor);
		hql.append(" and tipa.dtEmissao = :dtEmissao ", dtEmissao);
		hql.append(" and tipp.dtVencimento = :dtVencimento ", dtVencimento);
		hql.append(" and idx.vlTitulo = :vlTitulo ", vlTitulo);
		hql.append(" and inec = tipa.indiceEconomico ");
		List<TituloParcelaPagar> titulos = (List<TituloParcelaPagar>)dao.namedQuery(hql.toString(), hql.toNamedParameters());
		TituloParcelaPagar titulo = CollectionsUtil.isEmpty(titulos) ? null : titulos.get(0);
		initialize(titulo);
		return titulo;
	}
	
	/**
	 * Null-safe, so both lookup methods can pass their result straight in. It loads the indexer
	 * collection, then each row's indexer parameter and economic index.
	 */
	private void initialize(TituloParcelaPagar titulo) {
		if(titulo != null) {
			dao.initialize(titulo.getTitulosParcelasPagarIdx());
			for(TituloParcelaPagarIdx idx : titulo.getTitulosParcelasPagarIdx()) {
				dao.initialize(idx.getParametroIndexador());
				dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
			}
		}
	}

}
