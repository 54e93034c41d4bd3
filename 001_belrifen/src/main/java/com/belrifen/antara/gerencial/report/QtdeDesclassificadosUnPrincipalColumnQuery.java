/*
 * Fills a management report column with discarded quantities per date. fillColumn builds an HQL
 * query that sums ItemDesclassificacaoOP quantities per discard date and per production-order
 * unit. It appends optional range filters read from the column's parameters and runs the query
 * through the DaoManager. If a presentation unit is configured, verificaUnidadeMedida converts
 * each row through converteUnidadeMedida and FatorConversaoBO and merges rows that share a date.
 * The class keeps no state between calls apart from its two injected collaborators.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class QtdeDesclassificadosUnPrincipalColumnQuery extends
		ColumnQueryUtil implements ColumnQuery {

	private final DaoManager dao;
	/**
	 * Supplies the unit factors; converteUnidadeMedida checks existeFatorConversao before it asks
	 * for a conversion.
	 */
	private final FatorConversaoBO fatorConversaoBO;

	public QtdeDesclassificadosUnPrincipalColumnQuery(final DaoManager dao,
			final FatorConversaoBO fatorConversaoBO) {
		this.dao = dao;
		this.fatorConversaoBO = fatorConversaoBO;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void fillColumn(final Empresa empresa, final Interval periodo,
			final ManagementColumn column) {
		final Map<String, Object> parameters = new HashMap<String, Object>();
		// Each filter value comes from the column's parameters, and a null or empty value leaves
		// that filter out of the query entirely.
		final String cdsArtigos = getData(column, "Parameter-DC-Artigo");
		final String cdsPessoasClientes = getData(column, "Parameter-Cliente-OP");
		final String cdsMotivosDesclassificacoes = getData(column, "Parameter-Motivo-Descarte");
		final String cdsFasesDesclassificacoes = getData(column, "Parameter-Fase-Descarte");
		final String cdsGruposDesclassificacoes = getData(column, "Parameter-Grupo-Desclassificacao");
		final String cdsTiposordensProducao = getData(column, "Parameter-Tipo-Ordem-Producao");

		final StringBuffer hql = new StringBuffer();
		hql.append(" select deop.dtDesclassificacao as dtDesclassificacao  ");
		hql.append("       ,sum(itde.quantidade) as qtde ");
		hql.append("       ,unme.idUnidadeMedida as idUnidadeMedida  ");
		hql.append(" from ItemDesclassificacaoOP as itde ");
		hql.append(" inner join  itde.desclassificacaoOP as deop ");
		hql.append(" inner join deop.ordemProducaoBatch as orpb ");
		hql.append(" inner join  orpb.ordemProducao as orpr ");
		hql.append(" inner join orpr.unidadeMedida as unme ");
		hql.append(" left join  itde.motivoDesclassificacaoOP as mode ");
		hql.append(" left join mode.grupoDesclassificacao as grde ");
		hql.append(" left join  deop.faseDesclassificacao as fade ");
		hql.append(" inner join  orpr.tipoOrdemProducao as tiop ");
		hql.append(" inner join  orpr.empresa as empr ");
		hql.append(" left join  orpr.cliente as clie ");
		hql.append(" left join  orpr.artigo as arti ");
		// 1=1 lets every later condition, fixed or optional, begin with "and" without tracking
		// which one comes first.
		hql.append("where 1=1 ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		// The end date is included because between is inclusive, even though a Joda Interval's end
		// is exclusive.
		hql.append("and ( deop.dtDesclassificacao between :dtPeriodoInicial and :dtPeriodoFinal ) ");
		parameters.put("dtPeriodoInicial", periodo.getStart().toLocalDate());
		parameters.put("dtPeriodoFinal", periodo.getEnd().toLocalDate());
		if (cdsMotivosDesclassificacoes!=null && StringUtils.isNotEmpty(cdsMotivosDesclassificacoes)){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("mode.idMotivoDesclassificacao",cdsMotivosDesclassificacoes, true);
			hql.append(" and "+parser.hql());
		}
		if (cdsFasesDesclassificacoes!=null && StringUtils.isNotEmpty(cdsFasesDesclassificacoes)){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("fade.idFaseDesclassificacao",cdsFasesDesclassificacoes, true);
			hql.append(" and "+parser.hql());
		}
		if (cdsGruposDesclassificacoes!=null && StringUtils.isNotEmpty(cdsGruposDesclassificacoes)) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grde.cdGrupoDesclassificacao",cdsGruposDesclassificacoes, false);
			hql.append(" and "+parser.hql());
		}
		if (cdsTiposordensProducao!=null && StringUtils.isNotEmpty(cdsTiposordensProducao)) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao",cdsTiposordensProducao, false);
			hql.append(" and "+parser.hql());
		}
		if (cdsArtigos!=null && StringUtils.isNotEmpty(cdsArtigos)) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("arti.cdDetalheCaracteristica", cdsArtigos, false);
			hql.append(" and "+parser.hql());
		}
		if (cdsPessoasClientes!=null && StringUtils.isNotEmpty(cdsPessoasClientes)){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("clie.cdPessoa", cdsPessoasClientes, true);
			hql.append(" and "+parser.hql());
		}
		// Grouping by unit as well as by date keeps quantities of different units apart, so one
		// date can come back as several rows; verificaUnidadeMedida folds them together.
		hql.append(" group by deop.dtDesclassificacao, unme.idUnidadeMedida ");
		@SuppressWarnings("rawtypes")
		List result =  dao.namedQuery(hql.toString(), parameters);
		// Rows are [date, summed quantity, unit id] in select order, and the code below relies on
		// indexes 0, 1 and 2.
		result = verificaUnidadeMedida(result, column);

		for (final Object[] row : (List<Object[]>) result) {
			column.setValue((LocalDate) row[0], new DoubleValue((Double) row[1]));
		}
	}
	@SuppressWarnings("unchecked")
	private List<Object[]> verificaUnidadeMedida(List<Object[]> result, ManagementColumn column) {
		final String cdUnidadeMedida = getData(column, "Unidade-Medida-Apresentacao");
		if (StringUtils.isNotEmpty(cdUnidadeMedida)) {
			// A non-numeric parameter makes this constructor throw NumberFormatException.
			final Integer idUnidadeMedidaApresentacao = new Integer(cdUnidadeMedida);
			if (idUnidadeMedidaApresentacao!=null) {
				final HashMap<LocalDate, Object[]> hash = new HashMap<LocalDate, Object[]>();
				Object[] row = null;
				for (final Object[] old : result) {
					if ((row = hash.get((LocalDate) old[0])) == null) {
						row = old;
						row[0]=old[0]; //dtDesclassificacao
						row[1]=converteUnidadeMedida(idUnidadeMedidaApresentacao, old);
					} else {
						row[1]= DecimalUtil.somar((Number) row[1],
								converteUnidadeMedida(idUnidadeMedidaApresentacao, old), 8).doubleValue();
					}
					hash.put((LocalDate) row[0], row);
				}
				result = new ArrayList<Object[]>(hash.values());
			}
		}
		return result;
	}

	/**
	 * Returns the quantity unchanged when the row's unit already is the presentation unit, or the
	 * converted amount when a factor exists. Otherwise it returns 0.0, so that row's amount drops
	 * out of the date's total.
	 */
	private Number converteUnidadeMedida(final Integer idUnidadeMedidaApresentacao, final Object[] old) {
		Number qtPrincipal = (Number)old[1];
		if (!idUnidadeMedidaApresentacao.equals(old[2])) {
			Integer idUnidadeMedidaEntrada = (Integer)old[2];
			if (fatorConversaoBO.existeFatorConversao(idUnidadeMedidaEntrada, idUnidadeMedidaApresentacao))
				qtPrincipal = fatorConversaoBO.converteValores(idUnidadeMedidaEntrada, idUnidadeMedidaApresentacao, (Number)old[1]);
			else
				qtPrincipal = 0.0;
		}
		return qtPrincipal;
	}

}
