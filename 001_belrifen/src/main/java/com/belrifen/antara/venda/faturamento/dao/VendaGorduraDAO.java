/*
 * Runs HQL report queries over sales and return notes and returns their rows as VendaGorduraDTO
 * lists. Supplier return items and customer sale items are kept only when the product has a detail
 * of characteristic '4' and a detail of characteristic '60'. Export expenses are kept for the
 * customer notes whose numbers appear in a DTO list, joined into a string by createIdsNotas. Each
 * method builds its HQL in a StringBuffer with named parameters in a map and appends optional
 * range conditions from filter code texts through HQLRangeParser. It then runs dao.namedQuery. For
 * sales, parametroIndexadorBO supplies the indexer parameter of the filter's company and index.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.report.VendaGorduraDTO;
import com.belrifen.antara.venda.faturamento.report.VendaGorduraFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class VendaGorduraDAO {
	
	private @Resource DaoManager dao;
	
	/**
	 * Used only by consultaVendas, to turn the filter's company code and economic index id into
	 * the indexer parameter id bound as :idPain.
	 */
	private @Resource(name="ParametroIndexadorBO") ParametroIndexadorBO parametroIndexadorBO;
	
	/**
	 * Lists supplier-note items of return operations for one company and one economic index,
	 * skipping notes with dmSituacao '9'. filter.getIndiceEconomico() and filter.getEmpresa() must
	 * be non-null, because both are dereferenced without a check.
	 */
	public List<VendaGorduraDTO> consultaDevolucoes(VendaGorduraFilter filter){
		
		HQLRangeParser parser = new HQLRangeParser();
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		// The dtEmissao field is filled from the receipt date, while the rows are ordered by
		// nofo.dtEmissao at the end. vlFrete is selected twice so that both freight fields of the
		// DTO get the same value.
		hql.append(" select    itnp.dmOperacao                as tipoNota,            ");
		hql.append("           naop.cdNaturezaOperacao        as nrCfop,              ");	
		hql.append("           nofo.dtRecebimento             as dtEmissao,           "); //data de entrada da nota
		hql.append("           nofo.nrNotaFiscalFornecedor    as nrNota,              ");		
		hql.append("           emit.nmRazaoSocial             as nmCliente,           ");		
		hql.append("           prod.nmProduto                 as nmProduto,           ");
		hql.append("           dccl.nmDetalheCaracteristica   as nmTipo,              ");
		hql.append("           itnf.qtItem                    as qtItemGer,           ");
		hql.append("           unme.cdUnidadeMedida           as cdUniMedGer,         ");
		hql.append("           unme.idUnidadeMedida           as idUniMedGer,         ");
		hql.append("           iidx.vlPrecoUnitario           as vlUnitario,          ");
		hql.append("           iidx.vlItem                    as vlItem,              "); //vl total liquido
		hql.append("           iidx.vlIcms                    as vlIcms,              ");	
		hql.append("           iidx.vlCofins                  as vlCofins,            ");	
		hql.append("           iidx.vlPis                     as vlPis,               ");
		hql.append("           tifr.nmTipoFrete               as nmFrete,             ");	
		hql.append("           iidx.vlFrete                   as vlFrete,             ");	
		hql.append("           iidx.vlFrete                   as vlFreteNota,         ");		
		hql.append("           iidx.vlDescontoAcrescimo       as vlDescontoAcrescimo, ");
		hql.append("           iidx.vlSeguro                  as vlSeguro,            ");
		hql.append("           tran.nmRazaoSocial             as nmMotorista          ");
		                   
        // Every join is a left join, but the where conditions on itnp, nofo, caar, cacl, inec and
        // empr reject rows where those joins found nothing. In effect, those paths behave like
        // inner joins.
        hql.append(" from      ItemNotaFornecedor             as itnf ");                
        hql.append(" left join itnf.unidadeMedida             as unme ");
		hql.append(" left join itnf.itensNotasFornecedoresIdx as iidx ");	
		hql.append(" left join iidx.parametroIndexador        as pain ");
		hql.append(" left join pain.indiceEconomico           as inec ");
		hql.append(" left join itnf.itemNaturezaOperacao      as itnp ");		
		hql.append(" left join itnp.naturezaOperacao          as naop ");
		hql.append(" left join itnf.notaFornecedor            as nofo "); 
		hql.append(" left join nofo.emitente                  as emit "); 
		hql.append(" left join nofo.transportador             as tran ");
        hql.append(" left join nofo.tipoFrete                 as tifr ");
        hql.append(" left join nofo.empresa                   as empr ");
		hql.append(" left join itnf.produto                   as prod ");
		hql.append(" left join prod.grupoProduto              as grpr ");
		// prod.produtosDetalhes is joined twice, as pdcl and pdar. One row pairs a detail of
		// characteristic '60', shown as nmTipo, with a detail of characteristic '4', which can be
		// filtered by its code and its parent's code. A product with several details of either
		// kind yields one row for each pair.
		hql.append(" left join prod.produtosDetalhes          as pdcl ");		
		hql.append(" left join pdcl.detalheCaracteristica     as dccl ");
		hql.append(" left join dccl.caracteristica            as cacl ");
		hql.append(" left join prod.produtosDetalhes          as pdar ");
		hql.append(" left join pdar.detalheCaracteristica     as dcar ");
		hql.append(" left join dcar.caracteristica            as caar ");
		hql.append(" left join dcar.detalheCaracteristicaPai  as dpai ");
		
		
		hql.append("where itnp.dmOperacao = :tipoOperacaoFiscal ");	
		hql.append("\tand nofo.dmSituacao <> '9' ");
		// TipoOperacaoFiscal.DEVOLUCAO is always bound here, so this query never returns other
		// operation types.
		parameters.put("tipoOperacaoFiscal" ,TipoOperacaoFiscal.DEVOLUCAO);
		
		hql.append("  and caar.idCaracteristica        = '4'   ");
		hql.append("  and cacl.idCaracteristica        = '60'  ");
		// The index is compared by id through the item index row's indexer, so only index rows in
		// the filter's economic index come back.
		hql.append("  and inec.idIndiceEconomico       = :inec ");
		parameters.put("inec", filter.getIndiceEconomico().getIdIndiceEconomico());
	 
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		//periodo
		if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
			hql.append("      and nofo.dtRecebimento between :dtInicial AND :dtFinal ");
			parameters.put("dtInicial", filter.getDtInicial());
			parameters.put("dtFinal", filter.getDtFinal());
		}
		
		//Clientes
		if (StrUtil.validateString(filter.getCdCliente())) {
		    parser = new HQLRangeParser();
			parser.parse("emit.cdPessoa", filter.getCdCliente(), true);
			hql.append("      and " + parser.hql());
		}
		
		//Características
		if (StrUtil.validateString(filter.getCdArtigo())) {
		    parser = new HQLRangeParser();
			parser.parse("dcar.cdDetalheCaracteristica", filter.getCdArtigo(), false);
			hql.append("      and " + parser.hql());
		}
		
		if (StrUtil.validateString(filter.getCdClasse())) {
		    parser = new HQLRangeParser();
			parser.parse("dccl.cdDetalheCaracteristica", filter.getCdClasse(), false);
			hql.append("      and " + parser.hql());
		}
		
		if (StrUtil.validateString(filter.getCdProduto())) {		
		    parser = new HQLRangeParser();
		    parser.parse("prod.cdProduto", filter.getCdProduto(), false);
			hql.append("      and " + parser.hql());
		}
	
		if (StrUtil.validateString(filter.getCdGrupoProduto())) {	
		    parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto", filter.getCdGrupoProduto(), true);
			hql.append("    and " + parser.hql());
		}
		
		if (StrUtil.validateString(filter.getCdGrupoArtigo())) {	
		    parser = new HQLRangeParser();
			parser.parse("dpai.cdDetalheCaracteristica", filter.getCdGrupoArtigo(), false);
			hql.append("    and " + parser.hql());
		}
		
		hql.append("order by nofo.dtEmissao ");
		
		return dao.namedQuery(VendaGorduraDTO.class, hql.toString(), parameters);
		
	}		
	
	/**
	 * Lists customer-note items with dmSituacao '1' for one company. Each row carries ICMS, COFINS
	 * and PIS values and the representative's commission, all in the indexer parameter of the
	 * filter's company and index. The filter's company and index must be non-null, and
	 * parametroIndexadorBO must return a parameter, because its id is read without a check.
	 */
	public List<VendaGorduraDTO> consultaVendas(VendaGorduraFilter filter) {
		
		HQLRangeParser parser = new HQLRangeParser();
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select naop.cdNaturezaOperacao                as nrCfop,                          ");	
		hql.append("       nocl.id                        \t \t  as idNotaCliente,                   ");
		hql.append("       nocl.dtEmissao                         as dtEmissao,                       ");
		hql.append("       nocl.nrNotaFiscalCliente               as nrNotaInt,                       ");	
		hql.append("       clie.nmRazaoSocial                     as nmCliente,                       ");	
		hql.append("       prod.nmProduto                         as nmProduto,                       ");	
		hql.append("       decl.nmDetalheCaracteristica           as nmTipo,                          ");
		hql.append("       itnc.qtItem                            as qtItemGer,                       ");
		hql.append("       unme.cdUnidadeMedida                   as cdUniMedGer,                     ");
		hql.append("       unme.idUnidadeMedida                   as idUniMedGer,                     ");
		hql.append("       indx.vlUnitario                        as vlUnitario,                      ");
		hql.append("       indx.vlItem                            as vlItem,                          ");	
		hql.append("       indx.vlFrete                           as vlFreteNota,                     ");			
		hql.append("       indx.vlDescontoAcrescimo               as vlDescontoAcrescimo,             ");
		hql.append("       indx.vlDespesasAcessorias              as vlDespesasAcessorias,            ");
		hql.append("       indx.vlSeguro                          as vlSeguro,                        ");
		hql.append("       repr.nmRazaoSocial                     as nmRepresentante,                 ");	
		hql.append("       coix.vlComissao                        as vlComissaoRepresentante,         ");	
		hql.append("       tifr.nmTipoFrete                       as nmFrete,                         ");	
		hql.append("       indx.vlFrete                           as vlFrete,                         ");	
		hql.append("       moto.nmRazaoSocial                     as nmMotorista,                     ");
		
		// Impostos
		hql.append("       ipIcms.vlImposto                       as vlIcms,                          ");	
		hql.append("       ipCofins.vlImposto                     as vlCofins,                        ");	
		hql.append("       ipPis.vlImposto                        as vlPis                            ");	
		
	    hql.append(" from      ItemNotaCliente                    as itnc ");
	    // The tax collection is joined three times, each with a with clause that fixes the tax
	    // code and the indexer parameter. Each alias therefore matches only rows of its own tax
	    // and yields its own column. A missing tax row leaves its column null and keeps the item.
	    hql.append(" left join itnc.itensNotasClientesImpostosIdx as ipIcms "); //icms
	    hql.append(" with ipIcms.imposto.cdImposto = :cdImpostoIcms and ipIcms.parametroIndexador.idParametroIndexador = :idPain ");
	    parameters.put("cdImpostoIcms", filter.getCdIcms());
	    hql.append(" left join itnc.itensNotasClientesImpostosIdx as ipCofins "); //cofins Imposto
	    hql.append(" with ipCofins.imposto.cdImposto = :cdImpostoCofins and ipCofins.parametroIndexador.idParametroIndexador = :idPain ");   
	    parameters.put("cdImpostoCofins", filter.getCdCofins());
	    hql.append(" left join itnc.itensNotasClientesImpostosIdx as ipPis  "); //pis Imposto
	    hql.append(" with ipPis.imposto.cdImposto = :cdImpostoPis and ipPis.parametroIndexador.idParametroIndexador = :idPain ");  
	    parameters.put("cdImpostoPis", filter.getCdPis());
	    	    		
		hql.append(" left join itnc.unidadeMedidaGer              as unme ");		                   
        hql.append(" left join itnc.itemNatureza                  as itna ");
		hql.append(" left join itna.naturezaOperacao              as naop ");
		hql.append(" left join itnc.notaCliente                   as nocl "); 
		hql.append(" left join nocl.empresa                       as empr ");   
		hql.append(" left join nocl.pessoaMotorista               as moto "); 
		hql.append(" left join nocl.pessoa                        as clie "); 
		// Commission joins stay optional: the where clause accepts a null picx, so notes without a
		// commission still appear. A note with several commissions yields one row per commission.
		// A commission row under another indexer parameter is dropped by that same condition.
		hql.append(" left join nocl.notasClientesComissoes        as noco ");   
		hql.append(" left join noco.notasClientesComissoesIdx     as coix ");
        hql.append(" left join coix.parametroIndexador            as picx "); 
        hql.append(" left join noco.representante                 as repr ");
		hql.append(" left join itnc.itensNotasClientesIdx         as indx ");		
        hql.append(" left join indx.parametroIndexador            as paix ");
		hql.append(" left join itnc.produto                       as prod ");
		hql.append(" left join prod.grupoProduto                  as grpr ");	
		hql.append(" left join nocl.tipoFrete                     as tifr ");		
		hql.append(" left join prod.produtosDetalhes              as pdar ");
		hql.append(" left join pdar.detalheCaracteristica         as dear ");
		hql.append(" left join dear.caracteristica                as caar ");	
		hql.append(" left join dear.detalheCaracteristicaPai      as dpai ");		
		hql.append(" left join prod.produtosDetalhes              as pdcl ");		
		hql.append(" left join pdcl.detalheCaracteristica         as decl ");
		hql.append(" left join decl.caracteristica                as cacl ");		
		
		hql.append("where caar.idCaracteristica                   = '4'   ");	
		hql.append("  and cacl.idCaracteristica                   = '60'  ");
		hql.append("  and nocl.dmSituacao                         = '1'   ");	
		// :idPain is used both in the with clauses and here, but it is put into the map only after
		// the lookup further down. The map is read only when the query runs, so the order of the
		// puts does not change the result.
		hql.append("  and paix.idParametroIndexador               = :idPain ");	
		hql.append("  and (picx.idParametroIndexador is null or picx.idParametroIndexador = :idPain ) ");
		
						
		// The lookup uses the filter's company code and economic index id. Its id then restricts
		// the item index rows, the three taxes and the commissions to one indexer parameter.
		ParametroIndexador parametroIndexador = parametroIndexadorBO.getParametroIndexador(filter.getEmpresa().getCdEmpresa(), filter.getIndiceEconomico().getIdIndiceEconomico());
		
		parameters.put("idPain", parametroIndexador.getIdParametroIndexador());
		
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());	
		
		//filtro data
		if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
			hql.append(" and nocl.dtEmissao between :dtInicial AND :dtFinal ");
			parameters.put("dtInicial", filter.getDtInicial());
			parameters.put("dtFinal", filter.getDtFinal());
		}
		
		//Clientes
		if (StrUtil.validateString(filter.getCdCliente())) {
		    // Each parse call is followed at once by hql(), and the returned condition text is
		    // appended directly, so these filters add nothing to parameters.
		    parser.parse("clie.cdPessoa", filter.getCdCliente(), true);
			hql.append("      and " + parser.hql());
		}
		
		//Características
		if (StrUtil.validateString(filter.getCdArtigo())) {
		    parser.parse("dear.cdDetalheCaracteristica", filter.getCdArtigo(), false);
			hql.append("      and " + parser.hql());
		}
		
		if (StrUtil.validateString(filter.getCdClasse())) {
		    parser.parse("decl.cdDetalheCaracteristica", filter.getCdClasse(), false);
			hql.append("      and " + parser.hql());
		}
		
		if (StrUtil.validateString(filter.getCdProduto())) {		
		    parser.parse("prod.cdProduto", filter.getCdProduto(), false);
			hql.append("      and " + parser.hql());
		}
	
		if (StrUtil.validateString(filter.getCdGrupoProduto())) {	
		    parser.parse("grpr.cdGrupoProduto", filter.getCdGrupoProduto(), true);
			hql.append("    and " + parser.hql());
		}
		
		if (StrUtil.validateString(filter.getCdGrupoArtigo())) {	
		    parser.parse("dpai.cdDetalheCaracteristica", filter.getCdGrupoArtigo(), false);
			hql.append("    and " + parser.hql());
		}
		
		// When the filter gives no operation type, items of every operation are listed, unlike
		// consultaDevolucoes, which always fixes the type.
		if (filter.getDmTipoOperacao() != null) {
			hql.append(" and itna.dmOperacao = :tipoOperacao ");
			parameters.put("tipoOperacao", filter.getDmTipoOperacao());
		}
		
		hql.append("order by nocl.dtEmissao ");
		
		return dao.namedQuery(VendaGorduraDTO.class, hql.toString(), parameters);
	}
	
	/**
	 * Lists export expenses of customer notes in the filter's economic index, restricted to the
	 * notes whose numbers appear in the given DTOs. Each row carries the note's emission date and
	 * number, the expense type and the realized value. filter.getIndiceEconomico() must be
	 * non-null.
	 */
	public List<VendaGorduraDTO> consultaComissaoMotoristas(List<VendaGorduraDTO> bean,VendaGorduraFilter filter ) {
		
		String cdNrNota = createIdsNotas(bean);
		
		HQLRangeParser parser = new HQLRangeParser();
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select nocl.dtEmissao                  as dtEmissao,    ");
		hql.append("       nocl.nrNotaFiscalCliente        as nrNotaInt,    ");
		hql.append("       tiex.idTipoDespesaExportacao    as idDespExport, ");
		hql.append("       tiex.nmTipoDespesaExportacao    as nmDespExport, ");
		hql.append("       deex.nrNota                     as nmMotorista,  ");
		hql.append("       didx.vlRealizado                as vlRealizado   ");
		hql.append("from       DespesaExportacao           as deex ");
		hql.append("inner join deex.tipoDespesaExportacao  as tiex ");             
		hql.append("inner join deex.despesasExportacoesIdx as didx ");
		hql.append("inner join didx.parametroIndexador     as pain ");
		hql.append("inner join pain.indiceEconomico        as inec ");
		hql.append("inner join deex.notaCliente            as nocl ");
		// Note items are joined so only notes with an item in the index are kept; only the first
		// such item of each note is taken, so each expense appears once.
		hql.append("inner join nocl.itensNotasClientes     as itnc ");
		hql.append("inner join itnc.itensNotasClientesIdx  as itnx ");                
		hql.append("inner join itnx.parametroIndexador     as paix ");
		hql.append("inner join paix.indiceEconomico        as inex ");               
		
		// One :inec value restricts the expense index, the item index and the subquery. The item
		// kept for each note is therefore the lowest-sequence item that has an index row in that
		// index, and this is the only entry in parameters.
		hql.append("where inec.idIndiceEconomico = :inec ");
		hql.append("  and inex.idIndiceEconomico = :inec ");
		hql.append("  and itnc.sqItemNotaCliente = (select min(itn2.sqItemNotaCliente) from ItemNotaCliente as itn2 ");
		hql.append("       inner join itn2.itensNotasClientesIdx as itx2 inner join itx2.parametroIndexador as pax2 ");
		hql.append("       inner join pax2.indiceEconomico as inx2 ");
		hql.append("       where itn2.notaCliente = nocl and inx2.idIndiceEconomico = :inec) ");
		parameters.put("inec", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		// Adiciona as notas a serem consultadas.
		if (StrUtil.validateString(cdNrNota)) {
		    parser.parse("nocl.nrNotaFiscalCliente", cdNrNota, true);
			hql.append(" and " + parser.hql());
		}
		
		// Ordering by emission date, then expense id, then item sequence keeps the expenses of one
		// note together in a repeatable order.
		hql.append("order by nocl.dtEmissao,           ");
		hql.append("         deex.idDespesaExportacao, ");
		hql.append("         itnc.sqItemNotaCliente    ");
		
		return dao.namedQuery(VendaGorduraDTO.class, hql.toString(), parameters);
	}
	
	// Método auxiliar para montagem de um string com as notas encontradas na consulta
	// de vendas.
	private String createIdsNotas(List<VendaGorduraDTO> bean){
		// Joins the note numbers in list order, each followed by a comma; for example, DTOs
		// numbered 101 and 205 give "101,205,". An empty list gives an empty string. Every DTO
		// must have a non-null nrNota, because String.concat throws NullPointerException on null.
		String cdNrNota ="";
		
		for(VendaGorduraDTO view : bean) {
			cdNrNota = cdNrNota.concat(view.getNrNota()).concat(",");
		}
		
		return cdNrNota;		
	}
}
