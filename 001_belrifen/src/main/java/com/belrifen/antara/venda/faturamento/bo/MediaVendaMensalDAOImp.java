/*
 * Builds the monthly average-sales report from issued customer notes. reportManager loads the
 * conversion factors and reads every sale item line for the filter. It then attaches taxes or
 * export expenses and a net value to each line, keeps only lines whose units can be mapped to the
 * chosen management unit, converts their quantities and groups them. Grouping makes three passes
 * over the same rows: totals per agrupacao, one row per market and article, and one row per class
 * that copies the article row and adds the class share. Rows are changed in place along the way
 * (units swapped, quantities converted, country replaced by MI or ME), so each step relies on the
 * ones before it.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.TipoRelatorioMediaVendaMensal;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.agrolatina.report.VendaCouroAnualCrossTabImposto;
import com.belrifen.antara.venda.exportacao.domain.DespesaExportacaoRepView;
import com.belrifen.antara.venda.faturamento.domain.MediaVendaMensalFilter;
import com.belrifen.antara.venda.faturamento.report.MediaVendaMensalCrossTab;
import com.belrifen.antara.venda.faturamento.report.MediaVendaMensalTotais;
import com.belrifen.antara.venda.faturamento.report.MediaVendaMensalView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.Resource;

import org.joda.time.format.DateTimeFormat;

@AntaraService
public class MediaVendaMensalDAOImp extends HibernateDaoManager implements MediaVendaMensalDAO {
	
	/**
	 * Holds the conversion factors in memory once reportManager has loaded them; every
	 * existsConversao, existeFatorConversao and converteValores call in this class goes through
	 * it.
	 */
	@Resource
	FatorConversaoBO fatorConversao;
	/**
	 * Gives the company's industrial parameters, from which agrupaPorGrupoArtigo takes the unit
	 * used for the P2 quantity and average columns.
	 */
	@Resource
	ParametroIndustrialBO parametroIndustrialBO;
	/**
	 * Runs the tax and export-expense queries; the main item query uses the inherited namedQuery
	 * instead.
	 */
	@Resource
	private DaoManager dao;
	/**
	 * Supplies a session id and a helper table of numeric identifiers, which queryImpostos uses to
	 * pass the item id set into a subselect.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;
		
	
	/**
	 * Runs the steps in a fixed order. Taxes and net value are set on the raw rows first,
	 * agrupaConversiveis then drops rows and may swap their units, conversion rewrites the
	 * quantities, and only then are rows grouped. Returns null, not an empty list, when the item
	 * query finds nothing.
	 */
	@Override
	public List<MediaVendaMensalView> reportManager(MediaVendaMensalFilter filter) {
		
		// The factors are loaded and indexed before any conversion lookup made further down in
		// this call.
		fatorConversao.pesquisaFatoresConversoes();//Lista todos os fatores de conversao
		fatorConversao.fatoresConversoesToHashMap(); //Em Memoria - HashMap
		
		List<MediaVendaMensalCrossTab> query = consultaBanco(filter);
		if (query.isEmpty()) {
			return null;
		}
		
		adicionaImpostos(query, filter);
		
		List<MediaVendaMensalCrossTab> resultAgrupado = agrupaConversiveis(query, filter);
		
		aplicaFatorConversaoUnidades(resultAgrupado, filter);
			
		List<MediaVendaMensalView> agrupado = agrupaPorGrupoArtigo(resultAgrupado, filter);		

		return agrupado;
	}
	
	
	/**
	 * Rows whose country equals the filter's country give their item id to the tax query, and all
	 * other rows give their note id to the export-expense query. Each row then receives its
	 * matching ICMS, PIS, COFINS and expense values and its net value. When both queries come back
	 * empty the rows are left untouched.
	 */
	private void adicionaImpostos(List<MediaVendaMensalCrossTab> query, MediaVendaMensalFilter filter) {
		Set<Integer> setIdsItensNotasClientes = new HashSet<Integer>();
		Set<Integer> setIdsNotasClientes = new HashSet<Integer>();
		
		for (MediaVendaMensalCrossTab cross : query) {
			if( filter.getNmPais().equals(cross.getPais()) ){
				setIdsItensNotasClientes.add(cross.getIdItemNotaCliente());
			}else{
				setIdsNotasClientes.add( cross.getIdNotaCliente() );
			}
		}
		
		// Both queries run even when their set is empty; queryDespesas answers an empty set with
		// null.
		List<VendaCouroAnualCrossTabImposto> resultImpostos = queryImpostos(filter, setIdsItensNotasClientes);
		List<DespesaExportacaoRepView> resultDespesas = queryDespesas(filter, setIdsNotasClientes);
		
		if( CollectionsUtil.isNotEmpty(resultImpostos) || CollectionsUtil.isNotEmpty(resultDespesas) ){
			for (MediaVendaMensalCrossTab cross : query) {
				// Each item row scans every tax row. An item matches at most three rows, one per
				// tax code, because queryImpostos groups by item and code.
				for( VendaCouroAnualCrossTabImposto imp : resultImpostos ){
					if( cross.getIdItemNotaCliente().equals(imp.getIdItemNotaCliente()) ){
						if( imp.getCdImposto().intValue() == 1 ){	//ICMS
							cross.setVlIcms(imp.getVlImposto());
						} else if ( imp.getCdImposto().intValue() == 4 ){	//PIS
							cross.setVlPis(imp.getVlImposto());
						} else if ( imp.getCdImposto().intValue() == 5 ){	//COFINS
							cross.setVlCofins(imp.getVlImposto());
						}
					}
				}
				
				// This check is needed because queryDespesas can return null.
				if( CollectionsUtil.isNotEmpty(resultDespesas) ){
					for( DespesaExportacaoRepView despesa : resultDespesas ){
						// Several expense rows for the same note overwrite each other, so the
						// value kept is the last match in list order.
						if( cross.getIdNotaCliente().equals(despesa.getIdNotaCliente()) ){
							cross.setVlDespesaExportacao(despesa.getVlRealizado());
						}
					}
				}
				
				// Set for every row, even rows with no matching tax or expense, as long as either
				// list had data.
				cross.setVlTotalLiquido( calculaValorLiquido(cross) );
			}
		}
	}
	
	/**
	 * Keeps a row only when exactly one of its two units, management or principal, reaches the
	 * filter's management unit, either directly or through a factor. If only the principal side
	 * reaches it, the two units are swapped so the management side is always the convertible one.
	 * For example, with target id 10: management 10 and principal 20 (no factor from 20 to 10) is
	 * kept as is, management 20 and principal 10 is swapped, and a row where both or neither
	 * convert is dropped.
	 */
	private List<MediaVendaMensalCrossTab> agrupaConversiveis(List<MediaVendaMensalCrossTab> query, MediaVendaMensalFilter filter){
		List<MediaVendaMensalCrossTab> result = new ArrayList<MediaVendaMensalCrossTab>();
		// The filter's management unit is read for every row, so it must be set.
		UnidadeMedida unge = filter.getUnidadeMedidaGerencial();
		
		for (MediaVendaMensalCrossTab mediaVendaMensalCrossTab : query) {
			Integer idUnmeGerencial = mediaVendaMensalCrossTab.getIdUnidadeMedidaGerencial();
			Integer idUnmePrincipal = mediaVendaMensalCrossTab.getIdUnidadeMedidaPrincipal();
			
			boolean possuiConversaoUnidadeGerencialParaPecas = existsConversao(idUnmeGerencial, unge.getIdUnidadeMedida());
			boolean possuiConversaoUnidadePrincipalParaPecas = existsConversao(idUnmePrincipal, unge.getIdUnidadeMedida());
			
			// Exclusive or: true only when exactly one side converts.
			if( possuiConversaoUnidadeGerencialParaPecas ^ possuiConversaoUnidadePrincipalParaPecas ){
				if( ! possuiConversaoUnidadeGerencialParaPecas ){
					mediaVendaMensalCrossTab.invertePrincipalGerencial();	//Mantem o gerencial sempre com conversao para peca
				}
				
				result.add(mediaVendaMensalCrossTab);
			}
		}
		
		return result;
	}
	
	/**
	 * Treats identical ids as convertible before asking the factor table, so a quantity already in
	 * the target unit passes.
	 */
	private boolean existsConversao(Integer idUnmeEntrada, Integer idUnidadeMedida) {
		return idUnidadeMedida.equals(idUnmeEntrada) || fatorConversao.existsConversao(idUnmeEntrada, idUnidadeMedida);
	}

	/**
	 * Rewrites each row's management quantity into the filter's management unit. It rewrites the
	 * principal quantity into the filter's principal unit or, failing that, into its kilos unit.
	 * The unit id, code and name are replaced with the target's so that later grouping keys use
	 * the converted unit. A quantity with no factor keeps its original value and unit. Unlike
	 * agrupaConversiveis, this method asks fatorConversao directly rather than through the local
	 * existsConversao.
	 */
	private void aplicaFatorConversaoUnidades(List<MediaVendaMensalCrossTab> query, MediaVendaMensalFilter filter) {
		for (MediaVendaMensalCrossTab mediaVendaMensalCrossTab : query) {
			
			UnidadeMedida unge = filter.getUnidadeMedidaGerencial();	//Unidade gerencial escolhida na tela.
			UnidadeMedida unidadeM2 = filter.getUnidadeMedidaPrincipal();
			UnidadeMedida unidadeKg = filter.getUnidadeMedidaKilos();
			
			Integer idUnmeGerencial = mediaVendaMensalCrossTab.getIdUnidadeMedidaGerencial();
			Integer idUnmePrincipal = mediaVendaMensalCrossTab.getIdUnidadeMedidaPrincipal();
			
			
			// Converts from the row's own unit into the chosen one, then relabels the row with the
			// chosen unit.
			if( fatorConversao.existsConversao(idUnmeGerencial, unge.getIdUnidadeMedida()) ){
				mediaVendaMensalCrossTab.setQtPeca(
										fatorConversao.converteValores(idUnmeGerencial, 
												unge.getIdUnidadeMedida(), 
												mediaVendaMensalCrossTab.getQtPeca()));
				
				mediaVendaMensalCrossTab.setCdUnidadeMedidaGerencial(unge.getCdUnidadeMedida());
				mediaVendaMensalCrossTab.setNmUnidadeMedidaGerencial(unge.getNmUnidadeMedida());
				mediaVendaMensalCrossTab.setIdUnidadeMedidaGerencial(unge.getIdUnidadeMedida());
				
			}
			
			if( fatorConversao.existsConversao(idUnmePrincipal, unidadeM2.getIdUnidadeMedida()) ){
				mediaVendaMensalCrossTab.setQtMetro(
										fatorConversao.converteValores(idUnmePrincipal,
															unidadeM2.getIdUnidadeMedida(), 
															mediaVendaMensalCrossTab.getQtMetro()));
				
				mediaVendaMensalCrossTab.setCdUnidadeMedidaPrincipal(unidadeM2.getCdUnidadeMedida());
				mediaVendaMensalCrossTab.setNmUnidadeMedidaPrincipal(unidadeM2.getNmUnidadeMedida());
				mediaVendaMensalCrossTab.setIdUnidadeMedidaPrincipal(unidadeM2.getIdUnidadeMedida());
			
			}else if( fatorConversao.existeFatorConversao(idUnmePrincipal, unidadeKg.getIdUnidadeMedida()) ){//kg
				mediaVendaMensalCrossTab.setQtMetro(
										fatorConversao.converteValores(idUnmePrincipal,
														unidadeKg.getIdUnidadeMedida(), 
														mediaVendaMensalCrossTab.getQtMetro()));
				
				mediaVendaMensalCrossTab.setCdUnidadeMedidaPrincipal(unidadeKg.getCdUnidadeMedida());
				mediaVendaMensalCrossTab.setNmUnidadeMedidaPrincipal(unidadeKg.getNmUnidadeMedida());
				mediaVendaMensalCrossTab.setIdUnidadeMedidaPrincipal(unidadeKg.getIdUnidadeMedida());
			}
		}
	}

	/**
	 * Consulta de todos os dados sem agrupar
	 */
	private List<MediaVendaMensalCrossTab> consultaBanco(MediaVendaMensalFilter filter) {
		// Parameters are collected alongside the HQL text; each optional filter below appends both
		// its clause and its parameter.
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		// The aliases match the getters this class reads from MediaVendaMensalCrossTab. qtPeca is
		// the item's management-unit quantity and qtMetro its principal-unit quantity, whatever
		// those units are.
		hql.append("select     dcar.idDetalheCaracteristica  as idArtigo,                 ");
		hql.append("           dcar.nmDetalheCaracteristica  as nmArtigo,                 ");
		hql.append("           dcga.nmDetalheCaracteristica  as grupoArtigo,              ");
		hql.append("           dcsa.nmDetalheCaracteristica  as agrupacao,                ");
		
		hql.append("           prod.nmProduto                as nmProduto,                ");
		hql.append("           ufpa.nmPais                   as pais,                     ");
		hql.append("           dccl.nmDetalheCaracteristica  as classe,                   ");
		hql.append("\t\t   espe.nmDetalheCaracteristica  as nmEstadoPele,             ");
		
		hql.append("\t\t   nocl.idNotaCliente\t\t     as idNotaCliente,\t\t      ");
		hql.append("\t\t   itnc.idItemNotaCliente\t\t as idItemNotaCliente,\t\t  ");
		
		hql.append("           itnc.qtItemGer                as qtPeca,                   ");
		hql.append("           iung.idUnidadeMedida          as idUnidadeMedidaGerencial, ");
		hql.append("           iung.cdUnidadeMedida          as cdUnidadeMedidaGerencial, ");
		hql.append("           iung.nmUnidadeMedida          as nmUnidadeMedidaGerencial, ");
		
		hql.append("           itnc.qtItem                   as qtMetro,                  ");
		hql.append("           itum.idUnidadeMedida          as idUnidadeMedidaPrincipal, ");
		hql.append("           itum.cdUnidadeMedida          as cdUnidadeMedidaPrincipal, ");
		hql.append("           itum.nmUnidadeMedida          as nmUnidadeMedidaPrincipal, ");
		
		hql.append("           iidx.vlItem                   as vlItem,                   ");
		hql.append("           iidx.vlFrete                  as vlFrete,                  ");
		hql.append("           iidx.vlSeguro                 as vlSeguro,                 ");
		hql.append("           iidx.vlDespesasAcessorias     as vlDespesasAcessorias,     ");
		hql.append("           iidx.vlDescontoAcrescimo      as vlDescontoAcrescimo       ");

		// Every join from the item to the address, units and indexed values is inner, so an item
		// missing any of them is absent from the report. The join on itensNotasClientesIdx gives
		// one result row per indexed value unless the index filter narrows it.
		hql.append("from       ItemNotaCliente               as itnc ");
		hql.append("inner join itnc.notaCliente              as nocl ");
		hql.append("inner join nocl.empresa\t\t             as empr ");	
		hql.append("inner join nocl.pessoa                   as pecl ");
		hql.append("inner join pecl.cidade                   as cida ");
		hql.append("inner join cida.unidadeFederativa        as nouf ");
		hql.append("inner join nouf.pais                     as ufpa ");
		
		hql.append("inner join itnc.itemNatureza as itna ");
		hql.append("inner join itnc.unidadeMedida            as itum ");
		hql.append("inner join itnc.unidadeMedidaGer         as iung ");
		hql.append("inner join itnc.itensNotasClientesIdx    as iidx ");
		hql.append("inner join iidx.parametroIndexador       as pain ");
		hql.append("inner join pain.indiceEconomico          as inec ");
		hql.append("inner join itnc.produto                  as prod ");
		// The product's detail collection is joined once per wanted characteristic, and the where
		// clause ties each copy to one characteristic. This turns the artigo, its parent group,
		// the class, the agrupacao, the estado pele and the animal base into columns of a single
		// row.
		hql.append("inner join prod.produtosDetalhes         as prd1 ");
		hql.append("inner join prd1.detalheCaracteristica    as dcar ");
		hql.append("inner join dcar.caracteristica           as caar ");
		hql.append("inner join dcar.detalheCaracteristicaPai as dcga ");
		hql.append("inner join dcga.caracteristica           as caga ");
		hql.append("inner join prod.produtosDetalhes         as prd2 ");
		hql.append("inner join prd2.detalheCaracteristica    as dccl ");
		hql.append("inner join dccl.caracteristica           as cacl ");
		hql.append("inner join prod.produtosDetalhes         as prd3 ");
		hql.append("inner join prd3.detalheCaracteristica    as dcsa ");
		hql.append("inner join dcsa.caracteristica           as casa ");
		
		hql.append("inner join prod.produtosDetalhes         as prd4 ");
		// These are left joins, but the where conditions on caes and caab still require a match
		// for those two characteristics.
		hql.append("left join prd4.detalheCaracteristica     as espe ");
		hql.append("left join espe.caracteristica \t\t\t as caes "); 
		
		hql.append("inner join prod.produtosDetalhes         as prd5 ");
		hql.append("left join prd5.detalheCaracteristica     as anba ");
		hql.append("left join anba.caracteristica \t\t\t as caab ");

		hql.append("where prod.dmCategoriaProduto = 'C' ");
		hql.append("and itna.dmOperacao = 'V' ");
		// Fixed characteristic ids decide which detail each joined copy holds; changing one
		// changes which column it fills.
		hql.append("  and caar.idCaracteristica   = 4   "); //artigo
		hql.append("  and caga.idCaracteristica   = 76  "); //grupo artigo
		hql.append("  and cacl.idCaracteristica   = 60  "); //classe
		hql.append("  and casa.idCaracteristica   = 63  "); //agrupacao de artigo
		hql.append("  and nocl.dmSituacao         = '1' ");
		hql.append("  and caab.idCaracteristica   = :idAnimalBase "); 
		hql.append("  and caes.idCaracteristica   = :idEstadoPele "); 
		
		parameters.put("idEstadoPele", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
		parameters.put("idAnimalBase", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());
		
		// An empty company or nature list adds no clause, so it means no restriction rather than
		// matching nothing.
		if( CollectionsUtil.isNotEmpty(filter.getEmpresas()) ){
			HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, parameters);
		}
		
		if( CollectionsUtil.isNotEmpty(filter.getItensNaturezaNaoExibir()) ){
			HQLUtil.hugeNotInHQL(filter.getItensNaturezaNaoExibir(), "itna", hql, parameters, "igno");
		}
		
		// Without an economic index, every indexed value of an item stays in, one row each.
		if (filter.getIndiceEmpresa() != null){
			hql.append("  and inec.idIndiceEconomico  = :indice ");
			parameters.put("indice", filter.getIndiceEmpresa().getIdIndiceEconomico());
		}
		
		// One parser is reused, so each parse is turned into HQL at once, before the next parse
		// overwrites it.
		HQLRangeParser parser = new HQLRangeParser();
		if (StrUtil.validateString(filter.getCdArtigo())) {
			parser.parse("dcar.cdDetalheCaracteristica", filter.getCdArtigo(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StrUtil.validateString(filter.getCdGrupoArtigo())) {
			parser.parse("dcga.cdDetalheCaracteristica", filter.getCdGrupoArtigo(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (StrUtil.validateString(filter.getCdAnimalBase())) {
			parser.parse("anba.cdDetalheCaracteristica", filter.getCdAnimalBase(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		

		// Both dates are always bound, so the filter must carry them.
		hql.append("and nocl.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		
		hql.append("order by nocl.dtEmissao   ");

		List<MediaVendaMensalCrossTab> result = new ArrayList<MediaVendaMensalCrossTab>();

		result = namedQuery(MediaVendaMensalCrossTab.class, hql.toString(), parameters);

		return result;
	}
	/**
	 * Agrupa e Totaliza por grupo de artigo
	 */
	private List<MediaVendaMensalView> agrupaPorGrupoArtigo(List<MediaVendaMensalCrossTab> query,
			MediaVendaMensalFilter filter){
			
		// The P2 unit comes from the industrial parameters of the filter's company. When it is
		// null, the P2 sums in the totals are skipped and the P2 columns of the rows stay at zero.
		UnidadeMedida unidadeMedidaP2 = parametroIndustrialBO.getSemInitialize(filter.getEmpresa().getCdEmpresa()).getUnidadeMedidaP2();
		
		// TreeMap keyed by agrupacao followed by the management unit code, so the totals list
		// comes out sorted by that text.
		Map<String, MediaVendaMensalTotais> hashTot = new TreeMap< String,MediaVendaMensalTotais>();
		MediaVendaMensalTotais tot = null;
		// Both branches do the same accumulation; the first one only creates the totals object.
		// Averages and unit prices are recomputed after every row from the running sums, so the
		// last row leaves the ratios for the whole group. For example, management quantities 100
		// and 50, principal quantities 250 and 130 and values 5000 and 2800 give sums of 150, 380
		// and 7800. That means 2.53 principal per management unit, 20.53 value per principal unit
		// and 52.00 value per management unit.
		for (MediaVendaMensalCrossTab item : query) {// totais por agrupacao de artigo
			String concat = item.getAgrupacao() + item.getCdUnidadeMedidaGerencial();
			if ( (tot = hashTot.get(concat)) == null ){
				tot = new MediaVendaMensalTotais();
				
				tot.setNmAgrupacao(item.getAgrupacao());
				if(item.getQtPeca() != null){
					tot.setTotalQtGer(DecimalUtil.somar(tot.getTotalQtGer(), item.getQtPeca(), 2));
					tot.setUniMedGer(item.getCdUnidadeMedidaGerencial());
				}
				tot.setTotalQtPri(DecimalUtil.somar(tot.getTotalQtPri(), item.getQtMetro(), 2));
				tot.setUniMedPri(item.getCdUnidadeMedidaPrincipal());
				tot.setTotalMediaPri(DecimalUtil.dividir(tot.getTotalQtPri(), tot.getTotalQtGer(), 2));
				
				// P2 is taken from the principal quantity when a conversion links the two, and its
				// average is then over the management quantity. Only when the principal unit has
				// no such link is the management quantity converted, and the average is then over
				// the principal quantity.
				if(unidadeMedidaP2 != null
                        && existsConversao(unidadeMedidaP2.getIdUnidadeMedida(), item.getIdUnidadeMedidaPrincipal()) ){
					tot.setTotalQtPes(DecimalUtil.somar(tot.getTotalQtPes(), fatorConversao.converteValores(item.getIdUnidadeMedidaPrincipal(), unidadeMedidaP2.getIdUnidadeMedida(), item.getQtMetro()), 2));
					tot.setTotalMediaPes(DecimalUtil.dividir(tot.getTotalQtPes(), tot.getTotalQtGer(), 2));
				}else if( unidadeMedidaP2 != null
						&& existsConversao(unidadeMedidaP2.getIdUnidadeMedida(), item.getIdUnidadeMedidaGerencial()) ){
					tot.setTotalQtPes(DecimalUtil.somar(tot.getTotalQtPes(), fatorConversao.converteValores(item.getIdUnidadeMedidaGerencial(), unidadeMedidaP2.getIdUnidadeMedida(), item.getQtPeca()),2));
					tot.setTotalMediaPes(DecimalUtil.dividir(tot.getTotalQtPes(), tot.getTotalQtPri(), 2));
				}
				
				// Gross value is item value plus freight, insurance, accessory expenses and
				// discount/surcharge, added to the running total at two decimals.
				tot.setTotalValor(DecimalUtil.somar(2, tot.getTotalValor(), item.getVlItem(), item.getVlFrete(), item.getVlSeguro(), item.getVlDespesasAcessorias(), item.getVlDescontoAcrescimo()));
				tot.setTotalVlMetro(DecimalUtil.dividir(tot.getTotalValor(), tot.getTotalQtPri(), 2));
				tot.setTotalVlLiquido(DecimalUtil.somar(tot.getTotalVlLiquido(), item.getVlTotalLiquido(), 2));
				
				// The price per management unit is set only when both sums are positive; otherwise
				// it keeps its earlier value.
				if( (tot.getTotalValor() > 0) && (tot.getTotalQtGer() > 0) ){
					tot.setTotalVlPeca(DecimalUtil.dividir( tot.getTotalValor(), tot.getTotalQtGer(), 2) );
				}
				

				hashTot.put(concat, tot);
			}else{
				
				if(item.getQtPeca() != null){
					tot.setTotalQtGer(DecimalUtil.somar(tot.getTotalQtGer(), item.getQtPeca(), 2));
					tot.setUniMedGer(item.getCdUnidadeMedidaGerencial());
				}
				tot.setTotalQtPri(DecimalUtil.somar(tot.getTotalQtPri(), item.getQtMetro(), 2));
				tot.setUniMedPri(item.getCdUnidadeMedidaPrincipal());
				tot.setTotalMediaPri(DecimalUtil.dividir(tot.getTotalQtPri(), tot.getTotalQtGer(), 2));
				
				if(unidadeMedidaP2 != null
						&& existsConversao(unidadeMedidaP2.getIdUnidadeMedida(), item.getIdUnidadeMedidaPrincipal()) ){
					tot.setTotalQtPes(DecimalUtil.somar(tot.getTotalQtPes(), fatorConversao.converteValores(item.getIdUnidadeMedidaPrincipal(), unidadeMedidaP2.getIdUnidadeMedida(), item.getQtMetro()),2));
					tot.setTotalMediaPes(DecimalUtil.dividir(tot.getTotalQtPes(), tot.getTotalQtGer(), 2));
				}else if( unidadeMedidaP2 != null
						&& existsConversao(unidadeMedidaP2.getIdUnidadeMedida(), item.getIdUnidadeMedidaGerencial()) ){
					tot.setTotalQtPes(DecimalUtil.somar(tot.getTotalQtPes(), fatorConversao.converteValores(item.getIdUnidadeMedidaGerencial(), unidadeMedidaP2.getIdUnidadeMedida(), item.getQtPeca()),2));
					tot.setTotalMediaPes(DecimalUtil.dividir(tot.getTotalQtPes(), tot.getTotalQtPri(), 2));
				}

				tot.setTotalValor(DecimalUtil.somar(2, tot.getTotalValor(), item.getVlItem(), item.getVlFrete(), item.getVlSeguro(), item.getVlDespesasAcessorias(), item.getVlDescontoAcrescimo()));
				tot.setTotalVlMetro(DecimalUtil.dividir(tot.getTotalValor(), tot.getTotalQtPri(), 2));
				tot.setTotalVlLiquido(DecimalUtil.somar(tot.getTotalVlLiquido(), item.getVlTotalLiquido(), 2));
				
				if( (tot.getTotalValor() > 0) && (tot.getTotalQtGer() > 0) ){
					tot.setTotalVlPeca(DecimalUtil.dividir( tot.getTotalValor(), tot.getTotalQtGer(), 2) );
				}
				
				hashTot.put(concat, tot);
			}
		}
		
		// Totals reach the view in the TreeMap's key order.
		List<MediaVendaMensalTotais> totais = new ArrayList<MediaVendaMensalTotais>();
		
		for (String keyTot : hashTot.keySet()) {
			tot = hashTot.get(keyTot);
			
			totais.add(tot);
		}	
			
		
		
		
		// Second pass: one row per market, grouping value (group or article name) and the two unit
		// codes.
		Map<String, MediaVendaMensalCrossTab> hashMap = new HashMap<String, MediaVendaMensalCrossTab>();
		MediaVendaMensalCrossTab hash = null;
		for (MediaVendaMensalCrossTab item : query) {
			
			// The country is overwritten with MI when it equals the filter's country and with ME
			// otherwise. The third pass keys on the replaced value, so it must run after this
			// loop.
			if( filter.getNmPais().equals( item.getPais() ) ){
				item.setPais("MI");
			}else{
				item.setPais("ME");
			}
			
			// The key is the market, a space, the grouping value, the management code and the
			// principal code, joined together. It is stored as nmArtigo so that the third pass can
			// find this row by rebuilding the same string.
			String concat = montaChave( item.getPais() , " ", agrupador(item, filter), item.getCdUnidadeMedidaGerencial(), item.getCdUnidadeMedidaPrincipal());// montando chave
			
			if ( (hash = hashMap.get(concat)) == null) {
				hash = new MediaVendaMensalCrossTab();
				
				hash.setNmArtigo(concat);
				hash.setNmProduto(item.getPais() + " " + agrupador(item, filter));
				hash.setClasse(item.getClasse());
				hash.setPais(item.getPais());
				hash.setQtPeca(DecimalUtil.roundDouble(item.getQtPeca(), 2));
				hash.setCdUnidadeMedidaGerencial(item.getCdUnidadeMedidaGerencial());
				hash.setCdUnidadeMedidaPrincipal(item.getCdUnidadeMedidaPrincipal());
				
				// On the first row, vlTotalArtigo adds the row's own vlTotalArtigo to its value
				// parts, and the quantities are rounded to two decimals.
				hash.setVlTotalArtigo(DecimalUtil.somar(2, item.getVlTotalArtigo(), item.getVlItem(), item.getVlFrete(), item.getVlSeguro(), item.getVlDespesasAcessorias(), item.getVlDescontoAcrescimo()) );
				hash.setVlTotalLiquido(item.getVlTotalLiquido());
				hash.setNmEstadoPele(item.getNmEstadoPele());
				
				// The unit price is set only when both the quantity and the value are positive;
				// with zero pieces it stays unset.
				if( (hash.getQtPeca() > 0) && (hash.getVlTotalArtigo() > 0) ){
					hash.setVlPeca(DecimalUtil.dividir( hash.getVlTotalArtigo(), hash.getQtPeca(), 2) );
				}
				
				
				hash.setQtMetro(DecimalUtil.roundDouble(item.getQtMetro(), 2));
				hash.setMediaMetro(DecimalUtil.dividir(hash.getQtMetro(), hash.getQtPeca(), 2));
				hash.setVlMetro(DecimalUtil.dividir(hash.getVlTotalArtigo(), hash.getQtMetro(), 2));
				
				// P2 columns start at zero so that a group with no P2 conversion shows 0 rather
				// than null.
				hash.setQtPes(0.0);
				hash.setMediaPes(0.0);
				if( unidadeMedidaP2 != null
						&& existsConversao(unidadeMedidaP2.getIdUnidadeMedida(), item.getIdUnidadeMedidaPrincipal()) ){
					hash.setQtPes(DecimalUtil.roundDouble(fatorConversao.converteValores(
											item.getIdUnidadeMedidaPrincipal(), 
											unidadeMedidaP2.getIdUnidadeMedida(), 
											item.getQtMetro()), 2));
					
					hash.setMediaPes(DecimalUtil.dividir(hash.getQtPes(), hash.getQtPeca(), 2));
				}else if( unidadeMedidaP2 != null
						&& existsConversao(unidadeMedidaP2.getIdUnidadeMedida(), item.getIdUnidadeMedidaGerencial()) ){
					hash.setQtPes(DecimalUtil.roundDouble(fatorConversao.converteValores(
												item.getIdUnidadeMedidaGerencial(), 
												unidadeMedidaP2.getIdUnidadeMedida(), 
												item.getQtPeca()), 2));
					
					hash.setMediaPes(DecimalUtil.dividir(hash.getQtPes(), hash.getQtMetro(), 2));
				}
				hashMap.put(concat, hash);
			}else{
				// Later rows add to the sums, and the averages and unit prices are recomputed from
				// the new sums each time.
				hash.setQtPeca(DecimalUtil.somar(hash.getQtPeca(), item.getQtPeca(), 2));
				
				hash.setVlTotalArtigo(DecimalUtil.somar(2, hash.getVlTotalArtigo(), item.getVlTotalArtigo(), item.getVlItem(), item.getVlFrete(), item.getVlSeguro(), item.getVlDespesasAcessorias(), item.getVlDescontoAcrescimo()) );
				hash.setVlTotalLiquido(DecimalUtil.somar(hash.getVlTotalLiquido(), item.getVlTotalLiquido(), 2));

				if( (hash.getVlTotalArtigo() > 0) && (hash.getQtPeca() > 0) ){
					hash.setVlPeca(DecimalUtil.dividir(hash.getVlTotalArtigo(), hash.getQtPeca(), 2) );
				}
				
				// If either side is null, the stored principal quantity is replaced by the row's
				// value instead of summed.
				if( (hash.getQtMetro() == null) || (item.getQtMetro() == null) ){
					hash.setQtMetro(DecimalUtil.roundDouble(item.getQtMetro(), 2));
				}else{
					hash.setQtMetro(DecimalUtil.somar(hash.getQtMetro(), item.getQtMetro(), 2));
				}
				
				hash.setMediaMetro(DecimalUtil.dividir(hash.getQtMetro(), hash.getQtPeca(), 2));
				hash.setVlMetro(DecimalUtil.dividir(hash.getVlTotalArtigo(), hash.getQtMetro(), 2));

				
				if( unidadeMedidaP2 != null
						&& existsConversao(unidadeMedidaP2.getIdUnidadeMedida(), item.getIdUnidadeMedidaPrincipal()) ){
						
					// Same rule for P2: a null running value or a null row quantity replaces the
					// sum instead of adding to it.
					if ( (hash.getQtPes() == null) || (item.getQtMetro() == null) )  {
						hash.setQtPes(DecimalUtil.roundDouble(fatorConversao.converteValores(item.getIdUnidadeMedidaPrincipal(), 
																							unidadeMedidaP2.getIdUnidadeMedida(), 
																							item.getQtMetro()), 2));
					}else {
						hash.setQtPes(DecimalUtil.somar(
								hash.getQtPes(), 
								fatorConversao.converteValores(item.getIdUnidadeMedidaPrincipal(), 
																unidadeMedidaP2.getIdUnidadeMedida(), 
																item.getQtMetro()),2));
					}
				}else if( unidadeMedidaP2 != null
						&& existsConversao(unidadeMedidaP2.getIdUnidadeMedida(), item.getIdUnidadeMedidaGerencial()) ){
					
					if ( (hash.getQtPes() == null) || (item.getQtPeca() == null) ) {
						hash.setQtPes(DecimalUtil.roundDouble(fatorConversao.converteValores(item.getIdUnidadeMedidaGerencial(), 
																							unidadeMedidaP2.getIdUnidadeMedida(), 
																							item.getQtPeca()), 2));
					}else {
						hash.setQtPes(DecimalUtil.somar(
								hash.getQtPes(), 
								fatorConversao.converteValores(item.getIdUnidadeMedidaGerencial(), 
																unidadeMedidaP2.getIdUnidadeMedida(), 
																item.getQtPeca()),2));
					}
				}
				
				// The P2 average is recomputed over the same base as the first row: the principal
				// quantity when P2 comes from the management quantity, pieces otherwise.
				if( unidadeMedidaP2 != null
						&& !existsConversao(unidadeMedidaP2.getIdUnidadeMedida(), item.getIdUnidadeMedidaPrincipal())
						&& existsConversao(unidadeMedidaP2.getIdUnidadeMedida(), item.getIdUnidadeMedidaGerencial()) ){
					hash.setMediaPes(DecimalUtil.dividir(hash.getQtPes(), hash.getQtMetro(), 2));
				}else if( hash.getQtPeca() > 0 ){
					hash.setMediaPes(DecimalUtil.dividir(hash.getQtPes(),hash.getQtPeca(), 2));
				}
				
				hashMap.put(concat, hash);
			}
			
		}

		// Group rows are collected in HashMap order; the third pass only searches them by
		// nmArtigo.
		List<MediaVendaMensalCrossTab> itensFixos = new ArrayList<MediaVendaMensalCrossTab>();
		for (String key : hashMap.keySet()) {			
			hash = hashMap.get(key);
			itensFixos.add(hash);
		}

		// Third pass: one row per grouping value, market, class and unit pair. Each row carries a
		// copy of its group row's figures plus the class columns.
		Map<String, MediaVendaMensalCrossTab> hashFim = new HashMap<String, MediaVendaMensalCrossTab>();
		MediaVendaMensalCrossTab hasf = null;
		for (MediaVendaMensalCrossTab item : query) {
			
			// A missing class becomes ESP. both in the key and on the source row, since the row is
			// changed in place.
			if (item.getClasse() == null) {
				item.setClasse("ESP.");				
			}

			String concat = montaChave(agrupador(item, filter), item.getPais(), item.getClasse(), item.getCdUnidadeMedidaGerencial(), item.getCdUnidadeMedidaPrincipal());
			// mesComp rebuilds the second-pass key, so the group row built from this same source
			// row is found by its nmArtigo.
			String mesComp = montaChave(item.getPais(), " " , agrupador(item, filter), item.getCdUnidadeMedidaGerencial(), item.getCdUnidadeMedidaPrincipal());

			if ((hasf = hashFim.get(concat)) == null) {				
				// Every group row is scanned for each new class key, and the matching one supplies
				// the copied figures.
				for (MediaVendaMensalCrossTab co : itensFixos) {
					if (co.getNmArtigo().equals(mesComp)) {
						hasf = new MediaVendaMensalCrossTab();
						
						hasf.setNmProduto(item.getPais() + " " + agrupador(item, filter));
						hasf.setNmArtigo(mesComp);
						hasf.setClasse(item.getClasse());
						hasf.setPais(item.getPais());
						hasf.setNmEstadoPele(item.getNmEstadoPele());
						hasf.setIdUnidadeMedidaGerencial(item.getIdUnidadeMedidaGerencial());
						hasf.setCdUnidadeMedidaGerencial(item.getCdUnidadeMedidaGerencial());
						hasf.setNmUnidadeMedidaGerencial(item.getNmUnidadeMedidaGerencial());
						hasf.setIdUnidadeMedidaPrincipal(item.getIdUnidadeMedidaPrincipal());
						hasf.setCdUnidadeMedidaPrincipal(item.getCdUnidadeMedidaPrincipal());
						hasf.setNmUnidadeMedidaPrincipal(item.getNmUnidadeMedidaPrincipal());
						hasf.setQtPeca(co.getQtPeca());
						hasf.setQtMetro(co.getQtMetro());
						hasf.setMediaMetro(co.getMediaMetro());
						hasf.setQtPes(co.getQtPes());
						hasf.setMediaPes(co.getMediaPes());
						hasf.setVlTotalArtigo(co.getVlTotalArtigo());
						hasf.setVlTotalLiquido(co.getVlTotalLiquido());
						hasf.setVlMetro(co.getVlMetro());
						hasf.setVlPeca(co.getVlPeca());

						hasf.setNmColuna(item.getClasse());
						hasf.setQtColuna(DecimalUtil.roundDouble( item.getQtPeca(), 2));
						// peColuna is the class's share of the group's management quantity, in
						// percent. For example, 50 out of a group's 200 gives 50 × 100 = 5000, and
						// 5000 / 200 = 25.00.
						hasf.setPeColuna(DecimalUtil.roundDouble( DecimalUtil.dividir( DecimalUtil.multiplicar(hasf.getQtColuna(), 100, 2), co.getQtPeca(), 2), 2));
					}
				}
				hashFim.put(concat, hasf);
			}else{
				for (MediaVendaMensalCrossTab co : itensFixos) {
					if (co.getNmArtigo().equals(mesComp)) {
						hasf.setNmColuna(item.getClasse());
						// Further rows of the same class add to qtColuna, and the share is
						// recomputed against the same group total.
						hasf.setQtColuna(DecimalUtil.somar(hasf.getQtColuna(), item.getQtPeca(), 2));
						hasf.setPeColuna(DecimalUtil.roundDouble( DecimalUtil.dividir( DecimalUtil.multiplicar(hasf.getQtColuna(), 100, 2), co.getQtPeca(), 2), 2));
					}
				}
				hashFim.put(concat, hasf);
			}
		}
		
		// Final rows come out in HashMap order; only SEM_CLASSE mode sorts them afterwards.
		List<MediaVendaMensalCrossTab> retorno = new ArrayList<MediaVendaMensalCrossTab>();
		for (String keyFim : hashFim.keySet()) {
			hash = hashFim.get(keyFim);	
			retorno.add(hash);
		}
		
		// Class rows of one group share nmArtigo; this step pads the nmProduto of such rows with
		// trailing spaces.
		retorno = diferenciaNomesIguais(retorno);
				
		List<MediaVendaMensalView> view = new ArrayList<MediaVendaMensalView>();
		// A single view object carries the header fields, the class rows and the totals, so the
		// returned list has one element.
		MediaVendaMensalView apoio = new MediaVendaMensalView();
		
		apoio.setArtigo(filter.getNmProduto());
		// The month label is the start date's full month name and year; the end date does not
		// appear in it.
		apoio.setMes(filter.getDtInicial().toString(DateTimeFormat.forPattern("MMMMM/YYYY")));
		apoio.setUnidadeMedida(filter.getUnidadeMedidaPri());//Nome
		apoio.setCdUnidadeMedida(filter.getCdUnidadeMedidaPri());//Codigo
		
		apoio.setUnidadeMedidaGer(filter.getUnidadeMedidaGer());//Nome
		apoio.setCdUnidadeMedidaGer(filter.getCdUnidadeMedidaGer());//Codigo
		
		apoio.setCross( agrupaReportSemClasse(filter, retorno));
		apoio.setTotais(totais);
		
		view.add(apoio);
		
		return view;
	}
	

	/**
	 * In SEM_CLASSE mode, rows with the same nmProduto text collapse to the last one in list
	 * order, and the result is sorted by nmProduto. Any other report type gets the list back
	 * unchanged.
	 */
	private List<MediaVendaMensalCrossTab> agrupaReportSemClasse( MediaVendaMensalFilter filter, List<MediaVendaMensalCrossTab> retorno)
	{		
		if(TipoRelatorioMediaVendaMensal.SEM_CLASSE == filter.getDmTipoRelatorio())
		{				
			Map<String, MediaVendaMensalCrossTab> mapResult = new HashMap<String, MediaVendaMensalCrossTab>();			
			
			for(MediaVendaMensalCrossTab mediaVendaMensalCrossTab : retorno)
			{
				mapResult.put(mediaVendaMensalCrossTab.getNmProduto(), mediaVendaMensalCrossTab);				
			}
			
			ArrayList<MediaVendaMensalCrossTab> listResult = new ArrayList<MediaVendaMensalCrossTab>(mapResult.values());
			
			Collections.sort(listResult, new Comparator<MediaVendaMensalCrossTab>()
			{
				@Override
				public int compare(MediaVendaMensalCrossTab o1, MediaVendaMensalCrossTab o2)
				{
					return o1.getNmProduto().compareTo(o2.getNmProduto());
				}			
			});
			
			return listResult;
		}		
		return retorno;
	}		
		
	/**
	 * For each row, counts the rows in the copy that share its nmArtigo, itself included, as it
	 * scans them. Once the count reaches two, every further step of the scan asks StrUtil.rpad for
	 * the current nmProduto length plus the running count, so the padding builds up over the scan.
	 * Rows are changed in place and the same list is returned.
	 */
	private List<MediaVendaMensalCrossTab> diferenciaNomesIguais(List<MediaVendaMensalCrossTab> retorno){	
		List<MediaVendaMensalCrossTab> apoio = new ArrayList<MediaVendaMensalCrossTab>(retorno);
		Integer count = 0;
	    for(MediaVendaMensalCrossTab ret : retorno) {
	        for(MediaVendaMensalCrossTab ap : apoio) {
	            if(ret.getNmArtigo().equals(ap.getNmArtigo())) {
	            	count++;
	                }
	            if(count >= 2){
	               ret.setNmProduto(StrUtil.rpad(ret.getNmProduto() , (ret.getNmProduto().length()+count), " "));
	            }
	        }
	        // Reset for each outer row, so a count never carries over to the next row.
	        count = 0;
	    }
	    return retorno;
	}

	/**
	 * Filter value GA groups by article group; any other value, null included, groups by article
	 * name.
	 */
	private String agrupador(MediaVendaMensalCrossTab item, MediaVendaMensalFilter filter) {		
		if("GA".equals(filter.getAgrupador())){
			return item.getGrupoArtigo();
		}
		return item.getNmArtigo();
	}
	
	/**
	 * Just the five strings joined in the order given, with no separator; callers pass values
	 * other than the parameter names suggest.
	 */
	private String montaChave(String pais, String grupoArtigo, String classe, String cdUniMedPri, String cdUniMedGer ){		
		return pais + grupoArtigo + classe + cdUniMedPri + cdUniMedGer;
	}
	
	/**
	 * Soma dos impostos (ICMS, PIS, COFINS) de cada item de nota, no indice economico do filtro.
	 */
	private List<VendaCouroAnualCrossTabImposto> queryImpostos(MediaVendaMensalFilter filter, Set<Integer> setIdsItensNotasClientes) {
		
		// A fresh helper id scopes the rows written below, and those rows are deleted after the
		// query.
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
		
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select itnc.idItemNotaCliente as idItemNotaCliente ");
		
		hql.append("      ,impo.cdImposto as cdImposto ");
		hql.append("      ,sum(itnx.vlImposto) as vlImposto ");
		

		hql.append("from ItemNotaClienteImpostoIdx as itnx ");
				
		hql.append("inner join itnx.imposto as impo ");
		hql.append("inner join itnx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join itnx.itemNotaCliente as itnc ");

		hql.append("where impo.cdImposto in (1,4,5) ");
		
		// Writes the item ids to the helper table so the subselect can match them without an IN
		// list of literal values.
		sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, setIdsItensNotasClientes);
		
		hql.append(" and itnc.idItemNotaCliente in ( select seqh.identifierNumeric ");
		hql.append("                                 from SessionQueryHelper seqh  ");
		hql.append("                                 where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
		parameters.put("sessionQueryHelperID", sessionQueryHelperID);
	
		// As in consultaBanco, the economic index is only applied when the filter has one.
		if (filter.getIndiceEmpresa() != null){
			hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
			parameters.put("idIndiceEconomico", filter.getIndiceEmpresa().getIdIndiceEconomico());
		}
		
		// Grouping by item and tax code yields at most one summed row per tax per item, which
		// adicionaImpostos copies into the matching field.
		hql.append("group by itnc.idItemNotaCliente, impo.cdImposto ");
		hql.append("order by itnc.idItemNotaCliente, impo.cdImposto ");
		
		List<VendaCouroAnualCrossTabImposto> result = dao.namedQuery(VendaCouroAnualCrossTabImposto.class, hql.toString(), parameters);
		
		// Cleanup runs once the results are in the list.
		sessionQueryHelperService.delete(sessionQueryHelperID);
		
		return result;	
	}
	
	/**
	 * Returns null, not an empty list, when there are no note ids. HQLBuilder binds the id set and
	 * the index value together with the clause that uses them.
	 */
	public List<DespesaExportacaoRepView> queryDespesas( MediaVendaMensalFilter filter, Set<Integer> setIdsNotasClientes  ){
		
		if( CollectionsUtil.isEmpty(setIdsNotasClientes) ){
			return null;
		}
		
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select nocl.idNotaCliente as idNotaCliente ");
		hql.append(" \t\t,deexIdx.vlRealizado as vlRealizado ");
		hql.append(" from DespesaExportacao deex ");
		hql.append(" inner join deex.notaCliente nocl ");
		hql.append(" inner join deex.despesasExportacoesIdx deexIdx ");
		hql.append(" inner join deexIdx.parametroIndexador pain ");
		hql.append(" inner join pain.indiceEconomico inec ");
		hql.append(" inner join nocl.empresa empr ");
		hql.append(" where nocl.idNotaCliente IN ( :idsNotas ) " , setIdsNotasClientes);
		if (filter.getIndiceEmpresa() != null){
			hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico " , filter.getIndiceEmpresa().getIdIndiceEconomico());
		}

		return dao.namedQuery(DespesaExportacaoRepView.class, hql.toString(), hql.toNamedParameters());
	}
	
	/**
	 * Adds item value, freight, insurance, accessory expenses and the row's current
	 * vlTotalLiquido. It then subtracts ICMS, COFINS, PIS and export expense, skipping null fields
	 * and rounding each step to two decimals. For example, an item of 1000 with 50 freight, ICMS
	 * 120, PIS 16.50 and COFINS 76 gives 1050 − 212.50 = 837.50.
	 */
	private double calculaValorLiquido(	MediaVendaMensalCrossTab item){	
		Double total = new Double(0);
		
		if( item.getVlItem() != null ){
			total = DecimalUtil.somar(total, item.getVlItem(), 2);
		}
		if( item.getVlFrete() != null ){
			total = DecimalUtil.somar(total, item.getVlFrete(), 2);
		}
		if( item.getVlSeguro() != null ){
			total = DecimalUtil.somar(total, item.getVlSeguro(), 2);
		}
		if( item.getVlDespesasAcessorias() != null ){
			total = DecimalUtil.somar(total, item.getVlDespesasAcessorias(), 2);
		}
		if( item.getVlTotalLiquido() != null ){
			total = DecimalUtil.somar(total, item.getVlTotalLiquido(), 2);
		}
		
		//desconta ICMS, COFINS, PIS e despesa de exportacao
		
		if( item.getVlIcms() != null ){
			total = DecimalUtil.subtrair(total, item.getVlIcms(), 2);
		}
		if( item.getVlCofins() != null ){
			total = DecimalUtil.subtrair(total, item.getVlCofins(), 2);
		}
		if( item.getVlPis() != null ){
			total = DecimalUtil.subtrair(total, item.getVlPis(), 2);
		}
		if( item.getVlDespesaExportacao() != null ){
			total = DecimalUtil.subtrair(total, item.getVlDespesaExportacao(), 2);
		}
		
		return total;
	}
}
