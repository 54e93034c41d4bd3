package com.belrifen.antara.custo.repository;

import com.belrifen.antara.custo.batch.saldo.SaldoLoteCustoSpecification;
import com.belrifen.antara.custo.domain.LoteCusto;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;

import java.math.BigDecimal;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Repository contract for cost-lot movements; callers see only this interface, so the queries
 * behind each method are not fixed here.
 */
public interface MovimentoLoteCustoRepository {

    /**
     * Returns every movement recorded against the given cost lot.
     */
    public List<MovimentoLoteCusto> getMovimentosFrom(LoteCusto lote);

    /**
     * Recuperar os movimentos de entrada/saida de um saldo existente no estoque de um lote de custo
     */
    public List<MovimentoLoteCusto> getSaldoMovimentosPorTipo(LoteCusto lote, SaldoLoteCustoSpecification specification);

    /**
     * Recuperar os movimentos de entrada/saida de um saldo existente no estoque de um lote de custo.
     * Dá preferência a saldos herdeiros de lotes de custo.
     */
    public List<MovimentoLoteCusto> getSaldoMovimentosPorTipoPorHeranca(LoteCusto lote, SaldoLoteCustoSpecification specification);

    /**
     * Looks up a single balance movement for the product, company, stock location and movement
     * date combination.
     */
    public MovimentoLoteCusto getMovimentoSaldoFrom(Produto produto, Empresa empresa, LocalizacaoEstoque localizacaoEstoque, LocalDate dtMovimento);

    /**
     * Persists one cost-lot movement.
     */
    public void save(MovimentoLoteCusto mov);

    /**
     * Retorna o somatório do saldo fiscal de todos os lotes resultantes de um produto
     */
    public BigDecimal getSaldoValorFiscalFromProduto(List<Empresa> empresas, Produto produto, LocalDate dataRef);

    /**
     * Retornar os movimentos de lote custo oriundos da RequisicaoEstoque
     */
    public List<MovimentoLoteCusto> getMovimentosLoteCustoFromRequisicaoEstoque(RequisicaoEstoque requisicao);
    /**
     * Recuperar os movimentos de EXA de um Encerramento.
     */
    public List<MovimentoLoteCusto> getMovimentosLoteCustoFromRegularizacaoEncerramentoOP(EncerramentoOP encerramentoOP);
    /**
     * Recuperar os movimentos de DEA de uma Desclassificacao.
     */
    public List<MovimentoLoteCusto> getMovimentosLoteCustoFromRegularizacaoDesclassificacaoOP(DesclassificacaoOP desclassificacaoOP);

    /**
     * Recuperar os movimentos para Regularizacao do custo em Lotes Custos da Classificacao de Volumes
     */
    public List<MovimentoLoteCusto> getMovimentosLoteCustoFromRegularizacaoClassificacaoVolume(SessaoClassificacaoVolume sessaoClassificacao);

    /**
     * Recuperar a data do movimento mais antigo de um lote
     */
    public LocalDate getDataPrimeiroMovimento(LoteCusto lote);

    /**
     * Recuperar os movimentos de classificacao de volumes de uma sessaoClassificacao
     */
    public List<MovimentoLoteCusto> getMovimentosFromSessaoClassificacao(SessaoClassificacaoVolume sessaoClassificacaoVolume);


    /**
     * Retornar os movimentos de lote de custo de saida de uma movimentacao de produto
     */
    List<MovimentoLoteCusto> getMovimentosSaidaFromMovimentacaoProduto(MovimentacaoProduto movimentacao);

    /**
     * Retornar os movimentos de lote de custo de entrada de uma movimentacao de produto
     */
    List<MovimentoLoteCusto> getMovimentosEntradaFromMovimentacaoProduto(MovimentacaoProduto movimentacao);
}
