/*
 * Creates and executes the reverse stock movements for a source object of type T.
 * geraMovimentosInverso asks the subclass for the original movements in T and for the DTO
 * settings. It passes both to the factory and runs each reverse movement through the movement
 * service before returning them. The two abstract hooks are the only parts a subclass supplies.
 */
package com.belrifen.antara.materiais.estoque.bo.service;

import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoReversoDTO;

import java.util.List;

import javax.annotation.Resource;

public abstract class AbstractMovimentoEstoqueReversoService<T> {
    @Resource
    private MovimentoEstoqueReversoFactory movimentoEstoqueReversoFactory;

    @Resource
    private MovimentoEstoqueService movimentoEstoqueService;

    public List<MovimentoEstoque> geraMovimentosInverso(T object) {
        List<MovimentoEstoque> movimentosEstoques = extractMovimentosEstoques(object);

        MovimentoReversoDTO geraMovimentoReversoDTO = new MovimentoReversoDTO();
        // The subclass fills the DTO before build runs, so the factory sees these settings when it
        // creates the reverse movements.
        configurePropertiesDTO(geraMovimentoReversoDTO, object);

        List<MovimentoEstoque> movimentosEstoquesReverso = movimentoEstoqueReversoFactory.build(movimentosEstoques, geraMovimentoReversoDTO);
        for (MovimentoEstoque movimentoEstoque : movimentosEstoquesReverso) {
            // Each reverse movement runs in the factory's list order. If one throws, the later
            // ones are not run and the list is not returned.
            movimentoEstoqueService.executarMovimentoNormal(movimentoEstoque);
        }

        return movimentosEstoquesReverso;
    }

    protected abstract void configurePropertiesDTO(MovimentoReversoDTO geraMovimentoReversoDTO, T object);

    protected abstract List<MovimentoEstoque> extractMovimentosEstoques(T object);
}
