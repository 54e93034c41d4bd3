/*
 * Builds and runs one HQL report query that lists, for each issued client invoice item, the
 * operation type, representative, carrier, driver, order, order item, client, product, quantities
 * and units. The situation code and the emission date window from the DespachoFilter are always
 * applied. Companies, representative codes and carrier codes add conditions only when present,
 * each through its own HQLRangeParser fragment. The select, where, group by and order by parts are
 * appended to one buffer in a fixed order, so any new condition must be appended before the group
 * by. The query is run by DaoManager.namedQuery, which is given DespachoReportViewer.class.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.venda.faturamento.domain.DespachoFilter;
import com.belrifen.antara.venda.faturamento.domain.DespachoReportViewer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class RelacaoDespachoReportDAO {
	
	@Resource
	private DaoManager dao;

	/**
	 * Only dtInicio and dtFim go into the named-parameter map. The optional filters add no
	 * parameters, so their codes reach the query inside the text returned by each parser's hql().
	 */
	public List<DespachoReportViewer> reportDespacho(DespachoFilter filter) {

		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		// Every selected expression has an alias, and the group by below repeats the same nineteen
		// expressions. Rows that are identical in every column therefore collapse into one, such
		// as rows from several order movements of one item that point at the same order item.
		hql.append("select itna.dmOperacao as itnaDmTipoOperacao ");
		hql.append("\t  ,repr.cdPessoa as reprCdPessoa ");
		hql.append("\t  ,repr.nmFantasia as reprNmFantasia ");
		hql.append("\t  ,tran.cdPessoa as tranCdPessoa ");
		hql.append("\t  ,tran.nmFantasia as tranNmFantasia ");
		hql.append("\t  ,nocl.nmMotorista as noclNmMotorista ");
		hql.append("      ,pedi.nrPedido as pediNrPedido ");
		hql.append("      ,tipe.cdSigla as tipeCdSigla ");
		hql.append("      ,itpe.sqItemPedido as itpeSeqItemPedido ");
		hql.append("      ,nocl.nrNotaFiscalCliente as noclNrNotaFiscalCliente ");
		hql.append("      ,nocl.dtEmissao as noclDtEmissao ");
		hql.append("      ,clie.cdPessoa as clieCdPessoa ");
		hql.append("      ,clie.nmFantasia as clieNmFantasia ");
		hql.append("      ,prod.cdProduto as prodCdProduto ");
		hql.append("      ,prod.nmProduto as prodNmProduto ");
		hql.append("      ,itnc.qtItemGer as itncQtItemGer ");// atributo nota
															// fiscal cliente
		hql.append("      ,itnc.qtItem as itncQtItem ");// atributo nota fiscal
														// cliente
		hql.append("      ,itnc.unidadeMedidaGer.cdUnidadeMedida as itncCdUnidadeMedidaGer ");// atributo
																							// nota
																							// fiscal
																							// cliente
		hql.append("      ,itnc.unidadeMedida.cdUnidadeMedida as itncCdUnidadeMedida ");// atributo
																					// nota
																					// fiscal
																					// cliente
		hql.append("from NotaCliente nocl ");
		// Commission, representative, carrier, item nature and the whole order chain are left
		// joins, so an invoice item without them still appears, with nulls in those columns. The
		// client, the items and the product are inner joins and must exist.
		hql.append("left join nocl.notasClientesComissoes noco ");
		hql.append("left join noco.representante repr ");
		hql.append("inner join nocl.pessoa clie ");
		hql.append("left join nocl.pessoaTransportadora tran ");
		hql.append("inner join nocl.itensNotasClientes itnc ");
		hql.append("inner join itnc.produto prod ");
		hql.append("left join itnc.itemNatureza itna ");
		hql.append("left join itnc.movimentosPedidos mope ");
		hql.append("left join mope.itemPedido itpe ");
		hql.append("left join itpe.pedido pedi ");
		hql.append("left join pedi.tipoPedido tipe ");

		hql.append("where nocl.nrNotaFiscalCliente is not null ");
		hql.append("and nocl.dmSituacao = '1' ");
		// Both ends of the between are inclusive.
		hql.append("and nocl.dtEmissao between :dtInicio and :dtFim ");

		parameters.put("dtInicio", filter.getDtInicio());
		parameters.put("dtFim", filter.getDtFim());

		// Parametros restantes.

		if (filter.getEmpresas() != null && filter.getEmpresas().size() > 0) {

			// This block runs only when the filter holds at least one company, and its condition
			// is on the invoice's company code.
			HQLRangeParser parser = new HQLRangeParser();

			parser.parse("nocl.empresa.cdEmpresa ", filter.getCdsEmpresas(), true);

			hql.append(" and " + parser.hql());
		}

		// StringUtils.isEmpty is true for both null and the empty string, so the representative
		// block is skipped in either case.
		if (!StringUtils.isEmpty(filter.getCdsPessoasRepresentantes())) {

			HQLRangeParser parser = new HQLRangeParser();

			parser.parse("repr2.cdPessoa", filter.getCdsPessoasRepresentantes(), false);

			HQLRangeParser parser2 = new HQLRangeParser();

			parser2.parse("repr.cdPessoa", filter.getCdsPessoasRepresentantes(), false);

			// The same code list is checked against two aliases, so two parsers are needed. When
			// the invoice has no commission row (noco is null), the client's linked
			// representatives in PessoaRepresentante are searched through repr2. Otherwise the
			// commission representative repr must match directly.
			hql.append(" and ( (noco is null and exists (select repr2 ");
			hql.append("\t\t\t\t\t\t\t\tfrom PessoaRepresentante as pere ");
			hql.append("\t\t\t\t\t\t\t\tinner join pere.representante as repr2 ");
			hql.append("\t\t\t\t\t\t\t\tinner join pere.cliente as clie2 ");
			hql.append("\t\t\t\t\t\t\t\twhere clie2 = clie and ").append(parser.hql()).append("\t\t\t) ");
			hql.append("\t\t) or (").append(parser2.hql()).append(") ) ");
		}
		
		if (!StringUtils.isEmpty(filter.getCdsPessoasTransportadoras())) {

			HQLRangeParser parser = new HQLRangeParser();

			parser.parse("tran.cdPessoa", filter.getCdsPessoasTransportadoras(), false);

			hql.append(" and ").append(parser.hql()).append(" ");
		}

		hql.append("group by ");
		hql.append(" \t\titna.dmOperacao ");
		hql.append("\t\t,repr.cdPessoa ");
		hql.append("\t\t,repr.nmFantasia ");
		hql.append("\t\t,tran.cdPessoa ");
		hql.append("\t\t,tran.nmFantasia ");
		hql.append("\t\t,nocl.nmMotorista ");
		hql.append("\t\t,pedi.nrPedido ");
		hql.append("\t\t,tipe.cdSigla ");
		hql.append("\t\t,itpe.sqItemPedido ");
		hql.append("\t\t,nocl.nrNotaFiscalCliente ");
		hql.append("\t\t,nocl.dtEmissao ");
		hql.append("\t\t,clie.cdPessoa ");
		hql.append("\t\t,clie.nmFantasia ");
		hql.append("\t\t,prod.cdProduto ");
		hql.append("\t\t,prod.nmProduto ");
		hql.append("\t\t,itnc.qtItemGer "); // notafiscalcliente
		hql.append("\t\t,itnc.qtItem ");// notafiscalcliente
		hql.append("\t\t,itnc.unidadeMedidaGer.cdUnidadeMedida "); // notafiscalcliente
		hql.append("\t\t,itnc.unidadeMedida.cdUnidadeMedida ");

		// Sort keys run from operation type through representative and carrier down to invoice,
		// order and item, so the rows of one representative and carrier stay together.
		hql.append("order by itna.dmOperacao ");
		hql.append("\t,repr.cdPessoa ");
		hql.append("\t,tran.cdPessoa ");
		hql.append("\t,nocl.nrNotaFiscalCliente ");
		hql.append("\t,pedi.nrPedido ");
		hql.append("\t,itpe.sqItemPedido ");
		hql.append("\t,nocl.dtEmissao ");

		return dao.namedQuery(DespachoReportViewer.class, hql.toString(), parameters);
	}

}
