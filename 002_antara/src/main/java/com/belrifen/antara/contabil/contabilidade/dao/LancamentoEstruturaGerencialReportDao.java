/*
 * Builds and runs the HQL for the management-structure entry report and maps the rows onto
 * LancamentoEstruturaGerencialReportView through the inherited namedQuery. The filter's report
 * type decides whether detail columns are selected and grouped, and which date window fills
 * :dtInicial and :dtFinal. The search type decides whether management entries without a linked
 * accounting entry are kept. Company, structure and species codes become conditions through
 * HQLRangeParser, and amounts are summed per group with debits positive and everything else
 * negative.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.report.AnaliseLancamentoReportFilter;
import com.belrifen.antara.contabil.contabilidade.report.LancamentoEstruturaGerencialReportView;
import com.belrifen.antara.enums.TipoPesquisaLancamento;
import com.belrifen.antara.enums.TipoRelatorioLancamento;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class LancamentoEstruturaGerencialReportDao extends HibernateDaoManager {

	public List<LancamentoEstruturaGerencialReportView> reportLancamentoEstruturaGerencial(AnaliseLancamentoReportFilter filter) {

		Map<String, Object> parameters = new HashMap<String, Object>();
		HQLRangeParser parser = new HQLRangeParser();

		StringBuffer hql = new StringBuffer();

		// The aliases name the values that namedQuery receives together with the view class.
		hql.append("select epge.cdEspGer as cdEspGer ");
		hql.append("      ,epge.noEspGer as noEspGer ");
		hql.append("      ,lage.dtLancamento as dtLancamento ");
		hql.append("      ,empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,empr.nmFantasia as nmEmpresa ");
		// Only 'D' is positive. For example, a D of 100 and a C of 40 in one group give 60.
		hql.append("      ,sum(case when lage.tpDebitoCredito = 'D' then lgid.vlLancamento else (lgid.vlLancamento * -1) end) as vlLancamento ");
		// Only CUSTO_POR_ESPECIE_DE_CUSTO leaves out these detail columns. Every column added here
		// also has to appear in the matching group-by block further down.
		if (!filter.getTipoRelatorioLancamento().equals(TipoRelatorioLancamento.CUSTO_POR_ESPECIE_DE_CUSTO)) {
			hql.append("      ,esge.cdEstruturaGerencial as cdEstruturaGerencial ");
			hql.append("      ,esge.dsEstruturaGerencial as dsEstruturaGerencial ");
			hql.append("      ,laco.nrLancamento as nrLancamento ");
			hql.append("      ,laco.nrLancamentoMes as nrLancamentoMes ");
			hql.append("      ,(trim(str(emla.cdEmpresa)) || ' - ' || laco.txHistorico) as txHistorico ");
			hql.append("      ,coco.cdConta as cdConta ");
			hql.append("      ,coco.dsConta as dsConta ");
			hql.append("      ,lage.tpDebitoCredito as tpDebitoCredito ");
		}
		hql.append(" from LancamentoGerencial lage ");
		hql.append("inner join lage.empresa empr ");
		hql.append("inner join lage.estruturaGerencial esge ");
		hql.append("inner join lage.lancamentosGerenciaisIdx lgid ");
		hql.append("inner join lgid.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		// Left joins keep management entries that have no accounting entry. For those rows the
		// laco, coco and emla values come back null.
		hql.append("left join lage.lancamentoContabil laco ");
		hql.append("left join laco.contaContabil coco ");
		hql.append("left join laco.empresa emla ");
		hql.append("inner join lage.especieGerencial epge ");
		hql.append("where 1 = 1 ");

		// This drops the unlinked rows that the left joins would otherwise keep.
		if (filter.getTipoPesquisaLancamento().equals(TipoPesquisaLancamento.SOMENTE_COM_VINCULO_LANCAMENTO_CONTABIL))
			hql.append("and laco is not null ");

		// inserción de indice economico
		hql.append("and  lage.dtLancamento between :dtInicial and :dtFinal ");
		hql.append("and inec.idIndiceEconomico = :idIndice ");
		parameters.put("idIndice", filter.getIndiceEconomico().getIdIndiceEconomico());

		// inserción de empresas
		parser = new HQLRangeParser();
		// The company condition is always added. The structure and species conditions are added
		// only when their code strings are non-empty, and otherwise those fields are not filtered.
		parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
		hql.append(" and " + parser.hql());
		
		
		// inserción de estruturas gerenciais
		if (StringUtils.isNotEmpty(filter.getCdsEstruturasGerenciais())) {
			parser = new HQLRangeParser();
			parser.parse("esge.cdEstruturaGerencial", filter.getCdsEstruturasGerenciais(), true);
			hql.append(" and " + parser.hql());
		}
		
		//inserción de especies gerenciais
		if (StringUtils.isNotEmpty(filter.getCdsEspeciesGerenciais())) {
			parser = new HQLRangeParser();
			parser.parse("epge.cdEspGer", filter.getCdsEspeciesGerenciais(), true);
			hql.append(" and " + parser.hql()).append(" ");
		}
		
		
		// The four ANALISE types cover the calendar year nrAno. CUSTO_POR_ESPECIE_DE_CUSTO covers
		// a semester, and every other type uses the filter's own dates.
		if ((!filter.getTipoRelatorioLancamento().equals(TipoRelatorioLancamento.ANALISE_POR_CENTRO_DE_CUSTO))
			&& (!filter.getTipoRelatorioLancamento().equals(TipoRelatorioLancamento.ANALISE_POR_CENTRO_DE_CUSTO_ESPECIE_CUSTO))
			&& (!filter.getTipoRelatorioLancamento().equals(TipoRelatorioLancamento.ANALISE_POR_ESPECIE_DE_CUSTO))
			&& (!filter.getTipoRelatorioLancamento().equals(TipoRelatorioLancamento.ANALISE_POR_ESPECIE_DE_CUSTO_CENTRO_CUSTO))) {
    		
    		if (filter.getTipoRelatorioLancamento().equals(TipoRelatorioLancamento.CUSTO_POR_ESPECIE_DE_CUSTO)) {
    			// The window is the six months ending on dtSemestre. For 30 June, plusDays(1)
    			// gives 1 July and minusMonths(6) gives 1 January, so the range runs from 1
    			// January to 30 June.
    			parameters.put("dtInicial", filter.getDtSemestre().plusDays(1).minusMonths(6));
    			parameters.put("dtFinal", filter.getDtSemestre());
    		} else {
    			parameters.put("dtInicial", filter.getDtInicial());
    			parameters.put("dtFinal", filter.getDtFinal());
    		}
        	
    	} else {
    		// For a year N the range runs from 1 January to 31 December of N. The call fails with
    		// a NullPointerException if nrAno is null.
    		LocalDate dtInicial = new LocalDate(filter.getNrAno().intValue(), 1, 1);
        	LocalDate dtFinal = new LocalDate(filter.getNrAno().intValue(), 12, 31);
        	parameters.put("dtInicial", dtInicial);
        	parameters.put("dtFinal", dtFinal);
    	}
		

		// Every selected column that is not aggregated is grouped here. With the detail columns,
		// each accounting entry and debit or credit side forms its own row.
		hql.append(" group by epge.cdEspGer ");
		hql.append("\t,epge.noEspGer ");
		hql.append("\t,lage.dtLancamento ");
		hql.append("\t,empr.cdEmpresa ");
		hql.append("\t,empr.nmFantasia ");
		if (!filter.getTipoRelatorioLancamento().equals(TipoRelatorioLancamento.CUSTO_POR_ESPECIE_DE_CUSTO)) {
			hql.append("    ,laco.nrLancamento ");
			hql.append("    ,laco.nrLancamentoMes ");
			hql.append("\t,esge.cdEstruturaGerencial ");
			hql.append("\t,esge.dsEstruturaGerencial ");
			hql.append("\t,laco.txHistorico ");
			hql.append("\t,coco.cdConta ");
			hql.append("\t,coco.dsConta ");
			hql.append("    ,emla.cdEmpresa");
			hql.append("    ,laco.nrLancamento");
			hql.append("\t,lage.tpDebitoCredito ");
		}
		// Rows come out ordered by company code and then by date.
		hql.append(" order by empr.cdEmpresa, lage.dtLancamento ");

		return namedQuery(LancamentoEstruturaGerencialReportView.class, hql.toString(), parameters);

	}

}
