/*
 * Builds and runs one HQL report query that totals invoiced item values for each fiscal
 * classification and NCM. The totals can also be split by CFOP and by the product's managerial
 * unit of measure. Two filter flags decide which extra columns are selected, and the same flags
 * add those columns to group by and order by. Conditions are appended in a fixed order, and each
 * positional value goes into params in that same order, so the list lines up with the question
 * marks.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.VendaClassificacaoFiscalFilter;
import com.belrifen.antara.venda.faturamento.domain.VendaClassificacaoFiscalView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class VendaClassificacaoFiscalDAO {
	private @Resource DaoManager dao;

	/**
	 * Only notes with dmSituacao '1' are counted. Each ? appended to hql must have its value added
	 * to params straight after it, because values bind by position: the two dates, then the
	 * presentation index, then the optional operation type, then the optional document index id.
	 */
	public List<VendaClassificacaoFiscalView> queryReportList(VendaClassificacaoFiscalFilter filter) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		// Definição do SELECT
		hql.append("select clfi.nmClassificacaoFiscal as nmClassificacaoFiscal "); // Nome da Classificação Fiscal 
		hql.append("      ,clfi.nrNcm as nrNcm ");                                 // NCM 
		// Every column added here under a flag is added to the group by further down under the
		// same flag. Without that, the aggregate query would select a column that is neither
		// grouped nor summed.
		if (filter.quebrarPorCFOP()) {
			hql.append("      ,naop.cdNaturezaOperacao as cdNaturezaOperacao "); // CFOP
		}
		if (filter.exibirQuantidades()) {
			hql.append("      ,unmeg.cdUnidadeMedida as cdUnidadeMedida ");     // Unidade de medida (Cod.)
			hql.append("      ,unmeg.nmUnidadeMedida as nmUnidadeMedida ");     // Unidade de medida (Nome) 
			hql.append("      ,sum(itnc.qtItem) as quantidade ");               // Quantidade 
		}
		// The value is computed per row before summing. For example, two rows with qty 3 at 10 and
		// qty 1 at 5 give 3*10 + 1*5 = 35.
		hql.append("      ,sum(itncIdx.vlUnitario * itnc.qtItem) as vlItem ");             //  Valor do Item 
		hql.append("      ,sum(itncIdx.vlFrete) as vlFrete ");                             // Valor do Frete 
		hql.append("      ,sum(itncIdx.vlDescontoAcrescimo) as vlDescontoAcrescimo ");     // Valor do Desconto/Acréscimo 
		hql.append("      ,sum(itncIdx.vlSeguro) as vlSeguro ");                           // Valor despesas c/ seguro 
		hql.append("      ,sum(itncIdx.vlDespesasAcessorias) as vlDespesasAcessorias ");   // Valor da Despesa Acessória 

		// FROM clause
		hql.append("from ItemNotaClienteIdx as itncIdx ");
		// All joins are inner, so an item missing any of these links is left out of the totals.
		// That includes a product without a managerial unit, even when quantities are not shown.
		hql.append("inner join itncIdx.itemNotaCliente as itnc ");
		hql.append("inner join itnc.itemNatureza as itna ");
		hql.append("inner join itna.naturezaOperacao as naop ");
		hql.append("inner join itncIdx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join itnc.notaCliente as nocl ");
		hql.append("inner join nocl.empresa as empr ");
		hql.append("inner join nocl.pessoa as clie ");
		hql.append("inner join itnc.classificacaoFiscal as clfi ");
		hql.append("inner join itnc.produto as prod ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmeg ");

		// WHERE clause
		hql.append("where nocl.dmSituacao = '1' ");

		// EMPRESA
		HQLUtil.hugeInHQL(filter.getCdsEmpresas(), "empr.cdEmpresa", hql);

		// PERÍODO + ÍNDICE DE APRESENTAÇÃO
		hql.append("and nocl.dtEmissao between ? and ? ");
		params.add(filter.getDtEmissaoInicial());
		params.add(filter.getDtEmissaoFinal());
		// This compares the indexer's economic index entity itself, so the summed values come only
		// from index rows in the presentation index.
		hql.append("  and inec = ? ");
		params.add(filter.getIndiceEconomicoApresentacao());

		// OPERAÇÃO FISCAL
		if (filter.getDmTipoOperacaoFiscal() != null) {
			hql.append("and itna.dmOperacao = ? ");
			params.add(filter.getDmTipoOperacaoFiscal());
		}

		// CFOP
		if (StringUtils.isNotEmpty(filter.getCdsNaturezasOperacoes())) {
			// Each optional code filter is a text that HQLRangeParser turns into a condition on
			// its column, using the OR operator. The returned text is inlined into the HQL, so
			// these filters add nothing to params.
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("naop.cdNaturezaOperacao",
					filter.getCdsNaturezasOperacoes(), true,
					HQLRangeParser.Operator.OR);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Classificação Fiscal
		if (StringUtils.isNotEmpty(filter.getCdsClassificacoesFiscais())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("clfi.idClassificacaoFiscal",
					filter.getCdsClassificacoesFiscais(), true,
					HQLRangeParser.Operator.OR);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Clientes
		if (StringUtils.isNotEmpty(filter.getCdsClientes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("clie.cdPessoa", filter.getCdsClientes(), true,
					HQLRangeParser.Operator.OR);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Índice Econômico do Documento
		IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
		IndiceEconomico indiceEmpresa = filter.getIndiceEconomicoEmpresa();
		// When the filter index equals the company's index, notes that have no index of their own
		// also match. For any other index, only notes set to that index match. Both branches add
		// exactly one ?, so a single value follows.
		if (indiceFiltro != null) {
			if (indiceFiltro.equals(indiceEmpresa)) {
				hql.append(" and (nocl.indiceEconomico is null or nocl.indiceEconomico.idIndiceEconomico = ?) ");
			} else {
				hql.append(" and nocl.indiceEconomico.idIndiceEconomico = ? ");
			}
			params.add(indiceFiltro.getIdIndiceEconomico());
		}

		// group by e order by
		if (filter.quebrarPorCFOP()) {
			hql.append("group by clfi.nmClassificacaoFiscal, clfi.nrNcm, naop.cdNaturezaOperacao ").append(filter.exibirQuantidades() ? ", unmeg.cdUnidadeMedida, unmeg.nmUnidadeMedida " : "");
            hql.append("order by naop.cdNaturezaOperacao ").append(filter.exibirQuantidades() ? ", unmeg.cdUnidadeMedida " : "").append(", clfi.nrNcm");
		} else {
			hql.append("group by clfi.nmClassificacaoFiscal, clfi.nrNcm ").append(filter.exibirQuantidades() ? ", unmeg.cdUnidadeMedida, unmeg.nmUnidadeMedida " : "");
			hql.append("order by ").append(filter.exibirQuantidades() ? " unmeg.cdUnidadeMedida, ": "").append(" clfi.nrNcm");
		}
		
		List<VendaClassificacaoFiscalView> queryResult = dao.query(VendaClassificacaoFiscalView.class, hql.toString(), params.toArray());
		
		return queryResult;
	}
}
