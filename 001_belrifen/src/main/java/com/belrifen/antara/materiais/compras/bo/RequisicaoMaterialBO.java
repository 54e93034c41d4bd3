/*
 * Loads, searches, reports on, numbers, saves and deletes material requisitions and their items
 * through the injected DaoManager. Most queries are built as HQL text, and a parameter list is
 * filled in the same order as the ? placeholders it adds, so a clause and its value must always be
 * appended together. After querying, loaders call dao.initialize on the associations their callers
 * read, so the returned requisitions come back with those parts in place. getVerificandoEdicao
 * combines loading with vericaExistenciaCotacoes to mark which items may still be edited.
 * Numbering checks (existsCodigo, getLastNumber) are scoped to one company.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.compras.domain.CotacaoItemRequisicao;
import com.belrifen.antara.materiais.compras.domain.FornecedorProduto;
import com.belrifen.antara.materiais.compras.domain.ItemRequisicaoMaterial;
import com.belrifen.antara.materiais.compras.domain.PesquisaItemRequisicaoMaterialView;
import com.belrifen.antara.materiais.compras.domain.RequisicaoMaterial;
import com.belrifen.antara.materiais.compras.util.PesquisaItemRequisicaoMaterialFilter;
import com.belrifen.antara.materiais.compras.util.RequisicaoMaterialFilter;
import com.belrifen.antara.materiais.compras.util.RequisicaoMaterialReportView;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class RequisicaoMaterialBO {

	/**
	 * Used only by pesquisaFornecedorProduto, which hands product-to-supplier lookups to this
	 * other business object.
	 */
	@Resource
	private FornecedorProdutoBO fornecedorProdutoBO;

	/**
	 * Shared by every other method for queries, loading, initialization, saving and deleting.
	 */
	@Resource
	private DaoManager dao;

	public RequisicaoMaterialBO() {
		super();
	}

	/* CRUD */

	public RequisicaoMaterial get(Integer id) throws AntaraException {
		// Loads one requisition by id and initializes its management structure and that
		// structure's type, its company, its requester and the item collection. For each item it
		// also initializes the item's requester, consumption user, product and both units of
		// measure, plus the maintenance service order when one is set.
		RequisicaoMaterial result;
		// The later getters dereference result, so an id that loads nothing makes this method fail
		// rather than return null.
		result = dao.load(RequisicaoMaterial.class, id);
		dao.initialize(result.getEstruturaGerencial());
		if (result.getEstruturaGerencial() != null)
			dao.initialize(result.getEstruturaGerencial().getTipoEstrutura());
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getPessoa());
		dao.initialize(result.getItemRequisicaoMaterial());
		if (result.getItemRequisicaoMaterial() != null) {
			for (ItemRequisicaoMaterial itemRequisicaoMaterial : result.getItemRequisicaoMaterial()) {
				// The mechanic, machine and order type are reached through the service order, so
				// they are only initialized when the item has one.
				if (itemRequisicaoMaterial.getOrdemServicoManut() != null) {
					dao.initialize(itemRequisicaoMaterial.getOrdemServicoManut());
					dao.initialize(itemRequisicaoMaterial.getOrdemServicoManut().getMecanico());
					dao.initialize(itemRequisicaoMaterial.getOrdemServicoManut().getMaquina());
					dao.initialize(itemRequisicaoMaterial.getOrdemServicoManut().getTipoOSManutencao());
				}
				dao.initialize(itemRequisicaoMaterial.getPessoa());
				dao.initialize(itemRequisicaoMaterial.getUsuarioConsumo());
				dao.initialize(itemRequisicaoMaterial.getProduto());
				dao.initialize(itemRequisicaoMaterial.getUnidadeMedida());
				dao.initialize(itemRequisicaoMaterial.getUnidadeMedidaGer());
			}
		}
		return result;
	}

	public RequisicaoMaterial getVerificandoEdicao(Integer id) throws AntaraException {
		// Loads the same graph as get, but initializes each item's reserve and consumption stock
		// requisitions instead of the consumption user. It then flags each item as editable or
		// not.
		RequisicaoMaterial result;
		result = dao.load(RequisicaoMaterial.class, id);
		dao.initialize(result.getEstruturaGerencial());
		if (result.getEstruturaGerencial() != null)
			dao.initialize(result.getEstruturaGerencial().getTipoEstrutura());
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getPessoa());
		dao.initialize(result.getItemRequisicaoMaterial());
		if (result.getItemRequisicaoMaterial() != null) {
			for (ItemRequisicaoMaterial itemRequisicaoMaterial : result.getItemRequisicaoMaterial()) {
				if (itemRequisicaoMaterial.getOrdemServicoManut() != null) {
					dao.initialize(itemRequisicaoMaterial.getOrdemServicoManut());
					dao.initialize(itemRequisicaoMaterial.getOrdemServicoManut().getMecanico());
					dao.initialize(itemRequisicaoMaterial.getOrdemServicoManut().getMaquina());
					dao.initialize(itemRequisicaoMaterial.getOrdemServicoManut().getTipoOSManutencao());
				}
				dao.initialize(itemRequisicaoMaterial.getPessoa());
				dao.initialize(itemRequisicaoMaterial.getProduto());
				dao.initialize(itemRequisicaoMaterial.getUnidadeMedida());
				dao.initialize(itemRequisicaoMaterial.getUnidadeMedidaGer());
				// These two links tie the item to stock requisitions in the warehouse, which are
				// looked up in reverse by getItemRequisicaoReservaAlmoxarifado and
				// getItemRequisicaoConsumoAlmoxarifado.
				dao.initialize(itemRequisicaoMaterial.getRequisicaoEstoqueReserva());
				dao.initialize(itemRequisicaoMaterial.getRequisicaoEstoqueConsumo());
			}
		}
		// One count query runs per item, so a requisition with five items issues five extra
		// queries. An empty or absent item collection skips this step.
		if (CollectionsUtil.isNotEmpty(result.getItemRequisicaoMaterial())) {
			for (ItemRequisicaoMaterial item : result.getItemRequisicaoMaterial()) {
				boolean existemCotacoes = vericaExistenciaCotacoes(item);
				// An item stays editable only while no quotation points at it. For example, a
				// count of 2 gives existemCotacoes true, so canBeEditable becomes false.
				item.setCanBeEditable(!existemCotacoes);
			}
		}
		return result;
	}

	/**
	 * Counts the CotacaoItemRequisicao rows joined to this item's id. It returns true for any
	 * count other than zero.
	 */
	public boolean vericaExistenciaCotacoes(ItemRequisicaoMaterial item) {
		StringBuffer hql = new StringBuffer();
		hql.append(" select count(cire) ");
		hql.append(" from CotacaoItemRequisicao cire ");
		hql.append(" inner join cire.itemRequisicaoMaterial irma ");
		hql.append(" where irma.idItemRequisicaoMat = ? ");
		Number result = (Number) dao.uniqueResult(hql.toString(), item.getIdItemRequisicaoMat());
		// The count is read as a Number and compared through doubleValue, so it works whatever
		// numeric type the query returns.
		return result.doubleValue() != 0;
	}

	/**
	 * Returns every quotation attached to any item of the given requisition.
	 */
	public List<CotacaoItemRequisicao> getCotacoesItensReqByReqMat(RequisicaoMaterial requisicaoMaterial)
			throws AntaraException {
		List<CotacaoItemRequisicao> result;
		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select cire ");
		// Requisitions and quotations are listed as two roots. The condition irma =
		// cire.itemRequisicaoMaterial links each quotation to an item of this requisition.
		hql.append(" from RequisicaoMaterial as rema, ");
		hql.append("     CotacaoItemRequisicao as cire ");
		hql.append(" inner join rema.itemRequisicaoMaterial irma ");
		hql.append(" where rema.empresa.cdEmpresa = ?  ");
		// The requisition must carry a company and an id. A null company causes a
		// NullPointerException here before any query runs.
		params.add(requisicaoMaterial.getEmpresa().getCdEmpresa());
		hql.append(" and rema.idRequisicaoMaterial = ? ");
		params.add(requisicaoMaterial.getIdRequisicaoMaterial());
		hql.append(" and irma = cire.itemRequisicaoMaterial  ");

		result = dao.query(hql.toString(), params.toArray());
		return result;
	}

	/**
	 * Runs an example query on RequisicaoMaterial, passing the nrRequisicaoMaterial property name
	 * to the DAO. It then initializes the structure, its type and the requester of each result.
	 */
	public List<RequisicaoMaterial> queryByExample(RequisicaoMaterial example) throws AntaraException {
		List<RequisicaoMaterial> result;
		result = dao.queryByExample(RequisicaoMaterial.class, example,
				new String[] { "nrRequisicaoMaterial" });
		for (RequisicaoMaterial requisicaoMaterial : result) {
			dao.initialize(requisicaoMaterial.getEstruturaGerencial());
			if (requisicaoMaterial.getEstruturaGerencial() != null)
				dao.initialize(requisicaoMaterial.getEstruturaGerencial().getTipoEstrutura());
			dao.initialize(requisicaoMaterial.getPessoa());
		}
		return result;
	}

	/**
	 * Searches requisitions of the company in the example, combining optional filters taken from
	 * the example with an optional date range. The results are ordered by requisition number.
	 */
	public List<RequisicaoMaterial> getRequisicoesMateriaisByHql(RequisicaoMaterial requisicaoMaterial,
			LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {

		List<RequisicaoMaterial> result;
		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select rema ");
		hql.append("from RequisicaoMaterial as rema ");
		// The management structure, its type, the requester and the requester's addresses,
		// representative data and complement are fetched in the same query. They are left joins,
		// so requisitions without them are still returned.
		hql.append("left join fetch rema.estruturaGerencial as rmeg ");
		hql.append("left join fetch rmeg.tipoEstrutura as rmte ");
		hql.append("left join fetch rema.pessoa as rmpe ");
		hql.append("left join fetch rmpe.enderecoEntrega ");
		hql.append("left join fetch rmpe.enderecoCobranca ");
		hql.append("left join fetch rmpe.dadoRepresentante ");
		hql.append("left join fetch rmpe.complementoPessoa ");
		hql.append(" where rema.empresa.cdEmpresa = ? ");
		params.add(requisicaoMaterial.getEmpresa().getCdEmpresa());

		// A requisition number wins over dates, so when both are given the dates are ignored.
		if (requisicaoMaterial.getNrRequisicaoMaterial() != null) {
			hql.append(" and rema.nrRequisicaoMaterial = ? ");
			params.add(requisicaoMaterial.getNrRequisicaoMaterial());
		} else if ((dtInicial != null) && (dtFinal != null)) {
			hql.append(" and rema.dtRequisicaoMaterial between ? and ? ");
			params.add(dtInicial);
			params.add(dtFinal);
		} else if ((dtInicial != null) && (dtFinal == null)) {
			hql.append(" and rema.dtRequisicaoMaterial = ? ");
			params.add(dtInicial);
		} else if ((dtInicial == null) && (dtFinal != null)) {
			hql.append(" and rema.dtRequisicaoMaterial = ? ");
			params.add(dtFinal);
		}

		// The type filter is only added inside the structure branch, so a type without a structure
		// is never applied.
		if (requisicaoMaterial.getEstruturaGerencial() != null) {
			hql.append(" and rmeg.cdEstruturaGerencial = ? ");
			params.add(requisicaoMaterial.getEstruturaGerencial().getCdEstruturaGerencial());
			if (requisicaoMaterial.getEstruturaGerencial().getTipoEstrutura() != null) {
				hql.append(" and rmte.cdTipoEstrutura = ? ");
				params.add(requisicaoMaterial.getEstruturaGerencial().getTipoEstrutura().getCdTipoEstrutura());
			}
		}

		if (requisicaoMaterial.getCouroOutros() != null) {
			hql.append(" and rema.couroOutros = ? ");
			params.add(requisicaoMaterial.getCouroOutros());
		}

		if (requisicaoMaterial.getPessoa() != null) {
			hql.append(" and rmpe.cdPessoa = ? ");
			params.add(requisicaoMaterial.getPessoa().getCdPessoa());
		}

		// The observation text is matched as a substring, wrapped in % on both sides. For example,
		// "urgente" matches any observation containing that word.
		if (requisicaoMaterial.getTxObservacao() != null) {
			hql.append(" and rema.txObservacao like ? ");
			params.add("%" + requisicaoMaterial.getTxObservacao() + "%");
		}

		hql.append(" order by rema.nrRequisicaoMaterial ");

		result = dao.query(hql.toString(), params.toArray());
		// The fetch joins have already loaded these associations. These calls initialize the same
		// parts as the other loaders.
		for (RequisicaoMaterial rema : result) {
			dao.initialize(rema.getEstruturaGerencial());
			if (rema.getEstruturaGerencial() != null)
				dao.initialize(rema.getEstruturaGerencial().getTipoEstrutura());
			dao.initialize(rema.getPessoa());
		}
		return result;
	}

	/**
	 * Builds item rows for a report, fetching each item with its requisition, company and company
	 * image, requesters, product, units and service order. The filter comes from the example
	 * requisition.
	 */
	public List<ItemRequisicaoMaterial> reportQuery(RequisicaoMaterial example) throws AntaraException {

		List<ItemRequisicaoMaterial> result;
		List<Object> parameters = new ArrayList<>();
		StringBuilder hql = new StringBuilder();

		// Query para Requisição.
		hql.append("select itrm ");
		hql.append("from ItemRequisicaoMaterial as itrm ");
		hql.append("inner join fetch itrm.requisicaoMaterial as rema ");
		hql.append("left join fetch rema.estruturaGerencial as esge ");
		hql.append("left join fetch esge.tipoEstrutura as ties ");
		hql.append("left join fetch rema.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("left join fetch rema.pessoa as pess ");
		hql.append("left join fetch pess.enderecoEntrega ");
		hql.append("left join fetch pess.enderecoCobranca ");
		hql.append("left join fetch pess.dadoRepresentante ");
		hql.append("left join fetch pess.complementoPessoa ");
		hql.append("left join fetch itrm.pessoa as pess1 ");
		hql.append("left join fetch pess1.enderecoEntrega ");
		hql.append("left join fetch pess1.enderecoCobranca ");
		hql.append("left join fetch pess1.dadoRepresentante ");
		hql.append("left join fetch pess.complementoPessoa ");
		hql.append("inner join fetch itrm.produto as prod ");
		hql.append("inner join fetch itrm.unidadeMedida ");
		hql.append("inner join fetch itrm.unidadeMedidaGer ");
		hql.append("left join fetch itrm.ordemServicoManut ");
		// createWhere turns the example's properties into a where clause on alias rema and adds
		// their values to parameters. That list must then be passed to the query unchanged.
		hql.append(this.dao.createWhere(RequisicaoMaterial.class, example, "rema", parameters));
		// Rows are grouped by requisition number, with items in their sequence order inside each
		// requisition.
		hql.append(" order by rema.nrRequisicaoMaterial, itrm.sqItemRequisicao ");
		result = this.dao.query(hql.toString(), parameters.toArray());
		
		// A null result is tolerated here and is returned as is.
		if (result != null) {
			for (ItemRequisicaoMaterial itemRequisicaoMaterial : result) {
				this.dao.initialize(itemRequisicaoMaterial.getPessoa());
				if (itemRequisicaoMaterial.getOrdemServicoManut() != null) {
					this.dao.initialize(itemRequisicaoMaterial.getOrdemServicoManut());
				}
				this.dao.initialize(itemRequisicaoMaterial.getProduto());
				this.dao.initialize(itemRequisicaoMaterial.getUnidadeMedida());
				this.dao.initialize(itemRequisicaoMaterial.getUnidadeMedidaGer());
				RequisicaoMaterial requisicaoMaterial = itemRequisicaoMaterial.getRequisicaoMaterial();
				this.dao.initialize(requisicaoMaterial);
				this.dao.initialize(requisicaoMaterial.getEmpresa());
				if (requisicaoMaterial.getEstruturaGerencial() != null) {
					this.dao.initialize(requisicaoMaterial.getEstruturaGerencial().getTipoEstrutura());
					this.dao.initialize(requisicaoMaterial.getEstruturaGerencial());
				}
				this.dao.initialize(requisicaoMaterial.getPessoa());
			}
		}
		return result;
	}

	/**
	 * Saves through the DAO and returns the same instance it received.
	 */
	public RequisicaoMaterial save(RequisicaoMaterial requisicaoMaterial) throws AntaraException {
		this.dao.save(requisicaoMaterial);
		return requisicaoMaterial;
	}

	/**
	 * This is the one method in the class marked AntaraTransactional.
	 */
	@AntaraTransactional
	public void delete(RequisicaoMaterial requisicaoMaterial) {
		this.dao.delete(requisicaoMaterial);
	}

	/**
	 * Tells whether a requisition number is already used within the given company. The same number
	 * may exist in another company.
	 */
	public boolean existsCodigo(Integer nrRequisicaoMaterial, Empresa empresa) throws AntaraException {
		List<RequisicaoMaterial> result;

		StringBuffer hql = new StringBuffer();
		hql.append("select requisicaoMaterial from RequisicaoMaterial as requisicaoMaterial ");
		hql.append("where requisicaoMaterial.nrRequisicaoMaterial = ? ");
		hql.append("and requisicaoMaterial.empresa.cdEmpresa = ? ");

		result = this.dao.query(hql.toString(), nrRequisicaoMaterial,
				empresa.getCdEmpresa());

		// A null result from the query is treated the same as an empty one, and both give false.
		return (result == null) ? false : !result.isEmpty();
	}

	/**
	 * Builds item rows for a requisition report with the same fetch graph as reportQuery. Here the
	 * filters come from explicit arguments instead of an example.
	 */
	public List<ItemRequisicaoMaterial> reportRequisicao(RequisicaoMaterial requisicao, LocalDate dtInicial,
			LocalDate dtFinal, String dmSituacaoItemRequisicao, TipoEstruturaGerencial tipoEstruturaGerencial)
			throws AntaraException {
		List<ItemRequisicaoMaterial> result;
		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select itrm ");
		hql.append("from ItemRequisicaoMaterial as itrm ");
		hql.append("inner join fetch itrm.requisicaoMaterial as rema ");
		hql.append("left join fetch rema.estruturaGerencial as esge ");
		hql.append("left join fetch esge.tipoEstrutura as ties ");
		hql.append("left join fetch rema.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("left join fetch rema.pessoa as pess ");
		hql.append("left join fetch pess.enderecoEntrega ");
		hql.append("left join fetch pess.enderecoCobranca ");
		hql.append("left join fetch pess.dadoRepresentante ");
		hql.append("left join fetch pess.complementoPessoa ");
		hql.append("left join fetch itrm.pessoa as pess1 ");
		hql.append("left join fetch pess1.enderecoEntrega ");
		hql.append("left join fetch pess1.enderecoCobranca ");
		hql.append("left join fetch pess1.dadoRepresentante ");
		hql.append("left join fetch pess.complementoPessoa ");
		hql.append("inner join fetch itrm.produto as prod ");
		hql.append("inner join fetch itrm.unidadeMedida ");
		hql.append("inner join fetch itrm.unidadeMedidaGer ");
		hql.append("left join fetch itrm.ordemServicoManut ");
		// Company, requester, structure and type are compared as entities, with the entities
		// themselves passed as parameters.
		hql.append(" where rema.empresa = ?");
		params.add(requisicao.getEmpresa());
		// With both dates the filter is inclusive. With only dtInicial, every date from it onward
		// is matched. With only dtFinal, no date filter is added at all.
		if (dtInicial != null) {
			if (dtFinal != null) {
				hql.append(" and rema.dtRequisicaoMaterial between ? and ? ");
				params.add(dtInicial);
				params.add(dtFinal);

			} else {

				hql.append(" and rema.dtRequisicaoMaterial >= ? ");
				params.add(dtInicial);
			}
		}

		if (requisicao.getNrRequisicaoMaterial() != null) {
			hql.append(" and rema.nrRequisicaoMaterial = ? ");
			params.add(requisicao.getNrRequisicaoMaterial());
		}

		if (requisicao.getPessoa() != null) {
			hql.append(" and rema.pessoa = ? ");
			params.add(requisicao.getPessoa());
		}

		if (requisicao.getEstruturaGerencial() != null) {
			hql.append(" and esge = ? ");
			params.add(requisicao.getEstruturaGerencial());
		}

		if (tipoEstruturaGerencial != null) {
			hql.append(" and ties = ? ");
			params.add(tipoEstruturaGerencial);
		}

		// The situation filter is skipped when the value is null or empty.
		if (!"".equals(dmSituacaoItemRequisicao) && dmSituacaoItemRequisicao != null) {
			hql.append(" and itrm.dmSituacao = ? ");
			params.add(dmSituacaoItemRequisicao);
		}

		hql.append(" order by rema.nrRequisicaoMaterial, itrm.sqItemRequisicao ");

		result = dao.query(hql.toString(), params.toArray());
		if (result != null) {
			for (ItemRequisicaoMaterial itemRequisicaoMaterial : result) {
				dao.initialize(itemRequisicaoMaterial.getPessoa());
				if (itemRequisicaoMaterial.getOrdemServicoManut() != null)
					dao.initialize(itemRequisicaoMaterial.getOrdemServicoManut());
				dao.initialize(itemRequisicaoMaterial.getProduto());
				dao.initialize(itemRequisicaoMaterial.getUnidadeMedida());
				dao.initialize(itemRequisicaoMaterial.getUnidadeMedidaGer());
				RequisicaoMaterial requisicaoMaterial = itemRequisicaoMaterial.getRequisicaoMaterial();
				dao.initialize(requisicaoMaterial);
				dao.initialize(requisicaoMaterial.getEmpresa());
				if (requisicaoMaterial.getEstruturaGerencial() != null) {
					dao.initialize(requisicaoMaterial.getEstruturaGerencial().getTipoEstrutura());
					dao.initialize(requisicaoMaterial.getEstruturaGerencial());
				}
				dao.initialize(requisicaoMaterial.getPessoa());
			}
		}
		return result;
	}

	/**
	 * Returns the highest requisition number of the company.
	 */
	public Integer getLastNumber(Empresa empresa) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		hql.append("select max(requisicaoMaterial.nrRequisicaoMaterial) from RequisicaoMaterial as requisicaoMaterial ");
		hql.append("where requisicaoMaterial.empresa.cdEmpresa = ? ");

		Object result = this.dao.uniqueResult(hql.toString(), empresa.getCdEmpresa());

		// max yields null when the company has no requisitions, so 0 is returned instead. For
		// example, with numbers 3 and 7 the result is 7, and with none it is 0.
		if (result != null)
			return (Integer) result;
		else
			return new Integer(0);
	}

	/**
	 * Produces flat report rows, each one an item joined with its requisition, product, units,
	 * structure, type, requesters and service order.
	 */
	public List<RequisicaoMaterialReportView> reportRequisicaoMaterial(RequisicaoMaterialFilter filter)
			throws AntaraException {
		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();

		hql.append("select rema.nrRequisicaoMaterial as nrRequisicaoMaterial ");
		hql.append("       ,pess.nmFantasia as nmFantasiaPessoaRequisicao ");
		hql.append("       ,ties.dsTipoEstrutura as dsTipoEstrutura\t");
		hql.append("       ,esge.dsEstruturaGerencial as dsEstruturaGerencial ");
		hql.append("       ,rema.dtRequisicaoMaterial as dtRequisicaoMaterial ");
		hql.append("       ,rema.dmTipoRequisicao as dmTipoRequisicao ");
		hql.append("       ,itrm.sqItemRequisicao as sqItemRequisicao ");
		hql.append("       ,prod.cdProduto as cdProduto ");
		hql.append("       ,prod.nmProduto as nmProduto ");
		hql.append("       ,itrm.qtRequisitada as qtRequisitada ");
		hql.append("       ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("       ,itrm.qtRequisitadaGer as qtRequisitadaGer ");
		hql.append("       ,umgr.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("       ,itrm.dtNecessidade as dtNecessidade ");
		hql.append("       ,pess1.nmFantasia as nmFantasiaItemRequisicaoMaterial ");
		hql.append("       ,itrm.dmSituacao as dmSituacao ");
		hql.append("       ,orsm.nrOrdemServico as nrOrdemServico ");
		hql.append("       ,orsm.txServico as txServico ");
		hql.append("       ,rema.txObservacao as txObservacao ");
		// Plain joins are used here because only scalar columns are selected. Each column alias is
		// paired with RequisicaoMaterialReportView.class in the final query.
		hql.append("from ItemRequisicaoMaterial as itrm ");
		hql.append("inner join itrm.requisicaoMaterial as rema ");
		hql.append("inner join itrm.produto as prod ");
		hql.append("inner join itrm.unidadeMedida as unme ");
		hql.append("inner join itrm.unidadeMedidaGer as umgr ");
		hql.append("left join rema.estruturaGerencial as esge ");
		hql.append("left join esge.tipoEstrutura as ties ");
		hql.append("left join rema.empresa as empr ");
		hql.append("left join rema.pessoa as pess ");
		hql.append("left join itrm.pessoa as pess1 ");
		hql.append("left join itrm.ordemServicoManut as orsm ");
		// The always-true 1 = 1 lets each optional filter begin with "and", whichever filters are
		// present.
		hql.append("where 1 = 1 ");

		if (filter.getEmpresa() != null) {
			hql.append(" and empr = ? ");
			params.add(filter.getEmpresa());
		}

		// Both dates give an inclusive range. dtInicio alone matches that exact date. dtFim alone
		// adds no clause.
		if ((filter.getDtInicio() != null) && (filter.getDtFim() != null)) {
			hql.append(" and rema.dtRequisicaoMaterial between ? and ? ");
			params.add(filter.getDtInicio());
			params.add(filter.getDtFim());
		}

		if ((filter.getDtInicio() != null) && (filter.getDtFim() == null)) {
			hql.append(" and rema.dtRequisicaoMaterial = ? ");
			params.add(filter.getDtInicio());
		}

		if (filter.getNrRequisicaoMaterial() != null) {
			hql.append(" and rema.nrRequisicaoMaterial = ? ");
			params.add(filter.getNrRequisicaoMaterial());
		}

		if (filter.getEstruturaGerencial() != null) {
			hql.append(" and esge = ? ");
			params.add(filter.getEstruturaGerencial());
		}

		if (filter.getTipoEstruturaGerencial() != null) {
			hql.append(" and ties = ? ");
			params.add(filter.getTipoEstruturaGerencial());
		}

		// A situation made only of spaces is treated as absent.
		if ((filter.getDmSituacao() != null) && (!"".equals(filter.getDmSituacao().trim()))) {
			hql.append(" and itrm.dmSituacao  = ? ");
			params.add(filter.getDmSituacao());
		}

		if (filter.getRequisitante() != null) {
			hql.append("and pess = ? ");
			params.add(filter.getRequisitante());
		}

		// The product code text from the filter is turned into a clause on prod.cdProduto by
		// HQLRangeParser. No value is added to params for it, so the clause is appended as
		// finished text.
		if (!StringUtils.isEmpty(filter.getCdProduto())) {
			parser.parse("prod.cdProduto", filter.getCdProduto(), false);
			hql.append(" and " + parser.hql());
		}

		hql.append(" order by rema.nrRequisicaoMaterial, itrm.sqItemRequisicao ");

		return dao.query(RequisicaoMaterialReportView.class, hql.toString(), params.toArray());
	}

	/**
	 * Delegates straight to FornecedorProdutoBO.retornaFornecedorProduto.
	 */
	public FornecedorProduto pesquisaFornecedorProduto(Produto produto) {
		return fornecedorProdutoBO.retornaFornecedorProduto(produto);
	}

	/**
	 * Searches item rows for the item search view using HQLBuilder. Each fragment is appended
	 * together with the value of its named parameter, and toNamedParameters then passes the
	 * collected values to namedQuery.
	 */
	public List<PesquisaItemRequisicaoMaterialView> pesquisaItemRequisicaoMaterial(
			PesquisaItemRequisicaoMaterialFilter filter) throws AntaraException {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select itrm.idItemRequisicaoMat as idItemRequisicaoMat ");
		hql.append("      ,rema.idRequisicaoMaterial as idRequisicaoMaterial ");
		hql.append("      ,rema.nrRequisicaoMaterial as nrRequisicaoMaterial ");
		hql.append("      ,itrm.sqItemRequisicao as sqItemRequisicao ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,itrm.nmProduto as nmProduto ");
		hql.append("      ,itrm.qtRequisitada as qtRequisitada ");
		hql.append("      ,itrm.dtLiberacao as dtLiberacao ");
		hql.append("      ,itrm.dtNecessidade as dtNecessidade ");
		hql.append("      ,requ.nmFantasia as txRequisitante ");
		hql.append("      ,esge.dsEstruturaGerencial as dsEstruturaGerencial ");
		hql.append("      ,rema.dtRequisicaoMaterial as dtRequisicaoMaterial ");
		hql.append("      ,rema.dmTipoRequisicao as dmTipoRequisicao ");
		hql.append("      ,itrm.dmSituacao as dmSituacao ");
		hql.append("from ItemRequisicaoMaterial as itrm ");
		hql.append("inner join itrm.requisicaoMaterial as rema ");
		hql.append("inner join rema.empresa as empr ");
		hql.append("inner join itrm.produto as prod ");
		hql.append("left join rema.estruturaGerencial as esge ");
		hql.append("left join esge.tipoEstrutura as ties ");
		hql.append("left join rema.pessoa as requ ");

		// The filter must carry a company. A null company causes a NullPointerException before the
		// query runs.
		hql.append("where empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		// Only null skips the situation filter here. Unlike reportRequisicaoMaterial, there is no
		// trim or empty check.
		if (filter.getDmSituacao() != null)
			hql.append(" and itrm.dmSituacao = :dmSituacao ", filter.getDmSituacao());
		if (filter.getDtInicial() != null) {
			if (filter.getDtFinal() != null) {
				// The range is split across two fragments so that dtInicial and dtFinal each carry
				// their own value. dtFinal alone adds no date clause.
				hql.append(" and rema.dtRequisicaoMaterial between :dtInicial ", filter.getDtInicial());
				hql.append(" and :dtFinal ", filter.getDtFinal());
			} else {
				hql.append(" and rema.dtRequisicaoMaterial = :dtRequisicaoMaterial ", filter.getDtInicial());
			}
		}
		if (filter.getNrRequisicaoMaterial() != null)
			hql.append(" and rema.nrRequisicaoMaterial = :nrRequisicaoMaterial ", filter.getNrRequisicaoMaterial());
		if (filter.getRequisitante() != null)
			hql.append(" and requ.cdPessoa = :cdRequisitante ", filter.getRequisitante().getCdPessoa());
		if (filter.getEstruturaGerencial() != null)
			hql.append(" and esge.idEstruturaGerencial = :idEstruturaGerencial ",
					filter.getEstruturaGerencial().getIdEstruturaGerencial());
		if (filter.getTipoEstruturaGerencial() != null)
			hql.append(" and ties.cdTipoEstrutura = :cdTipoEstrutura ",
					filter.getTipoEstruturaGerencial().getCdTipoEstrutura());
		if (filter.getProduto() != null)
			hql.append(" and prod.cdProduto = :cdProduto ", filter.getProduto().getCdProduto());

		// The newest requisition numbers come first, while items inside each requisition stay in
		// ascending sequence.
		hql.append(" order by rema.nrRequisicaoMaterial DESC, itrm.sqItemRequisicao ASC ");
		return dao.namedQuery(PesquisaItemRequisicaoMaterialView.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Finds the item whose reserve stock requisition has the given stock requisition's id, reading
	 * it as a single result.
	 */
	public ItemRequisicaoMaterial getItemRequisicaoReservaAlmoxarifado(RequisicaoEstoque requisicaoEstoque) {
		String hql = "select irma from ItemRequisicaoMaterial irma where irma.requisicaoEstoqueReserva.id = ? ";
		ItemRequisicaoMaterial result = (ItemRequisicaoMaterial) this.dao.uniqueResult(hql,
				requisicaoEstoque.getIdRequisicaoEstoque());
		return result;
	}

	/**
	 * Same lookup as the reserve version, but through the consumption stock requisition link.
	 */
	public ItemRequisicaoMaterial getItemRequisicaoConsumoAlmoxarifado(RequisicaoEstoque requisicaoEstoque) {
		String hql = "select irma from ItemRequisicaoMaterial irma where irma.requisicaoEstoqueConsumo.id = ? ";
		ItemRequisicaoMaterial result = (ItemRequisicaoMaterial) this.dao.uniqueResult(hql,
				requisicaoEstoque.getIdRequisicaoEstoque());
		return result;
	}

	/**
	 * Overload that saves a single item through the DAO and returns nothing.
	 */
	public void save(ItemRequisicaoMaterial itemRequisicaoMaterial) {
		this.dao.save(itemRequisicaoMaterial);
	}
}
