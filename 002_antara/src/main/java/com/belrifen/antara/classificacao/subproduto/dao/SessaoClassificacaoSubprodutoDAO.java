/*
 * Reads and writes classification sessions (SessaoClassificacaoSubproduto) and their items through
 * Hibernate HQL. Each query method builds an HQL string in a buffer, binds entity ids as named
 * parameters, and hands both to the injected DaoManager. Entity queries return mapped objects.
 * Projection queries pass a result or DTO class along with aliased columns. The dao field is the
 * only shared state, and no call order is required. Every argument and the nested objects read
 * from it must be non-null, because their id getters are called directly.
 */
package com.belrifen.antara.classificacao.subproduto.dao;

import com.belrifen.antara.classificacao.subproduto.domain.ClassificacaoSubproduto;
import com.belrifen.antara.classificacao.subproduto.domain.SessaoClassificacaoSubproduto;
import com.belrifen.antara.classificacao.subproduto.domain.SessaoClassificacaoSubprodutoDTO;
import com.belrifen.antara.classificacao.subproduto.domain.SessaoClassificacaoSubprodutoItem;
import com.belrifen.antara.classificacao.subproduto.domain.SessaoClassificacaoSubprodutoView;
import com.belrifen.antara.classificacao.subproduto.service.ClassificacaoSubprodutoQuantidadeResult;
import com.belrifen.antara.classificacao.subproduto.service.ClassificacaoSubprodutoSaldoOPResult;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.ModeloClassificacaoSubprodutoItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class SessaoClassificacaoSubprodutoDAO {

	/**
	 * Injected by the container through the standard Resource annotation; every save, get and
	 * query in this class goes through this one DaoManager.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Returns the single item of the given session for the given model item. The inner join on
	 * classificacaoSubprodutoItem means items with no linked classification item are never found
	 * here.
	 */
	public SessaoClassificacaoSubprodutoItem buscaSessaoClassificacaoSubprodutoItem(
			ModeloClassificacaoSubprodutoItem modeloClassificacaoSubprodutoItem,
			SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select seit ");
		hql.append("from SessaoClassificacaoSubprodutoItem seit ");
		hql.append("inner join seit.classificacaoSubprodutoItem clit ");
		hql.append("inner join seit.modeloClassificacaoSubprodutoItem mode ");
		hql.append("inner join seit.sessaoClassificacaoSubproduto sessao ");
		// Both the session item and its linked classification item must have situacao 'A'; either
		// one being different excludes the row.
		hql.append("where seit.situacao = 'A' ");
		hql.append("and clit.situacao = 'A' ");
		// HQL resolves this property path at query time, so it must match the entity's mapped
		// property name exactly as written.
		hql.append("and mode.idModeloClassificaoSubprodutoItem = :idModeloItem ");
		parameters.put("idModeloItem", modeloClassificacaoSubprodutoItem.getIdModeloClassificaoSubprodutoItem());
		hql.append("and sessao.idSessaoClassificacaoSubproduto = :idSessao ");
		parameters.put("idSessao", sessaoClassificacaoSubproduto.getIdSessaoClassificacaoSubproduto());

		return (SessaoClassificacaoSubprodutoItem) this.dao.uniqueNamedQuery(hql.toString(), parameters);
	}

	/**
	 * Persists the item through dao.save and returns nothing.
	 */
	public void salvar(SessaoClassificacaoSubprodutoItem sessaoItem) {
		this.dao.save(sessaoItem);
	}

	/**
	 * Saves the session and hands back the same instance that was passed in, so callers can keep
	 * using the reference they gave.
	 */
	public SessaoClassificacaoSubproduto salvarSessaoClassificacao(SessaoClassificacaoSubproduto sessaoClassificacao) {
		this.dao.save(sessaoClassificacao);
		return sessaoClassificacao;
	}

	/**
	 * Loads a session by primary key through dao.get.
	 */
	public SessaoClassificacaoSubproduto get(Integer idSessaoClassificacaoSubproduto) {
		return this.dao.get(SessaoClassificacaoSubproduto.class,
				idSessaoClassificacaoSubproduto);
	}

	/**
	 * Lists every session with situacao 'A' attached to the given classification, matched by its
	 * id.
	 */
	public List<SessaoClassificacaoSubproduto> buscaSessoesAbertasPelaClassificacaoSubproduto(
			ClassificacaoSubproduto classificacaoSubproduto) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select sessao ");
		hql.append("from SessaoClassificacaoSubproduto sessao ");
		hql.append("inner join sessao.classificacaoSubproduto classificacao ");
		hql.append("where sessao.situacao = 'A' ");
		hql.append("and classificacao.idClassificacaoSubproduto = :idClassificacao ");
		parameters.put("idClassificacao", classificacaoSubproduto.getIdClassificacaoSubproduto());

		return this.dao.namedQuery(hql.toString(), parameters);
	}

	/**
	 * Builds one row per item of the model used by the session's classification. Each row holds
	 * the model item id, the classification item's qtClassificado as qtTotalPallet, and this
	 * session's quantidadeItem as qtClassificado. Example: a model with 3 items, where the session
	 * recorded 5.0 only on item X, yields 3 rows, with qtClassificado 5.0 for X and 0.0 for the
	 * other two.
	 */
	public List<ClassificacaoSubprodutoQuantidadeResult> pesquisaClassificacoesItensAbertos(
			SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select moit.idModeloClassificaoSubprodutoItem as idModeloClassificacaoSubprodutoItem ");

		// Correlated subquery reading the quantity of the classification item that belongs to this
		// model item and this classification; coalesce turns "no item with situacao 'A'" into 0.0.
		hql.append(
				", coalesce((select clit.qtClassificado from ClassificacaoSubprodutoItem clit  ");
		hql.append(
				"\twhere clit.modeloClassificacaoSubprodutoItem.idModeloClassificaoSubprodutoItem = moit.idModeloClassificaoSubprodutoItem  ");
		hql.append(
				"\tand clit.classificacaoSubproduto.idClassificacaoSubproduto = classi.idClassificacaoSubproduto ");
		hql.append("\tand clit.situacao = 'A' ), 0.0) as qtTotalPallet ");

		// Second correlated subquery, limited to the given session id and to sessions of the same
		// classification, so quantities recorded in other sessions are not counted here.
		hql.append(
				", coalesce((select seit.quantidadeItem from SessaoClassificacaoSubprodutoItem seit  ");
		hql.append("\tinner join seit.sessaoClassificacaoSubproduto sessao ");
		hql.append(
				"\twhere sessao.classificacaoSubproduto.idClassificacaoSubproduto = classi.idClassificacaoSubproduto ");
		hql.append("\tand sessao.idSessaoClassificacaoSubproduto = :idSessao ");
		hql.append(
				"\tand seit.modeloClassificacaoSubprodutoItem.idModeloClassificaoSubprodutoItem = moit.idModeloClassificaoSubprodutoItem  ");
		hql.append("\tand seit.situacao = 'A' ), 0.0) as qtClassificado ");

		// Binding by name makes it harmless that this parameter is put before the from clause is
		// appended.
		parameters.put("idSessao", sessaoClassificacaoSubproduto.getIdSessaoClassificacaoSubproduto());

		hql.append("from ModeloClassificacaoSubprodutoItem moit ");
		hql.append("inner join moit.modeloClassificacaoSubproduto mode ");

		// Comma (theta) join with the classification, linked in the where clause by model id;
		// fixing the classification id leaves exactly the items of that classification's model.
		hql.append(", ClassificacaoSubproduto classi ");
		hql.append(
				"where classi.modeloClassificacaoSubproduto.idModeloClassificacaoSubproduto = mode.idModeloClassificacaoSubproduto  ");
		hql.append("and classi.idClassificacaoSubproduto = :idClassificacao ");
		parameters.put("idClassificacao",
				sessaoClassificacaoSubproduto.getClassificacaoSubproduto().getIdClassificacaoSubproduto());

		return this.dao.namedQuery(ClassificacaoSubprodutoQuantidadeResult.class, hql.toString(), parameters);
	}

	/**
	 * All items with situacao 'A' of one session. Unlike the single-item lookup above, there is no
	 * join on classificacaoSubprodutoItem, so items without one are included.
	 */
	public List<SessaoClassificacaoSubprodutoItem> getSessoesItensAbertos(
			SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select seit ");
		hql.append("from SessaoClassificacaoSubprodutoItem seit ");
		hql.append("inner join seit.sessaoClassificacaoSubproduto sessao ");
		hql.append("where seit.situacao = 'A' ");
		hql.append("and sessao.idSessaoClassificacaoSubproduto = :idSessao ");
		parameters.put("idSessao", sessaoClassificacaoSubproduto.getIdSessaoClassificacaoSubproduto());

		return this.dao.namedQuery(hql.toString(), parameters);
	}

	/**
	 * Counts sessions with situacao 'A' that match all five keys taken from the view: order,
	 * classifier, machine, operation and model. It returns true when at least one matches.
	 */
	public boolean existeSessaoAberta(SessaoClassificacaoSubprodutoView bean) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select count(sessao) ");
		hql.append("from SessaoClassificacaoSubproduto sessao ");
		// Inner joins drop any session that lacks one of these associations, so such a session is
		// never counted.
		hql.append("inner join sessao.ordemProducao orpr ");
		hql.append("inner join sessao.operacao oper ");
		hql.append("inner join sessao.classificador clas ");
		hql.append("inner join sessao.maquina maqu ");
		hql.append("inner join sessao.classificacaoSubproduto classificacao ");
		hql.append("inner join classificacao.modeloClassificacaoSubproduto modelo ");
		hql.append("where sessao.situacao = 'A' ");

		hql.append("and orpr.idOrdemProducao = :idOrdemProducao ");
		parameters.put("idOrdemProducao", bean.getOrdemProducao().getIdOrdemProducao());
		hql.append("and clas.cdPessoa = :cdClassificador ");
		parameters.put("cdClassificador", bean.getClassificador().getCdPessoa());
		hql.append("and maqu.idMaquina = :idMaquina ");
		parameters.put("idMaquina", bean.getMaquina().getIdMaquina());
		hql.append("and oper.idOperacao = :idOperacao ");
		parameters.put("idOperacao", bean.getOperacao().getIdOperacao());
		hql.append("and modelo.idModeloClassificacaoSubproduto = :idModelo ");
		parameters.put("idModelo", bean.getModeloClassificacaoSubproduto().getIdModeloClassificacaoSubproduto());

		// The count comes back as a Number; longValue() avoids depending on its concrete numeric
		// type.
		Number count = (Number) this.dao.uniqueNamedQuery(hql.toString(), parameters);
		return count.longValue() > 0 ? true : false;
	}

	/**
	 * Uses the same five-key filter as existeSessaoAberta but returns the entity, so the two where
	 * clauses must be changed together.
	 */
	public SessaoClassificacaoSubproduto buscaSessaoAberta(
			SessaoClassificacaoSubprodutoView sessaoClassificacaoSubprodutoView) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select sessao ");
		hql.append("from SessaoClassificacaoSubproduto sessao ");
		hql.append("inner join sessao.ordemProducao orpr ");
		hql.append("inner join sessao.operacao oper ");
		hql.append("inner join sessao.classificador clas ");
		hql.append("inner join sessao.maquina maqu ");
		hql.append("inner join sessao.classificacaoSubproduto classificacao ");
		hql.append("inner join classificacao.modeloClassificacaoSubproduto modelo ");
		hql.append("where sessao.situacao = 'A' ");

		hql.append("and orpr.idOrdemProducao = :idOrdemProducao ");
		parameters.put("idOrdemProducao", sessaoClassificacaoSubprodutoView.getOrdemProducao().getIdOrdemProducao());
		hql.append("and clas.cdPessoa = :cdClassificador ");
		parameters.put("cdClassificador", sessaoClassificacaoSubprodutoView.getClassificador().getCdPessoa());
		hql.append("and maqu.idMaquina = :idMaquina ");
		parameters.put("idMaquina", sessaoClassificacaoSubprodutoView.getMaquina().getIdMaquina());
		hql.append("and oper.idOperacao = :idOperacao ");
		parameters.put("idOperacao", sessaoClassificacaoSubprodutoView.getOperacao().getIdOperacao());
		hql.append("and modelo.idModeloClassificacaoSubproduto = :idModelo ");
		parameters.put("idModelo",
				sessaoClassificacaoSubprodutoView.getModeloClassificacaoSubproduto().getIdModeloClassificacaoSubproduto());

		SessaoClassificacaoSubproduto sessaoSubproduto = (SessaoClassificacaoSubproduto) this.dao
				.uniqueNamedQuery(hql.toString(), parameters);

		// Guarded because nothing matched when the result is null; otherwise the session and its
		// ordemProducao and classificacaoSubproduto are passed to dao.initialize before being
		// returned.
		if (sessaoSubproduto != null) {
			this.dao.initialize(sessaoSubproduto);
			this.dao.initialize(sessaoSubproduto.getOrdemProducao());
			this.dao.initialize(sessaoSubproduto.getClassificacaoSubproduto());
			this.dao.initialize(sessaoSubproduto.getOrdemProducao());
		}

		return sessaoSubproduto;
	}

	/**
	 * Same lookup as buscaSessaoClassificacaoSubprodutoItem, except it skips the classification
	 * item join and its status test and adds quantidadeItem > 0.0. Example: an item with situacao
	 * 'A' and quantity 0.0 is not returned.
	 */
	public SessaoClassificacaoSubprodutoItem buscaSessaoClassificacaoSubprodutoItemComQuantidadeMaioQueZero(
			ModeloClassificacaoSubprodutoItem modeloClassificacaoSubprodutoItem,
			SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select seit ");
		hql.append("from SessaoClassificacaoSubprodutoItem seit ");
		hql.append("inner join seit.modeloClassificacaoSubprodutoItem mode ");
		hql.append("inner join seit.sessaoClassificacaoSubproduto sessao ");
		hql.append("where seit.situacao = 'A' and seit.quantidadeItem > 0.0 ");
		hql.append("and mode.idModeloClassificaoSubprodutoItem = :idModeloItem ");
		parameters.put("idModeloItem", modeloClassificacaoSubprodutoItem.getIdModeloClassificaoSubprodutoItem());
		hql.append("and sessao.idSessaoClassificacaoSubproduto = :idSessao ");
		parameters.put("idSessao", sessaoClassificacaoSubproduto.getIdSessaoClassificacaoSubproduto());

		return (SessaoClassificacaoSubprodutoItem) this.dao.uniqueNamedQuery(hql.toString(), parameters);
	}

	/**
	 * Flat DTO rows for every session with situacao 'A' of the given company. The company filter
	 * uses sessao.empresa, while cdLetraEmpresa comes from the production order's own empresa.
	 */
	public List<SessaoClassificacaoSubprodutoDTO> consultaTodasSessoesAbertas(Empresa empresa) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select sessao.dtInicial as dtInicioSessao ");
		hql.append(
				", mode.cdModeloClassificacaoSubproduto as cdModeloClassificacaoSubproduto ");
		hql.append(
				", mode.nmModeloClassificacaoSubproduto as nmModeloClassificacaoSubproduto ");
		hql.append(", maqu.cdMaquina as cdMaquina ");
		hql.append(", maqu.nmMaquina as nmMaquina ");
		hql.append(", orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append(", opem.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append(", lean.txLetraAno as txLetraAno ");
		hql.append(", tiop.cdTipoOrdemProducao as cdTipoOP ");
		hql.append(", oper.cdOperacao as cdOperacao ");
		hql.append(", oper.nmOperacao as nmOperacao ");
		hql.append(", clas.cdPessoa as cdClassificador ");
		hql.append(", clas.nmRazaoSocial as nmClassificador ");

		hql.append("from SessaoClassificacaoSubproduto sessao ");
		hql.append("inner join sessao.maquina maqu ");
		hql.append("inner join sessao.classificacaoSubproduto classif ");
		hql.append("inner join classif.modeloClassificacaoSubproduto mode ");
		hql.append("inner join sessao.classificador clas ");
		hql.append("inner join sessao.ordemProducao orpr ");
		// Sessions whose production order lacks letraAno, tipoOrdemProducao or empresa are dropped
		// by these inner joins.
		hql.append("inner join orpr.letraAno lean ");
		hql.append("inner join orpr.tipoOrdemProducao tiop ");
		hql.append("inner join orpr.empresa opem ");
		hql.append("inner join sessao.operacao oper ");
		hql.append("inner join sessao.empresa empr ");
		hql.append("where sessao.situacao = 'A' ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		// Rows are ordered by session start date, then model code, then order number.
		hql.append(
				"order by sessao.dtInicial,  mode.cdModeloClassificacaoSubproduto, orpr.nrOrdemProducao ");

		return this.dao.namedQuery(SessaoClassificacaoSubprodutoDTO.class, hql.toString(), parameters);
	}

	/**
	 * Items with situacao 'A' for one model item across every session of a classification. Only
	 * the item's situacao is tested, not the session's.
	 */
	public List<SessaoClassificacaoSubprodutoItem> buscaSessoesAbertasPeloModelo(
			ModeloClassificacaoSubprodutoItem modeloClassificacaoSubprodutoItem,
			ClassificacaoSubproduto classificacaoSubproduto) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select seit ");
		hql.append("from SessaoClassificacaoSubprodutoItem seit ");
		hql.append("inner join seit.classificacaoSubprodutoItem clit ");
		hql.append("inner join seit.modeloClassificacaoSubprodutoItem mode ");
		hql.append("inner join seit.sessaoClassificacaoSubproduto sessao ");
		hql.append("inner join sessao.classificacaoSubproduto classificacao ");
		hql.append("where seit.situacao = 'A' ");
		hql.append("and mode.idModeloClassificaoSubprodutoItem = :idModeloItem ");
		parameters.put("idModeloItem", modeloClassificacaoSubprodutoItem.getIdModeloClassificaoSubprodutoItem());
		hql.append("and classificacao.idClassificacaoSubproduto = :idClassificacao ");
		parameters.put("idClassificacao", classificacaoSubproduto.getIdClassificacaoSubproduto());

		return this.dao.namedQuery(hql.toString(), parameters);
	}

	/**
	 * The subquery sums quantidadeItem over all items of all sessions tied to the order, with no
	 * situacao filter. Example: qtPrincipal 1000 and items totalling 350 give qtSaldoOP 650. With
	 * no items, coalesce makes the sum 0.0, giving 1000.
	 */
	public ClassificacaoSubprodutoSaldoOPResult consultaSaldoOrdemProducao(OrdemProducao ordemProducao) {
		// saldo = quantidade principal da OP menos o total ja classificado em todas as sessoes dela
		HQLBuilder hql = new HQLBuilder();
		// The order number is cast to string inside the query, so the result carries it as text.
		hql.append("select cast(orpr.nrOrdemProducao as string) as nrOrdemProducao ");
		hql.append(", orpr.qtPrincipal - coalesce((select sum(sei.quantidadeItem)  ");
		hql.append("\tfrom SessaoClassificacaoSubprodutoItem sei  ");
		hql.append("\twhere sei.sessaoClassificacaoSubproduto.ordemProducao.idOrdemProducao = orpr.idOrdemProducao), 0.0) as qtSaldoOP ");
		hql.append("from OrdemProducao orpr ");
		// This HQLBuilder overload takes the bound value next to the clause, and
		// hql.toNamedParameters() later supplies it to namedQuery.
		hql.append("where orpr.idOrdemProducao = :idOrdemProducao ", ordemProducao.getIdOrdemProducao());

		List<ClassificacaoSubprodutoSaldoOPResult> result = dao.namedQuery(ClassificacaoSubprodutoSaldoOPResult.class,
				hql.toString(),
				hql.toNamedParameters());
		// When the order id matches nothing, the caller gets a fresh result object from
		// createEmptyResult instead of null.
		return CollectionsUtil.isNotEmpty(result) ? result.get(0) : createEmptyResult();
	}

	/**
	 * Returns a default-constructed result; its fields hold whatever the class's constructor
	 * leaves, since none are set here.
	 */
	private ClassificacaoSubprodutoSaldoOPResult createEmptyResult() {
		ClassificacaoSubprodutoSaldoOPResult result = new ClassificacaoSubprodutoSaldoOPResult();
		return result;
	}


}
