/*
 * Builds and recalculates the operational-cost lines of a cost simulation.
 * adicionarOperacionaisDaFichaTecnica validates the simulation and loads its thickness item. It
 * adds one line per operational item of the item's tonality, then calls calcularValores, which
 * validates again, recalculates each line through updateValorCustoOperacional and refreshes the
 * simulation's unit totals. Each line keeps the cost values already in its own DTO and takes the
 * missing ones from the closest MLC batch. When the cost type is CUSTO_POR_MINUTO, the unit time
 * is also derived, from the composition for per-kilo operations or from the default machine
 * otherwise.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.contabil.mlc.bo.MapaLocalizacaoCustoBO;
import com.belrifen.antara.contabil.mlc.domain.LoteMlcCustoOperacional;
import com.belrifen.antara.contabil.mlc.dto.ValorCustoOperacionalDTO;
import com.belrifen.antara.contabil.mlc.service.LoteMlcCustoOperacionalService;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.TipoCustoOperacionalEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaInterface;
import com.belrifen.antara.formacaoPrecoVenda.service.FormadorPrecoVendaFichaTecnicaOperacionalService;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.bo.MaquinaOperacaoBO;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroOrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.CalculoConsumo;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.ConsumoFactory;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

/**
 * Services para o simulador de custo - operacionais.<br/>
 * Atualiza os valores a partir das informações do MLC.
 *
 */
@AntaraService
public class SimuladorCustoOperacionalService {

	@Resource
	protected DaoManager dao;
	@Resource(name = "IndiceEconomicoBO")
	protected IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	protected MapaLocalizacaoCustoBO mapaLocalizacaoCustoBO;
	@Resource
	protected LoteMlcCustoOperacionalService loteMlcCustoOperacionalService;
	@Resource
	protected FormadorPrecoVendaFichaTecnicaOperacionalService formadorPrecoVendaFichaTecnicaOperacionalService;

	/**
	 * Supplies the CalculoConsumo that updateQuantidadeTempoPadrao uses in the non-per-kilo
	 * branch.
	 */
	@Resource
	protected ConsumoFactory consumoFactory;
	
	@Resource(name = "MaquinaOperacaoBO")
	protected MaquinaOperacaoBO maquinaOperacaoBO;
	@Resource
	protected AntaraValidationServerHandler antaraValidationServerHandler;
	/**
	 * Read only to choose which economic lot field of the thickness item is copied to the
	 * simulation.
	 */
	@Resource
	protected ParametroOrdemProducaoBO parametroOrdemProducaoBO;

	/**
	 * Adiciona as operacionais conforme a ficha técnica.<br/>
	 * Busca conforme a espessura.
	 *
	 * @param simulador
	 */
	public List<SimuladorCustoOperacional> adicionarOperacionaisDaFichaTecnica(SimuladorCusto simulador) {
		// The ficha tecnica stack gets the operational required-fields validator added, and both
		// run before the thickness item is read.
		SimuladorCustoFichaTecnicaValidationStack validationStack = new SimuladorCustoFichaTecnicaValidationStack(simulador);
		validationStack.addValidator(new SimuladorCustoOperacionalCamposObrigatoriosValidation(simulador));
		this.antaraValidationServerHandler.handleValidation(validationStack);

		// Reloads the thickness item by id so the chain down to the tonality's operational items
		// can be navigated from it.
		FtEspessuraItem ftEspessuraItem = dao.get(FtEspessuraItem.class, 
				simulador.getFtEspessuraItem().getIdFtEspessuraItem());
		
		// New lines are appended to whatever the simulation already holds; nothing is removed
		// first.
		for (FtOperacionalItem ftOperacionalItem : ftEspessuraItem.getFtEspessura().getFtCor()
				.getFtTonalidade().getFtOperacionaisItens()) {

			// initialize
			dao.initialize(ftOperacionalItem.getOperacao().toFormattedString());
			dao.initialize(ftOperacionalItem.getOperacao().isProgramacaoPorQuilo(simulador.getEmpresa()));

			simulador.add(new SimuladorCustoOperacional(simulador, ftOperacionalItem));

		}
		// valor total operacionais recalculado
		calcularValores(simulador);

		// Returns the simulation's whole list, so lines present before this call are included.
		return simulador.getOperacionais();

	}

