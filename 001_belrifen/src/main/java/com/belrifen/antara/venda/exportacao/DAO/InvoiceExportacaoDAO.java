/*
 * Reads and writes export invoices through the injected DaoManager using Hibernate
 * query-by-example, criteria and HQL. It numbers new invoices per company and year, and builds
 * report and packing-list projections. It also looks up the notas, orders, addresses and volumes
 * linked to an invoice. generateReport runs a grouped item projection and then calls
 * buscaEnderecosNota on the invoice's notas to fill the address fields of every row. load,
 * getFromNotaCliente, formQuery and getPedidosVinculadosComDocumentos force lazy associations to
 * load before returning, which only works while the Hibernate session is still open.
 */
package com.belrifen.antara.venda.exportacao.DAO;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.ged.domain.PedidoVendaDocumentoInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacao;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacaoContainer;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacaoNotaFiscal;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacaoSelectionFilter;
import com.belrifen.antara.venda.exportacao.dto.InvoiceExportacaoSelectionDTO;
import com.belrifen.antara.venda.exportacao.dto.InvoiceExportacaoView;
import com.belrifen.antara.venda.exportacao.dto.NotasVinculadasInvoiceExportacaoDTO;
import com.belrifen.antara.venda.exportacao.dto.PackingListExportacaoView;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.domain.InvoiceEnderecoPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

@AntaraRepository
public class InvoiceExportacaoDAO{

	/**
	 * Every query and write in this class goes through this injected manager.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Runs the example query, then forces each result's cliente proxy to load so callers can read
	 * it once the session is gone; an empty result skips the loop and is returned as is.
	 */
	public List<InvoiceExportacao> formQuery(InvoiceExportacao bean) {
		List<InvoiceExportacao> result = query(bean);
		if(CollectionsUtil.isNotEmpty(result)){
			for(InvoiceExportacao invoiceExportacao : result){
				Hibernate.initialize(invoiceExportacao.getCliente());
			}
		}
		return result;
	}

	/**
	 * Same as formQuery, except that the example search is narrowed to invoices linked to the
	 * given nota cliente.
	 */
	public List<InvoiceExportacao> formQueryComNotaCliente(InvoiceExportacao bean, Integer idNotaCliente){
		List<InvoiceExportacao> result = queryComNotaCliente(bean, idNotaCliente);
		if(CollectionsUtil.isNotEmpty(result)){
			for(InvoiceExportacao invoiceExportacao : result){
				Hibernate.initialize(invoiceExportacao.getCliente());
			}
		}
		return result;
	}

	public List<InvoiceExportacao> query(InvoiceExportacao bean) {
		return dao.queryByExample(InvoiceExportacao.class, bean);
	}

	/**
	 * Combines the example bean with an IN restriction on the ids that
	 * getIdsInvoicesForNotaCliente returns, so only invoices holding that nota can match.
	 */
	public List<InvoiceExportacao> queryComNotaCliente(InvoiceExportacao bean, Integer idNotaCliente){
		return dao.queryByExample(InvoiceExportacao.class, bean, new String[]{ "idInvoiceExportacao" }, Restrictions.in("idInvoiceExportacao", getIdsInvoicesForNotaCliente(idNotaCliente)));
	}

	/**
	 * Walks invoice to its nota links to the nota cliente; there is no distinct, so an invoice
	 * linked to the same nota through two link rows yields its id twice.
	 */
	private List<Integer> getIdsInvoicesForNotaCliente(Integer idNotaCliente){
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select imp.idInvoiceExportacao ");
		hql.append(" from InvoiceExportacao imp ");
		hql.append(" inner join imp.notasFiscais nofi ");
		hql.append(" inner join nofi.notaCliente nocli ");
		hql.append(" where nocli.idNotaCliente = ?");
		params.add(idNotaCliente);
		return dao.query(hql.toString(), params.toArray());
	}

	public void delete(final InvoiceExportacao bean) {
		dao.delete(bean);
	}

	public void save(final InvoiceExportacao bean) {
		dao.save(bean);
	}

	/**
	 * The flush makes pending SQL run now, so database errors surface inside this call instead of
	 * at a later commit.
	 */
	public void saveAndFlush(InvoiceExportacao invoiceExportacao) {
		dao.save(invoiceExportacao);
		dao.flush();
	}

