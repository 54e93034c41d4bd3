/*
 * Reads and writes billing instructions for export invoices through Hibernate, and builds the
 * totals, item lists, addresses and commission lists that a report on one instruction needs. Most
 * methods build an HQL string with HQLBuilder, bind the invoice or instruction id as a named
 * parameter, and pass both to the injected DaoManager, naming a view class whose properties the
 * select aliases fill. Entities loaded through load or queryByExample pass through initialize,
 * which fills their lazy associations before they are returned. Commissions take the longest path:
 * getComissoesRepresentantes calls getRawComissoesNota, which calls
 * initializeItensNotaRepresentante before the sorter groups the rows.
 */
package com.belrifen.antara.venda.exportacao.DAO;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.exportacao.app.desktop.InstrucaoFaturamentoReAcmMercadView;
import com.belrifen.antara.venda.exportacao.app.desktop.InstrucaoFaturamentoReComissaoSorter;
import com.belrifen.antara.venda.exportacao.app.desktop.InstrucaoFaturamentoReComissoesView;
import com.belrifen.antara.venda.exportacao.app.desktop.InstrucaoFaturamentoReItemRowView;
import com.belrifen.antara.venda.exportacao.app.desktop.InstrucaoFaturamentoReNotasEnvolidasView;
import com.belrifen.antara.venda.exportacao.app.desktop.InstrucaoFaturamentoReRepEnderecosView;
import com.belrifen.antara.venda.exportacao.app.desktop.InstrucaoFaturamentoReRepItensView;
import com.belrifen.antara.venda.exportacao.app.desktop.InstrucaoFaturamentoReRepView;
import com.belrifen.antara.venda.exportacao.app.desktop.InstrucaoFaturamentoReTotaisFreteView;
import com.belrifen.antara.venda.exportacao.app.desktop.ValorTotalItemInvoiceExportacaoNcmView;
import com.belrifen.antara.venda.exportacao.domain.InstrucaoFaturamentoItemRe;
import com.belrifen.antara.venda.exportacao.domain.InstrucaoFaturamentoRe;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacao;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacaoService;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoRepresentante;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Hibernate;
import org.joda.time.LocalDate;

@AntaraRepository
public class InstrucaoFaturamentoReDAO {

    /**
     * Every query and save in this class runs through this injected DaoManager, and no other state
     * is kept between calls.
     */
    @Resource
    private DaoManager dao;
    @Resource
    private InvoiceExportacaoService invoiceExportacaoService;
    @Resource
    protected ParametroIndexadorBO parametroIndexadorBO;

    /**
     * Hands the instruction to DaoManager as it is; no item or association is touched first.
     */
    public void save(InstrucaoFaturamentoRe bean) {
        this.dao.save(bean);
    }

    /**
     * Retorna os Itens para a instrucao de faturamento.
     *
     * @param idInstrucaoFaturamentoItemRe dados para filtro
     * @return instruções de Re Faturamento / Itens
     */
    public List<InstrucaoFaturamentoItemRe> getInstrucaoReFaturamentoItensFromInstrRE(
            Integer idInstrucaoFaturamentoItemRe) {

        // Builds a projection that lists each item column by alias, so the rows come back as
        // InstrucaoFaturamentoItemRe objects filled only with the selected properties.
        HQLBuilder hql = new HQLBuilder();

        hql.append(" select ");
        hql.append(" irefa.idInstrucaoFaturamentoItemRe as idInstrucaoFaturamentoItemRe, ");
        hql.append(" irefa.instrucaoFaturamentoRe as instrucaoFaturamentoRe, ");
        hql.append(" irefa.dataStamp as dataStamp, ");
        hql.append(" irefa.usuarioStamp as usuarioStamp, ");
        hql.append(" irefa.qtUnidadeMedidaPrincipal as qtUnidadeMedidaPrincipal, ");
        hql.append(" irefa.unidadeMedidaPrincipal as unidadeMedidaPrincipal, ");
        hql.append(" irefa.qtUnidadeMedidaSecundaria as qtUnidadeMedidaSecundaria, ");
        hql.append(" irefa.unidadeMedidaSecundaria as unidadeMedidaSecundaria, ");
        hql.append(" irefa.txDescricaoItem as txDescricaoItem, ");
        hql.append(" irefa.nrNcm as nrNcm ");

        hql.append(" from InstrucaoFaturamentoItemRe as irefa ");

        // Filters on the item's own id, not on the parent instruction's id; the two-argument
        // append ties the value to the named parameter that toNamedParameters later hands to the
        // query.
        hql.append(" where irefa.idInstrucaoFaturamentoItemRe = :idInstrucaoFaturamentoItemRe", idInstrucaoFaturamentoItemRe);

        List<InstrucaoFaturamentoItemRe> result = this.dao.namedQuery(InstrucaoFaturamentoItemRe.class, hql.toString(), hql.toNamedParameters());

        return result;

    }

