/*
 * Runs the HQL reads and the single write for tracking export shipments, through an injected
 * DaoManager. Two search methods take the same AcompanhamentoEmbarqueFilter: one lists export
 * invoices that have no tracking record yet, the other lists invoices that have one, together with
 * the tracking dates. Both build their query text step by step, collect named parameters in a map,
 * and end with the shared despachante filter. The remaining methods look up data tied to one
 * invoice id: its tracking record, client countries, producing companies, fiscal notes, RE
 * instruction and containers.
 */
package com.belrifen.antara.venda.exportacao.DAO;

import com.belrifen.antara.venda.exportacao.domain.AcompanhamentoEmbarqueExportacao;
import com.belrifen.antara.venda.exportacao.domain.AcompanhamentoEmbarqueExportacaoProdutorView;
import com.belrifen.antara.venda.exportacao.domain.InstrucaoFaturamentoRe;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacaoContainer;
import com.belrifen.antara.venda.exportacao.dto.AcompanhamentoEmbarqueExportacaoView;
import com.belrifen.antara.venda.exportacao.dto.AcompanhamentoEmbarqueFilter;
import com.belrifen.antara.venda.exportacao.dto.NotaFiscalAcompanhamentoEmbarqueView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class AcompanhamentoEmbarqueExportacaoDAO {

    /**
     * Injected manager that runs every query and save; each method passes it the HQL text with
     * either a named-parameter map or one positional argument.
     */
    @Resource
    private DaoManager  dao;

    /**
     * Lists export invoices of the filter's scope that do not yet have an
     * AcompanhamentoEmbarqueExportacao, so tracking can be started for them. Each row is mapped by
     * alias onto AcompanhamentoEmbarqueExportacaoView.
     */
    public List<AcompanhamentoEmbarqueExportacaoView> buscaSemAcompanhamentoEmbarque(AcompanhamentoEmbarqueFilter bean) {
        Map<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        hql.append(" select  inex.nrInvoice as nrInvoice ");
        hql.append("   \t    ,inex.idInvoiceExportacao as idInvoice ");
        hql.append("  \t    ,inex.dtEmissao as dtFechamentoInvoice ");
        hql.append("  \t    ,inex.dmViaTransporte as dmAirSea ");
        hql.append("        ,clie.cdPessoa as cdPessoaCliente ");
        hql.append("   \t    ,clie.nmRazaoSocial as nmCliente ");
        hql.append(" \t    ,inex.dmSiglaFrete as dmIncoterm ");
        hql.append(" \t    ,inex.dtEmissao as dtFechamentoInvoice ");
        hql.append("   \t    ,inex.txBL as txBL ");
        hql.append("   \t    ,inex.txVessel as txVessel ");
        hql.append("        ,inex.txPortOfDischarge as nmPorto ");
        hql.append("        ,pais.nmPais as nmPais ");
        hql.append(" \t    ,copa.nmCondicaoPagamento as nmCondicaoPagamento ");
        hql.append("        ,iepe.nmInvoiceEndereco as nmExportador ");
        // Invoice value is summed item by item: unit price times quantity when a unit price
        // exists, else the stored total. Example: an item at 2.5 with quantity 4 gives 10, and an
        // item with no unit price and total 7 gives 7, so vlTotalInvoice is 17.
        hql.append("\t\t,(SELECT sum(CASE WHEN ieit.vlUnitario IS NOT NULL THEN (ieit.vlUnitario * ieit.qtItemGer) ELSE ieit.vlTotal END) as vlItem FROM InvoiceExportacaoItem ieit WHERE ieit.invoiceExportacao = inex ) as vlTotalInvoice ");
        hql.append("\t\t,inex.vlDiscount.value as vlDescontoMoedaEstrangeira ");
        hql.append("\t\t,inex.nrInvoiceExibicao as nrInvoiceExibicao ");
        hql.append("\t\t,inec.idIndiceEconomico as idIndiceEconomico ");
        hql.append("\t\t,inec.nmIndiceEconomico as nmIndiceEconomico ");
        hql.append(" from InvoiceExportacao inex ");
        hql.append(" inner join inex.cliente clie ");
        hql.append(" inner join clie.cidade cida ");
        hql.append(" inner join cida.unidadeFederativa unfe ");
        hql.append(" inner join unfe.pais pais ");
        hql.append(" inner join inex.indiceEconomico inec ");
        // Left join, so a client without a type 'S' address still appears with a null
        // nmExportador; a client with several such addresses yields one row per address.
        hql.append(" left join clie.invoicesEnderecosPessoas iepe with iepe.dmTipoEndereco = 'S' ");
        hql.append(" inner join inex.condicaoPagamento copa ");
        hql.append(" inner join inex.empresa as empr ");
        // The always-true condition lets every later filter begin with " and " no matter which
        // filters are present.
        hql.append(" where 1 = 1 ");
        // Drops every invoice that already has a tracking record, which makes this method the
        // complement of buscaAcompanhamentoEmbarque.
        hql.append(" and not exists (select 1 from AcompanhamentoEmbarqueExportacao a where a.invoiceExportacao = inex ) ");

        if (bean.getIndiceEconomico() != null) {
            hql.append(" and inex.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
            parameters.put("idIndiceEconomico", bean.getIndiceEconomico().getIdIndiceEconomico());
        }
        if (bean.getViaTransporte() != null) {
            hql.append(" and inex.dmViaTransporte = :viaTransporte ");
            parameters.put("viaTransporte", bean.getViaTransporte().getValue());
        }
        // A chosen invoice replaces the date, company and client filters; those three are applied
        // only when no invoice is given.
        if (bean.getInvoiceExportacao() != null) {
            hql.append(" and inex.idInvoiceExportacao = :idInvoiceExportacao ");
            parameters.put("idInvoiceExportacao", bean.getInvoiceExportacao().getIdInvoiceExportacao());

        } else {
            // HQL between includes both ends, so invoices issued exactly on dtInicial or dtFinal
            // are kept.
            hql.append(" and inex.dtEmissao between :dtInicial and :dtFinal ");
            parameters.put("dtInicial", bean.getDtInicial());
            parameters.put("dtFinal", bean.getDtFinal());

            // getEmpresa() is dereferenced here, so the filter must carry a company whenever no
            // invoice is chosen.
            hql.append(" and empr.cdEmpresa = :cdEmpresa ");
            parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());

            // The client filter is added only when the code text is not empty; HQLRangeParser
            // turns that text into a condition on clie.cdPessoa, which is appended after " and ".
            if (StringUtils.isNotEmpty(bean.getCdsClientes())) {
                HQLRangeParser parser = new HQLRangeParser();
                parser.parse("clie.cdPessoa", bean.getCdsClientes(), true);
                hql.append(" and ").append(parser.hql());
            }
        }
        // Runs after both branches, so the despachante filter holds whether or not a single
        // invoice was chosen.
        filterDespachante(bean, parameters, hql);
        return dao.namedQuery(AcompanhamentoEmbarqueExportacaoView.class, hql.toString(), parameters);
    }

    public void save(AcompanhamentoEmbarqueExportacao acompanhamentoEmbarqueExportacao) {
        dao.save(acompanhamentoEmbarqueExportacao);
    }

    /**
     * Finds the tracking record of one invoice through a positional parameter, with uniqueResult
     * as the single-row lookup.
     */
    public AcompanhamentoEmbarqueExportacao buscaAcompanhamentoEmbarqueFromInvoiceExportacao(Integer idInvoice) {
        StringBuffer hql = new StringBuffer();
        hql.append(" select a ");
        hql.append(" from AcompanhamentoEmbarqueExportacao a ");
        hql.append(" where a.invoiceExportacao.idInvoiceExportacao = ? ");
        return (AcompanhamentoEmbarqueExportacao) dao.uniqueResult(hql.toString(), idInvoice);
    }

    /**
     * Returns the country of each client person on the fiscal notes linked to the invoice. The
     * name is aliased nmFornecedor so these rows fit the same view type that getNmFornecedor
     * fills. There is no distinct, so each linked note adds its own row.
     */
    public List<AcompanhamentoEmbarqueExportacaoProdutorView> getNmPaisCliente(Integer idInvoiceExportacao) {

        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<String, Object>();

        hql.append(" select pais.nmPais as nmFornecedor ");
        hql.append(" from InvoiceExportacao as inex ");
        hql.append(" inner join inex.notasFiscais as nofi ");
        hql.append(" inner join nofi.notaCliente as nocl ");
        hql.append(" inner join nocl.pessoa as pescl ");
        hql.append(" inner join pescl.cidade as cid ");
        hql.append(" inner join cid.unidadeFederativa as unife ");
        hql.append(" inner join unife.pais as pais ");
        hql.append(" where inex.idInvoiceExportacao = :idInvoiceExportacao ");
        parameters.put("idInvoiceExportacao", idInvoiceExportacao);

        List<AcompanhamentoEmbarqueExportacaoProdutorView> list = dao.namedQuery(AcompanhamentoEmbarqueExportacaoProdutorView.class, hql.toString(),
                parameters);

        return list;
    }

    /**
     * Returns the distinct trade names of the companies running production orders for the order
     * items that the invoice's fiscal notes moved, one name per company.
     */
    public List<AcompanhamentoEmbarqueExportacaoProdutorView> getNmFornecedor(Integer idInvoiceExportacao) {

        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<String, Object>();

        hql.append("select ");
        hql.append("distinct(empop.nmFantasia) as nmFornecedor ");
        hql.append("from OrdemProducao as op ");
        hql.append(" inner join op.empresa as empop ");
        hql.append(" inner join op.pedidosOp as peop ");
        hql.append(" inner join peop.roteiroItemPedido as roitp ");
        hql.append(" inner join roitp.itemPedido as itpe ");
        // The subquery walks invoice, fiscal notes, client notes, note items and order movements
        // to collect the order item ids that belong to this invoice.
        hql.append("       where itpe.idItemPedido in ( ");
        hql.append("                       select  ");
        hql.append("                           itpe2.idItemPedido ");
        hql.append("                        from InvoiceExportacao as inex ");
        hql.append("                        inner join inex.notasFiscais as nofi ");
        hql.append("                        inner join nofi.notaCliente as nocl ");
        hql.append("\t\t\t\t\t\tinner join nocl.itensNotasClientes itnc ");
        hql.append("\t\t\t\t\t\tinner join itnc.movimentosPedidos mope ");
        hql.append("\t\t\t\t\t\tinner join mope.itemPedido itpe2 ");
        hql.append("                        where inex.idInvoiceExportacao = :idInvoiceExportacao ");
        hql.append("                     ) ");
        parameters.put("idInvoiceExportacao", idInvoiceExportacao);

        List<AcompanhamentoEmbarqueExportacaoProdutorView> list = dao.namedQuery(AcompanhamentoEmbarqueExportacaoProdutorView.class, hql.toString(),
                parameters);

        return list;
    }

    /**
     * Lists invoices that already have tracking, starting from AcompanhamentoEmbarqueExportacao
     * with inner joins so that only invoices with a record appear. It adds the record's dates,
     * transit time, courier, DDE and notes to the invoice columns that
     * buscaSemAcompanhamentoEmbarque also returns. Its filter rules match that method.
     */
    public List<AcompanhamentoEmbarqueExportacaoView> buscaAcompanhamentoEmbarque(AcompanhamentoEmbarqueFilter bean) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append(" select inex.nrInvoice as nrInvoice ");
        hql.append("\t\t,inex.idInvoiceExportacao as idInvoice ");
        hql.append("\t\t,inex.dtEmissao as dtFechamentoInvoice ");
        hql.append("\t\t,inex.dmViaTransporte as dmAirSea ");
        hql.append("\t\t,clie.cdPessoa as cdPessoaCliente ");
        hql.append("\t\t,clie.nmRazaoSocial as nmCliente ");
        hql.append("\t\t,inex.dmSiglaFrete as dmIncoterm ");
        hql.append("\t\t,inex.dtEmissao as dtFechamentoInvoice ");
        hql.append("\t\t,inex.txBL as txBL ");
        hql.append("\t\t,inex.txVessel as txVessel ");
        hql.append("\t\t,inex.txPortOfDischarge as nmPorto ");
        hql.append("\t\t,pais.nmPais as nmPais ");
        hql.append("\t\t,copa.nmCondicaoPagamento as nmCondicaoPagamento ");
        hql.append("\t\t,acee.dtRealChegadaPortoAeroporto as dtRealChegadaPortoAeroporto ");
        hql.append("\t\t,acee.dtPrevisto as dtPrevisto ");
        hql.append("\t\t,acee.dtReal as dtReal ");
        hql.append("\t\t,acee.dtRealChegadaCliente as dtRealChegadaCliente ");
        hql.append("\t\t,acee.dtSaidaCourier as dtSaidaCourier ");
        hql.append("\t\t,acee.dtChegadaCourier as dtChegadaCourier ");
        hql.append("\t\t,acee.dtRealChegadaPorto as dtRealChegadaPorto ");
        hql.append("\t\t,acee.transitTime as transitTime ");
        hql.append("\t\t,acee.txCourier as txCourier ");
        hql.append("\t\t,acee.txDDE as txDDE ");
        hql.append("\t\t,acee.txObservacoes as txObservacoes ");
        hql.append("\t\t,iepe.nmInvoiceEndereco as nmExportador ");
        hql.append("\t\t,inec.idIndiceEconomico as idIndiceEconomico ");
        hql.append("\t\t,inec.nmIndiceEconomico as nmIndiceEconomico ");
        hql.append("\t\t,(SELECT sum(CASE WHEN ieit.vlUnitario IS NOT NULL THEN (ieit.vlUnitario * ieit.qtItemGer) ELSE ieit.vlTotal END) as vlItem FROM InvoiceExportacaoItem ieit WHERE ieit.invoiceExportacao = inex ) as vlTotalInvoice ");
        hql.append("\t\t,inex.vlDiscount.value as vlDescontoMoedaEstrangeira ");
        hql.append(" from AcompanhamentoEmbarqueExportacao acee ");
        hql.append(" inner join acee.invoiceExportacao inex ");
        hql.append(" inner join inex.cliente clie ");
        hql.append(" left join clie.invoicesEnderecosPessoas iepe with iepe.dmTipoEndereco = 'S' ");
        hql.append(" inner join clie.cidade cida ");
        hql.append(" inner join cida.unidadeFederativa unfe ");
        hql.append(" inner join unfe.pais pais ");
        hql.append(" inner join inex.condicaoPagamento copa ");
        hql.append(" inner join inex.indiceEconomico inec ");
        hql.append(" where 1=1 ");

        if (bean.getIndiceEconomico() != null) {
            hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
            parameters.put("idIndiceEconomico", bean.getIndiceEconomico().getIdIndiceEconomico());
        }
        if (bean.getViaTransporte() != null) {
            hql.append(" and inex.dmViaTransporte = :viaTransporte ");
            parameters.put("viaTransporte", bean.getViaTransporte().getValue());
        }
        if (bean.getInvoiceExportacao() != null) {
            hql.append(" and inex.idInvoiceExportacao = :idInvoiceExportacao ");
            parameters.put("idInvoiceExportacao", bean.getInvoiceExportacao().getIdInvoiceExportacao());
        } else {
            hql.append(" and inex.dtEmissao between :dtInicial and :dtFinal ");
            parameters.put("dtInicial", bean.getDtInicial());
            parameters.put("dtFinal", bean.getDtFinal());

            // Binds the company entity itself rather than its code; this is the same getEmpresa()
            // call, so the same non-null rule holds.
            hql.append(" and inex.empresa = :empresa ");
            parameters.put("empresa", bean.getEmpresa());

            if (StringUtils.isNotEmpty(bean.getCdsClientes())) {
                HQLRangeParser parser = new HQLRangeParser();
                parser.parse("clie.cdPessoa", bean.getCdsClientes(), true);
                hql.append(" and ").append(parser.hql());
            }
        }

        filterDespachante(bean, parameters, hql);

        return dao.namedQuery(AcompanhamentoEmbarqueExportacaoView.class, hql.toString(), parameters);
    }

    /**
     * Appends a correlated exists that keeps an invoice only if some order reached through its
     * fiscal notes has the chosen despachante. Both callers must call it after their own
     * conditions and must alias the outer invoice as inex.
     */
    private void filterDespachante(AcompanhamentoEmbarqueFilter bean, Map<String, Object> parameters, StringBuffer hql) {
        if (bean.getDespachante() != null) {
            hql.append(" and exists (select inex2 ");
            hql.append("\t\t\t from InvoiceExportacao inex2 ");
            hql.append("\t\t\t inner join inex2.notasFiscais nofi ");
            hql.append("\t\t\t inner join nofi.notaCliente nocl ");
            hql.append("\t\t\t inner join nocl.itensNotasClientes itnc ");
            hql.append("\t\t\t inner join itnc.movimentosPedidos mope ");
            hql.append("\t\t\t inner join mope.itemPedido itpe ");
            hql.append("\t\t\t inner join itpe.pedido pedi ");
            hql.append("\t\t\t inner join pedi.despachante desp ");
            // Links the subquery to the outer row; without it the exists would be true for every
            // invoice whenever any invoice had that despachante.
            hql.append("\t\t\t where inex.idInvoiceExportacao = inex2.idInvoiceExportacao ");
            hql.append("\t\t\t and desp.cdPessoa = :cdDespachante) ");
            parameters.put("cdDespachante", bean.getDespachante().getCdPessoa());
        }
    }

    /**
     * Lists the fiscal note lines of one invoice, with order, proforma, representative, commission
     * and indexed note values. Distinct folds the repeats that the many one-to-many joins would
     * produce.
     */
    public List<NotaFiscalAcompanhamentoEmbarqueView> buscaNotasFiscais(Integer idInvoice, Integer idIndice) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append(" select distinct clco.txContatoPessoa as nmContatoCliente ");
        hql.append(" \t,pedi.nrPedidoCliente as txPO ");
        hql.append("    ,itpe.nrPedidoCliente as txPOdoItemPedido ");
        hql.append(" \t,prof.nrProforma as nrProforma ");
        hql.append(" \t,nocl.nrNotaFiscalCliente as nrNF ");
        hql.append(" \t,repr.nmRazaoSocial as nmRepresentante ");
        hql.append(" \t,copa.nmCondicaoPagamento as nmCondicaoPagamento ");
        hql.append(" \t,noclIdx.vlNota as vlNota ");
        hql.append(" \t,noclIdx.vlDescontoAcrescimo as vlDescontoAcrescimo ");
        hql.append(" \t,noclIdxEstrangeiro.vlFreteInternacional as vlFrete ");
        hql.append(" \t,noclIdxEstrangeiro.vlSeguro as vlSeguro ");
        hql.append(" \t,inec.idIndiceEconomico as idIndiceEconomico ");
        hql.append(" \t,inex.idInvoiceExportacao as idInvoiceExportacao ");
        hql.append(" \t,nocl.dtEmissao as dtEmissao ");
        hql.append("    ,ipci.peComissao as peComissao ");
        hql.append("    ,noclIdx.vlIndEconomico as vlIndEconomico ");
        // Proforma is joined by a comma (cross product), and it is tied to the invoice only by the
        // order match in the where clause.
        hql.append(" from InvoiceExportacao inex, Proforma prof ");
        hql.append(" left join inex.notasFiscais nofi ");
        hql.append(" left join nofi.notaCliente nocl ");
        hql.append(" left join nocl.itensNotasClientes itnc ");
        hql.append(" left join itnc.movimentosPedidos mope ");
        hql.append(" left join mope.itemPedido itpe ");
        hql.append(" left join itpe.pedido pedi ");
        hql.append(" left join pedi.condicaoPagamento copa ");
        hql.append(" left join pedi.representante repr ");
        hql.append(" left join pedi.clienteContato clco ");
        hql.append(" left join prof.itemPedido itpe2 ");
        // notasClientesIdx is joined twice. noclIdx is limited to the requested index (idIndice)
        // and supplies note value, discount and index value. noclIdxEstrangeiro is limited to the
        // invoice's own index and supplies freight and insurance. When idIndice equals the
        // invoice's index, both can be the same row.
        hql.append(" left join nocl.notasClientesIdx noclIdx ");
        hql.append(" left join noclIdx.parametroIndexador pain ");
        hql.append(" left join pain.indiceEconomico inec ");
        hql.append(" left join itpe.itensPedidosComissoesRepresentantes itpc ");
        hql.append(" left join itpc.representante repr ");
        hql.append(" left join itpc.itensPedidosComissoesItens ipci ");
        hql.append(" left join itpe.pedido pe ");
        hql.append(" left join nocl.notasClientesIdx noclIdxEstrangeiro ");
        hql.append(" left join noclIdxEstrangeiro.parametroIndexador painEstrangeiro ");
        hql.append(" where 1=1 ");
        // Keeps only proformas whose item belongs to the same order as the note's item. Because
        // this line and the next tests use left-joined aliases, rows where those joins found
        // nothing are dropped.
        hql.append(" and itpe.pedido = itpe2.pedido ");
        hql.append(" and inec.idIndiceEconomico = :idIndice ");
        parameters.put("idIndice", idIndice);
        hql.append(" and inex.idInvoiceExportacao = :idInvoiceExportacao ");
        parameters.put("idInvoiceExportacao", idInvoice);
        hql.append(" and painEstrangeiro.indiceEconomico = inex.indiceEconomico ");

        return dao.namedQuery(NotaFiscalAcompanhamentoEmbarqueView.class, hql.toString(), parameters);
    }

    /**
     * Fetches the RE billing instruction of one invoice as a single result, joined through its
     * invoiceExportacao.
     */
    public InstrucaoFaturamentoRe buscaRE(Integer idInvoice) {
        StringBuffer hql = new StringBuffer();
        hql.append(" select irf ");
        hql.append(" from InstrucaoFaturamentoRe irf ");
        hql.append(" inner join irf.invoiceExportacao inex ");
        hql.append(" where inex.idInvoiceExportacao = ? ");
        return (InstrucaoFaturamentoRe) dao.uniqueResult(hql.toString(), idInvoice);
    }

    /**
     * Returns every container registered for the invoice, through a positional-parameter list
     * query.
     */
    public List<InvoiceExportacaoContainer> buscaInvoiceContainerExportacao(Integer idInvoice) {
        StringBuffer hql = new StringBuffer();

        hql.append(" select i ");
        hql.append(" from InvoiceExportacaoContainer i ");
        hql.append(" inner join i.invoiceExportacao ig ");
        hql.append(" where ig.idInvoiceExportacao = ? ");

        return dao.query(hql.toString(), idInvoice);
    }
}
