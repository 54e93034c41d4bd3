package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.dao.RequisicaoEstoqueDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;

import javax.annotation.Resource;

import org.apache.commons.collections.buffer.CircularFifoBuffer;

/**
 * Classe que controla o cache de números de requisição de estoque
 */
@AntaraService
public class NumeracaoRequisicaoEstoqueCache {

    /**
     * Hands out request numbers for each company. It combines the database maximum with the
     * largest number in memory and a buffer of the last 20 numbers handed out, so concurrent
     * callers do not get the same number before it is saved.
     */
    @Resource
    protected RequisicaoEstoqueDAO requisicaoEstoqueDAO;

    /**
     * These maps are static, so they are shared by every instance. Only the synchronized methods
     * guard them.
     */
    protected static HashMap<Empresa, CircularFifoBuffer> lastValues = new HashMap<>();
    protected static HashMap<Empresa, Long> maxValue = new HashMap<>();



    /**
     * A null number starts at 1. A number that is taken in the database, already handed out
     * recently, or equal to a known maximum is replaced by the maximum + 1.
     */
    public synchronized Long getValidNumber(Long actualNumber, Empresa empresa) {
        //Busca o valor máximo encontrado no banco e atualiza o registro em memória
        Long maxNumberQuery = requisicaoEstoqueDAO.getMaxNrRequisicao(empresa);
        refreshMaxNumber(empresa, maxNumberQuery);

        //Define o valor atual como 1 caso este seja nulo
        Long currentValue = actualNumber == null ? 1L : actualNumber.longValue();
        Long maxValueCache = maxValue.get(empresa);

        //Verifica no banco se existe requisição com esse número
        boolean numeroInvalido = requisicaoEstoqueDAO.isNumeroInvalido(currentValue,empresa);

        currentValue = verifyValueFromBuffer(empresa, currentValue, maxValueCache);

        //Se o valor está comprometido ou é igual ao maior valor pega o valor máximo + 1
        if (numeroInvalido || currentValue.equals(maxValueCache) || currentValue.equals(maxNumberQuery)) {
            // This throws NullPointerException if no maximum is known, for example when the query
            // returned null.
            currentValue = maxValueCache + 1l;
        }

        // Raises the maximum in memory so later calls skip past this number.
        refreshMaxNumber(empresa, currentValue);
        return currentValue;
    }

    private Long verifyValueFromBuffer(Empresa empresa, Long currentValue, Long maxValueCache) {
        CircularFifoBuffer lastValuesBuffer = getLastValues(empresa);

        //Verifica se esse valor está na lista dos últimos valores utilizados (Sem ser no banco)
        currentValue = lastValuesBuffer.contains(currentValue) ? maxValueCache : currentValue;

        //Testa os próximos valores (+1) até encontrar um que não está na lista dos últimos valores usados
        while (lastValuesBuffer.contains(currentValue)) {
            currentValue++;
        }

        // The buffer holds 20 entries. Once it is full, the oldest number drops out and is no
        // longer protected.
        lastValuesBuffer.add(currentValue);
        return currentValue;
    }

    private void refreshMaxNumber(Empresa empresa, Long maxNumberQuery) {
        Long value = maxValue.get(empresa);
        // The maximum only rises here; a null argument with a known value throws when unboxed.
        if (value == null || value < maxNumberQuery) {
            maxValue.put(empresa, maxNumberQuery);
        }
    }

    private CircularFifoBuffer getLastValues(Empresa empresa) {
        CircularFifoBuffer circularFifoBuffer = lastValues.get(empresa);
        if (circularFifoBuffer == null) {
            circularFifoBuffer = new CircularFifoBuffer(20);
            lastValues.put(empresa, circularFifoBuffer);
        }
        return circularFifoBuffer;
    }

    public synchronized void devolveNumeracao(Long nrRequisicaoEstoque, Empresa empresa) {
        if (nrRequisicaoEstoque == null) {
            return;
        }

        CircularFifoBuffer values = getLastValues(empresa);
        // A returned number can be handed out again.
        values.remove(nrRequisicaoEstoque);


        if (nrRequisicaoEstoque.equals(maxValue.get(empresa))) {
            // Returning the maximum clears it. The next getValidNumber sets it again from the
            // database query.
            maxValue.put(empresa,null);
        }
    }
}