    /**
     * Returns null when no instruction has that id; a found instruction is returned only after
     * initialize has loaded its associations.
     */
    public InstrucaoFaturamentoRe load(Integer idInstrucaoReFaturamento) {
        InstrucaoFaturamentoRe instrucaoFaturamentoRe = this.dao.get(InstrucaoFaturamentoRe.class, idInstrucaoReFaturamento);

        if (instrucaoFaturamentoRe != null) {
            this.initialize(instrucaoFaturamentoRe);
        }

        return instrucaoFaturamentoRe;
    }

    /**
     * Each match is initialized in turn, so the cost grows with the number of rows; an empty or
     * null result is returned without any extra work.
     */
    public List<InstrucaoFaturamentoRe> queryByExample(InstrucaoFaturamentoRe bean) {
        List<InstrucaoFaturamentoRe> queryByExample = this.dao.queryByExample(InstrucaoFaturamentoRe.class, bean);

        if (CollectionsUtil.isNotEmpty(queryByExample)) {
            for (InstrucaoFaturamentoRe rowInstFat : queryByExample) {
                this.initialize(rowInstFat);
            }

        }

        return queryByExample;
    }

    /**
     * Hibernate.initialize forces the invoice and manufacturer proxies, and each item's two units
     * and parent instruction, to load now, so they can be read outside the session that loaded the
     * instruction.
     */
    private void initialize(InstrucaoFaturamentoRe rowInstFat) {
        Hibernate.initialize(rowInstFat.getInvoiceExportacao());
        Hibernate.initialize(rowInstFat.getFabricante());

        List<InstrucaoFaturamentoItemRe> itensInstrucaoRE = rowInstFat.getItensInstrucaoRE();

        // A null or empty item list skips the loop, leaving only the invoice and manufacturer
        // loaded.
        if ((itensInstrucaoRE != null) && !itensInstrucaoRE.isEmpty()) {
            for (InstrucaoFaturamentoItemRe instrucaoReFaturamentoItem : itensInstrucaoRE) {
                Hibernate.initialize(instrucaoReFaturamentoItem.getUnidadeMedidaPrincipal());
                Hibernate.initialize(instrucaoReFaturamentoItem.getUnidadeMedidaSecundaria());
                Hibernate.initialize(instrucaoReFaturamentoItem.getInstrucaoFaturamentoRe());
            }
        }

    }

    public void delete(InstrucaoFaturamentoRe bean) {
        this.dao.delete(bean);

    }

    /**
     * Retorna os totalizadores de acordo com o NCM.
     *
     * @param idInvoiceExportacao id da invoice
     * @return total de acordo com o NCM
     */
    public List<ValorTotalItemInvoiceExportacaoNcmView> getValorTotalPorNcm(Integer idInvoiceExportacao) {

        HQLBuilder hql = new HQLBuilder();

        hql.append(" select itig.nrNcm as nrNcm ");
        // Each item counts as unit price times quantity when a unit price is set, and as its
        // stored total otherwise; for example an item at 2.5 with quantity 4 adds 10, and an item
        // with no unit price and a total of 7 adds 7, giving 17 for their shared NCM.
        hql.append(" ,SUM(CASE WHEN itig.vlUnitario IS NOT NULL THEN (itig.vlUnitario * itig.qtItemGer) ELSE itig.vlTotal END) as valorTotalMoedaEstrangeira ");

        hql.append(" from InvoiceExportacaoItem as itig ");
        hql.append(" inner join itig.invoiceExportacao as inex ");

        hql.append(" where inex.idInvoiceExportacao = :idInvoiceExportacao ", idInvoiceExportacao);

        // Grouping by NCM yields one row per distinct NCM on the invoice, so an invoice with no
        // items returns an empty list.
        hql.append(" group by itig.nrNcm ");

        return  this.dao.namedQuery(ValorTotalItemInvoiceExportacaoNcmView.class, hql.toString(), hql.toNamedParameters());
    }

    /**
     * Retorna uma lista de comissões de acordo com a nota presente na invoice.
     *
     * @param idInvoiceExportacao
     * @param empresa empresa, moeda.
     * @param totaisFrete Totais do frete convertidos na moeda real.
     * @return Itens da comissão, ou null se não houver comissões
     */
    public List<InstrucaoFaturamentoReComissoesView> getComissoesRepresentantes(Integer idInvoiceExportacao,
                                                                                Empresa empresa, InstrucaoFaturamentoReTotaisFreteView totaisFrete) {
        List<ItemNotaClienteComissaoRepresentante> comisssoesRaw = this.getRawComissoesNota(idInvoiceExportacao);

        // Without any commission rows the method returns null rather than an empty list, so
        // callers must check for null.
        if (comisssoesRaw.isEmpty()) {
            return null;
        }

        // The sorter receives the raw rows and the freight totals; its calls must run in this
        // order, grouping first, then recalculating percentages, then reading the grouped list.
        InstrucaoFaturamentoReComissaoSorter comissaoSorterService = new InstrucaoFaturamentoReComissaoSorter(comisssoesRaw,
                totaisFrete);
        List<InstrucaoFaturamentoReComissoesView> listaAgrupada = comissaoSorterService.agrupadarComissoes()
                .recalculaPercentuais().getComissoesAgrupadas();

        return listaAgrupada;
    }

