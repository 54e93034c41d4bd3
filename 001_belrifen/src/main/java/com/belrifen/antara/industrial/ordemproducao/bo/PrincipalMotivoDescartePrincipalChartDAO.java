/*
 * Builds the two aggregate HQL queries behind a chart of discard reasons. getDadosDesclassificacao
 * sums the discarded item quantities per reason, unit of measure and production order.
 * getDadosInforme sums the reported hide counts (qtPeles) of a single production order per unit of
 * measure. Each query is assembled with HQLBuilder, where a text fragment is paired with its value
 * and all the pairs are bound through toNamedParameters. Optional filter fields add conditions
 * only when they are set.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.PrincipalMotivoDescartePrincipalChartFilter;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class PrincipalMotivoDescartePrincipalChartDAO implements Serializable {

	@Resource
	private DaoManager dao;

	/**
	 * The company and the date bounds are always required. The order type, article and operation
	 * are reached through left joins, so discards without them still count unless that filter is
	 * set.
	 */
	public List<DesclassificacaoMotivoView> getDadosDesclassificacao(PrincipalMotivoDescartePrincipalChartFilter filter) {

		HQLBuilder hql = new HQLBuilder();

		hql.append("select ");
		hql.append("   sum(idecla.quantidade) as qtDesclassificao ");
		hql.append(",  mode.idMotivoDesclassificacao as idMotivoDesclassificacao ");
		hql.append(",  mode.nmMotivoDesclassificacao as nmMotivoDesclassificacao ");
		hql.append(",  unme.idUnidadeMedida as idUnidadeMedida ");
		hql.append(",  orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("from DesclassificacaoOP as deop ");
		hql.append("inner join deop.empresa as emp ");
		hql.append("inner join deop.faseDesclassificacao as fade ");
		hql.append("inner join deop.ordemProducaoBatch as opb ");
		hql.append("inner join opb.ordemProducao as orpr ");
		hql.append("inner join deop.itensDesclassificacoesOP as idecla ");
		hql.append("inner join idecla.motivoDesclassificacaoOP as mode ");
		hql.append("inner join idecla.produto as prod ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join mode.grupoDesclassificacao as grumo ");
		hql.append("left join orpr.tipoOrdemProducao as tiop ");
		hql.append("left join orpr.artigo as arti ");
		hql.append("inner join deop.faseDesclassificacao as fase ");
		hql.append("inner join deop.opOperacional as opoper ");
		hql.append("left join opoper.operacao as oper ");

		hql.append("where  ");
		hql.append("emp.cdEmpresa = :cdEmpresaFilter ", filter.getEmpresa().getCdEmpresa());
		hql.append("and deop.dtDesclassificacao >= :dtInicial ", filter.getDtInicial());
		hql.append("and deop.dtDesclassificacao <= :dtFinal ", filter.getDtFinal());

		// When a unit is chosen, the query matches every unit listed as convertible in the filter,
		// not just the chosen unit. The condition over their ids is written by HQLUtil.hugeInHQL.
		if (null != filter.getUnidadeMedida()) {
			StringBuffer buffer = new StringBuffer();
			HQLUtil.hugeInHQL(getIdsUnMedidas(filter.getUnidadesConversiveis()), "unme.idUnidadeMedida", buffer);
			hql.append(buffer.toString());
		}

		if (null != filter.getGrupoDesclassificacao()) {
			hql.append(" and grumo.idGrupoDesclassificacao = :idGrupoDesclassFilter ", filter.getGrupoDesclassificacao().getIdGrupoDesclassificacao());
		}

		if (null != filter.getTipoOrdemProducao()) {
			hql.append(" and tiop.idTipoOrdemProducao = :tipoOpFilter", filter.getTipoOrdemProducao().getIdTipoOrdemProducao());
		}

		if (null != filter.getFaseDesclassificacao()) {
			hql.append(" and fase.idFaseDesclassificacao = :idFaseFilter ", filter.getFaseDesclassificacao().getIdFaseDesclassificacao());
		}

		if (null != filter.getArtigo()) {
			hql.append(" and arti.idDetalheCaracteristica = :idArtigoFilter", filter.getArtigo().getIdDetalheCaracteristica());
		}

		if (null != filter.getOperacaoInforme()) {
			hql.append(" and oper.idOperacao = :idOperacaoFilter", filter.getOperacaoInforme().getIdOperacao());
		}

		// Grouping by reason, unit and order returns one row per combination. The quantities are
		// summed across all matching items and phases.
		hql.append(" group by  ");
		hql.append(" mode.idMotivoDesclassificacao ");
		hql.append(", mode.nmMotivoDesclassificacao ");
		hql.append(", unme.idUnidadeMedida ");
		hql.append(", orpr.idOrdemProducao ");

		List<DesclassificacaoMotivoView> found = dao.namedQuery(DesclassificacaoMotivoView.class, hql.toString(), hql.toNamedParameters());

		return found;
	}

	/**
	 * This query always binds the filter's single production order id. Reports without an order
	 * type or a machine are excluded by the inner joins, while the operation and the article are
	 * optional.
	 */
	public List<DesclassificacaoMotivoInformeView> getDadosInforme(PrincipalMotivoDescartePrincipalChartFilter filter) {

		HQLBuilder hql = new HQLBuilder();

		hql.append("select  ");
		hql.append("   sum(info.qtPeles) as qtInforme ");
		hql.append(" , iorpr.idOrdemProducao as idOrdemProducao ");
		hql.append(" , iunme.idUnidadeMedida as idUnidadeMedida ");
		hql.append("from Informe as info ");
		hql.append("inner join info.empresa as iemp ");
		hql.append("left join info.operacao as ioper ");
		hql.append("inner join info.ordemProducao as iorpr ");
		hql.append("inner join iorpr.tipoOrdemProducao as itiop ");
		hql.append("left join iorpr.artigo as arti ");
		hql.append("inner join info.maquina as imaq ");
		hql.append("inner join iorpr.produto as iprod ");
		hql.append("inner join iprod.unidadeMedida as iunme ");
		hql.append("where iemp.cdEmpresa = :cdEmpresaFilter ", filter.getEmpresa().getCdEmpresa());
		// The date bounds here are passed as java.util.Date through toDate(), whereas the discard
		// query binds the filter dates as they are.
		hql.append("and info.dtInforme >= :dtInicialFilter ", filter.getDtInicial().toDate());
		hql.append("and info.dtInforme <= :dtFinalFilter ", filter.getDtFinal().toDate());
		hql.append("and iorpr.idOrdemProducao= :idOrdemproducaoFilter", filter.getIdOrdemProducao());

		if (null != filter.getUnidadeMedida()) {
			StringBuffer buffer = new StringBuffer();
			HQLUtil.hugeInHQL(getIdsUnMedidas(filter.getUnidadesConversiveis()), "iunme.idUnidadeMedida", buffer);
			hql.append(buffer.toString());
		}

		if (null != filter.getTipoOrdemProducao()) {
			hql.append(" and itiop.idTipoOrdemProducao = :idTipoOrdemProducaoFilter ", filter.getTipoOrdemProducao().getIdTipoOrdemProducao());
		}

		if (null != filter.getArtigo()) {
			hql.append(" and arti.idDetalheCaracteristica = :idArtigoFilter", filter.getArtigo().getIdDetalheCaracteristica());
		}

		if (null != filter.getMaquinaInforme()) {
			hql.append(" and imaq.idMaquina = :idMaquinaFilter", filter.getMaquinaInforme().getIdMaquina());
		}

		if (null != filter.getOperacaoInforme()) {
			hql.append(" and ioper.idOperacao = :operacaoFilter ", filter.getOperacaoInforme().getIdOperacao());

		}

		hql.append(" group by ");
		hql.append("  iorpr.idOrdemProducao  ");
		hql.append(", iunme.idUnidadeMedida ");

		List<DesclassificacaoMotivoInformeView> found = dao.namedQuery(DesclassificacaoMotivoInformeView.class, hql.toString(), hql.toNamedParameters());

		return found;
	}

	/**
	 * Joins the unit ids, each followed by a comma. For example, ids 3 and 7 give "3,7,", and an
	 * empty list gives an empty string.
	 */
	private String getIdsUnMedidas(List<UnidadeMedida> unMedidasConversiveis) {
		String unMed = "";
		for (UnidadeMedida unidadeMedida : unMedidasConversiveis) {
			unMed = unMed + unidadeMedida.getIdUnidadeMedida() + ",";
		}
		return unMed;
	}

}
