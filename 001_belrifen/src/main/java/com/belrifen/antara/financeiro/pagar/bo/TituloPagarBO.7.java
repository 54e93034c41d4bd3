package com.belrifen.antara.financeiro.pagar.bo;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.MovimentoLiquidacaoBuilder;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorLiquidacao;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.materiais.recebimento.domain.TituloNotaFornecedor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class TituloPagarBO extends BOTemplate {

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;
    private ParametroFinanceiroBO parametroFinanceiroBO;

    List<ValorIndiceConvertido> valoresConvertidos;

    /**
     * Fails when the notes already tied to this note's title, plus this note, add up to more than
     * the title's installments in the given index. The note is counted again if it is already
     * linked. Linked notes with no value in the index reach DecimalUtil.somar as null.
     */
    private void validateValues(TituloNotaFornecedor tituloNotaFornecedor,
                                IndiceEconomico indiceEconomico)
            throws BusinessRuleException {

        List<TituloNotaFornecedor> titulosNotasForn = new ArrayList<TituloNotaFornecedor>();
        titulosNotasForn = getTitulosNotasFornecedor(tituloNotaFornecedor
                .getTituloPagar());

        Double vlTotalItensVinculados = new Double(0);

        for (TituloNotaFornecedor tituloNotaForn : titulosNotasForn) {
            vlTotalItensVinculados = DecimalUtil.somar(vlTotalItensVinculados, tituloNotaForn.getNotaFornecedor().getVlNotaIndexador(indiceEconomico), 2);
        }

        Double vlTotalNotaFornecedor = tituloNotaFornecedor.getNotaFornecedor().getVlNotaIndexador(indiceEconomico) == null ?
                0.0 : tituloNotaFornecedor.getNotaFornecedor().getVlNotaIndexador(indiceEconomico).doubleValue();
        Double vlTotal = DecimalUtil.somar(vlTotalNotaFornecedor, vlTotalItensVinculados, 2);


        if (vlTotal > tituloNotaFornecedor.getTituloPagar()
                .getVlTotalParcelas(indiceEconomico)) {
            throw new BusinessRuleException(
                    DefaultMessages.get("VALOR_TOTAL_DOS_ITENS_VINCULADOS_MAIOR_QUE_VALOR_TOTAL_DO_TITULO")
                            + "\n"
                            + DefaultMessages.get("VALOR_NOTA")
                            + ": "
                            + vlTotalNotaFornecedor);
        }

    }

    /**
     * Initialization happens before every lookup, so the BO is resolved the first time it is
     * needed and not injected.
     */
    private ParametroFinanceiro getParametroFinanceiro(Empresa empresa) {
        initializeParametroFinanceiroBO();
        return parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa());
    }

    /**
     * Lists installments that can be sent in a payment remittance: situation '0', entry posted,
     * invoice released, and not tied to any remittance unless that remittance is in situation 'C'.
     * Each key in params is bound as a named parameter; a date range only applies when both of its
     * ends are present.
     */
    public List<TituloParcelaPagar> buscaTituloParcelaPagarParaRemessa(
            HashMap<String, Object> params, Empresa empresa) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        hql.append("select distinct papa  ");
        hql.append("from TituloParcelaPagar as papa ");
        hql.append("inner join papa.tituloPagar as tipa ");
        hql.append("inner join papa.movimentosFornecedores as mofo ");
        hql.append("inner join tipa.fornecedor as forn ");
        hql.append("where 1=1 ");

        // excludes installments already linked to a remittance that is still in use
        hql.append("and not exists (select titu ");
        hql.append("				from RemessaTituloPagar  as reti ");
        hql.append("				inner join reti.remessaPagamento as rema ");
        hql.append("				inner join reti.tituloParcelaPagar as titu ");
        hql.append("				where titu.idTituloParcelaPagar = papa.idTituloParcelaPagar and  ");
        // Same predicate as tituloPertencenteRemessaAberta; keep the two in step. Any remittance
        // not in situation 'C' blocks the installment, so the 'R' branch never changes the
        // outcome, since 'R' already differs from 'C'.
        hql.append("				(rema.dmSituacao <> 'C' or (rema.dmSituacao = 'R' and titu.dmSituacao <> '2' )) ) ");

        hql.append("and papa.dmSituacao = '0' ");
        hql.append("and papa.dmLancamentoEfetivado = 'S' ");
        hql.append("and tipa.dmNotaLiberada = 'S'  ");

        if (params.get("CD_FORNECEDOR") != null) {
            hql.append("and forn.cdPessoa = :CD_FORNECEDOR ");
        }
        if (params.get("MODALIDADE_PAGAMENTO") != null) {
            hql.append(" and papa.modalidadePagamento = :MODALIDADE_PAGAMENTO ");
        }
        if (params.get("NR_TITULO_FORNECEDOR") != null
                && !"".equals(params.get("NR_TITULO_FORNECEDOR"))) {
            hql.append("and tipa.nrTituloFornecedor = :NR_TITULO_FORNECEDOR ");
        }
        if (params.get("DATA_EMISSAO_INICIAL") != null
                && params.get("DATA_EMISSAO_FINAL") != null) {
            hql.append("and tipa.dtEmissao between  :DATA_EMISSAO_INICIAL and  :DATA_EMISSAO_FINAL ");
        }
        if (params.get("DATA_VENCIMENTO_INICIAL") != null
                && params.get("DATA_VENCIMENTO_FINAL") != null) {
            hql.append("and papa.dtVencimento between :DATA_VENCIMENTO_INICIAL and  :DATA_VENCIMENTO_FINAL ");
        }
        if (params.get("DATA_PREVISAO_PAGAMENTO_INICIAL") != null
                && params.get("DATA_PREVISAO_PAGAMENTO_FINAL") != null) {
            hql.append("and papa.dtPrevistaPagamento between  :DATA_PREVISAO_PAGAMENTO_INICIAL and  :DATA_PREVISAO_PAGAMENTO_FINAL ");
        }

        // The entities are loaded fully here so that callers can use them after the session ends.
        List<TituloParcelaPagar> result = dao.namedQuery(hql.toString(), params);
        for (TituloParcelaPagar tituloParcelaPagar : result) {
            inicializarTituloParcelaPagar(tituloParcelaPagar);
        }

        return result;
    }

    /**
     * Returns true when the installment belongs to a remittance whose situation is not 'C'.
     */
    public Boolean tituloPertencenteRemessaAberta(
            TituloParcelaPagar tituloParcelaPagar) throws AntaraException {
        StringBuilder query = new StringBuilder();

        query.append("select titu ");
        query.append("from RemessaTituloPagar  as reti ");
        query.append("inner join reti.remessaPagamento as rema ");
        query.append("inner join reti.tituloParcelaPagar as titu ");
        // An installment counts as belonging to an open remittance whenever any linked remittance
        // is not in situation 'C'. uniqueResult expects at most one row, so an installment linked
        // to several such remittances can make this query fail rather than return true.
        query.append("where (rema.dmSituacao <> 'C' or (rema.dmSituacao = 'R' and titu.dmSituacao <> '2' )) ");
        query.append("and titu.idTituloParcelaPagar = ? ");

        TituloParcelaPagar result = (TituloParcelaPagar) dao.uniqueResult(
                query.toString(), tituloParcelaPagar.getIdTituloParcelaPagar());

        if (result != null) {
            return true;
        }
        return false;
    }

    /**
     * Shared search behind both liquidation lookups. It keeps installments that are not in
     * situation '2', whose entry is posted, that have been accepted, and that are free of
     * remittances other than those in situation 'C'.
     */
    private List<TituloParcelaPagar> queryTituloParcelaPagar(HashMap<String, Object> params,
                                                             Empresa empresaFiltro, Empresa empresaLogada)
            throws AntaraException {
        StringBuffer hql = new StringBuffer();
        hql.append("select distinct papa  ");
        hql.append("from TituloParcelaPagar as papa ");
        hql.append("left join papa.portador as port ");
        hql.append("inner join papa.tituloPagar as tipa ");
        hql.append("inner join papa.movimentosFornecedores as mofo ");
        hql.append("inner join tipa.fornecedor as forn ");
        hql.append(" left join mofo.eventoFinanceiro as enfi ");
        hql.append("where 1=1 ");
        hql.append(" and not exists (select titu ");
        hql.append("				from RemessaTituloPagar  as reti ");
        hql.append("				inner join reti.remessaPagamento as rema ");
        hql.append("				inner join reti.tituloParcelaPagar as titu ");
        // Compares the entity itself instead of its id; the result is the same exclusion as in
        // buscaTituloParcelaPagarParaRemessa, where ids are compared.
        hql.append("				where titu = papa and  ");
        hql.append("				(rema.dmSituacao <> 'C' or (rema.dmSituacao = 'R' and titu.dmSituacao <> '2') )");
        hql.append("\t\t \t\t                 ) ");
        hql.append("and papa.dmSituacao <> '2' ");

        hql.append("and papa.dmLancamentoEfetivado = 'S' ");
        hql.append("and tipa.dmNotaLiberada = 'S'  ");
        // Installments that have not yet been accepted are left out of liquidation.
        hql.append("and papa.dtAceite is not null ");

        IndiceEconomico indiceEmpresaLogada = indiceEconomicoBO.get(empresaLogada);
        if (params.get("ID_INDICE_ECONOMICO_FILTRO") != null) {
            Integer idIndiceFiltro = (Integer) params.get("ID_INDICE_ECONOMICO_FILTRO");
            // When the filter currency is the logged company's own index, titles with no index are
            // also accepted, because a null index on a title means the company's index (see
            // calculaSaldoTituloParcelaPagar). For any other currency only titles explicitly
            // indexed to it match. This dereferences indiceEmpresaLogada, so the logged company
            // must have an index whenever this filter is sent.
            if (idIndiceFiltro.intValue() == indiceEmpresaLogada.getIdIndiceEconomico().intValue()) {
                hql.append(" and (tipa.indiceEconomico is null or tipa.indiceEconomico.idIndiceEconomico = :ID_INDICE_ECONOMICO_FILTRO) ");
            }else{
                hql.append(" and tipa.indiceEconomico.idIndiceEconomico = :ID_INDICE_ECONOMICO_FILTRO ");
            }
        }

        // CD_FORNECEDOR is read as a range expression here and handed to HQLRangeParser, unlike
        // buscaTituloParcelaPagarParaRemessa, where it is bound as a single value.
        String cdsFornecedores = params.get("CD_FORNECEDOR") == null? "" : params.get("CD_FORNECEDOR").toString();
        if (StringUtils.isNotBlank(cdsFornecedores) ){
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("forn.cdPessoa",cdsFornecedores,true);
            hql.append(" and " + parser.hql());
        }
        if (params.get("NR_TITULO_FORNECEDOR") != null
                && !"".equals(params.get("NR_TITULO_FORNECEDOR"))) {
            hql.append("and tipa.nrTituloFornecedor = :NR_TITULO_FORNECEDOR ");
        }
        if (params.get("VALOR_TITULO_FORNECEDOR") != null) {
            hql.append("and papa.vlTitulo = :VALOR_TITULO_FORNECEDOR ");
        }
        if (params.get("DATA_EMISSAO_INICIAL") != null
                && params.get("DATA_EMISSAO_FINAL") != null) {
            hql.append("and tipa.dtEmissao between  :DATA_EMISSAO_INICIAL and  :DATA_EMISSAO_FINAL ");
        }
        if (params.get("DATA_VENCIMENTO_INICIAL") != null
                && params.get("DATA_VENCIMENTO_FINAL") != null) {
            hql.append("and papa.dtVencimento between :DATA_VENCIMENTO_INICIAL and  :DATA_VENCIMENTO_FINAL ");
        }
        if (params.get("DATA_PREVISAO_PAGAMENTO_INICIAL") != null
                && params.get("DATA_PREVISAO_PAGAMENTO_FINAL") != null) {
            hql.append("and papa.dtPrevistaPagamento between  :DATA_PREVISAO_PAGAMENTO_INICIAL and  :DATA_PREVISAO_PAGAMENTO_FINAL ");
        }
        if(params.get("TIPO_PARCELA") != null){
            hql.append(" and papa.dmTipoParcela = :TIPO_PARCELA ");
        }
        if (params.get("PORTADOR") != null) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("port.cdPortador",(String)params.get("PORTADOR"),true);
            hql.append(" and " + parser.hql());
        }
        if (params.get("EVENTOS_FINANCEIROS") != null) {
            HQLRangeParser parser = new HQLRangeParser();
            // The last argument is false here and true for suppliers, bearers and companies, so
            // event codes are parsed under different rules. The left join on enfi keeps
            // installments whose movement has no event only while this filter is absent.
            parser.parse("enfi.cdEventoFinanceiro", (String) params.get("EVENTOS_FINANCEIROS"), false);
            hql.append(" and " + parser.hql());
        }
        // A company list in CDS_EMPRESAS takes precedence and empresaFiltro is then ignored.
        // Otherwise empresaFiltro is written into the caller's params map as EMPRESA, so the map
        // is changed by this call.
        if (StringUtils.isNotBlank((String) params.get("CDS_EMPRESAS"))) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("tipa.empresa.cdEmpresa",(String) params.get("CDS_EMPRESAS"), true);
            hql.append(" and " + parser.hql());
        } else if(empresaFiltro != null) {
            params.put("EMPRESA", empresaFiltro);
            hql.append("and tipa.empresa = :EMPRESA ");
        }

        List<TituloParcelaPagar> result = dao.namedQuery(hql.toString(), params);
        for (TituloParcelaPagar tituloParcelaPagar : result) {
            inicializarTituloParcelaPagar(tituloParcelaPagar);
        }
        return result;
    }

    /**
     * Builds one settlement bean per matching installment of a single company, with every currency
     * preloaded to the installment's open balance.
     */
    public List<MovimentoFornecedorLiquidacao> buscaTituloParcelaPagar(
            HashMap<String, Object> params, Empresa empresaFiltro, Empresa empresaLogada,
            IndiceEconomico indiceEconomico) throws AntaraException {

        // Converting zero only yields one entry per currency, used as the template from which each
        // settlement bean gets its per-currency rows; the real amounts are filled in by
        // calculaSaldoTituloParcelaPagar. This local list hides the field of the same name.
        List<ValorIndiceConvertido> valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(
                empresaFiltro, indiceEconomico, new Double(0), new LocalDate());

        List<MovimentoFornecedorLiquidacao> resultMovimentos = new ArrayList<>();
        List<TituloParcelaPagar> resultQuery =
                queryTituloParcelaPagar(params, empresaFiltro, empresaLogada);

        for (TituloParcelaPagar tituloParcelaPagar : resultQuery) {
            MovimentoFornecedorLiquidacao movimentoFornecedorLiquidacao =
                    new MovimentoFornecedorLiquidacao();
            movimentoFornecedorLiquidacao = MovimentoLiquidacaoBuilder
                    .criaMovimentoFornecedorLiquidacao(valoresConvertidos);
            movimentoFornecedorLiquidacao.setTituloParcelaPagar(tituloParcelaPagar);
            calculaSaldoTituloParcelaPagar(movimentoFornecedorLiquidacao);
            resultMovimentos.add(movimentoFornecedorLiquidacao);
        }
        return resultMovimentos;
    }

    /**
     * Same as buscaTituloParcelaPagar, repeated for each company in the list with one query per
     * company; the results are concatenated in list order.
     */
    public List<MovimentoFornecedorLiquidacao> buscaTituloParcelaPagarEmpresas(
            HashMap<String, Object> params, List<Empresa> empresas, Empresa empresaLogada,
            IndiceEconomico indiceEconomicoEmpresaLogada) throws AntaraException {

        List<MovimentoFornecedorLiquidacao> resultMovimentos = new ArrayList<>();
        int sizeEmpresa = empresas.size();
        for (int count = 0; count < sizeEmpresa; count++) {
            Empresa empresaFiltro = empresas.get(count);
            // The template is built per company because the available currencies are resolved per
            // company. The same params map is reused on every pass, and queryTituloParcelaPagar
            // stores each company into it under EMPRESA.
            List<ValorIndiceConvertido> valoresConvertidos = indiceEconomicoBO
                    .converteTodasMoedas(empresaFiltro, indiceEconomicoEmpresaLogada, new Double(0),
                    new LocalDate());

            List<TituloParcelaPagar> resultQuery = queryTituloParcelaPagar(params, empresaFiltro,
                    empresaLogada);

            for (TituloParcelaPagar tituloParcelaPagar : resultQuery) {
                MovimentoFornecedorLiquidacao movimentoFornecedorLiquidacao =
                        new MovimentoFornecedorLiquidacao();
                movimentoFornecedorLiquidacao = MovimentoLiquidacaoBuilder
                        .criaMovimentoFornecedorLiquidacao(valoresConvertidos);
                movimentoFornecedorLiquidacao.setTituloParcelaPagar(tituloParcelaPagar);
                calculaSaldoTituloParcelaPagar(movimentoFornecedorLiquidacao);
                resultMovimentos.add(movimentoFornecedorLiquidacao);
            }
        }
        return resultMovimentos;
    }

    private void calculaSaldoTituloParcelaPagar(MovimentoFornecedorLiquidacao bean) {
        Empresa empresa = bean.getTituloParcelaPagar().getTituloPagar().getEmpresa();

        IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
        // A title with no index of its own is valued in its company's index.
        IndiceEconomico indiceTitulo = bean.getTituloParcelaPagar().getTituloPagar()
                .getIndiceEconomico() == null ? indiceEmpresa:
                bean.getTituloParcelaPagar().getTituloPagar().getIndiceEconomico();
        TituloParcelaPagarIdx tituloParcelaPagarIdx =
                bean.getTituloParcelaPagar().getTituloParcelaPagarIdx(indiceTitulo);

        // Balance = (value + discount/surcharge) - paid, each step rounded to 2 places. For
        // example 1000.00 + (-50.00) - 300.00 gives 650.00. This requires the installment to have
        // an Idx row for indiceTitulo; otherwise getVlTitulo fails on null.
        double vlTitulo = DecimalUtil.somar(tituloParcelaPagarIdx.getVlTitulo(),
                tituloParcelaPagarIdx.getVlDescontoAcrescimo(), 2);

        double saldo = DecimalUtil.subtrair(vlTitulo, tituloParcelaPagarIdx.getVlPago(), 2);
        List<ValorIndiceConvertido> moedas = indiceEconomicoBO.converteTodasMoedas(empresa,
                indiceTitulo, saldo, new LocalDate());

        // The launch amount and the paid amount are both set to the open balance in every
        // currency, so by default the settlement pays off the whole remaining balance. Each
        // currency returned must already have a row in the bean, which comes from the template
        // built with converteTodasMoedas.
        for (ValorIndiceConvertido valorIndiceConvertido : moedas) {
            bean.getMovimentoFornecedorIdx(valorIndiceConvertido.getIndiceEconomico())
                    .setVlLancamento(valorIndiceConvertido.getValor());
            bean.getMovimentoFornecedorIdx(valorIndiceConvertido.getIndiceEconomico())
                    .setVlPago(valorIndiceConvertido.getValor());
        }

    }

    /**
     * Loads every lazy association that later reads use, including the title, its supplier, the
     * supplier's city and state, and each movement with its Idx rows. A title with no supplier or
     * city fails here.
     */
    private void inicializarTituloParcelaPagar(TituloParcelaPagar tituloParcelaPagar)
            throws PersistenceMechanismException {
        this.dao.initialize(tituloParcelaPagar.getPortador());
        this.dao.initialize(tituloParcelaPagar.getTitulosParcelasPagarIdx());
        this.dao.initialize(tituloParcelaPagar.getTituloPagar());
        this.dao.initialize(tituloParcelaPagar.getMovimentosFornecedores());
        this.dao.initialize(tituloParcelaPagar.getModalidadePagamento());

        if (tituloParcelaPagar.getTituloPagar() != null) {
            this.dao.initialize(tituloParcelaPagar.getTituloPagar().getCredor());
            this.dao.initialize(tituloParcelaPagar.getTituloPagar().getEmpresa());
            this.dao.initialize(tituloParcelaPagar.getTituloPagar().getFornecedor());
            this.dao.initialize(tituloParcelaPagar.getTituloPagar().getFornecedor().getCidade());
            this.dao.initialize(tituloParcelaPagar.getTituloPagar().getFornecedor().getCidade()
                    .getUnidadeFederativa());
            this.dao.initialize(tituloParcelaPagar.getTituloPagar().getMovimentosComissoesPagar());
            this.dao.initialize(tituloParcelaPagar.getTituloPagar().getTitulosNotasFornecedores());
            this.dao.initialize(tituloParcelaPagar.getTituloPagar().getTitulosParcelas());
            this.dao.initialize(tituloParcelaPagar.getTituloPagar().getTitulosParcelasPagar());
        }

        if (tituloParcelaPagar.getMovimentosFornecedores() != null) {
            for (MovimentoFornecedor movimentoFornecedor : tituloParcelaPagar
                    .getMovimentosFornecedores()) {
                this.dao.initialize(movimentoFornecedor.getEventoFinanceiro());
                MovimentoBancario movimentoBancario = movimentoFornecedor.getMovimentoBancario();
                this.dao.initialize(movimentoBancario);

                if (movimentoBancario != null) {
                    this.dao.initialize(movimentoBancario.getContaCorrente());
                }
                this.dao.initialize(movimentoFornecedor.getMovimentosFornecedoresIdx());

                if (movimentoFornecedor.getMovimentosFornecedoresIdx() != null) {
                    for (MovimentoFornecedorIdx movimentoFornecedorIdx : movimentoFornecedor
                            .getMovimentosFornecedoresIdx()) {
                        this.dao.initialize(movimentoFornecedorIdx.getParametroIndexador());
                    }
                }

                this.dao.initialize(movimentoFornecedor.getOrigemPreLancamento());
                this.dao.initialize(movimentoFornecedor.getSugestaoContabil());
                this.dao.initialize(movimentoFornecedor.getTituloParcelaPagar());
            }
        }

        if (tituloParcelaPagar.getTitulosParcelasPagarIdx() != null) {
            for (TituloParcelaPagarIdx titulosParcelasPagarIdx : tituloParcelaPagar
                    .getTitulosParcelasPagarIdx()) {
                // Every Idx row must have an indexing parameter, since its economic index is read
                // with no null check.
                this.dao.initialize(titulosParcelasPagarIdx.getParametroIndexador());
                this.dao.initialize(titulosParcelasPagarIdx.getParametroIndexador()
                        .getIndiceEconomico());
            }
        }

    }

}
