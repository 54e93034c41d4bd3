/*
 * Runs two report queries for a sales summary keyed either by article code or by client, with the
 * key chosen by filter.getDmTipoResumo(). queryFaturamento reads client-note items of VENDA
 * operations whose output invoice is APROVADA. queryDevolucoes reads supplier-note items of
 * DEVOLUCAO operations, reached through their links to client-note items. Both methods build HQL
 * in a StringBuffer together with a parameter map, and both add the same optional filters for
 * clients, articles, client groups, operation natures and companies. Both select the same aliases,
 * so both lists fill ResumoVendaClienteArtigoConsultaDTO through DaoManager.namedQuery.
 */
package com.belrifen.antara.venda.faturamento.report.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.ClienteArtigoEnum;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.venda.faturamento.report.domain.ResumoVendaClienteArtigoConsultaDTO;
import com.belrifen.antara.venda.faturamento.report.domain.ResumoVendaClienteArtigoFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLGroupedIdentifierParser;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@SuppressWarnings({ "unchecked", "finally"})
@AntaraService
public class ResumoVendaClienteArtigoDAO {
	
	// Injected through @Resource and used only for the final namedQuery call in each method.
	@Resource
	private DaoManager dao;
	
	// Because itnc.idItemNotaCliente is in the group by, each group holds a single item, and the
	// sum only merges that item's tax rows. For example, taxes of 10 and 5 under the filter index
	// give one row with vlImposto 15.
	public List<ResumoVendaClienteArtigoConsultaDTO> queryFaturamento(ResumoVendaClienteArtigoFilter filter){
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select idx.vlItem as vlItem ");
		
		// The group by near the end must follow the same branch, so the codigo and descricao
		// columns stay grouped. str() turns cdPessoa into text so that codigo has one type in both
		// modes.
		if(ClienteArtigoEnum.ARTIGO.equals(filter.getDmTipoResumo())) {
			hql.append(" \t    ,deca.cdDetalheCaracteristica as codigo ");
			hql.append("        ,deca.nmDetalheCaracteristica as descricao ");
		}else {
			hql.append("        ,str( pess.cdPessoa) as codigo ");
			hql.append("        ,pess.nmRazaoSocial as descricao ");
		}
		
		
		hql.append(" \t\t,idx.vlFrete as vlFrete        \t\t\t\t\t\t\t    ");
		hql.append(" \t\t,idx.vlSeguro as vlSeguro        \t\t\t\t\t\t\t");
		hql.append(" \t\t,idx.vlDespesasAcessorias as vlDespesasAcessorias           ");
		// If an item has no tax rows, the left join yields a null impidx, and the SQL SUM of only
		// nulls is null.
		hql.append(" \t\t,sum(impidx.vlImposto) as vlImposto          \t\t\t\t");
		hql.append(" \t\t,unme.cdUnidadeMedida as cdUnidadeMedida       \t\t\t    ");
		hql.append(" \t\t,unmg.cdUnidadeMedida as cdUnidadeMedidaGer       \t\t    ");
		hql.append(" \t\t,itnc.qtItem as quantidade         \t\t\t\t\t\t    ");
		hql.append(" \t\t,itnc.qtItemGer as quantidadeGer \t\t\t\t\t\t    ");
				
		hql.append(" from ItemNotaClienteIdx idx\t\t\t\t\t\t\t\t\t    ");
		hql.append(" inner join idx.itemNotaCliente itnc ");
		// Left joins keep items that have no tax rows; the index condition further down decides
		// which tax rows count.
		hql.append(" left join itnc.itensNotasClientesImpostosIdx impidx ");
		hql.append(" left join impidx.imposto imp ");
		hql.append(" left join impidx.parametroIndexador impain ");
		hql.append(" left join impain.indiceEconomico iminec ");		
		hql.append(" inner join itnc.produto prod ");
		// These inner joins, together with the ARTIGO condition below, drop products that have no
		// article detail.
		hql.append(" inner join prod.produtosDetalhes prde ");
		hql.append(" inner join prde.detalheCaracteristica deca");
		hql.append(" inner join deca.caracteristica cara ");
		hql.append(" inner join itnc.unidadeMedida unme ");
		hql.append(" inner join itnc.unidadeMedidaGer unmg ");
		
		hql.append(" inner join itnc.notaCliente nocl ");		
		hql.append(" inner join nocl.pessoa pess ");
		hql.append(" inner join pess.tiposPessoas tipe ");
		hql.append(" inner join tipe.grupoPessoa grpe ");		
		
		hql.append(" inner join idx.parametroIndexador pain ");
		hql.append(" inner join pain.indiceEconomico inec ");	
		hql.append(" inner join itnc.itemNatureza itna ");
		hql.append(" inner join itna.naturezaOperacao naop ");
		hql.append(" inner join nocl.notaFiscalSaida nfsa ");
		hql.append(" inner join nocl.empresa empr ");

		// With 1=1 in place, every later condition can start with "and" whether or not earlier
		// ones were added.
		hql.append(" where 1=1 ");

		hql.append(" and tipe.dmTipoPessoa = 'C' ");
		
		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		hql.append(" and nfsa.situacaoNFe = :situacaoNFe ");
		// Only notes whose output invoice has the APROVADA NFe status are counted.
		parameters.put("situacaoNFe", SituacaoNFe.APROVADA);
		
		hql.append(" and nocl.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		
		hql.append(" and cara.idCaracteristica = :idArtigo ");
		parameters.put("idArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
		
		// One parser serves the client, group and company clauses; each hql() is appended right
		// after the parse call it belongs to.
		HQLRangeParser parser= new HQLRangeParser();
		
		if (StringUtils.isNotEmpty(filter.getCdsClientes())) {
			parser.parse("pess.cdPessoa", filter.getCdsClientes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
	
		 // The exists subquery tests whether the product has any ARTIGO detail among the given
		 // codes, independent of the outer deca row.
		 if (StringUtils.isNotEmpty(filter.getCdsArtigos())) {
			HQLRangeParser parser2 = new HQLRangeParser();
			hql.append(" and exists (select p ");
			hql.append(" from Produto p ");
			hql.append(" inner join p.produtosDetalhes pd ");
			hql.append(" inner join pd.detalheCaracteristica pc ");
			hql.append(" inner join pc.caracteristica ca ");
			hql.append(" where p = prod ");
			hql.append(" and ca.idCaracteristica = :idArtigo ");
			// This puts the same key and value already bound above, so the map still holds a
			// single idArtigo entry.
			parameters.put("idArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
			parser2.parse("pc.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
			hql.append(" and ").append(parser2.hql()).append(" ) ");
		} 

		if (StringUtils.isNotEmpty(filter.getCdsGruposClientes())) {
			parser.parse("grpe.cdGrupoPessoa", filter.getCdsGruposClientes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (StringUtils.isNotEmpty(filter.getCdsNaturezasOperacoes())) {
			HQLGroupedIdentifierParser groupedHql = new HQLGroupedIdentifierParser(filter.getCdsNaturezasOperacoes(), true, true);
			groupedHql.parse("naop.cdNaturezaOperacao", "itna.sqItemNatureza", "/");		
			hql.append(" and ").append(groupedHql.hql());
		}
		
		 if (StringUtils.isNotEmpty(filter.getCdsEmpresas())) { 
			 parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
			 hql.append(" and ").append(parser.hql()).append(" "); 
		 }
		  
		
		// Only operations typed VENDA are read here; queryDevolucoes reads DEVOLUCAO.
		hql.append("  and itna.dmOperacao = :tipoOperacaoFiscal ");
		parameters.put("tipoOperacaoFiscal",TipoOperacaoFiscal.VENDA);
		
		// A tax row counts only when it has no index or has the item's index. For example, a tax
		// of 10 under index A and 2 under index B, with the filter on A, gives 10. An item whose
		// tax rows all sit under other indexes drops out of the result.
		hql.append(" and (iminec is null or iminec = inec) ");

		hql.append(" group by ");
		
		if(ClienteArtigoEnum.ARTIGO.equals(filter.getDmTipoResumo())) {
			hql.append(" deca.cdDetalheCaracteristica  ");
			hql.append(" ,deca.nmDetalheCaracteristica ");
		}else { 
			hql.append(" pess.cdPessoa, pess.nmRazaoSocial ");
		}
		// The value and unit columns are grouped rather than summed, so they pass through as the
		// item's own values.
		hql.append(", idx.vlItem, ");
		hql.append("idx.vlFrete, ");
		hql.append("idx.vlSeguro, ");
		hql.append("idx.vlDespesasAcessorias, ");
		hql.append("unme.cdUnidadeMedida, ");
		hql.append("unmg.cdUnidadeMedida, ");
		hql.append("itnc.idItemNotaCliente ");
		hql.append(",itnc.qtItem          ");
		hql.append(",itnc.qtItemGer ");		
		
		return dao.namedQuery(ResumoVendaClienteArtigoConsultaDTO.class, hql.toString(), parameters);
	}

	// The client here is the issuer of the supplier note. The tax column is vlIpi alone, read
	// directly rather than summed, and vlDespesasAcessorias is not selected.
	public List<ResumoVendaClienteArtigoConsultaDTO> queryDevolucoes(ResumoVendaClienteArtigoFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("\t\tselect idx.vlItem as vlItem  ");
		
		if(ClienteArtigoEnum.ARTIGO.equals(filter.getDmTipoResumo())) {
			hql.append(" \t    ,deca.cdDetalheCaracteristica as codigo ");
			hql.append("        ,deca.nmDetalheCaracteristica as descricao ");
		}else {
			hql.append("        ,str( emit.cdPessoa) as codigo ");
			hql.append("        ,emit.nmRazaoSocial as descricao ");
		}
		hql.append("        ,idx.vlFrete as vlFrete ");
		hql.append("        ,idx.vlSeguro as vlSeguro ");
		hql.append("        ,idx.vlIpi as vlImposto ");
		hql.append("        ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("        ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		// Quantities are summed per supplier note item, whose id is in the group by; the client
		// links of one item are merged into one row.
		hql.append("        ,SUM(inffc.qtItem) as quantidade ");
		hql.append("        ,SUM(inffc.qtItemGer) as quantidadeGer ");

		// Every join on this path is inner, so only supplier items linked to a client-note item
		// appear.
		hql.append(" from ItemNotaFiscalFornecedorCliente inffc ");
		hql.append(" inner join inffc.itemNotaFornecedor itnf ");

		hql.append(" inner join itnf.produto as prod ");		
		hql.append(" inner join prod.produtosDetalhes prde ");
		hql.append(" inner join prde.detalheCaracteristica deca");
		hql.append(" inner join deca.caracteristica cara ");
		hql.append(" inner join itnf.itensNotasFornecedoresIdx idx ");
		hql.append(" inner join idx.parametroIndexador pain ");
		hql.append(" inner join pain.indiceEconomico inec ");

		hql.append(" inner join inffc.unidadeMedida unme ");
		hql.append(" inner join inffc.unidadeMedidaGer unmg ");
		hql.append(" inner join itnf.notaFornecedor nofo ");
		hql.append(" inner join nofo.emitente as emit ");
		hql.append(" inner join emit.tiposPessoas tipe ");
		hql.append(" inner join tipe.grupoPessoa grpe ");
		
		hql.append(" inner join inffc.itemNotaCliente as itnc ");
		hql.append(" inner join itnc.notaCliente as nocl ");
		hql.append(" inner join nofo.empresa as empr ");
		hql.append(" inner join itnf.itemNaturezaOperacao as itna ");
		hql.append(" inner join itna.naturezaOperacao as naop ");
		// The APROVADA status is checked on the output invoice of the linked client note, not on
		// the supplier note.
		hql.append(" inner join nocl.notaFiscalSaida nfsa ");
		
		hql.append(" inner join nocl.empresa empr ");

		hql.append(" where itna.dmOperacao = :tipoOperacaoFiscal ");
		parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.DEVOLUCAO);
		
		hql.append(" and nfsa.situacaoNFe = :situacaoNFe ");
		parameters.put("situacaoNFe", SituacaoNFe.APROVADA);

		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

		hql.append(" and cara.idCaracteristica = :idArtigo ");
		parameters.put("idArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());

		// The date range applies to the supplier note's emission date, whereas queryFaturamento
		// uses the client note's date.
		hql.append(" and nofo.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		
		HQLRangeParser parser = new HQLRangeParser();
		
		if (StringUtils.isNotEmpty(filter.getCdsClientes())) {
			parser.parse("emit.cdPessoa", filter.getCdsClientes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		// This uses the same exists test as queryFaturamento, correlated with the product of the
		// supplier item.
		if (StringUtils.isNotEmpty(filter.getCdsArtigos())) {
			HQLRangeParser parser2 = new HQLRangeParser();
			hql.append(" and exists (select p ");
			hql.append(" from Produto p ");
			hql.append(" inner join p.produtosDetalhes pd ");
			hql.append(" inner join pd.detalheCaracteristica pc ");
			hql.append(" inner join pc.caracteristica ca ");
			hql.append(" where p = prod ");
			hql.append(" and ca.idCaracteristica = :idArtigo ");
			parameters.put("idArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
			parser2.parse("pc.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
			hql.append(" and ").append(parser2.hql()).append(" ) ");
		}
		
		if (StringUtils.isNotEmpty(filter.getCdsGruposClientes())) {
			parser.parse("grpe.cdGrupoPessoa", filter.getCdsGruposClientes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotEmpty(filter.getCdsNaturezasOperacoes())) {
			HQLGroupedIdentifierParser groupedHql = new HQLGroupedIdentifierParser(filter.getCdsNaturezasOperacoes(), true, true);
			groupedHql.parse("naop.cdNaturezaOperacao", "itna.sqItemNatureza", "/");		
			hql.append(" and ").append(groupedHql.hql());
		}

		if (StringUtils.isNotEmpty(filter.getCdsEmpresas())) {
			parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		// Supplier notes are kept when dmSituacao is '0' or '1'.
		hql.append("  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
		hql.append(" and tipe.dmTipoPessoa = 'C' ");
		
		hql.append(" group by ");
		if(ClienteArtigoEnum.ARTIGO.equals(filter.getDmTipoResumo())) {
			hql.append(" deca.cdDetalheCaracteristica ");
			hql.append(" ,deca.nmDetalheCaracteristica ");
		}else {
			hql.append(" emit.cdPessoa, emit.nmRazaoSocial ");
		}
		// Grouping by itnf.id keeps one row per supplier item; the index values and units are
		// grouped so they pass through unchanged.
		hql.append(" , idx.vlItem, idx.vlFrete, idx.vlSeguro, idx.vlIpi, unme.cdUnidadeMedida, unmg.cdUnidadeMedida, itnf.id ");
		
		return dao.namedQuery(ResumoVendaClienteArtigoConsultaDTO.class, hql.toString(), parameters);
	}
	
}
