/*
 * Turns client receivable movements into an accounting pre-entry origin with one pre-entry per
 * account of each movement's accounting suggestion. The MovimentoCliente build creates the origin
 * for a single movement. The MovimentoBancario build creates one origin and adds the pre-entries
 * of each of the bank movement's client movements. Both builds follow the same order: load
 * financial parameters, resolve the economic indexes, create and number the origin, reset seq,
 * create pre-entries, let ValoresContabeisFacade assign the amounts, then let the validator set
 * the effectivation flag. The seq, indiceEconomico and indiceEconomicoEmpresa fields are instance
 * state rewritten on each build.
 */
package com.belrifen.antara.financeiro.receber;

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
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.bo.ContaCorrenteBO;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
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

@AntaraService("OrigemPreLancamentoMovimentoClienteBuilder")
public class OrigemPreLancamentoMovimentoClienteBuilder {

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

    /**
     * Running sequence for pre-entry numbers, shared across calls to criaPreLancamentoContabil. It
     * is reset to 1 only by the build methods, so calling criaPreLancamentoContabil directly
     * continues from the last value.
     */
    private int seq = 1;

    /**
     * Index of the build in progress, used to pick the origin's index value and passed to the
     * validator.
     */
    private IndiceEconomico indiceEconomico;

    private IndiceEconomico indiceEconomicoEmpresa;

    @Resource
    private SugestaoContabilBO sugestaoContabilBO;

    @Resource
    private ContaCorrenteBO contaCorrenteBO;

    @Resource(name = "ParametroContabilBO")
    private ParametroContabilBO parametroContabilBO;

    public OrigemPreLancamento build(MovimentoCliente movimentoCliente) throws AntaraException {

        Empresa empresa = movimentoCliente.getTituloParcelaReceber().getTituloReceber().getEmpresa();

        ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa());

        // Stored on the instance, though this path takes the movement's own index below with no
        // company fallback.
        indiceEconomicoEmpresa = indiceEconomicoBO.get(empresa);

        indiceEconomico = movimentoCliente.getIndiceEconomico();

        OrigemPreLancamento origemPreLancamento = criaOrigemPreLancamento(movimentoCliente, empresa, parametroFinanceiro, indiceEconomico);
        // Reset after the origin is created and before any pre-entry, so the entries of this
        // origin are numbered from 1.
        seq = 1;
        criaPreLancamentoContabil(movimentoCliente, empresa, origemPreLancamento);

        // In this path the origin's list holds exactly the entries just created, because the
        // origin is fresh.
        valoresContabeisFacade.assignValues(movimentoCliente, origemPreLancamento.getPreLancamentosContabeis(), origemPreLancamento);

        // Overrides the "S" that criaOrigemPreLancamento set, so the final flag depends only on
        // the validator's answer for this origin and index.
        if (validadorOrigemPreLancamentoService.validaOrigemEfetivada(origemPreLancamento, indiceEconomico)) {
            origemPreLancamento.setDmLancamentoEfetivado("S");
        } else {
            origemPreLancamento.setDmLancamentoEfetivado("N");
        }

