/*
 * Fills the incoming (ENTRADA) side of a phase transfer. After criarMovimento sets the date,
 * quantities and user at the destination location, it adds company, product and batch from the
 * production order's batch, plus the flags of the DTO's stock operation.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.industrial.ordemproducao.dto.PassagemFaseDTO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import org.joda.time.LocalDate;

public class MovimentoBuilderPassagemFaseEntrada extends
        MovimentoBuilderPassagemFase {

    public MovimentoBuilderPassagemFaseEntrada(PassagemFaseDTO passagemFaseDTO) {
        super(passagemFaseDTO);
    }

    @Override
    protected void buildMovimentoPassagemFase(Double qtGerMovimento) {
        // The destination location is passed here, and the company below also comes from it, so it
        // must be non-null.
        criarMovimento(passagemFaseDTO, qtGerMovimento,
                passagemFaseDTO.getLocalizacaoDestino());
        MovimentoEstoque movimentoEstoque = this.getResult();

        movimentoEstoque.setEmpresa(passagemFaseDTO.getLocalizacaoDestino()
                .getEmpresa());

        movimentoEstoque.setDmMovimento(EntradaSaida.ENTRADA.getValue());
        movimentoEstoque.setDmSituacao("N");

        // The processing date is today, independent of the DTO's movement date set in
        // criarMovimento.
        movimentoEstoque.setDtProcessamento(new LocalDate());
        movimentoEstoque.setProduto(passagemFaseDTO.getOrdemProducao()
                .getAberturaOP().getOrdemProducaoBatch().getProduto());
        movimentoEstoque.setBatch(passagemFaseDTO.getOrdemProducao()
                .getAberturaOP().getOrdemProducaoBatch());
        movimentoEstoque.setOperacaoEstoque(passagemFaseDTO
                .getOperacaoEstoque());
        movimentoEstoque.setDmAtualizaQtde(passagemFaseDTO
                .getOperacaoEstoque().getDmAtualizaQtde());
        movimentoEstoque.setDmAtualizaValor(passagemFaseDTO
                .getOperacaoEstoque().getDmAtualizaValor());

        movimentoEstoque.setDmTipoMovimento(passagemFaseDTO
                .getOperacaoEstoque().getDmTipoMovimento());
        // The document number is the formatted production order, the same value the exit side
        // uses.
        movimentoEstoque.setNrDocumento(passagemFaseDTO.getOrdemProducao()
                .toFormatedString());
    }

}
