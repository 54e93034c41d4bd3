/*
 * Builds and prices the component lists of a cost simulation.
 * adicionarListaComponentesDaFichaTecnica loads the technical-sheet thickness item, creates one
 * simulation list for each component list and one item for each component, and then prices
 * everything. Pricing validates the simulation, walks each list, fills each item's product price
 * only when it is null, refreshes the item value, sums the item values into the list value and
 * finally has the simulation refresh its total. recalcularValores clears the cached product prices
 * first, so that every price is fetched again.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaDTOImpl;
import com.belrifen.antara.formacaoPrecoVenda.service.FormacaoPrecoVendaProdutoValorMoedaService;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtListaComponente;
import com.belrifen.antara.materiais.componentes.domain.ComponenteItem;
import com.belrifen.antara.materiais.componentes.domain.ListaComponenteVersao;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.validation.AntaraValidationStack;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class SimuladorCustoListaComponenteService  {
	
	@Resource protected DaoManager dao;
	@Resource protected FormacaoPrecoVendaProdutoValorMoedaService formacaoPrecoVendaProdutoValorMoedaService;
	@Resource(name="IndiceEconomicoBO") protected IndiceEconomicoBO indiceEconomicoBO;
	@Resource protected AntaraValidationServerHandler antaraValidationServerHandler;

	public List<SimuladorCustoListaComponente> adicionarListaComponentesDaFichaTecnica(final SimuladorCusto simulador) {
		antaraValidationServerHandler.handleValidation(new SimuladorCustoFichaTecnicaValidationStack(simulador));
		
		// Reloads the thickness item by id instead of using the instance held by the simulation.
		final FtEspessuraItem ftEspessuraItem = dao.get(FtEspessuraItem.class, simulador.getFtEspessuraItem().getIdFtEspessuraItem());
		for( FtListaComponente ftListaComponente : ftEspessuraItem.getFtEspessura().getFtListaComponentes() ) {
			SimuladorCustoListaComponente simuladorListaComponente = new SimuladorCustoListaComponente();
			
			ListaComponenteVersao listaComponenteVersao = ftListaComponente.getListaComponenteVersao();
			simuladorListaComponente.setListaComponenteVersao(listaComponenteVersao);
			
			for( ComponenteItem item :  listaComponenteVersao.getItens() ) {
				// Loads the product and both of its units up front; getValorUnitario later reads
				// the management unit.
				dao.initialize(item.getProduto());
				dao.initialize(item.getProduto().getUnidadeMedida());
				dao.initialize(item.getProduto().getUnidadeMedidaGerencial());
				simuladorListaComponente.add( new SimuladorCustoListaComponenteItem(item));
			}
			
			simulador.add(simuladorListaComponente);
		}
		
		calcularValores(simulador);
		return simulador.getListasComponentes();
	}
	
	public SimuladorCusto recalcularValores(SimuladorCusto simulador) {
		// With no lists there is nothing to clear or price, so the simulation comes back
		// unchanged.
		if( !simulador.hasListasComponentes() ) return simulador;

		// ao acionar o recalculo, temos que garantir que o valor do produto seja
		// consultado no banco de dados em vez de usado o ja utilizado
		for( SimuladorCustoListaComponente listaComponente : simulador.getListasComponentes() ) {
			for( SimuladorCustoListaComponenteItem item : listaComponente.getItens() ) {
				item.setValorUnitarioProduto(null);
			}
		}
		
		calcularValores(simulador);
		return simulador;
	}
	
	public SimuladorCusto calcularValores(SimuladorCusto simulador) {
		// A simulation without lists gets a total of 0 and skips validation.
		if( !simulador.hasListasComponentes() ) {
			simulador.setValorUnitarioListaComponentes(0D);
			return simulador;
		}

		antaraValidationServerHandler.handleValidation( new SimuladorCustoListaComponenteValidationStack(simulador) );
		
		for( final SimuladorCustoListaComponente listaComponente : simulador.getListasComponentes() ) {
			calcularValores(listaComponente);
		}
		
		simulador.refreshValorUnitarioListaComponentes();
		return simulador;
	}

	public SimuladorCustoListaComponente calcularValores(SimuladorCustoListaComponente listaComponente) {
		// An empty list still reaches the end, where the running sum of 0 is set again.
		if( !listaComponente.hasItens() ) {
			listaComponente.setValorUnitario(0D);
		}
		

		Double valorUnitario = 0D;
		for( SimuladorCustoListaComponenteItem item : listaComponente.getItens() ) {
			dao.initialize(item.getProduto());
			updateValorUnitario(item);
			// Running sum at scale 10, e.g. items of 10 and 2.5 give a list value of 12.5.
			valorUnitario = DecimalUtil.somar(10, new Number[]{ valorUnitario, item.getValorUnitario() });
		}
		
		listaComponente.setValorUnitario(valorUnitario);
		return listaComponente;
	}
	/**
	 * The product price must be filled before refreshValorUnitario, because the item value is
	 * derived from it.
	 */
	private Double updateValorUnitario(SimuladorCustoListaComponenteItem item) {
		updateValorUnitarioProduto(item);
		item.refreshValorUnitario();
		
		return item.getValorUnitario();
	}

	public Double updateValorUnitarioProduto(SimuladorCustoListaComponenteItem item) {
		// A price that is already present acts as a cache, which is why recalcularValores nulls it
		// to force a new lookup.
		if( item.getValorUnitarioProduto() != null ) return item.getValorUnitarioProduto();
		
		Double valorUnitarioProduto = getValorUnitario(item);
		item.setValorUnitarioProduto(valorUnitarioProduto);
		
		return item.getValorUnitarioProduto();
	}
	public Double getValorUnitario(SimuladorCustoListaComponenteItem item) {
		// Validation runs again for each item whose price is fetched.
		AntaraValidationStack stack = new SimuladorCustoListaComponenteValidationStack(item.getSimuladorCustoListaComponente().getSimuladorCusto());
		antaraValidationServerHandler.handleValidation(stack);
		
		try {
			// The request combines the parent simulation's data, the cost type of its component
			// lists mapped to a raw-material value type, and the product's management unit.
			FormacaoPrecoVendaDTOImpl dto = item.getSimuladorCustoListaComponente().getSimuladorCusto().toFormacaoPrecoVendaInterface();
			dto.setDmTipoValorCustoMateriaPrima(item.getSimuladorCustoListaComponente().getSimuladorCusto().getDmTipoCustoListaComponentes().toTipoValorCustoFormacaoPrecoVenda());
			dto.setUnidadeMedida( item.getProduto().getUnidadeMedidaGerencial() );
			
			Double valorConvertido = formacaoPrecoVendaProdutoValorMoedaService.valorConvertidoMateriaPrima( item.getProduto(), dto );
			return valorConvertido;
			
		} catch (BusinessRuntimeInternationalizedException e) {
			// se o valor não puder ser convertido, o produto entra no calculo
			// com valor zero em vez de interromper o processamento.
			return 0D;
		}
		
	}
}
