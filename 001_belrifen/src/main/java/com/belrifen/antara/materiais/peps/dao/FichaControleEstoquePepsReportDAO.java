/*
 * Builds the rows of a PEPS stock control sheet for one company and period. It first reads per-lot
 * opening balances on the day before the start date and closing balances on the end date. It then
 * reads the lot movements in the period and turns them into a running balance per product, seeded
 * from the opening rows. Everything goes into one list, which is sorted by group, product and row
 * label. The opening search must run before the movement search, because the movement search reads
 * that list and appends zero opening rows to it.
 */
package com.belrifen.antara.materiais.peps.dao;

import com.belrifen.antara.enums.QuantidadePrincipalGerencialEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.peps.relatorio.EstoquePepsReportFilter;
import com.belrifen.antara.materiais.peps.report.MovimentoEstoquePepsRepView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class FichaControleEstoquePepsReportDAO {

	/**
	 * Runs every HQL query built here.
	 */
	@Resource private DaoManager dao;
	/**
	 * Turns the filter's group-code text into the ID list used in the "grpr in (...)" clause.
	 */
	@Resource private GrupoProdutoBO grupoProdutoBO;

	/**
	 * The filter must supply dtInicial, dtFinal and a company, because each is dereferenced
	 * without a null check.
	 */
	public List<MovimentoEstoquePepsRepView> reportFichaControleEstoque(EstoquePepsReportFilter filter ) throws AntaraException{

		List<MovimentoEstoquePepsRepView> movimentosEstoquesReport = new ArrayList<MovimentoEstoquePepsRepView>();

		//************************************************************************************************
		//BUSCA O SALDO DO ESTOQUE DO DIA ANTERIOR AO PERIODO DE FILTRAGEM
		LocalDate dtFinalMesAnterior = filter.getDtInicial().minusDays(1);
		// One day before dtInicial: a start on the 1st of a month gives the last day of the
		// previous month. Only balances whose dtSaldo equals that exact day are found.
		List<MovimentoEstoquePepsRepView> saldosIniciais = this.searchSaldoEstoque(filter , dtFinalMesAnterior , "1-SALDO_INICIAL" , DefaultMessages.get("SALDO_INICIAL"));
		movimentosEstoquesReport.addAll(saldosIniciais);

		//BUSCA O SALDO DO ESTOQUE DO ULTIMO DIA DO PERIODO DE FILTRAGEM
		List<MovimentoEstoquePepsRepView> saldosFinais = this.searchSaldoEstoque(filter , filter.getDtFinal() , "3-SALDO_FINAL  " , DefaultMessages.get("SALDO_FINAL"));
		movimentosEstoquesReport.addAll(saldosFinais);

		//BUSCA OS MOVIMENTOS NO ESTOQUE NO PERIODO DE FILTRAGEM
		movimentosEstoquesReport.addAll(this.searchMovimentosEstoques(filter, filter.getDtInicial(), filter.getDtFinal(), "2-MOVIMENTOS   " , saldosIniciais));

		//************************************************************************************************
		//REGRAS PARA MONTAR A COLUNA DE QUEBRA PARA SER ORDENADA CORRETAMENTE

		//ATRIBUI A CHAVE PARA ORDENACAO
		for (MovimentoEstoquePepsRepView view : movimentosEstoquesReport) {
			// Left-padding to 10 with spaces makes numeric codes sort as numbers in string order,
			// so "7" comes before "12". The comparator below does not use these keys.
			view.setOrdenacao0(StrUtil.lpad(view.getCdGrupoProduto().toString(), 10, " "));
			view.setOrdenacao3(StrUtil.lpad(view.getCdProduto().toString(), 10, " "));
		}

		// Ties cascade: group, product, row label, E/S flag, date, id. Movements of one product
		// are therefore grouped with all entries before all exits, each group by date. Their
		// running balances were already computed in chronological order before this sort.
		Collections.sort(movimentosEstoquesReport, new Comparator<MovimentoEstoquePepsRepView>() {
			@Override
			public int compare(MovimentoEstoquePepsRepView o1, MovimentoEstoquePepsRepView o2) {
				//primeiro, ordena por CODIGO do Grupo
				int result = o1.getCdGrupoProduto().compareTo(o2.getCdGrupoProduto());
				if(result == 0) {
					//segundo, ordena por CODIGO do Produto
					result = o1.getCdProduto().compareTo(o2.getCdProduto());
					if(result == 0) {
						//terceiro, ordena por TIPO do Movimento
						result = o1.getNmTipoMovimento().compareTo(o2.getNmTipoMovimento());
						if(result == 0) {
							//quarto, ordena por ENTRADA/SAIDA do Movimento
							result = ( o1.getDmMovimento()==null?" ":o1.getDmMovimento() ).compareTo( o2.getDmMovimento()==null?" ":o2.getDmMovimento() );
							if(result == 0) {
								//quinto, ordena por DATA do Movimento
								result = ( o1.getDtMovimento()==null?"00000000":DateTimeFormat.forPattern("yyyyMMdd").print(o1.getDtMovimento()) ).compareTo( o2.getDtMovimento()==null?"00000000":DateTimeFormat.forPattern("yyyyMMdd").print(o2.getDtMovimento()) );
								if(result == 0) {
									//sexto, ordena por NUMERO do Movimento
									result = ( o1.getIdMovimentoEstoque()==null?new Integer(0):o1.getIdMovimentoEstoque() ).compareTo( o2.getIdMovimentoEstoque()==null?new Integer(0):o2.getIdMovimentoEstoque() );
								}
							}
						}
					}
				}
				return result;
			}
		});

		//************************************************************************************************
		
		return movimentosEstoquesReport;
	}

	/**
	 * Returns one row per lot balance (SaldoLoteMesPeps) that belongs to a product balance dated
	 * dtPesquisa. Each row gets the given labels and an average price.
	 */
	private List<MovimentoEstoquePepsRepView> searchSaldoEstoque(EstoquePepsReportFilter filter , LocalDate dtPesquisa , String nmTipoMovimento , String nmMovimento ) throws AntaraException{

		StringBuffer hql   = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		//************************************************************************************************
		//SELECT DE CAMPOS GERAIS, UTILIZADOS POR TODOS OS TIPOS DE MOVIMENTOS/INV
		hql.append("select empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,grpr.cdGrupoProduto as cdGrupoProduto ");
		hql.append("      ,grpr.nmGrupoProduto as nmGrupoProduto ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,slmp.qtSaldo as qtSaldoEstoque ");
		hql.append("      ,slmp.qtSaldoGer as qtSaldoEstoqueGer ");
		hql.append("      ,slmp.vlSaldo as vlSaldoEstoque ");
		// The lot's supplier number fills the document column, and the lot id below fills
		// idMovimentoEstoque, so the comparator's last key orders the lots.
		hql.append("      ,loep.nrLoteFornecedor as nrDocumento ");

		hql.append("      ,loep.dmCreditaPis as dmCreditaPis ");
		hql.append("      ,loep.dmCreditaCofins as dmCreditaCofins ");
		hql.append("      ,loep.dmCreditaIcms as dmCreditaIcms ");

		hql.append("      ,loep.idLoteEntradaPeps as idMovimentoEstoque ");
		
		hql.append("from SaldoLoteMesPeps as slmp ");
		hql.append("inner join slmp.saldoProdutoMesPeps as spmp ");
		hql.append("inner join slmp.loteEntradaPeps as loep ");
		hql.append("inner join spmp.produto as prod ");
		hql.append("inner join spmp.empresa as empr ");
		hql.append("inner join prod.grupoProduto as grpr ");
		// These inner joins leave out products lacking either unit of measure, even though no unit
		// column is selected here.
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmg ");
		hql.append("where spmp.dtSaldo = :dtPesquisa ");
		params.put("dtPesquisa", dtPesquisa);
	
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// Builds one condition covering both the group-code and product-code filters of the
		// filter.
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos(), true);
		parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
		hql.append(" and ").append(parser.hql()).append(" ");
		// When group codes are given, the group is also restricted to the IDs from geraIDs,
		// written straight into the query text.
		if(StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
			hql.append(" and grpr in (" + grupoProdutoBO.geraIDs(filter.getCdsGruposProdutos()) + ") ");
		}

		// Each tax-credit flag filters only when it is set; a null flag leaves lots of every
		// credit status.
		if( filter.getDmIcms() != null ){
			hql.append(" and loep.dmCreditaIcms = :dmCreditaIcms ");
			params.put("dmCreditaIcms", filter.getDmIcms().getValue());
		}

		if( filter.getDmPis() != null ){
			hql.append(" and loep.dmCreditaPis = :dmCreditaPis ");
			params.put("dmCreditaPis", filter.getDmPis().getValue());
		}

		if( filter.getDmCofins() != null ){
			hql.append(" and loep.dmCreditaCofins = :dmCreditaCofins ");
			params.put("dmCreditaCofins", filter.getDmCofins().getValue());
		}

		//ordenacao por grupo, produto e data do lote, do mais antigo para o mais novo
		hql.append(" order by empr.cdEmpresa, grpr.cdGrupoProduto, prod.cdProduto, loep.dtLoteEntrada, loep.nrLoteFornecedor ");

		List<MovimentoEstoquePepsRepView> result = this.dao.namedQuery(MovimentoEstoquePepsRepView.class, hql.toString(), params);
		
		for (MovimentoEstoquePepsRepView view : result) {
			// The average price is value divided by quantity at 8 decimals, for example 150.00
			// over 12 gives 12.5. It stays 0 when the quantity is zero or negative, so no division
			// by zero occurs.
			view.setVlPrecoMedioSaldoEstoque(0.00D);
			if (view.getQtSaldoEstoque() > 0.0D) {
				view.setVlPrecoMedioSaldoEstoque(DecimalUtil.dividir(view.getVlSaldoEstoque(), view.getQtSaldoEstoque(), 8));
			}
			// The labels are written after the query, because they are not columns.
			view.setNmOperacaoEstoque( nmMovimento ); 
			view.setNmTipoMovimento( nmTipoMovimento );
		}

		return result;
	}

	/**
	 * Fetches the lot movements for the filter's period and returns them with running quantity,
	 * managerial quantity, value and average price per product. Before a product's first movement
	 * it adds a zero opening row when no opening balance exists.
	 */
	private List<MovimentoEstoquePepsRepView> searchMovimentosEstoques(EstoquePepsReportFilter filter , LocalDate dataInicial , LocalDate dataFinal  , String nmTipoMovimento , List<MovimentoEstoquePepsRepView> saldosIniciais ) throws AntaraException{

		StringBuffer hql   = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		//SELECT DE CAMPOS GERAIS, UTILIZADOS POR TODOS OS TIPOS DE MOVIMENTOS/INV
		hql.append("select empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,grpr.cdGrupoProduto as cdGrupoProduto ");
		hql.append("      ,grpr.nmGrupoProduto as nmGrupoProduto ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,loep.idLoteEntradaPeps as idLoteEntradaPeps ");
		hql.append("      ,loep.nrLoteFornecedor as nrDocumento ");
		hql.append("      ,molp.dtMovimento as dtMovimento ");
		hql.append("      ,molp.idMovimentoLotePeps as idMovimentoEstoque ");
		hql.append("      ,opes.idOperacaoEstoque as idOperacaoEstoque ");
		hql.append("      ,opes.nmOperacaoEstoque as nmOperacaoEstoque ");
		hql.append("      ,molp.dmTipoMovimento as dmMovimento ");

		hql.append("      ,loep.dmCreditaIcms as dmCreditaIcms ");
		hql.append("      ,loep.dmCreditaPis as dmCreditaPis ");
		hql.append("      ,loep.dmCreditaCofins as dmCreditaCofins ");
		
		// The destination location is preferred; the origin is used only when the operation has no
		// destination.
		hql.append("      ,coalesce(loesDest.cdLocalizacaoEstoque, loesOrig.cdLocalizacaoEstoque) as cdLocalizacaoEstoque ");
		hql.append("      ,coalesce(loesDest.nmLocalizacaoEstoque, loesOrig.nmLocalizacaoEstoque) as nmLocalizacaoEstoque ");

		// The principal and managerial unit codes swap when the group's dmUnidadeControleEstoque
		// is 'G'.
		hql.append("      ,(CASE WHEN grpr.dmUnidadeControleEstoque = 'G' THEN unme.cdUnidadeMedida ELSE unmg.cdUnidadeMedida END) as cdUnidadeMedidaGer ");
		hql.append("      ,(CASE WHEN grpr.dmUnidadeControleEstoque = 'G' THEN unmg.cdUnidadeMedida ELSE unme.cdUnidadeMedida END) as cdUnidadeMedida ");

		// Each movement fills either the entry or the exit columns, and the other side is 0. For
		// example, an 'S' row with qtMovimento 4 gives qtMovimentoEntrada 0 and qtMovimentoSaida
		// 4.
		hql.append("      ,(CASE WHEN molp.dmTipoMovimento = 'E' THEN molp.qtMovimento    ELSE 0 END) as qtMovimentoEntrada ");
		hql.append("      ,(CASE WHEN molp.dmTipoMovimento = 'E' THEN molp.qtMovimentoGer ELSE 0 END) as qtMovimentoEntradaGer ");
		hql.append("      ,(CASE WHEN molp.dmTipoMovimento = 'E' THEN molp.vlMovimento    ELSE 0 END) as vlMovimentoEntrada ");

		hql.append("      ,(CASE WHEN molp.dmTipoMovimento = 'S' THEN molp.qtMovimento    ELSE 0 END) as qtMovimentoSaida ");
		hql.append("      ,(CASE WHEN molp.dmTipoMovimento = 'S' THEN molp.qtMovimentoGer ELSE 0 END) as qtMovimentoSaidaGer ");
		hql.append("      ,(CASE WHEN molp.dmTipoMovimento = 'S' THEN molp.vlMovimento    ELSE 0 END) as vlMovimentoSaida ");
		
		hql.append("from MovimentoLotePeps as molp ");
		hql.append("inner join molp.loteEntradaPeps as loep ");
		hql.append("inner join loep.produto as prod ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmg ");
		hql.append("inner join prod.grupoProduto as grpr ");
		hql.append("inner join molp.operacaoEstoque as opes ");
		hql.append("left join opes.localizacaoOrigem as loesOrig ");
		hql.append("left join opes.localizacaoDestino as loesDest ");
		hql.append("inner join molp.empresa as empr ");

		hql.append("where molp.dtMovimento between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());

		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos(), true);
		parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
		hql.append(" and ").append(parser.hql()).append(" ");
		if(StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
			hql.append(" and grpr in (" + grupoProdutoBO.geraIDs(filter.getCdsGruposProdutos()) + ") ");
		}

		if( filter.getDmIcms() != null ){
			hql.append(" and loep.dmCreditaIcms = :dmCreditaIcms ");
			params.put("dmCreditaIcms", filter.getDmIcms().getValue());
		}

		if( filter.getDmPis() != null ){
			hql.append(" and loep.dmCreditaPis = :dmCreditaPis ");
			params.put("dmCreditaPis", filter.getDmPis().getValue());
		}

		if( filter.getDmCofins() != null ){
			hql.append(" and loep.dmCreditaCofins = :dmCreditaCofins ");
			params.put("dmCreditaCofins", filter.getDmCofins().getValue());
		}

		//ordenacao por data de movimento, do mais antigo para o mais novo
		hql.append(" order by empr.cdEmpresa, grpr.cdGrupoProduto, prod.cdProduto, molp.dtMovimento, molp.idMovimentoLotePeps ");

		List<MovimentoEstoquePepsRepView> result = this.dao.namedQuery(MovimentoEstoquePepsRepView.class, hql.toString(), params);

		//aqui calcula o saldo do estoque 
		List<MovimentoEstoquePepsRepView> movimentosEstoquesReport = new ArrayList<MovimentoEstoquePepsRepView>();

		// The running totals are reset and reseeded each time the product changes.
		double qtSaldo       = 0.0D;
		double qtSaldoGer    = 0.0D;
		double vlSaldo       = 0.0D;

		String chaveQuebra         = "";
		String chaveQuebraAnterior = "";
		MovimentoEstoquePepsRepView viewInicial = null;

		//ajusta na lista resultado final os resultados
		for (MovimentoEstoquePepsRepView view : result) {

			//verifica se ha mudanca na chave da quebra
			chaveQuebra = StrUtil.lpad(view.getCdProduto(), 10, " ");

			//se trocou a chave da quebra, localiza o registro de saldo inicial do produto
			if(!chaveQuebraAnterior.equals(chaveQuebra)){

				//TENTA LOCALIZAR UM REGISTRO DE SALDO INICIAL (DTSALDO = DATA DE TERMINO DO MES)
				viewInicial = null;
				// Only the first opening row for the product is needed, since it just has to show
				// that one exists; there may be one per lot.
				for (MovimentoEstoquePepsRepView viewSaldoInicial : saldosIniciais) {
					String chaveQuebraFor = StrUtil.lpad(viewSaldoInicial.getCdProduto(), 10, " ");
					if( chaveQuebra.equals(chaveQuebraFor) ){
						viewInicial = viewSaldoInicial;
						break;
					}
				}
				
				//SE NAO ACHOU UM REGISTRO DE SALDO INICIAL, CRIA UM ZERADO
				if( viewInicial == null ) {
					// Copies the identity of the first movement, so that a product that has
					// movements but no stored balance still gets an opening row.
					MovimentoEstoquePepsRepView viewNew = new MovimentoEstoquePepsRepView();
					viewNew.setCdEmpresa(view.getCdEmpresa());
					viewNew.setCdGrupoProduto(view.getCdGrupoProduto());
					viewNew.setNmGrupoProduto(view.getNmGrupoProduto());
					viewNew.setCdProduto(view.getCdProduto());
					viewNew.setNmProduto(view.getNmProduto());
					viewNew.setIdLoteEntradaPeps(view.getIdLoteEntradaPeps());
					
					viewNew.setNmOperacaoEstoque(DefaultMessages.get("SALDO_INICIAL")) ;
					viewNew.setQtSaldoEstoque(0.00D);
					viewNew.setQtSaldoEstoqueGer(0.00D); 
					viewNew.setVlSaldoEstoque(0.00D);
					viewNew.setVlPrecoMedioSaldoEstoque(0.00D);
					viewNew.setNmTipoMovimento("1-SALDO_INICIAL");

					viewInicial = viewNew;
					// Added to saldosIniciais so the summing loop below finds it, and to this
					// method's result so it reaches the report. The caller copied saldosIniciais
					// before this call.
					saldosIniciais.add(viewInicial);
					movimentosEstoquesReport.add(viewInicial);
				}
				
			}

			//se deve zerar o saldo, zera e coloca o saldo inicial do registro conforme o mes,
			//atualiza o saldo para o primeiro registro de cada produto
			if(!chaveQuebraAnterior.equals(chaveQuebra)){
				qtSaldo       = 0.0D;
				qtSaldoGer    = 0.0D;
				vlSaldo       = 0.0D;

				for (MovimentoEstoquePepsRepView movimentoEstoqueReportFor : saldosIniciais) {
					String chaveQuebraFor = StrUtil.lpad(movimentoEstoqueReportFor.getCdProduto(), 10, " ");
					if( chaveQuebra.equals(chaveQuebraFor) ){
						qtSaldo       = DecimalUtil.somar(qtSaldo, movimentoEstoqueReportFor.getQtSaldoEstoque(), 3);
						qtSaldoGer    = DecimalUtil.somar(qtSaldoGer, movimentoEstoqueReportFor.getQtSaldoEstoqueGer(), 3);
						vlSaldo       = DecimalUtil.somar(vlSaldo, movimentoEstoqueReportFor.getVlSaldoEstoque(), 2);
					}
				}
			}

			//inicializa os indicadores do movimento
			view.setDmAtualizaQtde("S");
			view.setDmAtualizaValor("S");
			view.setDmSituacao("N");

			// Any dmMovimento other than "E" takes the exit branch, whose columns are 0 unless the
			// row is an 'S' movement.
			if( "E".equals(view.getDmMovimento()) ){ //MOVIMENTO DE ENTRADA NO ESTOQUE (SOMA NA QUANTIDADE E NO VALOR)
				
				if( "S".equals(view.getDmAtualizaQtde()) ){
					// Plain double addition, unlike the rounded somar used for the opening totals.
					qtSaldo       += view.getQtMovimentoEntrada();
					qtSaldoGer    += view.getQtMovimentoEntradaGer();
				}

				// The movement's own unit price is its value over its quantity, left at 0 when the
				// quantity is zero.
				view.setVlPrecoMedioEntrada(0.00D);
				if( view.getQtMovimentoEntrada() > 0.0 ) {
					view.setVlPrecoMedioEntrada( DecimalUtil.dividir(view.getVlMovimentoEntrada(), view.getQtMovimentoEntrada(), 8) );
				}

				if( "S".equals(view.getDmAtualizaValor()) ){
					vlSaldo       += view.getVlMovimentoEntrada();
				}

			} else { //MOVIMENTO DE SAIDA DO ESTOQUE (SUBTRAI NA QUANTIDADE E NO VALOR)

				if( "S".equals(view.getDmAtualizaQtde()) ){
					qtSaldo       -= view.getQtMovimentoSaida();
					qtSaldoGer    -= view.getQtMovimentoSaidaGer();
				}

				view.setVlPrecoMedioSaida(0.00D);
				if( view.getQtMovimentoSaida() > 0.0 ) {
					view.setVlPrecoMedioSaida( DecimalUtil.dividir(view.getVlMovimentoSaida(), view.getQtMovimentoSaida(), 8) );
				}

				if( "S".equals(view.getDmAtualizaValor()) ){
					vlSaldo       -= view.getVlMovimentoSaida();
				}
			}

			//atualiza o (saldo do estoque + valor do saldo do estoque) SOMANDO OS VALORES SE FOR ENTRADA E SUBTRAINDO SE FOR SAIDA 
			view.setQtSaldoEstoque(qtSaldo);
			view.setQtSaldoEstoqueGer(qtSaldoGer);
			view.setVlSaldoEstoque(vlSaldo);
			view.setVlPrecoMedioSaldoEstoque(0.00D);

			//ATUALIZA O PRECO MEDIO
			if(QuantidadePrincipalGerencialEnum.QUANTIDADE_PRINCIPAL == filter.getTipoValorizacao()){ 
				if (view.getQtSaldoEstoque() > 0.0D) {
					view.setVlPrecoMedioSaldoEstoque(DecimalUtil.dividir(view.getVlSaldoEstoque(), view.getQtSaldoEstoque(), 8));
				}
			} else { //se for gerencial...
				if (view.getQtSaldoEstoqueGer() > 0.0D) {
					view.setVlPrecoMedioSaldoEstoque(DecimalUtil.dividir(view.getVlSaldoEstoque(), view.getQtSaldoEstoqueGer(), 8));
				}
			}

			// Overwrites any label on the query row with the movements label.
			view.setNmTipoMovimento( nmTipoMovimento );
			movimentosEstoquesReport.add(view);
			// Remembering the key keeps later rows of the same product from resetting the totals.
			chaveQuebraAnterior = chaveQuebra;
		}

		return movimentosEstoquesReport;
	}

}
