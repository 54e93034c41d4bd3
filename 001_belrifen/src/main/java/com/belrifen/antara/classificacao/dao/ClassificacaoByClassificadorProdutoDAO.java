/*
 * Builds and runs two HQL report queries that total classified skins per class, classifier, origin
 * product, deposit and units of measure over a classification date range, and joins their results
 * into one list of detail views. getClassificacoesPeriodo runs getSizeSelection first and appends
 * the rows of getGradeSelection. The two queries share the same optional where conditions:
 * company, classifier and product code ranges, classification type and deposit. They also share
 * the supplier and contract join from appendFiltroFornecedorContrato. Each query is built in a
 * StringBuffer with its named parameters collected in a map, then handed to DaoManager.namedQuery,
 * which maps the select aliases onto ClassificacaoByClassificadorDetalheView.
 */
package com.belrifen.antara.classificacao.dao;

import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorDetalheView;
import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorProdutoFilter;
import com.belrifen.antara.classificacao.report.TipoApresentacaoClassificacao;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Keeps no state of its own besides the injected DaoManager.
 */
@AntaraService
public class ClassificacaoByClassificadorProdutoDAO {

	/**
	 * Used both to run the queries and to build the group by column lists for the selected
	 * UnidadeMedida entities.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Rows keep query order, all size rows first and then all grade rows, with no merging. The
	 * same class, classifier and product can therefore appear once from each query.
	 */
	public List<ClassificacaoByClassificadorDetalheView> getClassificacoesPeriodo( ClassificacaoByClassificadorProdutoFilter filter ){
		List<ClassificacaoByClassificadorDetalheView> list = getSizeSelection(filter);
		list.addAll(getGradeSelection(filter));
		return list;
	}

