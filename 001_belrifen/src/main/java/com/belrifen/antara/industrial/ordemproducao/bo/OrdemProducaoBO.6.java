package com.belrifen.antara.industrial.ordemproducao.bo;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.AlteraDataProgramacaoSetorFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.RastreabilidadeOrdemProducaoView;
import com.belrifen.antara.industrial.ordemproducao.service.OrdemProducaoSearchService;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.system.report.ReportContext;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;
import org.hibernate.collection.PersistentBag;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 * Business operations for OrdemProducao: saving a pre-OP, loading OPs with their programmings and
 * operationals initialized for use after the session, locating the next pending operational or
 * programming, and partial-movement upkeep linked to order items.
 */
public class OrdemProducaoBO extends BOTemplate {

	
	@Resource
	private OrdemProducaoService ordemProducaoService;

	@Resource
	private OrdemProducaoSearchService ordemProducaoSearchService;
	
	@Resource
	private PedidoBO pedidoBO;

	@Resource
	private MovimentoPedidoBO movimentoPedidoBO;

	/**
	 * Order matters here. The OP number is filled before saving, programmings are renumbered
	 * before operationals are synced from them, and planned raw material and co-products are
	 * generated before the OP is persisted and its PedidoOp links are saved. AntaraException
	 * passes through unchanged, and any other exception is wrapped in SystemException.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	@IntegrationPoint(value = "ProductionOrder", methodAlias = "savePreOP")
	public OrdemProducao savePreOP(OrdemProducao ordemProducao) throws AntaraException {

		try {

			validate( ordemProducao );

			// Gera o número da OP quando ainda não informado
			if (ordemProducao.getNrOrdemProducao()==null) {
				ordemProducaoService.preencherNumeroOP( ordemProducao );
			}

			// Renumbering has to run before the operationals are updated from the programmings, so
			// that the operationals pick up the final sequence numbers.
			ordemProducao.renumeraProgramacoes();
			ordemProducao.updateOpOperacionaisWithOpProgramacoes();

			generateMateriaPrimaPrevistaOP( ordemProducao );
			generateCoProdutosPrevistosOP( ordemProducao );

			saveOrdemProducao( ordemProducao );
			salvarPedidosOp( ordemProducao );

			return ordemProducao;

		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}

	}

	/**
	 * Only OPs whose dmTipoFaseOp is '2' or '3' are returned. Any other phase, or an unknown id,
	 * gives null. The cliente is joined without fetch and is initialized separately below.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public OrdemProducao queryByExampleManutencaoFase23(OrdemProducao example)
			throws AntaraException {

		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer("");
		
		hql.append( "select orpr ");
		
		// Informações Básicas
		hql.append( "from OrdemProducao as orpr ");
		hql.append( "inner join fetch orpr.empresa as empr ");
		hql.append( "left join fetch empr.empresaImagem ");
		hql.append( "inner join fetch orpr.letraAno as lean ");
		hql.append( "inner join fetch orpr.tipoOrdemProducao as tiop ");
		hql.append( "inner join fetch orpr.unidadeMedida ");
		hql.append( "inner join fetch orpr.unidadeMedidaGer ");
		hql.append( "inner join orpr.cliente as clie ");
		hql.append( "inner join fetch orpr.animalBase ");
		hql.append( "inner join fetch orpr.artigo ");
		hql.append( "left join fetch orpr.cor ");
		hql.append( "inner join fetch orpr.pais as pais ");
		hql.append( "left join fetch pais.moeda ");
		hql.append( "left join fetch orpr.faseProducaoInicial ");
		hql.append( "left join fetch orpr.faseProducaoFinal ");
		hql.append( "left join fetch orpr.fluxoOperacional ");
		hql.append( "left join fetch orpr.itemGrupoTamPrima ");

		// Parâmetros de Pesquisa
		hql.append( "where orpr.idOrdemProducao = ? ");
		parameters.add( example.getIdOrdemProducao() );
		hql.append( "  and orpr.dmTipoFaseOp in ('2','3') ");

		// Ordenação
		hql.append( "order by orpr.nrOrdemProducao, lean.txLetraAno ");

		OrdemProducao ordemProducao = (OrdemProducao) this.dao.uniqueResult( hql.toString(), parameters.toArray() );
		
		// Inicialização dos dados
		if (ordemProducao!=null) {

			initializePesquisaOP( ordemProducao );
			
			//  Cliente
			this.dao.initialize( ordemProducao.getCliente() );

			// Operacionais
			this.dao.initialize( ordemProducao.getOperacionais() );
			
			// Programações
			this.dao.initialize( ordemProducao.getProgramacoes() );
			// getOperacaoEmpresa is called for the OP's own empresa. Its operacaoOrigem is only
			// touched when an OperacaoEmpresa exists, because the operation may have no record for
			// that company.
			for (OpProgramacao opProgramacao: ordemProducao.getProgramacoes()) {
				this.dao.initialize( opProgramacao.getOpOperacionais() );
				this.dao.initialize( opProgramacao.getOperacao().getOperacaoEmpresa(ordemProducao.getEmpresa()) );
				if (opProgramacao.getOperacao().getOperacaoEmpresa(ordemProducao.getEmpresa())!=null) {
					this.dao.initialize( opProgramacao.getOperacao().getOperacaoEmpresa(ordemProducao.getEmpresa()).getOperacaoOrigem() );
				}
			}

			// Operacionais (segunda fase)
			for (OpOperacional opOperacional: ordemProducao.getOperacionais()) {
				this.dao.initialize( opOperacional.getProgramacao() );
				this.dao.initialize( opOperacional.getOperacao().getOperacaoEmpresa(ordemProducao.getEmpresa()) );
				if (opOperacional.getOperacao().getOperacaoEmpresa(ordemProducao.getEmpresa())!=null) {
					this.dao.initialize( opOperacional.getOperacao().getOperacaoEmpresa(ordemProducao.getEmpresa()).getOperacaoOrigem() );
				}
			}

            // Pedidos
			if (ordemProducao.getPedidosOp()!=null) {
				// When a PedidoOp has a roteiro, the chain down to the pedido's tipo, the units
				// and the thickness is initialized. Without a roteiro, only the PedidoOp itself is
				// initialized.
				for (PedidoOp pedidoOp: ordemProducao.getPedidosOp()) {
					if (pedidoOp.getRoteiroItemPedido()!=null) {
						this.dao.initialize( pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido().getTipoPedido() );
						this.dao.initialize( pedidoOp.getRoteiroItemPedido().getItemPedido().getUnidadeMedida() );
						this.dao.initialize( pedidoOp.getRoteiroItemPedido().getItemPedido().getUnidadeMedidaGer() );
						this.dao.initialize( pedidoOp.getRoteiroItemPedido().getFtEspessuraItem() );
					} else
						this.dao.initialize( pedidoOp );
				}
			}
            
		}
		
		return ordemProducao;
		
	}

	
	/**
	 * Returns the first operational, by ascending sqOpOperacional, for this OP, operation and
	 * company that has no dtRealizado. It returns null when there are no matches, and also when
	 * every match is already realized.
	 */
	public OpOperacional getOpOperacional( OrdemProducao ordemProducao,
	                                       Operacao       operacao,
	                                       Empresa        empresa )
	  throws AntaraException {

		StringBuffer hql    = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append( "select opop " );
		hql.append( "from OpOperacional as opop " );
		hql.append("inner join opop.ordemProducao as orpr ");
		hql.append("inner join opop.operacao as oper ");

		// Informe OP
		hql.append("where orpr.empresa = ? ");
		params.add( empresa );
		hql.append("and orpr = ? ");
		params.add( ordemProducao );

		hql.append("and oper = ? ");
		params.add( operacao );

		hql.append("order by opop.sqOpOperacional asc ");

		List<OpOperacional> result = this.dao.query( hql.toString(), params.toArray() );

		// Verifica se existe Operacional
		if (result.size()>0) {

			OpOperacional opOpResult        = null;
			boolean       confirmaOpOperacional = false;

			Iterator<OpOperacional> iter = result.iterator();
			while (!confirmaOpOperacional && iter.hasNext()) {

				OpOperacional opOperacional = (OpOperacional) iter.next();

				if (opOperacional.getDtRealizado()==null) {
					confirmaOpOperacional = true;
					opOpResult            = opOperacional;
				}

			}

			return opOpResult;

		}

		// Não existe Operacional
		else return null;

	}

