/*
 * Builds the data for a printed mirror of customer invoices. One filtered HQL query selects the
 * invoice headers, then eleven detail queries each fetch rows for all selected invoice ids at
 * once. reportEspelho drives the flow: it collects the header ids, runs every detail query with
 * that id list (and the chosen economic index where one is needed), then hands each detail row
 * back to its header by matching the invoice id, which the Object[] queries place in column 0. Tax
 * codes are resolved through ImpostoBO before the tax query is bound, and an unregistered tax
 * aborts with a business exception. Accounting pre-entries become objects, each loading its own
 * managerial entries, and are then reduced to one per pre-entry id.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializer;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ImpressaoEspelhoNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ImpressaoEspelhoNotaClientePreLancamentoContabil;
import com.belrifen.antara.venda.faturamento.domain.ImpressaoEspelhoNotaClientePreLancamentoGerencial;
import com.belrifen.antara.venda.faturamento.domain.MovimentoBeneficiamentoRepView;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteFilter;
import com.belrifen.antara.venda.faturamento.report.RomaneioItemView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

/**
 * Holds no mutable state of its own: the two injected collaborators are only read, and every
 * method builds its query text and parameters in local variables, so calls share nothing between
 * them.
 */
@AntaraRepository
public class NotaClienteEspelhoRepDAO {

    /**
     * Runs every query in this class. It is used in two ways here: namedQuery with a map bound to
     * :name placeholders, and query with an array bound to ? placeholders in order.
     */
    @Resource
    private DaoManager dao;

    /**
     * Used only by getCodigo, to turn a tax type into the code stored on Imposto.
     */
    @Resource
    private ImpostoBO impostoBO;

    /**
     * Returns one row per invoice item of the given invoices. Column 0 is the invoice id, and
     * columns 1 to 8 hold the item's tax value under the given economic index for ICMS, IPI, PIS,
     * COFINS, INSS, IRRF, CSLL and ISSQN, in that order. Each value comes from a correlated scalar
     * subselect, so an item with no matching tax row gets null in that column and its row is kept.
     */
    public List<Object[]> queryNotasClientesImpostos(List<Integer> listIdsNotasClientes, IndiceEconomico indiceEconomico) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> parameters = new HashMap<>();

        hql.append("select ");
        hql.append("nocl.id ");
        // The eight subselects differ only in their tax-code parameter. All of them share
        // :idIndiceEconomico and are correlated to the outer item alias incl.
        hql.append(", (select inci.vlImposto  ");
        hql.append("	from ItemNotaClienteImpostoIdx inci ");
        hql.append("	inner join inci.parametroIndexador pain ");
        hql.append("	where inci.itemNotaCliente = incl ");
        hql.append("	and pain.indiceEconomico.id = :idIndiceEconomico ");
        hql.append("	and inci.imposto.cdImposto = :cdImpostoIcms ");
        hql.append("  ) ");
        hql.append(", ( select inci.vlImposto  ");
        hql.append("	from ItemNotaClienteImpostoIdx inci ");
        hql.append("	inner join inci.parametroIndexador pain ");
        hql.append("	where inci.itemNotaCliente = incl ");
        hql.append("	and pain.indiceEconomico.id = :idIndiceEconomico ");
        hql.append("	and inci.imposto.cdImposto = :cdImpostoIpi ");
        hql.append(") ");
        hql.append(", ( select inci.vlImposto  ");
        hql.append("	from ItemNotaClienteImpostoIdx inci ");
        hql.append("	inner join inci.parametroIndexador pain ");
        hql.append("	where inci.itemNotaCliente = incl ");
        hql.append("	and pain.indiceEconomico.id = :idIndiceEconomico ");
        hql.append("	and inci.imposto.cdImposto = :cdImpostoPis ");
        hql.append(") ");
        hql.append(", ( select inci.vlImposto  ");
        hql.append("	from ItemNotaClienteImpostoIdx inci ");
        hql.append("	inner join inci.parametroIndexador pain ");
        hql.append("	where inci.itemNotaCliente = incl ");
        hql.append("	and pain.indiceEconomico.id = :idIndiceEconomico ");
        hql.append("	and inci.imposto.cdImposto = :cdImpostoCofins ");
        hql.append(") ");
        hql.append(", ( select inci.vlImposto  ");
        hql.append("	from ItemNotaClienteImpostoIdx inci ");
        hql.append("	inner join inci.parametroIndexador pain ");
        hql.append("	where inci.itemNotaCliente = incl ");
        hql.append("	and pain.indiceEconomico.id = :idIndiceEconomico ");
        hql.append("	and inci.imposto.cdImposto = :cdImpostoInss ");
        hql.append(") ");
        hql.append(", ( select inci.vlImposto  ");
        hql.append("	from ItemNotaClienteImpostoIdx inci ");
        hql.append("	inner join inci.parametroIndexador pain ");
        hql.append("	where inci.itemNotaCliente = incl ");
        hql.append("	and pain.indiceEconomico.id = :idIndiceEconomico ");
        hql.append("	and inci.imposto.cdImposto = :cdImpostoIrrf ");
        hql.append(") ");
        hql.append(", ( select inci.vlImposto  ");
        hql.append("	from ItemNotaClienteImpostoIdx inci ");
        hql.append("	inner join inci.parametroIndexador pain ");
        hql.append("	where inci.itemNotaCliente = incl ");
        hql.append("	and pain.indiceEconomico.id = :idIndiceEconomico ");
        hql.append("	and inci.imposto.cdImposto = :cdImpostoCsll ");
        hql.append(") ");
        hql.append(", ( select inci.vlImposto  ");
        hql.append("	from ItemNotaClienteImpostoIdx inci ");
        hql.append("	inner join inci.parametroIndexador pain ");
        hql.append("	where inci.itemNotaCliente = incl ");
        hql.append("	and pain.indiceEconomico.id = :idIndiceEconomico ");
        hql.append("	and inci.imposto.cdImposto = :cdImpostoIssqn ");
        hql.append(") ");
        // Joining the items makes the result per item, so an invoice with three items produces
        // three rows, each with the same id in column 0.
        hql.append("from NotaCliente nocl ");
        hql.append("inner join nocl.itensNotasClientes incl ");
        // Gives the where clause a body before the id restriction is appended.
        hql.append("where 1=1 ");

        // Builds the restriction of nocl.id to the given ids into hql and parameters. The tax
        // codes are put in afterwards, which is fine because named binding does not depend on
        // insertion order.
        HQLUtil.hugeInHQL(listIdsNotasClientes, "nocl.id", hql, parameters);

        // Each code goes through getCodigo, so one call makes eight ImpostoBO lookups, and the
        // first unregistered tax throws before the query runs.
        parameters.put("cdImpostoIcms",getCodigo(TipoImpostoEnum.ICMS));
        parameters.put("cdImpostoIpi",getCodigo(TipoImpostoEnum.IPI));
        parameters.put("cdImpostoPis",getCodigo(TipoImpostoEnum.PIS));
        parameters.put("cdImpostoCofins",getCodigo(TipoImpostoEnum.COFINS));
        parameters.put("cdImpostoInss",getCodigo(TipoImpostoEnum.INSS));
        parameters.put("cdImpostoIrrf",getCodigo(TipoImpostoEnum.IRRF));
        parameters.put("cdImpostoCsll",getCodigo(TipoImpostoEnum.CSLL));
        parameters.put("cdImpostoIssqn",getCodigo(TipoImpostoEnum.ISSQN));