    /**
     * Retorna o valor total do frete, seguro, valores que influenciam na
     * exportacao, convertendo para a moeda da empresa.
     *
     * @param idInvoice
     * @param empresa
     * @param indiceEconomico indice economico da moeda da empresa
     * @return Total
     *
     */
    public InstrucaoFaturamentoReTotaisFreteView getValoresTotais(Integer idInvoice, Empresa empresa, IndiceEconomico indiceEconomico) {

        // HQL
        HQLBuilder hql = new HQLBuilder();

        // Every amount is summed over all notes of the invoice, each freight and insurance value
        // in the company's currency, plus insurance in the invoice's own currency.
        hql.append(" select  ");
        hql.append(" sum(nclidxMoedaEmpresa.vlFreteInternacional) as vlFreteInternacionalMoedaEmpresa ");
        hql.append("       ,sum(nclidxMoedaEmpresa.vlFreteNacional) as vlFreteNacionalMoedaEmpresa ");
        hql.append("       ,sum(nclidxMoedaEmpresa.vlSeguro) as vlSeguroMoedaEmpresa ");
        hql.append("       ,sum(nclidxMoedaEstrangeira.vlSeguro) as vlSeguroMoedaEstrangeira ");
        hql.append("       ,sum(nclidxMoedaEmpresa.vlNota) as vlTotalNotaMoedaEmpresa ");

        hql.append(" from InvoiceExportacao as inex ");
        hql.append(" inner join inex.indiceEconomico as inpaiec ");

        hql.append(" inner join inex.notasFiscais as notas ");
        hql.append(" inner join notas.notaCliente as nclie ");

        // The notes' index rows are joined twice under separate aliases: one copy is kept for the
        // company currency through indiceEconomicoReal, the other for the index the invoice itself
        // uses.
        hql.append(" inner join nclie.notasClientesIdx as nclidxMoedaEmpresa ");
        hql.append(" inner join nclidxMoedaEmpresa.parametroIndexador as parIndxMoedaEmpresa ");
        hql.append(" inner join parIndxMoedaEmpresa.indiceEconomico as indEcoMoedaEmpresa ");

        hql.append(" inner join nclie.notasClientesIdx as nclidxMoedaEstrangeira ");
        hql.append(" inner join nclidxMoedaEstrangeira.parametroIndexador as parIndxMoedaEstrangeira ");

        hql.append(" where inex.idInvoiceExportacao = :idInvoiceExportacao ", idInvoice);
        // Matching the second copy against the invoice's own index means the foreign-currency
        // insurance is summed in the invoice's currency.
        hql.append(" and parIndxMoedaEstrangeira.indiceEconomico = inpaiec ");
        hql.append(" and indEcoMoedaEmpresa = :indiceEconomicoReal ", indiceEconomico);

        return (InstrucaoFaturamentoReTotaisFreteView) this.dao.uniqueNamedQuery(InstrucaoFaturamentoReTotaisFreteView.class, hql.toString(), hql.toNamedParameters());

    }

    /**
     * Retorna os nomes comerciais das mercadorias das Notas Cliente da invoice
     *
     * @param idInvoiceExportacao
     *
     * @return Nomes das mercadorias separados por virgula
     */
    public String getNomesMercadoriasDaNotaCliente(Integer idInvoiceExportacao) {

        HQLBuilder hql = new HQLBuilder();

        // Distinct keeps each commercial name once, even when several note items share the same
        // higher-level product, and the alias lets the order clause sort by that name.
        hql.append(" select distinct(prodsup.nmComercial) as nmProdutoSuperior ");

        hql.append(" from InvoiceExportacao inex ");
        hql.append(" inner join inex.notasFiscais notas ");
        hql.append(" inner join notas.notaCliente as nocli ");
        hql.append(" inner join nocli.itensNotasClientes as itnocl ");

        hql.append(" inner join itnocl.produto as prod ");
        hql.append(" inner join prod.produtoSuperior as prodsup ");

        hql.append(" where inex.idInvoiceExportacao = :idInvoiceExportacao ", idInvoiceExportacao);

        hql.append(" order by nmProdutoSuperior ASC ");

        List<InstrucaoFaturamentoReNotasEnvolidasView> result = this.dao.namedQuery(InstrucaoFaturamentoReNotasEnvolidasView.class, hql.toString(), hql.toNamedParameters());

        StringBuilder retornar = new StringBuilder();
        // The counter puts a comma only between names, never after the last; names A and B give
        // "A, B", and no rows give an empty string.
        if (!result.isEmpty()) {
            Integer contador = 0;
            for (InstrucaoFaturamentoReNotasEnvolidasView row : result) {
                contador++;
                retornar.append(row.getNmProdutoSuperior());
                if (contador < result.size()) {
                    retornar.append(", ");
                }
            }
        }

        return retornar.toString();

    }