	/**
	 * Recalcula os operacionais a partir das informações do MLC.
	 *
	 * @param simulador
	 * @return - simulador
	 */
	public SimuladorCusto calcularValores(SimuladorCusto simulador) {
		// nada a fazer caso nao possua operacional
		if (!simulador.hasOperacionais()) {
			// With no operational lines both unit totals are set to zero, and validation and the
			// MLC lookup are skipped.
			simulador.setValorUnitarioOperacional(0D);
			simulador.setValorUnitarioCustoFixo(0D);
			return simulador;
		}

		// validar
		this.antaraValidationServerHandler.handleValidation(new SimuladorCustoOperacionalValidationStack(simulador));

		// Each line is updated in place; the same simulation object is returned.
		for (SimuladorCustoOperacional operacional : simulador.getOperacionais()) {
			updateValorCustoOperacional(operacional);
		}

		// atualizar valores
		simulador.refreshValorUnitarioOperacionalECustoFixo();
		return simulador;
	}

	/**
	 * Recalcula as operacionais conforme o MLC.
	 *
	 * @param operacional
	 */
	public SimuladorCustoOperacional updateValorCustoOperacional(
			SimuladorCustoOperacional operacional) {
		// Replaces the line's operation with the instance loaded by id before its values are read.
		operacional.setOperacao(dao.get(Operacao.class, operacional.getOperacao().getIdOperacao()));

		// initialize
		dao.initialize(operacional.getOperacao().toFormattedString());
		dao.initialize(operacional.getOperacao().isProgramacaoPorQuilo(operacional.getSimuladorCusto().getEmpresa()));

		// recalcular valores mais proximos do mlc
		ValorCustoOperacionalDTO custosOperacionais = getValorCustoOperacional(operacional);
		

		// defaults filtragem mlc
		SimuladorCusto simulador = operacional.getSimuladorCusto();
		// Only CUSTO_POR_MINUTO touches the economic lot and the unit time; other types go
		// straight to updateValores with the MLC values.
		if(TipoCustoOperacionalEnum.CUSTO_POR_MINUTO == simulador.getDmTipoCustoOperacional()){
			// An economic lot already on the simulation is kept; otherwise it is copied from the
			// thickness item, and the company's production order parameter chooses the PRINCIPAL
			// field or the managerial one.
			if(simulador.getQuantidadeLoteEconomico() == null && simulador.getFtEspessuraItem() != null){
				ParametroOrdemProducao parametroOrdemProducao = parametroOrdemProducaoBO.get(simulador.getEmpresa());
				if(PrincipalGerencial.PRINCIPAL == parametroOrdemProducao.getDmQuantidadeCalculoConsumo()){
					simulador.setQuantidadeLoteEconomico(simulador.getFtEspessuraItem().getQtLoteEconomicoOp());
				}else{
					simulador.setQuantidadeLoteEconomico(simulador.getFtEspessuraItem().getQtLoteEconomicoOpGer());
				}
			}
			// atualizar tempo unitario da operacao
			updateQuantidadeTempoPadrao(operacional);
			
		}
		

		// The cost values were fetched before the lot and time step, so they do not depend on it.
		operacional.updateValores(custosOperacionais);
		return operacional;
	}

	/**
	 * Retorna o valor de custo operacional mais proximo do MLC.
	 *
	 * @param operacional - model
	 * @return - valores
	 */
	private ValorCustoOperacionalDTO getValorCustoOperacional(SimuladorCustoOperacional operacional) {
		// If the line's own DTO already has every value, no MLC lookup happens, so those values
		// prevail.
		ValorCustoOperacionalDTO dto = operacional.getValorCustoOperacionalDTO();
		if (dto.hasAllValues()) {
			return dto;
		}

		FormacaoPrecoVendaInterface formacaoPrecoVendaInterface = operacional.getSimuladorCusto().toFormacaoPrecoVendaInterface();

		// search mlc proximo
		LoteMlcCustoOperacional loteMlcCustoOperacional = new LoteMlcCustoOperacional(
				formacaoPrecoVendaInterface.getEmpresa(),
				formacaoPrecoVendaInterface.getNrAno(),
				formacaoPrecoVendaInterface.getNrMes());
		// The batch built from company, year and month is only a search key; the BO returns the
		// closest existing batch.
		loteMlcCustoOperacional = this.mapaLocalizacaoCustoBO.getLoteMlcCustoOperacionalMaisProximo(loteMlcCustoOperacional);

		// search
		ValorCustoOperacionalDTO custosOperacionais = this.loteMlcCustoOperacionalService.getValorCustosOperacionais(loteMlcCustoOperacional,
				operacional.getOperacao(),
				formacaoPrecoVendaInterface.getUnidadeMedida(),
				operacional.getSimuladorCusto().getDmTipoCustoOperacional());

		// A null result skips the index conversion and is still handed to updateNullValues.
		if (custosOperacionais != null) {
			// converter do mlc para tipo de indice válido da ficha tecnica
			this.formadorPrecoVendaFichaTecnicaOperacionalService.converterParaIndiceEconomico(formacaoPrecoVendaInterface, 
					custosOperacionais);
		}

		// atualiza apenas nulos
		dto.updateNullValues(custosOperacionais);
		// Returns the DTO instance the line already holds, with only its null fields filled.
		return dto;
	}
	
	
	
