/*
 * Reads and writes component lists and their versions through an injected DaoManager, building HQL
 * either by hand with positional ? parameters or with HQLBuilder and named parameters. Loading
 * methods pass each association the caller is expected to navigate to dao.initialize before
 * returning. The existence checks run a count query and report true when the count is above zero.
 * The two report queries project the items of list versions into ListaComponenteView rows, matched
 * to its properties by the select aliases.
 */
package com.belrifen.antara.materiais.componentes.dao;

import com.belrifen.antara.enums.CategoriaListaComponente;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.materiais.componentes.domain.ComponenteItem;
import com.belrifen.antara.materiais.componentes.domain.ListaComponente;
import com.belrifen.antara.materiais.componentes.domain.ListaComponenteVersao;
import com.belrifen.antara.materiais.componentes.report.ListaComponenteView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ListaComponenteDAO {

	@Resource
	private DaoManager dao;

	public void save(ListaComponente listaComponente) {
		this.dao.save(listaComponente);
	}

	public void delete(ListaComponente listaComponente) {
		this.dao.delete(listaComponente);

	}

	/**
	 * createWhere adds the conditions for the example entity under alias lico and appends their
	 * values to parameters, so each ? added after it must be pushed onto parameters in the same
	 * order.
	 */
	public List<ListaComponente> queryByExample(ListaComponente listaComponente) {
		StringBuilder hql = new StringBuilder();

		List<Object> parameters = new ArrayList<Object>();

		hql.append(" select lico from ListaComponenteVersao licv ");
		hql.append(" inner join licv.listaComponente lico ");
		hql.append(this.dao.createWhere(ListaComponente.class, listaComponente, "lico", parameters));

		ListaComponenteVersao versaoAtual = listaComponente.getVersaoAtual();
		// The example's versaoAtual acts only as a switch: when present, rows are limited to the
		// version flagged current, and its situacao, if set, must also match.
		if (versaoAtual != null) {
			hql.append(" and licv.versaoAtual = ? ");
			parameters.add(Boolean.valueOf(true));

			if (versaoAtual.getSituacao() != null) {
				hql.append(" and licv.situacao = ? ");
				parameters.add(versaoAtual.getSituacao());
			}

		}

		List<ListaComponente> result = this.dao.query(hql.toString(), parameters.toArray());

		// Only cliente, produtoFinal and unidadeMedida are initialized for search results; the
		// other associations that load initializes are left as they are.
		if (CollectionsUtil.isNotEmpty(result)) {
			for (ListaComponente listaComponenteAtual : result) {
				this.dao.initialize(listaComponenteAtual.getCliente());
				this.dao.initialize(listaComponenteAtual.getProdutoFinal());
				this.dao.initialize(listaComponenteAtual.getUnidadeMedida());
			}

		}

		return result;
	}

	/**
	 * Requires a list with a current version: versaoAtual is dereferenced without a null check, so
	 * a list lacking one throws NullPointerException at getItens.
	 */
	public ListaComponente load(Integer idListaComponente) {

		ListaComponente listaComponente = this.dao.load(ListaComponente.class, idListaComponente);
		this.dao.initialize(listaComponente.getCliente());
		this.dao.initialize(listaComponente.getProdutoFinal());
		this.dao.initialize(listaComponente.getUnidadeMedida());
		this.dao.initialize(listaComponente.getEmpresa());
		this.dao.initialize(listaComponente.getFaseProducao());
		this.dao.initialize(listaComponente.getOperacao());
		this.dao.initialize(listaComponente.getCor());
		this.dao.initialize(listaComponente.getArtigo());
		this.dao.initialize(listaComponente.getEspessuraFinal());

		ListaComponenteVersao versaoAtual = listaComponente.getVersaoAtual();

		// The item collection is initialized first, then each item's product and both its
		// unit-of-measure associations, so the whole current version can be read after the call.
		this.dao.initialize(versaoAtual.getItens());

		for (ComponenteItem componenteItem : versaoAtual.getItens()) {
			this.dao.initialize(componenteItem.getProduto());
			this.dao.initialize(componenteItem.getProduto().getUnidadeMedida());
			this.dao.initialize(componenteItem.getProduto().getUnidadeMedidaGerencial());

		}
		return listaComponente;
	}

	/**
	 * Counts lists of the same empresa with the same code, excluding the list itself when it
	 * already has an id, so an edit that keeps its own code is no clash. Example: list 7 with code
	 * X saved again gives count 0 and false, while a new list (id null) with code X gives 1 and
	 * true. getEmpresa() must not be null.
	 */
	public boolean existeCodigoCadastrado(ListaComponente listaComponente) {

		HQLBuilder hql = new HQLBuilder();

		hql.append("select count(lico) from ListaComponente lico ");

		hql.append("where lico.cdListaComponente = :cdListaComponente ", listaComponente.getCdListaComponente());

		hql.append("and lico.empresa.cdEmpresa = :cdEmpresa ", listaComponente.getEmpresa().getCdEmpresa());

		if (listaComponente.getId() != null) {
			hql.append("and lico.id <> :idListaComponente ", listaComponente.getId());
		}

		// Read through Number so the check works whatever numeric type the count comes back as.
		Number count = (Number) this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

		return count.longValue() > 0;
	}

	/**
	 * Verifica se a lista de componente foi utilizada em alguma ordem de produção ou em apontamento.
	 * 
	 * @param listaComponente
	 * @return true caso a lista componente esteja sendo utilizada em alguma ordem ou em apontamento
	 */
	public boolean listaComponenteJaUtilizadaEmConsumo(ListaComponente listaComponente) {
		// Only the current version is checked; uses of older versions do not count.
		return versaoAtualJaUtilizada(listaComponente);
	}

	/**
	 * True when the current version is referenced by a production order inside any AberturaMultiOP
	 * or by any ConsumoListaComponente; either exists branch alone is enough.
	 */
	private boolean versaoAtualJaUtilizada(ListaComponente listaComponente) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select count(lico.id) ");
		hql.append("from ListaComponente lico ");
		hql.append("inner join lico.versoes versao ");
		hql.append("where lico.id = :idListaComponente ", listaComponente.getId());
		hql.append("and versao.versaoAtual = true ");
		hql.append("and (exists( from AberturaMultiOP abmo inner join abmo.ordensProducao abop where abop.listaComponenteVersao.id = versao.id )  ");
		hql.append("\t\t\tor exists( from ConsumoListaComponente consumo where consumo.listaComponenteVersao.id = versao.id )) ");
		Number count = (Number) this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return count.longValue() > 0;
	}

	/**
	 * Returns one row per item of the list's current version, ordered by sequencia; the inner join
	 * on produtoFinal yields no rows for a list without a final product, while the left join on
	 * artigo keeps rows with null artigo columns.
	 */
	public List<ListaComponenteView> consultaReportList(ListaComponente listaComponente) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select lista.cdListaComponente as cdListaComponente ");
		hql.append(", lista.nmListaComponente as nmListaComponente ");
		hql.append(", lista.categoriaListaComponente as categoria ");

		hql.append(", prfi.cdProduto as cdProdutoFinal ");
		hql.append(", prfi.nmProduto as nmProdutoFinal ");

		hql.append(", arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append(", arti.nmDetalheCaracteristica as nmArtigo ");

		hql.append(", coit.sequencia as sequencia ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", prod.nmProduto as nmProduto ");
		// Each alias takes the field of the same name, so view properties follow these aliases
		// and the source names alike.
		hql.append(", coit.qtConsumoBruto as qtConsumoBruto ");
		hql.append(", coit.qtConsumoLiquido as qtConsumoLiquido ");
		hql.append(", coit.percentualDesperdicio as percentualDesperdicio ");
		// The view is filled by alias, so renaming txObersavacaoItem breaks its mapping unless the
		// view property changes too.
		hql.append(", coit.txObservacao as txObersavacaoItem ");

		hql.append("from ComponenteItem coit  ");

		hql.append("inner join coit.produto prod  ");
		hql.append("inner join coit.versao versao  ");
		hql.append("inner join versao.listaComponente lista ");

		hql.append("inner join lista.produtoFinal prfi  ");
		hql.append("left join lista.artigo arti  ");

		hql.append("where versao.versaoAtual = true ");
		hql.append("and lista.id = :idListaComponente ", listaComponente.getId());

		hql.append("order by coit.sequencia ");

		return this.dao.namedQuery(ListaComponenteView.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Pesquisa uma lista componente através da espessura da ficha técnica e da categoria da lista componente
	 * 
	 * @param produtoEspessuraItem
	 * @param categoria
	 */
	public ListaComponenteVersao pesquisaListaComponenteVersao(FtEspessuraItem produtoEspessuraItem, CategoriaListaComponente categoria) {

		// Walks from the espessura item to its espessura, then to the list versions linked to it,
		// keeping those whose list has the given category.
		HQLBuilder hql = new HQLBuilder();

		hql.append("select lcve ");
		hql.append("from FtEspessuraItem ftei ");
		hql.append("inner join ftei.ftEspessura ftes ");
		hql.append("inner join ftes.ftListaComponentes ftlc ");
		hql.append("inner join ftlc.listaComponenteVersao lcve ");
		hql.append("inner join lcve.listaComponente lico ");
		hql.append("where ftei.idFtEspessuraItem = :idFtEspessuraItem ", produtoEspessuraItem.getIdFtEspessuraItem());
		hql.append("and lico.categoriaListaComponente = :categoriaListaComponente ", categoria);

		List<ListaComponenteVersao> listasVersoes = this.dao.namedQuery(hql.toString(), hql.toNamedParameters());

		// The query has no order by, so when several versions match, the one returned is whichever
		// the database lists first; its items, its list, the list's unit and each item's product
		// with its two units are initialized.
		if (CollectionsUtil.isNotEmpty(listasVersoes)) {

			ListaComponenteVersao listaComponenteVersao = listasVersoes.get(0);

			this.dao.initialize(listaComponenteVersao.getItens());
			this.dao.initialize(listaComponenteVersao.getListaComponente());
			this.dao.initialize(listaComponenteVersao.getListaComponente().getUnidadeMedida());

			for (ComponenteItem componenteItem : listaComponenteVersao.getItens()) {
				this.dao.initialize(componenteItem.getProduto());
				this.dao.initialize(componenteItem.getProduto().getUnidadeMedida());
				this.dao.initialize(componenteItem.getProduto().getUnidadeMedidaGerencial());
			}

			return listaComponenteVersao;
		}

		// null when no linked version has the requested category.
		return null;
	}

	/**
	 * Lista componentes através do id da ordem de produção
	 * 
	 * @param idOrdemProducao
	 */
	public List<ListaComponenteView> consultaReportListPorOP(Integer idOrdemProducao) {
		// Unlike consultaReportList, rows are not limited to the current version: every version
		// linked to the order's espessura item appears, and idListaComponente is added so rows of
		// different lists can be told apart.
		HQLBuilder hql = new HQLBuilder();
		hql.append("select lista.cdListaComponente as cdListaComponente ");
		hql.append(", lista.nmListaComponente as nmListaComponente ");
		hql.append(", lista.categoriaListaComponente as categoria ");
		hql.append(", lista.id as idListaComponente ");

		hql.append(", prfi.cdProduto as cdProdutoFinal ");
		hql.append(", prfi.nmProduto as nmProdutoFinal ");

		hql.append(", arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append(", arti.nmDetalheCaracteristica as nmArtigo ");

		hql.append(", coit.sequencia as sequencia ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", prod.nmProduto as nmProduto ");
		// The aliases match the field names in the same way as in consultaReportList.
		hql.append(", coit.qtConsumoBruto as qtConsumoBruto ");
		hql.append(", coit.qtConsumoLiquido as qtConsumoLiquido ");
		hql.append(", coit.percentualDesperdicio as percentualDesperdicio ");
		hql.append(", coit.txObservacao as txObersavacaoItem ");

		hql.append("from ComponenteItem coit  ");

		hql.append("inner join coit.produto prod  ");
		hql.append("inner join coit.versao versao  ");
		hql.append("inner join versao.listaComponente lista ");

		hql.append("inner join lista.produtoFinal prfi  ");
		hql.append("left join lista.artigo arti  ");

		// The exists subquery matches a version when the order's espessura item leads, through its
		// espessura and ftListaComponentes, to that same version.
		hql.append("where exists( from OrdemProducao orpr ");
		hql.append("\t\tinner join orpr.ftEspessuraItem ftei ");
		hql.append("\t\tinner join ftei.ftEspessura ftes  ");
		hql.append("\t\tinner join ftes.ftListaComponentes ftlc ");
		hql.append("\t\tinner join ftlc.listaComponenteVersao lcve  ");
		hql.append("\t\twhere lcve = versao  ");
		hql.append("\t\tand orpr.idOrdemProducao = :idOrdemProducao ) ", idOrdemProducao);

		// Sorting by list id first keeps each list's items together, then in sequencia order.
		hql.append("order by lista.id, coit.sequencia ");

		return this.dao.namedQuery(ListaComponenteView.class, hql.toString(), hql.toNamedParameters());
	}
}
