/*
 * Builds an accounting pre-posting origin, with its pre-postings, either from one supplier
 * movement or from a bank movement that groups several supplier movements. Each build path first
 * creates the origin header with criaOrigemPreLancamento. It then runs criaPreLancamentoContabil
 * once per supplier movement, lets ValoresContabeisFacade assign the values, and ends with
 * ajustaEfetivacaoOrigem setting the effectiveness flag. The origin's list of pre-postings is the
 * shared state: criaPreLancamentoContabil appends to it and also searches it to link "C" entries
 * to an earlier entry, so the header must exist before any entry is created. In the bank path,
 * sequence numbers run on across all its supplier movements.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.contabil.contabilidade.ValidadorOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilPessoaBO;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.bo.SugestaoContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.contabilidade.util.OrdenaSugestaoContaContabil;
import com.belrifen.antara.contabil.contabilidade.valor.ValoresContabeisFacade;
import com.belrifen.antara.contabil.util.ComplementoHistoricoMontador;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.bo.ContaCorrenteBO;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.annotation.Resource;

/**
 * The fields are only injected collaborators, so the builder keeps nothing between calls;
 * everything built lives on the returned origin.
 */
@AntaraService
public class OrigemPreLancamentoMovimentoFornecedorBuilder {

    @Resource
    private ValoresContabeisFacade valoresContabeisFacade;
    @Resource
    private ParametroFinanceiroBO parametroFinanceiroBO;
    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;
    @Resource
    private OrigemPreLancamentoBO origemPreLancamentoBO;
    @Resource
    private ContaContabilPessoaBO contaContabilPessoaBO;
    @Resource
    private ValidadorOrigemPreLancamentoService validadorOrigemPreLancamentoService;
    @Resource
    private SugestaoContabilBO sugestaoContabilBO;
    @Resource
    private ContaCorrenteBO contaCorrenteBO;
    /**
     * The named resource selects the bean registered as "ParametroContabilBO"; both
     * criaOrigemPreLancamento overloads ask it how to choose the currency type and economic index.
     */
    @Resource(name = "ParametroContabilBO")
    private ParametroContabilBO parametroContabilBO;

    /**
     *
     * Constroi uma origem de pré-lançamento com base no movimento do
     * fornecedor.
     *
     * @param movimentoFornecedor movimento do fornecedor
     * @return origem de pré-lançamento criada.
     * @throws AntaraException Erros de leitura ou persistência serão lançados
     * como AntaraException.
     *
     */
    public OrigemPreLancamento build(MovimentoFornecedor movimentoFornecedor) throws AntaraException {

        // The company is reached through the installment's payable title, so the movement needs a
        // title installment with a title before anything is built.
        Empresa empresa = movimentoFornecedor.getTituloParcelaPagar().getTituloPagar().getEmpresa();
        ParametroFinanceiro parametroFinanceiro
                = parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa());
        // The movement's own index drives both the indexer lookup in the header and the
        // effectiveness check; unlike the bank path, there is no fallback to the company index.
        IndiceEconomico indiceEconomico = movimentoFornecedor.getIndiceEconomico();
        // A single movement numbers its entries from 1 upward.
        Integer seq = 1;
        OrigemPreLancamento origemPreLancamento
                = criaOrigemPreLancamento(movimentoFornecedor, empresa, parametroFinanceiro, indiceEconomico);
        // The returned list is not needed here, because the new entries are also appended to the
        // origin's list, which is passed whole below.
        criaPreLancamentoContabil(movimentoFornecedor, empresa, origemPreLancamento, seq);
        // Here the origin holds only this movement's entries, so passing the origin's full list is
        // the same as passing the entries just created.
        valoresContabeisFacade.assignValues(
                movimentoFornecedor,
                origemPreLancamento.getPreLancamentosContabeis(),
                origemPreLancamento);

        // Called after assignValues, so the validation sees the assigned values; it replaces the
        // "S" set provisionally when the header was created.
        ajustaEfetivacaoOrigem(origemPreLancamento, indiceEconomico);