	/**
	 * Runs the initializer only when get finds a row, so a missing id returns null without
	 * touching the initializer.
	 */
	public InvoiceExportacao load(InvoiceExportacao selection) {
		InvoiceExportacao invoiceExportacao = get(selection);
		if(invoiceExportacao != null){
			initialize(invoiceExportacao);
		}
		return invoiceExportacao;
	}
	private void initialize(InvoiceExportacao invoiceExportacao) {
		InvoiceExportacaoInitializer.initialize(invoiceExportacao);
	}

	/**
	 * Only the bean's id is used; all its other fields are ignored, and the bean itself must not
	 * be null.
	 */
	public InvoiceExportacao get(InvoiceExportacao bean) {
		return dao.load(InvoiceExportacao.class, bean.getIdInvoiceExportacao());
	}

	/**
	 * Returns one more than the highest nrInvoice the company has among invoices emitted in the
	 * current calendar year, taken from the local clock. Numbering therefore restarts each year: a
	 * maximum of 41 gives 42, and a year with no invoices gives a null maximum and so 1.
	 */
	public Integer nextInvoiceNumber(Empresa empresa) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select max(ingo.nrInvoice) ");
		hql.append(" from InvoiceExportacao ingo ");
		hql.append(" inner join ingo.empresa empr ");
		hql.append(" where empr.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		hql.append(" and year(ingo.dtEmissao) = ? ");
		params.add(new LocalDate().getYear());

		Number count = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		return count == null ? 1 : count.intValue() + 1;
	}