	/**
	 * Counts PelePreVolume rows as qtPrincipal and sums their qtArea as qtGerencial. The deposit
	 * comes from the classification table's stock location, not from the volume's position.
	 */
	public List<ClassificacaoByClassificadorDetalheView> getGradeSelection(ClassificacaoByClassificadorProdutoFilter filter) {
		HashMap<String,Object> parameters = new HashMap<String,Object>();
		
		StringBuffer hql = new StringBuffer();

		// The class column is either the classification model item's name or the characteristic
		// detail code. The group by at the end must choose the same expression, or the selected
		// column would not be grouped.
		if(TipoApresentacaoClassificacao.NOME_CLASSIFICACAO.equals(filter.getDmTipoApresentacaoClassificacao())){
			hql.append(" select moci.nomeClassificacao as cdClasse ");
		} else {
			hql.append(" select deca.cdDetalheCaracteristica as cdClasse ");
		}			
		hql.append("       ,func.cdPessoa as cdClassificador ");
		hql.append("       ,func.nmRazaoSocial as nmClassificador ");
		hql.append("       ,prodOrigem.cdProduto as cdProduto ");
		hql.append("       ,prodOrigem.nmProduto as nmProduto ");
		hql.append("       ,count(pprv) as qtPrincipal ");
		hql.append("       ,sum(pprv.qtArea) as qtGerencial ");
		hql.append(" 	   ,unme as unidadeMedida ");
		hql.append(" 	   ,unge as unidadeMedidaGer ");
		hql.append(" 	   ,deca.nrOrdem as nrOrdem ");
		hql.append(" 	   ,depo.cdDeposito as cdDeposito ");
		hql.append(" 	   ,depo.dsDeposito as dsDeposito ");	
		hql.append("from PelePreVolume as pprv ");
		hql.append("inner join pprv.volumeBatchOrigem vobo ");
		hql.append("inner join vobo.volume as volu ");
		hql.append("inner join vobo.produto prodOrigem ");
		hql.append("inner join pprv.classificador as func ");
		hql.append("inner join pprv.sessaoClassificacaoVolume as secv ");
		hql.append("inner join secv.classificacaoVolume as clvo ");
		hql.append("inner join clvo.mesaClassificacao as mecl ");
		hql.append("inner join mecl.localizacaoEstoque as loes ");
		// A left join, so skins whose stock location has no deposit still count, with null deposit
		// columns. A deposit filter drops them, because a null idDeposito never equals :deposito.
		hql.append("left join loes.deposito as depo ");
		hql.append("inner join pprv.preVolume as prvo ");
		hql.append("inner join prvo.modeloClassificacaoProduto as mocp ");
		hql.append("inner join mocp.modeloClassificacaoItem moci ");
		hql.append("inner join mocp.produtoClassificado as prod ");		
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as unge ");
		hql.append("inner join prod.produtosDetalhes as prde ");		
		hql.append("inner join prde.caracteristica as carac ");		
		hql.append("inner join prde.detalheCaracteristica as deca ");	
		// This query has no traceability alias of its own, so "rast" is free. The call must come
		// after the last join because it opens the where clause.
		appendFiltroFornecedorContrato(hql, filter, "rast");
		// The characteristic id is concatenated as a literal, so only product details of the class
		// characteristic feed the class columns.
		hql.append("and carac = " + CaracteristicaEnum.CLASSE.getIdCaracteristica());
		if( filter.getEmpresa() != null ) {
			hql.append( "  and clvo.empresa = :empresa " );
			parameters.put( "empresa", filter.getEmpresa() );
		}
		hql.append( "  and pprv.temporaria = false " );
		// The range is inclusive at both ends, and both bounds are always bound as parameters.
		hql.append( "  and pprv.dtClassificacao between :dtInicial and :dtFinal ");	
		parameters.put( "dtInicial", filter.getDtInicial() );
		parameters.put( "dtFinal", filter.getDtFinal() );
		// A null or whitespace-only code list adds no condition; otherwise the range parser turns
		// the text into a condition on the classifier code column.
		if( filter.getCdClassificadores() != null && !"".equals(filter.getCdClassificadores().trim()) ) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("func.cdPessoa", filter.getCdClassificadores(),true);
			hql.append(" and ").append(parser.hql()).append(" ");		
		}
		if( filter.getCdProdutos() != null && !"".equals(filter.getCdProdutos().trim()) ) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prodOrigem.cdProduto", filter.getCdProdutos(),false);
			hql.append(" and ").append(parser.hql()).append(" ");		
		}
        if(filter.getDmTipoClassificacao() != null){
            // The placeholder and the map key are spelled the same way, dmTipoClassifcacao;
            // renaming one without the other breaks parameter binding.
            hql.append(" and clvo.dmTipoClassificacao = :dmTipoClassifcacao ");
            parameters.put("dmTipoClassifcacao", filter.getDmTipoClassificacao());
        }
        if( filter.getDeposito() != null ){
        	 hql.append("	and depo.idDeposito = :deposito ");
        	 // The comparison uses the id, not the entity, so the filter's deposit must carry its
        	 // idDeposito.
        	 parameters.put("deposito", filter.getDeposito().getIdDeposito());
        }
        if(TipoApresentacaoClassificacao.NOME_CLASSIFICACAO.equals(filter.getDmTipoApresentacaoClassificacao())){
        	hql.append(" group by moci.nomeClassificacao  ");
		} else {
			hql.append(" group by deca.cdDetalheCaracteristica  ");
		}	
        hql.append("       ,func.cdPessoa ");
		hql.append("       ,func.nmRazaoSocial ");
		hql.append("       ,prodOrigem.cdProduto ");
		hql.append("       ,prodOrigem.nmProduto ");
		hql.append(" 	   ,deca.nrOrdem ");
		hql.append(" 	   ,depo.cdDeposito ");
		hql.append(" 	   ,depo.dsDeposito ");	
		// Whole unme and unge entities are selected, so every one of their mapped columns must be
		// grouped; createGroupByForBean builds that list prefixed with the alias.
		hql.append(","+dao.createGroupByForBean(UnidadeMedida.class,"unme"));
		hql.append(","+dao.createGroupByForBean(UnidadeMedida.class,"unge"));
        return dao.namedQuery(ClassificacaoByClassificadorDetalheView.class, hql.toString(), parameters);
	}
	
	/**
	 * Sums qtPele and qtArea of the items of the volume under classification. The class is always
	 * the characteristic detail code, whatever the presentation type. The deposit comes from the
	 * volume's deposit position.
	 */
	public List<ClassificacaoByClassificadorDetalheView> getSizeSelection(ClassificacaoByClassificadorProdutoFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select 	 prodOrigem.cdProduto as cdProduto ");
		hql.append("	 	,prodOrigem.nmProduto as nmProduto  ");			
		hql.append("        ,func.cdPessoa as cdClassificador ");
		hql.append("        ,func.nmRazaoSocial as nmClassificador ");
		hql.append("		,deca.cdDetalheCaracteristica as cdClasse  ");
		hql.append("		,deca.nrOrdem as nrOrdem ");
		hql.append("	 	,sum(voit.qtPele) as qtPrincipal  ");
		hql.append("	 	,sum(voit.qtArea) as qtGerencial  ");
        hql.append(" 	    ,unme as unidadeMedida ");
        hql.append(" 	    ,unge as unidadeMedidaGer ");
        hql.append(" 	    ,depo.cdDeposito as cdDeposito ");
        hql.append(" 	    ,depo.dsDeposito as dsDeposito ");
        hql.append(" from PelePreVolume as pprv ");
        hql.append(" inner join pprv.classificador as func ");
        hql.append(" inner join pprv.sessaoClassificacaoVolume as secv ");
        hql.append(" inner join secv.classificacaoVolume as clvo ");
        hql.append(" inner join pprv.volumeBatchOrigem as vobo ");
        hql.append(" inner join vobo.volume as volu ");
        // Left joins keep volumes with no position or no deposit in the totals.
        hql.append(" left join volu.posicaoDeposito as pode ");
        hql.append(" left join pode.deposito as depo ");
        hql.append(" inner join vobo.produto prodOrigem ");
        hql.append(" inner join vobo.batchOrigem as batc ");		
        hql.append(" inner join batc.rastreabilidade as rast ");
        hql.append(" inner join secv.volumeEmClassificacao as vocl ");
        // The volume items are joined under each skin and traceability row; the where clause keeps
        // one skin per session, classifier and origin batch, and one traceability row, so the item
        // sums are not repeated.
        hql.append(" inner join vocl.volumesItens as voit ");		
        hql.append(" inner join voit.produto as prod  ");
        hql.append(" inner join prod.unidadeMedida as unme ");
        hql.append(" inner join prod.unidadeMedidaGerencial as unge ");
        hql.append(" inner join prod.produtosDetalhes as prde ");		
        hql.append(" inner join prde.caracteristica as cara ");
        hql.append(" inner join prde.detalheCaracteristica as deca ");
        // "rast" already names the batch traceability here, so the order chain gets "raop" to
        // avoid a clash.
        appendFiltroFornecedorContrato(hql, filter, "raop");
        hql.append("and cara = " + CaracteristicaEnum.CLASSE.getIdCaracteristica());
        if( filter.getEmpresa() != null ) {
        	hql.append( "  and clvo.empresa = :empresa " );
			parameters.put( "empresa", filter.getEmpresa() );
        }
        hql.append( "  and pprv.temporaria = false " );
		hql.append( "  and pprv.dtClassificacao between :dtInicial and :dtFinal ");
		// Keeps only the lowest-id skin per session, classifier and origin batch. For example,
		// three skins from one batch in a session give three copies of each item, and a volume
		// item with qtPele 10 adds 10, not 30.
		hql.append( "  and pprv.idPelePreVolume = (select min(pele.idPelePreVolume) from PelePreVolume as pele where pele.sessaoClassificacaoVolume = secv ");
		hql.append( "       and pele.classificador = func and pele.volumeBatchOrigem = vobo and pele.temporaria = false ");
		// The subquery repeats the temporaria and date conditions, so the chosen skin is one the
		// outer query also accepts; otherwise the minimum could fall outside the period and drop
		// the group entirely.
		hql.append( "       and pele.dtClassificacao between :dtInicial and :dtFinal) ");
		hql.append( "  and rast.idBatchRastreabilidade = (select min(rab.idBatchRastreabilidade) from BatchRastreabilidade as rab where rab.batch = batc) ");
		parameters.put( "dtInicial", filter.getDtInicial() );
		parameters.put( "dtFinal", filter.getDtFinal() );
		if( filter.getCdClassificadores() != null && !"".equals(filter.getCdClassificadores().trim()) ) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("func.cdPessoa", filter.getCdClassificadores(),true);
			hql.append(" and ").append(parser.hql()).append(" ");		
		}
		if( filter.getCdProdutos() != null && !"".equals(filter.getCdProdutos().trim()) ) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prodOrigem.cdProduto", filter.getCdProdutos(),false);
			hql.append(" and ").append(parser.hql()).append(" ");		
		}
		 if(filter.getDmTipoClassificacao() != null) {
	            hql.append(" and clvo.dmTipoClassificacao = :dmTipoClassifcacao ");
	            parameters.put("dmTipoClassifcacao", filter.getDmTipoClassificacao());
	        }
	        if( filter.getDeposito() != null ) {
	        	 hql.append("	and depo.idDeposito = :deposito ");
	        	 parameters.put("deposito", filter.getDeposito().getIdDeposito());
	        }
	        // Grouped only by the characteristic detail code, matching the fixed class column in
	        // the select.
	        hql.append(" group by deca.cdDetalheCaracteristica  ");
	        hql.append("       ,func.cdPessoa ");
			hql.append("       ,func.nmRazaoSocial ");
			hql.append("       ,prodOrigem.cdProduto ");
			hql.append("       ,prodOrigem.nmProduto ");
			hql.append("	   ,deca.nrOrdem ");
			hql.append(" 	   ,depo.cdDeposito ");
			hql.append(" 	   ,depo.dsDeposito ");	
	        hql.append(","+dao.createGroupByForBean(UnidadeMedida.class,"unme"));
			hql.append(","+dao.createGroupByForBean(UnidadeMedida.class,"unge"));
	        return dao.namedQuery( ClassificacaoByClassificadorDetalheView.class, hql.toString(), parameters );

	}

	/**
	 * Supplier and contract filters need the production order chain, added as a theta join, and
	 * then the where clause, which must use the same condition or the cross product is left
	 * unconstrained. The order's traceability gets the given alias, so that it differs from one the
	 * query already uses. Opens the where clause in any case.
	 */
	private void appendFiltroFornecedorContrato(StringBuffer hql, ClassificacaoByClassificadorProdutoFilter filter, String aliasRastreabilidade) {
		// Either field holding non-whitespace text is enough to add the order chain.
		boolean filtra = StringUtils.isNotBlank(filter.getCdPessoaFornecedores()) || StringUtils.isNotBlank(filter.getNrContratos());
		if(filtra){
			// The leading comma makes OrdemProducaoBatch a second root of the from clause, so it
			// has to be appended right after the caller's last join.
			hql.append(",OrdemProducaoBatch as opba "); 
			hql.append("inner join opba.ordemProducao orpr ");
			hql.append("inner join opba.rastreabilidade as " + aliasRastreabilidade + " "); 
			hql.append("inner join " + aliasRastreabilidade + ".loteExpediente as loex ");
			hql.append("inner join loex.expediente expe  ");
			hql.append("inner join expe.pessoaFornecedor as pefo  ");			
		}
		// The always-true condition lets every following condition, here and in the callers, begin
		// with "and".
		hql.append("where  1 = 1 ");
		if(filtra){
			// Refers to the alias vobo, so every caller must join volumeBatchOrigem under that
			// name.
			hql.append("and opba.idBatch = vobo.batchOrigem.idBatch ");
			// Only production orders whose type has closing mode 'C' can supply the supplier and
			// contract match.
			hql.append("and orpr.tipoOrdemProducao.dmTipoEncerramentoOP = 'C' ");			
			if(StringUtils.isNotBlank(filter.getCdPessoaFornecedores())){
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("pefo.cdPessoa", filter.getCdPessoaFornecedores(),true);
				hql.append(" and ").append(parser.hql()).append(" ");
			}
			if(StringUtils.isNotBlank(filter.getNrContratos())){
				HQLRangeParser parser = new HQLRangeParser();
				// The contract numbers are matched against the lot's nrContrato, while the
				// supplier codes above are matched against the supplier's cdPessoa.
				parser.parse("loex.nrContrato", filter.getNrContratos(),false);
				hql.append(" and ").append(parser.hql()).append(" ");
			}
		}
	}
}
