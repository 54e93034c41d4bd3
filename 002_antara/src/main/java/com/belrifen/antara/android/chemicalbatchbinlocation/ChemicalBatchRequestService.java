/*
 * Thin service that forwards a batch lookup to ChemicalBatchBinLocationRequestDAO using the id
 * carried in the request DTO.
 */
package com.belrifen.antara.android.chemicalbatchbinlocation;

import com.belrifen.antara.android.chemicalbatchbinlocation.domain.ChemicalBatchRequestDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ChemicalBatchRequestService {

    @Resource
    private ChemicalBatchBinLocationRequestDAO chemicalBatchDao;

    public ChemicalBatchRequestDTO getChemicalBatch(ChemicalBatchRequestDTO chemicalBatchRequestDTO) {
        // Only the id from the request is used. A null request DTO throws here.
        return chemicalBatchDao.getChemicalBatchDTO(chemicalBatchRequestDTO.getIdChemicalBatch());
    }

    /**
     * Returns a new empty list on each call, whatever o is.
     */
    public List<ChemicalBatchRequestDTO> getChemicalBatchMatches(Object o) {

        return new ArrayList<>();
    }
}
