/*
 * Produces work-in-progress valuation movements by merging two per-product DAO queries and passing
 * the result to a builder. The first query gives quantity balance views and the second gives
 * integrated cost balance views, both grouped by Produto. putSaldosValoresNosSaldosQuantidades
 * copies each matching cost view's raw-material value into the quantity views. The builder then
 * turns the quantity map into MovimentoEstoqueImportado records. removeMovimentosMes hands the
 * month's deletion to the same DAO.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.valorizacao.dao.ValorizacaoEstoqueProdutoEmElaboracaoDAO;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.ValorizacaoProdutoEmElaboracaoView;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ValorizacaoEstoqueProdutoEmElaboracaoService extends AbstractValorizacaoEstoqueService {

    @Resource
    protected ValorizacaoEstoqueProdutoEmElaboracaoDAO valorizacaoDAO;

    /**
     * The builder is chosen by bean name and is typed to work on
     * ValorizacaoProdutoEmElaboracaoView maps.
     */
    @Resource(name = "movimentoEstoqueImportadoFromProdutoElaboracaoBuilder")
    protected AbstractMovimentoEstoqueImportadoBuilderTemplate<ValorizacaoProdutoEmElaboracaoView>
            movimentoEstoqueImportadoBuilder;

    /**
     * The quantity map drives the result; products that appear only in the cost map never reach
     * the builder.
     */
    @Override
    protected List<MovimentoEstoqueImportado> createMovimentos(GeracaoValorizacaoEstoqueDTO filter) {
        Map<Produto, List<ValorizacaoProdutoEmElaboracaoView>> saldosQuantidade =
                valorizacaoDAO.findSaldoQuantidadePorProduto(filter);

        Map<Produto, List<ValorizacaoProdutoEmElaboracaoView>> saldosValor =
                valorizacaoDAO.findSaldoCustoIntegradoPorProduto(filter);

        // This must run before the builder, because it sets valorMateriaPrima on every quantity
        // view and changes those view objects in place.
        putSaldosValoresNosSaldosQuantidades(saldosQuantidade, saldosValor);

        List<MovimentoEstoqueImportado> movimentosEstoquesImportados =
                movimentoEstoqueImportadoBuilder.buildMovimentosEstoquesImportados(filter, saldosQuantidade);

        return movimentosEstoquesImportados;
    }

    /**
     * Para cada view de saldo por quantidade, uma view de saldo por
     * valor sera encontrada e os valores extraidos deles serao setados
     * nas views de quantidade.
     *
     * @param saldosQuantidade o mapa contendo os saldos quantidade por produto
     * @param saldosValor o mapa contendo os saldos valor por produto
     */
    protected void putSaldosValoresNosSaldosQuantidades(
            Map<Produto, List<ValorizacaoProdutoEmElaboracaoView>> saldosQuantidade,
            Map<Produto, List<ValorizacaoProdutoEmElaboracaoView>> saldosValor) {

        for(Produto produto : saldosQuantidade.keySet()){
            for(ValorizacaoProdutoEmElaboracaoView viewQuantidade : saldosQuantidade.get(produto)){
                ValorizacaoProdutoEmElaboracaoView viewValor = extractViewFromMap(saldosValor, viewQuantidade);

                // A quantity view with no matching cost view gets a value of 0.0 instead of being
                // left unset.
                if(viewValor != null){
                    viewQuantidade.setValorMateriaPrima(viewValor.getValorMateriaPrima());
                } else {
                    viewQuantidade.setValorMateriaPrima(0.0);
                }
            }
        }
    }

    /**
     * Finds the view in map whose list holds an element equal to example, looked up under
     * example's product. It returns null when that product has no list or nothing in the list is
     * equal.
     */
    protected ValorizacaoProdutoEmElaboracaoView extractViewFromMap(
            Map<Produto, List<ValorizacaoProdutoEmElaboracaoView>> map,
            ValorizacaoProdutoEmElaboracaoView example){

        List<ValorizacaoProdutoEmElaboracaoView> list = map.get(example.getProduto());

        if( list == null ){
            return null;
        }

        // indexOf compares by equals, so the match depends on how
        // ValorizacaoProdutoEmElaboracaoView defines equality. When several elements are equal,
        // the first one wins.
        int index = list.indexOf(example);

        return (index >= 0 ? list.get(index) : null);
    }

    @Override
    protected String getNmValorizacao() {
        // The name comes from the enum constant's toString, unlike services that return a literal.
        return TipoValorizacao.PRODUTO_EM_ELABORACAO.toString();
    }

    @Override
    protected void removeMovimentosMes(GeracaoValorizacaoEstoqueDTO dto) {
        valorizacaoDAO.deleteMovimentosMes(dto);
    }
}
