/*
 * Saves, reads and deletes SugestaoQuantidadeProduto records through SugestaoQuantidadeProdutoDAO,
 * and looks up a product's suggested quantity at a given date and time. Saving first runs
 * validation that throws BusinessRuleException with a localized message on the first rule that
 * fails. In that case nothing reaches the DAO.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.dao.SugestaoQuantidadeProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SugestaoQuantidadeProduto;
import com.belrifen.antara.materiais.estoque.domain.SugestaoQuantidadeProdutoHistorico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class SugestaoQuantidadeProdutoService {

    @Resource
    protected SugestaoQuantidadeProdutoDAO sugestaoQuantidadeProdutoDAO;

    public void save(SugestaoQuantidadeProduto sugestaoQuantidadeProduto) {
        validateSave(sugestaoQuantidadeProduto);
        sugestaoQuantidadeProdutoDAO.save(sugestaoQuantidadeProduto);
    }

    /**
     * Checks run in order: an equivalent suggestion already stored, then an empty history list,
     * then each history entry against stored ones. The first failure throws. Its message names the
     * product and, for a history clash, that entry's date-time printed in Joda's short date-time
     * format.
     */
    private void validateSave(SugestaoQuantidadeProduto sugestaoQuantidadeProduto) {

        // valida se já existe sugestão para o produto escolhido
        final boolean existeSugestaoEquivalente = sugestaoQuantidadeProdutoDAO.existeSugestaoEquivalente(sugestaoQuantidadeProduto);

        if (existeSugestaoEquivalente) {

            String nmProduto = sugestaoQuantidadeProduto.getProduto().toFormattedString();
            String message =
                    DefaultMessages.formatMessage(DefaultMessages.get("JA_EXISTE_SUGESTAO_PRODUTO_QUANTIDADE_PARA_PRODUTO_X"), nmProduto);

            throw new BusinessRuleException(message);
        }

        // valida se não há nenhum histórico cadastrado (no mínimo obrigatório 1 histórico)
        final List<SugestaoQuantidadeProdutoHistorico> historicos = sugestaoQuantidadeProduto.getHistoricos();
        if (CollectionsUtil.isEmpty(historicos)) {
            throw new BusinessRuleException(DefaultMessages.get("CADASTRO_DEVE_POSSUIR_PELO_MENOS_UM_ITEM"));
        }

        // valida se não há outro histórico com a mesma data e hora
        final List<SugestaoQuantidadeProdutoHistorico> historicosDesteProduto = historicos;
        // Each history entry costs one DAO query, and the loop stops at the first clash, so later
        // entries go unchecked.
        for (SugestaoQuantidadeProdutoHistorico historico : historicosDesteProduto) {
            final boolean existeHistoricoEquivalente = sugestaoQuantidadeProdutoDAO.existeHistoricoEquivalente(historico);
            if (existeHistoricoEquivalente) {

                String nmProduto = sugestaoQuantidadeProduto.getProduto().toFormattedString();
                String dtHr = DateTimeFormat.shortDateTime().print(historico.getDtHrVersao());
                String message =
                        DefaultMessages.formatMessage(
                                DefaultMessages.get("JA_EXISTE_SUGESTAO_PRODUTO_QUANTIDADE_PARA_PRODUTO_X_NA_DATA_Y"), nmProduto, dtHr);

                throw new BusinessRuleException(message);
            }
        }
    }

    /**
     * Returns whatever the DAO yields for the id, with no existence check here.
     */
    public SugestaoQuantidadeProduto get(Integer id) {
        final SugestaoQuantidadeProduto sugestaoQuantidadeProduto = sugestaoQuantidadeProdutoDAO.get(id);
        return sugestaoQuantidadeProduto;
    }

    /**
     * Passes the example object to queryByExample unchanged and returns its list.
     */
    public List<SugestaoQuantidadeProduto> getByExample(SugestaoQuantidadeProduto example) {
        final List<SugestaoQuantidadeProduto> queryResult = sugestaoQuantidadeProdutoDAO.queryByExample(example);
        return queryResult;
    }

    /**
     * Deletion goes straight to the DAO without the save-time validation.
     */
    public void delete(SugestaoQuantidadeProduto sugestaoQuantidadeProduto) {
        sugestaoQuantidadeProdutoDAO.delete(sugestaoQuantidadeProduto);
    }

    /**
     * Função para pegar a quantidade sugerida dependendo do produto e do histórico.
     * 
     * @param produto
     * @param dtHr
     * @return Double
     */
    public Double getQuantidadeSugestao(Produto produto, LocalDateTime dtHr) {
        // Null comes back in two cases: the product has no suggestion record, or
        // getHistoricoNaDataHora finds no history for dtHr. Callers get null rather than zero.
        final SugestaoQuantidadeProduto sugestao = sugestaoQuantidadeProdutoDAO.get(produto);
        if (sugestao == null) return null;
        final SugestaoQuantidadeProdutoHistorico historico = sugestao.getHistoricoNaDataHora(dtHr);
        return historico != null ? historico.getQuantidade() : null;

    }

}
