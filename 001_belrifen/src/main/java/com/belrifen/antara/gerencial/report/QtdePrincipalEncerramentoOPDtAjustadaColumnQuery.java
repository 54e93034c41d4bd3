/*
 * Sums the quantities of closing items per adjusted closing date (dtAjustada) and unit of measure
 * for one company, and writes the totals into a report column. Before querying, fillColumn builds
 * an NrDiasViewService from the column's Nr-Dias parameter and shifts both period bounds with
 * buscaDataRetroativa. After grouping with agrupaQuantidadeConvertendo, each row's date goes
 * through buscaDataCorreta of that same service. appendWhere adds the optional order-type,
 * stock-location and characteristic filters. The service is kept in a field that each fillColumn
 * call replaces.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.geral.bo.FeriadoBO;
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
import org.joda.time.LocalDate;

public class QtdePrincipalEncerramentoOPDtAjustadaColumnQuery extends ColumnQueryUtil implements ColumnQuery {

	private final DaoManager dao;
	private final FeriadoBO feriadoBO;
	/**
	 * Set at the start of every fillColumn call and read again when results are stored, so it
	 * holds the configuration of the latest call.
	 */
	private NrDiasViewService service;
	
	public QtdePrincipalEncerramentoOPDtAjustadaColumnQuery( DaoManager dao, FeriadoBO feriadoBO, FatorConversaoBO fatorConversaoBO ) {
	    super( fatorConversaoBO );
		this.dao = dao;
		this.feriadoBO = feriadoBO;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {
		
		// Null when the column has no Nr-Dias parameter, and passed on to the service unchanged.
		NrDiasFilterView nrDiasFilterView = this.buscaNrDias(column);
		this.service = new NrDiasViewService( feriadoBO, nrDiasFilterView, empresa);
		
		// Both bounds are shifted while still DateTime and only then reduced to calendar days for
		// the inclusive between on dtAjustada.
		LocalDate dtInicial =  service.buscaDataRetroativa( periodo.getStart() ).toLocalDate();
		LocalDate dtFinal = service.buscaDataRetroativa( periodo.getEnd() ).toLocalDate();

		StringBuffer hql = new StringBuffer();
		
        hql.append( " select enop.dtAjustada as data " );
        hql.append( "       ,sum(ieop.quantidade) as quantidade " );
        hql.append( "       ,prod.unidadeMedida.id as idUnidadeMedida " );
        hql.append( " from ItemEncerramentoOP as ieop " );
        hql.append( " inner join ieop.produto as prod " );
        hql.append( " inner join ieop.encerramentoOP as enop " );
        // An inner join, so items without a destination stock location are excluded even when no
        // location filter is given.
        hql.append( " inner join ieop.localizacaoEstoqueDestino as loes " );
        hql.append( " inner join enop.empresa as empr " );
        hql.append( " inner join enop.ordemProducaoBatch as batc " );
        hql.append( " inner join batc.ordemProducao as orpr " );
        hql.append( " inner join orpr.tipoOrdemProducao as tiop " );
        hql.append( " where 1 = 1  " );      
        hql.append( " and enop.dmSituacao = 'N' " );
        hql.append( " and empr.cdEmpresa = :cdEmpresa " );
        hql.append( " and enop.dtAjustada between :dtPeriodoInicial and :dtPeriodoFinal " );
        
        this.appendWhere( hql, column );
        
        hql.append( " group by enop.dtAjustada, prod.unidadeMedida.id " );
        hql.append( " order by enop.dtAjustada, prod.unidadeMedida.id " );
        
        Map<String, Object> parameters = new HashMap<>();
        parameters.put( "dtPeriodoInicial" , dtInicial );
        parameters.put( "dtPeriodoFinal" , dtFinal );
        // No estadoPele parameter is bound, since this query has no join that uses it.
        parameters.put( "cdEmpresa" , empresa.getCdEmpresa() );
        
        List<Quantidade> result = dao.namedQuery( Quantidade.class, hql.toString(), parameters );

        Collection<Quantidade> resultAgrupado = this.agrupaQuantidadeConvertendo( result, column );
        
        for( Quantidade row : resultAgrupado){
        	
        	// The same service that shifted the query bounds converts each result date, so lookup
        	// and output follow one day-count setting.
        	column.setValue( service.buscaDataCorreta( row.getData() ), new DoubleValue( row.getQuantidade() ) );
        	
        }
		
	}

    private NrDiasFilterView buscaNrDias(ManagementColumn column) {
        
        String value = this.getData(column, "Parameter-Nr-Dias");
        
        // Empty means no day-count filter, giving null.
        return  StringUtils.isEmpty(value) ? null : NrDiasFilterView.builder(value);
        
    }
	
	/**
	 * Like the closing-date variant, but it adds a destination-location filter and has no
	 * animal-base or skin-state filters. Each parameter is optional.
	 */
	private void appendWhere(StringBuffer s, ManagementColumn column) {

        String idsArtigo = this.getData( column, "Parameter-DC-Artigo" );
        String idsArtigoEncerramento = this.getData( column, "Parameter-DC-Artigo-Encerra" );
        String idsEspessura = this.getData( column, "Parameter-DC-Espessura" );
        
		String cdsTipoOrdemProducao = this.getData( column, "Parameter-Tipo-Ordem-Producao" );
		String cdsTipoOrdemProducaoEncerramento = this.getData( column, "Parameter-Tipo-OP-Encerramento" );
        String cdsLocalizacaoEstoqueDestino = this.getData( column, "Parameter-Localizacao-Estoque" );
        
        HQLRangeParser parser = null;
        
        // Unlike the order-type checks below, this uses isNotEmpty, so a whitespace-only value
        // still reaches the parser.
        if ( StringUtils.isNotEmpty( cdsLocalizacaoEstoqueDestino ) ) {
            parser = new HQLRangeParser();
            parser.parse("loes.cdLocalizacaoEstoque", cdsLocalizacaoEstoqueDestino, false);
            s.append("and " + parser.hql() );
        }
        
        if( StringUtils.isNotBlank( cdsTipoOrdemProducao ) ){
            parser = new HQLRangeParser();
            parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOrdemProducao, false);
            s.append("and " + parser.hql() );
        }
        
        if( StringUtils.isNotBlank( cdsTipoOrdemProducaoEncerramento ) ){
            parser = new HQLRangeParser();
            parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOrdemProducaoEncerramento, false);
            s.append("and " + parser.hql() );
        }
		
		if ( StringUtils.isNotEmpty( idsArtigo ) ) {
			this.appendDetalheSearch( s, idsArtigo, CaracteristicaEnum.ARTIGO );
		}
		
		if ( StringUtils.isNotEmpty( idsArtigoEncerramento ) ) {
			this.appendDetalheSearch( s, idsArtigoEncerramento, CaracteristicaEnum.ARTIGO );
		}
		
		if ( StringUtils.isNotEmpty( idsEspessura ) ) {
			this.appendDetalheSearch( s, idsEspessura, CaracteristicaEnum.ESPESSURA );
		}
        
    }

    /**
     * Adds a subquery keeping only products that carry a detail of the given characteristic with a
     * code in the range. The characteristic id is inlined as a literal.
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
