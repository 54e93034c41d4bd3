/*
 * Fills a management column with the average planned lead time, in days, of production orders per
 * entry date. fillColumn queries each order entered in the period together with its first planned
 * start and last planned date, narrowed by optional animal base, order type and article group
 * ranges. agrupaPorDtEntrada folds those rows into one accumulator per entry date, and each date's
 * average is written to the column.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class LeadTimeProgramacaoColumnQuery implements ColumnQuery {

    private final DaoManager dao;

    public LeadTimeProgramacaoColumnQuery(DaoManager dao) {
        this.dao = dao;
    }
    
    @Override
    public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {

    	String cdsTipoOp = column.getDataFor("Parameter-Tipo-Ordem-Producao");
    	String cdsAnimalBase = column.getDataFor("Parameter-DC-Animal-Base");
    	String cdsGrupoArtigo = column.getDataFor("Parameter-Grupo-Artigo");
    	
    	HQLBuilder hql = new HQLBuilder();
    	// The select aliases match the view's properties, and namedQuery is called with
    	// LeadTiemeProgramacaoQueryView as the row class.
    	hql.append("select orpr.dtEntrada as dtEntrada ");
    	hql.append(",prog1.dtPrevistaInicial as dtPrevistaInicial ");
    	hql.append(",prog2.dtPrevista as dtPrevista ");
    	hql.append("from OrdemProducao orpr ");
    	hql.append("inner join orpr.tipoOrdemProducao tiop ");
    	hql.append("inner join orpr.produto prod ");
    	// Programacoes is inner-joined twice, so an order with no matching schedule on either side
    	// yields no row. The subqueries below pin prog1 to the lowest sqOpProgramacao with a
    	// planned start, and prog2 to the highest with a planned date.
    	hql.append("inner join orpr.programacoes prog1 ");
    	hql.append("inner join orpr.programacoes prog2 ");
    	
    	hql.append("left join orpr.animalBase anba ");
    	// The with clause keeps only product details of the ARTIGO characteristic, whose parent
    	// detail is the article group filtered further down; the second argument provides the
    	// :artigo value.
    	hql.append("left join prod.produtosDetalhes prdeArti with prdeArti.caracteristica.idCaracteristica = :artigo ", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
    	hql.append("left join prdeArti.detalheCaracteristica as decaArti ");
    	hql.append("left join decaArti.detalheCaracteristicaPai as decaGrpr ");

    	// The bounds are LocalDate values, so only the date part of each interval end is used, and
    	// between includes both.
    	hql.append("where orpr.dtEntrada between :dtInicial ", periodo.getStart().toLocalDate());
    	hql.append(" and :dtFinal ", periodo.getEnd().toLocalDate());
    	hql.append("and prog1.sqOpProgramacao = (select MIN(prog3.sqOpProgramacao) from OpProgramacao prog3");
    	hql.append("\t\t\t\t\t\t\t  inner join prog3.ordemProducao orpr2 ");
    	hql.append("\t\t\t\t\t\t\t  where orpr2.idOrdemProducao = orpr.idOrdemProducao ");
    	hql.append("\t\t\t\t\t\t\t  and prog3.dtPrevistaInicial is not null ) ");
    	hql.append("and prog2.sqOpProgramacao = (select MAX(prog4.sqOpProgramacao) from OpProgramacao prog4");
    	hql.append("\t\t\t\t\t\t\t  inner join prog4.ordemProducao orpr3 ");
    	hql.append("\t\t\t\t\t\t\t  where orpr3.idOrdemProducao = orpr.idOrdemProducao ");
    	hql.append("\t\t\t\t\t\t\t  and prog4.dtPrevista is not null ) ");
    	
    	if (StringUtils.isNotEmpty(cdsAnimalBase)) {
    		HQLRangeParser parser = new HQLRangeParser();
    		parser.parse("anba.cdDetalheCaracteristica",cdsAnimalBase, false);
			hql.append(" and " + parser.hql());
    	}

    	if (StringUtils.isNotEmpty(cdsTipoOp)) {
    		HQLRangeParser parser = new HQLRangeParser();
    		parser.parse("tiop.cdTipoOrdemProducao",cdsTipoOp, false);
			hql.append(" and " + parser.hql());
    	}
    	
    	if (StringUtils.isNotEmpty(cdsGrupoArtigo)) {
    		HQLRangeParser parser = new HQLRangeParser();
    		parser.parse("decaGrpr.cdDetalheCaracteristica",cdsGrupoArtigo, false);
			hql.append("and " + parser.hql());
    	}
    	
    	List<LeadTiemeProgramacaoQueryView> result = 
    			dao.namedQuery(LeadTiemeProgramacaoQueryView.class, hql.toString(), hql.toNamedParameters());
    	
    	List<LeadTiemeProgramacaoQueryView> resultGroup = agrupaPorDtEntrada(result);
    	
    	for (LeadTiemeProgramacaoQueryView leadTiemeProgramacaoQueryView : resultGroup) {
			column.setValue(leadTiemeProgramacaoQueryView.getDtEntrada(), new DoubleValue(leadTiemeProgramacaoQueryView.getNrDiasMedio()));
    	}
    }
    
    /**
     * Rows sharing an entry date feed one new accumulator: the first row creates it and calls
     * sumNrDias, and later rows add to it. Example: orders on day D with spans of 4 and 2 days
     * leave nrDias 6 and nrOps 2. The map returns the groups in no date order.
     */
    protected List<LeadTiemeProgramacaoQueryView> agrupaPorDtEntrada(List<LeadTiemeProgramacaoQueryView> result) {
    	HashMap<LocalDate, LeadTiemeProgramacaoQueryView> mapResult = new HashMap<LocalDate, LeadTiemeProgramacaoQueryView>();
    	for (LeadTiemeProgramacaoQueryView view : result) {
			if (mapResult.containsKey(view.getDtEntrada())) {
				mapResult.get(view.getDtEntrada()).sumNrDias(view);
			} else {
				LeadTiemeProgramacaoQueryView viewGroupByDtEntrada = new LeadTiemeProgramacaoQueryView();
				viewGroupByDtEntrada.setDtEntrada(view.getDtEntrada());
				viewGroupByDtEntrada.sumNrDias(view);
				mapResult.put(view.getDtEntrada(), viewGroupByDtEntrada);
			}
    	}
    	return new ArrayList<LeadTiemeProgramacaoQueryView>(mapResult.values());
    }        
}
