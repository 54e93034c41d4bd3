/*
 * Builds and runs the HQL queries behind the romaneio listing report in three forms: a detailed
 * listing with one row per volume, a synthetic listing summed by client and product with an
 * optional country, region or state break, and an analytic listing summed per romaneio item and
 * batch with optional class, client and romaneio breaks. Each query method reads a
 * ListagemRomaneioReportFilter and always restricts by company and by the emission date range.
 * Every other condition is added only when its filter field is set. Code lists become conditions
 * through HQLRangeParser, and characteristic filters become subqueries through appendFilterDetalhe
 * or appendDetalheSearch, both of which refer to the outer alias prod. The detailed query binds
 * parameters through HQLBuilder, while the other two keep a name-to-value map that must hold every
 * :name used in the text before namedQuery runs it.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.hql.Group;
import com.belrifen.hql.OrderGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Extends HibernateDaoManager for namedQuery, which each of the three query methods calls last to
 * run its finished text against a view class.
 */
@AntaraService
public class ListagemRomaneioNaserReportDAOImpl
        extends HibernateDaoManager
        implements ListagemRomaneioNaserReportDAO {

    /**
     * Detailed listing: one row per PedidoVolume matched to a RomaneioVolume, with class, article
     * and colour names read by correlated subqueries, ordered by romaneio number and then emission
     * date.
     */
    @Override
    public List<ListagemDetalhadaRomaneioReportView> listagemDetalhadaQuery(ListagemRomaneioReportFilter filter){
        // A single parser receives every range filter of this method, and its built text is
        // appended once, after all other conditions.
        HQLRangeParser parser = new HQLRangeParser();
        HQLBuilder hql = new HQLBuilder();

        hql.append( "select roma.nrRomaneio      as nrRomaneio " );
        hql.append( "     , roma.dtEmissao       as dtEmissao " );
        hql.append( "     , repr.nmFantasia      as nmRepresentante " );
        hql.append( "     , clie.nmFantasia      as nmCliente " );
        hql.append( "     , tipe.cdSigla         as nmTipoPedido " );
        hql.append( "     , pedi.nrPedidoCliente as nrPedidoCliente " );
        hql.append( "     , pedi.nrPedido        as nrPedido " );
        hql.append( "     , pevo.qtPrincipal     as qtPrincipal " );
        hql.append( "     , pevo.qtGerencial     as qtGerencial " );
        hql.append( "     , itpeIDX.vlUnitario   as vlUnitario");
        hql.append( "     , voba.idBatch \t\tas idVolumeBatch ");
        // Each scalar subquery is correlated to the outer prod. Under standard SQL it yields null
        // when the product has no detail for that characteristic, and it must not match more than
        // one detail per product.
        hql.append( "     , ( select prde.detalheCaracteristica.nmDetalheCaracteristica " );
        hql.append( "         from ProdutoDetalhe prde ");
        hql.append( "         where prde.caracteristica.idCaracteristica = 60 " ); //Classe
        hql.append( "           and prde.produto = prod ) as nmClasse " );
        hql.append( "     , ( select prde.detalheCaracteristica.nmDetalheCaracteristica " );
        hql.append( "         from ProdutoDetalhe prde ");
        hql.append( "         where prde.caracteristica.idCaracteristica = 4 "  ); //Artigo
        hql.append( "           and prde.produto = prod ) as nmArtigo " );
        hql.append( "     , ( select prde.detalheCaracteristica.nmDetalheCaracteristica " );
        hql.append( "         from ProdutoDetalhe prde ");
        hql.append( "         where prde.caracteristica.idCaracteristica = 14 "  ); //Cor
        hql.append( "           and prde.produto = prod ) as nmCor " );
        // RomaneioVolume and PedidoVolume are listed with a comma, so they form a cross product.
        // Only the where clause's rovo.volume = volu ties each romaneio volume to the pedido
        // volume of the same volume.
        hql.append("from RomaneioVolume as rovo " );
        hql.append("inner join rovo.romaneioItem roit ");
        hql.append("inner join roit.romaneio roma ");
        hql.append(", PedidoVolume pevo ");
        hql.append("inner join pevo.volumeBatch voba ");
        hql.append("inner join voba.volume volu ");
        hql.append("inner join voba.produto prod ");
        hql.append("inner join pevo.roteiroItemPedido roip " );
        hql.append("inner join roip.itemPedido itpe " );
        hql.append("inner join itpe.itensPedidosIdx itpeIDX " );
        hql.append("inner join itpe.pedido pedi " );
        hql.append("inner join pedi.tipoPedido tipe ");
        hql.append("inner join pedi.representante repr ");
        hql.append("inner join pedi.cliente clie ");


        // Without this link, every romaneio volume would pair with every pedido volume that passes
        // the other filters.
        hql.append("where rovo.volume = volu ");

        // Calls getEmpresa() and getIndiceEconomico() without a check, so the filter must carry
        // both or a NullPointerException is thrown while the text is still being built.
        hql.append("  and roma.empresa.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());

        hql.append("  and itpeIDX.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ", filter.getIndiceEconomico().getIdIndiceEconomico());

        // One between clause is split over two appends so that each bound value goes with its own
        // placeholder. Both ends are inclusive, as in SQL.
        hql.append(" and roma.dtEmissao between :dtInicial ",filter.getDtInicial());
        hql.append("                        and :dtFinal   ",filter.getDtFinal());

        // The romaneio type is compared only when the filter asks for leather or other goods. The
        // value bound is getCouroOutros().getValue().
        if(filter.filtraPorCouroOuOutros()){
            hql.append(" and roma.dmTipo = :dmTipo ",filter.getCouroOutros().getValue());
        }

        // isNotEmpty accepts a whitespace-only value such as " " and passes it to the parser,
        // whereas the isNotBlank checks below skip it.
        if (StringUtils.isNotEmpty(filter.getCdsClientes())) {
            parser.parse("clie.cdPessoa", filter.getCdsClientes() , true);
        }
        if (StringUtils.isNotEmpty(filter.getCdsProdutos())) {
            parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
        }
        if (StringUtils.isNotEmpty(filter.getIdsOperacoesEstoques())) {
            // Spaces are stripped before parsing, e.g. "3, 7" becomes "3,7". Client and product
            // codes are passed as typed.
            parser.parse("roit.operacaoEstoque.idOperacaoEstoque", filter.getIdsOperacoesEstoques().replace(" ", ""), true);
        }
        if (StringUtils.isNotBlank(filter.getNrPedido())) {
            parser.parse("pedi.nrPedido", filter.getNrPedido(), true);
        }
        if (StringUtils.isNotBlank(filter.getNrPedidoRepresentante())) {
            parser.parse("pedi.nrPedidoCliente", filter.getNrPedidoRepresentante(), false);
        }

        if (StringUtils.isNotBlank(filter.getCdsRepresentantes())) {
            parser.parse("repr.cdPessoa", filter.getCdsRepresentantes(), true);
        }

        if (filter.possuiItensPedidos()) {
            hql.append( " and (itpe in ( :itensPedidos ) ", filter.getItensPedidos() );
            hql.append( "       or itpe in ( :itensPedidos ) ) ", filter.getItensPedidos() );
        }

        // The collection of romaneios is bound as a single named parameter and expanded by the in
        // clause.
        if (filter.possuiRomaneios()) {
            hql.append( " and roma in ( :romaneios )", filter.getRomaneios() );
        }

        if (StringUtils.isNotEmpty(filter.getCdsTiposPedidos())) {
            parser.parse("tipe.cdSigla",filter.getCdsTiposPedidos().replace(" ", ""), false);
        }

        // appendFilterDetalhe returns plain text. Only that text reaches this query, and no
        // parameters come from its builder.
        if (StringUtils.isNotEmpty(filter.getCdsAnimalBases())) {
            hql.append(appendFilterDetalhe( CaracteristicaEnum.ANIMAL_BASE, filter.getCdsAnimalBases()) );
        }

        if (StringUtils.isNotEmpty(filter.getCdsArtigos())) {
            hql.append(appendFilterDetalhe( CaracteristicaEnum.ARTIGO, filter.getCdsArtigos()) );
        }

        if (StringUtils.isNotEmpty(filter.getCdsCores())) {
            hql.append(appendFilterDetalhe( CaracteristicaEnum.COR, filter.getCdsCores()));
        }

        // The parser's text is appended after a fixed " and ", whatever the parse calls above
        // produced.
        hql.append(" and ").append(parser.hql());
        hql.append(" order by roma.nrRomaneio, roma.dtEmissao ");
        
        // toNamedParameters hands over every value bound by the two-argument append calls above.
        return namedQuery(ListagemDetalhadaRomaneioReportView.class, hql.toString(), hql.toNamedParameters());
    }

    /**
     * Builds an exists subquery that keeps a product only if it has a detail of the given
     * characteristic whose code satisfies the range in codigos. It refers to the alias prod, so it
     * may only be appended into a query that defines prod.
     */
    private String appendFilterDetalhe( CaracteristicaEnum caracteristicaEnum, String codigos ){
        HQLBuilder hql          = new HQLBuilder();
        HQLRangeParser parserDetalhe    = new HQLRangeParser();

        hql.append( " and exists ( from ProdutoDetalhe prde inner join prde.detalheCaracteristica deca " );
        hql.append( "              where prde.produto = prod " );
        // The characteristic id is written into the text rather than bound, so the returned string
        // needs no parameters from the caller.
        hql.append( "                and prde.caracteristica.idCaracteristica = " + caracteristicaEnum.getIdCaracteristica() );

        // The range text is taken as produced by the parser. Only this text, and no parameter
        // values, reaches the caller's query.
        parserDetalhe.parse("deca.cdDetalheCaracteristica", codigos, false);

        // Closes the exists parenthesis opened on the first append.
        hql.append( " and ").append(parserDetalhe.hql()).append( " ) " );
        return hql.toString();
    }
    
    /**
     * Synthetic listing: principal and managerial quantities are summed per client, product,
     * units, volume and romaneio item. The rows can be broken down by the client's country, region
     * or state, chosen by getQuebraSintetica().
     */
    @Override
    public List<ListagemSinteticaRomaneioReportView> listagemSinteticaQuery(ListagemRomaneioReportFilter filter) {
    	HQLRangeParser parser = new HQLRangeParser();
    	Map<String, Object> parameters = new HashMap<>();
    	
    	StringBuffer hql = new StringBuffer();
    	hql.append(" select clie.cdPessoa as cdCliente ");
    	hql.append(" \t,clie.nmFantasia as nmCliente ");
    	hql.append(" \t,prod.cdProduto as cdProduto ");
    	hql.append(" \t,prod.nmProduto as nmProduto ");
    	// These sums are the only aggregated columns. Every other selected column must appear in
    	// the group built further down.
    	hql.append(" \t,sum(pevo.qtPrincipal) as quantidadePrincipal ");
    	hql.append(" \t,unme.cdUnidadeMedida as cdUnidadePrincipal ");
    	hql.append(" \t,sum(pevo.qtGerencial) as quantidadeGerencial ");
    	hql.append(" \t,unmeGer.cdUnidadeMedida as cdUnidadeGerencial ");
    	hql.append("\t,volu.idVolume as idVolume ");
    	hql.append("\t,ritm.idRomaneioItem as idRomaneioItem ");
    	
    	// Adds the break columns under the fixed aliases cdOpcaoQuebra and nmOpcaoQuebra. Any
    	// other value adds nothing, and a null break option throws NullPointerException at this
    	// enum switch.
    	switch (filter.getQuebraSintetica()) {
			case PAIS:
				hql.append(" \t,pais.cdPais as cdOpcaoQuebra ");
				hql.append(" \t,pais.nmPais as nmOpcaoQuebra ");
    			break;
			case REGIAO_PAIS:
				hql.append(" \t,repa.idRegiaoPais as cdOpcaoQuebra ");
				hql.append(" \t,repa.nmRegiaoPais as nmOpcaoQuebra ");
				break;
			case ESTADO:
				hql.append(" \t,unfe.cdUnidadeFederativa as cdOpcaoQuebra ");
				hql.append(" \t,unfe.nmUnidadeFederativa as nmOpcaoQuebra ");
				break;
			default:
			break;
		}
    	
    	// Same comma cross product as the detailed query. The where clause below ties rovo and
    	// pevo through their volume.
    	hql.append("from RomaneioVolume as rovo ");
    	hql.append(",PedidoVolume as pevo ");
    	hql.append("inner join rovo.romaneioItem as ritm ");
    	hql.append("inner join ritm.romaneio as roma ");
    	hql.append("inner join ritm.operacaoEstoque opes ");
    	hql.append("inner join roma.funcionario as func ");
    	hql.append("inner join func.cidade as fcce ");
    	hql.append("inner join fcce.unidadeFederativa as uafc ");
    	hql.append("left join roma.transportador as trdr ");
    	hql.append("inner join pevo.volumeBatch as voba ");
    	hql.append("inner join voba.produto as prod ");
    	hql.append("inner join prod.unidadeMedida as unme ");
        hql.append("inner join prod.unidadeMedidaGerencial as unmeGer ");
    	hql.append("inner join voba.volume as volu ");
    	hql.append("inner join volu.embalagem as emba ");
        hql.append("inner join pevo.roteiroItemPedido as roit ");
        hql.append("inner join roit.itemPedido as itpe ");
        hql.append("inner join itpe.pedido as pedi ");
        hql.append("inner join pedi.tipoPedido as tipe ");
        hql.append("inner join pedi.cliente as clie ");
        hql.append("inner join clie.cidade as cida ");

    	hql.append(" left join cida.unidadeFederativa as unfe ");
    	hql.append(" left join unfe.regiaoPais as repa ");
    	hql.append(" left join unfe.pais as pais ");
	
        hql.append("inner join cida.unidadeFederativa as unfe ");

        // Binds the company entity itself, unlike the detailed query, which compares cdEmpresa.
        hql.append(" where roma.empresa = :empresa ");
        parameters.put("empresa", filter.getEmpresa());

    	hql.append(" and (rovo.volume = volu or volu is null) ");

        hql.append(" and roma.dtEmissao between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());

        if(filter.filtraPorCouroOuOutros()){
            hql.append(" and roma.dmTipo = :dmTipo ");
            parameters.put("dmTipo", filter.getCouroOutros().getValue());
        }

        // appendDetalheSearch writes straight into the buffer and restricts prod.cdProduto with an
        // in subquery. Colours further down use appendFilterDetalhe's exists form instead.
        if (StringUtils.isNotEmpty(filter.getCdsAnimalBases())) {
        	appendDetalheSearch(hql, filter.getCdsAnimalBases(), CaracteristicaEnum.ANIMAL_BASE);
        }

        if (StringUtils.isNotEmpty(filter.getCdsArtigos())) {
        	appendDetalheSearch(hql, filter.getCdsArtigos(), CaracteristicaEnum.ARTIGO);
        }
        if (StringUtils.isNotEmpty(filter.getCdsClasses())) {
        	appendDetalheSearch(hql, filter.getCdsClasses(), CaracteristicaEnum.CLASSE);
        }

        if (StringUtils.isNotEmpty(filter.getCdsClientes())) {
        	// A fresh parser for each field keeps each hql() result limited to that one field's
        	// condition before it is joined with " and ".
        	parser = new HQLRangeParser();
            parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
            hql.append(" and " + parser.hql());
        }
        if (StringUtils.isNotEmpty(filter.getCdsProdutos())) {
        	parser = new HQLRangeParser();
            parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
            hql.append(" and " + parser.hql());
        }
        
        if (StringUtils.isNotEmpty(filter.getIdsOperacoesEstoques())) {
        	parser = new HQLRangeParser();
            parser.parse("opes.idOperacaoEstoque", filter.getIdsOperacoesEstoques().replace(" ", ""), true);
            hql.append(" and " + parser.hql());
        }
        
        if (filter.possuiItensPedidos()) {
            // Matches either the order item linked to the romaneio item or the one reached through
            // the route, using the same bound collection for both.
            hql.append(" and (ritm.itemPedido in ( :itensPedidos ) ");
            hql.append("       or itpe in ( :itensPedidos ) ) ");
            parameters.put("itensPedidos", filter.getItensPedidos());
        }

        if (filter.possuiRomaneios()) {
            hql.append(" and roma in ( :romaneios )");
            parameters.put("romaneios", filter.getRomaneios());
        }

        if (StringUtils.isNotEmpty(filter.getCdsTiposPedidos())) {
        	parser = new HQLRangeParser();
            parser.parse("tipe.cdSigla",filter.getCdsTiposPedidos().replace(" ", ""), false);
            hql.append(" and " + parser.hql());
        }
        if (StringUtils.isNotBlank(filter.getNrPedido())) {
        	parser = new HQLRangeParser();
            parser.parse("pedi.nrPedido", filter.getNrPedido(), true);
            hql.append(" and " + parser.hql());
        }
        if (StringUtils.isNotBlank(filter.getNrPedidoRepresentante())) {
        	parser = new HQLRangeParser();
            parser.parse("pedi.nrPedidoCliente", filter.getNrPedidoRepresentante(), false);
            hql.append(" and " + parser.hql());
        }
        if (StringUtils.isNotBlank(filter.getCdsRepresentantes())) {
        	parser = new HQLRangeParser();
            // The path goes through pedi.representante because this query defines no alias for the
            // representative.
            parser.parse("pedi.representante.cdPessoa", filter.getCdsRepresentantes(), true);
            hql.append(" and " + parser.hql());
        }

        if (StringUtils.isNotEmpty(filter.getCdsCores())) {
            hql.append(appendFilterDetalhe( CaracteristicaEnum.COR, filter.getCdsCores()));
        }
    	
    	// Groups by every non-summed selected column, so SUM only merges PedidoVolume rows that
    	// share client, product, units, volume and romaneio item.
    	Group groupBy = new Group(OrderGroup.GROUP ,"clie.cdPessoa");
    	groupBy.and("clie.nmFantasia", "prod.cdProduto", "prod.nmProduto","unme.cdUnidadeMedida", "unmeGer.cdUnidadeMedida", "volu.idVolume", "ritm.idRomaneioItem");
    	
    	// Must mirror the select switch exactly. For example, ESTADO adds unfe.cdUnidadeFederativa
    	// and unfe.nmUnidadeFederativa to both, so the columns selected under cdOpcaoQuebra and
    	// nmOpcaoQuebra are grouped.
    	switch (filter.getQuebraSintetica()) {
			case PAIS:
				groupBy.and("pais.cdPais", "pais.nmPais");
    			break;
			case REGIAO_PAIS:
				groupBy.and("repa.idRegiaoPais", "repa.nmRegiaoPais");
				break;
			case ESTADO:
				groupBy.and("unfe.cdUnidadeFederativa", "unfe.nmUnidadeFederativa");
				break;
			default:
			break;
		}
    	
    	// Break columns sort first, so rows of one country, region or state stay together. Client
    	// and product follow.
    	Group orderBy = new Group(OrderGroup.ORDER);
    	switch (filter.getQuebraSintetica()) {
			case PAIS:
				orderBy.and("pais.cdPais", "pais.nmPais");
    			break;
			case REGIAO_PAIS:
				orderBy.and("repa.idRegiaoPais", "repa.nmRegiaoPais");
				break;
			case ESTADO:
				orderBy.and("unfe.cdUnidadeFederativa", "unfe.nmUnidadeFederativa");
				break;
			default:
			break;
		}
    	
    	orderBy.and("clie.cdPessoa", "clie.nmFantasia","prod.cdProduto", "prod.nmProduto");

    	// Grouping and ordering are appended only after every where condition, because HQL
    	// requires group by and order by to follow the where clause.
    	hql.append(groupBy.toString());
    	hql.append(orderBy.toString());
    	
    	return namedQuery(ListagemSinteticaRomaneioReportView.class, hql.toString(), parameters);
    }

    /**
     * Analytic listing: quantities are summed per romaneio item, volume, batch, client and
     * product. A class break adds the product's class detail code and name when isQuebraClasse()
     * is true.
     */
    @Override
    public List<ListagemAnaliticaRomaneioReportView> listagemAnaliticaQuery(ListagemRomaneioReportFilter filter) {
        Map<String, Object> parameters = new HashMap<>();
        // Stays null until a range filter is set. Each set filter then gets its own new parser.
        HQLRangeParser parser = null;

        StringBuffer hql = new StringBuffer();
        hql.append("select clie.cdPessoa as cdCliente ");
        hql.append(",clie.nmFantasia  as nmCliente ");
        hql.append(",prod.cdProduto as cdProduto ");
    	hql.append(",prod.nmProduto as nmProduto ");
    	hql.append(",SUM(pevo.qtPrincipal) as quantidadePrincipal ");
    	hql.append(",unme.cdUnidadeMedida as cdUnidadePrincipal ");
    	hql.append(",SUM(pevo.qtGerencial) as quantidadeGerencial ");
        hql.append(",unmeGer.cdUnidadeMedida as cdUnidadeGerencial ");
    	hql.append(",roma.nrRomaneio as nrRomaneio ");
    	hql.append(",ritm.sqRomaneioItem as sqRomaneioItem ");
    	hql.append(", volu.idVolume as idVolume ");
        hql.append(", ritm.idRomaneioItem as idRomaneioItem ");
        hql.append(", voba.idBatch as idVolumeBatch ");

        // These columns come from the deca alias joined below. Selecting them requires the
        // matching group-by entries added when the same flag is set.
        if (filter.isQuebraClasse()) {
        	hql.append("\t,deca.cdDetalheCaracteristica as cdClasse ");
        	hql.append("\t,deca.nmDetalheCaracteristica as nmClasse ");
        }
        hql.append("from RomaneioVolume as rovo ");
        hql.append(",PedidoVolume as pevo ");
        
        hql.append("inner join rovo.romaneioItem as ritm ");
        hql.append("inner join ritm.operacaoEstoque opes ");
        hql.append("inner join ritm.romaneio as roma ");
        hql.append("inner join roma.funcionario as func ");
        hql.append("inner join func.cidade as fcce ");
        hql.append("inner join fcce.unidadeFederativa as uafc ");
        hql.append("left join roma.transportador as trdr ");
        hql.append("inner join pevo.volumeBatch as voba ");
        hql.append("inner join voba.produto as prod ");
        // Product details are left-joined so a product with no details still yields rows, with
        // prde, cara and deca null.
        hql.append("left join prod.produtosDetalhes as prde ");
        hql.append("left join prde.caracteristica as cara ");
    	hql.append("left join prde.detalheCaracteristica as deca ");
    	hql.append("inner join prod.unidadeMedida as unme ");
        hql.append("inner join prod.unidadeMedidaGerencial as unmeGer ");
    	hql.append("inner join voba.volume as volu ");
        hql.append("inner join volu.embalagem as emba ");
        hql.append("inner join pevo.roteiroItemPedido as roit ");
        hql.append("inner join roit.itemPedido as itpe ");
        hql.append("inner join itpe.pedido as pedi ");
        hql.append("inner join pedi.tipoPedido as tipe ");
        hql.append("inner join pedi.cliente as clie ");
        hql.append("inner join clie.cidade as cida ");
        hql.append("inner join cida.unidadeFederativa as unfe ");
        
        hql.append("where (rovo.volume = volu or volu is null) ");
        // Keeps only detail rows of the class characteristic, or the null row of a product with no
        // details. A product whose details are all of other characteristics, e.g. only article and
        // colour, matches neither case and drops out.
        hql.append("  and (cara is null or cara.idCaracteristica = :idCaracteristicaClasse ) ");
        parameters.put("idCaracteristicaClasse",CaracteristicaEnum.CLASSE.getIdCaracteristica());
        
        hql.append(" and roma.empresa = :empresa ");
        parameters.put("empresa", filter.getEmpresa());
        hql.append(" and roma.dtEmissao between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());

        if(filter.filtraPorCouroOuOutros()){
            hql.append(" and roma.dmTipo = :dmTipo ");
            parameters.put("dmTipo", filter.getCouroOutros().getValue());
        }

        if (StringUtils.isNotEmpty(filter.getCdsAnimalBases())) {
        	appendDetalheSearch(hql, filter.getCdsAnimalBases(), CaracteristicaEnum.ANIMAL_BASE);
        }
        
        if (StringUtils.isNotEmpty(filter.getCdsArtigos())) {
        	appendDetalheSearch(hql, filter.getCdsArtigos(), CaracteristicaEnum.ARTIGO);
        }
        if (StringUtils.isNotEmpty(filter.getCdsClasses())) {
        	appendDetalheSearch(hql, filter.getCdsClasses(), CaracteristicaEnum.CLASSE);
        }

        if (StringUtils.isNotEmpty(filter.getCdsClientes())) {
        	parser = new HQLRangeParser();
            // Unlike the synthetic query, client and product codes here also lose their spaces
            // before parsing.
            parser.parse("clie.cdPessoa", filter.getCdsClientes().replace(" ", ""), true);
            hql.append(" and " + parser.hql());
        }
        
        if (StringUtils.isNotEmpty(filter.getCdsProdutos())) {
        	parser = new HQLRangeParser();
            parser.parse("prod.cdProduto",filter.getCdsProdutos().replace(" ", ""), false);
            hql.append(" and " + parser.hql());
        }
        if (filter.possuiItensPedidos()) {
            hql.append(" and (ritm.itemPedido in ( :itensPedidos ) ");
            hql.append("       or itpe in ( :itensPedidos ) ) ");
            parameters.put("itensPedidos", filter.getItensPedidos());
        }
        
        if (StringUtils.isNotEmpty(filter.getIdsOperacoesEstoques())) {
            parser = new HQLRangeParser();
            parser.parse("opes.idOperacaoEstoque", filter.getIdsOperacoesEstoques().replace(" ", ""), true);
            hql.append(" and " + parser.hql());
        }

        if (filter.possuiRomaneios()) {
            hql.append(" and roma in ( :romaneios )");
            parameters.put("romaneios", filter.getRomaneios());
        }

        if (StringUtils.isNotEmpty(filter.getCdsTiposPedidos())) {
        	parser = new HQLRangeParser();
            parser.parse("tipe.cdSigla",filter.getCdsTiposPedidos().replace(" ", ""), false);
            hql.append(" and " + parser.hql());
        }
        if (StringUtils.isNotBlank(filter.getNrPedido())) {
            parser = new HQLRangeParser();
            parser.parse("pedi.nrPedido", filter.getNrPedido(), true);
            hql.append(" and " + parser.hql());
        }
        if (StringUtils.isNotBlank(filter.getNrPedidoRepresentante())) {
            parser = new HQLRangeParser();
            parser.parse("pedi.nrPedidoCliente", filter.getNrPedidoRepresentante(), false);
            hql.append(" and " + parser.hql());
        }
        if (StringUtils.isNotBlank(filter.getCdsRepresentantes())) {
            parser = new HQLRangeParser();
            parser.parse("pedi.representante.cdPessoa", filter.getCdsRepresentantes(), true);
            hql.append(" and " + parser.hql());
        }
        if (StringUtils.isNotEmpty(filter.getCdsCores())) {
            hql.append(appendFilterDetalhe( CaracteristicaEnum.COR, filter.getCdsCores()));
        }
        
        // Groups by every non-summed selected column, including batch, volume and romaneio item,
        // so SUM merges only PedidoVolume rows that share all of them.
        Group groupBy = new Group(OrderGroup.GROUP);
        groupBy.and("prod.cdProduto");
        groupBy.and("prod.nmProduto");
        groupBy.and("clie.cdPessoa");
        groupBy.and("clie.nmFantasia");
        groupBy.and("clie.cdPessoa");
        groupBy.and("clie.nmFantasia");
        groupBy.and("unme.cdUnidadeMedida");
        groupBy.and("unmeGer.cdUnidadeMedida");
        groupBy.and("volu.idVolume");
        groupBy.and("ritm.idRomaneioItem");
        groupBy.and("volu.idVolume ");
        groupBy.and("roma.nrRomaneio", "ritm.sqRomaneioItem");
        groupBy.and("voba.idBatch");

        // Added under the same flag as the class columns in the select, keeping those columns
        // grouped.
        if (filter.isQuebraClasse()) {
        	groupBy.and("deca.cdDetalheCaracteristica", "deca.nmDetalheCaracteristica");
        }
        
        // Sort keys are stacked in a fixed order. For example, client and class breaks both on
        // give client code and name, then class code and name, then product code and name.
        Group orderBy = new Group(OrderGroup.ORDER);
        
        if (filter.isQuebraCliente()) {
            orderBy.and("clie.cdPessoa", "clie.nmFantasia");
        }
        
        if (filter.isQuebraRomaneio()) {
        	orderBy.and("roma.nrRomaneio", "ritm.sqRomaneioItem");
        }
        
        if (filter.isQuebraClasse()) {
        	orderBy.and("deca.cdDetalheCaracteristica", "deca.nmDetalheCaracteristica");
        }
        orderBy.and("prod.cdProduto");
        orderBy.and("prod.nmProduto");
        hql.append(groupBy.toString());
        hql.append(orderBy.toString());
        
        
        return namedQuery(ListagemAnaliticaRomaneioReportView.class, hql.toString(), parameters);
    }

    /**
     * Appends an in subquery that limits prod.cdProduto to products having a detail of the given
     * characteristic whose code satisfies the range in cdCaracteristica. The outer query must
     * define prod.
     */
    public void appendDetalheSearch(StringBuffer hql, String cdCaracteristica, CaracteristicaEnum caracteristica) {
        HQLRangeParser parser = new HQLRangeParser();

        hql.append(" and prod.cdProduto in ");
        // The suffixed aliases prod2, prde2, deca2 and cara2 avoid clashing with the outer query's
        // prod, prde, deca and cara.
        hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
        hql.append(" inner join prde2.produto as prod2 ");
        hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
        hql.append(" inner join prde2.caracteristica as cara2 ");
        // The characteristic id is concatenated into the text, so the caller's parameter map needs
        // no entry for it.
        hql.append(" where cara2.idCaracteristica = "+ caracteristica.getIdCaracteristica()+" ");
        parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
        hql.append(" and " + parser.hql()+ " ) ");
    }

}
