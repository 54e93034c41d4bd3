/*
 * Removes, from the receivable title behind a customer movement, each representative commission
 * movement whose customer movement equals the given one. It then saves the title.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoRepresentante;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.Iterator;

import javax.annotation.Resource;

@AntaraService
public class MovimentoComissaoRepresentanteEstornoLiquidacaoService {

    @Resource
    protected DaoManager dao;

    /**
     * Expects the movement to have an installment, which the validator checks first.
     */
    public void excluirMovimentos(MovimentoCliente movimentoCliente) {

        TituloParcelaReceber tituloParcelaReceber = movimentoCliente.getTituloParcelaReceber();
        TituloReceber tituloReceber = tituloParcelaReceber.getTituloReceber();

        Iterator<MovimentoComissaoRepresentante> iterator = tituloReceber.getMovimentosComissoesRepresentantes().iterator();

        while (iterator.hasNext()) {

            MovimentoComissaoRepresentante movimentoComissao = iterator.next();

            if (movimentoCliente.equals(movimentoComissao.getMovimentoCliente())) {

                // Removing through the iterator avoids ConcurrentModificationException while
                // walking the collection.
                iterator.remove();
            }
        }

        // The title is saved even when nothing was removed.
        dao.save(tituloReceber);
    }
}