        return origemPreLancamento;
    }

    /**
     * Collects every client movement of one bank movement under a single origin. Its date, amount
     * index and suggestion come from the bank movement rather than from any client movement.
     */
    public OrigemPreLancamento build(MovimentoBancario movimentoBancario) throws AntaraException {
        List<MovimentoCliente> listaMovimentosClientes = movimentoBancario.getMovimentosClientes();
        Empresa empresa = movimentoBancario.getEmpresa();
        ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa());
        indiceEconomicoEmpresa = indiceEconomicoBO.get(empresa);
        // Falls back to the company index when the bank movement has none.
        indiceEconomico = (movimentoBancario.getIndiceEconomico() == null) ? indiceEconomicoEmpresa : movimentoBancario.getIndiceEconomico();
        OrigemPreLancamento origemPreLancamento = criaOrigemPreLancamento(movimentoBancario, empresa, parametroFinanceiro, indiceEconomico);
        // Reset once for the whole bank movement, so numbering continues across client movements.
        // For example, movements whose suggestions have 3 and 2 accounts yield pre-entries
        // numbered 1 to 5.
        seq = 1;
        for(MovimentoCliente movimentoCliente : listaMovimentosClientes) {
             // Only the entries created for this client movement are handed to assignValues, so
             // each movement's amounts go to its own entries even though the origin's list keeps
             // growing.
             List<PreLancamentoContabil> listaPreLancamentosCriados = criaPreLancamentoContabil(movimentoCliente, empresa, origemPreLancamento);
             valoresContabeisFacade.assignValues(movimentoCliente, listaPreLancamentosCriados, origemPreLancamento);
        }

        if (validadorOrigemPreLancamentoService.validaOrigemEfetivada(origemPreLancamento, indiceEconomico)) {
            origemPreLancamento.setDmLancamentoEfetivado("S");
        } else {
            origemPreLancamento.setDmLancamentoEfetivado("N");
        }

        return origemPreLancamento;
    }

    /**
     * Creates one pre-entry per account of the movement's accounting suggestion, in the order set
     * by OrdenaSugestaoContaContabil. Each entry is appended both to the origin's list and to the
     * returned list, and each takes the current seq before it is incremented. The returned list
     * holds only this call's entries.
     */
    public List<PreLancamentoContabil> criaPreLancamentoContabil(MovimentoCliente movimentoCliente, Empresa empresa, OrigemPreLancamento origemPreLancamento) throws AntaraException {
        List<PreLancamentoContabil> listaPreLancamentosCriados = new ArrayList<>();
        // Sorts the suggestion's list in place before iterating. The origin lookup for "C" entries
        // below only finds entries created earlier in this loop, so the order matters.
        OrdenaSugestaoContaContabil.orderList(movimentoCliente.getSugestaoContabil().getSugestoesContabeisContas());
        for (SugestaoContabilConta sugestaoContabilConta : movimentoCliente.getSugestaoContabil().getSugestoesContabeisContas()) {
            PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();
            preLancamentoContabil.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
            preLancamentoContabil.setDmAcumulaExportacao(SimNao.value(sugestaoContabilConta.getDmAcumulaExportacao()));
            preLancamentoContabil.setSqPreLancamentoContabil(new Integer(seq));

            // The account is resolved in three steps. An explicit account on the suggestion is
            // used as is. A suggestion validated as a current-account one takes its account from
            // the movement's bank movement and is left null when there is no bank movement or
            // current account. Any other suggestion takes the client's person account for this
            // company.
            if (sugestaoContabilConta.getContaContabil() == null) {
                if (sugestaoContabilBO.validaSugestaoContabilContaDeContaCorrente(sugestaoContabilConta)) {
                    if ((movimentoCliente.getMovimentoBancario() != null) && (movimentoCliente.getMovimentoBancario().getContaCorrente() != null)) {
                        preLancamentoContabil.setContaContabil(contaCorrenteBO.buscaContaContabilContaCorrente(movimentoCliente.getMovimentoBancario()));
                    }
                } else {
                    preLancamentoContabil.setContaContabil(contaContabilPessoaBO.buscaContaContabilPessoa("C", empresa, movimentoCliente.getTituloParcelaReceber().getTituloReceber().getCliente().getCdPessoa()));
                }
            } else {
                preLancamentoContabil.setContaContabil(sugestaoContabilConta.getContaContabil());
            }

            // An entry whose account has a management structure other than "N" is guaranteed a
            // non-null management pre-entry list.
            if ((preLancamentoContabil.getContaContabil() != null) &&
                (!"N".equals(preLancamentoContabil.getContaContabil().getTpEstruturaGerencial()))) {

                if (preLancamentoContabil.getPreLancamentosGerenciais() == null) {
                    preLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<>());
                }
            }

            preLancamentoContabil.setDmAcumula(sugestaoContabilConta.getDmAcumulaLancamento());
            preLancamentoContabil.setDmTipoLancamento(sugestaoContabilConta.getDmTipoLancamento());

            // A "C" entry is linked to the first entry of this call built from the suggestion's
            // origin suggestion. If none matches, no origin is set. Such a suggestion must have a
            // non-null origin suggestion.
            if ("C".equals(sugestaoContabilConta.getDmTipoLancamento())) {
                for (PreLancamentoContabil prlc : listaPreLancamentosCriados) {
                    if ((prlc.getIdSugestaoContabilConta() != null) &&
                        (prlc.getIdSugestaoContabilConta().equals(sugestaoContabilConta.getSugContContaOrigem().getIdSugestaoContabilConta()))) {
                        preLancamentoContabil.setPreLancamentoContabilOrigem(prlc);
                        break;
                    }
                }

            }

            preLancamentoContabil.setTpDebitoCredito(sugestaoContabilConta.getDmDebitoCredito());
            preLancamentoContabil.setDmVariacaoCambial("N");
            preLancamentoContabil.setValorContabil(sugestaoContabilConta.getValorContabil());
            preLancamentoContabil.setEmpresa(empresa);
            preLancamentoContabil.setHistoricoPadrao(sugestaoContabilConta.getHistoricoPadrao());

            // Every suggestion must carry a standard history, because it is read here without a
            // null check.
            if ("S".equals(preLancamentoContabil.getHistoricoPadrao().getDmExigeComplemento())) {

                // When a complement is required, the text starts from the standard description if
                // empty.
                if ((preLancamentoContabil.getTxHistorico() == null) || (preLancamentoContabil.getTxHistorico() == "")) {
                    preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico());
                }

                // The assembled complement is then appended after a space.
                if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null) {
                     ComplementoHistoricoMontador coHiMontador = new ComplementoHistoricoMontador(movimentoCliente, preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());
                     preLancamentoContabil.setTxHistorico(preLancamentoContabil.getTxHistorico() + " " + coHiMontador.montaTexto());
                }
            }

            preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);

            // The BO builds the idx entries from the entry as populated so far; a null result
            // leaves the entry with a null idx list.
            List<PreLancamentoContabilIdx> preLancamentosIdx = origemPreLancamentoBO.criaPreLancamentoContabilIdx(preLancamentoContabil);
            if (preLancamentosIdx != null) {
                for (PreLancamentoContabilIdx idx : preLancamentosIdx) {
                    idx.setPreLancamentoContabil(preLancamentoContabil);
                    idx.setUsuarioStamp(movimentoCliente.getUsuarioStamp());
                }
            }

            preLancamentoContabil.setTipoRateio(sugestaoContabilConta.getTipoRateio());
            preLancamentoContabil.setPreLancamentosContabeisIdx(preLancamentosIdx);

            preLancamentoContabil.setUsuarioStamp(movimentoCliente.getUsuarioStamp());
            preLancamentoContabil.setUsuaIdLancamentoEfetivado(new Integer(0));
            // The lancamento amount starts at 0.0 and the index value at 1.0; build runs
            // assignValues over the created entries after this method returns.
            preLancamentoContabil.setVlLancamento(new Double(0.00));
            preLancamentoContabil.setVlIndEconomico(new Double(1.00));
            // Incremented once per entry, after its number is set, so the next entry gets the
            // following number.
            seq++;
            origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabil);

            listaPreLancamentosCriados.add(preLancamentoContabil);
        }
        return listaPreLancamentosCriados;
    }

    /**
     * Builds the origin for a single client movement, dated at the movement's launch date. Its
     * numbers are taken from OrigemPreLancamentoBO after the other fields are set, because those
     * lookups receive the origin as built so far.
     */
    private OrigemPreLancamento criaOrigemPreLancamento(MovimentoCliente movimentoCliente, Empresa empresa, ParametroFinanceiro parametroFinanceiro, IndiceEconomico indiceEconomico) throws AntaraException {
        OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();
        origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);
        origemPreLancamento.setDtOrigPreLanc(movimentoCliente.getDtLancamento());
        origemPreLancamento.setDtIndexador(movimentoCliente.getDtLancamento());
        origemPreLancamento.setOrigemSistema(parametroFinanceiro.getOrigemSistemaReceber());
        origemPreLancamento.setEmpresa(empresa);
        origemPreLancamento.setDmConfirmaExportacao("N");
        origemPreLancamento.setUsuaIdLancamentoEfetivado(new Integer(1));
        // Provisional value; build replaces it with the validator's result.
        origemPreLancamento.setDmLancamentoEfetivado("S");
        origemPreLancamento.setDmNotaLiberada("S");
        origemPreLancamento.setUsuarioStamp(movimentoCliente.getUsuarioStamp());
        origemPreLancamento.setPreLancamentosContabeis(new ArrayList<PreLancamentoContabil>());
        // The movement must hold an idx for the chosen index, because its value is read without a
        // null check.
        origemPreLancamento.setVlIndEconomico(movimentoCliente.getMovimentoClienteIdx(indiceEconomico).getVlIndEconomico());
        origemPreLancamento.setSugestaoContabil(movimentoCliente.getSugestaoContabil() );

        // Calendar.MONTH is zero-based, so month index 2 becomes 3. It is left-padded to "03" and
        // appended to the four-digit year, giving a six-digit year-month integer.
        Calendar c = Calendar.getInstance();
        c.setTime(DateUtils.truncatedDate(origemPreLancamento.getDtOrigPreLanc().toDateTimeAtStartOfDay().toDate()));
        String anoMes = c.get(Calendar.YEAR) + "" + StrUtil.lpad((c.get(Calendar.MONTH) + 1) + "", 2, "0") + "";
        origemPreLancamento.setNrAnoMes(new Integer(anoMes));

        // With a functional currency, the origin uses the functional index. The currency type is
        // "N" when the company index equals it and "E" otherwise. Without one, the type comes from
        // the title and the index from the build.
        if (parametroContabilBO.usaMoedaFuncional(empresa)) {
             IndiceEconomico indiceFuncional = parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
             IndiceEconomico indiceEconomicoEmpresa = parametroContabilBO.getIndiceEconomicoEmpresa(empresa);
             origemPreLancamento.setIndiceEconomico(indiceFuncional);
             origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional) ? "N" : "E");
        } else {
            origemPreLancamento.setDmTipoMoeda(movimentoCliente.getTituloParcelaReceber().getTituloReceber().getDmTipoMoeda());
            origemPreLancamento.setIndiceEconomico(indiceEconomico);
        }

        // The month's lancamento number is the BO's last number plus one, set only when the origin
        // has none yet; for example, a last number of 7 gives 8.
        if (origemPreLancamento.getNrLancamentoMes() == null) {
            origemPreLancamento.setNrLancamentoMes(new Integer(origemPreLancamentoBO.getLastNumberLancamento(origemPreLancamento).intValue() + 1));
        }

        // The BO must return a non-null number. The origin number is that number plus one, so 41
        // gives 42.
        Integer lastNumber = origemPreLancamentoBO.getLastNumber(origemPreLancamento);
        origemPreLancamento.setNrOrigPreLanc(new Integer(lastNumber.intValue() + 1));
        return origemPreLancamento;
    }

    private OrigemPreLancamento criaOrigemPreLancamento(MovimentoBancario movimentoBancario,
                                        Empresa empresa,
                                        ParametroFinanceiro parametroFinanceiro,
                                        IndiceEconomico indiceEconomico) throws AntaraException {
        // Checked before anything is built, so a missing receivable origin fails with a
        // business-rule error and no origin is created.
        if (parametroFinanceiro.getOrigemSistemaReceber()==null) {
            throw new BusinessRuleException("FALTA_CADASTRAR_ORIGEM_RECEBER_PARAMETRO_FINANCEIRO", true);
        }
        OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();
        origemPreLancamento.setDtOrigPreLanc(movimentoBancario.getDtMovimentoBancario());
        origemPreLancamento.setDtIndexador(movimentoBancario.getDtMovimentoBancario());
        origemPreLancamento.setOrigemSistema(parametroFinanceiro.getOrigemSistemaReceber());
        origemPreLancamento.setEmpresa(empresa);
        origemPreLancamento.setDmConfirmaExportacao("N");
        origemPreLancamento.setUsuaIdLancamentoEfetivado(new Integer(1));
        origemPreLancamento.setDmLancamentoEfetivado("S");
        origemPreLancamento.setDmNotaLiberada("S");
        origemPreLancamento.setUsuarioStamp(movimentoBancario.getUsuarioStamp());
        origemPreLancamento.setPreLancamentosContabeis(new ArrayList<PreLancamentoContabil>());
        // The index value comes straight from the bank movement, whereas the client variant reads
        // it from the movement's idx.
        origemPreLancamento.setVlIndEconomico(movimentoBancario.getVlIndEconomico());
        origemPreLancamento.setSugestaoContabil(movimentoBancario.getSugestaoContabil() );

        Calendar c = Calendar.getInstance();
        c.setTime(DateUtils.truncatedDate(origemPreLancamento.getDtOrigPreLanc().toDateTimeAtStartOfDay().toDate()));
        String anoMes = c.get(Calendar.YEAR) + "" + StrUtil.lpad((c.get(Calendar.MONTH) + 1) + "", 2, "0") + "";
        origemPreLancamento.setNrAnoMes(new Integer(anoMes));

        if (parametroContabilBO.usaMoedaFuncional(empresa)) {
             IndiceEconomico indiceFuncional = parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
             IndiceEconomico indiceEconomicoEmpresa = parametroContabilBO.getIndiceEconomicoEmpresa(empresa);
             origemPreLancamento.setIndiceEconomico(indiceFuncional);
             origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional) ? "N" : "E");
        } else {
            // Without a functional currency, the currency type comes from the bank movement
            // instead of a title.
            origemPreLancamento.setDmTipoMoeda(movimentoBancario.getDmTipoMoeda());
            origemPreLancamento.setIndiceEconomico(indiceEconomico);
        }

        if (origemPreLancamento.getNrLancamentoMes() == null) {
            origemPreLancamento.setNrLancamentoMes(new Integer(origemPreLancamentoBO.getLastNumberLancamento(origemPreLancamento).intValue() + 1));
        }

        Integer lastNumber = origemPreLancamentoBO.getLastNumber(origemPreLancamento);
        origemPreLancamento.setNrOrigPreLanc(new Integer(lastNumber.intValue() + 1));
        return origemPreLancamento;
    }


}
