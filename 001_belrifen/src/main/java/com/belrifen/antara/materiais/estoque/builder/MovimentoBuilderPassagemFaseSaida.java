/*
 * Fills the outgoing (SAIDA) side of a phase transfer at the source location. In the same call it
 * produces the matching entry through the injected command and entry builder, then links both in a
 * MovimentoEstoqueReferenciado attached to the exit record. The command must be set through its
 * setter before a build with a positive quantity, because the hook calls it directly.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.dto.PassagemFaseDTO;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReferenciado;

import org.joda.time.LocalDate;

public class MovimentoBuilderPassagemFaseSaida extends
        MovimentoBuilderPassagemFase {

    /**
     * Runs the entry builder, and the movement it returns becomes the entry half of the reference.
     */
    private MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;

    /**
     * This is the entry-side builder for the same transfer, and it is executed from inside this
     * builder's hook.
     */
    private MovimentoBuilderPassagemFaseEntrada builderEntrada;

    public MovimentoBuilderPassagemFaseSaida(PassagemFaseDTO passagemFaseDTO) {
        super(passagemFaseDTO);
    }

    public void setMovimentoEstoqueBuilderCommand(MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand) {
        this.movimentoEstoqueBuilderCommand = movimentoEstoqueBuilderCommand;
    }

    public void setBuilderEntrada(MovimentoBuilderPassagemFaseEntrada builderEntrada) {
        this.builderEntrada = builderEntrada;
    }

    @Override
    protected void buildMovimentoPassagemFase(Double qtGerMovimento) {

        OrdemProducao ordemProducao = passagemFaseDTO.getOrdemProducao();

        // The source location is used here, where the entry side uses the destination, and the
        // exit's company is taken from it.
        criarMovimento(passagemFaseDTO, qtGerMovimento,
                passagemFaseDTO.getLocalizacaoOrigem());
        MovimentoEstoque movimentoEstoque = this.getResult();

        movimentoEstoque.setEmpresa(passagemFaseDTO.getLocalizacaoOrigem()
                .getEmpresa());

        movimentoEstoque.setDmMovimento(EntradaSaida.SAIDA.getValue());
        movimentoEstoque.setDmSituacao("N");

        movimentoEstoque.setDtProcessamento(new LocalDate());
        movimentoEstoque.setProduto(ordemProducao.getAberturaOP()
                .getOrdemProducaoBatch().getProduto());
        movimentoEstoque.setBatch(ordemProducao.getAberturaOP()
                .getOrdemProducaoBatch());
        movimentoEstoque.setOperacaoEstoque(passagemFaseDTO
                .getOperacaoEstoque());
        movimentoEstoque.setDmAtualizaQtde(passagemFaseDTO
                .getOperacaoEstoque().getDmAtualizaQtde());
        movimentoEstoque.setDmAtualizaValor(passagemFaseDTO
                .getOperacaoEstoque().getDmAtualizaValor());

        movimentoEstoque.setDmTipoMovimento(passagemFaseDTO
                .getOperacaoEstoque().getDmTipoMovimento());
        movimentoEstoque.setNrDocumento(ordemProducao.toFormatedString());

        // The entry is built only after every exit field is set, so both records exist when the
        // reference is created below.
        MovimentoEstoque entrada = movimentoEstoqueBuilderCommand
                .execute(builderEntrada);

        MovimentoEstoqueReferenciado referenciado = new MovimentoEstoqueReferenciado();
        referenciado.setMovimentoEstoqueEntrada(entrada);
        referenciado.setMovimentoEstoqueSaida(movimentoEstoque);
        referenciado.setUsuarioStamp(passagemFaseDTO.getUsuarioStamp());
        // The reference is attached to the exit record only, and the entry is reached through that
        // link.
        movimentoEstoque.setMovimentoReferenciadoSaida(referenciado);
    }


}