        return origemPreLancamento;

    }

    /**
     *
     * Constroi uma origem de pré-lançamento com base no movimento bancario.
     *
     * @param movimentoBancario movimento bancario
     * @return origem de pré-lançamento criada.
     * @throws AntaraException Erros de leitura ou persistência serão lançados
     * como AntaraException.
     *
     */
    public OrigemPreLancamento build(MovimentoBancario movimentoBancario) throws AntaraException {

        // Each supplier movement of the bank movement becomes a consecutive block of entries in
        // one shared origin.
        List<MovimentoFornecedor> listaMovimentoFornecedor = movimentoBancario.getMovimentosFornecedores();

        Empresa empresa = movimentoBancario.getEmpresa();
        ParametroFinanceiro parametroFinanceiro
                = parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa());
        // The company index is always fetched, but it is used only when the bank movement carries
        // no index of its own.
        IndiceEconomico indiceEconomicoEmpresa = indiceEconomicoBO.get(empresa);
        IndiceEconomico indiceEconomico
                = movimentoBancario.getIndiceEconomico() == null ? indiceEconomicoEmpresa
                        : movimentoBancario.getIndiceEconomico();

        // The header takes its data from the bank movement itself, so an empty supplier list still
        // yields an origin, just one with no entries.
        OrigemPreLancamento origemPreLancamento
                = criaOrigemPreLancamento(movimentoBancario, empresa, parametroFinanceiro, indiceEconomico);

        // seq is shared across movements: if the first movement has 3 suggestions, its entries get
        // 1 to 3 and the second movement starts at 4.
        Integer seq = 1;

        for (MovimentoFornecedor movimentoFornecedor : listaMovimentoFornecedor) {

            // seq is passed as an Integer value, so the increments inside the call never reach
            // this variable; the caller advances it itself.
            List<PreLancamentoContabil> listaPreLancamentosCriados
                    = criaPreLancamentoContabil(movimentoFornecedor, empresa, origemPreLancamento, seq);

            // Only this movement's new entries are passed, so entries from earlier movements do
            // not receive values a second time.
            valoresContabeisFacade.assignValues(
                    movimentoFornecedor,
                    listaPreLancamentosCriados,
                    origemPreLancamento);

            // Advances by the number of entries created, which matches the increments made inside
            // criaPreLancamentoContabil.
            seq += listaPreLancamentosCriados.size();

        }

        ajustaEfetivacaoOrigem(origemPreLancamento, indiceEconomico);
        return origemPreLancamento;

    }

    /**
     * Turns the validator's boolean into the "S"/"N" flag stored on the origin.
     */
    private void ajustaEfetivacaoOrigem(final OrigemPreLancamento origemPreLancamento,
                                        final IndiceEconomico indiceEconomico) {

        if (validadorOrigemPreLancamentoService.validaOrigemEfetivada(origemPreLancamento, indiceEconomico)) {
            origemPreLancamento.setDmLancamentoEfetivado("S");
        } else {
            origemPreLancamento.setDmLancamentoEfetivado("N");
        }

    }

    /**
     * Creates one pre-posting per account suggestion of the movement, numbered from seq upward.
     * Each entry goes both into the origin's list and into the returned list. Changes to seq stay
     * local, so a caller adding several movements must advance its counter by the returned size.
     */
    public List<PreLancamentoContabil> criaPreLancamentoContabil(
            MovimentoFornecedor movimentoFornecedor,
            Empresa empresa,
            OrigemPreLancamento origemPreLancamento,
            Integer seq) throws AntaraException {

        List<PreLancamentoContabil> listaPreLancamentosCriados = new ArrayList<>();

        // The sort works in place on the movement's own suggestion list. That order fixes the
        // sequence numbers and decides which entries already exist when a "C" entry looks for its
        // origin entry.
        OrdenaSugestaoContaContabil.orderList(movimentoFornecedor.getSugestaoContabil().getSugestoesContabeisContas());

        for (SugestaoContabilConta sugestaoContabilConta : movimentoFornecedor.getSugestaoContabil().getSugestoesContabeisContas()) {

            // A new entry per suggestion; it is only added to the origin at the end of the
            // iteration.
            PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();

            //guarda o id sugestao contábil conta
            preLancamentoContabil.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());

            //DM ACUMULA EXPORTACAO
            preLancamentoContabil.setDmAcumulaExportacao(SimNao.value(sugestaoContabilConta.getDmAcumulaExportacao()));

            //SQ PRE LANCAMENTO CONTABIL
            preLancamentoContabil.setSqPreLancamentoContabil(new Integer(seq));

            //sem conta contábil na sugestão, busca a da conta corrente ou a do fornecedor
            if (sugestaoContabilConta.getContaContabil() == null) {
                /**
                 * Define qual conta sera usada.
                 */
                if (sugestaoContabilBO.validaSugestaoContabilContaDeContaCorrente(sugestaoContabilConta)) {

                    // If the suggestion is for a bank account but there is no bank movement or no
                    // bank account, the entry is left without an account, and the
                    // management-structure check below then skips it.
                    if ((movimentoFornecedor.getMovimentoBancario() != null)
                            && (movimentoFornecedor.getMovimentoBancario().getContaCorrente() != null)) {

                        // The account is looked up through the bank movement, which the condition
                        // above has ensured is present.
                        preLancamentoContabil.setContaContabil(
                                contaCorrenteBO.buscaContaContabilContaCorrente(
                                        movimentoFornecedor.getMovimentoBancario()));
                    }

                } else {
                    // Otherwise the account comes from the person registry for the title's
                    // supplier, with the "F,T" argument passed as given.
                    preLancamentoContabil.setContaContabil(
                            contaContabilPessoaBO.buscaContaContabilPessoa(
                                    "F,T", empresa,
                                    movimentoFornecedor
                                            .getTituloParcelaPagar()
                                            .getTituloPagar()
                                            .getFornecedor()
                                            .getCdPessoa()));
                }

            } else {
                //define a partir da conta já existente...
                preLancamentoContabil.setContaContabil(sugestaoContabilConta.getContaContabil());
            }

            //DM ESTRUTURA GERENCIAL
            if ((preLancamentoContabil.getContaContabil() != null)
                    && (!"N".equals(preLancamentoContabil.getContaContabil().getTpEstruturaGerencial()))) {
                // Any account whose management structure type is not "N", including a null type,
                // gets an empty management list; a list that is already present is kept.
                if (preLancamentoContabil.getPreLancamentosGerenciais() == null) {
                    preLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<>());
                }
            }

            // The accumulation flag, the entry type and the apportionment type are copied
            // unchanged from the suggestion.
            preLancamentoContabil.setDmAcumula(sugestaoContabilConta.getDmAcumulaLancamento());
            preLancamentoContabil.setDmTipoLancamento(sugestaoContabilConta.getDmTipoLancamento());

            preLancamentoContabil.setTipoRateio(sugestaoContabilConta.getTipoRateio());

            //vincula ao pré-lançamento já criado para a sugestão de origem
            if ("C".equals(sugestaoContabilConta.getDmTipoLancamento())) {
                // For "C" entries, this scans every entry already in the origin, including those
                // from earlier movements in the bank path, for the one built from the suggestion's
                // origin suggestion. The first match wins, and no match leaves the link unset. The
                // current entry is not in the list yet, so it cannot match itself.
                for (PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis()) {

                    if (prlc.getIdSugestaoContabilConta() != null
                            && sugestaoContabilConta.getSugContContaOrigem() != null) {

                        if (prlc.getIdSugestaoContabilConta()
                                .equals(sugestaoContabilConta
                                        .getSugContContaOrigem()
                                        .getIdSugestaoContabilConta())) {
                            preLancamentoContabil.setPreLancamentoContabilOrigem(prlc);
                            break;
                        }
                    }
                }
            }

            // The debit/credit side comes from the suggestion, and exchange variation is always
            // "N" for these entries.
            preLancamentoContabil.setTpDebitoCredito(sugestaoContabilConta.getDmDebitoCredito());

            preLancamentoContabil.setDmVariacaoCambial("N");

            // The accounting value is copied from the suggestion; the entry's amount itself starts
            // at 0.0 below.
            preLancamentoContabil.setValorContabil(sugestaoContabilConta.getValorContabil());

            preLancamentoContabil.setEmpresa(empresa);

            preLancamentoContabil.setHistoricoPadrao(sugestaoContabilConta.getHistoricoPadrao());

            // The standard history is dereferenced without a check, so every suggestion needs one.
            // When a complement is required, the text starts from the history description, and the
            // assembled complement is appended after one space.
            if ("S".equals(preLancamentoContabil.getHistoricoPadrao().getDmExigeComplemento())) {

                // Text that is already present is kept and still gets the complement appended;
                // only null or empty text is replaced by the description.
                if (preLancamentoContabil.getTxHistorico() == null || "".equals(preLancamentoContabil.getTxHistorico())) {
                    preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico());
                }

                // If a complement is required but the history defines none, the text is just the
                // description.
                if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null) {
                    ComplementoHistoricoMontador coHiMontador
                            = new ComplementoHistoricoMontador(movimentoFornecedor,
                                    preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());

                    preLancamentoContabil.setTxHistorico(preLancamentoContabil.getTxHistorico()
                            + " " + coHiMontador.montaTexto());
                }

            }

            // Back-reference to the origin, set before the indexers are built.
            preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);

            //MONTA INDEXADORES
            List<PreLancamentoContabilIdx> preLancamentosIdx = new ArrayList<>();

            // One entry indexer per movement indexer, copying its parameter and index value; an
            // empty indexer list leaves the entry with an empty list.
            for (MovimentoFornecedorIdx idx : movimentoFornecedor.getMovimentosFornecedoresIdx()) {
                PreLancamentoContabilIdx preLancamentoContabilIdx = new PreLancamentoContabilIdx();
                preLancamentoContabilIdx.setParametroIndexador(idx.getParametroIndexador());
                preLancamentoContabilIdx.setVlIndEconomico(idx.getVlIndEconomico());
                // The indexer amount starts at 0.0, like the entry amount.
                preLancamentoContabilIdx.setVlLancamento(new Double(0.0));
                preLancamentoContabilIdx.setPreLancamentoContabil(preLancamentoContabil);
                preLancamentoContabilIdx.setUsuarioStamp(movimentoFornecedor.getUsuarioStamp());

                preLancamentosIdx.add(preLancamentoContabilIdx);
            }
            preLancamentoContabil.setPreLancamentosContabeisIdx(preLancamentosIdx);

            preLancamentoContabil.setUsuarioStamp(movimentoFornecedor.getUsuarioStamp());
            // Starting values for the entry: effective user 0, amount 0.0 and index value 1.0,
            // unlike the origin, which uses effective user 1.
            preLancamentoContabil.setUsuaIdLancamentoEfetivado(new Integer(0));
            preLancamentoContabil.setVlLancamento(new Double(0.0));
            preLancamentoContabil.setVlIndEconomico(new Double(1.0));

            // Rebinds only this local Integer, so the caller's counter is untouched.
            seq++;

            // Adding the entry here makes it visible to later "C" lookups, both in this call and
            // in later calls on the same origin.
            origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabil);

            listaPreLancamentosCriados.add(preLancamentoContabil);
        }

        return listaPreLancamentosCriados;

    }

    /**
     * Builds the origin header from a supplier movement and numbers it; no entries are created
     * here.
     */
    private OrigemPreLancamento criaOrigemPreLancamento(
            MovimentoFornecedor movimentoFornecedor,
            Empresa empresa,
            ParametroFinanceiro parametroFinanceiro,
            IndiceEconomico indiceEconomico) throws AntaraException {

        // Fails with a runtime business exception built from i18n keys before any object is
        // created.
        if (parametroFinanceiro.getOrigemSistemaPagar() == null) {
            throw new BusinessRuntimeInternationalizedException(
                    I18nMessage.create()
                    .concatI18n("PARAMETRO_FINANCEIRO")
                    .concat(" ")
                    .concatI18n("NAO_POSSUI")
                    .concat(" ")
                    .concatI18n("ORIGEM_SISTEMA")
                    .concat(" ")
                    .concatI18n("PAGAR")
                    .end());
        }

        OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();

        origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);
        // Both the origin date and the indexer date are the movement's posting date.
        origemPreLancamento.setDtOrigPreLanc(movimentoFornecedor.getDtLancamento());
        origemPreLancamento.setDtIndexador(movimentoFornecedor.getDtLancamento());
        origemPreLancamento.setOrigemSistema(parametroFinanceiro.getOrigemSistemaPagar());
        origemPreLancamento.setEmpresa(empresa);

        origemPreLancamento.setDmConfirmaExportacao("N");
        // Provisional flags; ajustaEfetivacaoOrigem later replaces dmLancamentoEfetivado based on
        // validation.
        origemPreLancamento.setUsuaIdLancamentoEfetivado(new Integer(1));
        origemPreLancamento.setDmLancamentoEfetivado("S");
        origemPreLancamento.setDmNotaLiberada("S");
        origemPreLancamento.setUsuarioStamp(movimentoFornecedor.getUsuarioStamp());

        origemPreLancamento.setPreLancamentosContabeis(new ArrayList<>());

        // Looks up the movement's indexer for the chosen index and reads it directly, so the
        // movement must have an indexer for that index.
        origemPreLancamento.setVlIndEconomico(movimentoFornecedor.getMovimentoFornecedorIdx(indiceEconomico).getVlIndEconomico());

        origemPreLancamento.setSugestaoContabil(movimentoFornecedor.getSugestaoContabil());

        // The date is truncated to the start of the day before its year and month are read.
        Calendar c = Calendar.getInstance();
        c.setTime(
                DateUtils.truncatedDate(
                        origemPreLancamento.getDtOrigPreLanc().toDateTimeAtStartOfDay().toDate()));

        // Calendar months start at 0, hence the +1, and the month is padded to two digits, so
        // March gives "03" after the four-digit year, forming a yyyyMM number.
        String anoMes = c.get(Calendar.YEAR) + "" + StrUtil.lpad(((c.get(Calendar.MONTH) + 1) + ""), 2, "0") + "";

        origemPreLancamento.setNrAnoMes(new Integer(anoMes));

        /**
         * Gerenciamento da criação da moeda de lançamento:
         * - Se não usa moeda funcional, adota a moeda do título.
         * - Se usa moeda funcional e o indice económico da empresa é o mesmo do indice
         *   económico funcional, então o tipo de moeda não é exterior.
         * - O indeco económico a ser adotado é o da moeda funcional
         */
        if (!parametroContabilBO.usaMoedaFuncional(empresa)) {
            // Without a functional currency, the currency type comes from the payable title and
            // the index from the movement.
            origemPreLancamento.setDmTipoMoeda(movimentoFornecedor.getTituloParcelaPagar().getTituloPagar().getDmTipoMoeda());
            origemPreLancamento.setIndiceEconomico(indiceEconomico);
        } else {
            // With a functional currency, the origin uses the functional index. The type is "N"
            // when the company index equals the functional one, otherwise "E"; the company index
            // is dereferenced, so it must exist.
            IndiceEconomico indiceFuncional = parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
            IndiceEconomico indiceEconomicoEmpresa = parametroContabilBO.getIndiceEconomicoEmpresa(empresa);
            origemPreLancamento.setIndiceEconomico(indiceFuncional);
            origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional) ? "N" : "E");
        }
        /**
         * Fim da definição da criação da moeda.
         */
        if (origemPreLancamento.getNrLancamentoMes() == null) {
            // The monthly posting number is the last reported number plus one, for example 41
            // gives 42. It is computed after the year-month, company and system origin are set,
            // because the lookup is handed the populated origin.
            origemPreLancamento.setNrLancamentoMes(
                    new Integer(origemPreLancamentoBO.getLastNumberLancamento(origemPreLancamento).intValue() + 1));
        }

        // The origin number follows the same rule, last number plus one, and is looked up
        // independently of the monthly number.
        Integer lastNumber = origemPreLancamentoBO.getLastNumber(origemPreLancamento);
        origemPreLancamento.setNrOrigPreLanc(new Integer(lastNumber + 1));

        return origemPreLancamento;
    }

    /**
     * Mirrors the supplier overload, but takes the date, index value, suggestion and currency type
     * from the bank movement. Unlike the supplier overload, it raises no error of its own when the
     * payables system origin is absent.
     */
    private OrigemPreLancamento criaOrigemPreLancamento(
            MovimentoBancario movimentoBancario,
            Empresa empresa,
            ParametroFinanceiro parametroFinanceiro,
            IndiceEconomico indiceEconomico) throws AntaraException {

        OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();

        origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);
        origemPreLancamento.setDtOrigPreLanc(movimentoBancario.getDtMovimentoBancario());
        origemPreLancamento.setDtIndexador(movimentoBancario.getDtMovimentoBancario());
        // The system origin still comes from the payables setting of the financial parameter.
        origemPreLancamento.setOrigemSistema(parametroFinanceiro.getOrigemSistemaPagar());
        origemPreLancamento.setEmpresa(empresa);

        origemPreLancamento.setDmConfirmaExportacao("N");
        origemPreLancamento.setUsuaIdLancamentoEfetivado(new Integer(1));
        origemPreLancamento.setDmLancamentoEfetivado("S");
        origemPreLancamento.setDmNotaLiberada("S");
        origemPreLancamento.setUsuarioStamp(movimentoBancario.getUsuarioStamp());

        origemPreLancamento.setPreLancamentosContabeis(new ArrayList<>());

        // The index value is read directly from the bank movement rather than from an indexer
        // lookup.
        origemPreLancamento.setVlIndEconomico(movimentoBancario.getVlIndEconomico());

        // The origin keeps the bank movement's suggestion, while each entry is built from its
        // supplier movement's suggestion.
        origemPreLancamento.setSugestaoContabil(movimentoBancario.getSugestaoContabil());

        Calendar c = Calendar.getInstance();
        c.setTime(
                DateUtils.truncatedDate(
                        origemPreLancamento.getDtOrigPreLanc().toDateTimeAtStartOfDay().toDate()));

        // Same yyyyMM derivation as the supplier overload: a zero-based month, plus one, padded to
        // two digits.
        String anoMes = c.get(Calendar.YEAR) + "" + StrUtil.lpad(((c.get(Calendar.MONTH) + 1) + ""), 2, "0") + "";

        origemPreLancamento.setNrAnoMes(new Integer(anoMes));

        /**
         * Gerenciamento da criação da moeda de lançamento:
         * - Se não usa moeda funcional, adota a moeda do movimento bancario.
         * - Se usa moeda funcional e o indice económico da empresa é o mesmo do indice
         *   económico funcional, então o tipo de moeda não é exterior.
         * - O indeco económico a ser adotado é o da moeda funcional
         */
        if (!parametroContabilBO.usaMoedaFuncional(empresa)) {
            // Without a functional currency, the currency type comes from the bank movement, and
            // the index is the one chosen by the caller, possibly the company fallback.
            origemPreLancamento.setDmTipoMoeda(movimentoBancario.getDmTipoMoeda());
            origemPreLancamento.setIndiceEconomico(indiceEconomico);
        } else {
            // Same functional-currency rule: the functional index is used, with "N" when the
            // company index matches it and "E" otherwise.
            IndiceEconomico indiceFuncional = parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
            IndiceEconomico indiceEconomicoEmpresa = parametroContabilBO.getIndiceEconomicoEmpresa(empresa);
            origemPreLancamento.setIndiceEconomico(indiceFuncional);
            origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional) ? "N" : "E");
        }
        /**
         * Fim da definição da criação da moeda.
         */
        if (origemPreLancamento.getNrLancamentoMes() == null) {
            // The monthly number is the last reported number plus one, computed after the header
            // fields are populated.
            origemPreLancamento.setNrLancamentoMes(
                    new Integer(origemPreLancamentoBO.getLastNumberLancamento(origemPreLancamento).intValue() + 1));
        }

        // The origin number is the last number plus one, as in the supplier overload.
        Integer lastNumber = origemPreLancamentoBO.getLastNumber(origemPreLancamento);
        origemPreLancamento.setNrOrigPreLanc(new Integer(lastNumber + 1));

        return origemPreLancamento;
    }

}