    /**
     * Retorna a relação das Nota Cliente
     *
     * @param idInvoiceExportacao
     *
     * @return Lista das Notas Cliente
     */
    public String getNrosNotasClientesEnvolvidas(Integer idInvoiceExportacao) {

        HQLBuilder hql = new HQLBuilder();

        // Each note number appears once, sorted ascending, however many links the invoice has to
        // the same note.
        hql.append(" select distinct(nocli.nrNotaFiscalCliente) as nrNotaFiscalCliente ");

        hql.append(" from InvoiceExportacao inex ");
        hql.append(" inner join inex.notasFiscais notas ");
        hql.append(" inner join notas.notaCliente as nocli ");

        hql.append(" where inex.idInvoiceExportacao = :idInvoiceExportacao ", idInvoiceExportacao);

        hql.append(" order by nrNotaFiscalCliente ASC ");

        List<InstrucaoFaturamentoReNotasEnvolidasView> result = this.dao.namedQuery(InstrucaoFaturamentoReNotasEnvolidasView.class, hql.toString(), hql.toNamedParameters());

        StringBuilder retornar = new StringBuilder();
        if (!result.isEmpty()) {
            Integer contador = 0;
            for (InstrucaoFaturamentoReNotasEnvolidasView row : result) {
                contador++;

                // A row without a note number stops the whole build with a BusinessRuleException
                // naming the invoice id, so a partial list is never returned.
                if (null == row.getNrNotaFiscalCliente()) {
                    throw new BusinessRuleException("Esta Invoice (id="+idInvoiceExportacao+") nao tem Nota Cliente");
                }

                retornar.append(row.getNrNotaFiscalCliente().toString());
                if (contador < result.size()) {
                    retornar.append(", ");
                }
            }
        }

        return retornar.toString();

    }

    /**
     * Retorna os valores acumulados para o relatorio.
     *
     * @param idInvoice
     * @return valores
     */
    public InstrucaoFaturamentoReAcmMercadView getTotalizadoresMercadorias(Integer idInvoice) {
        HQLBuilder hql = new HQLBuilder();
        // Weights and volume counts are summed over every container of the invoice.
        hql.append(" select sum(cont.qtGrossWeight) as totalPesoBruto ");
        hql.append("       ,sum(cont.qtNetWeight) as totalPesoLiquido ");
        hql.append("       ,sum(cont.qtVolumes) as qtVolumes ");
        // The subquery takes the lowest volume type text among the invoice's containers, so
        // several containers with different types yield only one, the first in sort order.
        hql.append("       ,(select min(icont.txTypeOfVolume)" + " from InvoiceExportacao ");
        // The same invoice id is bound twice under two names, once for the subquery and once for
        // the outer filter, because each named parameter is given its own value here.
        hql.append("         as iinpa inner join iinpa.containers as icont " + "         where iinpa.idInvoiceExportacao= :idInvoiceA)" + " as txEmbalagens ", idInvoice);
        hql.append(" from InvoiceExportacao as inex ");
        hql.append(" inner join inex.containers as cont ");
        hql.append(" where inex.idInvoiceExportacao= :idInvoiceB", idInvoice);

        InstrucaoFaturamentoReAcmMercadView result = (InstrucaoFaturamentoReAcmMercadView) this.dao.uniqueNamedQuery(InstrucaoFaturamentoReAcmMercadView.class, hql.toString(), hql.toNamedParameters());

        return result;
    }

