/*
 * Fills a management report column with one value per day: the informe quantities of one company
 * and period, each weighted by its production order's qtFator and grouped per order management
 * unit (unidadeMedidaGer). fillColumn reads the column parameters, then builds and runs an HQL
 * query that returns rows of date, sum and unit id. It passes those rows to
 * verificaUnidadeMedidaEDataAjustada for optional unit conversion and per-day merging. Finally it
 * applies somaPercentual and stores each total under its date shifted by nrDias.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.enums.QuantidadeInicialFinalEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;

public class InformeQtdeGerencialColumnQuery extends ColumnQueryUtil implements ColumnQuery {

    private final DaoManager dao;

    private final FatorConversaoBO fatorConversaoBO;

    public InformeQtdeGerencialColumnQuery(DaoManager dao, FatorConversaoBO fatorConversaoBO) {
        this.dao = dao;
        this.fatorConversaoBO = fatorConversaoBO;
    }


    @Override
    public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {

    	Double vlPercentual = buscaValorPecentual(column);
        String dmInicialFinal = buscaTipoDataInicialFinal(column);
        Integer nrDias = buscaNrDias(column);
        
        String cdsOperacao = getData(column, "Operacao");
        String cdsTipoOP = getData(column, "Parameter-Tipo-Ordem-Producao");
        String cdsMaquina = getData(column, "Parameter-Maquina");
        String cdsAnimalBase = getData(column, "Parameter-DC-Animal-Base");


        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        Date dtInicial = periodo.getStart().toDate();
        Date dtFinal = periodo.getEnd().toDate();

        // The date type picks one column for the select and, further down, for the filter and the
        // group by; any value other than INICIAL's uses dtInformeSaida. All three places must name
        // the same column.
        if (QuantidadeInicialFinalEnum.INICIAL.getValue().equals(dmInicialFinal))
        	hql.append("select info.dtInforme ");
        else
        	hql.append("select info.dtInformeSaida ");
        // Each result row holds the date, the sum of qtPeles times qtFator, and the management
        // unit id, so a date appears once per unit.
        hql.append("\t   , sum(info.qtPeles*orpr.qtFator) ");
        hql.append("\t   , uger.idUnidadeMedida ");
        hql.append("from Informe info ");
        hql.append("left join info.ordemProducao orpr ");
        hql.append("left join orpr.tipoOrdemProducao tiop ");
        hql.append("left join orpr.empresa empr ");
        hql.append("left join orpr.unidadeMedida unme ");
        hql.append("left join orpr.unidadeMedidaGer uger ");
        
        hql.append("left join info.operacao oper ");
        hql.append("left join info.maquina maqu ");
        hql.append("left join orpr.animalBase anba ");
        
        // The 1=1 lets each later condition start with and. The company condition also drops
        // informes without a production order, whose left-joined company is null.
        hql.append("where 1=1 ");
        hql.append("and empr.cdEmpresa = :cdEmpresa ");
        
        // Each optional range filter becomes an HQL condition on its path via HQLRangeParser; an
        // empty parameter adds nothing.
        if (StringUtils.isNotEmpty(cdsMaquina)) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("maqu.cdMaquina",cdsMaquina, false);
            hql.append( " and " + parser.hql());
        }

        if (StringUtils.isNotEmpty(cdsAnimalBase)) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("anba.cdDetalheCaracteristica", cdsAnimalBase, false);
            hql.append( " and  " + parser.hql());
        }

        if (StringUtils.isNotEmpty(cdsOperacao)) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("oper.cdOperacao",cdsOperacao, true);
            hql.append( " and " + parser.hql());
        }

        if (StringUtils.isNotEmpty(cdsTipoOP)) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOP, false);
            hql.append( " and " + parser.hql());
        }

        if (QuantidadeInicialFinalEnum.INICIAL.getValue().equals(dmInicialFinal)) {
        	hql.append("and info.dtInforme between :dtPeriodoInicial and :dtPeriodoFinal ");
        	hql.append(" group by info.dtInforme , uger.idUnidadeMedida ");	        	
        }
        else {
        	hql.append("and info.dtInformeSaida between :dtPeriodoInicial and :dtPeriodoFinal ");
        	hql.append(" group by info.dtInformeSaida , uger.idUnidadeMedida ");	        	
        }        

        parameters.put("dtPeriodoInicial", dtInicial);
        parameters.put("dtPeriodoFinal", dtFinal);
        parameters.put("cdEmpresa", empresa.getCdEmpresa());

        List<Object[]> result = dao.namedQuery(hql.toString(), parameters);

        // Runs before the percentage step so the increase applies to the converted, merged day
        // total.
        result = verificaUnidadeMedidaEDataAjustada(result, column, empresa);
        
        for (Object[] row : result) {
        	row[1] = somaPercentual((Double) row[1], vlPercentual);
            // With nrDias 2, a total dated the 10th is stored on the 12th.
            column.setValue(DateUtils.convertDateToLocalDate((Date)row[0]).plusDays(nrDias), new DoubleValue((Double) row[1]));
        }
    }

    private String buscaTipoDataInicialFinal(ManagementColumn column) {
        String dmTipoData = getData(column, "Quantidade-Inicial-Final");
        return StringUtils.isEmpty(dmTipoData) ? "I" : dmTipoData;
    }

    private Integer buscaNrDias(ManagementColumn column) {
        String nrDias = getData(column, "Parameter-Nr-Dias");
        return StringUtils.isEmpty(nrDias) ? 0 : new Integer(nrDias);
    }    
    
    private List<Object[]> verificaUnidadeMedidaEDataAjustada(List<Object[]> result, ManagementColumn column, Empresa empresa) {
    	
    	// Keys use only the day (dd/MM/yy), so rows from one day at different times merge.
    	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
    	
    	// An empty presentation unit parameter leaves the rows as returned by the query, without
    	// conversion or merging.
    	String cdUnidadeMedidaApresentacao = getData(column, "Unidade-Medida-Apresentacao");
    	Integer idUnidadeMedidaApresentacao = StringUtils.isEmpty(cdUnidadeMedidaApresentacao) ? null : new Integer(cdUnidadeMedidaApresentacao);
    	
    	if (idUnidadeMedidaApresentacao != null){
	    	HashMap<String, Object[]> hash = new HashMap<String, Object[]>();
	    	String key;
	    	Date dtInforme = null;
	    	
	    	// A day seen first keeps its own converted quantity; a repeated day adds its converted
	    	// quantity to the stored total, and its row replaces the stored one. Example with
	    	// presentation unit 1: (D, 5, unit 1) then (D, 10, unit 2, converting to 20) leave one
	    	// row for D with 25. The returned list has one row per day, in HashMap order.
	    	for (Object[] row : result) {
	    		dtInforme = (Date)row[0];
	    		key = sdf.format(dtInforme);
	    		
	    		if (!hash.containsKey(key)){
	    			row[0] = dtInforme;
	    			row[1] = converteUnidadeMedida(idUnidadeMedidaApresentacao, row);
	    		} else {
	    			row[1] = DecimalUtil.somar(
	    					(Number)hash.get(key)[1], 
	    					converteUnidadeMedida(idUnidadeMedidaApresentacao, row), 
	    					8).doubleValue();
	    		}
	            
	            hash.put(key, row);    			
	    	}    	
	    	return new ArrayList<Object[]>(hash.values());    	
    	} else {
        	return result;
        }
    }
    
    /**
     * Returns qtInforme plus qtInforme times vlPercentual / 100, with 8 passed to dividir: 200
     * with 10 gives 220. A null percentage leaves the quantity unchanged.
     */
    private Double somaPercentual(Double qtInforme, Double vlPercentual){
    	Double qtTotal = qtInforme;
		if (vlPercentual != null) {
			qtTotal = DecimalUtil.somar(qtTotal,
					DecimalUtil.multiplicar(qtTotal,
							DecimalUtil.dividir(vlPercentual, new Double(100), 8)));
		}
		return qtTotal; 
    }    
    
    private Double buscaValorPecentual(ManagementColumn column) {
        String percent = getData(column, "Soma-percentual");
        // Empty text gives null; non-numeric text makes new Double throw NumberFormatException.
        return StringUtils.isEmpty(percent) ? null : new Double(percent);
    }    
    
    /**
     * old[1] is the quantity and old[2] its unit id. If the unit matches the presentation unit,
     * the quantity is unchanged. If another unit has a known factor, fatorConversaoBO converts it.
     * With no factor the result is 0, so that row adds nothing to its day.
     */
    private Double converteUnidadeMedida(Integer idUnidadeMedidaApresentacao, Object[] old){		
		Number qtPrincipal = (Number)old[1];
		if (!idUnidadeMedidaApresentacao.equals(old[2])){
			Integer idUnidadeMedidaEntrada = (Integer)old[2];
			if (fatorConversaoBO.existeFatorConversao(idUnidadeMedidaEntrada, idUnidadeMedidaApresentacao)){
				qtPrincipal = fatorConversaoBO.converteValores(
			    		idUnidadeMedidaEntrada,
			    		idUnidadeMedidaApresentacao, 
			    		(Number)old[1]);				
			}else{
				qtPrincipal = 0;
			}							
		}		
		return qtPrincipal.doubleValue();
	}	
}
