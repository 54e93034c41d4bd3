/*
 * Builds a per-product report for products of category 'Q' of one company, covering purchases,
 * opening and closing stock, consumption, unit cost and consumption per production quantity.
 * reportManager first loads the conversion-factor map held by the injected fatorConversao bean. It
 * then gathers supplier invoice rows and three kinds of stock movement rows, and sums production
 * order quantities. agrupaPorProduto folds all rows into one row per product code, keeps those
 * allowed by the filter's presentation and appends a total row and a production row, and
 * ordenaPorProduto sorts the result. Every conversion check reads the map loaded at the start, so
 * that loading must come before any query result is processed.
 */
package com.belrifen.antara.materiais.estoque.report.dao;

import static com.belrifen.antara.util.compartilhado.DecimalUtil.dividir;
import static com.belrifen.antara.util.compartilhado.DecimalUtil.somar;
import static com.belrifen.antara.util.compartilhado.DecimalUtil.subtrair;
import static com.belrifen.antara.util.compartilhado.StrUtil.validateString;

import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.report.views.CompraEstoqueQuimicoFilter;
import com.belrifen.antara.materiais.estoque.report.views.CompraEstoqueQuimicoView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.dao.range.HQLRangeParser.Operator;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class CompraEstoqueQuimicoDAOImp extends HibernateDaoManager implements CompraEstoqueQuimicoDAO {

	/**
	 * Shared conversion service whose factor map is rebuilt at the start of each report and then
	 * read by permiteConversao and converteValores throughout the run.
	 */
	@Resource FatorConversaoBO fatorConversao;
	@Resource ParametroIndustrialBO parametroIndustrialBO;
	
	@Override
	public List<CompraEstoqueQuimicoView> reportManager(CompraEstoqueQuimicoFilter filter) {
		
		// Loads the factors and then indexes them into the map; permiteConversao and every
		// converteValores call below depend on this map being filled first.
		fatorConversao.pesquisaFatoresConversoes();
		fatorConversao.fatoresConversoesToHashMap();
		
		List<CompraEstoqueQuimicoView> comprasEstoqueQuimicos  = new ArrayList<CompraEstoqueQuimicoView>();
		// Invoice rows come first and carry no dmMovimento, so during grouping they feed only the
		// paid values, invoice number, date, supplier and tax percentages, never the quantities.
		comprasEstoqueQuimicos.addAll(consultaNotasFornecedores(filter));
		// Each movement query fills just one quantity column: "I" rows feed qtMovimentoInicial,
		// "P" rows qtMovimento and "F" rows qtMovimentoFinal, so one grouped row can combine all
		// three.
		comprasEstoqueQuimicos.addAll(consultaMovimentosQuimico(filter, "I"));
		comprasEstoqueQuimicos.addAll(consultaMovimentosQuimico(filter, "P"));
		comprasEstoqueQuimicos.addAll(consultaMovimentosQuimico(filter, "F"));
		// Production quantity converted to the filter's production unit (getUniMedOp), while the
		// stock quantities use getUniMed.
		Double qtOrdemProducao = calculaQtTotalOrdemProducao(filter);
		
		List<CompraEstoqueQuimicoView> agrupado = agrupaPorProduto(comprasEstoqueQuimicos, qtOrdemProducao, filter);
		List<CompraEstoqueQuimicoView> ordenado = ordenaPorProduto(agrupado, filter);
		
		return ordenado;
	}
	
	/**
	 * Sorts in place and returns the same list, because HashMap iteration in agrupaPorProduto
	 * gives no order.
	 */
	private List<CompraEstoqueQuimicoView> ordenaPorProduto( List<CompraEstoqueQuimicoView> agrupado,
															 CompraEstoqueQuimicoFilter filter) {
		Collections.sort(agrupado, new Comparator<CompraEstoqueQuimicoView>() {
			@Override
			public int compare(CompraEstoqueQuimicoView o1, CompraEstoqueQuimicoView o2) {
				String a = o1.getCdProduto();
				String b = o2.getCdProduto();
				// Plain String ordering, so every row needs a non-null code. The two synthetic
				// rows compare as "XXX2147483646" before "XXX2147483647", which puts the total row
				// just ahead of the production row, and both sort after codes that begin with
				// characters below 'X', such as digits.
				return a.compareTo(b);
			}
		});
		return agrupado;
	}
	
	/**
	 * Folds the rows into one accumulator per cdProduto, applying the same steps whether a product
	 * is new or already seen. Because invoices arrive first in ascending receipt date and movement
	 * rows carry no invoice data, each grouped row ends with the number, date and supplier of its
	 * latest invoice. Paid values and quantities accumulate across all rows, and derived fields
	 * are recomputed after every row, so the final values reflect the full totals.
	 */
	private List<CompraEstoqueQuimicoView> agrupaPorProduto(List<CompraEstoqueQuimicoView> comprasEstoqueQuimicos, 
															Double qtOrdemProducao, CompraEstoqueQuimicoFilter filter) {
		Double totalQuantidade = new Double(0);
		Double totalTotalPago  = new Double(0);
		Double totalQtInicial  = new Double(0);
		Double totalQtFinal    = new Double(0);
		Double totalQtConsumo  = new Double(0);
		Double totalTtConsumo  = new Double(0);
		Map<String, CompraEstoqueQuimicoView> hashTot = new HashMap<String, CompraEstoqueQuimicoView>();
		CompraEstoqueQuimicoView tot = null;
		for (CompraEstoqueQuimicoView item : comprasEstoqueQuimicos) {
			String concat = item.getCdProduto();
			// First time a code appears, a fresh accumulator is started. This branch copies the
			// supplier when it is non-null, whereas the later branch requires validateString.
			if ((tot = hashTot.get(concat)) == null) {
				tot = new CompraEstoqueQuimicoView();
				if (validateString( item.getNrNota() ) )
					tot.setNrNota( item.getNrNota() );
				if ( item.getData() != null )
					tot.setData( item.getData() );
				if ( item.getNmFornecedor() != null )
					tot.setNmFornecedor( item.getNmFornecedor() );
				if ( item.getCdProduto() != null)
					tot.setCdProduto( item.getCdProduto() );
				if ( item.getNmProduto() != null)
					tot.setNmProduto( item.getNmProduto() );
				
				// Quantities count only for movements that update stock ("S" in dmAtualizaQtde)
				// and whose unit converts to the report unit. Otherwise the row changes no
				// quantity. Entries ("E") add the converted amount and exits ("S") subtract it.
				if ( item.getDmMovimento() != null && "S".equals(item.getDmAtualizaQtde()) && permiteConversao(item.getIdUniMed(), filter.getUniMed().getIdUnidadeMedida()) ) { 
					if ( "E".equals( item.getDmMovimento() ) ) {
						if ( item.getQtMovimentoInicial() != null )
							tot.setQtMovimentoInicial( somar( tot.getQtMovimentoInicial(), 
									fatorConversao.converteValores(item.getIdUniMed(), filter.getUniMed().getIdUnidadeMedida(), item.getQtMovimentoInicial()), 2 ) );
						if ( item.getQtMovimentoFinal() != null )
							tot.setQtMovimentoFinal( somar( tot.getQtMovimentoFinal(), 
									fatorConversao.converteValores(item.getIdUniMed(), filter.getUniMed().getIdUnidadeMedida(), item.getQtMovimentoFinal() ), 2 ) );
						if ( item.getQtMovimento() != null )
							tot.setQtMovimento( somar( tot.getQtMovimento(), 
									fatorConversao.converteValores(item.getIdUniMed(), filter.getUniMed().getIdUnidadeMedida(), item.getQtMovimento() ), 2 ) );
					}else if ( "S".equals( item.getDmMovimento() ) ) {
						if ( item.getQtMovimentoInicial() != null )
							tot.setQtMovimentoInicial( subtrair( tot.getQtMovimentoInicial(), 
									fatorConversao.converteValores(item.getIdUniMed(), filter.getUniMed().getIdUnidadeMedida(), item.getQtMovimentoInicial()), 2 ) );
						if ( item.getQtMovimentoFinal() != null )
							tot.setQtMovimentoFinal( subtrair( tot.getQtMovimentoFinal(), 
									fatorConversao.converteValores(item.getIdUniMed(), filter.getUniMed().getIdUnidadeMedida(), item.getQtMovimentoFinal() ), 2 ) );
						if ( item.getQtMovimento() != null )
							tot.setQtMovimento( subtrair( tot.getQtMovimento(), 
									fatorConversao.converteValores(item.getIdUniMed(), filter.getUniMed().getIdUnidadeMedida(), item.getQtMovimento() ), 2 ) );
					}		
				}
				
				// Consumption is qtMovimento plus opening minus closing stock, recalculated only
				// when the incoming row has a non-null qtMovimentoSaida. Example: opening 100,
				// entries in period 50, closing 70 gives 50 + 100 − 70 = 80.
				if ( item.getQtMovimentoSaida() != null )
					tot.setQtMovimentoSaida( subtrair( somar( tot.getQtMovimento(), tot.getQtMovimentoInicial(), 2 ), tot.getQtMovimentoFinal(), 2 ) );

				// Adds this row's price components to the running paid total; see
				// geraValorTotalPago.
				if ( item.getVlTotalPago() != null )
					tot.setVlTotalPago( geraValorTotalPago(item, tot.getVlTotalPago()) );		
									
				// Unit cost is paid total over period quantity, recomputed only while both are
				// positive. Example: 500 / 50 = 10, and an earlier value stays if a later row
				// makes either non-positive.
				if ( tot.getQtMovimento() != null && tot.getQtMovimento() > 0 && tot.getVlTotalPago() != null && tot.getVlTotalPago() > 0 )
					tot.setVlPeso( dividir(tot.getVlTotalPago(), tot.getQtMovimento(), 2 ) );
				
				// For a new product any positive rate is taken. In the later branch a positive
				// rate replaces the stored one only when a positive rate is already stored.
				if ( item.getPeIcms() != null && item.getPeIcms() > 0 )
					tot.setPeIcms( DecimalUtil.roundDouble( item.getPeIcms(), 2 ) );
				
				if ( item.getPeIpi() != null && item.getPeIpi() > 0 )
					tot.setPeIpi( DecimalUtil.roundDouble( item.getPeIpi(), 2 ) );
				
				// Consumption value is unit cost times consumed quantity, for example 10 × 80 =
				// 800.
				if ( tot.getVlPeso() != null && tot.getQtMovimentoSaida() != null )
					tot.setQtTotalConsumo( DecimalUtil.multiplicar( tot.getVlPeso(), tot.getQtMovimentoSaida(), 2 ) );
				
				hashTot.put(concat, tot);
				
			} else {
				// Later rows overwrite the descriptive fields whenever they carry them, so the
				// last invoice in receipt-date order wins.
				if ( validateString( item.getNrNota() ) )
					tot.setNrNota( item.getNrNota() );
				if ( item.getData() != null )
					tot.setData( item.getData() );
				if ( validateString( item.getNmFornecedor() ) )
					tot.setNmFornecedor( item.getNmFornecedor() );
				if ( item.getCdProduto() != null)
					tot.setCdProduto( item.getCdProduto() );
				if ( item.getNmProduto() != null)
					tot.setNmProduto( item.getNmProduto() );	
				
				// Same entry and exit accumulation as for a new product, now added onto the
				// existing sums.
				if ( item.getDmMovimento() != null && "S".equals(item.getDmAtualizaQtde()) && permiteConversao(item.getIdUniMed(), filter.getUniMed().getIdUnidadeMedida()) ) { 
					if ( "E".equals( item.getDmMovimento() ) ) {
						if ( item.getQtMovimentoInicial() != null )
							tot.setQtMovimentoInicial( somar( tot.getQtMovimentoInicial(), 
									fatorConversao.converteValores(item.getIdUniMed(), filter.getUniMed().getIdUnidadeMedida(), item.getQtMovimentoInicial()), 2 ) );
						if ( item.getQtMovimentoFinal() != null )
							tot.setQtMovimentoFinal( somar( tot.getQtMovimentoFinal(), 
									fatorConversao.converteValores(item.getIdUniMed(), filter.getUniMed().getIdUnidadeMedida(), item.getQtMovimentoFinal() ), 2 ) );
						if ( item.getQtMovimento() != null )
							tot.setQtMovimento( somar( tot.getQtMovimento(), 
									fatorConversao.converteValores(item.getIdUniMed(), filter.getUniMed().getIdUnidadeMedida(), item.getQtMovimento() ), 2 ) );
					}else if ( "S".equals( item.getDmMovimento() ) ) {
						if ( item.getQtMovimentoInicial() != null )
							tot.setQtMovimentoInicial( subtrair( tot.getQtMovimentoInicial(), 
									fatorConversao.converteValores(item.getIdUniMed(), filter.getUniMed().getIdUnidadeMedida(), item.getQtMovimentoInicial()), 2 ) );
						if ( item.getQtMovimentoFinal() != null )
							tot.setQtMovimentoFinal( subtrair( tot.getQtMovimentoFinal(), 
									fatorConversao.converteValores(item.getIdUniMed(), filter.getUniMed().getIdUnidadeMedida(), item.getQtMovimentoFinal() ), 2 ) );
						if ( item.getQtMovimento() != null )
							tot.setQtMovimento( subtrair( tot.getQtMovimento(), 
									fatorConversao.converteValores(item.getIdUniMed(), filter.getUniMed().getIdUnidadeMedida(), item.getQtMovimento() ), 2 ) );
					}		
				}
				
				if ( item.getQtMovimentoSaida() != null )
					tot.setQtMovimentoSaida( subtrair( somar( tot.getQtMovimento(), tot.getQtMovimentoInicial(), 2 ), tot.getQtMovimentoFinal(), 2 ) );				

				if ( item.getVlTotalPago() != null )
					tot.setVlTotalPago( geraValorTotalPago(item, tot.getVlTotalPago()) );			
									
				if ( tot.getQtMovimento() != null && tot.getQtMovimento() > 0 && tot.getVlTotalPago() != null && tot.getVlTotalPago() > 0 )
					tot.setVlPeso( dividir(tot.getVlTotalPago(), tot.getQtMovimento(), 2 ) );

				// Only replaces an already positive stored rate. If the first rate seen was
				// missing or zero, later positive rates are ignored.
				if ( item.getPeIcms() != null && item.getPeIcms() > 0 && tot.getPeIcms() != null && tot.getPeIcms() > 0)
					tot.setPeIcms( DecimalUtil.roundDouble( item.getPeIcms(), 2 ) );
				
				if ( item.getPeIpi() != null && item.getPeIpi() > 0 && tot.getPeIpi() != null && tot.getPeIpi() > 0)
					tot.setPeIpi( DecimalUtil.roundDouble( item.getPeIpi(), 2 ) );
			
				if ( tot.getVlPeso() != null && tot.getQtMovimentoSaida() != null )
					tot.setQtTotalConsumo( DecimalUtil.multiplicar( tot.getVlPeso(), tot.getQtMovimentoSaida(), 2 ) );
				
				hashTot.put(concat, tot);
			}
		}
		
		List<CompraEstoqueQuimicoView> totais = new ArrayList<CompraEstoqueQuimicoView>();
		// Applies the presentation filter and sums only the rows kept, so the total row reflects
		// what is shown.
		for (String key : hashTot.keySet()) {
			tot = hashTot.get(key);
			// validaRegistro runs before the "-" default below, so a product with no invoice still
			// has a null nrNota when the purchase-per-month mode tests it.
			if ( validaRegistro(tot, filter) ) {
				if ( tot.getNmFornecedor() == null )
					tot.setNmFornecedor( DefaultMessages.get("SEM_NOTA_FISCAL") );
				if ( tot.getNrNota() == null )
					tot.setNrNota( "-" );
				totalQuantidade = somar( totalQuantidade, tot.getQtMovimento(), 2 );
				totalTotalPago  = somar( totalTotalPago, tot.getVlTotalPago(), 2 );
				totalQtInicial  = somar( totalQtInicial, tot.getQtMovimentoInicial(), 2 );
				totalQtFinal    = somar( totalQtFinal, tot.getQtMovimentoFinal(), 2 );
				totalQtConsumo  = somar( totalQtConsumo, tot.getQtMovimentoSaida(), 2 );
				totalTtConsumo  = somar( totalTtConsumo, tot.getQtTotalConsumo(), 2 );
				totais.add(tot);
			}
		}
		
		// Total row, with a code chosen to sort just before the production row. Its unit cost is
		// derived from the column totals rather than summed from the rows.
		tot = new CompraEstoqueQuimicoView();
		tot.setCdProduto( "XXX" + String.valueOf( Integer.MAX_VALUE - 1  ) );
		tot.setNmFornecedor( DefaultMessages.get("TOTAL") );
		tot.setNmProduto( "" );
		tot.setQtMovimento( totalQuantidade );
		tot.setVlTotalPago( totalTotalPago );
		
		// Guards the division. Example: paid 1500 over quantity 150 gives 10; a quantity of
		// exactly 0.0 gives a unit cost of 0.
		if ( totalQuantidade != null && !new Double(0).equals(totalQuantidade) ) {
			tot.setVlPeso( dividir( totalTotalPago, totalQuantidade, 2 ) );
		} else {
			tot.setVlPeso( new Double( 0 ) );
		}
		
		tot.setPeIcms( null );
		tot.setPeIpi ( null );
		
		tot.setQtMovimentoInicial( totalQtInicial );
		tot.setQtMovimentoFinal( totalQtFinal );
		tot.setQtMovimentoSaida( totalQtConsumo );
		tot.setQtTotalConsumo(totalTtConsumo);
		totais.add(tot);
		
		// Production row: it reuses the consumption column for the production order quantity and
		// puts consumption per production quantity in the total-consumption column.
		tot = new CompraEstoqueQuimicoView();
		tot.setNmFornecedor(null);
		tot.setCdProduto( "XXX" + String.valueOf( Integer.MAX_VALUE ) );
		tot.setNmProduto(null);
		tot.setQtMovimento( null );
		tot.setVlPeso( null );
		tot.setVlTotalPago( null );
		tot.setPeIcms(null);
		tot.setPeIpi(null);
		tot.setQtMovimentoInicial(null);
		tot.setQtMovimentoFinal(null);
		tot.setQtMovimentoSaida( qtOrdemProducao );
		
		// Ratio only when both are positive. Example: 80 consumed over 200 produced gives 0.4;
		// otherwise the field stays unset. qtOrdemProducao is never null, since its sum starts at
		// 0.
		if ( qtOrdemProducao > 0 && totalQtConsumo > 0) {
			tot.setQtTotalConsumo( dividir( totalQtConsumo, qtOrdemProducao, 2 ) );
		}
		
		totais.add(tot);

		return totais;
	}

	/**
	 * Decides by comparing filter.getApresentacao() with localized message texts, and any
	 * unmatched presentation drops the row. The quantity fields compared here must be non-null,
	 * because the comparisons unbox them.
	 */
	private boolean validaRegistro(CompraEstoqueQuimicoView tot, CompraEstoqueQuimicoFilter filter) {
		if ( DefaultMessages.get( "TODOS" ).equals( filter.getApresentacao() ) ) {
			if ( tot.getQtMovimentoSaida() > new Double(0) || tot.getQtMovimento() > new Double(0)  || 
				 tot.getQtMovimentoInicial() > new Double(0) || tot.getQtMovimentoFinal() > new Double(0) )
				return true;
		}else if ( DefaultMessages.get( "COMPRA_/_MES" ).equals( filter.getApresentacao() ) ) {
			// Requires an invoice and a latest receipt date strictly inside the period; isAfter
			// and isBefore exclude rows dated exactly on either bound.
			if ( tot.getNrNota() != null && tot.getData().isAfter(filter.getDtInicial()) && tot.getData().isBefore(filter.getDtFinal()) )
				return true;
		}else if ( (DefaultMessages.get( "COM" ) + " " + DefaultMessages.get( "CONSUMO" )).equals( filter.getApresentacao() ) ) {
			if ( tot.getQtMovimentoSaida() > new Double(0) )
				return true;
		}else if ( (DefaultMessages.get( "SEM" ) + " " + DefaultMessages.get( "CONSUMO" )).equals( filter.getApresentacao() ) ) {
			if ( tot.getQtMovimentoSaida() <= new Double(0) )
				return true;
		}
		
		return false;
	}

	/**
	 * Returns the previous total plus item value, freight, insurance, discount or surcharge, and
	 * other expenses, skipping nulls and rounding each sum to 2 places. The discount or surcharge
	 * is added as stored, so its sign decides its effect. Example: 100 + 10 + 5 + (−3) = 112.
	 */
	private Double geraValorTotalPago( CompraEstoqueQuimicoView item, Double vlTotalPago ) {
		
		Double retorno = new Double(0);
		
		if ( vlTotalPago != null )
			retorno = DecimalUtil.somar( retorno, vlTotalPago, 2 );

		if ( item.getVlItem() != null )
			retorno = DecimalUtil.somar( retorno, item.getVlItem(), 2 );

		if ( item.getVlFrete() != null )
			retorno = DecimalUtil.somar( retorno, item.getVlFrete(), 2 );

		if ( item.getVlSeguro() != null )
			retorno = DecimalUtil.somar( retorno, item.getVlSeguro(), 2 );

		if ( item.getVlDescontoAcrescimo() != null )
			retorno = DecimalUtil.somar( retorno, item.getVlDescontoAcrescimo(), 2 );

		if ( item.getVlOutrasDespesas() != null )
			retorno = DecimalUtil.somar( retorno, item.getVlOutrasDespesas(), 2 );
		
		return retorno;
	}

	
	/**
	 * Sums the main quantity of production orders in situation '0' or '1' entered within the
	 * period, with both dates inclusive through between, for the company. Orders whose unit cannot
	 * be converted to the production unit are left out of the sum.
	 */
	private Double calculaQtTotalOrdemProducao(CompraEstoqueQuimicoFilter filter) {
		
		Double retorno = new Double(0);
		
		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		hql.append( "select     orpr.qtPrincipal       as qtMovimento, " );
		hql.append( "           unme.idUnidadeMedida   as idUniMed     " );
		hql.append( "from       OrdemProducao          as orpr " );
		hql.append( "inner join orpr.empresa           as empr " ); 
		hql.append( "inner join orpr.unidadeMedida     as unme " );
		hql.append( "inner join orpr.tipoOrdemProducao as tiop " );       
		hql.append( "     where orpr.dmSituacao in ('0', '1') " );                                               
		
		hql.append( "       and orpr.dtEntrada between :dtInicial and :dtFinal " );
		hql.append( "       and empr.cdEmpresa = :empresa " );
		params.put( "empresa", filter.getEmpresa().getCdEmpresa() );
		params.put( "dtInicial", filter.getDtInicial() );
		params.put( "dtFinal",   filter.getDtFinal()   );

		// An optional order-type range, with its terms joined by OR through the range parser.
		if ( StrUtil.validateString( filter.getCdTipoOp() ) ) {
			parser.parse( "tiop.cdTipoOrdemProducao", filter.getCdTipoOp(), false, Operator.OR );
			hql.append( " and " + parser.hql() );
		}
		
		hql.append( "  order by orpr.dtEntrada, orpr.idOrdemProducao  " );
		
		List<CompraEstoqueQuimicoView> ops = namedQuery( CompraEstoqueQuimicoView.class, hql.toString(), params );
		
		for (CompraEstoqueQuimicoView op : ops) {
			if ( permiteConversao(op.getIdUniMed(), filter.getUniMedOp().getIdUnidadeMedida()) ) 
				retorno = DecimalUtil.somar( retorno, fatorConversao.converteValores(op.getIdUniMed(), filter.getUniMedOp().getIdUnidadeMedida(), op.getQtMovimento()), 2 );			
		}
		
		return retorno; 
	}
	
	
	/**
	 * Runs one stock movement query per tipo: "I" takes movements before the initial date, "F" up
	 * to the final date, "P" only those in the period with origin '01'; the quantity is aliased to
	 * the matching column.
	 */
	private List<CompraEstoqueQuimicoView> consultaMovimentosQuimico(CompraEstoqueQuimicoFilter filter, String tipo) {
		
		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append( " select   prod.cdProduto                 as cdProduto,         " );
		hql.append( "          prod.nmProduto                 as nmProduto,         " );
		hql.append( "          unme.idUnidadeMedida           as idUniMed,          " );
		hql.append( "          moes.dmAtualizaQtde            as dmAtualizaQtde,    " );
		hql.append( "          moes.dmMovimento               as dmMovimento,       " );
		hql.append( "          moes.qtMovimento                                     " );
		// Picks the alias for the quantity column that this tipo feeds in the view.
		if ( "I".equals(tipo) )
			hql.append( "\t                                 as qtMovimentoInicial " );
		else if ( "F".equals(tipo) )
			hql.append( "\t                                 as qtMovimentoFinal   " );			
		else if ( "P".equals(tipo) )
			hql.append( "\t                                 as qtMovimento        " );
		hql.append( " from      MovimentoEstoque              as moes    " );
		hql.append( "inner join moes.produto                  as prod    " );
		hql.append( "inner join prod.unidadeMedida            as unme    " );
		hql.append( "inner join prod.grupoProduto             as grpr    " );
		hql.append( "inner join moes.localizacaoEstoque       as loes    " );
		hql.append( "inner join loes.empresa                  as empr    " );
		hql.append( "inner join moes.operacaoEstoque          as opes    " );
		hql.append( " left join moes.movimentosEstoquesMoedas as moem    " );
		hql.append( "inner join moem.parametroIndexador       as pain    " );
		hql.append( "inner join pain.indiceEconomico          as inec    " );
		hql.append( " left join empr.empresaImagem            as emprImg " );
		// "I" gives the balance before the period and "F" the balance through its last day, while
		// "P" takes only movements inside the period with origin '01'.
		if ( "I".equals(tipo) )
			hql.append( "     where moes.dtMovimento < :dtInicial " );
		else if ( "F".equals(tipo) )
			hql.append( "     where moes.dtMovimento <= :dtFinal " );
		else if ( "P".equals(tipo) ) {
			hql.append( "     where moes.dtMovimento between :dtInicial and :dtFinal " );
			hql.append( "       and moes.dmOrigemMovimento = '01'                    " );
		}
		params.put( "dtInicial", filter.getDtInicial() );
		params.put( "dtFinal",   filter.getDtFinal()   );

		// The category, product, company, location and index conditions are the same for all three
		// tipos, so the three results line up per product.
		hql.append( " and prod.dmCategoriaProduto  = 'Q' " );

		if ( StrUtil.validateString( filter.getCdProduto() ) ) {
			parser.parse( "prod.cdProduto", filter.getCdProduto(), false );
			hql.append( "      and " + parser.hql() );
		}

		hql.append( " and empr.cdEmpresa = :empresa " );
		params.put( "empresa", filter.getEmpresa().getCdEmpresa() );
		
		// Location codes are parsed with the AND operator, unlike the OR used for order types in
		// calculaQtTotalOrdemProducao.
		if ( StrUtil.validateString( filter.getCdLocalizacoesEstoque() ) ) {
			parser.parse( "loes.cdLocalizacaoEstoque", filter.getCdLocalizacoesEstoque(), false, Operator.AND );
			hql.append( " and " + parser.hql() );
		}

		hql.append( "  and inec.idIndiceEconomico = :indiceEmpresa " );
		params.put( "indiceEmpresa", filter.getIndiceEmpresa().getIdIndiceEconomico() );

		hql.append( " order by prod.cdProduto," );
		hql.append( "          prod.nmProduto " );

		List<CompraEstoqueQuimicoView> saldoInicial = namedQuery( CompraEstoqueQuimicoView.class, hql.toString(), params );

		return saldoInicial;
	}
	
	
	// função para verificar se as unidades de medida conversão utilizadas no processo permitem a conversão
	private boolean permiteConversao(Integer idUnidadeMedidaEntrada, Integer idUnidadeMedidaSaida) {
		// Missing unit on either side means no conversion. Equal units need no factor, and
		// otherwise the pair must exist in the map loaded at the start of reportManager.
		if ( idUnidadeMedidaEntrada == null || idUnidadeMedidaSaida == null )
			return false;
		if ( idUnidadeMedidaEntrada.equals(idUnidadeMedidaSaida) )
			return true;
		else if ( fatorConversao.existeFatorConversaoHashMap(idUnidadeMedidaEntrada, idUnidadeMedidaSaida) ) 
			return true;
		else 
			return false;
	}
	
	
	/**
	 * Loads invoice items of category 'Q' received up to the final date, with no lower date bound.
	 * Only items whose unit has dmTipoMedida 'P' are included, and the results come in ascending
	 * receipt date.
	 */
	private List<CompraEstoqueQuimicoView> consultaNotasFornecedores(CompraEstoqueQuimicoFilter filter) {
		
		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		hql.append( "select     forn.nmRazaoSocial             as nmFornecedor,        " );
		hql.append( "           nofo.dtRecebimento             as data,                " );
		hql.append( "           nofo.nrNotaFiscalFornecedor    as nrNota,              " );
		hql.append( "           prod.cdProduto                 as cdProduto,           " );
		hql.append( "           prod.nmProduto                 as nmProduto,           " );
		hql.append( "           itna.peIcms                    as peIcms,              " );
		hql.append( "           clfi.peIpi                     as peIpi,               " );
		hql.append( "           iidx.vlItem                    as vlItem,              " );
		hql.append( "           iidx.vlDescontoAcrescimo       as vlDescontoAcrescimo, " );
		hql.append( "           iidx.vlFrete                   as vlFrete,             " );
		hql.append( "           iidx.vlOutrasDespesas          as vlOutrasDespesas,    " );
		hql.append( "           iidx.vlSeguro                  as vlSeguro             " );
		hql.append( "from       ItemNotaFornecedor             as itnf                 " );
		hql.append( "inner join itnf.itemNaturezaOperacao      as itna                 " );
		hql.append( "inner join itnf.unidadeMedida             as unme                 " );
		hql.append( "inner join itnf.notaFornecedor            as nofo                 " );
		hql.append( "inner join itnf.produto                   as prod                 " );
		hql.append( "inner join itnf.itensNotasFornecedoresIdx as iidx                 " );
		hql.append( "inner join iidx.parametroIndexador        as pain                 " );
		hql.append( "inner join pain.indiceEconomico           as inec                 " );
		hql.append( "inner join prod.classificacaoFiscal       as clfi                 " );
		hql.append( "inner join nofo.emitente                  as forn                 " );
		hql.append( "inner join nofo.empresa                   as empr                 " );
		// With no lower bound, earlier invoices also reach grouping; only the purchase-per-month
		// presentation later limits rows by date.
		hql.append( "where nofo.dtRecebimento <= :dtFinal " );
		params.put( "dtFinal", filter.getDtFinal() );
		hql.append( " and prod.dmCategoriaProduto  = 'Q'  " );
		
		hql.append( " and unme.dmTipoMedida = 'P'         " );
		
		if (validateString(filter.getCdProduto())) {
			parser.parse("prod.cdProduto", filter.getCdProduto(), false);
			hql.append("      and " + parser.hql());
		}
		
		hql.append("  and inec.idIndiceEconomico = :indiceEmpresa                  ");
		params.put("indiceEmpresa", filter.getIndiceEmpresa().getIdIndiceEconomico());
	
		hql.append( " and empr.cdEmpresa = :empresa " );
		params.put( "empresa", filter.getEmpresa().getCdEmpresa() );
		
		// Keeps only items that have a stock destination row. When locations are given, at least
		// one destination must fall in the requested locations.
		hql.append("  and exists(select 1                                          ");
		hql.append("               from EstoqueItemNotaFornecedor as einf          ");
		hql.append("         inner join einf.itemNotaFornecedor   as itnx          ");
		hql.append("         inner join einf.localizacaoDestino   as loes          ");
		
		hql.append("              where itnx = itnf                                ");
		
		if ( StrUtil.validateString( filter.getCdLocalizacoesEstoque() ) ) {
			parser.parse( "loes.cdLocalizacaoEstoque", filter.getCdLocalizacoesEstoque(), false, Operator.AND );
			hql.append( " and " + parser.hql() );
		} 
		
		hql.append("                                                      )        ");
		
		// The ascending receipt date order lets the latest invoice overwrite the descriptive
		// fields during grouping.
		hql.append( "  order by nofo.dtRecebimento " );

		List<CompraEstoqueQuimicoView> result = namedQuery( CompraEstoqueQuimicoView.class, hql.toString(), params );

		return result;
	}
		
}
