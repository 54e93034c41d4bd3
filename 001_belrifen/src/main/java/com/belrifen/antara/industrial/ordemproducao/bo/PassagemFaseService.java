/*
 * Records a phase transition of a production order within one annotated operation. It stamps the
 * order's last-passage date with the current date and saves it, then builds a stock movement from
 * the DTO and executes it. The movement is built by a factory-made builder run through
 * MovimentoEstoqueBuilderCommand and is then executed by MovimentoEstoqueService as a normal
 * movement.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.dto.PassagemFaseDTO;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderPassagemFaseSaida;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class PassagemFaseService {

    @Resource
    private MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;

    @Resource
    private MovimentoEstoqueService movimentoEstoqueService;

    @Resource
    private OrdemProducaoService ordemProducaoService;

    @Resource
    private MovimentoBuilderFactory movimentoBuilderFactory;

    /**
     * 
     * @param passagemFaseDTO passagemFaseDTO
     */
    @AntaraTransactional
    public void execute(PassagemFaseDTO passagemFaseDTO) {
        // The order is updated and saved first, and the stock movement is built and executed after
        // it.
        atualizaOrdemProducao(passagemFaseDTO.getOrdemProducao());
        movimentarEstoque(passagemFaseDTO);
    }

    private void atualizaOrdemProducao(OrdemProducao ordemProducao) {
        // new LocalDate() is the current date in the default time zone, so the last-passage date
        // is the day this runs.
        ordemProducao.setDtUltimaPassagem(new LocalDate());
        ordemProducaoService.saveOrdemProducao(ordemProducao);
    }

    private void movimentarEstoque(PassagemFaseDTO passagemFaseDTO) {
        // The factory turns the DTO into a builder, the command runs the builder to produce the
        // movement, and the stock service executes that movement.
        MovimentoBuilderPassagemFaseSaida builder = movimentoBuilderFactory
                .createPassagemFasesBuilder(passagemFaseDTO);
        MovimentoEstoque movimentoEstoque = movimentoEstoqueBuilderCommand
                .execute(builder);
        movimentoEstoqueService.executarMovimentoNormal(movimentoEstoque);
    }

}
