package com.belrifen.antara.industrial.ordemproducao.bo;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoFaseOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.AberturaOpRastreabilidadeView;
import com.belrifen.antara.industrial.ordemproducao.report.OPBoasPraticasReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPObservacaoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPOperacionalInstrucaoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPOperacionalReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPPedidoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OrdemProducaoEspessuraFichaDTO;
import com.belrifen.antara.industrial.ordemproducao.report.OrdemProducaoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.SaldoOrdemProducaoDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidadeView;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.system.report.ReportContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.annotation.Resource;
import org.joda.time.LocalDate;

@AntaraService
public class ImpressaoOrdemProducaoReportBO extends BOTemplate<OrdemProducaoReportView> {

	@Resource HibernateDaoManager dao;
	@Resource OrdemProducaoBO ordemProducaoBO;
	
	public void getEspessuraFichaTecnica(List<OrdemProducaoReportView> listOrdensProducoes) {
		Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes); 
		List<OrdemProducaoEspessuraFichaDTO> espessuras = getEspessuraFromFicha(idsOrdensProducoes);
		if ( CollectionsUtil.isNotEmpty(espessuras)) {
			for ( OrdemProducaoReportView view : listOrdensProducoes) {
				for (OrdemProducaoEspessuraFichaDTO dto : espessuras) {
					if ( view.getIdOrdemProducao().equals(dto.getIdOrdemProducao()) ) {
						view.setCdEspessuraRebaixe(dto.getCdEspessuraRebaixe());
						view.setNmEspessuraRebaixe(dto.getNmEspessuraRebaixe());
						view.setCdEspessuraSemi(dto.getCdEspessuraSemi());
						view.setNmEspessuraSemi(dto.getNmEspessuraSemi());
						view.setCdEspessuraFinal(dto.getCdEspessuraFinal());
						view.setNmEspessuraFinal(dto.getNmEspessuraFinal());
					}
				}
			}
		}
	}

	private List<OrdemProducaoEspessuraFichaDTO> getEspessuraFromFicha(Set<Integer> idsOrdensProducoes) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append(", esin.cdDetalheCaracteristica as cdEspessuraRebaixe ");
		hql.append(", esin.nmDetalheCaracteristica as nmEspessuraRebaixe ");
		hql.append(", esse.cdDetalheCaracteristica as cdEspessuraSemi ");
		hql.append(", esse.nmDetalheCaracteristica as nmEspessuraSemi ");
		hql.append(", esfi.cdDetalheCaracteristica as cdEspessuraFinal ");
		hql.append(", esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
		hql.append("from OrdemProducao as orpr ");
		hql.append("inner join orpr.ftEspessuraItem as esit ");
		hql.append("left join esit.detalheInicial as esin ");
		hql.append("left join esit.detalheSemi as esse ");
		hql.append("left join esit.detalheFinal as esfi ");
		hql.append("where 1=1 ");
		
		HQLUtil.hugeInHQL(new ArrayList(idsOrdensProducoes), "orpr.idOrdemProducao", hql, parameters);
		
		return dao.namedQuery(OrdemProducaoEspessuraFichaDTO.class, hql.toString(), parameters);
	}

	public void getRastreabilidadeOP(List<OrdemProducaoReportView> listOrdensProducoes) {

		Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);

		List<BatchRastreabilidadeView> listRastreabilidades = ordemProducaoBO.queryBatchRastreabilidadeView(idsOrdensProducoes);
		for ( OrdemProducaoReportView opView : listOrdensProducoes) {
			opView.setListRastreabilidades(new ArrayList<BatchRastreabilidadeView>());
			for (BatchRastreabilidadeView view : listRastreabilidades ) {
				if ( view.getBatch() != null && view.getBatch() instanceof OrdemProducaoBatch ) {
					Integer idOrdemProducao = ((OrdemProducaoBatch) view.getBatch()).getOrdemProducao().getIdOrdemProducao();
					if ( opView.getIdOrdemProducao().equals(idOrdemProducao) ) {
						opView.getListRastreabilidades().add(view);
					} 
				}
			}
		}
	}

	public void generateObservacoesOpsOrigens(List<OrdemProducaoReportView> list) {
		List<Integer> idsOrdensProducao = new ArrayList<Integer>();
		for ( OrdemProducaoReportView item: list ) {
			idsOrdensProducao.add(item.getIdOrdemProducao());
		}
		List<OPObservacaoReportView> retorno = queryObservacoesOpsOrigens(idsOrdensProducao);
		List<OrdemProducaoReportView> listDTO = null;
		if ( CollectionsUtil.isNotEmpty(retorno) ) {
			listDTO = new ArrayList<OrdemProducaoReportView>();
			for ( OPObservacaoReportView view: retorno ) {
				OrdemProducaoReportView item = new OrdemProducaoReportView();
				item.setIdOrdemProducao(view.getOrprIdOrdemProducao());
				item.setNrOrdemProducao(view.getOrprNrOrdemProducao());
				item.setTxObsOpOrigem(view.getOpobNmObservacao());
				
				listDTO.add(item);
			}
			
			for ( OrdemProducaoReportView item: list ) {
				for ( OrdemProducaoReportView dto: listDTO) {
					if ( item.getIdOrdemProducao().equals(dto.getIdOrdemProducao()) ) {
						if ( StrUtil.validateString(item.getTxObsOpOrigem()) ) {
							item.setTxObsOpOrigem(item.getTxObsOpOrigem() + " " + dto.getTxObsOpOrigem());
						} else {
							item.setTxObsOpOrigem(dto.getTxObsOpOrigem());
						}
					}
				}
			}
		}
	}

	public void insereSaldoPeloMovimentoEstoque(List<OrdemProducaoReportView> list) {
		Set<Integer> idsOps = getIdsOrdensProducoes(list);
		Map<Integer, SaldoOrdemProducaoDTO> mapSaldo =  geraMapComSaldoOP(idsOps);
		SaldoOrdemProducaoDTO saldoOrdemProducaoDTO = null;
		Integer key = null;
		for (OrdemProducaoReportView ordemProducaoReportView : list) {
			key = ordemProducaoReportView.getIdOrdemProducao();
			if(mapSaldo.containsKey(key)) {
				saldoOrdemProducaoDTO = mapSaldo.get(key);
				ordemProducaoReportView.setQtSaldoPrincipal(saldoOrdemProducaoDTO.getQtEstoque());
				ordemProducaoReportView.setQtSaldoGer(saldoOrdemProducaoDTO.getQtEstoqueGer());
				if(saldoOrdemProducaoDTO.getQtEstoque()!=null && saldoOrdemProducaoDTO.getQtEstoque()>0.0) {
					ordemProducaoReportView.setQtFator(DecimalUtil.dividir(saldoOrdemProducaoDTO.getQtEstoqueGer(), saldoOrdemProducaoDTO.getQtEstoque(),16));
				}
				// deve alterar o saldo da MovimentoItemEntradaOP
				alteraSaldoMovimentoitemEntradaOP(saldoOrdemProducaoDTO, ordemProducaoReportView);
			}
		}
	}

	private void alteraSaldoMovimentoitemEntradaOP(SaldoOrdemProducaoDTO saldoOrdemProducaoDTO,OrdemProducaoReportView ordemProducaoReportView) {
		for (MovimentoItemEntradaOp movimentoItemEntradaOp: ordemProducaoReportView.getListMovimentoItemEntradaOp()) {
			movimentoItemEntradaOp.setQtSaldoPrincipal(saldoOrdemProducaoDTO.getQtEstoque());
			movimentoItemEntradaOp.setQtSaldoGer(saldoOrdemProducaoDTO.getQtEstoqueGer());
			if(saldoOrdemProducaoDTO.getQtEstoque()!=null && saldoOrdemProducaoDTO.getQtEstoque()>0.0) {
				movimentoItemEntradaOp.setQtFator(DecimalUtil.dividir(saldoOrdemProducaoDTO.getQtEstoqueGer(), saldoOrdemProducaoDTO.getQtEstoque(),16));
			}
		}
		
	}

	private Map<Integer, SaldoOrdemProducaoDTO> geraMapComSaldoOP(Set<Integer> idsOps) {
		Map<Integer, SaldoOrdemProducaoDTO> mapSaldo = new HashMap<Integer, SaldoOrdemProducaoDTO>();
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\tEND) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as qtEstoque ");
		hql.append("\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("\t\t\tEND) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as qtEstoqueGer ");

		hql.append(", orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.batch as orba ");
		hql.append("inner join moes.operacaoEstoque as opes ");
		hql.append(", AberturaOP as abert ");
		hql.append("inner join abert.ordemProducaoBatch as abba ");
		hql.append("inner join abert.ordemProducao orpr ");
		hql.append("where 1=1 ");

		hql.append("and orba = abba ");
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", new LocalDate());

		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsOps), "abert.idOrdemProducao", hql, parameters);

		hql.append("group by orpr.idOrdemProducao ");

		List<SaldoOrdemProducaoDTO> saldos = dao.namedQuery(SaldoOrdemProducaoDTO.class, hql.toString(), parameters);
		if (CollectionsUtil.isNotEmpty(saldos)) {
			for (SaldoOrdemProducaoDTO saldoOrdemProducaoDTO : saldos) {
				mapSaldo.put(saldoOrdemProducaoDTO.getIdOrdemProducao(), saldoOrdemProducaoDTO);
			}
		}

		return mapSaldo;
	}

	public List<OPObservacaoReportView> queryObservacoesOpsOrigens(List<Integer> idsOrdensProducoes) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,orpr.nrOrdemProducao as orprNrOrdemProducao ");
		hql.append("      ,opbs.nmObservacao as opobNmObservacao ");
		hql.append("from       ItemAberturaOP       as iaop ");
		hql.append("inner join iaop.aberturaOP      as abop ");
		hql.append("inner join abop.ordemProducao   as orpr ");
		hql.append("inner join iaop.batch           as bath ");
		hql.append("inner join bath.ordemProducao   as opor ");
		hql.append("inner join orpr.opObservacoes   as opbs ");
		hql.append("inner join opbs.tipoObservacao  as tiob ");
		hql.append("where 1=1 ");
		
		hql.append("and opbs.ativoInativo = :ativoInativo ");
		parameters.put("ativoInativo", AtivoInativo.ATIVO);
		
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, parameters);
		
		hql.append("  and tiob.cdTipoObservacao = '1' ");
		hql.append("  and (opor is not null) ");
		hql.append("  and (opbs is not null) ");
		
		return dao.namedQuery(OPObservacaoReportView.class, hql.toString(), parameters);
		
	}
	
	
	private ResourceBundle messages;
	public List<OrdemProducaoReportView> reportImpressaoOrdemProducaoArlei(ReportContext context) {
		Empresa empresa = context.getEmpresaLogada();
		this.messages = (ResourceBundle) context.getParameterValue("MESSAGES");
		try {
			List<OrdemProducaoReportView> listOrdensProducoes = listOrdensProducoesQuery(context, false);
			if (listOrdensProducoes != null && listOrdensProducoes.size() > 0) {

				Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);

				List<MovimentoItemEntradaOp> listMovimentosCouros = getMovimentoItemEntradaOp(idsOrdensProducoes,
						empresa);

				List<OPOperacionalReportView> listOperacionais = createImpressaoOpOperacional(
						new ArrayList<>(idsOrdensProducoes));

				List<OPPedidoReportView> listPedidosOp = createImpressaoOpPedidoOp(new ArrayList<>(idsOrdensProducoes));

				List<OPObservacaoReportView> listObservacoes = createImpressaoOpObservacaoArlei(
						new ArrayList<>(idsOrdensProducoes));

				List<OPOperacionalInstrucaoReportView> listOperacionaisInstrucoes = createImpressaoOpOperacionalInstrucao(
						new ArrayList<>(idsOrdensProducoes));
				List<OPBoasPraticasReportView> listBoasPraticas = createImpressaoOpBoasPraticas(new ArrayList<>(idsOrdensProducoes));

				for (OrdemProducaoReportView ordemProducaoReportView : listOrdensProducoes) {
					ordemProducaoReportView.setListMovimentoItemEntradaOp(
							filterForBinding(ordemProducaoReportView, listMovimentosCouros));
					ordemProducaoReportView
							.setListOperacionais(filterForBinding(ordemProducaoReportView, listOperacionais));
					ordemProducaoReportView.setListPedidosOp(filterForBinding(ordemProducaoReportView, listPedidosOp));
					ordemProducaoReportView
							.setListObservacoes(filterForBinding(ordemProducaoReportView, listObservacoes));
					ordemProducaoReportView.setListBoasPraticas(filterForBinding(ordemProducaoReportView, listBoasPraticas));
					linkIntrucoes(listOperacionaisInstrucoes, ordemProducaoReportView);

				}
			}
			return listOrdensProducoes;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public List<OrdemProducaoReportView> reportImpressaoOrdemProducaoGobba(ReportContext context) {
		Empresa empresa = context.getEmpresaLogada();
		this.messages = (ResourceBundle) context.getParameterValue("MESSAGES");
		try {
			List<OrdemProducaoReportView> listOrdensProducoes = listOrdensProducoesQuery(context, false);
			if (listOrdensProducoes != null && listOrdensProducoes.size() > 0) {

				Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);

				List<MovimentoItemEntradaOp> listMovimentosCouros = getMovimentoItemEntradaOp(idsOrdensProducoes,
						empresa);

				List<OPOperacionalReportView> listOperacionais = createImpressaoOpOperacional(
						new ArrayList<>(idsOrdensProducoes));

				List<OPPedidoReportView> listPedidosOp = createImpressaoOpPedidoOp(new ArrayList<>(idsOrdensProducoes));

				List<OPObservacaoReportView> listObservacoes = createImpressaoOpObservacaoArlei(
						new ArrayList<>(idsOrdensProducoes));

				List<OPOperacionalInstrucaoReportView> listOperacionaisInstrucoes = createImpressaoOpOperacionalInstrucao(
						new ArrayList<>(idsOrdensProducoes));
				List<OPBoasPraticasReportView> listBoasPraticas = createImpressaoOpBoasPraticas(new ArrayList<>(idsOrdensProducoes));

				for (OrdemProducaoReportView ordemProducaoReportView : listOrdensProducoes) {
					ordemProducaoReportView.setListMovimentoItemEntradaOp(
							filterForBinding(ordemProducaoReportView, listMovimentosCouros));
					ordemProducaoReportView
							.setListOperacionais(filterForBinding(ordemProducaoReportView, listOperacionais));
					ordemProducaoReportView.setListPedidosOp(filterForBinding(ordemProducaoReportView, listPedidosOp));
					ordemProducaoReportView
							.setListObservacoes(filterForBinding(ordemProducaoReportView, listObservacoes));
					ordemProducaoReportView.setListBoasPraticas(filterForBinding(ordemProducaoReportView, listBoasPraticas));
					linkIntrucoes(listOperacionaisInstrucoes, ordemProducaoReportView);

				}
			}
			return listOrdensProducoes;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public List<OPBoasPraticasReportView> createImpressaoOpBoasPraticas(ArrayList<Integer> idsOrdensProducoes) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,ftob.nmObservacao as ftobNmObservacao ");
		hql.append("      ,ftob.dmVisualiza as ftobDmVisualiza ");
		hql.append(" from OrdemProducao as orpr ");	
		hql.append(" left join orpr.ftEspessuraItem as ftei ");
		hql.append(" left join ftei.ftEspessura as ftes ");
		hql.append(" left join ftes.ftCor as ftco ");
		hql.append(" left join ftco.ftTonalidade as ftto ");
		hql.append(" left join ftto.ftProcedencia as ftpr ");
		hql.append(" left join ftpr.ftFase as ftfa ");
		hql.append(" left join ftfa.fichaTecnica as fite ");
		hql.append(" inner join fite.ftObservacoes ftob ");
		hql.append(" where 1=1 ");	

		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);

		hql.append(" and ftob.dmTipoObservacaoFichaTecnica = 'BOPR' ");
		hql.append("order by orpr.idOrdemProducao ");

		return dao.namedQuery(OPBoasPraticasReportView.class, hql.toString(), params);
	}

	public List<AberturaOpRastreabilidadeView> queryPercentualFornecedorRastreabilidade(Integer idOrdemProducao) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		// Procura o percentual de materia prima que a OP utilizou da Pessoa fornecedora
		// de couros
		StringBuffer hql = new StringBuffer();
		hql.append("select sum(rast.peLoteExpediente) as rastPeLoteExpediente ");
		hql.append("      ,forn.nmFantasia as pefoNmFantasia ");
		hql.append("from OrdemProducao orpr ");
		hql.append("inner join orpr.aberturaOP abop ");
		hql.append("inner join abop.ordemProducaoBatch opba ");
		hql.append("inner join opba.rastreabilidade rast ");
		hql.append("inner join rast.loteExpediente loex ");
		hql.append("inner join loex.expediente expe ");
		hql.append("inner join expe.pessoaFornecedor forn ");
		hql.append("where orpr.idOrdemProducao = :idOrdemProducao ");
		hql.append("group by forn.nmFantasia ");

		parameters.put("idOrdemProducao", idOrdemProducao);

		return dao.namedQuery(AberturaOpRastreabilidadeView.class, hql.toString(), parameters);
	}


	private boolean isFase2Ou3(TipoFaseOrdemProducao faseOrdemProducao) {
		return TipoFaseOrdemProducao.FASE_II == faseOrdemProducao || TipoFaseOrdemProducao.FASE_III == faseOrdemProducao;
	}
	
	private int getCdClienteSH(ReportContext context) {
		return context.getEmpresaLogada().getCdClienteSh();
	}

	private boolean isHaas(ReportContext context) {
		return getCdClienteSH(context) == 115;
	}
	
	private boolean isABuhler(ReportContext context) {
		return getCdClienteSH(context) == 1;
	}

}
