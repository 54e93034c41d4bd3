/*
 * Builds the outgoing payment remittance text for a current account and marks the remittance
 * ENVIADO. It also processes return files: it marks remittances RETORNADO, turns confirmed
 * installments into supplier liquidation movements and settles them in batches through the
 * liquidation facade. There are two layouts. The generic one hands text generation to the
 * generator picked by RemessaPagamentoFactory. The 500 layout appends header, transaction and
 * trailer records itself, and its return processing also marks confirmed bank movements as
 * effected. Each public method runs under a REQUIRED transaction, so the status changes and
 * settlements it makes share the caller's transaction or a new one.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoMovimentoBancarioEnum;
import com.belrifen.antara.enums.SituacaoRemessa;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.bo.MovimentoBancarioBO;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.MovimentoFornecedorLiquidacaoEmLoteFacade;
import com.belrifen.antara.financeiro.pagar.bo.PagamentoEscrituralBO;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorLiquidacao;
import com.belrifen.antara.financeiro.pagar.domain.ParametroPagamentoEscritural;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamento;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamentoDTO;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.financeiro.pagar.service.RemessaPagamentoFactory;
import com.belrifen.antara.financeiro.pagar.service.RemessaPagamentoParameter;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class PagamentoEscrituralService {

	@Resource
	EmpresaBO empresaBO;

	@Resource
	DaoManager dao;

	@Resource
	MovimentoBancarioBO movimentoBancarioBO;

	@Resource
	private MovimentoFornecedorLiquidacaoEmLoteFacade movimentoFornecedorLiquidacaoEmLoteFacade;

	@Resource
	private ParametroFinanceiroBO parametroFinanceiroBO;

	@Resource
	private PagamentoEscrituralBO pagamentoEscrituralBO;

	/**
	 * Loads the logged-in company with its IBGE state data and the escritural payment parameters
	 * looked up by the id of the remittance's current account. It packs these, the index and the
	 * titles into a RemessaPagamentoParameter and returns whatever the generator chosen for this
	 * remittance produces. The remittance must carry a current account, because its id selects the
	 * parameters.
	 */
	private String geraStringPagFor(RemessaPagamento remessaPagamento, Integer cdEmpresaLogada, IndiceEconomico indice, List<TituloParcelaPagar> listTitulos) throws AntaraException {

		Empresa empresa = empresaBO.loadEmpresaInicializaEstadoIbge(cdEmpresaLogada);
		ContaCorrente contaCorrente = remessaPagamento.getContaCorrente();
		ParametroPagamentoEscritural parametro = pagamentoEscrituralBO.getParametroPagamentoEscritural(contaCorrente.getIdContaCorrente());

		RemessaPagamentoParameter parameters = new RemessaPagamentoParameter();
		parameters.setEmpresa(empresa);
		parameters.setIndice(indice);
		parameters.setListTitulos(listTitulos);
		parameters.setParametro(parametro);
		parameters.setRemessaPagamento(remessaPagamento);

		String txArquivoPagFor = RemessaPagamentoFactory.create(remessaPagamento).generate(parameters);

		return txArquivoPagFor;
	}

	/**
	 * Builds the 500 layout by concatenation. The header takes the company, remittance and
	 * parameters, the transaction records take the titles and bank movements, and the trailer
	 * takes the same two lists. The append order below is the record order in the file.
	 */
	private String geraStringPagFor500(RemessaPagamento remessaPagamento, Integer cdEmpresaLogada, List<TituloParcelaPagar> listTitulos, List<MovimentoBancario> movtosBancarios) throws AntaraException {
		Empresa empresa = empresaBO.loadEmpresaInicializaEstadoIbge(cdEmpresaLogada);
		ContaCorrente contaCorrente = remessaPagamento.getContaCorrente();
		ParametroPagamentoEscritural parametro = pagamentoEscrituralBO.getParametroPagamentoEscritural(contaCorrente.getIdContaCorrente());
		PagForRegisterHeader500 header = new PagForRegisterHeader500(empresa, remessaPagamento, parametro);
		PagForRegisterTransacao500 detalhe = new PagForRegisterTransacao500(contaCorrente, listTitulos, parametro, movtosBancarios);
		PagForRegisterTrailer500 trailer = new PagForRegisterTrailer500(contaCorrente, listTitulos, movtosBancarios);
		// gera txt arquivo
		StringBuilder builder = new StringBuilder();
		builder.append(header.toString());
		builder.append(detalhe.toString());
		builder.append(trailer.toString());
		return builder.toString();
	}

	/**
	 * The text is generated before any state changes, so if generation throws, the remittance is
	 * never flagged or saved. Only after it succeeds is the remittance set to ENVIADO and
	 * persisted.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public String exportTxtAtualizandoEstadoRemessa(RemessaPagamento remessaPagamento, Integer cdEmpresaLogada, IndiceEconomico indice, List<TituloParcelaPagar> listTitulos) throws IOException, AntaraException {

		String str = geraStringPagFor(remessaPagamento, cdEmpresaLogada, indice, listTitulos);

		remessaPagamento.setDmSituacao(SituacaoRemessa.ENVIADO);
		dao.save(remessaPagamento);

		return str;
	}

	/**
	 * Follows the same generate-then-flag sequence as the generic export, but uses the 500 layout,
	 * which also writes the given bank movements.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public String exportTxtAtualizandoEstadoRemessa500(RemessaPagamento remessaPagamento, Integer cdEmpresaLogada, List<TituloParcelaPagar> listTitulos, List<MovimentoBancario> movtosBancarios) throws IOException, AntaraException {

		String str = geraStringPagFor500(remessaPagamento, cdEmpresaLogada, listTitulos, movtosBancarios);

		remessaPagamento.setDmSituacao(SituacaoRemessa.ENVIADO);
		dao.save(remessaPagamento);

		return str;
	}

	/**
	 * Steps in order: mark every distinct remittance in the return as RETORNADO, collect the
	 * confirmed installments, convert those that have a remittance entry into liquidation
	 * movements, group them, and settle each group with the financial parameters of its own
	 * company. Cancelled installments and the response's counts of missing installments and
	 * remittances end up in the returned result, not in the settlement.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public PagamentoEscrituralResultDTO processaRetornoPagamentoEscritural(RemessaResponseDTO remessaResponseDTO, Empresa empresa, String usuarioStamp) throws Exception {

		Map<Integer, RemessaPagamentoDTO> remessaPagamento = remessaResponseDTO.getRemessaPagamentoOcorrencia().getRemessaPagamento();
		alteraRemessaParaRetornado(remessaPagamento);
		
		PagamentoEscrituralResultDTO result = new PagamentoEscrituralResultDTO();
		List<TituloParcelaPagar> titulosParcelasPagarConfirmados = getTitulosConfirmados(remessaResponseDTO.getTitulosRemessasOcorrencias(), result);

		List<MovimentoFornecedorLiquidacao> movimentosParaLiquidacao = converteTitulosParaLiquidacao(titulosParcelasPagarConfirmados, remessaPagamento, usuarioStamp);

		SortedMap<GenericKey, List<MovimentoFornecedorLiquidacao>> movimentosPorEmpresaEData = agrupaPorEmpresaDataSugestaoContabil(movimentosParaLiquidacao);

		// TreeMap keys iterate in sorted order, so groups settle in GenericKey order. Every
		// movement in a group has the same company code, because it is part of the key, so reading
		// the company from the first movement is representative.
		for(GenericKey key: movimentosPorEmpresaEData.keySet()){
			List<MovimentoFornecedorLiquidacao> movimentosFornecedoresLiquidacao = movimentosPorEmpresaEData.get(key);

			if(CollectionsUtil.isNotEmpty(movimentosFornecedoresLiquidacao)){
				MovimentoFornecedorLiquidacao movimento = movimentosFornecedoresLiquidacao.get(0);
				Empresa empresaTitulo = movimento.getTituloParcelaPagar().getTituloPagar().getEmpresa();
				ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.get(empresaTitulo.getCdEmpresa());
				movimentoFornecedorLiquidacaoEmLoteFacade.liquidar(movimentosFornecedoresLiquidacao, empresaTitulo, parametroFinanceiro);
			}
		}

		result.setNrTitulosFornecedoresParcelaNaoExistente(remessaResponseDTO.getNrTitulosFornecedoresParcelaNaoExistente());
		result.setNrTitulosFornecedoresRemessaNaoExistente(remessaResponseDTO.getNrTitulosFornecedoresRemessaNaoExistente());
		
		return result;
	}

	/**
	 * Keys are installment ids, so several entries can point to the same remittance. Ids are
	 * deduplicated so each remittance is loaded and saved once. Example: {10→R1, 11→R1, 12→R2}
	 * updates R1 and R2 once each.
	 */
	private void alteraRemessaParaRetornado(Map<Integer, RemessaPagamentoDTO> remessaPagamento) {
		remessaPagamento.values().stream().
				map(RemessaPagamentoDTO::getIdRemessaPagamento).
				distinct().
				forEach(idRemessa->{
					RemessaPagamento remessa = dao.load(RemessaPagamento.class, idRemessa);
					remessa.setDmSituacao(SituacaoRemessa.RETORNADO);
					dao.save(remessa);
				});
	}

	/**
	 * Creates one bucket per distinct combination of company code, posting date and accounting
	 * suggestion id, keeping input order inside each bucket. Every movement needs a title with a
	 * company and a non-null accounting suggestion, otherwise building the key throws
	 * NullPointerException.
	 */
	private SortedMap<GenericKey, List<MovimentoFornecedorLiquidacao>> agrupaPorEmpresaDataSugestaoContabil(List<MovimentoFornecedorLiquidacao> movimentosParaLiquidacao) {
		SortedMap<GenericKey, List<MovimentoFornecedorLiquidacao>> mapEmpresaDataSugestaoMovimento = new TreeMap<>();

		for(MovimentoFornecedorLiquidacao movimento : movimentosParaLiquidacao){
			Empresa empresa = movimento.getTituloParcelaPagar().getTituloPagar().getEmpresa();
			LocalDate dtLancamento = movimento.getDtLancamento();
			SugestaoContabil sugestaoContabil = movimento.getSugestaoContabil();

			GenericKey key = new GenericKey(empresa.getCdEmpresa(), dtLancamento, sugestaoContabil.getIdSugestaoContabil());

			if(!mapEmpresaDataSugestaoMovimento.containsKey(key)){
				mapEmpresaDataSugestaoMovimento.put(key, new ArrayList<>());
			}
			mapEmpresaDataSugestaoMovimento.get(key).add(movimento);
		}
		return mapEmpresaDataSugestaoMovimento;
	}


	/**
	 * Unlike the generic return, this uses the given company's financial parameters for every
	 * settled title and settles all of them in a single batch. For bank movements, each confirmed
	 * one is reloaded, its pre-posting origin is flagged as effected, and it and its first
	 * transfer counterpart, if one exists, are set to EFETIVADO_5.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void processaRetornoPagamentoEscritural500(Remessa500ResponseDTO remessaResponseDTO, Empresa empresa, String usuarioStamp) throws Exception {

		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.get(empresa.getCdEmpresa());

		// A null or empty list skips its block, so a return that holds only bank movements settles
		// no titles, and the reverse.
		if (remessaResponseDTO.getTitulosRemessasOcorrencias() != null && remessaResponseDTO.getTitulosRemessasOcorrencias().size() > 0) {
			List<TituloParcelaPagar> titulosParcelasPagarConfirmados = getTitulosConfirmadosBradesco(remessaResponseDTO.getTitulosRemessasOcorrencias());

			List<MovimentoFornecedorLiquidacao> movimentosParaLiquidacao = converteTitulosParaLiquidacao(titulosParcelasPagarConfirmados, remessaResponseDTO.getRemessaPagamento(), usuarioStamp);

			movimentoFornecedorLiquidacaoEmLoteFacade.liquidar(movimentosParaLiquidacao, empresa, parametroFinanceiro);
		}

		if (remessaResponseDTO.getMovtosBancariosRemessasOcorrencias() != null && remessaResponseDTO.getMovtosBancariosRemessasOcorrencias().size() > 0) {
			List<MovimentoBancario> movtosBancariosConfirmados = getMovtosBancariosConfirmadosBradesco(remessaResponseDTO.getMovtosBancariosRemessasOcorrencias());
			// It is reassigned on every iteration, and retornaMovimentoBancario yields null when
			// no transfer is found. So a counterpart found for one movement is never saved again
			// under a later one.
			MovimentoBancario movimentoTransferencia = null;
			
			for (MovimentoBancario movimentoBancario : movtosBancariosConfirmados) {
				// The movement is reloaded through the BO by id. The occurrence's instance is only
				// used for that id. The loaded movement must have a non-null pre-posting origin.
				MovimentoBancario moba = movimentoBancarioBO.get(movimentoBancario.getIdMovimentoBancario());
				moba.getOrigemPreLancamento().setDmLancamentoEfetivado(SimNao.SIM.getValue());
				
				List<MovimentoBancario> mobas = movimentoBancarioBO.buscaMovimentosBancariosTranferencia(moba);
				movimentoTransferencia = retornaMovimentoBancario(mobas);
				
				// Atualiza situação do Movimento Bancário para tipo Efetivado
				moba.setDmSituacao(SituacaoMovimentoBancarioEnum.EFETIVADO_5);
				dao.save(moba);
				if (movimentoTransferencia != null) {
					movimentoTransferencia.setDmSituacao(SituacaoMovimentoBancarioEnum.EFETIVADO_5);
					dao.save(movimentoTransferencia);
				}				
			}
		}
	}

	/**
	 * Returns null for a null or empty list. Otherwise it returns only the first movement and
	 * ignores any others.
	 */
	private MovimentoBancario retornaMovimentoBancario(List<MovimentoBancario> mobas) {
		return mobas != null && mobas.size() > 0 ? mobas.get(0) : null;
	}

	/**
	 * Only installments whose id is a key in the map are converted; any others are dropped without
	 * notice. For each match, the remittance named by the entry is loaded to supply the financial
	 * event, accounting suggestion and current account.
	 */
	private List<MovimentoFornecedorLiquidacao> converteTitulosParaLiquidacao(List<TituloParcelaPagar> titulosParcelasPagarConfirmados, Map<Integer, RemessaPagamentoDTO> mapRemessaPagamento, String usuarioStamp) {
		List<MovimentoFornecedorLiquidacao> movimentosParaLiquidacao = new ArrayList<>();
		for (TituloParcelaPagar tituloParcelaPagar : titulosParcelasPagarConfirmados) {

			RemessaPagamentoDTO dto = mapRemessaPagamento.get(tituloParcelaPagar.getIdTituloParcelaPagar());
			if (dto != null) {
				RemessaPagamento remessaPagamento = dao.load(RemessaPagamento.class, dto.getIdRemessaPagamento());

				movimentosParaLiquidacao.add(criaMovimentoLiquidacaoFromTitulo(tituloParcelaPagar, remessaPagamento, usuarioStamp));
			}
		}
		return movimentosParaLiquidacao;
	}

	/**
	 * The posting date is the installment's payment date. Because grouping keys on that date,
	 * installments paid on different days settle in separate batches even when they share a
	 * remittance.
	 */
	private MovimentoFornecedorLiquidacao criaMovimentoLiquidacaoFromTitulo(TituloParcelaPagar tituloParcelaPagar, RemessaPagamento remessaPagamento, String usuarioStamp) {
		MovimentoFornecedorLiquidacao movimentoFornecedorLiquidacao = new MovimentoFornecedorLiquidacao();
		movimentoFornecedorLiquidacao.setEventoFinanceiro(remessaPagamento.getEventoFinanceiro());
		movimentoFornecedorLiquidacao.setSugestaoContabil(remessaPagamento.getSugestaoContabil());
		// A data de lançamento é a data de pagamento da parcela
		movimentoFornecedorLiquidacao.setDtLancamento(tituloParcelaPagar.getDtPagamento());
		movimentoFornecedorLiquidacao.setTituloParcelaPagar(tituloParcelaPagar);
		movimentoFornecedorLiquidacao.setMovimentosFornecedoresIdx(criaMovimentosFornecedoresIdx(tituloParcelaPagar, usuarioStamp));
		movimentoFornecedorLiquidacao.setContaCorrente(remessaPagamento.getContaCorrente());
		movimentoFornecedorLiquidacao.setUsuarioStamp(usuarioStamp);

		return movimentoFornecedorLiquidacao;
	}

	/**
	 * Creates one indexed movement per index entry of the installment. The launch value is the
	 * open balance, vlTitulo minus vlPago, rounded to 2 places. Example: vlTitulo 100.00, vlPago
	 * 20.00 and vlDescontoAcrescimo -5.00 give lancamento 80.00, acrescimo 0, desconto 5.00 and
	 * pago 75.00.
	 */
	private List<MovimentoFornecedorIdx> criaMovimentosFornecedoresIdx(TituloParcelaPagar tituloParcelaPagar, String usuarioStamp) {
		List<MovimentoFornecedorIdx> movimentosFornecedoresIdxs = new ArrayList<>();
		for (TituloParcelaPagarIdx tituloParcelaPagarIdx : tituloParcelaPagar.getTitulosParcelasPagarIdx()) {
			MovimentoFornecedorIdx movimentoFornecedorIdx = new MovimentoFornecedorIdx();
			movimentoFornecedorIdx.setParametroIndexador(tituloParcelaPagarIdx.getParametroIndexador());
			movimentoFornecedorIdx.setUsuarioStamp(usuarioStamp);
			Double valorLiquidacao = DecimalUtil.subtrair(tituloParcelaPagarIdx.getVlTitulo(), tituloParcelaPagarIdx.getVlPago(), 2);
			movimentoFornecedorIdx.setVlLancamento(valorLiquidacao);
			// valor positivo é acréscimo, negativo é desconto
			if (tituloParcelaPagarIdx.getVlDescontoAcrescimo() > 0) {
				movimentoFornecedorIdx.setVlAcrescimo(tituloParcelaPagarIdx.getVlDescontoAcrescimo());
				movimentoFornecedorIdx.setVlDesconto(0.0);
			} else {
				movimentoFornecedorIdx.setVlAcrescimo(0.0);
				movimentoFornecedorIdx.setVlDesconto(Math.abs(tituloParcelaPagarIdx.getVlDescontoAcrescimo()));
			}
		   	// This must come after the launch value, acrescimo and desconto are set, because the
		   	// calculation reads them back from the movement.
		   	movimentoFornecedorIdx.setVlPago(
				   	calculaVlPagoLiquidacao(movimentoFornecedorIdx));

			movimentoFornecedorIdx.setVlIndEconomico(tituloParcelaPagarIdx.getVlIndEconomico());

			movimentosFornecedoresIdxs.add(movimentoFornecedorIdx);
		}
		return movimentosFornecedoresIdxs;
	}

	/**
	 * Computes lancamento plus acrescimo minus desconto, rounding to 2 decimals after each step.
	 */
	private Double calculaVlPagoLiquidacao(MovimentoFornecedorIdx movimentoFornecedorIdx) {
		Double acrescido = DecimalUtil.somar(movimentoFornecedorIdx.getVlLancamento(), movimentoFornecedorIdx.getVlAcrescimo(), 2);

		return DecimalUtil.subtrair(acrescido, movimentoFornecedorIdx.getVlDesconto(), 2);
	}

	/**
	 * Only occurrences that report a confirmed payment count. Each installment is reloaded by id
	 * and its TituloPagar is initialized, since its company is read later for grouping and
	 * settlement. An installment with no opening movement is recorded as cancelled in the result
	 * and left out of settlement.
	 */
	private List<TituloParcelaPagar> getTitulosConfirmados(List<TituloRemessaOcorrencia> titulosRemessasOcorrencias, PagamentoEscrituralResultDTO result) {
		List<TituloParcelaPagar> titulosParcelasPagar = new ArrayList<>();
		for (TituloRemessaOcorrencia tituloRemessaOcorrencia : titulosRemessasOcorrencias) {
			if (tituloRemessaOcorrencia.pagamentoConfirmado()) {
				TituloParcelaPagar tituloParcelaPagar = dao.load(TituloParcelaPagar.class, tituloRemessaOcorrencia.getTituloParcelaPagar().getIdTituloParcelaPagar());
				dao.initialize(tituloParcelaPagar.getTituloPagar());
				if (tituloParcelaPagar.getMovimentoAbertura() == null) {
					result.addParcelaCancelada(tituloParcelaPagar);
				}else {
					titulosParcelasPagar.add(tituloParcelaPagar);
				}
			}
		}
		return titulosParcelasPagar;
	}
	
	/**
	 * Unlike getTitulosConfirmados, this takes the installment straight from the occurrence, with
	 * no reload and no opening-movement check.
	 */
	private List<TituloParcelaPagar> getTitulosConfirmadosBradesco(List<TituloRemessaOcorrencia500> titulosRemessasOcorrencias) {
		List<TituloParcelaPagar> titulosParcelasPagar = new ArrayList<>();
		for (TituloRemessaOcorrencia500 tituloRemessaOcorrencia : titulosRemessasOcorrencias) {
			if (tituloRemessaOcorrencia.pagamentoConfirmado()) {
				titulosParcelasPagar.add(tituloRemessaOcorrencia.getTituloParcelaPagar());
			}
		}
		return titulosParcelasPagar;
	}
	
	/**
	 * Keeps the movement of each confirmed occurrence. The caller reloads every one of them by id
	 * before changing it.
	 */
	private List<MovimentoBancario> getMovtosBancariosConfirmadosBradesco (List<MovtoBancarioRemessaOcorrencia500> mobasRemessasOcorrencias) {
		List<MovimentoBancario> movimentoBancario = new ArrayList<>();
		for (MovtoBancarioRemessaOcorrencia500 mobaRemessaOcorrencia : mobasRemessasOcorrencias) {
			if (mobaRemessaOcorrencia.pagamentoConfirmado()) {
				movimentoBancario.add(mobaRemessaOcorrencia.getMovimentoBancario());
			}
		}
		
		return movimentoBancario;
		
	}

}
