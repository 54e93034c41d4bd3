/*
 * Builds and runs one HQL query that lists client-note items issued in a date range for a set of
 * companies. Each row carries the company, client, product, quantity in both units of measure, and
 * the unit value under two economic indexes. The item's index rows are joined twice under separate
 * aliases, and each alias is pinned to its own index id, so one row holds both unit values. Filter
 * fields become "and" clauses whose named parameters are collected in a map. DaoManager.namedQuery
 * then runs the text against ResumoQuantidadeRepView.
 */
package com.belrifen.antara.venda.faturamento.report.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.venda.faturamento.report.domain.ResumoQuantidadeRepView;
import com.belrifen.antara.venda.faturamento.report.domain.ResumoQuantidadesFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLGroupedIdentifierParser;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ResumoQuantidadeDAO {
	
	@Resource
	private DaoManager dao;
	
	@SuppressWarnings("unchecked")
	public List<ResumoQuantidadeRepView> queryVendas(ResumoQuantidadesFilter filter) {
		StringBuilder hql = new StringBuilder();
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		hql.append("select empr.cdEmpresa as cdEmpresa");
		hql.append("      ,pess.cdPessoa as cdCliente ");
		hql.append("      ,pess.nmRazaoSocial as nmCliente ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,itnc.qtItem as qtItem ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,itnc.qtItemGer as qtGerencial   ");
		hql.append("      ,unge.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("      ,itna.dmOperacao as dmOperacao ");
		hql.append("      ,itix.vlUnitario as vlUnitarioMoedaNacional");
		hql.append("      ,itixApre.vlUnitario as vlUnitarioApresentacao ");
	    hql.append(" from NotaCliente as nocl ");
	    hql.append(" inner join nocl.itensNotasClientes as itnc ");
	    hql.append(" inner join itnc.itemNatureza as itna ");
	    hql.append(" inner join itna.naturezaOperacao naop ");
	    hql.append(" inner join nocl.pessoa as pess "); 
		hql.append(" inner join itnc.unidadeMedida as unme ");
	    hql.append(" inner join itnc.unidadeMedidaGer as unge ");
	    hql.append(" inner join itnc.itensNotasClientesIdx as itix ");
	    hql.append(" inner join itix.parametroIndexador as itixPain ");
	    hql.append(" inner join itixPain.indiceEconomico as itixInec ");
	    // This is the same collection joined under a second alias; the index condition added below
	    // for the presentation index keeps its row apart from itix.
	    hql.append(" inner join itnc.itensNotasClientesIdx as itixApre ");
	    hql.append(" inner join itixApre.parametroIndexador as itixPainApre ");
	    hql.append(" inner join itixPainApre.indiceEconomico as itixInecApre ");
	    hql.append(" inner join nocl.empresa as empr ");
	    
	    hql.append(" inner join itnc.produto as prod ");
	  	// The left join restricted by the ARTIGO characteristic keeps products that have no
	  	// article detail, leaving decaArti null for them.
	  	hql.append("left join prod.produtosDetalhes as prdeArti with prdeArti.caracteristica.idCaracteristica = :artigo ");
	  	params.put("artigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());

	  	hql.append("left join prdeArti.detalheCaracteristica as decaArti  ");
	    // Between includes both ends of the range.
	    hql.append("where nocl.dtEmissao between :dtInicial and :dtFinal ");
	    params.put("dtInicial", filter.getDtInicial());
	    params.put("dtFinal", filter.getDtFinal());
	    hql.append(" and empr.cdEmpresa in( :cdsEmpresas ) ");
	    params.put("cdsEmpresas", filter.getCdsEmpresas());
	    hql.append(" and itixInec.idIndiceEconomico = :idIndice ");
	    // The filter must carry both indexes; a null index object throws NullPointerException
	    // here, before any query runs.
	    params.put("idIndice", filter.getIndiceEmpresaLogoda().getIdIndiceEconomico());
	    hql.append(" and itixInecApre.idIndiceEconomico = :idIndiceApresentacao ");
	    params.put("idIndiceApresentacao", filter.getIndiceApresentacao().getIdIndiceEconomico());
	    hql.append(" and nocl.dmSituacao = '1' ");
	    
	    HQLRangeParser parser = new HQLRangeParser();
	    // The tipoNota clause is added unconditionally, unlike the optional clauses below.
	    parser.parse("itna.dmOperacao", filter.getTipoNota().getValue(), false);

	    hql.append(" and ").append(parser.hql());
	    
	    // StringUtils.isNotEmpty is false for both null and "", so a blank field adds no clause.
	    if (StringUtils.isNotEmpty(filter.getCdsNaturezaOperacao())) {
			HQLGroupedIdentifierParser groupedHql = new HQLGroupedIdentifierParser(filter.getCdsNaturezaOperacao(), true, true);
			// The parser is given both the nature code column and the item sequence column, with
			// "/" as the separator between them.
			groupedHql.parse("naop.cdNaturezaOperacao", "itna.sqItemNatureza", "/");
			
			hql.append(" and ").append(groupedHql.hql());
		}
	    
	    if (StringUtils.isNotEmpty(filter.getCdsArtigos())) {
	    	// A new parser is built for each clause, so this hql() reflects only the parse call
	    	// made on it.
	    	parser = new HQLRangeParser();
	    	parser.parse("decaArti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
	    	hql.append(" and ").append(parser.hql());
	    }
	    
	    if (StringUtils.isNotEmpty(filter.getCdsClientes())) {
	    	parser = new HQLRangeParser();
	    	parser.parse("pess.cdPessoa", filter.getCdsClientes(), false);
	    	hql.append(" and ").append(parser.hql());
	    }
	    
		hql.append(" order by empr.cdEmpresa, pess.cdPessoa, prod.nmProduto");
	    return dao.namedQuery(ResumoQuantidadeRepView.class, hql.toString(), params);
	}

}
