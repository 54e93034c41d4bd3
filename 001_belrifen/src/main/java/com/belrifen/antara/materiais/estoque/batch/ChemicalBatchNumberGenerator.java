/*
 * Keeps per-key counters for chemical batch numbers, backed by ChemicalBatchDAO. The first request
 * for a key reads its current number, and later requests increment the cached value under the
 * instance lock. The key's equals and hashCode decide which requests share a counter.
 */
package com.belrifen.antara.materiais.estoque.batch;

import com.belrifen.antara.materiais.estoque.batch.bo.NumberChemicalBatchKey;
import com.belrifen.antara.materiais.estoque.batch.dao.ChemicalBatchDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ChemicalBatchNumberGenerator {

    private Map<NumberChemicalBatchKey, Long> currentNumbers = new HashMap<>();

    @Resource
    protected ChemicalBatchDAO chemicalBatchDAO;

    public synchronized Long nextNumber(NumberChemicalBatchKey key) {
        if (!currentNumbers.containsKey(key)) {
            currentNumbers.put(key, chemicalBatchDAO.getCurrentNumber(key));
        }

        Long result = currentNumbers.get(key) + 1;

        // Past the ceiling the DAO supplies a number from getNumberFromBlank and the cached value
        // is not advanced, so every later call for that key goes back to the DAO.
        if (result > 999999999999999999L) {
            result = chemicalBatchDAO.getNumberFromBlank(key);
        } else {
            currentNumbers.put(key, result);
        }

        return result;
    }

}
