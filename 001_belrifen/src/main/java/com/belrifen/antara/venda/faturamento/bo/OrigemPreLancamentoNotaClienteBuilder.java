/*
 * Builds an accounting pre-posting origin (OrigemPreLancamento) from a customer invoice. build
 * walks the invoice items and handles only items whose nature requires accounting and that carry
 * an accounting suggestion. The origin is created lazily on the first such item. For each of these
 * items, criaPreLancamentos adds or reuses pre-postings for every suggestion account, merging
 * entries that match on value, history, debit/credit and, where set, account and apportionment
 * type. Amounts extracted per item are gathered into one Values set and applied in a second pass,
 * once all items are done: they fill each pre-posting's index rows, then its own amount in the
 * origin's index, then management postings where a management list exists. build returns null when
 * no item qualifies.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.contabil.contabilidade.PreLancamentoGerencialBuilder;
import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilPessoaBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.contabilidade.domain.TipoRateio;
import com.belrifen.antara.contabil.contabilidade.util.OrdenaSugestaoContaContabil;
import com.belrifen.antara.contabil.contabilidade.valor.ValoresContabeisFacade;
import com.belrifen.antara.contabil.contabilidade.valor.ValueKey;
import com.belrifen.antara.contabil.util.ComplementoHistoricoMontador;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.formula.IndexedValue;
import com.belrifen.antara.util.formula.Values;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.ObjectUtils;

@AntaraService
public class OrigemPreLancamentoNotaClienteBuilder {

    /**
     * Looked up by the bean name parametroVendaService; the sales parameter it returns supplies
     * the origin's system origin and must pass validaParametro.
     */
    @Resource(name = "parametroVendaService")
    private ParametroVendaServer parametroVendaServer;

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;
    @Resource
    private ValoresContabeisFacade valoresContabeisFacade;
    @Resource
    private ContaContabilPessoaBO contaContabilPessoaBO;

    @Resource
    private PreLancamentoGerencialBuilder preLancamentoGerencialBuilder;

    @Resource
    private DaoManager dao;

    /**
     * Decides whether the company uses a functional currency, which chooses the origin's economic
     * index and currency type.
     */
    @Resource(name = "ParametroContabilBO")
    private ParametroContabilBO parametroContabilBO;

    /**
     * Returns null when no item both requires accounting ("S") and has a suggestion, so callers
     * must handle a missing origin.
     */
    public OrigemPreLancamento build(final NotaCliente notaCliente) throws AntaraException {
        OrigemPreLancamento origemPreLancamento = null;
        Values values = new Values();
        for (ItemNotaCliente itemNota : notaCliente.getItensNotasClientes()) {
            if ((itemNota.getItemNatureza() != null) && "S".equals(itemNota.getItemNatureza().getDmExigeContabilizacao())) {
                if (itemNota.getSugestaoContabil() != null) {
                    if (origemPreLancamento == null) {
                        // Created only on the first qualifying item, so every pre-posting of the
                        // invoice hangs off one origin.
                        origemPreLancamento = createOrigemPrelancamento(notaCliente);
                    }

                    criaPreLancamentos(itemNota, origemPreLancamento);
                    // Values are gathered for every qualifying item but applied only after the
                    // loop, because pre-postings merged across items are not complete until all
                    // items are seen.
                    values.addAll(valoresContabeisFacade.extractValues(itemNota, itemNota.getSugestaoContabil()));
                }
            }
        }

        if (origemPreLancamento != null) {
            for (PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()) {
                // The key is built from the pre-posting itself, so each merged pre-posting reads
                // the value gathered under its key from all items.
                IndexedValue vlLancamento = values.getValue(new ValueKey(preLancamentoContabil));
                for (PreLancamentoContabilIdx idx : preLancamentoContabil.getPreLancamentosContabeisIdx()) {
                    // Each index row gets the amount converted to its own indexer's economic
                    // index, and that index's rate.
                    idx.setVlLancamento(vlLancamento.toDouble(idx.getParametroIndexador().getIndiceEconomico()));
                    idx.setVlIndEconomico(vlLancamento.getTax(idx.getParametroIndexador().getIndiceEconomico()));
                }
                // Header amount is read from the index rows just filled, for the origin's chosen
                // index, so it must follow the loop above.
                preLancamentoContabil.setVlLancamento(preLancamentoContabil.getVlLancamentoIndexador(origemPreLancamento.getIndiceEconomico()));

                // Only pre-postings whose account has a management structure other than "N" got a
                // list in criaPreLancamentos.
                if (preLancamentoContabil.getPreLancamentosGerenciais() != null) {
                    TipoRateio tipoRateio = preLancamentoContabil.getTipoRateio();
                    if (tipoRateio != null) {
                        // Reloads the apportionment type by its code so the management builder
                        // receives the entity held by the DAO.
                        tipoRateio = dao.get(TipoRateio.class, tipoRateio.getCdRateio());
                    }
                    preLancamentoGerencialBuilder.criaPreLancamentoGerencialDeTipoRateio(tipoRateio, preLancamentoContabil, origemPreLancamento.getIndiceEconomico());
                }
            }
        }
        return origemPreLancamento;
    }

    /**
     * Adds or reuses one pre-posting per suggestion account of the item and (re)fills its account,
     * history text and index rows from this item.
     */
    private void criaPreLancamentos(final ItemNotaCliente itemNota, final OrigemPreLancamento origemPreLancamento) {
        NotaCliente notaCliente = itemNota.getNotaCliente();

        // Sorted in place before iterating; a "C" entry only finds an origin entry that was
        // already matched or created earlier in this loop or by a previous item.
        OrdenaSugestaoContaContabil.orderList(itemNota.getSugestaoContabil().getSugestoesContabeisContas());

        for (SugestaoContabilConta sugestaoContabilConta : itemNota.getSugestaoContabil().getSugestoesContabeisContas()) {

            PreLancamentoContabil preLancamentoContabil = retornaPreLancamentoContabil(origemPreLancamento, sugestaoContabilConta);

            preLancamentoContabil.setEmpresa(notaCliente.getEmpresa());
            if (sugestaoContabilConta != null) {
                preLancamentoContabil.setTipoRateio(sugestaoContabilConta.getTipoRateio());
            }

            // Without an account on the suggestion, the account comes from the person-account
            // lookup for the company and item, and may be null.
            if (sugestaoContabilConta.getContaContabil() == null) {

                ContaContabil contaContabil = sugestaoContabilConta.getContaContabil() == null ? contaContabilPessoaBO.buscaContaContabilPessoa(null, notaCliente.getEmpresa(), itemNota) : sugestaoContabilConta.getContaContabil();
                preLancamentoContabil.setContaContabil(contaContabil);
            } else {
                preLancamentoContabil.setContaContabil(sugestaoContabilConta.getContaContabil());
            }

            // The list is created once; its presence is what makes build generate management
            // postings later.
            if ((preLancamentoContabil.getContaContabil() != null) && (!"N".equals(preLancamentoContabil.getContaContabil().getTpEstruturaGerencial())) && (preLancamentoContabil.getPreLancamentosGerenciais() == null)) {
                preLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<>());
            }


            // A "C" entry is linked to the first pre-posting whose recorded suggestion-account id
            // equals the id of the suggestion's origin account; that id is set by
            // retornaPreLancamentoContabil.
            if ("C".equals(sugestaoContabilConta.getDmTipoLancamento())) {
                for (PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis()) {
                    if (prlc.getIdSugestaoContabilConta() != null && prlc.getIdSugestaoContabilConta().equals(sugestaoContabilConta.getSugContContaOrigem().getIdSugestaoContabilConta())) {
                        preLancamentoContabil.setPreLancamentoContabilOrigem(prlc);
                        break;
                    }
                }
            }

            // When the default history requires a complement, the text starts from the history
            // description if empty, and the assembled complement is appended only if not already
            // present, so merged items with the same complement, e.g. "Venda" plus "NF 10", stay
            // "Venda NF 10".
            if ("S".equals(preLancamentoContabil.getHistoricoPadrao().getDmExigeComplemento())) {
                if ((preLancamentoContabil.getTxHistorico() == null) || preLancamentoContabil.getTxHistorico().isEmpty()) {
                    preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico());
                }
                if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null) {
                    ComplementoHistoricoMontador coHiMontador = new ComplementoHistoricoMontador(itemNota, preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());
                    String novoTexto = coHiMontador.montaTexto();
                    if (!preLancamentoContabil.getTxHistorico().contains(novoTexto)) {
                        preLancamentoContabil.setTxHistorico(preLancamentoContabil.getTxHistorico() + " " + novoTexto);
                    }
                }
            }

            // One row per item index with zero amount; amounts are filled in build. For a merged
            // pre-posting this list replaces the one set by an earlier item.
            List<PreLancamentoContabilIdx> preLancamentosIdx = new ArrayList<PreLancamentoContabilIdx>();

            for (ItemNotaClienteIdx idx : itemNota.getItensNotasClientesIdx()) {

                PreLancamentoContabilIdx preLancamentoContabilIdx = new PreLancamentoContabilIdx();
                preLancamentoContabilIdx.setParametroIndexador(idx.getParametroIndexador());
                preLancamentoContabilIdx.setVlIndEconomico(idx.getVlIndEconomico());
                preLancamentoContabilIdx.setVlLancamento(new Double(0));
                preLancamentoContabilIdx.setPreLancamentoContabil(preLancamentoContabil);
                preLancamentoContabilIdx.setUsuarioStamp(itemNota.getUsuarioStamp());
                preLancamentosIdx.add(preLancamentoContabilIdx);

            }

            preLancamentoContabil.setPreLancamentosContabeisIdx(preLancamentosIdx);
            preLancamentoContabil.setUsuarioStamp(itemNota.getUsuarioStamp());
            preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);
        }
    }


    /**
     * Fills the origin header from the invoice and the sales parameter, picks its economic index
     * and rate, and attaches the first item suggestion found.
     */
    private OrigemPreLancamento createOrigemPrelancamento(final NotaCliente notaCliente) {
        Empresa empresa = notaCliente.getEmpresa();
        // Throws BusinessRuntimeException when the sales parameter lacks a system origin or its
        // accounting origin.
        ParametroVenda parametroVenda = getParametroVenda(empresa);

        OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();
        origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);
        origemPreLancamento.setDtOrigPreLanc(notaCliente.getDtEmissao());
        origemPreLancamento.setDtIndexador(notaCliente.getDtEmissao());
        origemPreLancamento.setOrigemSistema(parametroVenda.getOrigemSistema());
        origemPreLancamento.setEmpresa(empresa);
        origemPreLancamento.setDmConfirmaExportacao("N");
        origemPreLancamento.setDmLancamentoEfetivado("N");
        origemPreLancamento.setDmNotaLiberada("N");
        origemPreLancamento.setUsuarioStamp(notaCliente.getUsuarioStamp());
        origemPreLancamento.setUsuaIdLancamentoEfetivado(new Integer(1));
        origemPreLancamento.setPreLancamentosContabeis(new ArrayList<PreLancamentoContabil>());

        IndiceEconomico indiceEconomicoEmpresa = indiceEconomicoBO.get(empresa);

        // With a functional currency the origin uses that index, and the type is "N" when it
        // equals the company index, otherwise "E".
        if (parametroContabilBO.usaMoedaFuncional(empresa)) {
            IndiceEconomico indiceFuncional = parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
            origemPreLancamento.setIndiceEconomico(indiceFuncional);
            origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional) ? "N" : "E");
        } else {
            origemPreLancamento.setDmTipoMoeda(notaCliente.getDmTipoMoeda());
            // Otherwise the invoice's currency type and index are used, falling back to the
            // company index when the invoice has none.
            origemPreLancamento.setIndiceEconomico(notaCliente.getIndiceEconomico() == null ? indiceEconomicoEmpresa : notaCliente.getIndiceEconomico());
        }
        // The rate comes from the invoice index row for the chosen index; pre-postings created
        // later copy it.
        NotaClienteIdx notaClienteIdx = notaCliente.getNotaClienteIdx(origemPreLancamento.getIndiceEconomico());
        origemPreLancamento.setVlIndEconomico(notaClienteIdx.getVlIndEconomico());


        for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
            // Only the first item with a suggestion is reloaded through the DAO and set on the
            // origin; once the origin holds a suggestion, later items are skipped.
            if (origemPreLancamento.getSugestaoContabil() == null && itemNotaCliente.getSugestaoContabil() != null) {
                itemNotaCliente.setSugestaoContabil(dao.load(SugestaoContabil.class, itemNotaCliente.getSugestaoContabil().getIdSugestaoContabil()));
                origemPreLancamento.setSugestaoContabil(itemNotaCliente.getSugestaoContabil());
            }
        }

        return origemPreLancamento;
    }

    private ParametroVenda getParametroVenda(final Empresa empresa) {
        ParametroVenda parametroVenda = parametroVendaServer.get(empresa);
        validaParametro(parametroVenda);
        return parametroVenda;
    }

    /**
     * Checks run in order: a missing system origin is reported before a missing accounting origin.
     */
    private void validaParametro(final ParametroVenda parametroVenda) {
        if (parametroVenda.getOrigemSistema() == null) {
            throw new BusinessRuntimeException("NAO_EXISTE_ORIGEM_SISTEMA_NO_PARAMETRO_VENDA", true);
        }
        if (parametroVenda.getOrigemSistema().getOrigemContabil() == null) {
            throw new BusinessRuntimeException("A_ORIGEM_SISTEMA_DO_PARAMETRO_VENDA_NAO_POSSUI_A_ORIGEM_CONTABIL_INFORMADA", true);
        }
    }

    /**
     * Returns an existing pre-posting that matches the suggestion account, or creates and appends
     * a new one. With an explicit account, the match also needs the same account id and a
     * null-safe equal apportionment type; without one, value, history code and debit/credit
     * suffice. On a match the suggestion-account id is overwritten, so "C" lookups see the latest
     * matched suggestion.
     */
    private PreLancamentoContabil retornaPreLancamentoContabil(final OrigemPreLancamento origemPreLancamento, final SugestaoContabilConta sugestaoContabilConta) {
        for (PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis()) {
            if (sugestaoContabilConta.getContaContabil() != null) {
                if (prlc.getValorContabil().getIdValorContabil().equals(sugestaoContabilConta.getValorContabil().getIdValorContabil()) && prlc.getHistoricoPadrao().getCdHistorico().equals(sugestaoContabilConta.getHistoricoPadrao().getCdHistorico()) && prlc.getContaContabil().getIdContaContabil().equals(sugestaoContabilConta.getContaContabil().getIdContaContabil()) && prlc.getTpDebitoCredito().equals(sugestaoContabilConta.getDmDebitoCredito()) && ObjectUtils.equals(prlc.getTipoRateio(), sugestaoContabilConta.getTipoRateio())) {
                    prlc.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
                    return prlc;
                }
            } else {
                if (prlc.getValorContabil().getIdValorContabil().equals(sugestaoContabilConta.getValorContabil().getIdValorContabil()) && prlc.getHistoricoPadrao().getCdHistorico().equals(sugestaoContabilConta.getHistoricoPadrao().getCdHistorico()) && prlc.getTpDebitoCredito().equals(sugestaoContabilConta.getDmDebitoCredito())) {
                    prlc.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
                    return prlc;
                }
            }
        }

        PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();
        // Sequence is the list size plus one; e.g. the third pre-posting created gets 3.
        preLancamentoContabil.setSqPreLancamentoContabil(new Integer(origemPreLancamento.getPreLancamentosContabeis().size() + 1));
        preLancamentoContabil.setTpDebitoCredito(sugestaoContabilConta.getDmDebitoCredito());
        preLancamentoContabil.setDmAcumulaExportacao(SimNao.value(sugestaoContabilConta.getDmAcumulaExportacao()));
        preLancamentoContabil.setDmVariacaoCambial("N");
        preLancamentoContabil.setDmLancamentoEfetivado("S");
        preLancamentoContabil.setValorContabil(sugestaoContabilConta.getValorContabil());
        preLancamentoContabil.setHistoricoPadrao(sugestaoContabilConta.getHistoricoPadrao());
        preLancamentoContabil.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
        preLancamentoContabil.setUsuaIdLancamentoEfetivado(new Integer(0));
        preLancamentoContabil.setVlLancamento(new Double(0));
        // Uses a rate of 1 when the origin has no index rate.
        preLancamentoContabil.setVlIndEconomico(origemPreLancamento.getVlIndEconomico() == null ? 1d : origemPreLancamento.getVlIndEconomico().doubleValue());
        preLancamentoContabil.setDmAcumula(sugestaoContabilConta.getDmAcumulaLancamento());
        preLancamentoContabil.setDmTipoLancamento(sugestaoContabilConta.getDmTipoLancamento());
        // Appended so later suggestion accounts and items can merge into it.
        origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabil);

        return preLancamentoContabil;
    }

}
