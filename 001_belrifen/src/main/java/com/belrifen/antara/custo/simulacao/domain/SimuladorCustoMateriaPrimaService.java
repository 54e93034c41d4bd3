/*
 * Builds and prices the raw-material lines of a cost simulation.
 * adicionarMateriasPrimasDaFichaTecnica validates the simulation, copies its raw-material cost
 * type, economic index, thickness item and unit into a fresh FormacaoPrecoVenda, and lets the
 * technical-sheet price former fill in its raw materials. Each one is wrapped as a
 * SimuladorCustoMateriaPrima, added to the simulation, and priced by calcularValores. Pricing goes
 * line by line through updateValorUnitarioProduto, which asks the currency conversion service, and
 * the simulation then refreshes its total raw-material value.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVenda;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaInterface;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaMateriaPrima;
import com.belrifen.antara.formacaoPrecoVenda.service.FormacaoPrecoVendaProdutoValorMoedaService;
import com.belrifen.antara.formacaoPrecoVenda.service.FormadorPrecoVendaFichaTecnica;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class SimuladorCustoMateriaPrimaService {
	
	@Resource
	protected FormadorPrecoVendaFichaTecnica formadorPrecoVendaFichaTecnica;
	
	@Resource
	protected FormacaoPrecoVendaProdutoValorMoedaService formacaoPrecoVendaProdutoValorMoedaService;
	
	@Resource(name="IndiceEconomicoBO")
	protected IndiceEconomicoBO indiceEconomicoBO;
	
	@Resource
	protected AntaraValidationServerHandler antaraValidationServerHandler;
	
	/**
	 * Required-field validation runs through the server handler before any FormacaoPrecoVenda is
	 * built, so the price former only sees a simulation whose checks have passed.
	 */
	public List<SimuladorCustoMateriaPrima> adicionarMateriasPrimasDaFichaTecnica(SimuladorCusto simulador) {
		SimuladorCustoFichaTecnicaValidationStack validationStack = new SimuladorCustoFichaTecnicaValidationStack(simulador);
        validationStack.addValidator(new SimuladorCustoMateriaPrimaCamposObrigatoriosValidation(simulador));
        antaraValidationServerHandler.handleValidation(validationStack);
        
		FormacaoPrecoVenda formacaoPrecoVenda = new FormacaoPrecoVenda();
		formacaoPrecoVenda.setDmTipoValorCustoMateriaPrima(simulador.getDmTipoCustoMateriaPrima().toTipoValorCustoFormacaoPrecoVenda());
		formacaoPrecoVenda.setIndiceEconomico(simulador.getIndiceEconomico());
		formacaoPrecoVenda.addFtEspessuraItem(simulador.getFtEspessuraItem());
		formacaoPrecoVenda.setUnidadeMedida(simulador.getUnidadeMedida());
		formadorPrecoVendaFichaTecnica.updateMateriasPrimas(formacaoPrecoVenda);
		// When the price former leaves the list null, an empty list is returned and the simulation
		// is neither extended nor recalculated.
		if (formacaoPrecoVenda.getMateriasPrimas() == null) {
			return new ArrayList<SimuladorCustoMateriaPrima>();
		}
		for (FormacaoPrecoVendaMateriaPrima formacaoMP : formacaoPrecoVenda.getMateriasPrimas()) {
			SimuladorCustoMateriaPrima simuladorMP = new SimuladorCustoMateriaPrima(formacaoMP);
			simulador.add(simuladorMP);
		}
		calcularValores(simulador);
		return simulador.getMateriasPrimas();
	}

	/**
	 * With no raw materials the total is forced to 0 and validation is skipped. Otherwise the
	 * simulation is validated, each line gets its product and unit value, and only then is the
	 * total refreshed from those line values.
	 */
	public SimuladorCusto calcularValores(SimuladorCusto simulador) {
		if (!simulador.hasMateriasPrimas()) {
			simulador.setValorUnitarioMateriaPrima(0d);
			return simulador;
		}
		
		antaraValidationServerHandler.handleValidation(new SimuladorCustoMateriaPrimaValidationStack(simulador));
		
		for (SimuladorCustoMateriaPrima materiaPrima : simulador.getMateriasPrimas()) {
			updateValorUnitario(materiaPrima);
		}
		simulador.refreshValorUnitarioMateriaPrima();
		return simulador;
	}
	
	private void updateValorUnitario(SimuladorCustoMateriaPrima materiaPrima) {
		updateValorUnitarioProduto(materiaPrima);
		materiaPrima.refreshValorUnitario();
	}
	
	/**
	 * A non-null product value is treated as already priced and returned without calling the
	 * conversion service again, so only null lines are queried.
	 */
	public Double updateValorUnitarioProduto(SimuladorCustoMateriaPrima materiaPrima) {
		if (materiaPrima.getValorUnitarioProduto() != null) {
			return materiaPrima.getValorUnitarioProduto();
		}
		
		// Validation runs on the owning simulation before it is turned into the
		// FormacaoPrecoVendaInterface that the conversion service reads.
		antaraValidationServerHandler.handleValidation(new SimuladorCustoMateriaPrimaValidationStack(materiaPrima.getSimuladorCusto()));

		try {
			FormacaoPrecoVendaInterface dto = materiaPrima.getSimuladorCusto().toFormacaoPrecoVendaInterface();
			Double valorConvertido = formacaoPrecoVendaProdutoValorMoedaService.valorConvertidoMateriaPrima(materiaPrima.getProduto(), dto);
			materiaPrima.setValorUnitarioProduto(valorConvertido);
		} catch (BusinessRuntimeInternationalizedException e) {
			materiaPrima.setValorUnitarioProduto(0d);
		}
		return materiaPrima.getValorUnitarioProduto();
	}
}
