/*
 * Reads and removes SubProduto records through the inherited dao. get loads one record with most
 * of its associations join-fetched in a single HQL query. It then forces every remaining reference
 * open, so the result can be used after the session ends. reportQuery and queryByExampleView
 * search by an example object: the first returns initialized entities, the second returns flat
 * SubProdutoQueryView rows. getSubProdutoFromOP and the two exists methods answer per production
 * order or per OpOperacional. No state is kept between calls beyond the dao.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.EstoqueException;
import com.belrifen.antara.exceptions.IntegrityException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProdutoQueryView;
import com.belrifen.antara.industrial.ordemproducao.lookup.OpOperacionalLookupInitializer;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class SubProdutoBO extends BOTemplate {

	/**
	 * Carrega o SubProduto e inicializa todas as suas relações.
	 * 
	 * @param id
	 * @return
	 * @throws AntaraException
	 */
	public SubProduto get(Integer id) throws AntaraException {

		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		// query com join fetch
		hql.append("select supr ");
		hql.append("from SubProduto as supr ");
		// The inner joins on funcionario, unidadeMedida, unidadeMedidaGer and artigo mean a record
		// missing any of these is not found at all. Every other association is a left join, so an
		// absent one simply stays null.
		hql.append("inner join fetch supr.funcionario as func ");
		hql.append("left join fetch func.enderecoEntrega ");
		hql.append("left join fetch func.enderecoCobranca ");
		hql.append("left join fetch func.dadoRepresentante ");
		hql.append("left join fetch func.complementoPessoa ");
		hql.append("left join fetch supr.operacaoEstoque as opes ");
		hql.append("left join fetch opes.localizacaoDestino as lode ");
		hql.append("left join fetch supr.localizacaoEstoque as loes ");
		hql.append("left join fetch supr.maquina as maqu ");
		hql.append("left join fetch supr.operacao as oper ");
		hql.append("inner join fetch supr.unidadeMedida as unme ");
		hql.append("inner join fetch supr.unidadeMedidaGer as unmg ");
		hql.append("inner join fetch supr.artigo as arti ");
		hql.append("left join fetch supr.estadoPele as espe ");
		hql.append("left join fetch supr.classe as clas ");
		hql.append("left join fetch supr.tamanho as tama ");
		hql.append("left join fetch supr.subTipo as suti ");
		hql.append("left join fetch supr.espessura as espe ");
		hql.append("left join fetch supr.produto as prod ");
		hql.append("left join fetch supr.ordemProducao as orpr ");		
		hql.append("left join fetch orpr.empresa as emop ");
		hql.append("left join fetch emop.empresaImagem  ");
		hql.append("left join fetch orpr.letraAno as lean ");
		hql.append("left join fetch orpr.tipoOrdemProducao as tiop ");
		hql.append("left join fetch supr.loteExpediente as loex ");
		hql.append("left join fetch loex.expediente as expe ");
		hql.append("left join fetch expe.empresa as emex ");
		hql.append("left join fetch emex.empresaImagem  ");
		hql.append("left join fetch supr.loteSubProduto as losp  ");
		hql.append("where supr.idSubProduto = ? ");

		params.add(id);
		// uniqueResult expects at most one row for the id, and the result is dereferenced right
		// below, so id must identify an existing SubProduto.
		SubProduto subProduto = (SubProduto) dao.uniqueResult(hql.toString(), params
				.toArray());

		// batch
		if (subProduto.getBatch() != null) {
			// The fetch query does not reach the batch, so the batch is touched here through its
			// formatted string. For a VolumeBatch, its volume, embalagem and linhaNumeracaoVolume
			// are initialized as well.
			dao.initialize(subProduto.getBatch().toFormattedString());
			if(subProduto.getBatch() instanceof VolumeBatch) {
				VolumeBatch volumeBatch = (VolumeBatch) subProduto.getBatch();
				dao.initialize(volumeBatch.getVolume());
				dao.initialize(volumeBatch.getVolume().getEmbalagem());
				dao.initialize(volumeBatch.getVolume().getLinhaNumeracaoVolume());
			}
		}
		// Each association is initialized explicitly, including those already join-fetched above,
		// so the returned entity is complete whatever the fetch plan.
		dao.initialize(subProduto.getFuncionario());
		// Skipped when the record has no stock operation, which the left join on operacaoEstoque
		// allows.
		if (subProduto.getOperacaoEstoque() != null) {
			dao.initialize(subProduto.getOperacaoEstoque().getLocalizacaoDestino());
		}
		dao.initialize(subProduto.getLocalizacaoEstoque());
		dao.initialize(subProduto.getMaquina());
		dao.initialize(subProduto.getOperacao());
		dao.initialize(subProduto.getUnidadeMedida());
		dao.initialize(subProduto.getUnidadeMedidaGer());
		initializeDetalhe(subProduto.getArtigo());
		initializeDetalhe(subProduto.getEstadoPele());
		initializeDetalhe(subProduto.getClasse());
		initializeDetalhe(subProduto.getTamanho());
		initializeDetalhe(subProduto.getSubTipo());
		initializeDetalhe(subProduto.getEspessura());
		dao.initialize(subProduto.getProduto());
		
		// OP
		if(subProduto.getOpOperacional() != null) {
			// opOperacional is not part of the fetch query, so it is loaded through
			// OpOperacionalLookupInitializer, and only when the record has one.
			new OpOperacionalLookupInitializer().initialize(subProduto.getOpOperacional());
		}
		initializeOrdemProducao(subProduto.getOrdemProducao());
		initializeLoteExpediente(subProduto.getLoteExpediente());
		
		return subProduto;
	}

	/**
	 * @param subProduto
	 * @throws AntaraException
	 * @throws PersistenceMechanismException
	 * @throws EstoqueException
	 * @throws IntegrityException
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void delete(SubProduto subProduto) throws AntaraException,
			PersistenceMechanismException, EstoqueException, IntegrityException {
		// With REQUIRED propagation this joins the caller's transaction or opens one. The entity
		// is deleted exactly as passed, without being reloaded first.
		dao.delete(subProduto);
	}

	/**
	 * @param example
	 * @return
	 * @throws AntaraException
	 */
	@SuppressWarnings("unchecked")
	public List<SubProduto> reportQuery(SubProduto example)
			throws AntaraException {

		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select supr ");
		hql.append("from SubProduto as supr ");
		// These are plain left joins, not fetch joins. They keep rows whose associations are
		// absent, while the associations themselves are initialized per row in the loop below.
		hql.append("left join supr.funcionario ");
		hql.append("left join supr.operacaoEstoque ");
		hql.append("left join supr.localizacaoEstoque ");
		hql.append("left join supr.maquina ");
		hql.append("left join supr.loteExpediente ");
		hql.append("left join supr.ordemProducao ");
		// createWhere builds the where clause from example under the alias supr and appends its
		// values to parameters. They are added in the same order as the ? markers they fill.
		hql.append(dao.createWhere(SubProduto.class, example, "supr",
				parameters));
		hql.append("order by supr.idSubProduto ");

		List<SubProduto> result = (List<SubProduto>) dao.query(hql.toString(),
				parameters.toArray());
		// Each row gets the same initialization as in get, except that opOperacional and the
		// VolumeBatch parts are not loaded here.
		if (result != null) {
			for (Iterator<SubProduto> iter = result.iterator(); iter.hasNext();) {
				SubProduto subProduto = iter.next();
				if (subProduto.getBatch() != null) {
					dao.initialize(subProduto.getBatch().toFormattedString());
				}
				dao.initialize(subProduto.getFuncionario());
				// As in get, a row without a stock operation skips this step.
				if (subProduto.getOperacaoEstoque() != null) {
					dao.initialize(subProduto.getOperacaoEstoque()
							.getLocalizacaoDestino());
				}
				dao.initialize(subProduto.getLocalizacaoEstoque());
				dao.initialize(subProduto.getMaquina());
				dao.initialize(subProduto.getOperacao());
				dao.initialize(subProduto.getUnidadeMedida());
				dao.initialize(subProduto.getUnidadeMedidaGer());
				initializeDetalhe(subProduto.getArtigo());
				initializeDetalhe(subProduto.getEstadoPele());
				initializeDetalhe(subProduto.getClasse());
				initializeDetalhe(subProduto.getTamanho());
				initializeDetalhe(subProduto.getSubTipo());
				initializeDetalhe(subProduto.getEspessura());
				dao.initialize(subProduto.getProduto());
				initializeOrdemProducao(subProduto.getOrdemProducao());
				initializeLoteExpediente(subProduto.getLoteExpediente());
			}
		}
		return result;
	}

	/**
	 * Retorna os subprodutos baseados na ordem de produção.
	 * 
	 * @param ordemProducao
	 * @return List<SubProduto>
	 */
	public List<SubProduto> getSubProdutoFromOP(OrdemProducao ordemProducao) {

		// Without an OP id no row can match, so a new empty list is returned instead of running
		// the query.
		if (ordemProducao == null || ordemProducao.getIdOrdemProducao() == null) {
			return new ArrayList<SubProduto>();
		}

		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select subp ");
		hql.append("from SubProduto as  subp ");
		hql.append("inner join subp.ordemProducao as orpr ");
		hql.append("where orpr.idOrdemProducao = :idOP ");
		parameters.put("idOP", ordemProducao.getIdOrdemProducao());

		List<SubProduto> result = dao.namedQuery(hql.toString(), parameters);
		return result;
	}
	/**
	 * Verifica se já possui produção feita.
	 * 
	 * @param ordemProducao
	 * @return boolean
	 */
	public boolean existsSubProdutoFromOP(OrdemProducao ordemProducao) {		
		DetachedCriteria criteria = DetachedCriteria.forClass(SubProduto.class,
				"subp");
		
		// Counts the rows that reference this OrdemProducao; the count projection yields a Long.
		// Example: two subproducts give 2 > 0, so true; none gives 0, so false.
		criteria.add(Restrictions.eq("ordemProducao", ordemProducao));
		criteria.setProjection(Projections.count("idSubProduto"));
		
        Long count = (Long) dao.uniqueResultByDetachedCriteria(criteria);
        
		return count > 0;
	}
	
	public boolean existsSubProdutoFromOpOperacional(OpOperacional opOperacional) {		
		DetachedCriteria criteria = DetachedCriteria.forClass(SubProduto.class,
				"subp");
		
		// Same count as existsSubProdutoFromOP, but filtered on the opOperacional reference.
		criteria.add(Restrictions.eq("opOperacional", opOperacional));
		criteria.setProjection(Projections.count("idSubProduto"));
		
        Long count = (Long) dao.uniqueResultByDetachedCriteria(criteria);
        
		return count > 0;
	}

	/**
	 * Carrega as informacoes de um SubProduto para visualizacao.
	 * 
	 * @param dtInicial
	 * @return List<SubProdutoQueryView>
	 * @throws AntaraException
	 */
	public List<SubProdutoQueryView> queryByExampleView(SubProduto example, LocalDate dtInicial, LocalDate dtFinal)
			throws AntaraException {

		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		// Each projected column carries an alias, and namedQuery uses these aliases to fill one
		// SubProdutoQueryView per row.
		hql.append("select supr.idSubProduto as idSubProduto ");
		hql.append("      ,supr.dtRegistro as dtRegistro ");
		hql.append("      ,func.nmFantasia as nmFuncionario ");
		// The production order code joins nrOrdemProducao, the company letter, the year letter and
		// the type code with hyphens. str and trim turn the number into text without surrounding
		// spaces.
		hql.append("\t   ,(trim(str(orpr.nrOrdemProducao)) || '-' || emop.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as txOrdemProducao ");
		// The lot code joins the expediente number, its year, the company letter and the lot
		// sequence with hyphens, converting each number with str and trim.
		hql.append("\t   ,(trim(str(expe.nrExpediente)) || '-' || trim(str(expe.nrAno)) || '-' || emex.cdLetraEmpresa || '-' || trim(str(loex.sqLoteExpediente))) as txLoteExpediente ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,opes.nmOperacaoEstoque as nmOperacaoEstoque ");
		hql.append("      ,loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
		hql.append("      ,maqu.nmMaquina as nmMaquina ");
		hql.append("      ,supr.qtPrincipal as qtPrincipal ");
		hql.append("      ,supr.qtGerencial as qtGerencial ");
		hql.append("from SubProduto as supr ");
		// funcionario and artigo are inner joins, so records lacking either are left out. The rest
		// are left joins, so a record with no OP, lot, operation, location or machine still
		// appears.
		hql.append("inner join supr.funcionario as func ");
		hql.append("left join supr.ordemProducao as orpr ");
		hql.append("left join orpr.empresa as emop ");
		hql.append("left join orpr.letraAno as lean ");
		hql.append("left join orpr.tipoOrdemProducao as tiop ");
		hql.append("left join supr.loteExpediente as loex ");
		hql.append("left join loex.expediente as expe ");
		hql.append("left join expe.empresa as emex ");
		hql.append("inner join supr.artigo as arti ");
		hql.append("left join supr.operacaoEstoque as opes ");
		hql.append("left join supr.localizacaoEstoque as loes ");
		hql.append("left join supr.maquina as maqu ");
		// The date conditions below start with "and", continuing the clause that createWhereNamed
		// builds from example.
		hql.append(dao.createWhereNamed(SubProduto.class, example, "supr",
				params));

		// With both dates, a between range is used, which includes both ends. With only dtInicial
		// or only dtFinal, the filter matches that single day. With neither, no date condition is
		// added.
		if (dtInicial != null) {
			params.put("dtInicial", dtInicial);

			if (dtFinal != null) {
				hql.append(" and supr.dtRegistro between :dtInicial and :dtFinal ");
				params.put("dtFinal", dtFinal);
			} else {
				hql.append(" and supr.dtRegistro = :dtInicial ");
			}
		} else if (dtFinal != null) {
			hql.append(" and supr.dtRegistro = :dtFinal ");
			params.put("dtFinal", dtFinal);
		}

		// Newest registration first; records with the same dtRegistro are ordered by descending
		// id.
		hql.append(" order by supr.dtRegistro desc, supr.idSubProduto desc ");

		return dao.namedQuery(SubProdutoQueryView.class, hql.toString(), params);
	}
}
