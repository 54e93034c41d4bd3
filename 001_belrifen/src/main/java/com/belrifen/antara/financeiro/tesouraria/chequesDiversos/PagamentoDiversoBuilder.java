/*
 * Records a miscellaneous payment by running its enabled parts against one bank movement in a
 * fixed order: save the cheque, settle cash-flow values, settle supplier titles, raise the
 * accounting origin, process the movement, then process an optional extra movement built from it.
 * Every step flushes through the caller's DaoManager so the next step works on written data. After
 * all movements are processed, the settled title and flow movements are linked back to the bank
 * movement and its accounting origin, and the payment itself is saved last.
 */
package com.belrifen.antara.financeiro.tesouraria.chequesDiversos;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.fluxocaixa.ValorFluxoLiquidacaoChequeFacade;
import com.belrifen.antara.financeiro.fluxocaixa.domain.LiquidacaoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.pagar.LiquidacaoTitulosPagarChequeFacade;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorLiquidacao;
import com.belrifen.antara.financeiro.tesouraria.PagamentoDiversoMovimentoBancarioBuilder;
import com.belrifen.antara.financeiro.tesouraria.SistemaBancarioService;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class PagamentoDiversoBuilder {

    @Resource
    private SistemaBancarioService sistemaBancarioImpl;

    @Resource
    private ParametroFinanceiroBO parametroFinanceiroBO;

    @Resource
    private ValorFluxoLiquidacaoChequeFacade fluxoFacade;

    @Resource
    private LiquidacaoTitulosPagarChequeFacade tituloFacade;

    @Resource
    private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;

    @Resource
    private PagamentoDiversoMovimentoBancarioBuilder pagamentoDiversoMovimentoBancarioBuilder;

    @Resource
    private OrigemPreLancamentoPagamentoDiversoBuilder origemPreLancamentoPagamentoDiversoBuilder;

    public PagamentoDiverso buildPagamentoDiverso(PagamentoDiverso pagamentoDiverso, Empresa empresa, DaoManager dao) throws Exception {

        // Pending changes are written and the session emptied before anything is saved, so this
        // run starts from a session holding no previously loaded entities.
        dao.flush();
        dao.clearSession();

        MovimentoBancario mobaOriginal = pagamentoDiverso.getMovimentoBancario();

        if (pagamentoDiverso.possuiCheque()) {
            ChequeEmitido cheque = mobaOriginal.getChequeEmitido();
            dao.save(cheque);
            dao.flush();

        }

        if (pagamentoDiverso.possuiLiquidacaoFluxos()) {
            // A SIM flag with no settlement on the movement skips this step, and the back-link
            // step later skips the flow links the same way.
            if (mobaOriginal.getLiquidacaoValorFluxo() != null) {
                LiquidacaoValorFluxo liquidacaoValorFluxo
                        = fluxoFacade.liquidar(mobaOriginal.getLiquidacaoValorFluxo(),
                                mobaOriginal.getDtMovimentoBancario(), mobaOriginal.getSugestaoContabil(), dao);
                mobaOriginal.setLiquidacaoValorFluxo(liquidacaoValorFluxo);
                dao.flush();
            }
        }

        // The list must be non-null here; the facade's result replaces the movement's supplier
        // movements, and that result is what the back-link step walks later.
        if (pagamentoDiverso.possuiLiquidacaoTitulos()) {
            for (MovimentoFornecedorLiquidacao mofo : pagamentoDiverso.getMovimentosFornecedoresLiquidacao()) {
                mofo.setEventoFinanceiro(pagamentoDiverso.getEventoFinanceiroLiquidacaoTitulos());
            }
            mobaOriginal.setMovimentosFornecedores(tituloFacade.liquidar(pagamentoDiverso.getMovimentosFornecedoresLiquidacao(),
                    empresa, parametroFinanceiroBO.get(empresa.getCdEmpresa())));
            dao.flush();
        }

        // getSugestaoContabil must be non-null; with the constant on the left a null launch flag
        // counts as no, and a null origin from the builder skips generation and leaves the
        // movement without an origin.
        if ("S".equals(mobaOriginal.getSugestaoContabil().getDmLancaContabilidade())) {
            OrigemPreLancamento origem = origemPreLancamentoPagamentoDiversoBuilder.build(pagamentoDiverso, empresa);
            if (origem != null) {
                sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origem);
                mobaOriginal.setOrigemPreLancamento(origem);
                dao.flush();
            }
        }

        // The original movement is processed first, and the extra movement builder then receives
        // it already processed.
        sistemaBancarioImpl.processarMovimentoBancario(mobaOriginal);
        dao.flush();

        if (pagamentoDiverso.possuiPagamentosDiversos()) {
            MovimentoBancario mobaTransferencia
                    = pagamentoDiversoMovimentoBancarioBuilder.buildMovimentoTransferencia(pagamentoDiverso, mobaOriginal);
            sistemaBancarioImpl.processarMovimentoBancario(mobaTransferencia);
            dao.flush();
        }

        // Back-links run after the origin step, so each linked movement receives the origin set
        // above, or null when none was generated.
        atualizaVinculoComMovimentoBancarioNosOutrosObjetos(pagamentoDiverso, mobaOriginal, dao);

        // The processed movement is put back on the payment before the save, so the stored payment
        // points at it.
        pagamentoDiverso.setMovimentoBancario(mobaOriginal);
        dao.save(pagamentoDiverso);
        dao.flush();

        // Both the settlement and its list are null-checked, so a payment without flow settlement
        // returns without initializing any person.
        if (pagamentoDiverso.getMovimentoBancario().getLiquidacaoValorFluxo() != null
                && pagamentoDiverso.getMovimentoBancario().getLiquidacaoValorFluxo().getMovimentosfluxosLiquidados() != null) {
            for (MovimentoValorFluxo movimento : pagamentoDiverso.getMovimentoBancario().getLiquidacaoValorFluxo().getMovimentosfluxosLiquidados()) {
                dao.initialize(movimento.getValorFluxo().getPessoa());
            }
        }

        return pagamentoDiverso;
    }

    /**
     * Points each settled supplier movement, each settled flow movement and each movement of a
     * flow value created by the settlement at the original bank movement, copies its accounting
     * origin, and saves and flushes one entity at a time.
     */
    private void atualizaVinculoComMovimentoBancarioNosOutrosObjetos(PagamentoDiverso pagamentoDiverso, MovimentoBancario mobaOriginal, DaoManager dao) {
        if (pagamentoDiverso.possuiLiquidacaoTitulos()) {
            for (MovimentoFornecedor mofo : mobaOriginal.getMovimentosFornecedores()) {
                mofo.setMovimentoBancario(mobaOriginal);
                mofo.setOrigemPreLancamento(mobaOriginal.getOrigemPreLancamento());
                dao.save(mofo);
                dao.flush();
            }
        }

        if (pagamentoDiverso.possuiLiquidacaoFluxos() && mobaOriginal.getLiquidacaoValorFluxo() != null) {

            // The settled movement list must be non-null whenever a settlement exists; only the
            // created-flow list below may be null.
            for (MovimentoValorFluxo mofl : mobaOriginal.getLiquidacaoValorFluxo().getMovimentosfluxosLiquidados()) {
                mofl.setMovimentoBancario(mobaOriginal);
                mofl.setOrigemPreLancamento(mobaOriginal.getOrigemPreLancamento());
                dao.save(mofl);
                dao.flush();
            }

            if (mobaOriginal.getLiquidacaoValorFluxo().getFluxosCriados() != null) {
                for (ValorFluxo vafl : mobaOriginal.getLiquidacaoValorFluxo().getFluxosCriados()) {
                    for (MovimentoValorFluxo mofl : vafl.getMovimentosValoresFluxos()) {
                        mofl.setMovimentoBancario(mobaOriginal);
                        mofl.setOrigemPreLancamento(mobaOriginal.getOrigemPreLancamento());
                        dao.save(mofl);
                        dao.flush();
                    }
                }
            }
        }

    }
}
