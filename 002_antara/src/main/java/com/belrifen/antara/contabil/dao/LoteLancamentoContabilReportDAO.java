/*
 * Builds the flat rows of the accounting entry lot report. A single HQL query joins each lot to
 * its numbering group, its in-lot entries, each entry's account and the lot's company, and
 * projects the fields into LoteLancamentoReportView by alias. Rows are kept when the lot date lies
 * in the filter's range, and the company and group codes are matched through HQLRangeParser. Lot
 * numbers are filtered only when the filter carries lots.
 */
package com.belrifen.antara.contabil.dao;

import com.belrifen.antara.contabil.domain.LoteLancamentoFilter;
import com.belrifen.antara.contabil.domain.LoteLancamentoReportView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class LoteLancamentoContabilReportDAO {

	@Resource
	private DaoManager dao;

	public List<LoteLancamentoReportView> query(LoteLancamentoFilter filter) {
		HQLBuilder builder = new HQLBuilder();

		// Each alias has to match a property of LoteLancamentoReportView for the projection.
		builder.append("select empr.nmRazaoSocial as razaoSocialEmpresa ");
		builder.append(" 	  ,gnll.descricao as descricaoGrupo ");
		builder.append("	  ,gnll.codigo as codigoGrupo ");
		builder.append("	  ,lolc.dtLancamento as dtLoteLancamento ");
		builder.append("	  ,lolc.nroLancamento as nroLoteLancamento ");
		builder.append("	  ,coca.dsConta as descricaoConta ");
		builder.append("	  ,coca.cdEstruturaEditado as cdEstruturaEditadoConta ");
		builder.append("	  ,laco.nrLancamento as nrLancamento ");
		builder.append("	  ,laco.txHistorico as txHistoricoLancamento ");
		builder.append("	  ,laco.tpDebitoCredito as tpDebitoCredito ");
		builder.append("	  ,laco.vlLancamento as vlLancamento ");
		builder.append("from LoteLancamentoContabil lolc ");
		builder.append("inner join lolc.grupoNumeracaoLoteLancamento gnll ");
		builder.append("inner join lolc.lancamentosContabeisEmLote lacl ");
		builder.append("inner join lacl.lancamentoContabil laco ");
		builder.append("inner join laco.contaContabil coca ");
		builder.append("inner join lolc.empresa empr ");
		// Inclusive date range, so the filter needs both a start and an end date.
		builder.append("where lolc.dtLancamento between :dtInicial ", filter.getDtInicial());
		builder.append("and :dtFinal ", filter.getDtFinal());

		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
		builder.append("and ").append(parser.hql());

		parser = new HQLRangeParser();
		parser.parse("gnll.codigo", filter.getCdsGrupo(), true);
		builder.append("and ").append(parser.hql());
		
		// The lot-number condition is added only when the filter's lot list is non-empty, and it
		// parses the filter's lot codes.
		if(CollectionsUtil.isNotEmpty(filter.getListLoteLancamentoContabil())){
			parser = new HQLRangeParser();
			parser.parse("lolc.nroLancamento", filter.getCdsLotesLancamentos(), true);
			builder.append("and ").append(parser.hql());
		}
		
		// Rows are grouped by group code and then lot number, so each lot's entries come out
		// together.
		builder.append(" order by gnll.codigo, lolc.nroLancamento ");
		return dao.namedQuery(LoteLancamentoReportView.class, builder.toString(), builder.toNamedParameters());
	}
}