    /**
     * Retorna o total de Pesos dos itens da invoice por volumes, acumulado por
     * ncm.
     *
     * @param idInvoice
     * @param nrNcm
     * @return pesos bruto e liquido totalizados
     */
    public InstrucaoFaturamentoReRepItensView getTotalizadoresMercadoriasPorNcm(Integer idInvoice, String nrNcm) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select sum(pevo.pesoBruto)   as pesoBruto    ");
        hql.append("       ,sum(pevo.pesoLiquido) as pesoLiquido  ");
        hql.append(" from PesoVolume as pevo   ");
        // Weights are summed per volume rather than per item: the subquery collects the ids of
        // volumes linked to invoice items whose product's fiscal classification has the given NCM,
        // and the in test counts a volume only once even if several such items share it.
        hql.append(" where pevo.volume.idVolume in (  ");
        hql.append(" select volu2.idVolume ");
        hql.append(" from InvoiceExportacaoItem as iipa   ");
        hql.append(" inner join iipa.invoiceExportacao as inex   ");
        hql.append(" inner join iipa.volume as volu2   ");
        hql.append(" inner join iipa.produto as prod   ");
        hql.append(" inner join prod.classificacaoFiscal clfi   ");
        hql.append(" where  inex.idInvoiceExportacao = :idInvoice ", idInvoice);
        // The closing parenthesis ends the subquery opened by the in clause, so the NCM filter
        // applies inside the subquery.
        hql.append(" and clfi.nrNcm = :nrNcm )", nrNcm);
        InstrucaoFaturamentoReRepItensView result = (InstrucaoFaturamentoReRepItensView) this.dao.uniqueNamedQuery(InstrucaoFaturamentoReRepItensView.class, hql.toString(), hql.toNamedParameters());
        return result;
    }

    /**
     * Retorna os itens desagrupados com base na instrucao pai.
     *
     * @param idInvoice informação
     * @return itens
     */
    public List<InstrucaoFaturamentoReRepItensView> getItensREparaRelatorio(Integer idInvoice) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select irefa.qtUnidadeMedidaPrincipal as qtUnidadeMedidaPrincipal ");
        hql.append("        ,unmpr.txUnidadeMedidaExportacao as cdUnidadeMedidaPrincipal ");
        hql.append("        ,irefa.qtUnidadeMedidaSecundaria as qtUnidadeMedidaSecundaria ");
        hql.append("        ,unmse.txUnidadeMedidaExportacao as cdUnidadeMedidaSecundaria ");
        hql.append("        ,irefa.txDescricaoItem as txDescricaoItem ");
        hql.append("        ,irefa.nrNcm as nrNcm ");
        hql.append("        ,inex.idInvoiceExportacao as idInvoiceExportacao ");
        hql.append("        ,irefa.sqItem as sqItem ");
        hql.append(" from InstrucaoFaturamentoItemRe as irefa ");
        hql.append(" inner join irefa.instrucaoFaturamentoRe as insre ");
        // The primary unit is an inner join, so an item without one is left out; the secondary
        // unit is a left join, so an item without one still appears with a null secondary code.
        hql.append(" inner join irefa.unidadeMedidaPrincipal as unmpr ");
        hql.append(" left join irefa.unidadeMedidaSecundaria as unmse ");
        hql.append(" inner join insre.invoiceExportacao as inex");
        hql.append(" where inex.idInvoiceExportacao = :idInvoiceExportacao", idInvoice);
        // Rows follow the item sequence number, the order the report prints them in.
        hql.append(" order by irefa.sqItem ");

        List<InstrucaoFaturamentoReRepItensView> result = this.dao.namedQuery(InstrucaoFaturamentoReRepItensView.class, hql.toString(), hql.toNamedParameters());
        return result;
    }

    /**
     * Retorna o endereco das entidades participantes das invoices.
     *
     * @param idInvoice
     * @return enderecos da invoice
     */
    public InstrucaoFaturamentoReRepEnderecosView getEnderecosInvoice(Integer idInvoice) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select ");
        hql.append(" enexC as consignado ");
        hql.append(" ,enexS as seller ");
        hql.append(" ,enexA as applicant ");
        hql.append(" ,enexN as notify ");
        hql.append(" ,enexL as also ");

        hql.append(" from InvoiceExportacao as inex ");
        // The address lookup walks from the invoice through its notes, note items, order movements
        // and order items to the order, whose export addresses hold the five roles.
        hql.append(" inner join inex.notasFiscais nofi ");
        hql.append(" inner join nofi.notaCliente nocl ");
        hql.append(" inner join nocl.itensNotasClientes itnc ");
        hql.append(" inner join itnc.movimentosPedidos mope ");
        hql.append(" inner join mope.itemPedido itpe ");
        hql.append(" inner join itpe.pedido pedi ");
        // Each left join keeps only addresses of one type through its with clause, so each alias
        // gets that role's address or null when the order has none; for example an order with only
        // C and S addresses yields a row with consignado and seller set and the other three null.
        hql.append(" left join pedi.enderecosExportacoes enexC with enexC.dmTipoEndereco = 'C' ");
        hql.append(" left join pedi.enderecosExportacoes enexA with enexA.dmTipoEndereco = 'A' ");
        hql.append(" left join pedi.enderecosExportacoes enexN with enexN.dmTipoEndereco = 'N' ");
        hql.append(" left join pedi.enderecosExportacoes enexL with enexL.dmTipoEndereco = 'L' ");
        hql.append(" left join pedi.enderecosExportacoes enexS with enexS.dmTipoEndereco = 'S' ");

        hql.append(" where inex.idInvoiceExportacao = :idInvoiceExportacao", idInvoice);

        List<InstrucaoFaturamentoReRepEnderecosView> result = this.dao.namedQuery(InstrucaoFaturamentoReRepEnderecosView.class, hql.toString(), hql.toNamedParameters());

        // Only the first row is used; an invoice that reaches no order returns an empty list, and
        // get(0) then throws IndexOutOfBoundsException.
        return result.get(0);
    }

    /**
     * Gera o objeto de saída para relatório.
     *
     * @param idInstrucaoFaturamentoRe dados para advidos da invoice
     * @param empresa utilizadas para conversao
     * @param indiceEconomico para fazer a conversão
     * @return objeto relatorio.
     */
    public InstrucaoFaturamentoReRepView getInstrucaoReFaturamento(Integer idInstrucaoFaturamentoRe, Empresa empresa, IndiceEconomico indiceEconomico) {

        HQLBuilder hql = new HQLBuilder();
        hql.append(" select inex.txPortOfLoading as txPortOfLoading ");
        hql.append("       ,inex.txPortOfDischarge as txPortOfDischarge ");
        hql.append("       ,inex.txVessel as txVessel ");
        hql.append("       ,inex.dmSiglaFrete as dmSiglaFrete ");
        hql.append("       ,inex.dtEmissao as dtEmissao ");
        hql.append("       ,inex.nrInvoice as nrInvoice ");
        hql.append("       ,inex.idInvoiceExportacao as idInvoice ");
        hql.append("       ,inex.dmViaTransporte as viaTransporte ");
        hql.append("       ,inec as indiceEconomico ");
        hql.append("       ,inex.vlIndEconomico as vlIndEconomico ");
        hql.append("       ,inex.vlDiscount as vlDiscount ");
        hql.append("       ,copa.nmCondicaoPagamento as nmCondicaoPagamento ");
        hql.append("       ,inem.nmFantasia as sellerNmFantasia  ");
        hql.append("       ,incl.nmFantasia as clientNmFantasia  ");
        hql.append("       ,inref.idInstrucaoFaturamentoRe as idInstrucaoFaturamentoRe ");
        hql.append("       ,inref.txMercadorias as txMercadoriasDigitadas ");
        hql.append("       ,inref.nmDespachante as nmDespachante ");
        hql.append("       ,inref.txDrawback as txDrawback ");
        hql.append("       ,inref.dtEmbarque as dtEmbarque ");
        hql.append("       ,inref.txDimensoesVolumesCm as txDimensoesVolumesCm ");
        hql.append("       ,inref.txTerminalEntrega as txTerminalEntrega ");
        hql.append("       ,inref.txReserva as txReserva ");
        hql.append("       ,inref.txAgencia as txAgencia ");
        hql.append("       ,inref.txEquipamento as txEquipamento ");
        hql.append("       ,inref.txConstaNoCorpoAWB as txConstaNoCorpoAWB ");
        hql.append("       ,inref.txModalidadeComissao as txModalidadeComissao ");
        hql.append("       ,inref.txCertificadosResEmissao as txCertificadosResEmissao ");
        hql.append("       ,inref.txObservacao as txObservacao ");
        // The foreign currency code comes from the currency of the invoice's economic index.
        hql.append("       ,moeda.cdMoedaISO4217 as nmSiglaMoedaEstrangeira ");

        hql.append("       ,fabr.nmRazaoSocial as nmRazaoSocialFabricante ");
        hql.append("       ,fabr.dmCnpjCpf as dmCnpjCpfFabricante ");
        hql.append("	   ,inex.nrInvoiceExibicao as nrInvoiceExibicao ");

        hql.append(" from InstrucaoFaturamentoRe as inref ");
        hql.append(" inner join inref.invoiceExportacao as inex ");
        hql.append(" inner join inex.indiceEconomico as inec ");
        hql.append(" inner join inec.moeda as moeda ");
        hql.append(" inner join inex.condicaoPagamento as copa ");
        hql.append(" inner join inex.empresa as inem  ");
        hql.append(" inner join inex.cliente as incl  ");
        // The manufacturer is a left join, so an instruction without one still returns a row, with
        // null manufacturer name and tax id; the other joins are inner, so the invoice, index,
        // currency, payment condition, company and client must all exist for a row to come back.
        hql.append(" left join inref.fabricante as fabr ");

        hql.append(" where inref.idInstrucaoFaturamentoRe = :idInstrucao ", idInstrucaoFaturamentoRe);

        InstrucaoFaturamentoReRepView result = (InstrucaoFaturamentoReRepView) this.dao.uniqueNamedQuery(InstrucaoFaturamentoReRepView.class, hql.toString(), hql.toNamedParameters());

        return result;
    }

    /**
     * Retorna os itens de pedido relacionados as Notas Cliente da invoice.
     *
     * @param idInvoice id da invoice
     * @return itens de pedido
     */
    public List<ItemPedido> getItensPedidosDaInvoice(Integer idInvoice) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select ");
        hql.append(" itpe.idItemPedido as idItemPedido,  ");
        hql.append(" itpe.pedido as pedido,  ");
        hql.append(" itpe.sqItemPedido as sqItemPedido,  ");
        hql.append(" itpe.nrPedidoCliente as nrPedidoCliente,  ");
        hql.append(" itpe.nrPedidoIntegracao as nrPedidoIntegracao,  ");
        hql.append(" itpe.nrNotaFiscal as nrNotaFiscal,  ");
        hql.append(" itpe.dmSituacao as dmSituacao,  ");
        hql.append(" itpe.peQuebra as peQuebra ");

        hql.append(" from InvoiceExportacao as inex  ");
        // Every join here is a left join, so an invoice with no notes, items or movements still
        // yields rows, whose order item fields are then null.
        hql.append(" left join inex.notasFiscais as notas ");
        hql.append(" left join notas.notaCliente as nocl ");
        hql.append(" left join nocl.itensNotasClientes as itncl ");
        hql.append(" left join itncl.movimentosPedidos as mope ");
        hql.append(" left join mope.itemPedido as itpe ");

        hql.append(" where inex.idInvoiceExportacao = :idInvoiceExportacao", idInvoice);

        List<ItemPedido> result = this.dao.namedQuery(ItemPedido.class, hql.toString(), hql.toNamedParameters());

        return result;
    }

    /**
     * Retorna a lista de instrucoes de faturamento de acordo com o período informado.
     *
     * @param dtInicial
     * @param dtFinal
     * @return Lista
     */
    public List<InstrucaoFaturamentoRe> queryByDateRange(LocalDate dtInicial, LocalDate dtFinal) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select instrucao.idInstrucaoFaturamentoRe as idInstrucaoFaturamentoRe ");
        hql.append(" ,instrucao.dataStamp as dataStamp ");
        hql.append(" ,instrucao.usuarioStamp as usuarioStamp ");
        hql.append(" ,instrucao.invoiceExportacao as invoiceExportacao ");
        hql.append(" ,instrucao.nmDespachante as nmDespachante ");
        hql.append(" ,instrucao.dtEmissao as dtEmissao ");
        hql.append(" ,instrucao.txDrawback as txDrawback ");
        hql.append(" ,instrucao.dtEmbarque as dtEmbarque ");
        hql.append(" ,instrucao.txDimensoesVolumesCm as txDimensoesVolumesCm ");
        hql.append(" ,instrucao.txTerminalEntrega as txTerminalEntrega ");
        hql.append(" ,instrucao.txReserva as txReserva ");
        hql.append(" ,instrucao.txAgencia as txAgencia ");
        hql.append(" ,instrucao.txEquipamento as txEquipamento ");
        hql.append(" ,instrucao.txConstaNoCorpoAWB as txConstaNoCorpoAWB ");
        hql.append(" ,instrucao.txCertificadosResEmissao as txCertificadosResEmissao ");
        hql.append(" ,instrucao.txObservacao as txObservacao ");

        hql.append(" from InstrucaoFaturamentoRe as instrucao ");
        // The two dates are bound as named parameters; HQL between includes both ends, so
        // instructions issued on either boundary date are returned.
        hql.append(" where instrucao.dtEmissao between :dataInicial ", dtInicial);
        hql.append(" and :dataFinal ", dtFinal);
        // Newest issue dates come first.
        hql.append(" order by instrucao.dtEmissao desc ");
        List<InstrucaoFaturamentoRe> result = this.dao.namedQuery(InstrucaoFaturamentoRe.class, hql.toString(), hql.toNamedParameters());
        return result;
    }

    /**
     * Tells whether the invoice already has a billing instruction, by counting the instructions
     * that point to it.
     */
    public boolean hasInstrucaoReForInvoice(InvoiceExportacao invoice, Integer idInstrucaoFaturamentoRe) {
        List<Object> params = new ArrayList<>();
        StringBuffer hql = new StringBuffer();
        hql.append(" select count(irf) ");
        hql.append(" from InstrucaoFaturamentoRe irf ");
        hql.append(" where irf.invoiceExportacao = ? ");
        params.add(invoice);
        // A non-null id leaves that instruction out of the count, so a saved instruction does not
        // count against itself; with a null id every instruction of the invoice counts.
        if (idInstrucaoFaturamentoRe != null) {
            hql.append(" and irf.idInstrucaoFaturamentoRe <> ? ");
            params.add(idInstrucaoFaturamentoRe);
        }
        // Parameters are positional here, added to the list in the same order as the question
        // marks, so the optional id must be appended after the invoice.
        Number count = (Number) this.dao.uniqueResult(hql.toString(), params.toArray());
        // The count comes back as a Number and is compared through doubleValue, so any positive
        // count gives true and zero gives false.
        return count.doubleValue() > 0;
    }


    /**
     * Retorna a relação de todas as comissões de todas as Nota Cliente
     * relacionadas a Invoice
     * 
     * @param idInvoiceExportacao
     * 
     * @return Lista das comissões
     */
    public List<ItemNotaClienteComissaoRepresentante> getRawComissoesNota(Integer idInvoiceExportacao) {

        List<ItemNotaClienteComissaoRepresentante> result = new ArrayList<>();
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select ");

        // The commission id is carried in the view's nrNotaFiscalCliente property, the slot the
        // shared view class offers, and is read back from there in the loop below.
        hql.append("incr.idItemNotaClienteComissaoRepresentante as nrNotaFiscalCliente ");
        hql.append("from InvoiceExportacao as inex ");
        hql.append("inner join inex.notasFiscais as nota ");
        hql.append("inner join nota.notaCliente as nocl ");
        hql.append("inner join nocl.itensNotasClientes as itnc ");
        hql.append("inner join itnc.itensNotasComissoesRepresentantes as incr ");
        hql.append(" where inex.idInvoiceExportacao = :idInvoiceExportacao ", idInvoiceExportacao);

        List<InstrucaoFaturamentoReNotasEnvolidasView> temp = this.dao.namedQuery(InstrucaoFaturamentoReNotasEnvolidasView.class, hql.toString(), hql.toNamedParameters());

        // Each commission id triggers its own query by example with only the id set, so one
        // invoice with n commission rows costs n extra queries; results are appended in the order
        // the ids came back.
        for (InstrucaoFaturamentoReNotasEnvolidasView tempRow : temp) {
            ItemNotaClienteComissaoRepresentante example = new ItemNotaClienteComissaoRepresentante();
            example.setIdItemNotaClienteComissaoRepresentante(tempRow.getNrNotaFiscalCliente());
            List<ItemNotaClienteComissaoRepresentante> listFromExample = this.dao.queryByExample(ItemNotaClienteComissaoRepresentante.class, example);
            result.addAll(listFromExample);
        }

        // The collected rows are initialized before returning, so getComissoesRepresentantes and
        // the sorter receive them with their associations loaded.
        this.initializeItensNotaRepresentante(result);

        return result;
    }

    /**
     * Inicializa as collecations.
     * 
     * @param list collection
     */
    public void initializeItensNotaRepresentante(List<ItemNotaClienteComissaoRepresentante> list) {

        // The list must not be null, since isEmpty is called on it directly; an empty list does
        // nothing.
        if (!list.isEmpty()) {
            for (ItemNotaClienteComissaoRepresentante rowItem : list) {
                // For each row, the note item, its note, the representative, the economic index
                // and the commission item collection are loaded through DaoManager.
                this.dao.initialize(rowItem.getItemNotaCliente()) ;
                this.dao.initialize(rowItem.getItemNotaCliente().getNotaCliente()) ;
                this.dao.initialize(rowItem.getItemNotaCliente().getNotaCliente()) ;
                this.dao.initialize(rowItem.getRepresentante()) ;
                this.dao.initialize(rowItem.getIndiceEconomico()) ;
                this.dao.initialize(rowItem.getItensNotasClientesComissoesItens()) ;

            }

        }
    }

    /**
     * Retorna os itens da invoice desagrupados, assim podendo ter-se mais de um
     * ncm.
     *
     * @param idInvoice id da invoice de ref
     * @return itens
     */
    public List<InstrucaoFaturamentoReItemRowView> getItensMercadoriasDesagrupadoRow(Integer idInvoice) {
        HQLBuilder hql = new HQLBuilder();
        // Each invoice item gives one row with its NCM, the higher-level product's name and its
        // quantity and unit, without grouping, so the same NCM can appear on several rows.
        hql.append(" select itip.nrNcm as nrMcm ");
        hql.append("       ,prodSup.nmProduto as nmProduto ");
        hql.append("       ,itip.qtItemGer as qtUnidadeMedidaOriginal ");
        hql.append("       ,itip.unidadeMedidaGer as unidadeMedidaOriginal ");
        hql.append(" from InvoiceExportacao as inex ");
        hql.append(" inner join inex.itens itip ");
        hql.append(" inner join itip.produto as prod ");
        hql.append(" inner join prod.produtoSuperior prodSup ");
        hql.append(" where inex.idInvoiceExportacao = :idInvoiceExportacao ", idInvoice);

        List<InstrucaoFaturamentoReItemRowView> result = this.dao.namedQuery(InstrucaoFaturamentoReItemRowView.class, hql.toString(), hql.toNamedParameters());
        return result;
    }

    public List<NotaCliente> queryNotasClientesRelacionadas(InstrucaoFaturamentoReRepView row) {
        StringBuilder hql = new StringBuilder();
        hql.append(" select ");
        hql.append(" nocl ");
        hql.append(" from InvoiceExportacao as inex ");
        hql.append(" inner join inex.notasFiscais as nota ");
        hql.append(" inner join nota.notaCliente as nocl ");
        // The invoice is matched by its id with a positional parameter taken from the view's
        // idInvoice, and each related NotaCliente is returned as a full entity.
        hql.append(" where inex.id = ? ");
        List<NotaCliente> result = this.dao.query(hql.toString(), row.getIdInvoice());
        return result;
    }

}