	/**
	 * Produces one row per distinct combination of product, client order, article, color, class,
	 * thickness and invoice header fields, with pieces, quantity and value summed. An item with
	 * vlUnitario 2.5 and qtItemGer 100 adds 250 to vlItem; one in the same group with no unit
	 * price and vlTotal 80 adds 80, giving 330.
	 */
	public List<InvoiceExportacaoView> generateReport(final InvoiceExportacao bean) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		// Takes the name from the grandparent product if it exists, else from the parent, else
		// from the product itself; the same chain is repeated in group by and order by.
		hql.append("select coalesce(prsu2.nmProduto, coalesce(prsu.nmProduto, prod.nmProduto)) as nmProduto ");
		hql.append(",coalesce(prsu2.nmComercial, coalesce(prsu.nmComercial, prod.nmComercial)) as nmComercialProduto ");
		hql.append(",ieit.nrPedidoCliente as nrPedidoCliente ");
		hql.append(",ieit.txArtigoCliente as txArtigoCliente ");
		hql.append(",ieit.txCorCliente as txCorCliente ");
		hql.append(",ieit.classe as classe ");
		hql.append(",ieit.espessura as espessura ");
		hql.append(",ieit.nrPedido as nrsPedidos ");
		hql.append(",ingo.vlIndEconomico as vlIndEconomico ");
		hql.append(",ingo.vlDiscount as vlDiscount ");
		hql.append(",ingo.dmStatus as dmStatus ");
		hql.append(",ingo.dmStatus as dmStatusEnum ");
		hql.append(",ingo.txObservacoes as txObservacaoInvoice ");
		hql.append(",ingo.txBL as txBL ");
		hql.append(",ingo.txVessel as txVessel ");
		hql.append(",ingo.txPortOfLoading as txPortOfLoading ");
		hql.append(",ingo.txPortOfDischarge as txPortOfDischarge ");
		hql.append(",ingo.txObservacoes as txObservacoes ");
		hql.append(",ingo.dtEmissao as dtEmissao ");
		hql.append(",ingo.dtEncerramento as dtEncerramento ");
		hql.append(",ingo.blDate as blDate ");
		// Selects the whole IndiceEconomico entity, which is why the group by needs every one of
		// its columns, generated further down.
		hql.append(",inec as indiceEconomico ");
		hql.append(",ingo.nrInvoice as nrInvoice ");
		hql.append(",unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(",unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append(",ingo.dmSiglaFrete as dmSiglaFrete ");
		hql.append(",ingo.dmViaTransporte as dmViaTransporte ");
		hql.append(",copa.nmCondicaoPagamento as nmCondicaoPagamento ");
		hql.append(",inecItem.nmSiglaIndiceEconomico as siglaIndiceEconomicoItem ");
		hql.append(",unmg.txUnidadeMedidaExportacao as txUnidadeMedidaExportacao ");
		hql.append(",ingo.nrInvoiceExibicao as invoiceExibicao ");
		hql.append(",sum(ieit.qtItem) as pieces ");
		hql.append(",sum(ieit.qtItemGer) as quantity ");
		hql.append(",sum(CASE WHEN ieit.vlUnitario IS NOT NULL THEN (ieit.vlUnitario * ieit.qtItemGer) ELSE ieit.vlTotal END) as vlItem ");

		hql.append(" from InvoiceExportacaoItem ieit ");
		hql.append(" inner join ieit.unidadeMedida unme ");
		hql.append(" inner join ieit.unidadeMedidaGer unmg ");
		hql.append(" inner join ieit.invoiceExportacao ingo ");
		hql.append(" inner join ieit.produto prod ");
		// The index join is inner, so an invoice or item without an economic index drops out of
		// the report; the payment condition join is left and may be null.
		hql.append(" inner join ingo.indiceEconomico inec ");
		hql.append(" inner join ieit.indiceEconomico inecItem ");
		hql.append(" left join prod.produtoSuperior as prsu ");
		hql.append(" left join ingo.condicaoPagamento copa ");
		hql.append(" left join prsu.produtoSuperior as prsu2 ");
		// The always-true condition lets the optional id filter start with "and".
		hql.append(" where 1=1 ");
		// Without an id every invoice is reported, all rows mixed in the same grouping.
		if (bean != null && bean.getIdInvoiceExportacao() != null) {
			hql.append(" and ingo.idInvoiceExportacao = :idInvoiceExportacao ");
			parameters.put("idInvoiceExportacao", bean.getIdInvoiceExportacao());
		}
		// Every non-aggregate select expression must reappear here; adding a column to the select
		// needs a matching entry in this list.
		hql.append("group by coalesce(prsu2.nmProduto, coalesce(prsu.nmProduto, prod.nmProduto)) ");
		hql.append("        ,coalesce(prsu2.nmComercial, coalesce(prsu.nmComercial, prod.nmComercial)) ");
		hql.append("        ,ieit.nrPedidoCliente ");
		hql.append("        ,ieit.txArtigoCliente ");
		hql.append("        ,ieit.txCorCliente ");
		hql.append("        ,ieit.classe ");
		hql.append("        ,ieit.espessura ");
		hql.append("		,ieit.nrPedido ");
		hql.append("        ,ingo.vlIndEconomico ");
		hql.append("		,ingo.txObservacoes ");
		hql.append("        ,ingo.vlDiscount ");
		hql.append("        ,ingo.dmStatus ");
		hql.append("        ,ingo.dmStatus ");
		hql.append("        ,ingo.txBL ");
		hql.append("        ,ingo.txVessel ");
		hql.append("        ,ingo.txPortOfLoading ");
		hql.append("        ,ingo.txPortOfDischarge ");
		hql.append("        ,ingo.txObservacoes ");
		hql.append("        ,ingo.dtEmissao ");
		hql.append("        ,ingo.dtEncerramento ");
		hql.append("        ,ingo.blDate ");
		// Expands to the column list of the inec alias, so grouping works while the select returns
		// the full entity.
		hql.append("        ,").append(dao.createGroupByForBean(IndiceEconomico.class, "inec"));
		hql.append("        ,ingo.nrInvoice ");
		hql.append("        ,unme.cdUnidadeMedida ");
		hql.append("        ,unmg.cdUnidadeMedida ");
		hql.append("        ,ingo.dmSiglaFrete ");
		hql.append("        ,ingo.dmViaTransporte ");
		hql.append("        ,copa.nmCondicaoPagamento ");
		hql.append("        ,inecItem.nmSiglaIndiceEconomico ");
		hql.append("        ,unmg.txUnidadeMedidaExportacao ");
		hql.append("		,ingo.nrInvoiceExibicao ");
		hql.append("order by coalesce(prsu2.nmProduto, coalesce(prsu.nmProduto, prod.nmProduto)) ");
		hql.append("        ,coalesce(prsu2.nmComercial, coalesce(prsu.nmComercial, prod.nmComercial)) ");
		hql.append("        ,ieit.nrPedidoCliente ");
		hql.append("        ,ieit.txArtigoCliente ");
		hql.append("        ,ieit.txCorCliente ");
		// The select aliases are the names each row is mapped by onto InvoiceExportacaoView, so
		// they must stay in step with that class.
		List<InvoiceExportacaoView> namedQuery = dao.namedQuery(InvoiceExportacaoView.class, hql.toString(), parameters);
				
		// Addresses come from the first linked nota, in the list's order, whose lookup returns a
		// row; the search stops there and that one set is copied onto every report row.
		if(CollectionsUtil.isNotEmpty(namedQuery)) {
			InvoiceExportacaoView enderecos = null;
			for (InvoiceExportacaoNotaFiscal notaFiscal: bean.getNotasFiscais()) {
				enderecos = buscaEnderecosNota(notaFiscal.getNotaCliente().getIdNotaCliente());
				if (enderecos != null) {
					break;
				}
			}
			
			// When no nota yields addresses, the rows keep whatever values they had for these
			// fields, because the query above does not select them.
			for (InvoiceExportacaoView view: namedQuery) {
				if (enderecos != null) {
					view.setConsignado(enderecos.getConsignado());
					view.setApplicant(enderecos.getApplicant());
					view.setNotify(enderecos.getNotify());
					view.setSeller(enderecos.getSeller());
					view.setAlso(enderecos.getAlso());					
				}
			}
		}		
		return namedQuery;
	}

