/*
 * Bundles two checks on one order volume, one for a box link and one for a loading link, into the
 * list the validation framework runs. Both validators get the same PedidoVolume passed to this
 * constructor.
 */
package com.belrifen.antara.venda.pedido.domain.validation;

import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class VinculoVolumeCaixaCarregamentoValidationStack implements AntaraValidationStack{

	private PedidoVolume pedidoVolume;
	
	public VinculoVolumeCaixaCarregamentoValidationStack(PedidoVolume pedidoVolume){
	   this.pedidoVolume = pedidoVolume;
	}
	
	/**
	 * Builds a new list on each call, with the box check first and the loading check second.
	 */
	public List<AntaraValidator> getValidators() {
		List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
		validators.add(createCaixaValidator());
		validators.add(createCarregamentoValidator());
		return validators;
	}

	private AntaraValidator createCaixaValidator() {
		return new VinculoVolumeCaixaValidation(pedidoVolume);
	}
	
	private AntaraValidator createCarregamentoValidator() {
		return new VinculoVolumeCarregamentoValidation(pedidoVolume);
	}
}
