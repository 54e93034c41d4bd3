/*
 * Regenerates accounting pre-entries for stock transfer movements whose document is a customer or
 * supplier invoice, for the company and period held by the request. gerar first stamps the
 * transfer origin system on the request and deletes every pre-entry origin the DAO finds for it.
 * It then loads the movements and builds one configuration repository for the whole run. For each
 * movement and each accounting suggestion the repository returns, it builds one origin holding one
 * pre-entry per suggestion account. Values are filled in by ValoresContabeisFacade before the
 * origin is saved. The delete and load calls receive the request only after the origin system is
 * set.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilPessoaBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.dao.ContabilizacaoTransferenciaEstoqueNotaFiscalDAO;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.ContabilizacaoTransferenciaEstoqueNotaFiscal;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.contabilidade.valor.ValoresContabeisFacade;
import com.belrifen.antara.contabil.util.ComplementoHistoricoMontador;
import com.belrifen.antara.enums.ClienteFornecedor;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ContabilizacaoTransferenciaEstoqueNotaFiscalService {

    @Resource
    protected ContabilizacaoTransferenciaEstoqueNotaFiscalDAO contabilizacaoTransferenciaEstoqueNotaFiscalDAO;
    @Resource
    protected ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscalService configuracaoContabilizacaoTransferenciaEstoqueNotaFiscalService;
    @Resource
    protected ValoresContabeisFacade valoresContabeisFacade;
    @Resource
    protected OrigemPreLancamentoFacade origemPreLancamentoFacade;
    @Resource
    protected ContaContabilPessoaBO contaContabilPessoaBO;

    @Resource(name = "ParametroContabilBO")
    private ParametroContabilBO parametroContabilBO;

    /**
     * Delegates to the DAO, so a caller can check before calling gerar whether this company and
     * period already has a run.
     */
    public boolean existeContabilizacaoGerada(Empresa empresa, LocalDate periodo) {
        return contabilizacaoTransferenciaEstoqueNotaFiscalDAO.existeContabilizacaoGerada(empresa, periodo);
    }

    @AntaraTransactional
    public void gerar(ContabilizacaoTransferenciaEstoqueNotaFiscal contabilizacao) {
        contabilizacao.setOrigemSistema(contabilizacaoTransferenciaEstoqueNotaFiscalDAO.loadOrigemSistemaTransferencia());
        // Old origins are deleted before new ones are built, so a second run for the same request
        // replaces the earlier pre-entries instead of adding to them.
        excluirContabilizacaoExistente(contabilizacao);

        List<MovimentoEstoque> movimentosTransferencia = contabilizacaoTransferenciaEstoqueNotaFiscalDAO
                .getMovimentosEstoqueParaContabilizacao(contabilizacao);

        // Built once from the request and the configuration service, then shared by every movement
        // in the loop.
        ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscalRepository configuracoes = new ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscalRepository(
                contabilizacao, configuracaoContabilizacaoTransferenciaEstoqueNotaFiscalService);

        for (MovimentoEstoque movimentoEstoque : movimentosTransferencia) {
            gerarPreContabilizacao(contabilizacao, configuracoes, movimentoEstoque);
        }
    }

    /**
     * Deletes each origin returned by the DAO one at a time through the facade; an empty list
     * deletes nothing.
     */
    private void excluirContabilizacaoExistente(ContabilizacaoTransferenciaEstoqueNotaFiscal contabilizacao) {
        List<OrigemPreLancamento> origens = contabilizacaoTransferenciaEstoqueNotaFiscalDAO.getOrigensPreLancamentos(contabilizacao);

        for (OrigemPreLancamento origem : origens) {
            origemPreLancamentoFacade.delete(origem);
        }
    }

    /**
     * Produces and saves the pre-entries for a single movement, one saved origin per matching
     * suggestion.
     */
    private void gerarPreContabilizacao(ContabilizacaoTransferenciaEstoqueNotaFiscal contabilizacao,
            ConfiguracaoContabilizacaoTransferenciaEstoqueNotaFiscalRepository configuracoes, MovimentoEstoque movimentoEstoque) {
        ClienteFornecedor clienteFornecedor = getTipoNotaMovimento(movimentoEstoque);

        // Movements whose document is neither a customer nor a supplier invoice produce no
        // origins.
        if (clienteFornecedor == null) {
            return;
        }

        for (SugestaoContabil sugestaoContabil : configuracoes.getSugestoesContabeis(movimentoEstoque, clienteFornecedor)) {
            // One origin per suggestion, so a movement that matches two suggestions yields two
            // origins, each saved separately.
            OrigemPreLancamento origemPreLancamento = createOrigemPreLancamento(contabilizacao, sugestaoContabil);

            for (SugestaoContabilConta sugestaoContabilConta : sugestaoContabil.getSugestoesContabeisContas()) {

                PreLancamentoContabil preLancamentoContabil = createPreLancamento(movimentoEstoque, sugestaoContabilConta);
                origemPreLancamento.addPreLancamentoContabil(preLancamentoContabil);
                // The sequence number is the list size just after the add, so entries are numbered
                // 1, 2, 3 in suggestion-account order within their origin.
                preLancamentoContabil.setSqPreLancamentoContabil(origemPreLancamento.getPreLancamentosContabeis().size());
                preLancamentoContabil.setUsuarioStamp(contabilizacao.getUsuarioStamp());

                // A suggestion account with no fixed account takes the person's account instead:
                // the person comes from the related invoice, and the lookup uses the CLIENTE or
                // FORNECEDOR value, the movement's company and that person's code; the person must
                // be found, since its code is read directly.
                if (sugestaoContabilConta.getContaContabil() == null) {
                    Pessoa pessoa = contabilizacaoTransferenciaEstoqueNotaFiscalDAO.loadPessoaFromNotaFiscalRelacionada(movimentoEstoque, clienteFornecedor);
                    ContaContabil contaContabil = contaContabilPessoaBO.buscaContaContabilPessoa(clienteFornecedor.getValue(), movimentoEstoque
                            .getEmpresa(), pessoa.getCdPessoa());

                    preLancamentoContabil.setContaContabil(contaContabil);
                } else {
                    preLancamentoContabil.setContaContabil(sugestaoContabilConta.getContaContabil());
                }

            }

            // Values are assigned only after all entries are attached, replacing the 0.0 amounts
            // set in createPreLancamento; saveAndUpdateNrOrigem then persists the origin with its
            // entries.
            valoresContabeisFacade.assignValues(movimentoEstoque, origemPreLancamento.getPreLancamentosContabeis(), origemPreLancamento);
            origemPreLancamentoFacade.saveAndUpdateNrOrigem(origemPreLancamento);
        }

    }

    /**
     * NOTA_CLIENTE maps to CLIENTE, NOTA_FORNECEDOR to FORNECEDOR, and any other document type to
     * null, which the caller treats as "skip this movement"; the movement's document must be
     * non-null.
     */
    private ClienteFornecedor getTipoNotaMovimento(MovimentoEstoque movimentoEstoque) {

        if (TipoDocumentoEnum.NOTA_CLIENTE == movimentoEstoque.getDocumento().getDmTipoDocumento()) {
            return ClienteFornecedor.CLIENTE;
        } else if (TipoDocumentoEnum.NOTA_FORNECEDOR == movimentoEstoque.getDocumento().getDmTipoDocumento()) {
            return ClienteFornecedor.FORNECEDOR;
        } else {
            return null;
        }
    }

    /**
     * Builds an unsaved origin header dated at the request period, marked as effected and normal,
     * with an empty entry list that the caller fills.
     */
    private OrigemPreLancamento createOrigemPreLancamento(ContabilizacaoTransferenciaEstoqueNotaFiscal contabilizacao,
            SugestaoContabil sugestaoContabil) {
        Empresa empresa = contabilizacao.getEmpresa();
        OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();
        origemPreLancamento.setDmConfirmaExportacao("N");
        origemPreLancamento.setDmLancamentoEfetivado("S");
        origemPreLancamento.setDmNotaLiberada("S");
        origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);
        origemPreLancamento.setDtOrigPreLanc(contabilizacao.getPeriodo());
        // The yyyyMM pattern turns the period into a six-digit integer, year times 100 plus month.
        origemPreLancamento.setNrAnoMes(Integer.valueOf(contabilizacao.getPeriodo().toString("yyyyMM")));
        origemPreLancamento.setDtIndexador(contabilizacao.getPeriodo());
        origemPreLancamento.setOrigemSistema(contabilizacao.getOrigemSistema());
        origemPreLancamento.setEmpresa(empresa);
        origemPreLancamento.setUsuarioStamp(contabilizacao.getUsuarioStamp());
        origemPreLancamento.setUsuaIdLancamentoEfetivado(1);
        origemPreLancamento.setPreLancamentosContabeis(new ArrayList<PreLancamentoContabil>());
        origemPreLancamento.setSugestaoContabil(sugestaoContabil);

        // With a functional currency, the origin uses the functional index and is typed "N" when
        // the company's index equals it, otherwise "E"; without one, it uses the request's index
        // and is always typed "N".
        if (parametroContabilBO.usaMoedaFuncional(empresa)) {
            IndiceEconomico indiceFuncional = parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
            IndiceEconomico indiceEconomicoEmpresa = parametroContabilBO.getIndiceEconomicoEmpresa(empresa);

            origemPreLancamento.setIndiceEconomico(indiceFuncional);
            origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional) ? "N" : "E");

        } else {
            origemPreLancamento.setIndiceEconomico(contabilizacao.getIndiceEconomico());
            origemPreLancamento.setDmTipoMoeda("N");
        }
        // Index value is fixed at 1.0 here, whichever currency branch was taken.
        origemPreLancamento.setVlIndEconomico(1.0);
        return origemPreLancamento;
    }

    /**
     * Copies the suggestion account's settings into a new pre-entry. The amount stays 0.0 and no
     * account is set, so the caller must set the account and run value assignment.
     */
    private PreLancamentoContabil createPreLancamento(MovimentoEstoque movimentoEstoque,
            SugestaoContabilConta sugestaoContabilConta) {

        PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();
        preLancamentoContabil.setEmpresa(movimentoEstoque.getEmpresa());
        preLancamentoContabil.setTpDebitoCredito(sugestaoContabilConta.getDmDebitoCredito());
        preLancamentoContabil.setDmAcumulaExportacao(SimNao.value(sugestaoContabilConta.getDmAcumulaExportacao()));
        preLancamentoContabil.setDmVariacaoCambial("N");
        preLancamentoContabil.setDmLancamentoEfetivado("S");
        preLancamentoContabil.setValorContabil(sugestaoContabilConta.getValorContabil());
        preLancamentoContabil.setHistoricoPadrao(sugestaoContabilConta.getHistoricoPadrao());
        preLancamentoContabil.setIdSugestaoContabilConta(sugestaoContabilConta.getIdSugestaoContabilConta());
        preLancamentoContabil.setDmAcumula(sugestaoContabilConta.getDmAcumulaLancamento());
        preLancamentoContabil.setDmTipoLancamento(sugestaoContabilConta.getDmTipoLancamento());
        preLancamentoContabil.setTipoRateio(sugestaoContabilConta.getTipoRateio());
        preLancamentoContabil.setUsuaIdLancamentoEfetivado(0);
        preLancamentoContabil.setVlLancamento(0.0);
        preLancamentoContabil.setVlIndEconomico(1.0);
        // History text starts from the standard history description; when a complement is defined,
        // the text built from the movement is appended after one space. The standard history must
        // be non-null.
        preLancamentoContabil.setTxHistorico(preLancamentoContabil.getHistoricoPadrao().getDsHistorico());
        if (preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico() != null) {
            ComplementoHistoricoMontador montador = new ComplementoHistoricoMontador(movimentoEstoque,
                    preLancamentoContabil.getHistoricoPadrao().getComplementoHistorico());
            preLancamentoContabil.setTxHistorico(preLancamentoContabil.getTxHistorico() + " " + montador.montaTexto());
        }

        List<PreLancamentoContabilIdx> preLancamentosIdx = new ArrayList<>();

        // Adds one index row per currency record of the movement, carrying its indexer parameter
        // and index value with a zero amount, each linked back to this pre-entry.
        for (MovimentoEstoqueMoeda movimentoEstoqueMoeda : movimentoEstoque.getMovimentosEstoquesMoedas()) {
            PreLancamentoContabilIdx preLancamentoContabilIdx = new PreLancamentoContabilIdx();
            preLancamentoContabilIdx.setParametroIndexador(movimentoEstoqueMoeda.getParametroIndexador());
            preLancamentoContabilIdx.setVlIndEconomico(movimentoEstoqueMoeda.getVlIndEconomico());
            preLancamentoContabilIdx.setVlLancamento(0.0);
            preLancamentoContabilIdx.setPreLancamentoContabil(preLancamentoContabil);
            preLancamentoContabilIdx.setUsuarioStamp(movimentoEstoque.getUsuarioStamp());
            preLancamentosIdx.add(preLancamentoContabilIdx);
        }

        preLancamentoContabil.setPreLancamentosContabeisIdx(preLancamentosIdx);
        return preLancamentoContabil;
    }
}