	/**
	 * Follows the nota through its items and order movements to the order, then left-joins the
	 * order's export addresses once per type code C, A, N, S and L. Because the joins are left
	 * joins, a missing type just leaves that field null. Several items give several rows and only
	 * the first is returned; a nota with no item tied to an order gives null.
	 */
	public InvoiceExportacaoView buscaEnderecosNota(Integer idNotaCliente) {
		Map<String, Object> parameters = new HashMap <String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select enexC as consignado ");
		hql.append("       ,enexA as applicant "); 
		hql.append("       ,enexN as notify ");
		hql.append("       ,enexS as seller ");
		hql.append("       ,enexL as also ");
		hql.append(" from NotaCliente nocl ");
		hql.append(" inner join nocl.itensNotasClientes itnc ");	
		hql.append(" inner join itnc.movimentosPedidos mope ");
		hql.append(" inner join mope.itemPedido itpe ");
		hql.append(" inner join itpe.pedido pedi ");
		
		hql.append(" left join pedi.enderecosExportacoes enexC with enexC.dmTipoEndereco = 'C' ");
		hql.append(" left join pedi.enderecosExportacoes enexA with enexA.dmTipoEndereco = 'A' ");
		hql.append(" left join pedi.enderecosExportacoes enexN with enexN.dmTipoEndereco = 'N' ");
		hql.append(" left join pedi.enderecosExportacoes enexS with enexS.dmTipoEndereco = 'S' ");
		hql.append(" left join pedi.enderecosExportacoes enexL with enexL.dmTipoEndereco = 'L' ");
		hql.append(" where nocl.idNotaCliente = :idNotaCliente ");
		parameters.put("idNotaCliente", idNotaCliente);
		List<InvoiceExportacaoView> result = dao.namedQuery(InvoiceExportacaoView.class, hql.toString(), parameters);
		if(CollectionsUtil.isNotEmpty(result)){
			return result.get(0);
		}
		return null;
	}

