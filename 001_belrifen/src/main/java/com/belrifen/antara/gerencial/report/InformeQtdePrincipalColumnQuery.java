/*
 * Fills a management report column with daily totals of raw informe qtPeles for one company and
 * period, grouped per production order unit (unidadeMedida) and without qtFator weighting.
 * fillColumn assembles the HQL from the column parameters and runs it. It hands the rows of date,
 * sum and unit id to verificaUnidadeMedidaEDataAjustada. It then raises each total by the optional
 * percentage and writes it under the date moved by nrDias.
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

public class InformeQtdePrincipalColumnQuery extends ColumnQueryUtil implements ColumnQuery {

    private final DaoManager dao;
    
    private FatorConversaoBO fatorConversaoBO;

   public InformeQtdePrincipalColumnQuery(DaoManager dao, FatorConversaoBO fatorConversaoBO) {
        this.dao = dao;
        this.fatorConversaoBO = fatorConversaoBO;
    }

    @Override
    public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {
    	
    	Double vlPercentual = buscaValorPecentual(column);
        String dmInicialFinal = buscaTipoDataInicialFinal(column);
        // nrDias defaults to 0 when empty; non-numeric text makes new Integer throw
        // NumberFormatException.
        Integer nrDias = buscaNrDias(column);
        
        String cdsOperacao = getData(column, "Operacao");
        String cdsTipoOP = getData(column, "Parameter-Tipo-Ordem-Producao");
        String cdsMaquina = getData(column, "Parameter-Maquina");
        String cdsAnimalBase = getData(column, "Parameter-DC-Animal-Base");

        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        Date dtInicial = periodo.getStart().toDate();
        Date dtFinal = periodo.getEnd().toDate();

        // When dmInicialFinal matches INICIAL's value, the entry date dtInforme is selected,
        // filtered and grouped; otherwise dtInformeSaida is used in all three places.
        if (QuantidadeInicialFinalEnum.INICIAL.getValue().equals(dmInicialFinal))
        	hql.append("select info.dtInforme ");
        else
        	hql.append("select info.dtInformeSaida ");
        
        hql.append("\t   , sum(info.qtPeles) ");
        // Grouping by the order's unit keeps quantities of different units apart, so one date may
        // return several rows until they are converted and merged.
        hql.append("\t   , unme.idUnidadeMedida ");
        hql.append("from Informe info ");
        hql.append("left join info.ordemProducao orpr ");
        hql.append("left join orpr.tipoOrdemProducao tiop ");
        hql.append("left join orpr.empresa empr ");
        hql.append("left join orpr.unidadeMedida unme ");
        hql.append("left join orpr.unidadeMedidaGer uger ");
        
        hql.append("left join info.operacao oper ");
        hql.append("left join info.maquina maqu ");
        hql.append("left join orpr.animalBase anba ");
                
        hql.append("where 1=1 ");
        // Since empr comes from a left join through the order, this condition leaves out informes
        // with no production order.
        hql.append("and empr.cdEmpresa = :cdEmpresa ");
        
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

        // Only the operation range passes true as the third parser argument; the other three pass
        // false.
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
        	// The between condition includes both ends of the period.
        	hql.append("and info.dtInforme between :dtPeriodoInicial and :dtPeriodoFinal ");
        	hql.append(" group by info.dtInforme , unme.idUnidadeMedida ");	        	
        }
        else {
        	hql.append("and info.dtInformeSaida between :dtPeriodoInicial and :dtPeriodoFinal ");
        	hql.append(" group by info.dtInformeSaida , unme.idUnidadeMedida ");	        	
        }        

        parameters.put("dtPeriodoInicial", dtInicial);
        parameters.put("dtPeriodoFinal", dtFinal);
        parameters.put("cdEmpresa", empresa.getCdEmpresa());

        // Each row is [date, summed qtPeles, unit id].
        List<Object[]> result = dao.namedQuery(hql.toString(), parameters);
        
        result = verificaUnidadeMedidaEDataAjustada(result, column, empresa);

        for (Object[] row : result) {
            row[1] = somaPercentual((Double) row[1], vlPercentual);
            // The LocalDate conversion drops the time; with nrDias -1, a total of the 5th is
            // recorded on the 4th.
            column.setValue(DateUtils.convertDateToLocalDate((Date)row[0]).plusDays(nrDias), new DoubleValue((Double) row[1]));
        }
    }    
    
    private String buscaTipoDataInicialFinal(ManagementColumn column) {
        String dmTipoData = getData(column, "Quantidade-Inicial-Final");
        // Empty text yields I, which fillColumn compares with INICIAL's value to choose the date
        // column.
        return StringUtils.isEmpty(dmTipoData) ? "I" : dmTipoData;
    }

    private Integer buscaNrDias(ManagementColumn column) {
        String nrDias = getData(column, "Parameter-Nr-Dias");
        return StringUtils.isEmpty(nrDias) ? 0 : new Integer(nrDias);
    }

    
    private List<Object[]> verificaUnidadeMedidaEDataAjustada(List<Object[]> result, ManagementColumn column, Empresa empresa) {
    	
    	// Keys hold only day, month and two-digit year, so same-day rows with different times
    	// share one entry.
    	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
    	
    	// An empty or missing parameter leaves the id null, so the else branch returns the rows
    	// unconverted.
    	String cdUnidadeMedidaApresentacao = getData(column, "Unidade-Medida-Apresentacao");
    	Integer idUnidadeMedidaApresentacao = StringUtils.isEmpty(cdUnidadeMedidaApresentacao) ? null : new Integer(cdUnidadeMedidaApresentacao);
    	
    	if (idUnidadeMedidaApresentacao != null){
	    	HashMap<String, Object[]> hash = new HashMap<String, Object[]>();
	    	String key;
	    	Date dtInforme = null;
	    	
	    	// Converted quantities accumulate per day into whichever row came last for that key.
	    	// Example with presentation unit 3: rows (D, 4, unit 3) and (D, 6, unit 5 with no
	    	// factor) give one row for D with 4, because the missing factor turns 6 into 0.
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
	    	// One row per day remains, in HashMap order rather than by date.
	    	return new ArrayList<Object[]>(hash.values());    	
    	} else {
        	return result;
        }
    }
    
    /**
     * qtTotal becomes qtInforme + qtInforme × vlPercentual / 100, so 50 with 20 gives 60; a null
     * percentage returns qtInforme as is.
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
        // A null result means no increase in somaPercentual.
        return StringUtils.isEmpty(percent) ? null : new Double(percent);
    }    
   
    /**
     * Keeps the quantity when old[2] is already the presentation unit and converts it via
     * fatorConversaoBO when a factor between the two units exists. Otherwise it returns 0.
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