        // The index must be non-null here. Its id is shared by all eight subselects.
        parameters.put("idIndiceEconomico",indiceEconomico.getIdIndiceEconomico());

        // Without a result class, namedQuery returns raw Object[] rows in select order, which is
        // what reportEspelho indexes into.
        List<Object[]> result = dao.namedQuery(hql.toString(), parameters);

        return result;
    }

    /**
     * Turns a tax type into the code used in the queries. When ImpostoBO has no Imposto for the
     * type, it throws a runtime business exception whose message key IMPOSTO_X_NAO_CADASTRADO is
     * filled with tipo.toString(), so callers never get a null code.
     */
    private Integer getCodigo(TipoImpostoEnum tipo) {
        Imposto imposto = impostoBO.getByTipo(tipo);
        if (imposto==null){
            throw new BusinessRuntimeInternationalizedException(ErrorCode.create("123"), I18nMessage.create()
                    .concatI18n("IMPOSTO_X_NAO_CADASTRADO")
                    .withI18n(tipo.toString())
                    .end());
        }
        return imposto.getCdImposto();
    }


    /**
     * Entry point for the mirror report. It runs the header query with the filter and, only if
     * rows come back, runs the eleven detail queries over the collected ids and attaches each
     * detail row to its header. The returned list holds the same header objects in query order.
     * With no headers it returns an empty list and no detail query runs. The filter's empresa,
     * indice econômico and ordenação must be non-null.
     */
    public List<ImpressaoEspelhoNotaCliente> reportEspelho(NotaClienteFilter notaClienteFilter) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        // This is the list returned. It stays empty when the header query finds nothing.
        List<ImpressaoEspelhoNotaCliente> listImpressaoEspelhoNotaCliente = new ArrayList<>();

        // Columns are aliased for the result class handed to dao.query. When editing, keep each
        // alias in step with its counterpart in ImpressaoEspelhoNotaCliente.
        hql.append("select nocl.idNotaCliente as idNotaCliente ");
        hql.append("      ,nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
        hql.append("      ,nocl.qtVolumes as qtVolumes ");
        hql.append("      ,nocl.txEspecie  as txEspecie ");
        hql.append("      ,nocl.txMarca as txMarca ");
        hql.append("      ,nocl.txNumero as txNumero ");
        hql.append("      ,nocl.nrPlacaVeiculo as nrPlacaVeiculo ");
        hql.append("      ,nocl.qtPesoLiquido as qtPesoLiquido ");
        hql.append("      ,nocl.qtPesoBruto as qtPesoBruto ");
        hql.append("      ,nocl.dtEmissao as dtEmissao ");
        hql.append("      ,nocl.dtSaida as dtSaida ");
        hql.append("      ,nocl.vlIndEconomico as vlIndEconomico ");
        hql.append("      ,nocl.dmSituacao as dmSituacao ");
        hql.append("      ,ncidx.vlFrete as vlFrete ");
        hql.append("      ,snfi.nrSerie as nrSerie ");
        hql.append("      ,unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
        hql.append("      ,copa.idCondicaoPagamento as idCondicaoPagamento ");
        hql.append("      ,copa.nmCondicaoPagamento as nmCondicaoPagamento ");
        hql.append("      ,esnf.cdEspecieNotaFiscal as cdEspecieNotaFiscal ");
        hql.append("      ,esnf.nmEspecieNotaFiscal as nmEspecieNotaFiscal ");
        hql.append("      ,pcli.cdPessoa as cdPessoaCliente ");
        hql.append("      ,pcli.nmRazaoSocial as nmRazaoSocialCliente ");
        hql.append("      ,pcli.nmEndereco as nmEndereco ");
        hql.append("      ,pcli.nmBairro as nmBairro ");
        hql.append("      ,pcli.dmCep as dmCep ");
        hql.append("      ,pcli.nrInscricaoEstadual as nrInscricaoEstadual ");
        hql.append("      ,pcli.dmCnpjCpf as dmCnpjCpf ");
        hql.append("      ,cida.nmCidade as nmCidade ");
        hql.append("      ,empr.cdEmpresa as cdEmpresa ");
        hql.append("      ,empr.nmRazaoSocial as nmRazaoSocialEmpresa ");
        hql.append("      ,petr.cdPessoa as cdPessoaTransportadora ");
        hql.append("      ,petr.nmRazaoSocial as nmRazaoSocialTransportadora ");
        hql.append("      ,petr.dmCnpjCpf as dmCnpjCpfTransportadora ");
        // The invoice id is selected a second time under the alias nrControle, so the control
        // number shown equals idNotaCliente.
        hql.append("      ,nocl.idNotaCliente as nrControle ");
        hql.append("      ,ufpc.nmUnidadeFederativa as nmUnidadeFederativa ");
        hql.append("      ,papc.nmPais as nmPais ");
        hql.append("      ,pcli.nrEndereco as nrEndereco ");
        hql.append("      ,pcli.txComplemento as txComplemento ");
        // The inner joins drop any invoice that lacks a series, company, customer, payment
        // condition, species or index row. The state, the customer's city chain and the carrier
        // are left joins, so those columns may be null.
        hql.append("from NotaCliente as nocl ");
        hql.append("inner join nocl.serieNotaFiscal as snfi ");
        hql.append("inner join nocl.empresa as empr ");
        hql.append("inner join nocl.pessoa as pcli ");
        hql.append("left join nocl.unidadeFederativa as unfe ");
        hql.append("inner join nocl.condicaoPagamento as copa ");
        hql.append("inner join nocl.especieNotaFiscal as esnf ");
        // Through ncidx, each header row is tied to an index-value row. Together with the filter
        // on inec below, this keeps only invoices that have values under the chosen index.
        hql.append("inner join nocl.notasClientesIdx as ncidx ");
        hql.append("inner join ncidx.parametroIndexador as pain ");
        hql.append("inner join pain.indiceEconomico as inec ");
        hql.append("left join pcli.cidade as cida ");
        hql.append("left join cida.unidadeFederativa as ufpc ");
        hql.append("left join ufpc.pais papc ");
        hql.append("left join nocl.pessoaTransportadora as petr ");
        // Positional ? placeholders are bound from params in order, so every appended ? must be
        // paired with its params.add right beside it. Company and index are always the first two
        // values.
        hql.append("where empr.cdEmpresa = ? ");
        params.add(notaClienteFilter.getEmpresa().getCdEmpresa());
        hql.append("and inec.idIndiceEconomico = ?  ");
        params.add(notaClienteFilter.getIndiceEconomico().getIdIndiceEconomico());

        // The range parser turns the filter's id text into a condition placed straight into hql.
        // It adds nothing to params, so the positional order is unaffected.
        if (notaClienteFilter.getIdsNotaCliente()!=null){
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("nocl.idNotaCliente", notaClienteFilter.getIdsNotaCliente(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // Same pattern for the fiscal note numbers, also inlined without touching params.
        if (notaClienteFilter.getNrsNotaFiscalCliente()!=null){
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("nocl.nrNotaFiscalCliente", notaClienteFilter.getNrsNotaFiscalCliente(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // A date range applies only when both ends are set. A lone start or end date is ignored,
        // and the same holds for the exit dates below.
        if (notaClienteFilter.getDtEmissaoInicio() != null && notaClienteFilter.getDtEmissaoFim() != null) {
            hql.append("and nocl.dtEmissao between ? and ?  ");
            params.add(notaClienteFilter.getDtEmissaoInicio());
            params.add(notaClienteFilter.getDtEmissaoFim());
        }
        if (notaClienteFilter.getDtSaidaInicio() != null && notaClienteFilter.getDtSaidaFim() != null) {
            hql.append("and nocl.dtSaida between ? and ? ");
            params.add(notaClienteFilter.getDtSaidaInicio());
            params.add(notaClienteFilter.getDtSaidaFim());
        }
        if (notaClienteFilter.getSerieNotaFiscal()!=null){
            hql.append("and snfi.idSerieNotaFiscal = ? ");
            params.add(notaClienteFilter.getSerieNotaFiscal().getIdSerieNotaFiscal());
        }
        // The situation filter is skipped when it is null or equals "4", so "4" returns invoices
        // in every situation.
        if (notaClienteFilter.getDmSituacaoNota()!=null && !"4".equals(notaClienteFilter.getDmSituacaoNota())) {
            hql.append("and nocl.dmSituacao = ? ");
            params.add(notaClienteFilter.getDmSituacaoNota());
        }
        if (notaClienteFilter.getCliente()!=null){
            hql.append("and pcli.cdPessoa = ? ");
            params.add(notaClienteFilter.getCliente().getCdPessoa());
        }
        // getOrdenacao must not be null, because a switch on a null enum throws
        // NullPointerException. CLIENTE sorts by customer name, then note number. NUMERO_NOTA
        // sorts by note number alone. Any other constant adds no order by.
        switch (notaClienteFilter.getOrdenacao()) {
            case CLIENTE:
                hql.append(" order by pcli.nmRazaoSocial, nocl.nrNotaFiscalCliente ");
                break;
            case NUMERO_NOTA:
                hql.append(" order by nocl.nrNotaFiscalCliente ");
                break;
        }
        // A null or empty result skips all detail work, and the empty list is returned.
        List<ImpressaoEspelhoNotaCliente> result = dao.query(ImpressaoEspelhoNotaCliente.class,hql.toString(), params.toArray());
        if (result != null && result.size() > 0) {
            // This id list is the only link between the header query and the detail queries, and
            // every detail query restricts itself to these ids.
            List<Integer> listIdsNotasClientes = createRangeIds(result);

            // All detail queries run before distribution begins, each once for the whole id list
            // rather than once per invoice. Pre-entries also run one managerial query per
            // pre-entry row.
            List<Object[]> listItensNotasClientes = createImpressaoItensNotasCliente(listIdsNotasClientes, notaClienteFilter.getIndiceEconomico());

            List<Object[]> listTitulosReceberNotasClientes = createImpressaoTitulosReceber(listIdsNotasClientes,notaClienteFilter.getIndiceEconomico());

            // Pre-entries come back as objects that are already deduplicated, each carrying its
            // managerial entries.
            List<ImpressaoEspelhoNotaClientePreLancamentoContabil> listPreLancamentosNotasClientes = createImpressaoPreLancamentosNotasClientes(listIdsNotasClientes,notaClienteFilter.getIndiceEconomico());

            List<Object[]> listEscritaFiscalNotasCliente = createImpressaoEscritaNotaCliente(listIdsNotasClientes);

            List<Object[]> listEstoqueCourosNotasClientes = createImpressaoEstoqueCouroNotaCliente(listIdsNotasClientes);

            List<Object[]> listEstoqueOutrosNotasClientes = createImpressaoEstoqueOutrosNotaCliente(listIdsNotasClientes);

            List<Object[]> listRemessaBeneficimentoNotaCliente = createImpressaoBenefRemessaNotaCliente(listIdsNotasClientes,notaClienteFilter.getIndiceEconomico());

            List<Object[]> listRetornoBeneficimentoNotaCliente = createImpressaoBenefRetornoNotaCliente(listIdsNotasClientes,notaClienteFilter.getIndiceEconomico());

            List<RomaneioItemView> listRomaneiosItensNotaCliente = createRomaneiosItensNotaCliente(listIdsNotasClientes);

            List<MovimentoBeneficiamentoRepView> listaMovimentosBeneficiamentos = buscaMovimentosBeneficiamentos(listIdsNotasClientes);

            // The tax query runs last and resolves tax codes first, so an unregistered tax throws
            // after the other detail queries have already run.
            List<Object[]> listNotasClientesImpostos = queryNotasClientesImpostos(listIdsNotasClientes, notaClienteFilter.getIndiceEconomico());

            // Distribution is a nested scan: every header walks every detail list, so the work
            // grows with headers times detail rows. The Object[] lists are matched on column 0,
            // which each of those queries selects as the invoice id.
            for (ImpressaoEspelhoNotaCliente espelhoNotaCliente : result) {

                // A fresh list is set before matching, so a header with no detail rows gets an
                // empty list, not null.
                espelhoNotaCliente.setItensNotasClientes(new ArrayList<Object[]>());
                for (Object[] objItnc : listItensNotasClientes) {
                    // Comparing against intValue() makes Java unbox the header id, so the ids
                    // compare by value rather than by Integer identity.
                    if (espelhoNotaCliente.getIdNotaCliente() == ((Integer) objItnc[0]).intValue())
                        espelhoNotaCliente.getItensNotasClientes().add(objItnc);
                }

                espelhoNotaCliente.setTitulosReceber(new ArrayList<Object[]>());
                for (Object[] objTire : listTitulosReceberNotasClientes) {
                    if (espelhoNotaCliente.getIdNotaCliente() == ((Integer) objTire[0]).intValue())
                        espelhoNotaCliente.getTitulosReceber().add(objTire);
                }

                espelhoNotaCliente.setNotasClientesPreLancamentos(new ArrayList<ImpressaoEspelhoNotaClientePreLancamentoContabil>());
                for (ImpressaoEspelhoNotaClientePreLancamentoContabil objPrlc : listPreLancamentosNotasClientes) {
                    // Pre-entries are objects, so the invoice id comes from getNocl_idNotaCliente
                    // instead of column 0.
                    if (espelhoNotaCliente.getIdNotaCliente() == objPrlc.getNocl_idNotaCliente().intValue())
                        espelhoNotaCliente.getNotasClientesPreLancamentos().add(objPrlc);
                }

                espelhoNotaCliente.setNotasClientesEscritas(new ArrayList<Object[]>());
                for (Object[] objEscritaFiscal : listEscritaFiscalNotasCliente) {
                    if (espelhoNotaCliente.getIdNotaCliente() == ((Integer) objEscritaFiscal[0]).intValue())
                        espelhoNotaCliente.getNotasClientesEscritas().add(objEscritaFiscal);
                }

                espelhoNotaCliente.setNotasClientesEstoquesCouros(new ArrayList<Object[]>());
                for (Object[] objEstoqueCouro : listEstoqueCourosNotasClientes) {
                    if (espelhoNotaCliente.getIdNotaCliente() == ((Integer) objEstoqueCouro[0]).intValue())
                        espelhoNotaCliente.getNotasClientesEstoquesCouros().add(objEstoqueCouro);
                }

                espelhoNotaCliente.setNotasClientesEstoquesOutros(new ArrayList<Object[]>());
                for (Object[] objEstoqueOutro : listEstoqueOutrosNotasClientes) {
                    if (espelhoNotaCliente.getIdNotaCliente() == ((Integer) objEstoqueOutro[0]).intValue())
                        espelhoNotaCliente.getNotasClientesEstoquesOutros().add(objEstoqueOutro);
                }

                espelhoNotaCliente.setBeneficiamentoRemessa(new ArrayList<Object[]>());
                for (Object[] objBenefRemessa : listRemessaBeneficimentoNotaCliente) {
                    if (espelhoNotaCliente.getIdNotaCliente() == ((Integer) objBenefRemessa[0]).intValue())
                        espelhoNotaCliente.getBeneficiamentoRemessa().add(objBenefRemessa);
                }

                espelhoNotaCliente.setBeneficiamentoRetorno(new ArrayList<Object[]>());
                for (Object[] objBenefRetorno : listRetornoBeneficimentoNotaCliente) {
                    if (espelhoNotaCliente.getIdNotaCliente() == ((Integer) objBenefRetorno[0]).intValue())
                        espelhoNotaCliente.getBeneficiamentoRetorno().add(objBenefRetorno);
                }

                // Romaneio items are appended to whatever list the header already holds, with no
                // fresh list set first, and are matched with equals on the Integer ids.
                for (RomaneioItemView romaneioItemView : listRomaneiosItensNotaCliente) {
                    if (espelhoNotaCliente.getIdNotaCliente().equals(romaneioItemView.getIdNotaCliente())){
                        espelhoNotaCliente.getRomaneiosItens().add(romaneioItemView);
                    }
                }

                espelhoNotaCliente.setNotasClientesImpostos(new ArrayList<Object[]>());
                for (Object[] objImposto : listNotasClientesImpostos) {
                    if (espelhoNotaCliente.getIdNotaCliente() == ((Integer) objImposto[0]).intValue())
                        espelhoNotaCliente.getNotasClientesImpostos().add(objImposto);
                }
                // Movements are attached through addMovimentoBeneficiamento, matched by equals on
                // the invoice id. The isNotEmpty guard skips the loop for an empty list.
                if (CollectionsUtil.isNotEmpty(listaMovimentosBeneficiamentos)){
                    for (MovimentoBeneficiamentoRepView movimentoBeneficiamentoRepView : listaMovimentosBeneficiamentos) {
                        if (espelhoNotaCliente.getIdNotaCliente().equals(movimentoBeneficiamentoRepView.getIdNotaCliente())){
                            espelhoNotaCliente.addMovimentoBeneficiamento(movimentoBeneficiamentoRepView);
                        }
                    }

                }

                // Headers are added in the header query's order, which follows the chosen
                // ordenação.
                listImpressaoEspelhoNotaCliente.add(espelhoNotaCliente);
            }
        }
        return listImpressaoEspelhoNotaCliente;
    }

    /**
     * Fetches, for the given invoices, each MovimentoEstoqueBeneficiamento with its transfer item,
     * its operation, its origin and destination locations, the stock product with its parent
     * product, and the note item's product. Results come back as MovimentoBeneficiamentoRepView
     * objects ordered by invoice id. The aliases and the view class travel together to namedQuery,
     * so keep them in step.
     */
    private List<MovimentoBeneficiamentoRepView> buscaMovimentosBeneficiamentos(List<Integer> listIdsNotasClientes) {
        Map<String,Object> parameters = new HashMap<String,Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select produtoEstoque.cdProduto as cdProdutoEstoque ");
        hql.append(", produtoEstoque.nmProduto as nmProdutoEstoque ");
        hql.append(", produtoSuperior.cdProduto as cdProdutoSuperior ");
        hql.append(", produtoSuperior.nmProduto as nmProdutoSuperior ");
        hql.append(", produtoNota.cdProduto as cdProdutoNota ");
        hql.append(", produtoNota.nmProduto as nmProdutoNota ");
        hql.append(", trei.tipoProdutoTransferencia as dmTipoProdutoTransferencia ");
        hql.append(", loor.cdLocalizacaoEstoque as cdLocalizacaoEstoqueOrigem ");
        hql.append(", loor.nmLocalizacaoEstoque as nmLocalizacaoEstoqueOrigem ");
        hql.append(", lode.cdLocalizacaoEstoque as cdLocalizacaoEstoqueDestino ");
        hql.append(", lode.nmLocalizacaoEstoque as nmLocalizacaoEstoqueDestino ");
        hql.append(", esbe.qtPrincipal as qtPrincipal ");
        hql.append(", esbe.qtGerencial as qtGerencial ");
        hql.append(", oper.nmOperacaoEstoque as nmOperacaoEstoque ");
        hql.append(", nocl.idNotaCliente as idNotaCliente ");
        hql.append("from MovimentoEstoqueBeneficiamento moeb ");
        hql.append("inner join moeb.transferenciaEstoqueItem trei ");
        hql.append("inner join trei.operacaoEstoque oper ");
        // Locations and products are left joins, so those columns may be null. The operation, the
        // estoqueBeneficiamento and the note item are inner joins, so they are required.
        hql.append("left join trei.localizacaoOrigem loor ");
        hql.append("left join trei.localizacaoDestino lode ");
        hql.append("inner join moeb.estoqueBeneficiamento esbe ");
        hql.append("left join esbe.produto produtoEstoque ");
        hql.append("left join produtoEstoque.produtoSuperior produtoSuperior ");
        hql.append("inner join esbe.itemNotaCliente itnc ");
        hql.append("left join itnc.produto produtoNota ");
        hql.append("inner join itnc.notaCliente nocl ");
        hql.append("where 1=1 ");
        // The id restriction must come before the order by appended next, or the query text would
        // put a condition after the ordering.
        HQLUtil.hugeInHQL(listIdsNotasClientes,"nocl.idNotaCliente",hql,parameters);
        hql.append("order by nocl.idNotaCliente ");

        return dao.namedQuery(MovimentoBeneficiamentoRepView.class, hql.toString(), parameters);
    }

    /**
     * Fetches the romaneio items linked to the invoices through romaneiosNotasClientes, ordered by
     * romaneio number and item sequence. qtItem is exposed as qtGerencial and qtVenda as
     * qtPrincipal.
     */
    private List<RomaneioItemView> createRomaneiosItensNotaCliente(List<Integer> idsNotasClientes) {
        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        hql.append("select roma.nrRomaneio as nrRomaneio ");
        hql.append("      ,nocl.idNotaCliente as idNotaCliente ");
        hql.append("      ,roit.sqRomaneioItem as sqRomaneioItem ");
        hql.append("      ,pedi.nrPedido as nrPedido ");
        hql.append("      ,roit.qtItem as  qtGerencial ");
        hql.append("      ,roit.qtVenda as qtPrincipal ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
        hql.append("from RomaneioItem roit ");
        hql.append("inner join roit.romaneio roma ");
        hql.append("inner join roma.romaneiosNotasClientes ronc ");
        hql.append("inner join ronc.notaCliente nocl ");
        hql.append("inner join roit.unidadeMedida unme ");
        hql.append("inner join roit.unidadeMedidaGer unmg ");
        // The order link is a left join, so nrPedido is null for items without an itemPedido.
        hql.append("left  join roit.itemPedido itpe ");
        hql.append("left  join itpe.pedido pedi ");
        hql.append("where 1=1 ");
        HQLUtil.hugeInHQL(idsNotasClientes, "nocl.idNotaCliente", hql);
        // The order by is appended after the id restriction so that it closes the query.
        hql.append("order by roma.nrRomaneio, roit.sqRomaneioItem  ");
        return dao.namedQuery(RomaneioItemView.class,hql.toString(), parameters);
    }

    /**
     * Returns one row per installment index row. The columns are: invoice id, title number,
     * installment number, title issue date, due date, portador code and nmFantasia, installment
     * note, then vlTitulo and vlRecebido under the given index. An invoice linked to several
     * titles or installments yields several rows, all with its id in column 0.
     */
    private List<Object[]> createImpressaoTitulosReceber(List<Integer> listIdsNotasClientes, IndiceEconomico indiceEconomico) throws AntaraException {
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select nocl.idNotaCliente ");
        hql.append("	,tire.nrTituloReceber ");
        hql.append("	,tpre.nrParcelaReceber ");
        hql.append("	,tire.dtEmissao ");
        hql.append("	,tpre.dtVencimento ");
        hql.append("	,port.cdPortador ");
        hql.append("	,port.nmFantasia ");
        hql.append("	,tpre.txObservacao ");
        hql.append("	,idx.vlTitulo ");
        hql.append("	,idx.vlRecebido ");
        hql.append("from TituloParcelaRecebIdx as idx ");
        hql.append("     inner join idx.tituloParcelaReceber as tpre ");
        hql.append("     inner join idx.parametroIndexador as pain ");
        hql.append("     inner join pain.indiceEconomico as inec ");
        hql.append("     inner join tpre.tituloReceber as tire ");
        hql.append("     inner join tire.titulosNotasClientes as tinc ");
        hql.append("     inner join tinc.notaCliente as nocl ");
        hql.append("     inner join tpre.portador as port ");
        // Here the index condition opens the where clause, so no 1=1 is needed before the id
        // restriction.
        hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
        HQLUtil.hugeInHQL(listIdsNotasClientes, "nocl.idNotaCliente", hql, parameters);

        return dao.namedQuery(hql.toString(), parameters);
    }

    /**
     * Returns processing movements whose return note item belongs to one of the invoices. Column 0
     * is the invoice id. Columns 1 to 6 hold the code and nmFantasia of the client, procedência
     * and beneficiador persons. Next come the product code and name, the processing's note number,
     * series and date, and the four movement quantities. Columns 16 and 17 hold the indexed
     * movement and invoiced values, and column 18 holds dmTipoMovimento.
     */
    private List<Object[]> createImpressaoBenefRetornoNotaCliente(List<Integer> listIdsNotasClientes, IndiceEconomico indiceEconomico) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> parameters = new HashMap<String, Object>();

        hql.append("select nocl.idNotaCliente ");
        hql.append("	   ,pecl.cdPessoa ");
        hql.append("       ,pecl.nmFantasia ");
        hql.append("	   ,pepr.cdPessoa ");
        hql.append("	   ,pepr.nmFantasia ");
        hql.append("	   ,pebe.cdPessoa ");
        hql.append("	   ,pebe.nmFantasia ");
        hql.append("	   ,prod.cdProduto ");
        hql.append("	   ,prod.nmProduto ");
        hql.append("	   ,bene.nrNotaFiscal ");
        hql.append("	   ,bene.nrSerie ");
        hql.append("	   ,bene.dtBeneficiamento ");
        hql.append("	   ,mobe.qtMovimento ");
        hql.append("	   ,mobe.qtMovimentoGer ");
        hql.append("	   ,mobe.qtFaturada ");
        hql.append("	   ,mobe.qtFaturadaGer ");
        hql.append("       ,mbix.vlMovimento ");
        hql.append("	   ,mbix.vlFaturado ");
        hql.append("       ,mobe.dmTipoMovimento ");
        hql.append("from MovimentoBeneficiamento as mobe ");
        hql.append("inner join mobe.itemBeneficiamento as itbe ");
        hql.append("inner join itbe.beneficiamento as bene ");
        hql.append("left join bene.pessoaCliente as pecl ");
        hql.append("left join bene.pessoaBeneficiador as pebe ");
        hql.append("left join bene.pessoaProcedencia as pepr ");
        hql.append("inner join itbe.produto as prod ");
        hql.append("inner join mobe.itemNotaClienteRetorno as itnc ");
        hql.append("inner join itnc.notaCliente as nocl ");
        // The index chain is left-joined, yet the where clause on inec requires a match, so
        // movements without an index row for the chosen index are not returned.
        hql.append("left join mobe.movimentosBeneficiamentosIdx as mbix ");
        hql.append("left join mbix.parametroIndexador as pain ");
        hql.append("left join pain.indiceEconomico as inec ");
        hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");

        parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());

        HQLUtil.hugeInHQL(listIdsNotasClientes, "nocl.idNotaCliente", hql, parameters);

        return dao.namedQuery(hql.toString(), parameters);
    }

    /**
     * Same columns as the return query, reached through the remessa note item instead. It adds
     * four production-order columns in positions 19 to 22: order number, company letter, year
     * letter and order type code. All four may be null, since the production order is a left join.
     */
    private List<Object[]> createImpressaoBenefRemessaNotaCliente(List<Integer> listIdsNotasClientes, IndiceEconomico indiceEconomico) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> parameters = new HashMap<String, Object>();

        hql.append("select nocl.idNotaCliente ");
        hql.append("	   ,pecl.cdPessoa ");
        hql.append("       ,pecl.nmFantasia ");
        hql.append("	   ,pepr.cdPessoa ");
        hql.append("	   ,pepr.nmFantasia ");
        hql.append("	   ,pebe.cdPessoa ");
        hql.append("	   ,pebe.nmFantasia ");
        hql.append("	   ,prod.cdProduto ");
        hql.append("	   ,prod.nmProduto ");
        hql.append("	   ,bene.nrNotaFiscal ");
        hql.append("	   ,bene.nrSerie ");
        hql.append("	   ,bene.dtBeneficiamento ");
        hql.append("	   ,mobe.qtMovimento ");
        hql.append("	   ,mobe.qtMovimentoGer ");
        hql.append("	   ,mobe.qtFaturada ");
        hql.append("	   ,mobe.qtFaturadaGer ");
        hql.append("       ,mbix.vlMovimento ");
        hql.append("	   ,mbix.vlFaturado ");
        hql.append("       ,mobe.dmTipoMovimento ");
        hql.append("       ,orpr.nrOrdemProducao ");
        hql.append("       ,emprOrpr.cdLetraEmpresa ");
        hql.append("       ,lean.txLetraAno ");
        hql.append("       ,tiop.cdTipoOrdemProducao ");
        hql.append("from MovimentoBeneficiamento as mobe ");
        hql.append("inner join mobe.itemBeneficiamento as itbe ");
        hql.append("left join itbe.ordemProducao as orpr ");
        hql.append("left join orpr.tipoOrdemProducao as tiop ");
        hql.append("left join orpr.empresa as emprOrpr ");
        hql.append("left join orpr.letraAno as lean ");
        hql.append("inner join itbe.beneficiamento as bene ");
        hql.append("left join bene.pessoaCliente as pecl ");
        hql.append("left join bene.pessoaBeneficiador as pebe ");
        hql.append("left join bene.pessoaProcedencia as pepr ");
        hql.append("inner join itbe.produto as prod ");
        // Joining itemNotaClienteRemessa rather than itemNotaClienteRetorno is what ties these
        // movements to the invoice as remessas.
        hql.append("inner join mobe.itemNotaClienteRemessa as itnc ");
        hql.append("inner join itnc.notaCliente as nocl ");
        hql.append("left join mobe.movimentosBeneficiamentosIdx as mbix ");
        hql.append("left join mbix.parametroIndexador as pain ");
        hql.append("left join pain.indiceEconomico as inec ");
        hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");

        parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());

        HQLUtil.hugeInHQL(listIdsNotasClientes, "nocl.idNotaCliente", hql, parameters);

        return dao.namedQuery(hql.toString(), parameters);
    }

    /**
     * Returns the ItemNotaOrdemProducao rows of the invoices. The columns are: invoice id,
     * production order, expediente, lot and volume identifiers, the operation, class, size and
     * article details, the two quantities, and the Batch entity itself. After the query, each
     * non-null batch goes through the initializer its factory returns for it, so callers receive
     * rows whose batches have already been initialized.
     */
    private List<Object[]> createImpressaoEstoqueCouroNotaCliente(List<Integer> listIdsNotasClientes) throws AntaraException {
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select  nocl.idNotaCliente ");
        hql.append("		,orpr.nrOrdemProducao ");
        hql.append("		,lean.txLetraAno ");
        hql.append("		,emop.cdLetraEmpresa ");
        hql.append("		,tpop.cdTipoOrdemProducao ");
        hql.append("		,expe.nrExpediente");
        hql.append("		,expe.nrAno ");
        hql.append("		,emex.cdLetraEmpresa ");
        hql.append("		,loex.sqLoteExpediente ");
        hql.append("		,volu.nrVolume ");
        hql.append("		,volu.nrAno ");
        hql.append("		,opes.idOperacaoEstoque ");
        hql.append("		,opes.nmOperacaoEstoque ");
        hql.append("		,clazz.cdDetalheCaracteristica ");
        hql.append("	    ,clazz.nmDetalheCaracteristica ");
        hql.append("		,tama.cdDetalheCaracteristica ");
        hql.append("		,tama.nmDetalheCaracteristica ");
        hql.append("		,arti.cdDetalheCaracteristica ");
        hql.append("		,arti.nmDetalheCaracteristica ");
        hql.append("		,inop.qtPrincipal ");
        hql.append("		,inop.qtGerencial ");
        // The batch is the 22nd selected item, which is what the index 21 below relies on. Adding
        // a column before it shifts that index.
        hql.append("		,batch ");
        hql.append("from ItemNotaOrdemProducao as inop  ");
        hql.append("inner join inop.itemNotaCliente as itnc  ");
        hql.append("inner join itnc.notaCliente as nocl  ");
        hql.append("inner join inop.operacaoEstoque opes ");
        hql.append("left join inop.classe as clazz  ");
        hql.append("left join inop.batch batch ");
        hql.append("left join inop.tamanho as tama  ");
        hql.append("left join inop.artigo as arti  ");
        hql.append("left join inop.loteExpediente as loex  ");
        hql.append("left join loex.expediente expe  ");
        hql.append("left join expe.empresa as emex  ");
        hql.append("left join inop.ordemProducao as orpr  ");
        hql.append("left join orpr.letraAno as lean  ");
        hql.append("left join orpr.empresa as emop  ");
        hql.append("left join orpr.tipoOrdemProducao as tpop  ");
        hql.append("left join inop.volume as volu  ");
        hql.append("where 1 = 1   ");

        HQLUtil.hugeInHQL(listIdsNotasClientes, "nocl.idNotaCliente", hql, parameters);
        List<Object[]> list = dao.namedQuery(hql.toString(), parameters);

        // column 21 holds the batch entity, which needs its own initialization
        for(Object[] objects : list) {
            // Only non-null batches are handled, because the left join leaves column 21 null for
            // items without a batch.
            if(objects[21] != null) {
                BatchInitializer initializer = BatchInitializerFactory.getInitializer(((Batch)objects[21]));
                initializer.initialize(((Batch)objects[21]));
            }
        }

        return list;
    }

    /**
     * Returns the MovimentoEstoqueNFS records tied to the invoices' items. The columns are:
     * invoice id, product code and name, origin and destination location code and name, the two
     * movement quantities, and the operation name. Locations and operation come from the note item
     * through left joins, so they may be null.
     */
    private List<Object[]> createImpressaoEstoqueOutrosNotaCliente(List<Integer> listIdsNotasClientes) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> parameters = new HashMap<String, Object>();

        hql.append("select nocl.idNotaCliente ");
        hql.append("	  ,prod.cdProduto");
        hql.append("	  ,prod.nmProduto ");
        hql.append("	  ,loor.cdLocalizacaoEstoque  ");
        hql.append("	  ,loor.nmLocalizacaoEstoque  ");
        hql.append("	  ,lode.cdLocalizacaoEstoque  ");
        hql.append("	  ,lode.nmLocalizacaoEstoque  ");
        hql.append("	  ,moes.qtMovimento  ");
        hql.append("	  ,moes.qtMovimentoGer  ");
        hql.append("	  ,opes.nmOperacaoEstoque  ");
        hql.append("from MovimentoEstoqueNFS as mnfo ");
        hql.append("inner join mnfo.movimentoEstoque as moes ");
        hql.append("inner join moes.produto as prod ");
        hql.append("inner join mnfo.itemNotaCliente as itnc ");
        hql.append("inner join itnc.notaCliente as nocl ");
        hql.append("left join itnc.operacaoEstoque as opes ");
        hql.append("left join itnc.localizacaoEstoqueDestino as lode ");
        hql.append("left join itnc.localizacaoEstoqueOrigem as loor ");
        hql.append("where 1 = 1 ");

        HQLUtil.hugeInHQL(listIdsNotasClientes, "nocl.idNotaCliente", hql, parameters);

        return dao.namedQuery(hql.toString(), parameters);
    }

    /**
     * Returns the fiscal-book rows for the invoices. The columns are: invoice id,
     * cdNaturezaOperacao, sqItemNatureza, vlContabil, then the dm, base, pe and value fields for
     * ICMS and for IPI, with dmIcmsReduzido last.
     */
    private List<Object[]> createImpressaoEscritaNotaCliente(List<Integer> listIdsNotasClientes) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> parameters = new HashMap<String, Object>();

        hql.append("select nocl.idNotaCliente ");
        hql.append("	  ,naop.cdNaturezaOperacao ");
        hql.append("	  ,itna.sqItemNatureza ");
        hql.append("	  ,itse.vlContabil ");
        hql.append("	  ,itse.dmIcms ");
        hql.append("	  ,itse.vlBaseIcms ");
        hql.append("	  ,itse.peIcms ");
        hql.append("	  ,itse.vlIcms ");
        hql.append("	  ,itse.dmIpi ");
        hql.append("	  ,itse.vlBaseIpi ");
        hql.append("	  ,itse.peIpi ");
        hql.append("	  ,itse.vlIpi ");
        hql.append("      ,itse.dmIcmsReduzido ");
        hql.append("from NotaSaidaEscrita as nses ");
        // itensSaidasEscritas and notaCliente are left joins, but the inner joins from itse and
        // the id restriction on nocl mean only rows with an item and a matching invoice come back.
        hql.append("left join nses.itensSaidasEscritas as itse ");
        hql.append("left join nses.notaCliente as nocl ");
        hql.append("inner join itse.itemNatureza as itna ");
        hql.append("inner join itna.naturezaOperacao as naop ");
        hql.append("where 1 = 1 ");

        HQLUtil.hugeInHQL(listIdsNotasClientes, "nocl.idNotaCliente", hql, parameters);

        return dao.namedQuery(hql.toString(), parameters);
    }

    /**
     * Builds pre-entry objects for the invoices' items under the given index. Each row is copied
     * by position, so the select order and the casts must stay in step. Each object's managerial
     * entries are loaded with a further query. Only rows with vlLancamento above zero are kept,
     * and the list is then reduced to one object per idPreLancamentoContabil.
     */
    private List<ImpressaoEspelhoNotaClientePreLancamentoContabil> createImpressaoPreLancamentosNotasClientes(List<Integer> listIdsNotasClientes, IndiceEconomico indiceEconomico) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        List<ImpressaoEspelhoNotaClientePreLancamentoContabil> listPreLancamentos = new ArrayList<ImpressaoEspelhoNotaClientePreLancamentoContabil>();

        hql.append("select prlc.idPreLancamentoContabil ");
        hql.append("	  ,prlc.sqPreLancamentoContabil ");
        hql.append("	  ,prlc.txHistorico ");
        hql.append("	  ,prlc.tpDebitoCredito ");
        hql.append("	  ,plcidx.vlLancamento ");
        hql.append("	  ,coco.cdConta ");
        hql.append("	  ,coco.dsConta ");
        hql.append("	  ,itnc.idItemNotaCliente ");
        hql.append("      ,nocl.idNotaCliente ");
        hql.append("      ,orpl.nrOrigPreLanc ");
        hql.append("      ,coco.tpEstruturaGerencial ");
        hql.append("from ItemNotaCliente as itnc ");
        hql.append("inner join itnc.notaCliente as nocl ");
        hql.append("inner join itnc.origemPreLancamento as orpl ");
        hql.append("inner join orpl.preLancamentosContabeis as prlc ");
        hql.append("inner join prlc.contaContabil as coco ");
        hql.append("inner join prlc.preLancamentosContabeisIdx as plcidx ");
        hql.append("inner join plcidx.parametroIndexador as plcPi ");
        hql.append("inner join plcPi.indiceEconomico as iePlc ");
        // Zero and negative values are excluded, so a pre-entry with no positive value under this
        // index is absent from the report.
        hql.append("where plcidx.vlLancamento > 0 ");
        hql.append("and iePlc.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());

        HQLUtil.hugeInHQL(listIdsNotasClientes, "nocl.idNotaCliente", hql, parameters);
        hql.append("order by prlc.sqPreLancamentoContabil, prlc.tpDebitoCredito ");

        List<Object[]> result = dao.namedQuery(hql.toString(), parameters);

        // The casts fix each column's Java type. If a mapped property returns a different type,
        // the copy fails here with ClassCastException.
        for( Object[] obj : result) {
            ImpressaoEspelhoNotaClientePreLancamentoContabil notaClientePreLancamentoContabil = new ImpressaoEspelhoNotaClientePreLancamentoContabil();
            notaClientePreLancamentoContabil.setPrlc_idPreLancamentoContabil( (Integer)obj[0]);
            notaClientePreLancamentoContabil.setPrlc_sqPreLancamentoContabil((Integer) obj[1]);
            notaClientePreLancamentoContabil.setPrlc_txHistorico((String)obj[2]);
            notaClientePreLancamentoContabil.setPrlc_tpDebitoCredito((String) obj[3]);
            notaClientePreLancamentoContabil.setPlcidx_vlLancamento((Double) obj[4]);
            notaClientePreLancamentoContabil.setCoco_cdConta((Integer) obj[5]);
            notaClientePreLancamentoContabil.setCoco_dsConta((String) obj[6]);
            notaClientePreLancamentoContabil.setItnc_idItemNotaCliente((Integer) obj[7]);
            notaClientePreLancamentoContabil.setNocl_idNotaCliente((Integer) obj[8]);
            notaClientePreLancamentoContabil.setOrpl_nrOrigPreLanc((Integer) obj[9]);
            notaClientePreLancamentoContabil.setCoco_tpEstruturaGerencial((String) obj[10]);
            // This calls the overload that takes an id, so it runs one query per row, including
            // rows that the deduplication below then discards.
            notaClientePreLancamentoContabil.setPreLancamentosGerenciais(createImpressaoPreLancamentosNotasClientes(notaClientePreLancamentoContabil.getPrlc_idPreLancamentoContabil(), indiceEconomico, dao));
            listPreLancamentos.add(notaClientePreLancamentoContabil);
        }
        // The same pre-entry can appear on several rows when the joins repeat it, and only the
        // first copy per id survives.
        listPreLancamentos = removePreLancamentosRepetidos(listPreLancamentos);
        return listPreLancamentos;
    }

    /**
     * Keeps the first object seen for each idPreLancamentoContabil. The result is built from
     * HashMap.values(), so the returned order follows hash iteration rather than the query's
     * sqPreLancamentoContabil order. Example: ids 7, 7 and 9 give two objects, the first 7 and the
     * 9.
     */
    private List<ImpressaoEspelhoNotaClientePreLancamentoContabil> removePreLancamentosRepetidos(List<ImpressaoEspelhoNotaClientePreLancamentoContabil> listPreLancamentos) {
        HashMap<Integer, ImpressaoEspelhoNotaClientePreLancamentoContabil> list = new HashMap<Integer, ImpressaoEspelhoNotaClientePreLancamentoContabil>();
        for (ImpressaoEspelhoNotaClientePreLancamentoContabil impressaoEspelhoNotaClientePreLancamentoContabil : listPreLancamentos) {
            // A null from get means the id has not been seen yet. A null id would also be stored
            // once, under HashMap's null key.
            if (list.get(impressaoEspelhoNotaClientePreLancamentoContabil.getPrlc_idPreLancamentoContabil()) == null) {
                list.put(impressaoEspelhoNotaClientePreLancamentoContabil.getPrlc_idPreLancamentoContabil(), impressaoEspelhoNotaClientePreLancamentoContabil);
            }
        }
        return new ArrayList<ImpressaoEspelhoNotaClientePreLancamentoContabil>(list.values());
    }

    /**
     * Loads the managerial pre-entries of one accounting pre-entry under the given index, ordered
     * by cdEstruturaEditado, and copies each row by position into
     * ImpressaoEspelhoNotaClientePreLancamentoGerencial. It uses the DaoManager passed in, which
     * the caller supplies from its own field.
     */
    private List<ImpressaoEspelhoNotaClientePreLancamentoGerencial> createImpressaoPreLancamentosNotasClientes(Integer idPreLancamentoContabil, IndiceEconomico indiceEconomico, DaoManager dao) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        List<Integer> params = new ArrayList<Integer>();
        List<ImpressaoEspelhoNotaClientePreLancamentoGerencial> preLancamentosGerenciais = new ArrayList<ImpressaoEspelhoNotaClientePreLancamentoGerencial>();

        hql.append("select esge.idEstruturaGerencial ");
        hql.append("      ,esge.cdEstruturaEditado ");
        hql.append("      ,esge.cdEstruturaGerencial ");
        hql.append("      ,esge.dsEstruturaGerencial ");
        hql.append("      ,plgIdx.vlLancamento ");
        hql.append("from PreLancamentoGerencial as plge ");
        hql.append("left join plge.estruturaGerencial as esge ");
        hql.append("left join plge.preLancamentosGerenciaisIdx as plgIdx ");
        hql.append("left join plge.preLancamentoContabil as prlc ");
        // The two ? placeholders are bound in the order of the adds below: pre-entry id first,
        // index id second.
        hql.append("where prlc.idPreLancamentoContabil = ? ");
        // Filtering on the left-joined plgIdx path keeps only managerial entries that have an
        // index row for this index.
        hql.append("and plgIdx.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
        hql.append("order by esge.cdEstruturaEditado ");


        params.add(idPreLancamentoContabil);
        params.add(indiceEconomico.getIdIndiceEconomico());

        List<Object[]> result = dao.query(hql.toString(), params.toArray());

        for (Object[] objects : result) {
            ImpressaoEspelhoNotaClientePreLancamentoGerencial preLancamentoGerencial = new ImpressaoEspelhoNotaClientePreLancamentoGerencial();
            preLancamentoGerencial.setEsge_idEstruturaGerencial((Integer) objects[0]);
            preLancamentoGerencial.setEsge_cdEstruturaEditado((String) objects[1]);
            preLancamentoGerencial.setEsge_cdEstruturaGerencial((Integer) objects[2]);
            preLancamentoGerencial.setEsge_dsEstruturaGerencial((String) objects[3]);
            preLancamentoGerencial.setPlgIdx_vlLancamento((Double) objects[4]);
            preLancamentosGerenciais.add(preLancamentoGerencial);
        }
        return preLancamentosGerenciais;
    }

    /**
     * Returns the invoice items with their details. The columns are: invoice id, item id and
     * txItem, nature code and item sequence, dmOrigemProduto, cdTributacao, both quantities with
     * their unit codes, vlUnitario, vlItem and vlDescontoAcrescimo under the index, the suggestion
     * id, the production-order identifiers, the order number, and the product name and code.
     */
    private List<Object[]> createImpressaoItensNotasCliente(List<Integer> listIdsNotasClientes, IndiceEconomico indiceEconomico) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> parameters = new HashMap<String, Object>();

        hql.append("select nocl.idNotaCliente ");
        hql.append("      ,itnc.idItemNotaCliente ");
        hql.append("      ,itnc.txItem  ");
        hql.append("      ,naop.cdNaturezaOperacao ");
        hql.append("      ,itna.sqItemNatureza ");
        hql.append("      ,itnc.dmOrigemProduto  ");
        hql.append("      ,trib.cdTributacao  ");
        hql.append("      ,itnc.qtItem ");
        hql.append("      ,unme.cdUnidadeMedida ");
        hql.append("      ,itnc.qtItemGer ");
        hql.append("      ,umge.cdUnidadeMedida ");
        hql.append("      ,inIdx.vlUnitario ");
        hql.append("      ,inIdx.vlItem ");
        hql.append("      ,inIdx.vlDescontoAcrescimo ");
        hql.append("      ,suco.idSugestaoContabil ");
        hql.append("      ,orpr.nrOrdemProducao ");
        hql.append("      ,lean.txLetraAno ");
        hql.append("      ,emop.cdLetraEmpresa ");
        hql.append("      ,tpop.cdTipoOrdemProducao ");
        hql.append("	  ,pedi.nrPedido ");
        hql.append("	  ,prod.nmProduto ");
        hql.append("	  ,prod.cdProduto ");
        hql.append("from ItemNotaCliente as itnc ");
        hql.append("inner join itnc.notaCliente as nocl ");
        hql.append("inner join itnc.itemNatureza as itna ");
        hql.append("inner join itna.naturezaOperacao as naop ");
        hql.append("inner join itna.tributacao as trib ");
        hql.append("inner join itnc.unidadeMedida as unme ");
        hql.append("inner join itnc.unidadeMedidaGer as umge ");
        hql.append("left join itnc.sugestaoContabil as suco ");
        hql.append("left join itnc.itensNotasClientesIdx as inIdx ");
        hql.append("left join inIdx.parametroIndexador as pain ");
        hql.append("left join pain.indiceEconomico as inec ");
        // Production orders and order movements are one-to-many left joins, so an item linked to
        // two production orders yields two rows that differ in those columns.
        hql.append("left join itnc.itensNotasOrdensProducoes as inop ");
        hql.append("left join inop.ordemProducao as orpr ");
        hql.append("left join orpr.letraAno as lean ");
        hql.append("left join orpr.empresa as emop ");
        hql.append("left join orpr.tipoOrdemProducao as tpop ");
        hql.append("left join itnc.movimentosPedidos as mope ");
        hql.append("left join mope.itemPedido as itpe ");
        hql.append("left join itpe.pedido as pedi ");
        hql.append("inner join itnc.produto as prod ");
        // The where clause on inec keeps only items with an index row for this index, even though
        // that chain is left-joined.
        hql.append("where inec.idIndiceEconomico  = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico",indiceEconomico.getIdIndiceEconomico());

        HQLUtil.hugeInHQL(listIdsNotasClientes, "nocl.idNotaCliente", hql, parameters);

        // Grouping by every selected column collapses identical rows that the one-to-many joins
        // repeat. The list must match the select list, so any new column has to be added in both
        // places.
        hql.append(" group by nocl.idNotaCliente ");
        hql.append("	   ,itnc.idItemNotaCliente ");
        hql.append("       ,itnc.txItem  ");
        hql.append("       ,naop.cdNaturezaOperacao ");
        hql.append("       ,itna.sqItemNatureza ");
        hql.append("       ,itnc.dmOrigemProduto  ");
        hql.append("       ,trib.cdTributacao  ");
        hql.append("       ,itnc.qtItem ");
        hql.append("       ,unme.cdUnidadeMedida ");
        hql.append("       ,itnc.qtItemGer ");
        hql.append("       ,umge.cdUnidadeMedida ");
        hql.append("       ,inIdx.vlUnitario ");
        hql.append("       ,inIdx.vlItem ");
        hql.append("       ,inIdx.vlDescontoAcrescimo ");
        hql.append("       ,suco.idSugestaoContabil ");
        hql.append("       ,orpr.nrOrdemProducao ");
        hql.append("       ,lean.txLetraAno ");
        hql.append("       ,emop.cdLetraEmpresa ");
        hql.append("       ,tpop.cdTipoOrdemProducao ");
        hql.append("	   ,pedi.nrPedido ");
        hql.append("	   ,prod.nmProduto ");
        hql.append("	   ,prod.cdProduto ");

        return dao.namedQuery(hql.toString(), parameters);
    }

    /**
     * Collects the header ids in result order. An invoice that appears on two header rows
     * contributes its id twice. The caller only calls this with a non-empty list.
     */
    private List<Integer> createRangeIds(List<ImpressaoEspelhoNotaCliente> list) {
        List<Integer> rangeList = new ArrayList<Integer>();

        for (ImpressaoEspelhoNotaCliente impressaoEspelhoNotaCliente : list) {
            rangeList.add(impressaoEspelhoNotaCliente.getIdNotaCliente());
        }

        return rangeList;
    }

}