	/**
	 * The two-argument append binds the value to the named parameter in that fragment, and
	 * toNamedParameters gathers all such bindings. The filter's empresa must be set, since its
	 * code is always bound.
	 */
	public List<InvoiceExportacaoSelectionDTO> queryByFilter(final InvoiceExportacaoSelectionFilter filter) {
		HQLBuilder hql = new HQLBuilder();

		hql.append("select ingo.idInvoiceExportacao as idInvoiceExportacao ");
		hql.append("	   , ingo.nrInvoice as nrInvoice ");
		hql.append("	   , ingo.dtEmissao as dtEmissao ");
		hql.append("	   , ingo.dtEncerramento as dtEncerramento ");
		hql.append(" 	   , ingo.dmStatus as dmStatus ");
		hql.append("	   , ingo.nrInvoiceExibicao as nrInvoiceExibicao ");
		hql.append(" from InvoiceExportacao ingo ");
		hql.append(" inner join ingo.empresa empr ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		// The closing-date range applies only when both bounds are given, and invoices with no
		// closing date always pass it.
		if (filter.getDtEncerramentoInicial() != null && filter.getDtEncerramentoFinal() != null){    
			hql.append(" and ( ingo.dtEncerramento is null or ingo.dtEncerramento " );
			hql.append(" between :dtInicial ", filter.getDtEncerramentoInicial());
			hql.append(" and :dtFinal ) ", filter.getDtEncerramentoFinal());
		}
		// The nota condition is a subquery on ids, so the outer query is not multiplied by one row
		// per linked nota.
		if (filter.getNota() != null) {
			hql.append(" and ingo.idInvoiceExportacao in ");
			hql.append(" (select ingo.idInvoiceExportacao from InvoiceExportacao as ingo ");
			hql.append(" left join ingo.notasFiscais as nofi" );
			hql.append(" left join nofi.notaCliente as nocl ");
			hql.append(" where nocl.idNotaCliente = :idNotaCliente ) ", filter.getNota().getIdNotaCliente());
			
		}
		// The numeric number and the month are applied only when the display number text is
		// filled; each comes from the filter's own getter and is skipped when null.
		if(StringUtils.isNotBlank(filter.getNrInvoiceExibicao())){
			Integer nrInvoice = filter.getNrInvoice();
			LocalDate mes = filter.getMesPesquisa();
			if (nrInvoice != null) {
				hql.append( " and ingo.nrInvoice = :nrInvoice ", nrInvoice);
			}
			if (mes != null) {
				// Bounds run from the first to the last day of the month of mesPesquisa; a date in
				// February of a leap year gives the 1st through the 29th, both inclusive.
				hql.append(" and ingo.dtEmissao BETWEEN :dtInicio ", mes.dayOfMonth().withMinimumValue() )
				   .append(" 						AND :dtFim ", mes.dayOfMonth().withMaximumValue() );
			}
		}
		if(filter.getStatus() != null) {
			hql.append(" and ingo.dmStatus = :status ", filter.getStatus());
		}

		return dao.namedQuery(InvoiceExportacaoSelectionDTO.class, hql.toString(), hql.toNamedParameters());
	}

	public InvoiceExportacao loadById(Integer idInvoiceExportacao) {
		return dao.load(InvoiceExportacao.class, idInvoiceExportacao);
	}
	
	/**
	 * Matches the invoice number and the company's integration code, compared as the text of
	 * cdEmpresa, with an emission date from January 1 through December 31 of nrAno inclusive.
	 */
	public InvoiceExportacao loadByNrInvoice(Integer nrInvoice, Integer nrAno, Integer cdEmpresa){
		DetachedCriteria criteria = DetachedCriteria.forClass(InvoiceExportacao.class, "ingo");
		criteria.createAlias("ingo.empresa", "empr");
		criteria.add(Restrictions.eq("ingo.nrInvoice", nrInvoice));
		criteria.add(Restrictions.eq("empr.cdEmpresaIntegracao", cdEmpresa.toString()));
		criteria.add(Restrictions.between("ingo.dtEmissao", new LocalDate(nrAno.intValue(), 1, 1), new LocalDate(nrAno.intValue(), 12, 31)));
		return (InvoiceExportacao) dao.uniqueResultByDetachedCriteria(criteria);
	}

	/**
	 * Finds the invoice, with a status other than 'C', that holds this nota through a link row,
	 * and initializes it before returning; no match returns null.
	 */
	public InvoiceExportacao getFromNotaCliente(NotaCliente notaCliente) {
		StringBuffer hql = new StringBuffer();
		hql.append(" select ingo ");
		hql.append(" from InvoiceExportacaoNotaFiscal ignf ");
		hql.append(" inner join ignf.notaCliente nocl ");
		hql.append(" inner join ignf.invoiceExportacao ingo ");
		hql.append(" where nocl.idNotaCliente = ? ");
		hql.append(" and ingo.dmStatus != 'C' ");

		InvoiceExportacao uniqueResult = (InvoiceExportacao) dao.uniqueResult(hql.toString(), notaCliente.getIdNotaCliente());
		if(uniqueResult != null){
			initialize(uniqueResult);
		}
		return uniqueResult;
	}

	/**
	 * Binds the invoice id positionally and returns that invoice's containers as entities.
	 */
	public List<InvoiceExportacaoContainer> getContainersFromInvoice(Integer idInvoice) {
		StringBuffer hql = new StringBuffer();

		hql.append(" select ieco ");
		hql.append(" from InvoiceExportacaoContainer ieco");
		hql.append(" where ieco.invoiceExportacao.id = ? ");

		return dao.query(hql.toString(), idInvoice);
	}

	/**
	 * Returns one distinct row per item and volume of the given invoice, ordered by volume number,
	 * prefix, product, article and color. Items without a volume, and invoices without a payment
	 * condition, are dropped by the inner joins. The bean's id is required.
	 */
	public List<PackingListExportacaoView> queryPackingList(final InvoiceExportacao bean) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select distinct volu.idVolume as idVolume ");
		hql.append("       ,volu.nrVolume as nrVolume ");
		hql.append("       ,volu.cdPrefixo as cdPrefixo ");
		hql.append("       ,ingo.nrInvoiceExibicao as nrInvoiceExibicao ");
		hql.append("	   ,cast(ieit.nrPedido as integer) as nrPedido ");
		hql.append("       ,ieit.nrPedidoCliente as nrPedidoCliente ");
		hql.append("       ,ieit.txArtigoCliente as txArtigo ");
		hql.append("       ,decaClas.nmDetalheCaracteristica as nmClasse ");
		hql.append("       ,decaClas.idDetalheCaracteristica as idClasse ");
		hql.append("       ,decaEspe.nmDetalheCaracteristica as nmEspessura ");
		hql.append("       ,decaEspe.idDetalheCaracteristica as idEspessura ");
		hql.append("       ,decaCor.idDetalheCaracteristica as idCor ");
		hql.append("       ,decaArti.idDetalheCaracteristica as idArtigo ");
		hql.append("       ,ieit.txCorCliente as txCor ");
		hql.append("       ,ieit.qtItem as qtItem ");
		hql.append("       ,ieit.qtItemGer as qtItemGer ");
		hql.append("       ,ingo.txBL as txBL ");
		hql.append("       ,ingo.txVessel as txVessel ");
		hql.append("       ,ingo.blDate as blDate ");
		hql.append("       ,ingo.dmViaTransporte as dmViaTransporte ");
		hql.append("       ,ingo.txPortOfLoading as txPortOfLoading ");
		hql.append("       ,ingo.txPortOfDischarge as txPortOfDischarge ");
		hql.append("       ,ingo.nrInvoice as nrInvoiceExportacao ");
		hql.append("       ,ingo.dtEmissao as dtEmissao ");
		hql.append("       ,coalesce(prsu.nmComercial, prod.nmComercial) as nmProduto ");
		hql.append("       ,ingo.dtEncerramento as dtEncerramento ");
		hql.append("       ,unge.txUnidadeMedidaExportacao as txUnidadeMedidaExportacao ");
		hql.append("       ,ingo.dmStatus as dmStatus ");
		hql.append("       ,prod.cdProduto as cdProdutoInvoice ");
		hql.append("       ,prod.nmProduto as nmProdutoInvoice ");
		hql.append("       ,copa.nmCondicaoPagamento as paymentTerms ");
		hql.append("       ,ingo.dmViaTransporte as shipment ");
		hql.append("       ,ingo.dmSiglaFrete as incoterms ");

		hql.append(" from InvoiceExportacaoItem ieit   ");
		hql.append(" inner join ieit.invoiceExportacao ingo ");
		hql.append(" inner join ingo.condicaoPagamento copa ");
		hql.append(" inner join ieit.unidadeMedidaGer unge ");
		hql.append(" inner join ieit.produto prod ");
		hql.append(" inner join ieit.volume volu ");
		hql.append(" left join prod.produtoSuperior prsu ");
		// Each detail join is limited to one characteristic id from CaracteristicaEnum, so one
		// product row picks up at most its class, thickness, color and article details, and a
		// product lacking one of them keeps its row with nulls there.
		hql.append(" left join prod.produtosDetalhes prdeClas with prdeClas.caracteristica.idCaracteristica = :idClasse ");
		hql.append(" left join prdeClas.detalheCaracteristica decaClas ");
		parameters.put("idClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
		hql.append(" left join prod.produtosDetalhes prdeEspe with prdeEspe.caracteristica.idCaracteristica = :idEspessura ");
		hql.append(" left join prdeEspe.detalheCaracteristica decaEspe ");
		parameters.put("idEspessura", CaracteristicaEnum.ESPESSURA.getIdCaracteristica());
		hql.append(" left join prod.produtosDetalhes prdeCor with prdeCor.caracteristica.idCaracteristica = :idCor ");
		hql.append(" left join prdeCor.detalheCaracteristica decaCor ");
		parameters.put("idCor", CaracteristicaEnum.COR.getIdCaracteristica());
		hql.append(" left join prod.produtosDetalhes prdeArti with prdeArti.caracteristica.idCaracteristica = :idArti ");
		hql.append(" left join prdeArti.detalheCaracteristica decaArti ");
		parameters.put("idArti", CaracteristicaEnum.ARTIGO.getIdCaracteristica());

		hql.append(" where ingo.idInvoiceExportacao = :idInvoice ");
		parameters.put("idInvoice", bean.getIdInvoiceExportacao());

		hql.append("order by volu.nrVolume, volu.cdPrefixo, coalesce(prsu.nmComercial, prod.nmComercial), ieit.txArtigoCliente, ieit.txCorCliente ");

		return dao.namedQuery(PackingListExportacaoView.class, hql.toString(), parameters);
	}

	/**
	 * Loads the weight record tied to one volume id, expecting at most a single row.
	 */
	public PesoVolume buscaPesoVolume(Integer idVolume) {
		StringBuffer hql = new StringBuffer();

		hql.append(" select pevo ");
		hql.append(" from PesoVolume pevo ");
		hql.append(" inner join pevo.volume volu ");
		hql.append(" where volu.idVolume = ? ");

		return (PesoVolume) dao.uniqueResult(hql.toString(), idVolume);
	}

	/**
	 * Collects the type 'A' export addresses of every order reached through the invoice's notas,
	 * items and movements; distinct removes the repeats that the join chain produces for each item
	 * and movement.
	 */
	public List<InvoiceEnderecoPedido> queryInvoiceEnderecoPedido(InvoiceExportacao invoiceExportacao) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select distinct enex from InvoiceExportacao ingo ");
		hql.append(" inner join ingo.notasFiscais nofi ");
		hql.append(" inner join nofi.notaCliente nocl ");
		hql.append(" inner join nocl.itensNotasClientes itnc ");
		hql.append(" inner join itnc.movimentosPedidos mope ");
		hql.append(" inner join mope.itemPedido itpe ");
		hql.append(" inner join itpe.pedido pedi ");
		hql.append(" inner join pedi.enderecosExportacoes enex ");
		hql.append(" where ingo.idInvoiceExportacao = :idInvoiceExportacao ", invoiceExportacao.getIdInvoiceExportacao() );
		hql.append(" and enex.dmTipoEndereco = 'A' ");
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}