	/**
	 * Atualiza o tempo unitario da operacao a partir do <i>Banco de Tempos</i>.
	 * 
	 * @param operacional
	 */
	private void updateQuantidadeTempoPadrao(SimuladorCustoOperacional operacional){
		// manualmente informado
		if(operacional.getTempoUnitarioOperacao() != null){
			// A unit time that is already set, manually or by an earlier run, is never
			// overwritten.
			return;
		}

		// Clears the previous error first, so a successful run leaves no old message behind.
		operacional.setBancoTemposErrorMessage(null);
		
		// Any exception in this block, including the missing default machine, sets the unit time
		// to 0 and stores its message on the line instead of propagating.
		try {
	
			// usando composicao
			if(operacional.isProgramacaoPorQuilo()){
				// The per-kilo branch copies the composition's execution time only when the line
				// has none.
				if(operacional.getTempoExecucaoComposicao() == null && operacional.getComposicao() != null){
					// copiar tempo execucao cadastro formulacao
					operacional.setTempoExecucaoComposicao(operacional.getComposicao().tempoExecucao());
					
				}
				// lote venda composicao
				if(operacional.getQtLoteComposicao() == null && operacional.getSimuladorCusto().getFtEspessuraItem() != null){
					
					// precendencia lote manual
					operacional.setQtLoteComposicao(operacional.getSimuladorCusto().getQuantidadeLoteEconomico());
				}
				// addapte para lote padrao
				if(operacional.getQtLoteComposicao() == null && operacional.getComposicao() != null){
					// copiar lote padrao composicao
					operacional.setQtLoteComposicao(operacional.getComposicao().getQtLoteMaximo());
				}
				
				
				// The lot is taken in this order: the value already on the line, then the
				// simulation's economic lot when a thickness item exists, then the composition's
				// maximum lot; without a positive lot the unit time stays null.
				if(operacional.getQtLoteComposicao() != null && operacional.getQtLoteComposicao() > 0D){
					
					// tempo
					Integer tempoExecucao = operacional.getTempoExecucaoComposicao();
					// Divides the execution time by the lot with 4 decimals, for example 90 over a
					// lot of 40 gives 2.25.
					Double tempoUnitario = DecimalUtil.dividir(tempoExecucao, operacional.getQtLoteComposicao(), 4);
					operacional.setTempoUnitarioOperacao(tempoUnitario);
				}
				
			// usando banco de tempos
			}else {
				// maquina padrao banco de temporos
				if(operacional.getMaquinaPadrao() == null){
					// The default machine is looked up only when the line has none; a missing one
					// throws and ends in the catch below.
					Maquina maquinaPadrao = getMaquinaPadrao(operacional.getOperacao(), operacional.getSimuladorCusto().getEmpresa());
					operacional.setMaquinaPadrao(maquinaPadrao);
				}
				
				// testa se encontra cadastro banco de temporos
				Maquina maquinaPadrao = operacional.getMaquinaPadrao();
				CalculoConsumo consumo = this.consumoFactory.criarCalculoConsumo(operacional);
				// The calculation gets the default machine, 1 and 1 as the two middle arguments,
				// and the machine's worker count; its result becomes the unit time.
				Double qtTempoPadrao = consumo.calcular(
						maquinaPadrao, 
						1D, 
						1D, 
						maquinaPadrao.getNrFuncionarios());
				operacional.setTempoUnitarioOperacao(qtTempoPadrao);
			}
		}catch (Exception e) {
			// zerar campo
			operacional.setTempoUnitarioOperacao(0D);
			// mensagem erro
			operacional.setBancoTemposErrorMessage(e.getMessage());
		}
	}
	

	/**
	 * Pesquisa maquinaPadrao operacao.<br/>
	 * 
	 * @param operacao
	 * @param empresa
	 * @return Retorna a máquina padrão para a operação
	 */
	private Maquina getMaquinaPadrao(Operacao operacao,
			Empresa empresa) {
		// maquina operacao
		Maquina maquinaPadrao = maquinaOperacaoBO.pesquisaMaquinaPelaOperacao(operacao, empresa);
		// No default machine for the operation raises a BusinessRuleException naming the
		// operation's formatted string.
		if (maquinaPadrao == null) {
			throw new BusinessRuleException(I18nMessage.create()
					.concatI18n("OPERACAO_X_NAO_POSSUI_MAQUINA_PADRAO")
					.with(operacao.toFormattedString())
					.end()
					);
		}

		return maquinaPadrao;
	}

}