	/**
	 * Finds OPs that have an unrealized programming of the filter's operation whose planned date
	 * falls between the two filter dates (both ends included) and whose dmSituacao is '0' or '3'.
	 * An OP with several matching programmings can appear more than once, since no distinct is
	 * applied.
	 */
	public List<OrdemProducao> pesquisaOpsProgramadas(AlteraDataProgramacaoSetorFilter filter) throws AntaraException {

		HashMap<String,Object> params = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select orpr ");
		hql.append("from OpProgramacao oppr ");
		hql.append("inner join oppr.ordemProducao as orpr ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("left join empr.empresaImagem ");
		hql.append("inner join orpr.letraAno ");
		hql.append("inner join orpr.tipoOrdemProducao ");
		hql.append("inner join orpr.artigo ");
		hql.append("left join orpr.cor ");

		// Defaults
		hql.append("where oppr.operacao.idOperacao = :idOperacao ");
		params.put("idOperacao", filter.getOperacao().getIdOperacao());

		hql.append("  and oppr.dtPrevista between :dtPrevistaInicial and :dtPrevistaFinal ");
		params.put("dtPrevistaInicial", filter.getDtPrevistaInicial());
		params.put("dtPrevistaFinal", filter.getDtPrevistaFinal());

		hql.append(" and orpr.dmSituacao in ('0','3') ");
		hql.append("  and oppr.dtRealizada is null ");

		// Gets the result
		List<OrdemProducao> result = this.dao.namedQuery( hql.toString(), params );

		// Inicializa os dados de cada OP
		for (OrdemProducao ordemProducao: result) {

			this.dao.initialize( ordemProducao.getEmpresa() );
			this.dao.initialize( ordemProducao.getLetraAno() );
			this.dao.initialize( ordemProducao.getTipoOrdemProducao() );
			initializeDetalhe( ordemProducao.getArtigo() );
			initializeDetalhe( ordemProducao.getCor() );

            initializeProgramacoes( ordemProducao );

        }

        return result;

	}

	/**
	 * Both collections are initialized only when both are non-null. The loops below still iterate
	 * both collections regardless of that check.
	 */
	public OrdemProducao getOrdemProducaoOpProgramacoesOpOperacionais(Integer id, Empresa empresa) throws AntaraException {

		OrdemProducao result = (OrdemProducao) this.dao.load(OrdemProducao.class, id);
		
		if (result!=null) { 
			
			this.dao.initialize( result );
			this.dao.initialize( result.getLetraAno() );
			this.dao.initialize( result.getTipoOrdemProducao() );

			if (result.getOperacionais()!=null && result.getProgramacoes()!=null) {
				this.dao.initialize( result.getOperacionais() );
				this.dao.initialize( result.getProgramacoes() );
			}

			for (OpProgramacao opProgramacao: result.getProgramacoes()) {
				this.dao.initialize( opProgramacao.getOperacao().getOperacaoEmpresa(empresa) );
				if (opProgramacao.getOperacao().getOperacaoEmpresa(empresa)!=null) {
					this.dao.initialize( opProgramacao.getOperacao().getOperacaoEmpresa(empresa).getOperacaoOrigem() );
				}
			}

			for (OpOperacional opOperacional: result.getOperacionais()) {
				this.dao.initialize( opOperacional.getOperacao().getOperacaoEmpresa(empresa) );
				if (opOperacional.getOperacao().getOperacaoEmpresa(empresa)!=null) {
					this.dao.initialize( opOperacional.getOperacao().getOperacaoEmpresa(empresa).getOperacaoOrigem() );
				}
			}

		}
		
		return result;

	}

	public OrdemProducao getOrdemProducaoOpOperacionais(Integer id) throws AntaraException {

		// Parâmetros
		List<Object> params = new ArrayList<Object>();

		// Consulta
		StringBuilder hql = new StringBuilder();

		// Informações da OP
		hql.append(" select orpr ");
		hql.append(" from OrdemProducao as orpr ");

		// Opoerações
		hql.append(" inner join fetch orpr.operacionais oper ");
		hql.append(" inner join fetch oper.operacao ");

		// Filtro da consulta
		hql.append(" where orpr.idOrdemProducao = ? ");
		params.add(id);

		// Executa a consulta
		OrdemProducao ordemProducao = (OrdemProducao) this.dao.uniqueResult(hql.toString(), params.toArray());

		return ordemProducao;

	}

	/**
	 * The link from an operational to a programming goes through OperacaoEmpresa for the given
	 * company: the operational's operation must map to the programming's operacaoOrigem within the
	 * same OP. The result is the first such programming by sqOpProgramacao that has no
	 * dtRealizada, or null.
	 */
	public OpProgramacao getOpProgramacaoByOpOperacional( OpOperacional opOperacional, Empresa empresa )
			throws AntaraException {

		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append( "select prog " );
		hql.append( "from OperacaoEmpresa as opem, " );
		hql.append( "     OpOperacional as oper, " );
		hql.append( "     OpProgramacao as prog " );
		hql.append( "inner join opem.operacao as opop " );
		hql.append( "inner join opem.operacaoOrigem as oppr " );

		// Informe OP Operacional
		hql.append( "where oper.idOpOperacional = ? " );
		params.add( opOperacional.getIdOpOperacional() );
		hql.append( "and opop = oper.operacao " );
		hql.append( "and oppr = prog.operacao " );
		hql.append( "and opem.empresa.cdEmpresa = ? " );
		params.add( empresa.getCdEmpresa() );
		hql.append( "and oper.ordemProducao = prog.ordemProducao " );

		hql.append( "order by prog.sqOpProgramacao " );

		List<OpProgramacao> result = this.dao.query( hql.toString(), params.toArray() );

		// Existe Programação, retorna o resultado.
		if (result.size()>0) {

			Iterator<OpProgramacao> iter = result.iterator();
			boolean                 achou   = false;
			OpProgramacao           opProgResult = null;

			while (iter.hasNext() && !achou) {

				OpProgramacao opPr = (OpProgramacao) iter.next();
				if (opPr.getDtRealizada()==null) {
					opProgResult = opPr;
					achou   = true;
				}

			}

			return opProgResult;
		}

		// Não existe programação
		else return null;

	}

	public OrdemProducao getBasicoInformeById(Integer id) throws AntaraException {

		OrdemProducao result = (OrdemProducao) this.dao.get( OrdemProducao.class, id );

		// Caso exista resultado
		if (result!=null) {
			// The formatted string is computed here while the session is open, presumably so that
			// it touches lazy associations before they are needed outside the session.
			this.dao.initialize( result.toFormatedString() );
			this.dao.initialize( result.getAnimalBase() );
			initializeToInforme( result );
			for (OpOperacional opOperacional : result.getOperacionais()) {
				this.dao.initialize( opOperacional.getOperacao() );
			}
		}

		return result;
		
	}
	
	public OrdemProducao initializePesquisaOrdemProducao(java.io.Serializable id, Integer returnType) 
			throws PersistenceMechanismException, AntaraException {
		
		return ordemProducaoSearchService.initializePesquisaOrdemProducao(id, returnType);
		
	}
	
	public AberturaOP initializeAberturaOP(AberturaOP aberturaOP) throws AntaraException { 

		
		return ordemProducaoSearchService.initializeAberturaOP(aberturaOP);
	}
	
	private void initializeToInforme(OrdemProducao ordemProducao) throws AntaraException {
		this.dao.initialize( ordemProducao.getEmpresa() );
		this.dao.initialize( ordemProducao.getLetraAno() );
		this.dao.initialize( ordemProducao.getMotivoParada() );
		this.dao.initialize( ordemProducao.getUnidadeMedida() );
		this.dao.initialize( ordemProducao.getUnidadeMedidaGer() );
		this.dao.initialize( ordemProducao.getTipoOrdemProducao() );
		initializeDetalhe(ordemProducao.getAnimalBase() );
		initializeDetalhe( ordemProducao.getCor() );
		initializeDetalhe( ordemProducao.getArtigo() );
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void saveReprogramacao(OrdemProducao ordemProducao) throws AntaraException {

		// Grava a ordem de Produção no modo simples
		this.saveSimples(ordemProducao);

		// Verifica a necessidade de excluir programações setoriais.
		for (OpProgramacao programacao: ordemProducao.getProgramacoes()) {

			// Verifica se os setores planejados foram modificados
			if (programacao.getProgramacoesTurnosDias() instanceof PersistentBag &&
				((PersistentBag) programacao.getProgramacoesTurnosDias()).isDirty()) {

				// Converte para um Persistent Bag
				PersistentBag bag = (PersistentBag) programacao.getProgramacoesTurnosDias();
				// Only a PersistentBag that reports itself dirty gets here, so the snapshot taken
				// at load time is compared with the current list and only the turn-day entries
				// removed since loading come back as orphans. A plain list, or an unchanged bag,
				// skips this cleanup entirely.
				Serializable snapshot = bag.getStoredSnapshot();
				List<ProgramacaoTurnoDia> toDeleteOrUpdate = (List<ProgramacaoTurnoDia>) bag.getOrphans(snapshot, ProgramacaoTurnoDia.class.getName());

				// Pesquisa os orfãos e exclui de acordo com o que foi modificado.
				for (ProgramacaoTurnoDia programacaoTurnoDia: toDeleteOrUpdate) {

					// Caso não exista OP Programada vinculada realiza a exclusão
					if (programacaoTurnoDia.getProgramacoes().size()==0) {
						// A ProgramacaoTurnoDia is deleted only when no programming references it
						// any more. If another OpProgramacao still points to it, it is updated
						// instead, so a shared turn-day survives its removal from this one list.
						this.dao.delete( programacaoTurnoDia );
					}

					// Caso exista outra programação apenas altera o registro.
					else
						this.dao.update( programacaoTurnoDia );

				}

			}

		}

	}

	/**
	 * The query string is empty when it is passed to the DAO.
	 */
	public List reportPrevisaoFaturamentoOp(ReportContext context) throws AntaraException {

		// Parâmetros da consulta
		List<Object>   parameters = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		
		return this.dao.query(hql.toString(), parameters.toArray());
		
	}

	/**
	 * Returns the operational with the lowest sqOpOperacional whose operation type has the given
	 * dmTipoFormula, or null when none matches.
	 */
	public OpOperacional getFirstOpOperacional(Integer idOrdemProducao,
			                                   String  dmTipoFormula  ) throws AntaraException {

		// Consulta
		StringBuffer   hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		// Informações da OP Operacional
		hql.append("select opop ");
		hql.append("from OpOperacional as opop ");

		hql.append("inner join fetch opop.ordemProducao as orpr ");
		hql.append("inner join fetch opop.operacao as oper ");
		hql.append("inner join fetch oper.tipoOperacao as tiop ");

		// Parâmetros de pesquisa
		hql.append("where orpr.idOrdemProducao = ? ");
		params.add(idOrdemProducao);
		hql.append("  and tiop.dmTipoFormula = ? ");
		params.add(dmTipoFormula);

		// Ordenação
		hql.append("order by opop.sqOpOperacional asc ");

		// Executa a consulta
		List<OpOperacional> result = this.dao.query(hql.toString(), params.toArray());

		// Caso exista ele recupera o OpOperacional
		if ((result != null) && (result.size() > 0)) {

			return result.get(0);

		}

		return null;
	}
	
	 

	public List<RastreabilidadeOrdemProducaoView> rastreabilidadesOrdensProducoes(Set<Integer> idOrdensProducoes) 
			throws AntaraException  {
		
		return queryRastreabilidadesOrdensProducoes(idOrdensProducoes);
	}
	
	
	/**
	 * The id set is copied into a list and expanded by HQLUtil.hugeInHQL into the where clause,
	 * after the peLoteExpediente > 0 filter. Only traceability rows with a positive lot share are
	 * returned, ordered by OP and then by dispatch lot.
	 */
	private List<RastreabilidadeOrdemProducaoView> queryRastreabilidadesOrdensProducoes(Set<Integer> idsOrdensProducoes) {
		
		HashMap<String,Object> parameters = new HashMap<String,Object>(); 
		StringBuffer hql = new StringBuffer();
		
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("\t  ,loex.idLoteExpediente as loexIdLoteExpediente ");
		hql.append("\t  ,rast.idBatchRastreabilidade as rastIdBatchRastreabilidade ");
		hql.append("\t  ,rast.peLoteExpediente as rastPeLoteExpediente ");
		hql.append("\t  ,expe.idExpediente as expeIdExpediente ");
		hql.append("\t  ,expe.nrExpediente as expeNrExpediente ");
		hql.append("\t  ,expe.nrAno as expeNrAno ");
		hql.append("\t  ,loex.sqLoteExpediente as loexSqLoteExpediente ");
		hql.append("\t  ,empr.cdLetraEmpresa as emprCdLetraEmpresa ");
		hql.append("\t  ,orpr.qtPrincipal as orprQtPrincipal ");
		hql.append("\t  ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
		hql.append("\t  ,orpr.qtGerencial as orprQtGerencial ");
		hql.append("\t  ,unmg.cdUnidadeMedida as unmgCdUnidadeMedida ");
		hql.append("\t  ,unme.idUnidadeMedida as unmeIdUnidadeMedida ");
		hql.append("\t  ,unmg.idUnidadeMedida as unmgIdUnidadeMedida ");
		hql.append("from AberturaOP abop ");
		hql.append("inner join abop.movimentoEntradaOP moes  ");
		hql.append("inner join moes.batch batc ");
		hql.append("inner join batc.ordemProducao orpr ");
		hql.append("inner join orpr.unidadeMedida as unme ");
		hql.append("inner join orpr.unidadeMedidaGer as unmg ");
		hql.append("inner join batc.rastreabilidade rast ");
		hql.append("inner join rast.loteExpediente as loex ");
		hql.append("inner join loex.expediente expe ");
		hql.append("inner join expe.empresa empr ");
		hql.append("where rast.peLoteExpediente > 0 ");
		// Ordens de produção
		 
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsOrdensProducoes), "orpr.idOrdemProducao", hql, parameters);
		
		hql.append("order by orpr.idOrdemProducao, loex.idLoteExpediente ");
		
		return this.dao.namedQuery(RastreabilidadeOrdemProducaoView.class, hql.toString(), parameters);
		
	}
	

	/**
	 * Realiza a manutenção do movimento parcial das Ordens de Produção
	 * vinculadas ao Item do Pedido, gerando um movimento de pedido para
	 * cada OP na situação "3".
	 *
	 * @param itemPedido
	 * @param parameters
	 */
	@IntegrationPoint (value = "LiberacaoIndustrial", methodAlias = "manutencaoMovimentoParcialLiberacaoIndustrial")
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void manutencaoMovimentoParcial(ItemPedido itemPedido,
			                               LogProgramacaoProducao parameters) {

		//Recarrega o item de pedido
		try {
			itemPedido = pedidoBO.getItemPedido(itemPedido.getIdItemPedido());
		} catch (AntaraException e) {
			e.printStackTrace();
		}


		try {

			//para cada roteiro do item de pedido
			for (RoteiroItemPedido roteiroItem : itemPedido.getRoteirosItensPedidos()) {

				//para cada referencia do item de pedido
				for (PedidoOp pedidoOp : roteiroItem.getPedidosOp()) {


					OrdemProducao ordemProducao = (OrdemProducao) pedidoOp.getOrdemProducao();

					// Only PedidoOps whose OP is in situation "3" get their quantities changed, a
					// basic unprogramming, and a new movement. Each such OP produces its own
					// movement of type "8" from program "837", with the full item quantities and
					// the next sequence for the item.
					if ("3".equals(ordemProducao.getDmSituacao())) {

						alteraQuantidadesOP(ordemProducao, pedidoOp);
						desprogramacaoBasica(roteiroItem, pedidoOp, ordemProducao, parameters);

						//gera o movimento do pedido
						MovimentoPedido movimentoPedido = new MovimentoPedido();
						movimentoPedido.setEmpresa(itemPedido.getPedido().getEmpresa());
						movimentoPedido.setUsuarioStamp(parameters.getUsuarioStamp());
						movimentoPedido.setItemPedido(itemPedido);
						movimentoPedido.setDtMovimento(new LocalDate());
						// The sequence is fetched separately for each movement, and each one is
						// saved before the next is built, so every new movement should see the one
						// saved before it.
						movimentoPedido.setSqMovimentoPedido(movimentoPedidoBO.getLastSequenceMovimentoPedido(itemPedido));
						movimentoPedido.setRoteiroItemPedido(roteiroItem);
						movimentoPedido.setCliente(itemPedido.getPedido().getCliente());
						movimentoPedido.setQtMovimento(itemPedido.getQtPedido());
						movimentoPedido.setQtMovimentoGer(itemPedido.getQtPedidoGer());
						movimentoPedido.setDmTipoMovimentoPedido("8");
						movimentoPedido.setCdPrograma("837");

						//salva o movimento de pedido
						movimentoPedidoBO.saveMvtoPedido(movimentoPedido, false);

					}
				}
			}

			//salva o item de pedido
			save(itemPedido);

		} catch(Exception e) {
			// Any failure in the loop or in the save is rethrown as a RuntimeException that
			// carries only the message, not the cause.
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}

	}


}