	/**
	 * Uses the given invoice as the parameter and returns every other invoice, with a status other
	 * than 'C', that shares one of its notas, together with the shared nota id. If invoice 10
	 * holds notas 5 and 6 and invoice 12 holds nota 6, the result has the row (12, 6). Invoice 10
	 * itself never appears, because of the inequality in the subquery.
	 */
	public List<NotasVinculadasInvoiceExportacaoDTO> getNotasVinculadasEmOutrasInvoices(InvoiceExportacao bean) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select ingo as invoiceExportacao ");
		hql.append("      ,nocl.idNotaCliente as idNotaCliente ");
		hql.append("from InvoiceExportacao ingo ");
		hql.append("inner join ingo.notasFiscais infs ");
		hql.append("inner join infs.notaCliente nocl ");
		hql.append("where ingo.dmStatus != 'C' ");
		hql.append("and exists ( ");
		hql.append(	"\tselect 1 from InvoiceExportacaoNotaFiscal ignf ");
		hql.append(	"\tinner join ignf.invoiceExportacao ingo1 ");
		hql.append(	"\tinner join ignf.notaCliente nocl1 ");
		hql.append(	"\twhere ingo1.idInvoiceExportacao != ingo.idInvoiceExportacao ");
		hql.append(	"\tand nocl.idNotaCliente = nocl1.idNotaCliente ");
		hql.append( "\tand ingo1.idInvoiceExportacao = :idInvoiceExportacaoParam ", bean.getIdInvoiceExportacao());
		hql.append(") ");


