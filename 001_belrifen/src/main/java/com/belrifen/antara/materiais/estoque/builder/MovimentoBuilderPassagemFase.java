/*
 * Shared base for the phase-transfer stock movement builders. It checks that there is a quantity
 * to transfer, derives the managerial quantity from the batch's current balance at the source
 * location, and passes it to a subclass hook that fills the entry or exit record. criarMovimento
 * sets the fields common to both sides. The SaldoProdutoDAO is injected through its setter and
 * must be set before buildMovimentoEstoque runs with a positive quantity.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.dto.PassagemFaseDTO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public abstract class MovimentoBuilderPassagemFase extends
        MovimentoEstoqueBuilder {

    /**
     * Null until setSaldoProdutoDAO is called, and read only when computing the managerial
     * quantity.
     */
    private SaldoProdutoDAO saldoProdutoDAO;
    protected final PassagemFaseDTO passagemFaseDTO;

    public MovimentoBuilderPassagemFase(PassagemFaseDTO passagemFaseDTO) {
        this.passagemFaseDTO = passagemFaseDTO;
    }

    public void setSaldoProdutoDAO(SaldoProdutoDAO saldoProdutoDAO) {
        this.saldoProdutoDAO = saldoProdutoDAO;
    }

    public SaldoProdutoDAO getSaldoProdutoDAO() {
        return saldoProdutoDAO;
    }

    @Override
    public void buildMovimentoEstoque() {
        // A zero or negative quantity skips the build entirely, which leaves the result object
        // unfilled and the DAO unused.
        if (passagemFaseDTO.getQuantidadeTransferir() > 0) {

            Double qtGerMovimento = calculaQtGerMovimento();
            buildMovimentoPassagemFase(qtGerMovimento);

        }
    }

    protected void criarMovimento(PassagemFaseDTO bean, Double qtMovimentoGer,
                                  LocalizacaoEstoque localizacaoEstoque) {
        MovimentoEstoque movimentoEstoque = this.getResult();
        movimentoEstoque.setDtMovimento(bean.getDataMovimento());
        movimentoEstoque.setDmOrigemMovimento("15");
        movimentoEstoque.setQtMovimento(bean.getQuantidadeTransferir()
                .doubleValue());
        movimentoEstoque.setQtMovimentoGer(qtMovimentoGer);
        movimentoEstoque.setUsuarioStamp(bean.getUsuarioStamp());
        movimentoEstoque.setLocalizacaoEstoque(localizacaoEstoque);

    }

    private double calculaQtGerMovimento() {

        OrdemProducao ordemProducao = passagemFaseDTO.getOrdemProducao();

        SaldoProdutoBatchLocalDTO saldoProdutoBatchLocalDTO = saldoProdutoDAO
                .getSaldoBatchLocal(
                        ordemProducao.getAberturaOP().getOrdemProducaoBatch(),
                        passagemFaseDTO.getDataMovimento(),
                        passagemFaseDTO.getLocalizacaoOrigem());

        // Computes the managerial-to-principal ratio of the current balance with 5 as the scale,
        // then applies it to the transferred quantity with 3 as the scale. For example, a balance
        // of 200 principal and 50 managerial gives 0.25, and transferring 30 then gives 7.5.
        Double qtFator = DecimalUtil.dividir(
                saldoProdutoBatchLocalDTO.getQtEstoqueGer(),
                saldoProdutoBatchLocalDTO.getQtEstoque(), 5);
        return DecimalUtil.multiplicar(passagemFaseDTO.getQuantidadeTransferir(), qtFator, 3);

    }

    protected abstract void buildMovimentoPassagemFase(Double qtGerMovimento);

}
