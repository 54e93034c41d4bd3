/*
 * Reads and saves representative commission movements. pesquisaMovimentosComissoesRepresentantes
 * builds one HQL string and a map of named parameters from the filter, appends each optional
 * restriction only when its filter value is set, and runs the query through the injected
 * DaoManager. pesquisaPedidosNotasInvoices takes a set of movement ids and fetches the linked
 * order, customer note and export invoice numbers. save and load handle a single
 * MovimentoComissaoRepresentante, and load initializes three of its associations before returning
 * it.
 */
package com.belrifen.antara.financeiro.receber.dao;

import com.belrifen.antara.enums.NacionalEstrangeira;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoRepresentante;
import com.belrifen.antara.financeiro.receber.domain.PagamentoComissaoDTO;
import com.belrifen.antara.financeiro.receber.domain.PagamentoMovimentoComissaoRepresentante;
import com.belrifen.antara.financeiro.receber.domain.PagamentoMovimentoComissaoRepresentanteFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class PagamentoMovimentoComissaoRepresentanteDAO {
	
	@Resource
	private DaoManager dao;
	
	/**
	 * The filter must carry dtInicial, dtFinal, empresa and indiceEconomicoEmpresa, because the
	 * date range, company code and economic index are always bound; a null empresa or
	 * indiceEconomicoEmpresa throws a NullPointerException when it is read. Rows come back ordered
	 * by representative name, movement date, title id and installment number.
	 */
	public List<PagamentoMovimentoComissaoRepresentante> pesquisaMovimentosComissoesRepresentantes(PagamentoMovimentoComissaoRepresentanteFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select mcre.idMovimentoComissaoRepresentante as idMovimentoComissaoRepresentante ");
		hql.append(", repr.cdPessoa as cdRepresentante ");
		hql.append(", repr.nmFantasia as nmRepresentante ");
		hql.append(", clie.nmFantasia as nmCliente ");
		hql.append(", mcre.vlBaseAplicado.value as valorBaseAplicado ");
		hql.append(", mcre.percentualComissaoAplicado as percentualComissao ");
		hql.append(", mcre.vlComissao.value as valorComissao ");
		hql.append(", mcre.automaticoManual as automaticoManual ");
		hql.append(", mcre.dtMovimento as dtMovimentoComissao ");
		hql.append(", tire.nrTituloReceber as nrTituloReceber ");
		hql.append(", tipa.nrParcelaReceber as nrParcela ");
		hql.append(", mcre.situacaoPagamento as situacaoPagamento ");
		hql.append(", usuaPag.nmUsuario as nmUsuarioPagamento ");
		hql.append(", mcre.dataPagamento as dtPagamento ");
		hql.append(", usuaApro.nmUsuario as nmUsuarioAprovacao ");
		hql.append(", mcre.dataAprovacaoPagamento as dtAprovacao ");
		hql.append(", usuaCanc.nmUsuario as nmUsuarioCancelamento ");
		hql.append(", mcre.dataCancelamentoAprovacao as dtCancelamento ");
		hql.append(", mopa.cdModalidadePagamento as cdModalidadePagamento ");
		hql.append(", mopa.nmModalidadePagamento as nmModalidadePagamento ");
		// This correlated subquery follows the title through its notes, note items, order
		// movements and orders to each order's responsible person. max over the concatenated code
		// and name yields one value even when the title reaches several orders. It yields null
		// when the chain finds no match or the movement has no title.
		hql.append(", (select max(concat(resp.cdPessoa, '-', resp.nmFantasia)) from TituloReceber tire2 ");
		hql.append("            inner join tire2.titulosNotasClientes tnc ");
		hql.append("            inner join tnc.notaCliente nocl ");
		hql.append("            inner join nocl.itensNotasClientes itnc ");
		hql.append("            inner join itnc.movimentosPedidos mope ");
		hql.append("            inner join mope.itemPedido itpe ");
		hql.append("            inner join itpe.pedido pedi ");
		hql.append("            inner join pedi.responsavelPedido resp ");
		hql.append("   where tire2.id = tire.id ) as nmResponsavel ");
		hql.append("from MovimentoComissaoRepresentante mcre ");
		hql.append("left join mcre.usuarioPagamento as usuaPag ");
		hql.append("left join mcre.usuarioAprovacaoPagamento as usuaApro ");
		hql.append("left join mcre.usuarioCancelamentoAprovacao as usuaCanc ");
		hql.append("inner join mcre.representante repr ");
		hql.append("inner join mcre.empresa empr ");
		// Title, client, installment, commission version and payment modality are left joins, so
		// movements lacking them still appear, with null columns.
		hql.append("left join mcre.tituloReceber tire ");
		hql.append("left join tire.cliente clie ");
		hql.append("left join mcre.movimentoCliente mocl ");
		hql.append("left join mocl.tituloParcelaReceber tipa ");
		hql.append("left join mcre.tituloReceberComissaoRepresentante tico ");
		hql.append("left join tico.comissaoRepresentanteVersao cove ");
		hql.append("left join mcre.modalidadePagamento mopa ");
		// This always-true condition lets every following restriction begin with and.
		hql.append("where 1=1 ");
		hql.append("and mcre.dtMovimento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		if(filter.getSituacaoPagamento() != null) {
			hql.append("and mcre.situacaoPagamento = :situacaoMovimento ");
			parameters.put("situacaoMovimento", filter.getSituacaoPagamento());
		}
		if (StringUtils.isNotBlank(filter.getCdsRepresentantes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("repr.cdPessoa", filter.getCdsRepresentantes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		// clie comes from a left join, so a client filter drops movements that have no title or
		// client. The payment modality filter below drops movements without a modality in the same
		// way.
		if (StringUtils.isNotBlank(filter.getCdsClientes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (StringUtils.isNotBlank(filter.getCdsModalidadesPagamentos())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("mopa.cdModalidadePagamento", filter.getCdsModalidadesPagamentos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		// Matches clients that have any person type whose group code falls in the given ranges.
		if (StringUtils.isNotBlank(filter.getCdsGruposPessoas())) {
			HQLRangeParser parserGrupoPessoa = new HQLRangeParser();
			hql.append(" and clie.cdPessoa in (select pess.cdPessoa from Pessoa pess ");
			hql.append("\tinner join pess.tiposPessoas tipe ");
			hql.append("\tinner join tipe.grupoPessoa grpe ");
			hql.append("\twhere 1=1 ");
			parserGrupoPessoa.parse("grpe.cdGrupoPessoa", filter.getCdsGruposPessoas(), true);
			hql.append(" and ").append(parserGrupoPessoa.hql());
			hql.append(") ");
		}
		// Keeps only movements whose title reaches, through the same chain as the nmResponsavel
		// subquery, an order whose responsible person matches the given codes.
		if(StringUtils.isNotBlank(filter.getCdsResponsaveisPedido())) {
			hql.append(" and exists (select 1 from TituloReceber tire2 ");
			hql.append("inner join tire2.titulosNotasClientes tnc ");
			hql.append("inner join tnc.notaCliente nocl ");
			hql.append("inner join nocl.itensNotasClientes itnc ");
			hql.append("inner join itnc.movimentosPedidos mope ");
			hql.append("inner join mope.itemPedido itpe ");
			hql.append("inner join itpe.pedido pedi ");
			hql.append("inner join pedi.responsavelPedido resp ");
			hql.append("where tire2.id = tire.id ");
			HQLRangeParser parser2 = new HQLRangeParser();
			parser2.parse("resp.cdPessoa", filter.getCdsResponsaveisPedido(), true);
			hql.append(" and ").append(parser2.hql()).append(") ");
		}
		if(filter.getTituloReceber() != null) {
			hql.append(" and tire.idTituloReceber = :idTituloReceber ");
			parameters.put("idTituloReceber", filter.getTituloReceber().getIdTituloReceber());
		}
		if(filter.getComissaoRepresentanteVersao() != null) {
			hql.append(" and cove.idComissaoRepresentanteVersao = :idComissaoVersao ");
			parameters.put("idComissaoVersao", filter.getComissaoRepresentanteVersao().getIdComissaoRepresentanteVersao());
		}
		// NACIONAL keeps movements in the company's economic index. Any other value, null
		// included, keeps movements in every other index. In both cases the same parameter is
		// bound below.
		if(filter.getMoedaNacionalEstrangeira() == NacionalEstrangeira.NACIONAL) {
			hql.append(" and mcre.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		} else {
			hql.append(" and mcre.indiceEconomico.idIndiceEconomico <> :idIndiceEconomico ");
		}
		parameters.put("idIndiceEconomico", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
		hql.append("order by repr.nmFantasia, mcre.dtMovimento, tire.idTituloReceber, tipa.nrParcelaReceber ");
		return dao.namedQuery(PagamentoMovimentoComissaoRepresentante.class, hql.toString(), parameters);
	}
	
	public void save(MovimentoComissaoRepresentante movimentoComissaoRepresentante) {
		dao.save(movimentoComissaoRepresentante);
	}
	
	/**
	 * Returns one row per distinct combination of movement, order and customer note, so one
	 * movement can give several rows or none.
	 */
	public List<PagamentoComissaoDTO> pesquisaPedidosNotasInvoices(Set<Integer> idsMovimentosComissoes) {
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct moco.idMovimentoComissaoRepresentante as idMovimentoComissaoRepresentante ");
		hql.append(", pedi.nrPedidoCliente as nrPedidoCliente ");
		hql.append(", pedi.nrPedido as nrPedido ");
		hql.append(", nocl.nrNotaFiscalCliente as nrNotaCliente ");
		// Scalar subquery for the note's export invoice number; it is null when the note has no
		// linked invoice.
		hql.append(", (select invo.nrInvoice from InvoiceExportacaoNotaFiscal inex ");
		hql.append(" \t\t\t\t\t\t\tinner join inex.invoiceExportacao invo ");
		hql.append(" \t\t\t\t\t\t\twhere inex.notaCliente.idNotaCliente = nocl.idNotaCliente) as nrInvoiceExportacao ");
		hql.append("from MovimentoComissaoRepresentante moco ");
		// Inner joins drop movements that lack a title, title notes or note items. The order joins
		// are left joins, so a note item with no order movement gives null order numbers.
		hql.append("inner join moco.tituloReceber tire ");
		hql.append("inner join tire.titulosNotasClientes tino ");
		hql.append("inner join tino.notaCliente nocl ");
		hql.append("inner join nocl.itensNotasClientes itnc ");
		hql.append("left join itnc.movimentosPedidos mope ");
		hql.append("left join mope.itemPedido itpe ");
		hql.append("left join itpe.pedido pedi ");
		hql.append("where 1=1 ");
		// The id restriction is added to hql from a list copy of the set. No named parameters are
		// used, so an empty map is passed to namedQuery.
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsMovimentosComissoes), "moco.idMovimentoComissaoRepresentante", hql);
		hql.append("order by moco.idMovimentoComissaoRepresentante ");
		return dao.namedQuery(PagamentoComissaoDTO.class, hql.toString(), new HashMap<String, Object>());
	}

	/**
	 * Loads the movement by id and initializes its representative, economic index and company; no
	 * other association is initialized here.
	 */
	public MovimentoComissaoRepresentante load(Integer idMovimentoComissaoRepresentante) {
		MovimentoComissaoRepresentante movimentoComissaoRepresentante = dao.load(MovimentoComissaoRepresentante.class, idMovimentoComissaoRepresentante);
		dao.initialize(movimentoComissaoRepresentante.getRepresentante());
		dao.initialize(movimentoComissaoRepresentante.getIndiceEconomico());
		dao.initialize(movimentoComissaoRepresentante.getEmpresa());
		return movimentoComissaoRepresentante;
	}
	
}
