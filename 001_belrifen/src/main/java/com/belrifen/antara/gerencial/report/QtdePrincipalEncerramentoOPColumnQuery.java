/*
 * Sums the quantities of closing items per closing date and unit of measure for one company and
 * period, and writes the totals into a report column. fillColumn builds the HQL with fixed joins
 * and base conditions, then lets appendWhere add optional filters read from the column's
 * parameters. appendWhere uses HQLRangeParser for direct ranges and appendDetalheSearch for
 * product-characteristic subqueries. The rows are merged by the inherited
 * agrupaQuantidadeConvertendo, using the FatorConversaoBO passed to super, before each total is
 * stored by date. Filters must be appended before the group by clause.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;

public class QtdePrincipalEncerramentoOPColumnQuery extends ColumnQueryUtil implements ColumnQuery {

	private final DaoManager dao;
	
	public QtdePrincipalEncerramentoOPColumnQuery( DaoManager dao, FatorConversaoBO fatorConversaoBO ) {
		super( fatorConversaoBO );
		this.dao = dao;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {

		StringBuffer hql = new StringBuffer();
		
        hql.append( " select enop.dtEncerramento as data " );
        hql.append( "       ,sum(ieop.quantidade) as quantidade " );
        hql.append( "       ,prod.unidadeMedida.id as idUnidadeMedida " );
        hql.append( " from ItemEncerramentoOP as ieop " );
        hql.append( " inner join ieop.produto as prod " );
        hql.append( " inner join ieop.encerramentoOP as enop " );
        hql.append( " inner join enop.empresa as empr " );
        hql.append( " inner join enop.ordemProducaoBatch as batc " );
        hql.append( " inner join batc.ordemProducao as orpr " );
        hql.append( " inner join orpr.produto prodOp " );
        hql.append( " inner join orpr.tipoOrdemProducao as tiop " );
        hql.append( " left join orpr.animalBase anba " );
        // The with clause restricts this left join to the ESTADO_PELE characteristic, so the
        // estadoPele parameter must always be bound. The left join keeps items whose finished
        // product has no such detail.
        hql.append( " left join prodOp.produtosDetalhes prdeEspe with prdeEspe.caracteristica.idCaracteristica = :estadoPele " );
        hql.append( " left join prdeEspe.detalheCaracteristica as decaEspe " );
        // The always-true condition lets every later condition, including those from appendWhere,
        // start with "and".
        hql.append( " where 1 = 1  " );      
        hql.append( " and enop.dmSituacao = 'N' " );
        hql.append( " and empr.cdEmpresa = :cdEmpresa " );
        hql.append( " and enop.dtEncerramento between :dtPeriodoInicial and :dtPeriodoFinal " );
                
        // Must run here, between the where conditions and group by, because it only appends "and"
        // conditions.
        this.appendWhere( hql, column );

        // Grouping also by unit keeps each summed row in a single unit before the rows reach
        // agrupaQuantidadeConvertendo.
        hql.append( " group by enop.dtEncerramento, prod.unidadeMedida.id " );
        hql.append( " order by enop.dtEncerramento, prod.unidadeMedida.id " );
        
        Map<String, Object> parameters = new HashMap<>();
        // Only the calendar days of the interval are used, and between is inclusive. An interval
        // from day 1 to day 31 covers closings on both days 1 and 31, whatever the times.
        parameters.put( "dtPeriodoInicial" , periodo.getStart().toLocalDate() );
        parameters.put( "dtPeriodoFinal" , periodo.getEnd().toLocalDate() );
        parameters.put( "cdEmpresa" , empresa.getCdEmpresa() );
        parameters.put( "estadoPele" , CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica() );
        
        // The select aliases data, quantidade and idUnidadeMedida correspond to the Quantidade
        // getters used below.
        List<Quantidade> result = dao.namedQuery( Quantidade.class, hql.toString(), parameters );
        
        Collection<Quantidade> resultAgrupado = this.agrupaQuantidadeConvertendo( result, column );
        
        for( Quantidade row : resultAgrupado){
        	
        	column.setValue( row.getData(), new DoubleValue( row.getQuantidade() ) );
        	
        }
		
	}

	/**
	 * Reads seven optional parameters and adds a condition for each one present. The first four
	 * are skipped when blank, while the artigo and espessura values are skipped only when empty.
	 */
	private void appendWhere(StringBuffer s, ManagementColumn column) {

        String idsArtigo = this.getData( column, "Parameter-DC-Artigo" );
        String idsArtigoEncerramento = this.getData( column, "Parameter-DC-Artigo-Encerra" );
        String idsEspessura = this.getData( column, "Parameter-DC-Espessura" );
		
		String cdsTipoOrdemProducao = this.getData( column, "Parameter-Tipo-Ordem-Producao" );
		String cdsTipoOrdemProducaoEncerramento = this.getData( column, "Parameter-Tipo-OP-Encerramento" );
		String cdsAnimalBase 		= this.getData( column, "Parameter-DC-Animal-Base" );
		String cdsEstadoPele = this.getData( column, "Parameter-EstdPele-ProdFinal" );
        
        HQLRangeParser parser = null;
        
        if( StringUtils.isNotBlank( cdsTipoOrdemProducao ) ){
            parser = new HQLRangeParser();
            // Both order-type parameters filter the same column. When both are given, both
            // conditions apply together.
            parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOrdemProducao, false);
            s.append("and " + parser.hql() );
        }
        
        if( StringUtils.isNotBlank( cdsTipoOrdemProducaoEncerramento ) ){
            parser = new HQLRangeParser();
            parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOrdemProducaoEncerramento, false);
            s.append("and " + parser.hql() );
        }
        
        if( StringUtils.isNotBlank( cdsAnimalBase ) ){
            parser = new HQLRangeParser();
            parser.parse("anba.cdDetalheCaracteristica", cdsAnimalBase, false);
            s.append("and " + parser.hql() );
        }
        
        if( StringUtils.isNotBlank( cdsEstadoPele ) ){
            parser = new HQLRangeParser();
            parser.parse("decaEspe.cdDetalheCaracteristica", cdsEstadoPele, false);
            s.append("and " + parser.hql() );
        }
		
		if ( StringUtils.isNotEmpty( idsArtigo ) ) {
			this.appendDetalheSearch( s, idsArtigo, CaracteristicaEnum.ARTIGO );
		}
		
		// Gives a second, independent subquery on ARTIGO, so a product must match both artigo
		// lists when both are set.
		if ( StringUtils.isNotEmpty( idsArtigoEncerramento ) ) {
			this.appendDetalheSearch( s, idsArtigoEncerramento, CaracteristicaEnum.ARTIGO );
		}
		
		if ( StringUtils.isNotEmpty( idsEspessura ) ) {
			this.appendDetalheSearch( s, idsEspessura, CaracteristicaEnum.ESPESSURA );
		}
        
    }

    /**
     * Restricts prod to products that have a detail of the given characteristic whose code falls
     * in the range string. Despite its name, cdCaracteristica holds detail codes. The
     * characteristic id is written into the HQL as a literal, while the codes go through the
     * parser.
     */
    private void appendDetalheSearch(StringBuffer hql, String cdCaracteristica, CaracteristicaEnum caracteristica) {

        HQLRangeParser parser = new HQLRangeParser();
        hql.append( " and prod.cdProduto in " );
        hql.append( " (select prod2.cdProduto from ProdutoDetalhe as prde2 " );
        hql.append( " inner join prde2.produto as prod2 " );
        hql.append( " inner join prde2.detalheCaracteristica as deca2 " );
        hql.append( " inner join prde2.caracteristica as cara2 " );
        hql.append( " where cara2.idCaracteristica = " + caracteristica.getIdCaracteristica() + " " );
        parser.parse( "deca2.cdDetalheCaracteristica", cdCaracteristica, false );
        hql.append( " and " + parser.hql() + " ) " );

    }
	
}
