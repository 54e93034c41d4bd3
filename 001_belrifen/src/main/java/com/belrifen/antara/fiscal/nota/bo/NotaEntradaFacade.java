/*
 * Saves a supplier entry invoice in one transaction. A new invoice that the uniqueness check flags
 * is rejected first. Otherwise its chemical batch data is saved, payable titles may be generated,
 * and the invoice goes to either the purchase-order save or the plain save of NotaFornecedorBO,
 * chosen by its invoice type. Business runtime errors reach the caller unchanged, and any other
 * exception inside the work is wrapped in a BusinessRuleException.
 */
package com.belrifen.antara.fiscal.nota.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.batch.bo.NotaFornecedorChemicalBatchService;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class NotaEntradaFacade {

    @Resource
    private NotaFornecedorBO notaFornecedorBO;

    @Resource
    private TituloPagarBO tituloPagarBO;

    @Resource
    private NotaFornecedorChemicalBatchService notaFornecedorChemicalBatchService;

    /**
     * REQUIRED propagation joins a transaction the caller already has open, so a failure in any
     * step rolls back the whole save. The method returns the same instance it was given.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public NotaFornecedor save(NotaFornecedor notaFornecedor, IndiceEconomico indiceCorrente, IndiceEconomico indiceEmpresa, Boolean alteraPreLancamento, UsuarioAntara usuarioFinalizador, Boolean usaIVA, ParametroFinanceiro parametroFinanceiro) throws AntaraException {
        // Only invoices without an id are checked, so editing a saved invoice skips the duplicate
        // test. The exception is thrown before the try block, so it is never wrapped.
        if (notaFornecedor.getIdNotaFornecedor() == null && notaFornecedorBO.verificaUnicidade(notaFornecedor)) {
            throw new ApplicationException("NOTA_FISCAL_JA_DIGITADA", true);
        }
        try {
        	// The chemical batch is saved before titles are generated and before the invoice
        	// itself is saved, so an error here stops both later steps.
        	notaFornecedorChemicalBatchService.saveChemicalBatch(notaFornecedor);
        	
            if (usaIVA) {
                gerarFinanceiro(notaFornecedor, indiceCorrente);
                // When usaIVA is true, the BO save always receives true for this flag, whatever
                // the caller passed.
                alteraPreLancamento = true;
            }

            if (ehPedidoCompra(notaFornecedor)) {
                notaFornecedorBO.saveComPedido(notaFornecedor, indiceCorrente, alteraPreLancamento, usuarioFinalizador);
            } else {
                notaFornecedorBO.save(notaFornecedor, indiceCorrente, alteraPreLancamento, usuarioFinalizador);
            }

            return notaFornecedor;
        } catch (BusinessRuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new BusinessRuleException(e);
        }
    }

    private void gerarFinanceiro(NotaFornecedor notaFornecedor, IndiceEconomico indiceCorrente) {
        if (geraTitulos(notaFornecedor)) {
        	tituloPagarBO.geraTitulosNotasFornecedores(notaFornecedor);
        }
    }

    /**
     * Returns true at the first item whose nature has dmFaturamento equal to "S", and items with
     * no nature are skipped. For items whose natures are null, "N" and "S", the loop returns true
     * at the third item. An empty item list gives false, so no titles are generated.
     */
    private boolean geraTitulos(NotaFornecedor notaFornecedor) {
        for(ItemNotaFornecedor item : notaFornecedor.getItensNotasFornecedores()) {
            if(item.getItemNatureza() != null) {
                if("S".equals(item.getItemNatureza().getDmFaturamento())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean ehPedidoCompra(NotaFornecedor notaFornecedor) {
        return notaFornecedor.getTipoNota().notaComPedidoCompra();
    }
}
