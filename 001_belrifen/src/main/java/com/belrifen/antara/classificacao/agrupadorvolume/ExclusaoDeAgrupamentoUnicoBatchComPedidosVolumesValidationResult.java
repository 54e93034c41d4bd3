/*
 * Reports whether removing a grouping would break order-volume links. A result is either "nothing
 * lost" or carries the links that would be lost and the stock movements for the return. The two
 * static factories build each case. Callers read the flag first to know whether the lists hold
 * anything.
 */
package com.belrifen.antara.classificacao.agrupadorvolume;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;

import java.io.Serializable;
import java.util.List;

public class ExclusaoDeAgrupamentoUnicoBatchComPedidosVolumesValidationResult implements Serializable {


    public static ExclusaoDeAgrupamentoUnicoBatchComPedidosVolumesValidationResult naoPerderaVinculos()
    {
        // In this case the flag stays false and both lists stay null, so callers must check
        // seraoPerdidosVinculos() before reading either list.
        return new ExclusaoDeAgrupamentoUnicoBatchComPedidosVolumesValidationResult();
    }

    public static ExclusaoDeAgrupamentoUnicoBatchComPedidosVolumesValidationResult perderaoVinculos(List<PedidoVolume> vinculosPerdidos, List<MovimentoEstoque> movimentosDevolucao)
    {
        ExclusaoDeAgrupamentoUnicoBatchComPedidosVolumesValidationResult result = new ExclusaoDeAgrupamentoUnicoBatchComPedidosVolumesValidationResult();
        // The flag is set even if the given lists are empty, and both lists are kept by reference
        // as passed.
        result.seraoPerdidosVinculos = true;
        result.vinculosQueSeraoPerdidos = vinculosPerdidos;
        result.movimentosDevolucao = movimentosDevolucao;

        return result;
    }

    private boolean seraoPerdidosVinculos = false;
    private List<PedidoVolume> vinculosQueSeraoPerdidos;
    private List<MovimentoEstoque> movimentosDevolucao;


    //--------------------------accessors--------------------------------------


    public boolean seraoPerdidosVinculos() {
        return seraoPerdidosVinculos;
    }

    public List<PedidoVolume> getVinculosQueSeraoPerdidos() {
        return vinculosQueSeraoPerdidos;
    }

    public List<MovimentoEstoque> getMovimentosDevolucao() {
        return movimentosDevolucao;
    }


}
