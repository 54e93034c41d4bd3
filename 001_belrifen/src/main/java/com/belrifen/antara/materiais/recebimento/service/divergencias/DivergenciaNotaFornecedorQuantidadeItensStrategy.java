/*
 * Checks each note item whose stock operation controls stock and flags a quantity divergence when
 * the item and stock quantities differ. The same applies when the management quantities differ. It
 * returns one entry per flagged item, each carrying the Divergencia passed in and no descriptive
 * text. Items without a stock operation are ignored.
 */
package com.belrifen.antara.materiais.recebimento.service.divergencias;

import com.belrifen.antara.enums.DivergenciaEnum;
import com.belrifen.antara.materiais.recebimento.domain.Divergencia;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

public class DivergenciaNotaFornecedorQuantidadeItensStrategy implements DivergenciaNotaFornecedorStrategy {

    private final NotaFornecedor notaFornecedor;


    public DivergenciaNotaFornecedorQuantidadeItensStrategy(NotaFornecedor notaFornecedor) {
        this.notaFornecedor = notaFornecedor;
    }

    @Override
    public NotaFornecedor getNotaFornecedor() {
        return this.notaFornecedor;
    }

    @Override
    public DivergenciaEnum getTipoDivergencia() {
        return DivergenciaEnum.DIFERENCA_DE_QUANTIDADE;
    }

    @Override
    public List<DivergenciaNotaFornecedor> gerarDivergencias(Divergencia divergencia) {
        List<DivergenciaNotaFornecedor> result = new ArrayList<>();
        for (ItemNotaFornecedor item : this.notaFornecedor.getItensNotasFornecedores()) {
            // Skipping here also keeps the getDmControleEstoque call on the next line from running
            // on a null operation.
            if (item.getOperacaoEstoque() == null) {
                continue;
            }
            // Only operations marked "S" are checked. Either pair differing is enough: qtItem
            // against qtEstoque, or qtItemGerencial against qtEstoqueGer, each with 0.001 passed
            // as the tolerance.
            if (item.getOperacaoEstoque().getDmControleEstoque().equals("S") && (DecimalUtil.isValorDiferente(item.getQtItem(), item.getQtEstoque(), 0.001) || DecimalUtil.isValorDiferente(item.getQtItemGerencial(), item.getQtEstoqueGer(), 0.001))) {
                DivergenciaNotaFornecedor divergenciaNota = new DivergenciaNotaFornecedor();
                divergenciaNota.setDivergencia(divergencia);
                result.add(divergenciaNota);
            }
        }
        return result;
    }
}
