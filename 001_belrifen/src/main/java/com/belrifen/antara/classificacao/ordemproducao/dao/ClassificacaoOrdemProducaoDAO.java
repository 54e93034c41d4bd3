/*
 * Reads and writes the classification records of production orders through the injected
 * DaoManager: open classifications per table, classification sessions, pre-volumes with their
 * classified peles, counters, and the links between sessions and stock movements. Lookups that
 * return whole entities usually walk the associations they need right after the query, through
 * initializeClassificacaoOrdemProducao, initializeMesa and initializeOperacaoEstoque, so callers
 * get the model, table and stock operations already touched. Summaries and listings instead
 * project columns straight into DTO and view classes. Open records are selected either by
 * StatusClassificacao.ABERTO or by the status literal 'A' written into the HQL.
 */
package com.belrifen.antara.classificacao.ordemproducao.dao;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoDefeito;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoItem;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoTamanho;
import com.belrifen.antara.classificacao.domain.ProdutoPermitidoModeloClassificacao;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPMesaModeloPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.domain.ContadorPelesClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOPMovimentoEstoque;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducaoFilter;
import com.belrifen.antara.classificacao.ordemproducao.dto.ClassificacaoOPPelePreVolumeView;
import com.belrifen.antara.classificacao.ordemproducao.dto.ResumoClassificacaoOPPreVolumeDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.SessaoClassificacaoOrdemProducaoIdView;
import com.belrifen.antara.classificacao.ordemproducao.dto.UnidadesMedidasDTO;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class ClassificacaoOrdemProducaoDAO {

	/**
	 * Every query, save, flush and evict in this class goes through this one manager; the class
	 * keeps no other state.
	 */
	@Resource
	private DaoManager dao;
	
	public DaoManager getDao(){
		return this.dao;
	}
	
	
	/**
	 * Finds the classification whose table is the given one and whose status is ABERTO; the query
	 * expects at most one such row. The table is fetched in the same join, and a found
	 * classification then gets its whole graph walked before it is returned, so a null result
	 * skips the walk.
	 */
	public ClassificacaoOrdemProducao getClassificacaoAbertaNaMesa(MesaClassificacao mesaClassificacao) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ClassificacaoOrdemProducao.class);
		criteria.add(Restrictions.eq("mesaClassificacao", mesaClassificacao));
		criteria.add(Restrictions.eq("dmStatusClassificacao", StatusClassificacao.ABERTO));
		criteria.setFetchMode("mesaClassificacao", FetchMode.JOIN);
		ClassificacaoOrdemProducao classificacaoOrdemProducao = (ClassificacaoOrdemProducao) dao.uniqueResultByDetachedCriteria(criteria);
		if(classificacaoOrdemProducao!=null){
			//preencher a classificacao com todos os detalhes necessarios
			initializeClassificacaoOrdemProducao(classificacaoOrdemProducao);
		}
		return classificacaoOrdemProducao;
	}


	/**
	 * Walks the model, table and stock-operation graph of a classification by passing each
	 * association to dao.initialize. The model and its itens, tamanhos and produtosPermitidos
	 * collections are iterated without null checks, so they must be present; defeitos and
	 * produtosDetalhes are guarded with isNotEmpty.
	 */
	private void initializeClassificacaoOrdemProducao(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		
		
		// For each product of each model item, its size and the classified product's units, size
		// and class are handed to dao.initialize.
		for(ModeloClassificacaoItem item  : classificacaoOrdemProducao.getModeloClassificacao().getItens()){
			for(ModeloClassificacaoProduto produto : item.getProdutos()){
				dao.initialize(produto.getTamanho());
				dao.initialize(produto.getProdutoClassificado().getUnidadeMedida());
				dao.initialize(produto.getProdutoClassificado().getUnidadeMedidaGerencial());
				dao.initialize(produto.getProdutoClassificado().getTamanho());
				dao.initialize(produto.getProdutoClassificado().getClasse());
			}
		}
		for(ModeloClassificacaoTamanho tamanho : classificacaoOrdemProducao.getModeloClassificacao().getTamanhos()){
			dao.initialize(tamanho);
		}
		
		// The defeitos collection itself is initialized first, then each defect and its
		// characteristic detail, only when the collection is not empty.
		dao.initialize(classificacaoOrdemProducao.getModeloClassificacao().getDefeitos());
		if(CollectionsUtil.isNotEmpty(classificacaoOrdemProducao.getModeloClassificacao().getDefeitos())){
			for(ModeloClassificacaoDefeito defeito : classificacaoOrdemProducao.getModeloClassificacao().getDefeitos()){
				dao.initialize(defeito);
				dao.initialize(defeito.getDetalheCaracteristicaDefeito());
			}
		}
		
		
		// For each allowed product, the product's detalhes are initialized, and each detail's
		// characteristic and that characteristic's parent are reached in turn.
		for(ProdutoPermitidoModeloClassificacao permitidoModeloClassificacao: classificacaoOrdemProducao.getModeloClassificacao().getProdutosPermitidos()){
			dao.initialize(permitidoModeloClassificacao);
			dao.initialize(permitidoModeloClassificacao.getProduto());
			dao.initialize(permitidoModeloClassificacao.getProduto().getProdutosDetalhes());
			if(CollectionsUtil.isNotEmpty(permitidoModeloClassificacao.getProduto().getProdutosDetalhes())){
				for(ProdutoDetalhe produtoDetalhe : permitidoModeloClassificacao.getProduto().getProdutosDetalhes()){
					dao.initialize(produtoDetalhe.getDetalheCaracteristica());
					dao.initialize(produtoDetalhe.getDetalheCaracteristica().getCaracteristica());
				}
			}
		}
		
		// initializeMesa dereferences the table without a null check, so a classification reaching
		// this line must have a table; the four stock operations may be null because
		// initializeOperacaoEstoque skips null.
		initializeMesa(classificacaoOrdemProducao.getMesaClassificacao());
		initializeOperacaoEstoque(classificacaoOrdemProducao.getOperacaoEstoqueEntrada());
		initializeOperacaoEstoque(classificacaoOrdemProducao.getOperacaoEstoqueSaida());
		initializeOperacaoEstoque(classificacaoOrdemProducao.getOperacaoEstoqueRegularizacaoEntrada());
		initializeOperacaoEstoque(classificacaoOrdemProducao.getOperacaoEstoqueRegularizacaoSaida());
		dao.initialize(classificacaoOrdemProducao.getModeloClassificacao().getEmpresa());
		dao.initialize(classificacaoOrdemProducao.getModeloClassificacao().getEmbalagem());
		dao.initialize(classificacaoOrdemProducao.getModeloClassificacao().getUnidadeMedidaEntrada());
	}


	/**
	 * Touches the table itself, its company, stock location and volume numbering line, then each
	 * of its four entry and exit stock operations, which may be null.
	 */
	private void initializeMesa(MesaClassificacao mesaClassificacao) {
		dao.initialize(mesaClassificacao);
		dao.initialize(mesaClassificacao.getEmpresa());
		dao.initialize(mesaClassificacao.getLocalizacaoEstoque());
		dao.initialize(mesaClassificacao.getLinhaNumeracaoVolume());
		initializeOperacaoEstoque(mesaClassificacao.getOperacaoEstoqueEntrada());
		initializeOperacaoEstoque(mesaClassificacao.getOperacaoEstoqueEntradaRegularizacao());
		initializeOperacaoEstoque(mesaClassificacao.getOperacaoEstoqueSaida());
		initializeOperacaoEstoque(mesaClassificacao.getOperacaoEstoqueSaidaRegularizacao());
		
	}


	/**
	 * Only the entry-or-exit location of the operation is initialized; a null operation is a
	 * no-op, which lets callers pass optional operations directly.
	 */
	private void initializeOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		if(operacaoEstoque!=null){
			dao.initialize(operacaoEstoque.getlocalizacaoEntradaOuSaida());
		}
		
	}
	
	/**
	 * Looks up the open session (status 'A') of one classification using a positional parameter
	 * bound to its id. When a session is found, its classifier, production order and the full
	 * classification graph are touched before returning; otherwise null passes straight through.
	 */
	public SessaoClassificacaoOrdemProducao getSessaoAbertaFromClassificacao(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		StringBuffer hql = new StringBuffer();
		hql.append("select scop ");
		hql.append("from SessaoClassificacaoOrdemProducao as scop ");
		hql.append("inner join scop.classificacaoOrdemProducao as clop ");
		hql.append("where scop.dmStatusClassificacao = 'A' ");
		hql.append("and clop.idClassificacaoOrdemProducao = ? ");
		SessaoClassificacaoOrdemProducao sessao = (SessaoClassificacaoOrdemProducao) dao.uniqueResult(hql.toString(), 
				classificacaoOrdemProducao.getIdClassificacaoOrdemProducao());
		if(sessao!=null){
			dao.initialize(sessao.getClassificador());
			initializeClassificacaoOrdemProducao(sessao.getClassificacaoOrdemProducao());
			dao.initialize(sessao.getOrdemProducaoEmClassificacao());
			dao.initialize(sessao.getClassificacaoOrdemProducao());
		}
		return sessao;
	}


	/**
	 * Saves, flushes so the pending write goes out while the object is still tracked, then evicts
	 * it; after this call the passed instance is detached from the dao's session, so later changes
	 * to it need another save.
	 */
	public void saveAndEvict(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		dao.save(classificacaoOrdemProducao);
		dao.flush();
		dao.evict(classificacaoOrdemProducao);
		
	}


	/**
	 * Loads the classification by id, locks its table and model through the dao, then walks the
	 * graph that reads through both. The lock calls dereference the loaded object, so the id must
	 * exist.
	 */
	public ClassificacaoOrdemProducao getClassificacaoOrdemProducao(Integer idClassificacaoOrdemProducao ) {
		ClassificacaoOrdemProducao classificacaoOrdemProducao = dao.get(ClassificacaoOrdemProducao.class, idClassificacaoOrdemProducao);
		dao.lock(classificacaoOrdemProducao.getMesaClassificacao());
		dao.lock(classificacaoOrdemProducao.getModeloClassificacao());
		initializeClassificacaoOrdemProducao(classificacaoOrdemProducao);
		return classificacaoOrdemProducao;
	}


	/**
	 * Lists every open session, ordered by the table code of its classification. For each one, the
	 * classification's table and model, the classifier and the production order type are touched,
	 * with the classification and order checked for null first.
	 */
	public List<SessaoClassificacaoOrdemProducao> getSessoesAbertas() {
		StringBuffer hql = new StringBuffer();
		hql.append("select secl ");
		hql.append("from SessaoClassificacaoOrdemProducao as secl ");
		hql.append("inner join secl.classificacaoOrdemProducao as clvo ");
		hql.append("inner join clvo.mesaClassificacao mecl ");
		hql.append("where secl.dmStatusClassificacao = 'A' ");
		hql.append("order by mecl.cdMesaClassificacao ");
		List<SessaoClassificacaoOrdemProducao> sessoes = dao.query(hql.toString());
		if(CollectionsUtil.isNotEmpty(sessoes)){
			for(SessaoClassificacaoOrdemProducao sessao : sessoes){
				if(sessao.getClassificacaoOrdemProducao()!=null){
					dao.initialize(sessao.getClassificacaoOrdemProducao().getMesaClassificacao());
					dao.initialize(sessao.getClassificacaoOrdemProducao().getModeloClassificacao());
				}
				dao.initialize(sessao.getClassificador());
				if(sessao.getOrdemProducaoEmClassificacao()!=null){
					dao.initialize(sessao.getOrdemProducaoEmClassificacao().getTipoOrdemProducao());
				}
				
			}
		}
		return sessoes;
	}


	/**
	 * Saves the session and returns the same instance, so callers can chain on it.
	 */
	public SessaoClassificacaoOrdemProducao saveSessao(SessaoClassificacaoOrdemProducao sessao) {
		dao.save(sessao);
		return sessao;	
	}


	/**
	 * Looks for another open session working the same production order as the given session,
	 * excluding the given session by its id. The order entity itself is bound as a named
	 * parameter, so the given session must already hold its order.
	 */
	public SessaoClassificacaoOrdemProducao getSessaoClassificacaoVolumeAberta(SessaoClassificacaoOrdemProducao sessao) {

		StringBuilder hql = new StringBuilder();
		Map<String, Object> parameters = new HashMap<>();
		hql.append(" select scop ");
		hql.append(" 	from SessaoClassificacaoOrdemProducao as scop ");
		hql.append("	inner join scop.classificacaoOrdemProducao as clop ");
		hql.append("	inner join scop.ordemProducaoEmClassificacao as orpr ");
		hql.append(" where scop.dmStatusClassificacao = 'A' ");
		hql.append(" 	and orpr = :ordemProducaoParam ");
		parameters.put("ordemProducaoParam", sessao.getOrdemProducaoEmClassificacao());
		hql.append(" 	and scop.idSessaoClassificacaoOrdemProducao <> :idSessaoClassificacaoOrdemProducao ");
		parameters.put("idSessaoClassificacaoOrdemProducao", sessao.getIdSessaoClassificacaoOrdemProducao());
		return (SessaoClassificacaoOrdemProducao) dao.uniqueNamedQuery(hql.toString(), parameters);
	
	}


	/**
	 * Returns the pre-volume of the given production order whose status is 'A', matching the order
	 * entity bound as a named parameter.
	 */
	public ClassificacaoOPPreVolume getPreVolumeNaoEncerrado(OrdemProducao ordemProducao) {
		StringBuilder hql = new StringBuilder();
		Map<String, Object> parameters = new HashMap<>();
		hql.append(" select copv ");
		hql.append(" 	from ClassificacaoOPPreVolume as copv ");
		hql.append("	inner join copv.ordemProducao as orpr ");
		hql.append(" where copv.dmStatusClassificacao = 'A' ");
		hql.append(" 	and orpr = :ordemProducaoParam ");
		parameters.put("ordemProducaoParam", ordemProducao);
		return (ClassificacaoOPPreVolume) dao.uniqueNamedQuery(hql.toString(), parameters);
	}


	/**
	 * Finds an open session of the same classifier, matched by cdPessoa, other than the given
	 * session; the status here is bound as StatusClassificacao.ABERTO rather than written as a
	 * literal.
	 */
	public SessaoClassificacaoOrdemProducao getSessaoAbertaPorSessao(Pessoa classificador,
			SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao) {
		
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select scop ");
		hql.append("from SessaoClassificacaoOrdemProducao scop ");
		hql.append("inner join scop.classificador clas ");
		hql.append("where clas.cdPessoa = :cdClassificador ");
		parameters.put("cdClassificador", classificador.getCdPessoa());
		hql.append("and scop.dmStatusClassificacao = :dmStatus ");
		parameters.put("dmStatus", StatusClassificacao.ABERTO);
		hql.append("and scop.idSessaoClassificacaoOrdemProducao <> :idSessao ");
		parameters.put("idSessao", sessaoClassificacaoOrdemProducao.getIdSessaoClassificacaoOrdemProducao());
		return (SessaoClassificacaoOrdemProducao) dao.uniqueNamedQuery(hql.toString(), parameters);
	}
	
	
	/**
	 * Runs in two steps: first projects only session ids into
	 * SessaoClassificacaoOrdemProducaoIdView, newest dataStamp first, then loads the newest one by
	 * example. Each non-null filter field adds one clause; the fixed "where 1=1" lets each
	 * optional clause start with "and". For a filter with only nrOrdemProducao set, the query ends
	 * with "and op.nrOrdemProducao = :nrOrdemProducao and sess.dmStatusClassificacao = 'A'".
	 */
	public SessaoClassificacaoOrdemProducao getSessaoAbertaPorSessaoComFilter(SessaoClassificacaoOrdemProducaoFilter filter) {
		
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select  ");
		hql.append(" sess.idSessaoClassificacaoOrdemProducao as idSessaoClassificacaoOrdemProducao ");
		hql.append(" from SessaoClassificacaoOrdemProducao as sess ");
		// These joins are all inner, so a session lacking a classifier, production order, table or
		// model is never returned, even when the filter does not use that field.
		hql.append(" inner join sess.classificador as pess ");
		hql.append(" inner join sess.ordemProducaoEmClassificacao as op ");
		hql.append(" inner join sess.classificacaoOrdemProducao as clop ");
		hql.append(" inner join clop.mesaClassificacao as mecl ");
		hql.append(" inner join clop.modeloClassificacao as mocl ");
		hql.append(" where 1=1 ");
		if(null !=filter.getIdModeloClassificacao()){
			hql.append(" and mocl.idModeloClassificacao = :idModeloClassificacao ");
			parameters.put("idModeloClassificacao",  filter.getIdModeloClassificacao());
		}
		
		if(null !=filter.getIdMessaClassificacao()){
			hql.append(" and mecl.idMesaClassificacao = :idMesaClassificacao ");
			parameters.put("idMesaClassificacao",  filter.getIdMessaClassificacao());
		}
		
		if(null !=filter.getCdPessoaClassificador()){
			hql.append(" and pess.cdPessoa = :cdPessoaClassificador ");
			parameters.put("cdPessoaClassificador",  filter.getCdPessoaClassificador());
		}
		
		if(null !=filter.getNrOrdemProducao()){
			hql.append(" and op.nrOrdemProducao = :nrOrdemProducao ");
			parameters.put("nrOrdemProducao",  filter.getNrOrdemProducao());
		}
		hql.append(" and sess.dmStatusClassificacao = 'A' ");
		hql.append(" order by sess.dataStamp DESC ");
		List<SessaoClassificacaoOrdemProducaoIdView>  lista = dao.namedQuery(SessaoClassificacaoOrdemProducaoIdView.class
				,hql.toString(), parameters);
		Integer idEncontrado = 0;
		// No matching id means no session, and null is returned before the second query.
		if (lista.isEmpty()) {
			return null;
		}
		idEncontrado = lista.get(0).getIdSessaoClassificacaoOrdemProducao();

		// The example carries only the id found above, so the second lookup is meant to match that
		// single session.
		SessaoClassificacaoOrdemProducao example = new SessaoClassificacaoOrdemProducao();
		example.setIdSessaoClassificacaoOrdemProducao(idEncontrado);
		List<SessaoClassificacaoOrdemProducao> listFound = dao.queryByExample(SessaoClassificacaoOrdemProducao.class, example);
		return listFound.get(0);
	}


	/**
	 * Reaches the unit and management unit of the product in the batch that opened the given
	 * production order, matched by a positional id. Both unit aliases are listed in the group by,
	 * built by createGroupByForBean, so rows with the same pair of units fold into one row for the
	 * DTO.
	 */
	public UnidadesMedidasDTO getUnidadesMedidaOP(OrdemProducao ordemProducaoEmClassificacao) {
		
		StringBuffer hql = new StringBuffer();
		hql.append("select unme as unidadeMedida ");
		hql.append("  	   ,unmeGer as unidadeMedidaGer ");
		hql.append("from OrdemProducao as orpr ");
		hql.append("inner join orpr.aberturaOP as abop ");
		hql.append("inner join abop.ordemProducaoBatch opba ");
		hql.append("inner join opba.produto as prod ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmeGer ");
		hql.append("where orpr.idOrdemProducao = ? ");
		hql.append("group by ").append(dao.createGroupByForBean(UnidadeMedida.class, "unme"));
		hql.append(", ").append(dao.createGroupByForBean(UnidadeMedida.class, "unmeGer"));
		return (UnidadesMedidasDTO) dao.uniqueResult(UnidadesMedidasDTO.class, hql.toString(), ordemProducaoEmClassificacao.getIdOrdemProducao());
	}
	