		return dao.namedQuery(NotasVinculadasInvoiceExportacaoDTO.class, hql.toString(),hql.toNamedParameters());
	}

	/**
	 * Gathers the nota ids from the bean's link rows, then finds the distinct orders behind those
	 * notas. The inner join on documents keeps only orders with at least one document, and each
	 * found order is initialized before the list is returned.
	 */
	public List<Pedido> getPedidosVinculadosComDocumentos(final InvoiceExportacao bean) {
		List<Integer> ids = new ArrayList<Integer>();

		List<InvoiceExportacaoNotaFiscal> notas = bean.getNotasFiscais();
		for(InvoiceExportacaoNotaFiscal nota : notas) {
			ids.add(nota.getNotaCliente().getIdNotaCliente());
		}

		HQLBuilder hql = new HQLBuilder();
		hql.append("select distinct(pedi) as pedidos from NotaCliente nocl ");
		hql.append("inner join nocl.itensNotasClientes as inocl ");
		hql.append("inner join inocl.movimentosPedidos as mope ");
		hql.append("inner join mope.itemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join pedi.pedidosVendasDocumentos as pevedoc ");
		hql.append("where ");
		hql.append("nocl.idNotaCliente in (:listIdsNotas) ", ids);

		List<Pedido> found = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		for (Pedido pedido : found){
			initializePedido(pedido);
		}
		return found;
	}

	/**
	 * Loads the order, its empresa, items and document list, and then each document, so callers
	 * can read them after the session ends.
	 */
	private void initializePedido(Pedido pedido) {
		dao.initialize(pedido);
		dao.initialize(pedido.getEmpresa());
		dao.initialize(pedido.getItensPedidos());
		dao.initialize(pedido.toFormattedString());
		dao.initialize(pedido.getPedidosVendasDocumentos());
		if(!pedido.getPedidosVendasDocumentos().isEmpty()) {
			List<PedidoVendaDocumentoInterface> docs = pedido.getPedidosVendasDocumentos();
			for (PedidoVendaDocumentoInterface doc : docs){
				dao.initialize(doc);
			}
		}
	}

	/**
	 * Returns the distinct non-null observation texts of the order items packed in the volumes of
	 * the given batch id.
	 */
	public List<String> queryTxObservacoesItensPedidos(Long idBatch) {
		StringBuilder hql = new StringBuilder();
		hql.append(" select distinct itpe.txObservacao ");
		hql.append(" from PedidoVolume pevo ");
		hql.append(" inner join pevo.roteiroItemPedido roip ");
		hql.append(" inner join roip.itemPedido itpe ");
		hql.append(" where pevo.volumeBatch.id = ? ");
		hql.append(" and itpe.txObservacao is not null ");

		List<String> result = dao.query(hql.toString(), idBatch);
		return result;
	}

	/**
	 * Looks up the id of the invoice with this display number whose empresa id equals the given
	 * company's cdEmpresa; no match returns null.
	 */
	public Integer getIdInvoiceExportacao(Empresa empresa,
			String nrInvoiceExibicao) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select inex.id from InvoiceExportacao inex ");
		hql.append(" where inex.nrInvoiceExibicao = :nr ", nrInvoiceExibicao);
		hql.append(" and inex.empresa.id = :cdEmpresa ", empresa.getCdEmpresa());

		Integer id = (Integer) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

		return id;
	}
}
