/*
 * Adapts three kinds of operacional source into lists of ConsumoInterface for the consumption
 * calculator: OP operacionais, ficha técnica operacional items tied to a setor, and a single
 * operacao with a repeat count and empresa. Each call returns a new list.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.ordemproducao.domain.FtOperacionalItemConsumo;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OperacaoConsumo;
import com.belrifen.antara.industrial.ordemproducao.domain.OperacionalConsumo;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory para constução da lista de operacionais para cálculo de consumo
 */
@AntaraService
public class ConsumoOperacionaisBuilder {

    /**
     * Builds one OperacionalConsumo per OP operacional, in input order; an empty list gives an
     * empty result.
     */
    public List<ConsumoInterface> buildConsumoInterface(List<OpOperacional> operacionais) {
        List<ConsumoInterface> listConsumoInterface = new ArrayList();
        for (OpOperacional opOperacional : operacionais) {
            listConsumoInterface.add(new OperacionalConsumo(opOperacional));
        }
        return listConsumoInterface;
    }

    /**
     * Every item is given the same setor passed in, rather than a setor taken from the item.
     */
    public List<ConsumoInterface> buildConsumoInterface(List<FtOperacionalItem> ftOperacionaisItens, Operacao setor) {
        List<ConsumoInterface> listConsumoInterface = new ArrayList();
        for (FtOperacionalItem ftOperacionalItem : ftOperacionaisItens) {
            listConsumoInterface.add(new FtOperacionalItemConsumo(ftOperacionalItem, setor));
        }
        return listConsumoInterface;
    }

    /**
     * Always returns a list with exactly one element.
     */
    public List<ConsumoInterface> buildConsumoInterface(Operacao operacao, Integer nrVezes, Empresa empresa) {
        List<ConsumoInterface> listConsumoInterface = new ArrayList();
        listConsumoInterface.add(new OperacaoConsumo(operacao, nrVezes, empresa));
        return listConsumoInterface;
    }

}