/**
 * Same unit pair lookup, but starting from a classification model and its item products. Left
 * joins are used, so a model with no items or products still yields a row whose units are null
 * instead of no row.
 */
public UnidadesMedidasDTO getUnidadesMedidaModelo(ModeloClassificacao modeloClassificacao) {
		
		StringBuffer hql = new StringBuffer();
		hql.append(" select unme as unidadeMedida ");
		hql.append(" 	   ,unmeGer as unidadeMedidaGer ");
		hql.append(" from ModeloClassificacao as mocl ");
		hql.append(" left join mocl.itens as mcit ");
		hql.append(" left join mcit.produtos as mcpr ");
		hql.append(" left join mcpr.produtoClassificado as prod ");
		hql.append(" left join prod.unidadeMedida as unme ");
		hql.append(" left join prod.unidadeMedidaGerencial as unmeGer ");
		hql.append(" where mocl.idModeloClassificacao = ? ");
		hql.append(" group by ").append(dao.createGroupByForBean(UnidadeMedida.class, "unme"));
		hql.append(", ").append(dao.createGroupByForBean(UnidadeMedida.class, "unmeGer"));
		return (UnidadesMedidasDTO) dao.uniqueResult(UnidadesMedidasDTO.class, hql.toString(), modeloClassificacao.getIdModeloClassificacao());
	}


	/**
	 * Loads the open pre-volumes that hold at least one pele from a session of the given
	 * classification. Joining through pelesClassificadas repeats each pre-volume once per matching
	 * pele, so DISTINCT_ROOT_ENTITY is set: a pre-volume with three such peles would otherwise
	 * appear three times in the list.
	 */
	public List<ClassificacaoOPPreVolume> getPreVolumesFromClassificacao(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ClassificacaoOPPreVolume.class);
		criteria.createAlias("pelesClassificadas", "plcl");
		criteria.createAlias("plcl.sessaoClassificacaoOrdemProducao", "scop");
		criteria.add(Restrictions.eq("dmStatusClassificacao",StatusClassificacao.ABERTO));
		criteria.add(Restrictions.eq("scop.classificacaoOrdemProducao", classificacaoOrdemProducao));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		List<ClassificacaoOPPreVolume> result = dao.findByDetachedCriteria(criteria);
		// For each pre-volume, its peles are initialized, and each of its table-model entries gets
		// its table, size, classified product and the owning model's company and packaging
		// touched.
		if(result!=null && result.size()>0){
			for(ClassificacaoOPPreVolume preVolume : result){
				dao.initialize(preVolume.getPelesClassificadas());
				for(ClassificacaoOPMesaModeloPreVolume classificacaoOPMesaModeloPreVolume: preVolume.getMesasModelosClassificacoes()){
					dao.initialize(classificacaoOPMesaModeloPreVolume.getMesaClassificacao());
					dao.initialize(classificacaoOPMesaModeloPreVolume.getModeloClassificacaoProduto().getTamanho());
					dao.initialize(classificacaoOPMesaModeloPreVolume.getModeloClassificacaoProduto().getProdutoClassificado());
					dao.initialize(classificacaoOPMesaModeloPreVolume.getModeloClassificacaoProduto().getModeloClassificacaoItem().getModeloClassificacao().getEmpresa());
					dao.initialize(classificacaoOPMesaModeloPreVolume.getModeloClassificacaoProduto().getModeloClassificacaoItem().getModeloClassificacao().getEmbalagem());
				}
			}
		}
		return result;
	}


	/**
	 * Builds one summary row per open pre-volume of the classification: the model item name, the
	 * size limits and peles capacity of its model product, the note, and the total area and pele
	 * count of its classified peles. The group by carries every non-aggregated column, so
	 * sum(qtArea) and count(...) are taken per pre-volume and model product combination.
	 */
	public List<ResumoClassificacaoOPPreVolumeDTO> getResumoClassificacoesPreVolumes(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		
		StringBuffer hql = new StringBuffer();
		hql.append(" select coppv.idClassificacaoOPPreVolume as idClassificacaoOPPreVolume ");
		hql.append(" 	   ,moci.nomeClassificacao as nmModeloClassificacao ");
		hql.append("       ,tama.quantidadePeles as qtdCapacidadeMaximaVolume ");
		hql.append("       ,tama.tamanhoMaximo as tamanhoMaximo ");
		hql.append("       ,tama.tamanhoMinimo as tamanhoMinimo ");
		hql.append("       ,sum(copppv.qtArea) as qtAreaClassificada ");
		hql.append("       ,count(copppv.idClassificacaoOPPelePreVolume) as qtPelesClassificada ");
		hql.append("       ,mocp.txObservacao as txObservacao ");
		hql.append(" from ClassificacaoOPPelePreVolume copppv  ");
		hql.append(" inner join copppv.ordemProducaoBatchOrigem as opbo ");
		hql.append(" inner join copppv.sessaoClassificacaoOrdemProducao as scop  ");
		hql.append(" inner join scop.classificacaoOrdemProducao as clop ");
		hql.append(" inner join copppv.classificacaoOPPreVolume as coppv  ");
		hql.append(" inner join coppv.mesasModelosClassificacoes mmcl ");
		hql.append(" inner join mmcl.modeloClassificacaoProduto as mocp ");
		hql.append(" inner join mocp.tamanho as tama ");
		hql.append(" inner join mocp.modeloClassificacaoItem as moci ");
		hql.append(" where clop.idClassificacaoOrdemProducao = ? ");
		hql.append(" and coppv.dmStatusClassificacao = 'A' ");
		hql.append(" group by moci.nomeClassificacao ");
		hql.append("       ,tama.quantidadePeles ");
		hql.append("       ,tama.tamanhoMaximo ");
		hql.append("       ,tama.tamanhoMinimo ");
		hql.append("       ,coppv.idClassificacaoOPPreVolume ");
		hql.append("       ,mocp.txObservacao ");
		hql.append(" order by moci.nomeClassificacao ");
		hql.append("       ,tama.quantidadePeles ");
		hql.append("       ,tama.tamanhoMaximo ");
		hql.append("       ,tama.tamanhoMinimo ");
		hql.append("       ,coppv.idClassificacaoOPPreVolume ");
		
		// The single classification id is passed as a one-element Object array to bind the
		// positional parameter.
		return dao.query(ResumoClassificacaoOPPreVolumeDTO.class, hql.toString(), Arrays.asList(classificacaoOrdemProducao.getIdClassificacaoOrdemProducao()).toArray());
	}


	/**
	 * Follows the production order through its thickness item, thickness and colour to the
	 * classification model of that colour, matched by a positional order id, then passes the model
	 * to ModeloClassificacaoinitilizer.initialize before returning it.
	 */
	public ModeloClassificacao findModeloClassificacaoOPFtCor(Integer idOrdemProducao) {
		StringBuffer hql = new StringBuffer();
		hql.append(" select mocl ");
		hql.append(" from OrdemProducao orpr ");
		hql.append(" join orpr.ftEspessuraItem as ftei ");
		hql.append(" join ftei.ftEspessura ftes ");
		hql.append(" join ftes.ftCor ftco ");
		hql.append(" join ftco.modeloClassificacao as mocl ");
		hql.append(" where orpr.idOrdemProducao = ? ");
		ModeloClassificacao modeloClassificacao = (ModeloClassificacao)
				dao.uniqueResult(hql.toString(), idOrdemProducao);
		ModeloClassificacaoinitilizer.initialize(modeloClassificacao);
		return modeloClassificacao;
	}


	/**
	 * Lists the peles of one pre-volume with batch number and year, area, sequence, classifier
	 * name, order number and status, ordered by sqPele. When loadDefeitos is true a defect column
	 * and two left joins are added, so a pele with two defects yields two rows and one with none
	 * yields a single row with a null defect.
	 */
	public List<ClassificacaoOPPelePreVolumeView> findPelesFromPreVolume(Long idClassficacaoOPPreVolume, boolean loadDefeitos) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select opbo.nrBatch as nrBatch ");
		hql.append("    ,opbo.nrAno as nrAnoBatch ");
		hql.append("    ,pecl.qtArea as qtArea ");
		hql.append("	,pecl.sqPele as sqPele ");
		hql.append("	,clas.nmFantasia as classificador ");
		hql.append("	,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("	,pecl.dmStatusClassificacao as dmStatusClassificacao ");
		if(loadDefeitos){
			hql.append("	,defe.cdDetalheCaracteristica as defeito ");
		}
		hql.append(" from ClassificacaoOPPreVolume coppv ");
		hql.append("  inner join coppv.pelesClassificadas as pecl");
		hql.append("  inner join pecl.ordemProducaoBatchOrigem as opbo ");
		hql.append("  inner join opbo.ordemProducao as orpr ");
		hql.append("  inner join pecl.sessaoClassificacaoOrdemProducao as scop ");
		// A left join keeps peles with no classifier; their classificador column comes back null.
		hql.append("  left join pecl.classificador as clas ");
		if(loadDefeitos){
			hql.append("  left join pecl.defeitos as ppvd ");
			hql.append("  left join ppvd.defeito as defe ");
		}
		hql.append("  where coppv.idClassificacaoOPPreVolume = :idClassificacaoOPPreVolume ");
		hql.append(" order by coppv.idClassificacaoOPPreVolume, pecl.sqPele ");
		parameters.put("idClassificacaoOPPreVolume", idClassficacaoOPPreVolume);
		return dao.namedQuery(ClassificacaoOPPelePreVolumeView.class, hql.toString(), parameters);
	}


	/**
	 * Lists every classification with status 'A', ordered by table code. For each one, the table,
	 * model and the entry and exit stock operations are passed to dao.initialize.
	 */
	public List<ClassificacaoOrdemProducao> getClassificacoesOpsAbertas() {
		StringBuffer hql = new StringBuffer();
		hql.append("select clop ");
		hql.append("from ClassificacaoOrdemProducao as clop ");
		hql.append("inner join clop.mesaClassificacao mecl ");
		hql.append("where clop.dmStatusClassificacao = 'A' ");
		hql.append("order by mecl.cdMesaClassificacao ");
		List<ClassificacaoOrdemProducao> classficacoesOrdensProducoes = dao.query(hql.toString());
		if(CollectionsUtil.isNotEmpty(classficacoesOrdensProducoes)){
			for(ClassificacaoOrdemProducao classificacaoOp  : classficacoesOrdensProducoes){
				dao.initialize(classificacaoOp.getMesaClassificacao());
				dao.initialize(classificacaoOp.getModeloClassificacao());
				dao.initialize(classificacaoOp.getOperacaoEstoqueEntrada());
				dao.initialize(classificacaoOp.getOperacaoEstoqueSaida());
			}
		}
		return classficacoesOrdensProducoes;
	}


	/**
	 * Records one stock movement against a session by saving a new link entity that holds both.
	 */
	public void saveMovimentoSessao(MovimentoEstoque movimentoEstoque, SessaoClassificacaoOrdemProducao sessao) {
		SessaoClassificacaoOPMovimentoEstoque movimentoSessao = new SessaoClassificacaoOPMovimentoEstoque();
		movimentoSessao.setSessaoClassificacaoOrdemProducao(sessao);
		movimentoSessao.setMovimentoEstoque(movimentoEstoque);
		dao.save(movimentoSessao);
	}


	/**
	 * Returns the stock movements linked to the given session through the link entity, bound by
	 * the session id.
	 */
	public List<MovimentoEstoque> buscaMovimentosEstoques(SessaoClassificacaoOrdemProducao sessao) {
		List<Object> params = new ArrayList<>();
		
		StringBuffer hql = new StringBuffer();
		hql.append(" select moes ");
		hql.append(" from SessaoClassificacaoOPMovimentoEstoque scme ");
		hql.append(" inner join scme.sessaoClassificacaoOrdemProducao scop ");
		hql.append(" inner join scme.movimentoEstoque moes ");
		hql.append(" where scop.idSessaoClassificacaoOrdemProducao = ? ");
		params.add(sessao.getIdSessaoClassificacaoOrdemProducao());
		return dao.query(hql.toString(),params.toArray());
	}
	
	/**
	 * Returns the stock movements whose batch id matches the given batch, but only those recorded
	 * through a session link; movements of that batch saved without a link are not found.
	 */
	public List<MovimentoEstoque> buscaMovimentosEstoquesPorVolumeBatch(VolumeBatch volumeBatch) {
		List<Object> params = new ArrayList<>();
	
		StringBuffer hql = new StringBuffer();
		hql.append(" select moes ");
		hql.append(" from SessaoClassificacaoOPMovimentoEstoque scme ");
		hql.append(" inner join scme.sessaoClassificacaoOrdemProducao scop ");
		hql.append(" inner join scme.movimentoEstoque moes ");
		hql.append(" inner join moes.batch as batc ");
		hql.append(" where batc.idBatch = ? ");
		
		params.add(volumeBatch.getIdBatch());
		return dao.query(hql.toString(),params.toArray());
	}


	/**
	 * Returns the session with the highest id among those of the given classification, whatever
	 * its status; for sessions 7, 12 and 15 the subquery yields 15 and that session is returned.
	 */
	public SessaoClassificacaoOrdemProducao buscaUltimaSessaoPelaClassificacao(Integer idClassificacaoOrdemProducao) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select seco ");
		hql.append("from SessaoClassificacaoOrdemProducao seco ");
		hql.append("where 1=1 ");
		hql.append("and seco.idSessaoClassificacaoOrdemProducao = (select max(sess.idSessaoClassificacaoOrdemProducao) from SessaoClassificacaoOrdemProducao sess  ");
		hql.append("					                    inner join sess.classificacaoOrdemProducao clas ");
		hql.append("					                    where clas.idClassificacaoOrdemProducao = :idClassificacao) ");
		parameters.put("idClassificacao", idClassificacaoOrdemProducao);
		
		return (SessaoClassificacaoOrdemProducao) dao.uniqueNamedQuery(hql.toString(), parameters);
	}


	/**
	 * Returns the highest volume id among volumes tied to pre-volumes that have this number in
	 * this company, so a repeated volume number still yields a single value. The number is parsed
	 * with Long.parseLong, so a non-numeric string throws NumberFormatException before any query
	 * runs.
	 */
	public Integer getIdVolumeFromClassOpPreVolume(String nrVolume, Integer cdEmpresa) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select max(volu.idVolume) from ClassificacaoOPPreVolume copv ");
		hql.append(" inner join copv.volume volu ");
		hql.append(" inner join volu.empresa empr ");
		hql.append(" where volu.nrVolume = :nrVolume ", Long.parseLong(nrVolume));
		// Each append that carries a value also supplies that value for its named parameter, and
		// toNamedParameters hands the collected pairs to the query.
		hql.append(" and empr.cdEmpresa = :cdEmpresa ", cdEmpresa);
		return (Integer) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}


	/**
	 * Saves the peles counter of a classification as given.
	 */
	public void saveContador(ContadorPelesClassificacaoOrdemProducao contadorPelesClassificacaoOrdemProducao) {
		dao.save(contadorPelesClassificacaoOrdemProducao);
	}


	/**
	 * Finds the counter by its idClassificacaoOrdemProducao property; the query expects at most
	 * one counter per classification.
	 */
	public ContadorPelesClassificacaoOrdemProducao findContador(Integer idClassificacaoOrdemProducao) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ContadorPelesClassificacaoOrdemProducao.class);
		criteria.add(Restrictions.eq("idClassificacaoOrdemProducao", idClassificacaoOrdemProducao));
		ContadorPelesClassificacaoOrdemProducao contador = (ContadorPelesClassificacaoOrdemProducao) dao.uniqueResultByDetachedCriteria(criteria);
		return contador;
	}
}
