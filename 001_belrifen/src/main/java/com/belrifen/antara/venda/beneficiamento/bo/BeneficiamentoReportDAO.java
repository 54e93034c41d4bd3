/*
 * Builds and runs one HQL report query over beneficiamento items. The query joins each item to its
 * stock movements, their indexed values, the economic index, the related supplier and client
 * invoices, and the production orders linked to those invoices. queryItensBeneficiamentos starts
 * from a fixed select, join list and base conditions. It then appends one condition for each
 * filter set on the PesquisaItemBeneficiamento and puts each named parameter's value into a map as
 * it goes. The finished text and map go to DaoManager.namedQuery together with
 * BeneficiamentoReportDTO as the row type, and the rows come back in a fixed sort order.
 */
package com.belrifen.antara.venda.beneficiamento.bo;

import com.belrifen.antara.venda.beneficiamento.domain.BeneficiamentoReportDTO;
import com.belrifen.antara.venda.beneficiamento.domain.PesquisaItemBeneficiamento;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

/**
 * Holds no state of its own besides the injected DaoManager, so each call builds its query from
 * scratch.
 */
@AntaraRepository
public class BeneficiamentoReportDAO {

	/**
	 * Receives the assembled HQL text, its parameter map and the DTO class for the result rows.
	 */
	@Resource
	private DaoManager dao;

	
	/**
	 * Consulta os itens do módulo de beneficiamento
	 */
	public List<BeneficiamentoReportDTO> queryItensBeneficiamentos(PesquisaItemBeneficiamento pesquisaItemBeneficiamento) {

		// Maps each :name placeholder in the query to its value. Every fragment that adds a
		// placeholder also puts its key here, and a key used twice in the text is bound once.
		final Map<String, Object> params = new HashMap<>();

		// Every fragment ends with a space so the next one can be appended directly, as the
		// filters below do with "and ..."; a fragment without that space would fuse two keywords.
		final StringBuffer hql = new StringBuffer();
        // The aliases name the columns of each result row. The inner joins reach the movements and
        // their indexed values, so an item yields one row per movement and indexed value, and the
        // left joins to note-to-order links can multiply rows further. Items lacking any movement,
        // indexed value, indexer parameter or economic index drop out. numeroOps takes the return
        // order number as text and falls back to the shipment order number; it is null when
        // neither exists.
        hql.append("select bene.dmTipoBeneficiamento as dmTipoBeneficiamento ")
        .append("      ,itbe.idItemBeneficiamento as idItemBeneficiamento ")
        .append("      ,itbe.sqItemBeneficiamento as sqItemBeneficiamento ")
        .append("      ,itbe.nmProduto as nmProduto ")
        .append("      ,itbe.qtBeneficiamento as qtBeneficiamento ")
        .append("      ,itbe.qtBeneficiamentoGer as qtBeneficiamentoGer ")
        .append("      ,itbe.qtRetorno as qtRetorno ")
        .append("      ,itbe.qtRetornoGer as qtRetornoGer ")
        .append("      ,itbe.qtFaturada as  qtFaturada ")
        .append("      ,itbe.qtFaturadaGer as qtFaturadaGer ")
        .append("      ,nofoRetorno.nrNotaFiscalFornecedor as nrNotaFiscalFornecedorRet ")
        .append("      ,noclRemessa.nrNotaFiscalCliente as nrNotaFiscalClienteRem ")
        .append("      ,noclRetorno.nrNotaFiscalCliente as nrNotaFiscalClienteRet ")
        .append("      ,nofoRemessa.nrNotaFiscalFornecedor as nrNotaFiscalFornecedorRem ")
        .append("      ,bene.dtBeneficiamento as dtBeneficiamento ")
        .append("      ,bene.idBeneficiamento as idBeneficiamento ")
        .append("      ,bene.nrNotaFiscal as nrNotaFiscalBene ")
        .append("      ,bene.nrSerie  as nrSerieBene ")
        .append("      ,bene.dmSituacao as dmSituacao ")
        .append("      ,bene.dtBeneficiamento as dtBeneficiamento ")
        .append("      ,pebe.nmFantasia as nmFantasiaFornecedor ")
        .append("      ,pepr.nmFantasia as nmFantasiaPepr ")
        .append("      ,itnofo.sqItemNotaFornecedor as sqItemNotaFornecedor ")
        .append("      ,itnocli.sqItemNotaCliente as sqItemNotaCliente ")
        .append("      ,pecli.nmFantasia as nmFantasiaCliente ")
        .append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ")
        .append("      ,umge.cdUnidadeMedida as cdUnidadeMedidaGer ")
        .append("      ,inec.nmIndiceEconomico  as nmIndiceEconomico ")
        .append("     ,mobi.vlMovimento as vlMovimentoMobi ")
        .append("     ,mobi.vlFaturado as vlfaturadoMobi ")
        .append("     ,mobe.dmTipoMovimento as dmTipoMovimentoMobe ")
        .append("     ,mobe.dtMovimento as dtMovimentoMobe ")
        .append("     ,mobe.sqMovimentoBeneficiamento as sqMovimentoBeneficiamento ")
        .append("     ,mobe.nrNotaFiscal as nrNotaFiscalMobe ")
        .append("     ,mobe.nrSerie as nrSerieMobe ")
        .append("     ,mobe.qtMovimento as qtMovimentoMobe ")
        .append("     ,mobe.qtMovimentoGer as qtMovimentoGerMobe ")
        .append("     ,mobe.qtFaturada as qtFaturadaMobe ")
        .append("     ,mobe.qtFaturadaGer as qtFaturadaGerMobe ")
        .append("     ,mobe.idMovimentoBeneficiamento as idMovimentoBeneficiamento ")
        .append("     ,mobe.dmLancamentoEfetivado as dmLancamentoEfetivado ")
        .append("     ,prod.dmCategoriaProduto as dmCategoriaProduto ")
        .append("     ,prod.cdProduto as cdProduto ")
        .append("     ,opRetorno.nrOrdemProducao as nrOpRetorno ")
        .append("     ,opRemessa.nrOrdemProducao as nrOpRemessa ")
        .append("     , coalesce(str(opRetorno.nrOrdemProducao),str(opRemessa.nrOrdemProducao) ) as numeroOps ")
        .append("from ItemBeneficiamento as itbe ")
        .append("inner join itbe.beneficiamento as bene ") //Pega os itens do beneficiamento que a nota não foi cancelada.
        .append("inner join bene.empresa as empr ")
            .append("inner join itbe.movimentosBeneficiamentos as mobe ")
            .append("inner join mobe.movimentosBeneficiamentosIdx as mobi ")
            .append("inner join mobi.parametroIndexador as pain ")
            .append("inner join pain.indiceEconomico as inec ")
            .append("left join bene.pessoaBeneficiador as pebe ")
            .append("left join bene.pessoaCliente as pecli ")
            .append("left join bene.notaFornecedor as nofo ")
            .append("left join bene.notaCliente as nocl ")
            .append("left join bene.pessoaProcedencia as pepr ")
            .append("left join mobe.itemNotaFornecedorRetorno as itnfRetorno ")
            .append("left join itnfRetorno.notaFornecedor as nofoRetorno ")
            .append("left join mobe.itemNotaClienteRetorno as itncRetorno ")
            .append("left join itncRetorno.notaCliente as noclRetorno ")
            .append("left join mobe.itemNotaFornecedorRemessa as itnfRemessa ")
            .append("left join itnfRemessa.notaFornecedor as nofoRemessa ")
            .append("left join mobe.itemNotaClienteRemessa as itncRemessa ")
            .append("left join itncRemessa.notaCliente as noclRemessa ")
            .append("left join itbe.unidadeMedida as unme ")
            .append("left join itbe.unidadeMedidaGer as umge ")
            .append("left join itbe.itemNotaFornecedor as itnofo ")
            .append("left join itbe.itemNotaCliente as itnocli ")
            .append("left join itbe.volume as volu ")
            .append("left join itbe.ordemProducao as orpr ")
            .append("left join itbe.produto as prod ")
            .append("left join orpr.animalBase abop ") // Pega pela OP do item de beneficiamento.
            .append("left join itbe.loteExpediente as loex ") // Pega parelo lote do item de beneficiamento
            .append("left join loex.animalBase as able ")
            .append("left join itnocli.itemNatureza as itnaClie ") // Pega pelo cfop das notas
            .append("left join itnaClie.naturezaOperacao as naopClie ") // Pega pelo cfop das notas
            .append("left join itnofo.itemNaturezaOperacao as itnaForn ") // Pega pelo cfop das notas
            .append("left join itnaForn.naturezaOperacao as naopForn ") // Pega pelo cfop das notas
            .append("left join itncRetorno.itensNotasOrdensProducoes as itop ")
            .append("left join itop.batch batchRetorno ")
            .append("left join batchRetorno.ordemProducao opRetorno ")
            .append("left join itncRemessa.itensNotasOrdensProducoes as itoprod ")
            .append("left join itoprod.batch batchRemessa ")
            .append("left join batchRemessa.ordemProducao opRemessa ")
            .append("where bene.dmNotaLiberada = 'S' ")
            .append("and bene.dmLancamentoEfetivado = 'S' ")
            .append("and (nocl is null or nocl.dmSituacao = '1' ) ")
            .append("and (nofo is null or nofo.dmNotaLiberada = 'S') ");

		// The company filter is optional; without it, rows from every company come back.
		if(pesquisaItemBeneficiamento.getEmpresa() != null){
			hql.append("  and empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa",pesquisaItemBeneficiamento.getEmpresa().getCdEmpresa());
		}

		// Unlike most filters, the date range is always applied, so both dates must be set. With
		// between, both ends are inclusive.
		hql.append("  and bene.dtBeneficiamento between :dtEmissaoInicial and :dtEmissaoFinal ");
		params.put("dtEmissaoInicial", pesquisaItemBeneficiamento.getDtEmissaoInicial());
		params.put("dtEmissaoFinal", pesquisaItemBeneficiamento.getDtEmissaoFinal());

		hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
		// Also unconditional: getIndiceEconomico() is dereferenced without a check, so a search
		// without an index throws NullPointerException before any query runs.
		params.put("idIndiceEconomico", pesquisaItemBeneficiamento.getIndiceEconomico().getIdIndiceEconomico());
		
		// Compares the joined volume entity itself, so the parameter is the volume object, not an
		// id.
		if(pesquisaItemBeneficiamento.getVolume() != null){
			hql.append("and volu = :volume  ");
			params.put("volume", pesquisaItemBeneficiamento.getVolume());
		}

		// The batch is the item's own batch, as the volume above is the item's own volume.
		if(pesquisaItemBeneficiamento.getBatch() != null){
			hql.append("and itbe.batch = :batch ");
			params.put("batch", pesquisaItemBeneficiamento.getBatch());
		}

		// Product is matched by code through a left join. Setting this filter drops items with no
		// product, because a null code never equals the parameter.
		if(pesquisaItemBeneficiamento.getProduto() != null){
			hql.append("and prod.cdProduto = :cdProduto ");
			params.put("cdProduto", pesquisaItemBeneficiamento.getProduto().getCdProduto());
		}

		// Filters on the header's type, the same column used first in the sort.
		if(pesquisaItemBeneficiamento.getDmTipoBeneficiamento() != null){
			hql.append("and bene.dmTipoBeneficiamento = :dmTipoBeneficiamento ");
			params.put("dmTipoBeneficiamento", pesquisaItemBeneficiamento.getDmTipoBeneficiamento());
		}

		// Filters on the item's own situation, not the header's dmSituacao shown in the select.
		if(pesquisaItemBeneficiamento.getDmSituacaoBeneficiamento() != null){
			hql.append("and itbe.dmSituacao = :dmSituacaoBeneficiamento ");
			params.put("dmSituacaoBeneficiamento", pesquisaItemBeneficiamento.getDmSituacaoBeneficiamento());
		}

		// The client, origin and processor filters compare the association to the entity passed,
		// not to a code.
		if(pesquisaItemBeneficiamento.getCliente() != null){
			hql.append("and bene.pessoaCliente = :cliente ");
			params.put("cliente", pesquisaItemBeneficiamento.getCliente());
		}

		if(pesquisaItemBeneficiamento.getProcedencia() != null){
			hql.append("and bene.pessoaProcedencia = :procedencia ");
			params.put("procedencia", pesquisaItemBeneficiamento.getProcedencia());
		}

		if(pesquisaItemBeneficiamento.getBeneficiador() != null){
			hql.append("and bene.pessoaBeneficiador = :beneficiador ");
			params.put("beneficiador", pesquisaItemBeneficiamento.getBeneficiador());
		}

		// An empty string counts as no filter, but a value of only spaces is still applied as
		// given.
		if( pesquisaItemBeneficiamento.getNrNotaFiscal() != null && !"".equals(pesquisaItemBeneficiamento.getNrNotaFiscal())  ){
			hql.append("and bene.nrNotaFiscal = :nrNotaFiscal ");
			params.put("nrNotaFiscal", pesquisaItemBeneficiamento.getNrNotaFiscal());
		}

		// With an order filter, the animal base is matched only through that order's animal
		// (abop).
		if( pesquisaItemBeneficiamento.getOrdemProducao() != null ){
			hql.append("and itbe.ordemProducao = :ordemProducao ");
			params.put("ordemProducao", pesquisaItemBeneficiamento.getOrdemProducao());
			
			if( pesquisaItemBeneficiamento.getAnimalBase() != null){
				hql.append("and abop = :animalBase ");
				params.put("animalBase", pesquisaItemBeneficiamento.getAnimalBase());
			}

		}

		// With a lot filter, the animal base is matched through the lot's animal (able). If an
		// order was also given, both conditions apply and the one animalBase key serves both.
		if( pesquisaItemBeneficiamento.getLoteExpediente() != null ){
			hql.append("and itbe.loteExpediente = :loteExpediente ");
			params.put("loteExpediente", pesquisaItemBeneficiamento.getLoteExpediente());

			if( pesquisaItemBeneficiamento.getAnimalBase() != null){
				hql.append("and able = :animalBase ");
				params.put("animalBase", pesquisaItemBeneficiamento.getAnimalBase());
			}
		}

		// Only when neither order nor lot is given does the animal base match either path. For
		// example, an item whose lot animal or whose order animal equals the chosen animal is
		// kept.
		if( pesquisaItemBeneficiamento.getOrdemProducao() == null && pesquisaItemBeneficiamento.getLoteExpediente() == null && pesquisaItemBeneficiamento.getAnimalBase() != null){
			hql.append("and (able = :animalBase or abop = :animalBase ) ");
			params.put("animalBase", pesquisaItemBeneficiamento.getAnimalBase());
			params.put("animalBase", pesquisaItemBeneficiamento.getAnimalBase());
		}

		// Skin state and class below are compared as entities on the item itself.
		if( pesquisaItemBeneficiamento.getEstadoPele() != null ){
			hql.append("and itbe.estadoPele = :estadoPele ");
			params.put("estadoPele", pesquisaItemBeneficiamento.getEstadoPele());
		}

		if( pesquisaItemBeneficiamento.getClasse() != null ){
			hql.append("and itbe.classe = :classe ");
			params.put("classe", pesquisaItemBeneficiamento.getClasse());
		}

		// The same CFOP code must match both the client-side and supplier-side nature of
		// operation. An item with no nature on a side passes that side, and the single
		// cdNaturezaOperacao key binds both uses.
		if( pesquisaItemBeneficiamento.getNaturezaOperacao() != null ){
			hql.append(" and (naopClie is null or naopClie.cdNaturezaOperacao = :cdNaturezaOperacao ) ");
			hql.append(" and (naopForn is null or naopForn.cdNaturezaOperacao  = :cdNaturezaOperacao ) ");
			final Integer cdCfop = pesquisaItemBeneficiamento.getNaturezaOperacao().getCdNaturezaOperacao();
			params.put("cdNaturezaOperacao", cdCfop);
			params.put("cdNaturezaOperacao", cdCfop);
		}

		// A blank or whitespace-only range is skipped. The parser turns the range text into a
		// condition on the named sequence property, and a fresh parser is built for the supplier
		// side. Neither fragment adds entries to params, and an item with no nature on a side
		// passes that side.
		if( pesquisaItemBeneficiamento.getSeqItens() != null && !"".equals(pesquisaItemBeneficiamento.getSeqItens().trim())   ){
	        HQLRangeParser parser = new HQLRangeParser();
	        parser.parse("itnaClie.sqItemNatureza", pesquisaItemBeneficiamento.getSeqItens(), true);
	        hql.append(" and (itnaClie is null or ").append(parser.hql()).append(") ");
	        parser = new HQLRangeParser();
	        parser.parse("itnaForn.sqItemNatureza", pesquisaItemBeneficiamento.getSeqItens(), true);
	        hql.append(" and (itnaForn is null or ").append(parser.hql()).append(") ");

		}

		// The category is read through the left-joined product, so items without a product drop
		// out when it is set.
		if( pesquisaItemBeneficiamento.getDmCategoriaProduto() != null ){
			hql.append(" and prod.dmCategoriaProduto = :dmCategoriaProduto ");
			params.put("dmCategoriaProduto", pesquisaItemBeneficiamento.getDmCategoriaProduto());
		}
		// Sorted by beneficiamento type, date, invoice number and item sequence. Rows sharing
		// these keys, such as several movements of one item, have no defined order among
		// themselves.
		hql.append("order by bene.dmTipoBeneficiamento, bene.dtBeneficiamento, bene.nrNotaFiscal, itbe.sqItemBeneficiamento  ");

		// Text and map must agree: each :name left in the HQL needs a key in params.
		final List<BeneficiamentoReportDTO> result = dao.namedQuery(BeneficiamentoReportDTO.class, hql.toString(), params);


		return result;
	}

}
