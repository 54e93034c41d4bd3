/*
 * Sums qtArea of PelePreVolume records per classification date for one company and period, in each
 * product's managerial unit, and writes one value per date into a report column. fillColumn builds
 * an HQL query from the column's parameters and binds the period and company. It can narrow the
 * query by deposit codes, by class detail codes (through appendDetalheSearch) and by
 * classification type. The grouped rows then pass through verificaUnidadeMedida, which can convert
 * each row with converteUnidadeMedida and merge rows that share a date. Every step works on the
 * same Object[] row of date, quantity and unit id.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.TipoClassificacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class ClassificacaoPelesQtdeGerencialColumnQuery extends ColumnQueryUtil implements ColumnQuery {
	private final DaoManager dao;
	/**
	 * Used only by converteUnidadeMedida, to check for and apply a conversion between two unit
	 * ids.
	 */
	private final FatorConversaoBO fatorConversaoBO;
	
	public ClassificacaoPelesQtdeGerencialColumnQuery(DaoManager dao, FatorConversaoBO fatorConversaoBO) {
		this.dao = dao;
		this.fatorConversaoBO = fatorConversaoBO;
	}
	
	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {
		// Each filter below is applied only when its parameter string is non-empty.
		String cdsDepositos = getData(column, "Deposito");
		String cdsClasses = getData(column, "Parameter-DC-Classe");
		String dmTipoClassificacao = getData(column, "Tipo-Classificacao-Pele");
		
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		// The select order fixes the row layout that later steps index: [0] date, [1] summed area,
		// [2] managerial unit id.
		hql.append( "select ppvo.dtClassificacao " );
		hql.append( " , sum( ppvo.qtArea ) " );
		hql.append( " , uger.idUnidadeMedida " );
		hql.append( "from PelePreVolume ppvo  " );
		hql.append( "inner join ppvo.volumeBatchOrigem voba " );
		hql.append( "inner join voba.batchOrigem batc " );
		// A left join keeps batches with no production order, which the classification-type
		// conditions pick out with "orpr is null".
		hql.append( "left join batc.ordemProducao orpr " );
		hql.append( "inner join ppvo.sessaoClassificacaoVolume sess  " );
		hql.append( "inner join sess.classificacaoVolume clvo   " );
		hql.append( "inner join clvo.empresa empr " );
		hql.append( "inner join clvo.mesaClassificacao mesa  " );
		hql.append( "inner join mesa.localizacaoEstoque loes  " );
		// A left join keeps tables whose stock location has no deposit, as long as no deposit
		// filter is added.
		hql.append( "left join loes.deposito depo " );
		hql.append( "inner join ppvo.preVolume prvo " );
		hql.append( "inner join prvo.modeloClassificacaoProduto mocp " );
		hql.append( "inner join mocp.produtoClassificado prod " );
		hql.append( "inner join prod.unidadeMedidaGerencial uger " );
		// "1=1" lets every later condition start with "and", whichever filters are present.
		hql.append( "where 1=1  " );
		
		// Both bounds are reduced to calendar days and "between" includes both, so an interval
		// ending at the start of a day still takes in that whole day.
		hql.append( " and ppvo.dtClassificacao between :dtPeriodoInicial and :dtPeriodoFinal ");
		parameters.put("dtPeriodoInicial", periodo.getStart().toLocalDate());
		parameters.put("dtPeriodoFinal", periodo.getEnd().toLocalDate());

		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		
		if(StringUtils.isNotEmpty(cdsDepositos)){
			HQLRangeParser parser = new HQLRangeParser();
			// The parser turns the deposit code text into a condition on depo.cdDeposito, which is
			// appended as it comes.
			parser.parse("depo.cdDeposito", cdsDepositos, false);
			
			hql.append(" and "+parser.hql()+" ");
		}
		
		if(StringUtils.isNotEmpty(cdsClasses)){
			appendDetalheSearch(hql, cdsClasses, CaracteristicaEnum.CLASSE);
		}
		
		if(StringUtils.isNotEmpty(dmTipoClassificacao)){
			// The parameter is matched against the enum's toString; any non-empty value that is
			// neither of the first two names falls to the last branch.
			if(TipoClassificacao.CLASSIFICACAO.toString().equals(dmTipoClassificacao)){
				// Keeps sessions of type 'C' whose batch has no production order, or whose order
				// has a closure item with closure type 'C'.
				hql.append( "and clvo.dmTipoClassificacao = 'C' " );
				hql.append( "and ( exists ( select ieop " );
				hql.append( "\t           from ItemEncerramentoOP ieop  " );
				hql.append( "\t\t       inner join ieop.encerramentoOP ence  " );
				hql.append( "\t\t       inner join ence.ordemProducaoBatch orba  " );
				hql.append( "\t\t       inner join orba.ordemProducao orpr2  " );
				hql.append( "\t\t       inner join orpr2.tipoOrdemProducao tiop " );
				hql.append( "\t\t       where orpr.idOrdemProducao = orpr2.idOrdemProducao " );
				hql.append( "\t\t       and tiop.dmTipoEncerramentoOP = 'C' ) or orpr is null) " );
			}else if(TipoClassificacao.RECLASSIFICACAO.toString().equals(dmTipoClassificacao)){
				// Keeps every session of type 'R', plus sessions of type 'C' whose production
				// order has a closure item with a closure type other than 'C'.
				hql.append( "and (( clvo.dmTipoClassificacao = 'R' or "+
						"(clvo.dmTipoClassificacao = 'C' and exists ( select ieop " +
						"\t\t\t\t\t\t\t\t\t\t                                              from ItemEncerramentoOP ieop  " +
						"\t\t\t\t\t\t\t\t\t\t                                              inner join ieop.encerramentoOP ence  " +
						"\t\t\t\t\t\t\t\t\t\t                                              inner join ence.ordemProducaoBatch orba  " +
						"\t\t\t\t\t\t\t\t\t\t                                              inner join orba.ordemProducao orpr2  " +
						"\t\t\t\t\t\t\t\t\t\t                                              inner join orpr2.tipoOrdemProducao tiop " +
						"\t\t\t\t\t\t\t\t\t\t                                              where orpr.idOrdemProducao = orpr2.idOrdemProducao " +
						"\t\t\t\t   \t\t\t \t\t\t                                              and tiop.dmTipoEncerramentoOP <> 'C' ))) or (clvo.dmTipoClassificacao = 'R' and orpr is null)) " );
			}else{
				parameters.put("tipoClassificacao", TipoClassificacao.REEMPACOTAMENTO);
				hql.append( " and clvo.dmTipoClassificacao = :tipoClassificacao " );
			}
		}
		// Grouping by unit as well as date can give several rows for one date; only
		// verificaUnidadeMedida merges them, and only when a presentation unit is set.
		hql.append(" group by ppvo.dtClassificacao, uger.idUnidadeMedida  ");
		List<Object[]> result = dao.namedQuery(hql.toString(), parameters);
		
		result = verificaUnidadeMedida(result, column, empresa);
		
		for (Object[] row : result) { 
			// row[1] is a Double: the conversion step returns one, and unconverted rows carry the
			// Double sum of qtArea.
			column.setValue( (LocalDate)row[0], new DoubleValue((Double)row[1]) );
		}
	}
	
	/**
	 * Limits prod to products with a ProdutoDetalhe for the given characteristic whose detail code
	 * fits the range text; the characteristic id is written straight into the HQL.
	 */
	private void appendDetalheSearch(StringBuffer hql, String cdCaracteristica, CaracteristicaEnum caracteristica){
		HQLRangeParser parser = new HQLRangeParser();
		hql.append( " and prod.cdProduto in " );
		hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
		hql.append(" inner join prde2.produto as prod2 " );
		hql.append(" inner join prde2.detalheCaracteristica as deca2 " );
		hql.append(" inner join prde2.caracteristica as cara2 " );
		hql.append(" where cara2.idCaracteristica = "+caracteristica.getIdCaracteristica()+" " );
		parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
		hql.append(" and " + parser.hql() + " ) ");
	}
	
	/**
	 * Rows are changed in place. When a presentation unit is given, the list returned follows
	 * HashMap order rather than query order.
	 */
	private List<Object[]> verificaUnidadeMedida(List<Object[]> result, ManagementColumn column, Empresa empresa){
		// An empty or absent parameter leaves the rows unconverted; a non-numeric one throws
		// NumberFormatException here.
		String cdUnidadeMedidaApresentacao = getData(column, "Unidade-Medida-Apresentacao");
		Integer idUnidadeMedidaApresentacao = StringUtils.isNotEmpty(cdUnidadeMedidaApresentacao) ? new Integer(cdUnidadeMedidaApresentacao) : null;
		
		if(idUnidadeMedidaApresentacao != null){
			HashMap<LocalDate, Object[]> hash = new HashMap<LocalDate, Object[]>();
			LocalDate key = null;
			for (Object[] row : result) { 
				key = (LocalDate)row[0];
				if(!hash.containsKey(key)){
					row[1] = converteUnidadeMedida(idUnidadeMedidaApresentacao, row);
				}else{
					// A later row for a date adds its own converted value to the stored one.
					// Example: rows (d, 10.0, unit 1) and (d, 5.0, unit 2) with presentation unit
					// 1 and no factor from 2 to 1 give 10.0 + 0 = 10.0.
					row[1] = DecimalUtil.somar((Number)hash.get(key)[1], converteUnidadeMedida(idUnidadeMedidaApresentacao, row), 8).doubleValue();
				}
				hash.put(key, row);
			}
			// One row per date is left, because each merged row replaces the earlier one under the
			// same key.
			return new ArrayList<Object[]>(hash.values());
		}
		return result;
	}
	
	/**
	 * Keeps the quantity when the row's unit already equals the presentation unit, converts it
	 * when a factor exists, and otherwise returns 0, so that row adds nothing to its date's total.
	 */
	private Double converteUnidadeMedida(Integer idUnidadeMedidaApresentacao, Object[] row) {
		Number qtPrincipal = (Number)row[1];
		if ( !idUnidadeMedidaApresentacao.equals(row[2]) ){
			Integer idUnidadeMedidaEntrada = (Integer)row[2];
			if (fatorConversaoBO.existeFatorConversao(idUnidadeMedidaEntrada, idUnidadeMedidaApresentacao)){
				qtPrincipal = fatorConversaoBO.converteValores(idUnidadeMedidaEntrada, idUnidadeMedidaApresentacao, (Number)row[1]);
			}else{
				qtPrincipal = 0;
			}
		}
		return qtPrincipal.doubleValue();
	}
	
}
