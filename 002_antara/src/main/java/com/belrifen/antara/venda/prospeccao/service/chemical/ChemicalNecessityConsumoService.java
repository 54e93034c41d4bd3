/*
 * Turns each step of a chemical necessity's leather necessity into a chemical step, handing the
 * per-step consumption work to ChemicalNecessityStepConsumoService. Steps for which that service
 * returns null are dropped. The others keep the order of the leather steps and copy the
 * necessity's user stamp and the leather step's sequence number.
 */
package com.belrifen.antara.venda.prospeccao.service.chemical;

import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessity;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityStep;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessity;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityStep;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ChemicalNecessityConsumoService {
	
	@Resource
	ChemicalNecessityStepConsumoService chemicalNecessityStepConsumoService;
	

	public List<ChemicalNecessityStep> gerarChemicalNecessitySteps(ChemicalNecessity chemicalNecessity) {
		LeatherNecessity leatherNecessity = chemicalNecessity.getLeatherNecessity();
		
		List<ChemicalNecessityStep> chemicalSteps = new ArrayList<ChemicalNecessityStep>();
		
		for (LeatherNecessityStep leatherNecessityStep : leatherNecessity.getLeatherNecessitySteps()) {
			//para cada step é feito o consumo dentro dos seus periodos
			ChemicalNecessityStep chemicalStep = chemicalNecessityStepConsumoService.
					gerarChemicalStepAPartirLeatherNecessity(chemicalNecessity, leatherNecessityStep);
			
			// A null result means the leather step produced no chemical step, so it is skipped and
			// leaves no gap in the list.
			if (chemicalStep != null) {
				chemicalStep.setUsuarioStamp(chemicalNecessity.getUsuarioStamp());
				chemicalStep.setSequenciaStep(leatherNecessityStep.getSqLeatherNecessityStep());
				chemicalSteps.add(chemicalStep);
			}
		}
		
		return chemicalSteps;
	}
	
}
