/*
 * Fills in the abstract hooks of AbstractGeracaoVariacaoCambialPeriodoService for payable
 * installments (TituloParcelaPagar) and supplier movements (MovimentoFornecedor). For each
 * installment, createGerador hands the installment and its new variation movement to a
 * GeradorVariacaoCambialPeriodoPagar, which computes the variation. adaptBeans then copies the
 * computed entry onto the movement header and attaches the movement to the installment. Reversal
 * goes through estornaMovimento and atualizaValoresVariacao, which takes the movement's signed
 * entry back out of the installment's accumulated totals. The last run date is kept in the
 * company's ParametroFinanceiro and is read and written by getDataUltimaVariacao and
 * atualizaDataUltimaVariacao.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.AbstractGeracaoVariacaoCambialPeriodoService;
import com.belrifen.antara.financeiro.GeradorVariacaoCambial;
import com.belrifen.antara.financeiro.MovimentoVariacaoCambialBuilder;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.dao.GeracaoVariacaoCambialPeriodoDao;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.dto.GeracaoVariacaoCambialPeriodoDto;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class GeracaoVariacaoCambialPeriodoPagarService extends AbstractGeracaoVariacaoCambialPeriodoService<TituloParcelaPagar, MovimentoFornecedor> {

    /**
     * Source of the per-company financial parameters that hold the payables variation date.
     */
    @Resource(name = "ParametroFinanceiroBO")
    private ParametroFinanceiroBO parametroFinanceiroBO;

    @Resource
    private TituloParcelaPagarEstornos tituloParcelaPagarEstornos;

    @Resource(name = "movimentoFornecedorVariacaoCambialBuilder")
    protected MovimentoVariacaoCambialBuilder<TituloParcelaPagar, MovimentoFornecedor> movimentoFornecedorVariacaoBuilder;

    @Resource(name = "origemPreLancamentoVariacaoCambialPagarBuilder")
    protected OrigemPreLancamentoVariacaoCambialBuilder<MovimentoFornecedor> origemPreLancamentoPagarBuilder;

    /**
     * Besides installments, this DAO also saves ParametroFinanceiro and TituloParcelaPagarIdx rows
     * and checks for later movements.
     */
    @Resource(name = "geracaoVariacaoCambialPeriodoPagarDaoImpl")
    protected GeracaoVariacaoCambialPeriodoDao<TituloParcelaPagar> geracaoVariacaoCambialPagarDAO;


    @Override
    protected GeradorVariacaoCambial createGerador(TituloParcelaPagar tituloParcelaPagar, MovimentoFornecedor movimentoVariacao) {
        // Uses the period generator, which accumulates variation into the installment totals,
        // rather than GeradorVariacaoCambialPagar, which writes onto a settlement movement.
        return new GeradorVariacaoCambialPeriodoPagar(tituloParcelaPagar, movimentoVariacao);
    }

    @Override
    public LocalDate getDataUltimaVariacao(Empresa empresa) {
        // Only the payables date is read, and the company code is the lookup key.
        return parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa()).getDtVariacaoCambialPagar();
    }

    @Override
    protected void atualizaDataUltimaVariacao(Empresa empresa, LocalDate data) {
        // Reloads the parameters by company code, sets the payables date and saves them through
        // the variation DAO.
        ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa());
        parametroFinanceiro.setDtVariacaoCambialPagar(data);
        //TODO ver para poder chamar pela BO ou Service
        geracaoVariacaoCambialPagarDAO.save(parametroFinanceiro);
    }

    @Override
    protected void adaptBeans(GeracaoVariacaoCambialPeriodoDto dto, TituloParcelaPagar tituloParcelaPagar, MovimentoFornecedor movimentoVariacao) {
        movimentoVariacao.setEventoFinanceiro(dto.getEventoFinanceiro());
        // The cash-flow account is taken from the event's destination account, so the DTO's event
        // must carry one.
        movimentoVariacao.setContaFluxo(dto.getEventoFinanceiro().getContaFluxoDestino());
        // Header values are copied from the idx row of the movement's own index, so they reflect
        // whatever has been written there when this runs. Idx rows of other indices are left as
        // they are.
        MovimentoFornecedorIdx movimentoFornecedorIdx = movimentoVariacao.getMovimentoFornecedorIdx(movimentoVariacao.getIndiceEconomico());
        movimentoVariacao.setVlLancamento(movimentoFornecedorIdx.getVlLancamento());
        movimentoVariacao.setVlPago(movimentoFornecedorIdx.getVlPago());
        // Adding the movement to the installment's list is what ties the new variation to the
        // title.
        tituloParcelaPagar.getMovimentosFornecedores().add(movimentoVariacao);
    }

    @Override
    protected MovimentoFornecedor getMovimentoVariacaoNoPeriodo(LocalDate periodo, TituloParcelaPagar tituloParcelaPagar) {
        // Looks up the installment's existing variation movement for the given period.
        return tituloParcelaPagar.getMovimentoFornecedorVariacaoCambial(periodo);
    }

    @Override
    protected void estornaMovimento(MovimentoFornecedor movimentoVariacaoExtornar) {
        // Any exception from the reversal, checked or not, is rethrown wrapped in SystemException,
        // so callers see a single exception type.
        try {
            tituloParcelaPagarEstornos.estornar(movimentoVariacaoExtornar,movimentoVariacaoExtornar.getIndiceEconomico());
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    @Override
    protected void atualizaValoresVariacao(TituloParcelaPagar tituloParcelaPagar, MovimentoFornecedor movimentoVariacaoExtornar) {
        // Undoes the variation totals on every index row of the installment, using the entry that
        // the movement holds for that same index.
        for (TituloParcelaPagarIdx tituloParcelaPagarIdx : tituloParcelaPagar.getTitulosParcelasPagarIdx()) {
            Double vlLancamento = movimentoVariacaoExtornar.getMovimentoFornecedorIdx(tituloParcelaPagarIdx.getParametroIndexador().getIndiceEconomico()).getVlLancamento();
            // The entry is signed. A positive entry was booked as passive variation and is
            // subtracted. A zero or negative entry was booked as active and is added, which lowers
            // the active total. Example: entry -30 with active 100 gives 70, and entry 40 with
            // passive 100 gives 60.
            if(vlLancamento > 0d) {
                tituloParcelaPagarIdx.setVlVariacaoPassiva(DecimalUtil.subtrair(tituloParcelaPagarIdx.getVlVariacaoPassiva(), vlLancamento, 2));
            } else {
                tituloParcelaPagarIdx.setVlVariacaoAtiva(DecimalUtil.somar(tituloParcelaPagarIdx.getVlVariacaoAtiva(), vlLancamento, 2));
            }
            //TODO ver para poder chamar pela BO ou Service
            geracaoVariacaoCambialPagarDAO.save(tituloParcelaPagarIdx);
        }
    }

    @Override
    protected void setOrigemPreLancamento(MovimentoFornecedor movimentoVariacao, OrigemPreLancamento origemPreLancamento) {
        movimentoVariacao.setOrigemPreLancamento(origemPreLancamento);
    }

    @Override
    protected OrigemPreLancamento getOrigemPreLancamento(MovimentoFornecedor movimentoVariacao) {
        return movimentoVariacao.getOrigemPreLancamento();
    }

    /**
     * These getters expose the injected payables builders and DAO through the base class's
     * abstract accessors.
     */
    @Override
    public MovimentoVariacaoCambialBuilder<TituloParcelaPagar, MovimentoFornecedor> getMovimentoVariacaoBuilder() {
        return movimentoFornecedorVariacaoBuilder;
    }

    @Override
    public OrigemPreLancamentoVariacaoCambialBuilder<MovimentoFornecedor> getOrigemPreLancamentoBuilder() {
        return origemPreLancamentoPagarBuilder;
    }

    @Override
    public GeracaoVariacaoCambialPeriodoDao<TituloParcelaPagar> getGeracaoVariacaoCambialDAO() {
        return  geracaoVariacaoCambialPagarDAO;
    }


    @Override
    protected void validaNaoExisteMovimentos(GeracaoVariacaoCambialPeriodoDto dto) {
        // The DTO describes the selected period. If any settlement movement exists after that
        // period, the run is refused with a translatable message.
        boolean existeMovimentosPosterior = geracaoVariacaoCambialPagarDAO.existeMovimentoPosterior(dto);
        if (existeMovimentosPosterior) {
            I18nMessage message = I18nMessage.create();
            message.concatI18n("JA_EXISTE_MOVIMENTOS_LIQUIDACAO_POSTERIOR_AO_PERIODO_SELECIONADO");
            throw new BusinessRuntimeException(message);
        }
    }
}
