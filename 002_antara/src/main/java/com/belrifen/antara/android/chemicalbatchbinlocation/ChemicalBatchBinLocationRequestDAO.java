/*
 * Loads a ChemicalBatchRequestDTO by batch id with an HQL query that selects only idChemicalBatch.
 * The alias matches the DTO property so DaoManager can map the row.
 */
package com.belrifen.antara.android.chemicalbatchbinlocation;

import com.belrifen.antara.android.chemicalbatchbinlocation.domain.ChemicalBatchRequestDTO;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import javax.annotation.Resource;

@AntaraRepository
public class ChemicalBatchBinLocationRequestDAO {

    @Resource
    private DaoManager dao;

    public ChemicalBatchRequestDTO getChemicalBatchDTO(Long idChemicalBatch) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select chBatch.idChemicalBatch as idChemicalBatch "
                + " from ChemicalBatch chBatch ");
        // "1=1" lets each condition start with "and". The id is bound as the named parameter
        // :idChemicalBatch.
        hql.append(" where 1=1 "
                + " and chBatch.idChemicalBatch = :idChemicalBatch", idChemicalBatch);
        return (ChemicalBatchRequestDTO) dao.uniqueNamedQuery(ChemicalBatchRequestDTO.class, hql.toString(), hql.toNamedParameters());
    }
}
