/*
 * Loads, searches, saves and reverses transport requests, and ties each request to a cash-flow
 * debit entry (ValorFluxo). The get and query methods fetch requests and then call dao.initialize
 * on related entities before returning them. saveComValorFluxo builds and saves the debit entry
 * and then saves the request, all in one transaction. estornar later finds that entry again by the
 * same document number, "RTP-" or "RTT-" plus the request id, and deletes it. The search and
 * report methods build HQL starting from "where 1 = 1" and append one "and ... ?" clause per
 * non-null filter, adding each value to a parameter list in placeholder order.
 */
package com.belrifen.antara.transporte.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.bo.ValorFluxoBO;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoIdx;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.transporte.domain.MovimentoRequisicaoTransporteProprioReport;
import com.belrifen.antara.transporte.domain.MovimentoRequisicaoTransporteReport;
import com.belrifen.antara.transporte.domain.MovimentoRequisicaoTransporteTerceiroReport;
import com.belrifen.antara.transporte.domain.PesquisaRequisicaoTransporte;
import com.belrifen.antara.transporte.domain.RequisicaoTransporte;
import com.belrifen.antara.transporte.domain.RequisicaoTransporteProprio;
import com.belrifen.antara.transporte.domain.RequisicaoTransporteTerceiro;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class RequisicaoTransporteBO {

	/**
	 * Shared by every method for loading, querying, saving and deleting; only saveComValorFluxo
	 * opens and ends a transaction on it.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * Supplies the index rows and the movement for the cash-flow entry built in
	 * createAndSaveValorFluxo.
	 */
	@Resource
	private ValorFluxoBO valorFluxoBO;
	
	/**
	 * Provides the index quote that createAndSaveValorFluxo needs for the planned trip date.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	
	/**
	 * Loads the request with its cities, employee, company and cash-flow entry, but leaves driver,
	 * vehicle and carrier details of its movements alone.
	 */
	public RequisicaoTransporte get(Integer id) throws AntaraException {
		return get(id, false);
	}
	
	/**
	 * Returns null when dao.get finds nothing, and in that case nothing is initialized.
	 */
	public RequisicaoTransporte get(Integer id, boolean initializaMovimentos) throws AntaraException {
		RequisicaoTransporte requisicaoTransporte = dao.get(RequisicaoTransporte.class, id);
		if(requisicaoTransporte != null) {
			dao.initialize(requisicaoTransporte.getCidadeDestino());
			dao.initialize(requisicaoTransporte.getCidadeOrigem());
			dao.initialize(requisicaoTransporte.getFuncionario());
			dao.initialize(requisicaoTransporte.getEmpresa());
			dao.initialize(requisicaoTransporte.getValorFluxo());
			// Movement details are initialized only on request, because each own-transport item
			// adds two more initialize calls and each third-party item adds one.
			if (initializaMovimentos) {
				if (requisicaoTransporte.getRequisicaoTransporteProprio() != null && requisicaoTransporte.getRequisicaoTransporteProprio().size() > 0) {
					for (RequisicaoTransporteProprio proprio : requisicaoTransporte.getRequisicaoTransporteProprio()) {
						dao.initialize(proprio.getMotorista());
						dao.initialize(proprio.getVeiculo());
					}
				}
				if (requisicaoTransporte.getRequisicaoTransporteTerceiro() != null && requisicaoTransporte.getRequisicaoTransporteTerceiro().size() > 0) {
					for (RequisicaoTransporteTerceiro terceiro : requisicaoTransporte.getRequisicaoTransporteTerceiro()) {
						// Each third-party item needs a transportador with a cidade, because this
						// chain is followed with no null checks.
						dao.initialize(terceiro.getTransportador().getCidade().getUnidadeFederativa());
					}
				}
			}
		}
		return requisicaoTransporte;
	}
	
	/**
	 * Persists the request as given; unlike saveComValorFluxo it creates no cash-flow entry and
	 * opens no transaction.
	 */
	public RequisicaoTransporte save(RequisicaoTransporte requisicaoTransporte) throws AntaraException {
		dao.save(requisicaoTransporte);
		return requisicaoTransporte;
	}
	
	public void delete(RequisicaoTransporte requisicaoTransporte) throws AntaraException {
		dao.delete(requisicaoTransporte);
	}
	
	/**
	 * Deletes only the linked cash-flow entry. The request row and its dmEstornada flag are not
	 * changed here, so callers must update and save those separately.
	 */
	public void estornar(RequisicaoTransporte requisicaoTransporte) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		// Must match the number built in createAndSaveValorFluxo: "RTP-" for own transport, "RTT-"
		// when only third-party movements exist. For example, request 57 with only a third-party
		// movement looks for "RTT-57".
		String nrDocumento = "RTP-";
		// A request with both lists is looked up under "RTP-", as createAndSaveValorFluxo
		// checks the own-transport list first.
		if (CollectionsUtil.isEmpty(requisicaoTransporte.getRequisicaoTransporteProprio())
				&& CollectionsUtil.isNotEmpty(requisicaoTransporte.getRequisicaoTransporteTerceiro())) {
			nrDocumento = "RTT-";
		}
		nrDocumento = nrDocumento + requisicaoTransporte.getIdRequisicaoTransporte();
		StringBuffer hql = new StringBuffer();
		hql.append(" select vafl ");
		hql.append(" from ValorFluxo as vafl ");
		hql.append(" where 1 = 1 ");
		hql.append(" and vafl.nrDocumento = ? ");
		params.add(nrDocumento);
		// Finds the entry by document number only, with no company or date filter.
		List<ValorFluxo> list = dao.query(hql.toString(), params.toArray());
		// If nothing matches, the method returns quietly. If several entries share the number,
		// only the first one returned is deleted.
		if(list != null && list.size() > 0) {
			ValorFluxo valorFluxo = list.get(0);
			dao.delete(valorFluxo);
		}
	}
	
	/**
	 * Matching is delegated to dao.queryByExample. Each result then gets its cities, employee and
	 * company initialized, but not its cash-flow entry, unlike get.
	 */
	public List<RequisicaoTransporte> queryByExample(RequisicaoTransporte requisicaoTransporte) throws AntaraException {
		List<RequisicaoTransporte> list = dao.queryByExample(RequisicaoTransporte.class, requisicaoTransporte);
		if (list != null && list.size() > 0) {
			for (RequisicaoTransporte requisicao : list) {
				dao.initialize(requisicao.getCidadeDestino());
				dao.initialize(requisicao.getCidadeOrigem());
				dao.initialize(requisicao.getFuncionario());
				dao.initialize(requisicao.getEmpresa());
			}
		}
		return list;
	}
	
	/**
	 * Every filter is optional and adds its clause only when set, so an example with no fields set
	 * and no dates returns all requests. The example object itself must not be null, since its
	 * getters are called unconditionally.
	 */
	public List<RequisicaoTransporte> queryByExampleBetween(
			RequisicaoTransporte requisicaoTransporte
			, LocalDate dtRequisicaoInicial, LocalDate dtRequisicaoFinal
			, LocalDate dtPrevistaInicial, LocalDate dtPrevistaFinal
	) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select retr ");
		hql.append(" from RequisicaoTransporte as retr ");
		hql.append(" where 1 = 1 ");
		// A date range is applied only when both ends are given. For example, a start date with a
		// null end date adds no date clause at all.
		if (dtRequisicaoInicial != null && dtRequisicaoFinal != null) {
			hql.append(" and retr.dtRequisicao between ? and ? ");
			params.add(dtRequisicaoInicial);
			params.add(dtRequisicaoFinal);
		}
		if (dtPrevistaInicial != null && dtPrevistaFinal != null) {
			hql.append(" and retr.dtPrevistaViagem between ? and ? ");
			params.add(dtPrevistaInicial);
			params.add(dtPrevistaFinal);
		}
		// Parameters are appended in the same order as the "?" placeholders, so a new filter must
		// add its clause and its value together.
		if (requisicaoTransporte.getIdRequisicaoTransporte() != null) {
			hql.append(" and retr.idRequisicaoTransporte = ? ");
			params.add(requisicaoTransporte.getIdRequisicaoTransporte());
		}
		if (requisicaoTransporte.getDmAtendida() != null) {
			hql.append(" and retr.dmAtendida = ? ");
			params.add(requisicaoTransporte.getDmAtendida());
		}
		if (requisicaoTransporte.getDmAtendidaImpressa() != null) {
			hql.append(" and retr.dmAtendidaImpressa = ? ");
			params.add(requisicaoTransporte.getDmAtendidaImpressa());
		}
		if (requisicaoTransporte.getDmEstornada() != null) {
			hql.append(" and retr.dmEstornada = ? ");
			params.add(requisicaoTransporte.getDmEstornada());
		}
		// Cities and employee are matched by id, so the example needs only the key set on those
		// entities.
		if (requisicaoTransporte.getCidadeOrigem() != null) {
			hql.append(" and retr.cidadeOrigem.idCidade = ? ");
			params.add(requisicaoTransporte.getCidadeOrigem().getIdCidade());
		}
		if (requisicaoTransporte.getCidadeDestino() != null) {
			hql.append(" and retr.cidadeDestino.idCidade = ? ");
			params.add(requisicaoTransporte.getCidadeDestino().getIdCidade());
		}
		if (requisicaoTransporte.getDmTipoRequisicao() != null) {
			hql.append(" and retr.dmTipoRequisicao = ? ");
			params.add(requisicaoTransporte.getDmTipoRequisicao());
		}
		if (requisicaoTransporte.getFuncionario() != null) {
			hql.append(" and retr.funcionario.cdPessoa = ? ");
			params.add(requisicaoTransporte.getFuncionario().getCdPessoa());
		}		
		// The observation text must match exactly; there is no partial or case-insensitive match.
		if (requisicaoTransporte.getTxObservacao() != null) {
			hql.append(" and retr.txObservacao = ? ");
			params.add(requisicaoTransporte.getTxObservacao());
		}
		List<RequisicaoTransporte> list = dao.query(hql.toString(), params.toArray());
		if (list != null && list.size() > 0) {
			for (RequisicaoTransporte requisicao : list) {
				dao.initialize(requisicao.getCidadeDestino());
				dao.initialize(requisicao.getCidadeOrigem());
				dao.initialize(requisicao.getFuncionario());
				dao.initialize(requisicao.getEmpresa());
			}
		}
		return list;
	}
	
	/**
	 * The cash-flow entry and the request are committed together or not at all. On any exception
	 * the transaction is rolled back; AntaraException is rethrown as it is, and anything else is
	 * wrapped in SystemException.
	 */
	public RequisicaoTransporte saveComValorFluxo(
			RequisicaoTransporte requisicaoTransporte
			, Integer idIndiceEconomico
			, EventoFinanceiro eventoFinanceiro
	) throws AntaraException {
		dao.beginTransaction();
		try {
			// Must run before dao.save(requisicaoTransporte), because it saves the entry and sets
			// it on the request, so the saved request points to it.
			createAndSaveValorFluxo(requisicaoTransporte, idIndiceEconomico, eventoFinanceiro);
			dao.save(requisicaoTransporte);
			dao.commitTransaction();
		} catch (Exception e) {
			dao.rollbackTransaction();
			if (e instanceof AntaraException) {
				throw (AntaraException) e;
			}
			throw new SystemException(e);
		}
		return requisicaoTransporte;
	}
	
	/**
	 * Picks the first own-transport movement (driver and advance value) or, failing that, the
	 * first third-party movement (carrier and net amount to receive); other items in the lists are
	 * ignored. With both lists empty, pessoa stays null, the prefix is "" and the planned value is
	 * 0, so the document number is the bare id, which estornar will not find.
	 */
	private void createAndSaveValorFluxo(RequisicaoTransporte requisicaoTransporte, Integer idIndiceEconomico, EventoFinanceiro eventoFinanceiro) throws AntaraException {
		Pessoa pessoa = null;
		String prefixo = "";
		Double valor = 0d;
		Double vlIndiceEconomico = 0d;
		// The quote is looked up for the planned trip date. A missing quote throws
		// BusinessRuleException before anything is built or saved, so saveComValorFluxo rolls back
		// with nothing written.
		ValorIndiceEconomico valorIndiceEconomico = indiceEconomicoBO.getCotacao(idIndiceEconomico, requisicaoTransporte.getDtPrevistaViagem());
		if(valorIndiceEconomico == null) {
			throw new BusinessRuleException("DEVE_EXISTIR_VALOR_INDICE_ECONOMICO_PARA_A_DATA", true);
		}
		vlIndiceEconomico = valorIndiceEconomico.getVlIndEconomico();
		if (requisicaoTransporte.getRequisicaoTransporteProprio() != null && requisicaoTransporte.getRequisicaoTransporteProprio().size() > 0) {
			pessoa = requisicaoTransporte.getRequisicaoTransporteProprio().get(0).getMotorista();
			prefixo = "RTP-";
			valor = requisicaoTransporte.getRequisicaoTransporteProprio().get(0).getVlAdiantamento();
		}else if (requisicaoTransporte.getRequisicaoTransporteTerceiro() != null && requisicaoTransporte.getRequisicaoTransporteTerceiro().size() > 0) {
			pessoa = requisicaoTransporte.getRequisicaoTransporteTerceiro().get(0).getTransportador();
			prefixo = "RTT-";
			valor = requisicaoTransporte.getRequisicaoTransporteTerceiro().get(0).getVlLiquidoReceber();
		}
		ValorFluxo valorFluxo = new ValorFluxo();
		// The index rows come from valorFluxoBO for the request's company and request date. The
		// loop below completes them.
		valorFluxo.setValoresFluxosIdx(valorFluxoBO.createValorFluxoIdx(requisicaoTransporte.getEmpresa(), requisicaoTransporte.getDtRequisicao()));
		valorFluxo.setDmLancamentoEfetivado("S");
		valorFluxo.setDmSituacao("0");
		valorFluxo.setDmTipoMoeda("N");
		valorFluxo.setDmTipoValorFluxo("D");
		valorFluxo.setDtEntrada(requisicaoTransporte.getDtRequisicao());
		valorFluxo.setDtPrevisto(requisicaoTransporte.getDtPrevistaViagem());
		valorFluxo.setEmpresa(requisicaoTransporte.getEmpresa());
		valorFluxo.setIndiceEconomico(valorIndiceEconomico.getIndiceEconomico());
		// This number is the only link estornar uses to find the entry again, so the prefixes here
		// and there must stay in step.
		valorFluxo.setNrDocumento(prefixo+requisicaoTransporte.getIdRequisicaoTransporte());
		valorFluxo.setPessoa(pessoa);
		// The debit is posted to the destination account of the given financial event, so
		// eventoFinanceiro must not be null.
		dao.initialize(eventoFinanceiro.getContaFluxoDestino());
		valorFluxo.setContaFluxo(eventoFinanceiro.getContaFluxoDestino());
		valorFluxo.setUsuaIdLancamentoEfetivado(1);//TODO Usuario Logado
		valorFluxo.setVlConfirmado(0d);
		valorFluxo.setVlPrevisto(valor);
		valorFluxo.setVlPago(0d);
		valorFluxo.setVlIndEconomico(vlIndiceEconomico);
		valorFluxo.setUsuarioStamp(requisicaoTransporte.getUsuarioStamp()); //TODO Usuario Logado
		// Each index row gets its back-reference to the entry and the quote value. Its planned
		// value is then derived from the entry's planned value and that quote through
		// DecimalUtil.dividir with scale 2. setVlIndEconomico has to come first, because the
		// division reads the value back through getVlIndEconomico.
		for (ValorFluxoIdx valorFluxoIdx : valorFluxo.getValoresFluxosIdx()){
			valorFluxoIdx.setUsuarioStamp(requisicaoTransporte.getUsuarioStamp()); //TODO Usuario Logado
			valorFluxoIdx.setValorFluxo(valorFluxo);
			valorFluxoIdx.setVlIndEconomico(vlIndiceEconomico);
			valorFluxoIdx.setVlPrevisto(DecimalUtil.dividir(valorFluxo.getVlPrevisto(), valorFluxoIdx.getVlIndEconomico(), 2));
		}
		// The entry gets exactly one movement, of type "D", built by valorFluxoBO from this event.
		// It replaces any movement list already on the new object.
		MovimentoValorFluxo movimentoValorFluxo = valorFluxoBO.createMovimentoValorFluxo(valorFluxo, eventoFinanceiro, "D");
		valorFluxo.setMovimentosValoresFluxos(new ArrayList<MovimentoValorFluxo>());
		valorFluxo.getMovimentosValoresFluxos().add(movimentoValorFluxo);
		requisicaoTransporte.setValorFluxo(valorFluxo);
		dao.save(valorFluxo);
	}
	
	/**
	 * The left joins keep requests that have no own-transport or third-party movements; their
	 * motorista or transportador columns come back null. A request with 2 own and 3 third-party
	 * items yields 2 × 3 = 6 rows. Rows are mapped to PesquisaRequisicaoTransporte by alias name
	 * and ordered newest id first.
	 */
	public List<PesquisaRequisicaoTransporte> pesquisaRequisicaoTransporte(PesquisaRequisicaoTransporte bean) throws AntaraException {
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select retr.idRequisicaoTransporte as idRequisicaoTransporte ");
		hql.append("      ,retr.dtPrevistaViagem as dtPrevistaViagem ");
		hql.append("      ,retr.cidadeOrigem as cidadeOrigem ");
		hql.append("      ,retr.cidadeDestino as cidadeDestino ");
		hql.append("      ,retr.dmEncerrada as dmEncerrada ");
		hql.append("      ,transportador as transportador ");
		hql.append("      ,motorista as motorista ");
		hql.append("from RequisicaoTransporte as retr ");
		hql.append("	left join retr.requisicaoTransporteProprio as rtpr ");
		hql.append("	left join retr.requisicaoTransporteTerceiro as rtpt ");
		hql.append("    left join rtpt.transportador as transportador ");
		hql.append("    left join rtpr.motorista as motorista ");
		hql.append("where 1 = 1 ");
		if(bean.getIdRequisicaoTransporte() != null) {
			hql.append(" and retr.idRequisicaoTransporte = ? ");
			parameters.add(bean.getIdRequisicaoTransporte());
		}
		if(bean.getDmEncerrada() != null) {
			hql.append(" and retr.dmEncerrada = ? ");
			parameters.add(bean.getDmEncerrada());
		}
		if(bean.getDmEstornada() != null) {
			hql.append(" and retr.dmEstornada = ? ");
			parameters.add(bean.getDmEstornada());
		}
		if(bean.getDmAtendidaImpressa() != null) {
			hql.append(" and retr.dmAtendidaImpressa = ? ");
			parameters.add(bean.getDmAtendidaImpressa());
		}
		if(bean.getDtPrevistaViagemInicio() != null && bean.getDtPrevistaViagemFim() != null) {
			hql.append(" and retr.dtPrevistaViagem between ? and ? ");
			parameters.add(bean.getDtPrevistaViagemInicio());
			parameters.add(bean.getDtPrevistaViagemFim());
		}
		// Cities, driver and carrier are compared as whole entities here, unlike
		// queryByExampleBetween, which compares ids.
		if(bean.getCidadeOrigem() != null) {
			hql.append(" and retr.cidadeOrigem = ? ");
			parameters.add(bean.getCidadeOrigem());
		}
		if(bean.getCidadeDestino() != null) {
			hql.append(" and retr.cidadeDestino = ? ");
			parameters.add(bean.getCidadeDestino());
		}
		// This filters on the joined movement rows, so only the rows for the matching driver or
		// carrier remain.
		if(bean.getMotorista() != null) {
			hql.append(" and rtpr.motorista = ? ");
			parameters.add(bean.getMotorista());
		}
		if(bean.getTransportador() != null) {
			hql.append(" and rtpt.transportador = ? ");
			parameters.add(bean.getTransportador());
		}
		hql.append(" order by retr.idRequisicaoTransporte desc");
		return dao.query(PesquisaRequisicaoTransporte.class, hql.toString(), parameters.toArray());
	}
	
	/**
	 * Starts from closing records. The inner joins drop any closing that has no own-transport
	 * closing data or no accounting suggestion. The left joins then bring in the request, its
	 * own-transport movements, vehicle and driver. Each alias must match a property of
	 * MovimentoRequisicaoTransporteProprioReport, because dao.query maps columns by those names.
	 */
	public List<MovimentoRequisicaoTransporteProprioReport> reportQueryProprio(MovimentoRequisicaoTransporteReport report) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
			hql.append("select retr.idRequisicaoTransporte as idRequisicaoTransporte "); 
			hql.append("      ,ence.dtChegada as dtChegada "); 
			hql.append("      ,ence.dtSaida as dtSaida "); 
			hql.append("      ,ence.dtChegada as dtChegada "); 
			hql.append("      ,ence.dtEncerramento as dtEncerramento ");
			hql.append("      ,ence.kmSaida as kmSaida ");
			hql.append("      ,ence.kmChegada as kmChegada ");
			hql.append("      ,ence.qtdePesoSaida as qtdePesoSaida ");
			hql.append("      ,ence.qtdePesoChegada as qtdePesoChegada ");
			hql.append("      ,ence.txRoteiro as txRoteiro ");
			hql.append("      ,suco.idSugestaoContabil as idSugestaoContabil ");
			hql.append("      ,suco.nmSugestao as nmSugestao ");
			hql.append("      ,moto.cdPessoa as cdMotorista ");
			hql.append("      ,moto.nmRazaoSocial as nmMotorista ");
			hql.append("      ,veic.marca as nmMarca ");
			hql.append("      ,veic.modelo as nmModelo ");
			hql.append("      ,ertp.vlFreteTerceiro as vlFreteTerceiro ");
			hql.append("      ,ertp.vlAdiantamento as vlAdiantamento ");
			hql.append("      ,ertp.vlTotalDiarias as vlTotalDiarias ");
			hql.append("      ,ertp.vlAjudaCusto as vlAjudaCusto ");
			hql.append("      ,ertp.qtdeKmRodado as qtdeKmRodado ");
			hql.append("      ,ertp.vlCombustivelPagar as vlCombustivelPagar ");
			hql.append("      ,ertp.vlLubrificantes as vlLubrificantes ");
			hql.append("      ,ertp.vlPneus as vlPneus ");
			hql.append("      ,ertp.vlServico as vlServico ");
			hql.append("      ,ertp.vlNotasFiscais as vlNotasFiscais ");
			hql.append("      ,ertp.vlOutrasDespesas as vlOutrasDespesas ");
			hql.append("      ,ertp.vlDiaria as vlDiaria ");
			hql.append("      ,ertp.vlOutrosAdiantamentos as vlOutrosAdiantamentos ");
			hql.append("      ,ertp.qtdeDiarias as qtdeDiarias ");
			hql.append("      ,ertp.qtdeCombustivel as qtdeCombustivel ");
			hql.append("      ,ertp.qtdeConsumoCombustivel as qtdeConsumoCombustivel ");
			hql.append("      ,ertp.vlCombustivelPago as vlCombustivelPago ");
			hql.append("      ,ertp.vlPecas as vlPecas ");
			hql.append("      ,ertp.vlBorracharia as vlBorracharia ");
			hql.append("      ,ertp.vlTelefone as vlTelefone ");
			hql.append("      ,ertp.vlTaxiOnibus as vlTaxiOnibus ");
			hql.append("      ,ertp.vlCargaDescarga as vlCargaDescarga ");
			hql.append("from EncerramentoRequisicaoTransporte ence ");
			hql.append("inner join ence.encerramentoRequisicaoTransporteProprio ertp ");
			hql.append("inner join ence.sugestaoContabil suco ");
			hql.append("left join ence.requisicaoTransporte retr ");
			hql.append("left join retr.requisicaoTransporteProprio retp ");
			hql.append("left join retp.veiculo veic ");
			hql.append("left join retp.motorista moto ");
			hql.append("where 1 = 1 "); 
			// Each filter is appended on one line together with its parameter, so the placeholders
			// and values stay in the same order.
			if (report.getRequisicaoTransporte() != null) { hql.append("and retr.idRequisicaoTransporte = ? "); params.add(report.getRequisicaoTransporte().getIdRequisicaoTransporte()); }
			if (report.getCidadeOrigem() != null) { hql.append("and retr.cidadeOrigem = ? "); params.add(report.getCidadeOrigem()); }
			if (report.getCidadeDestino() != null) { hql.append("and retr.cidadeDestino = ? "); params.add(report.getCidadeDestino()); }
			// The driver is matched by cdPessoa through the joined movement, so a request with
			// several drivers returns only the rows for this one.
			if (report.getMotorista() != null) { hql.append("and moto.cdPessoa = ? "); params.add(report.getMotorista().getCdPessoa()); }
			// As in the other searches, a date range is applied only when both of its ends are
			// set.
			if (report.getDtChegadaInicial() != null && report.getDtChegadaFinal() != null) {
				hql.append("and ence.dtChegada between ? and ? ");
				params.add(report.getDtChegadaInicial());
				params.add(report.getDtChegadaFinal());
			}
			if (report.getDtSaidaInicial() != null && report.getDtSaidaFinal() != null) {
				hql.append("and ence.dtSaida between ? and ? ");
				params.add(report.getDtSaidaInicial());
				params.add(report.getDtSaidaFinal());
			}
		List<MovimentoRequisicaoTransporteProprioReport> result = dao.query(MovimentoRequisicaoTransporteProprioReport.class, hql.toString(), params.toArray());
		return result;
	}
	
	/**
	 * Mirrors reportQueryProprio for third-party closings, with the same inner-join exclusions and
	 * filters. The carrier's code and name use the cdMotorista and nmMotorista aliases, and the
	 * advance and INSS values use the aliases vlAdiantamentoTerceiro and vlInss.
	 * MovimentoRequisicaoTransporteTerceiroReport must expose properties with exactly these names.
	 */
	public List<MovimentoRequisicaoTransporteTerceiroReport> reportQueryTerceiro(MovimentoRequisicaoTransporteReport report) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select retr.idRequisicaoTransporte as idRequisicaoTransporte ");
		hql.append("      ,ence.dtChegada as dtChegada "); 
		hql.append("      ,ence.dtSaida as dtSaida "); 
		hql.append("      ,ence.dtChegada as dtChegada "); 
		hql.append("      ,ence.dtEncerramento as dtEncerramento ");
		hql.append("      ,ence.kmSaida as kmSaida ");
		hql.append("      ,ence.kmChegada as kmChegada ");
		hql.append("      ,ence.qtdePesoSaida as qtdePesoSaida ");
		hql.append("      ,ence.qtdePesoChegada as qtdePesoChegada ");
		hql.append("      ,ence.txRoteiro as txRoteiro ");
		hql.append("      ,suco.idSugestaoContabil as idSugestaoContabil ");
		hql.append("      ,suco.nmSugestao as nmSugestao ");
		hql.append("      ,tran.cdPessoa as cdMotorista "); 
		hql.append("      ,tran.nmRazaoSocial as nmMotorista ");
		hql.append("      ,ertt.vlIcms as vlIcms ");
		hql.append("      ,ertt.vlContribPrevidenciaria as vlContribPrevidenciaria "); 
		hql.append("      ,ertt.vlAdiantamento as vlAdiantamentoTerceiro "); 
		hql.append("      ,ertt.vlSestSenat as vlSestSenat ");
		hql.append("      ,ertt.vlInssEmpresa as vlInss ");
		hql.append("      ,ertt.vlLiquidoReceber as vlLiquidoReceber ");
		hql.append("      ,ertt.vlTotalRecibo as vlTotalRecibo ");
		hql.append("      ,ertt.vlIrrf as vlIrrf ");
		hql.append("      ,ertt.vlIrrfMes as vlIrrfMes ");
		hql.append("from EncerramentoRequisicaoTransporte ence ");
		hql.append("inner join ence.encerramentoRequisicaoTransporteTerceiro ertt ");
		hql.append("inner join ence.sugestaoContabil suco ");
		hql.append("left join ence.requisicaoTransporte retr ");
		hql.append("left join retr.requisicaoTransporteTerceiro rett ");
		hql.append("left join rett.transportador tran ");
		hql.append("where 1 = 1 "); 
		if (report.getRequisicaoTransporte() != null) { hql.append("and retr.idRequisicaoTransporte = ? "); params.add(report.getRequisicaoTransporte().getIdRequisicaoTransporte()); }
		if (report.getCidadeOrigem() != null) { hql.append("and retr.cidadeOrigem = ? "); params.add(report.getCidadeOrigem()); }
		if (report.getCidadeDestino() != null) { hql.append("and retr.cidadeDestino = ? "); params.add(report.getCidadeDestino()); }
		// The report's driver filter is applied to the carrier here, compared by cdPessoa.
		if (report.getMotorista() != null) { hql.append("and tran.cdPessoa = ? "); params.add(report.getMotorista().getCdPessoa()); }
		if (report.getDtChegadaInicial() != null && report.getDtChegadaFinal() != null) {
			hql.append("and ence.dtChegada between ? and ? ");
			params.add(report.getDtChegadaInicial());
			params.add(report.getDtChegadaFinal());
		}
		if (report.getDtSaidaInicial() != null && report.getDtSaidaFinal() != null) {
			hql.append("and ence.dtSaida between ? and ? ");
			params.add(report.getDtSaidaInicial());
			params.add(report.getDtSaidaFinal());
		}
		List<MovimentoRequisicaoTransporteTerceiroReport> result = dao.query(MovimentoRequisicaoTransporteTerceiroReport.class, hql.toString(), params.toArray());
		return result;
	}
}
