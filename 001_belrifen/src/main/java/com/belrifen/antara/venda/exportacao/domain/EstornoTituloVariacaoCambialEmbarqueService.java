/*
 * Deletes a receivable title and what hangs off it inside one transaction. For each installment it
 * validates the installment and each of its client movements, reverses any linked bank movement,
 * and clears and saves any pre-posting origin on the movement. It then deletes the links between
 * the title and client notes, removes the title's remittances through the remittance BO, and
 * deletes the title last. Business runtime exceptions pass through unchanged. Any other runtime
 * exception becomes a checked AntaraException that carries only the original message.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.receber.ExclusaoTituloReceberValidation;
import com.belrifen.antara.financeiro.receber.ExclusaoTituloReceberValidationComDataVariacaoCambial;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.bo.RemessaTituloReceberBO;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.tesouraria.SistemaBancarioService;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.validation.ValidadorDataVariacaoCambial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class EstornoTituloVariacaoCambialEmbarqueService {

    /**
     * Used both to save client movements after their origin is cleared and to delete the note
     * links and the title.
     */
    @Resource
    private DaoManager dao;
    @Resource
    private SistemaBancarioService sistemaBancarioImpl;
    @Resource
    private ParametroFinanceiroBO parametroFinanceiroBO;
    @Resource
    private RemessaTituloReceberBO remessaTituloReceberBO;
    @Resource
    private ValidadorDataVariacaoCambial validadorDataVariacaoCambial;
    
    
    
    

    /**
     * REQUIRED joins a caller's transaction when one exists, so every step below commits or rolls
     * back with the caller's work.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void excluiTituloReceber(TituloReceber tituloReceber, ExclusaoTituloReceberValidation exclusaoValidation) throws AntaraException {
        // A null validator selects the default one, built from the date validator, the company's
        // financial parameters and the remittance BO. This runs before the try block, so a failed
        // parameter lookup throws its AntaraException directly.
        if (exclusaoValidation == null) {
            exclusaoValidation = new ExclusaoTituloReceberValidationComDataVariacaoCambial(validadorDataVariacaoCambial, getParametroFinanceiro(tituloReceber.getEmpresa()), remessaTituloReceberBO);
        }
        try {
            // Installments are handled one at a time. If a later installment fails validation,
            // bank reversals already made for earlier ones are undone only if the surrounding
            // transaction rolls back.
            for (TituloParcelaReceber parcela : tituloReceber.getTitulosParcelasReceber()) {
                exclusaoValidation.validaExclusaoParcela(parcela);
                for (MovimentoCliente movimentoCliente : parcela.getMovimentosClientes()) {
                    exclusaoValidation.validateMovimentoCliente(movimentoCliente);
                    
                    // Only client movements that carry a bank movement get a reversal. The others
                    // go straight to the origin check.
                    MovimentoBancario moba = movimentoCliente.getMovimentoBancario();
                    if (moba != null) {
                        sistemaBancarioImpl.estornarMovimentoBancario(moba);
                    }
                    
                    OrigemPreLancamento origemPreLancamento = movimentoCliente.getOrigemPreLancamento();
                    // The cleared origin is saved right away, so the detached state is persisted
                    // before the title itself is deleted.
                    if (origemPreLancamento != null) {
                        //Desassocia o movimento de cliente da origem do lançamento
                        movimentoCliente.setOrigemPreLancamento(null);
                        //Salva o movimento de cliente sem origem
                        dao.save(movimentoCliente);
                    }
                }
            }
            //excluir o título vs notas clientes
            if (tituloReceber.getTitulosNotasClientes() != null) {
                // A null collection is skipped by the check above, and an empty one loops zero
                // times. Each link is deleted one by one before the title.
                for (TituloNotaCliente tituloNotaCliente : tituloReceber.getTitulosNotasClientes()) {
                    dao.delete(tituloNotaCliente);
                }
            }
            //Exclui também a Remessa em cobrança escritural
            excluiRemessaTituloReceber(tituloReceber);

            // The title is deleted last, after its installments' movements, the note links and the
            // remittances have been dealt with.
            dao.delete(tituloReceber);
        } catch (BusinessRuntimeException e) {
            throw e;
        } catch (RuntimeException e) {
            // Converts unchecked failures into the checked AntaraException. Only the message is
            // carried over, not the original exception as a cause.
            throw new AntaraException(e.getMessage());
        }    
    }
    
    private void excluiRemessaTituloReceber(TituloReceber tituloReceber) {
        // Delegates to the remittance BO with the whole title; the BO decides which remittances
        // are removed.
        this.remessaTituloReceberBO.deleRemessasTituloCanceladas(tituloReceber);
    }
        
    private ParametroFinanceiro getParametroFinanceiro(Empresa empresa) throws AntaraException {
        // Looks up the financial parameters by the company code. The call is declared to throw
        // AntaraException, which propagates out of excluiTituloReceber.
        return parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa());
    }
    
}
