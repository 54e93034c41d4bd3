/*
 * Computes production time in minutes from a time bank, and the reverse: the quantity that fits in
 * a given number of minutes. The constructor loads the time-bank configuration for a sector, date
 * and unit of measure and fails if there is none. `setupExample` turns the configuration's items
 * into one or more partly filled `MtBancoTempo` records that serve as lookup examples. `calcular`
 * and `calcularQuantidade` loop over those examples. For each one they add the machine and worker
 * count when the configuration asks for them, fetch the matching record through the DAO and
 * combine its timed value with the quantity and the repeat count. The evaluation flags set while
 * the examples are built are read by every later lookup.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.exceptions.BancoDeTemposException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.metodotempo.dao.MtBancoTempoDAO;
import com.belrifen.antara.industrial.metodotempo.dao.MtConfiguracaoBancoTempoDAO;
import com.belrifen.antara.industrial.metodotempo.domain.MtBancoTempo;
import com.belrifen.antara.industrial.metodotempo.domain.MtConfiguracaoBancoTempo;
import com.belrifen.antara.industrial.metodotempo.domain.MtConfiguracaoBancoTempoItem;
import com.belrifen.antara.industrial.metodotempo.domain.TipoConfiguracaoBancoTempo;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroOrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

class CalculoConsumoImpl implements CalculoConsumo {

	/**
	 * Built once in the constructor and reused by every calculation; each call adds up the result
	 * of every entry.
	 */
	private List<BancoTempoExample> mtBancoTempoExamples;
	/**
	 * Set during `setupExample` and read by `getBancoTempo` on each call. `avaliaMaquina` and
	 * `avaliaFuncionarios` are reset at the start of `setupExample`. `avaliaAnimalBase` and
	 * `avaliaItemGrupoTamanhoPrima` are only ever set to true there.
	 */
	private boolean avaliaMaquina = false;
	private boolean avaliaFuncionarios = false;
	private MtBancoTempoDAO bancoTempoDAO;
	private boolean avaliaAnimalBase = false;
	private boolean avaliaItemGrupoTamanhoPrima = false;
	/**
	 * May be null. When it is null, or its mode is not PRINCIPAL, the gerencial quantity and unit
	 * of measure are used.
	 */
	private ParametroOrdemProducao parametroOrdemProducao;

	public CalculoConsumoImpl(MtBancoTempoDAO bancoTempoDAO,
							  MtConfiguracaoBancoTempoDAO configuracaoBancoTempoDAO,
							  ParametroOrdemProducaoBO parametroOrdemProducaoBO,
							  Operacao setor,
							  BaseConsumo baseConsumo,
							  List<ConsumoInterface> listConsumoItf,
							  LocalDate dtOperacao, Empresa empresa) {
		this.bancoTempoDAO = bancoTempoDAO;
		// Must be loaded before the next line, because `selecionaUnidadeMedidaBaseConsumo` reads
		// this field to choose between the principal and gerencial unit.
		this.parametroOrdemProducao = parametroOrdemProducaoBO.get(empresa);
		UnidadeMedida unidadeMedida = selecionaUnidadeMedidaBaseConsumo(baseConsumo);
		MtConfiguracaoBancoTempo configuracaoBancoTempo = configuracaoBancoTempoDAO.findBySetorAndData(empresa, dtOperacao, setor, unidadeMedida);
		// The error message takes the company from `baseConsumo`, not from the `empresa` argument
		// used in the lookup.
		if(configuracaoBancoTempo == null) {
			StringBuilder message = new StringBuilder("");
			message.append("\n"+DefaultMessages.get("EMPRESA")+": "+baseConsumo.getEmpresa().getCdEmpresa()+"-"+baseConsumo.getEmpresa().getNmFantasia());
			message.append("\n"+DefaultMessages.get("OPERACAO")+": "+setor.getCdOperacao()+"-"+setor.getNmOperacao());
			message.append("\n"+DefaultMessages.get("UNIDADE_MEDIDA")+": "+unidadeMedida.getCdUnidadeMedida());
			throw new BancoDeTemposException(DefaultMessages.get("NAO_EXISTE_BANCO_TEMPO_OPERACAO") +": \n "+message.toString());
		}
		
		List<MtConfiguracaoBancoTempoItem> itens = configuracaoBancoTempo.getMtConfiguracoesBancosTemposItens();
		// `setupExample` reads `itens.get(0)`, so the configuration must have at least one item.
		mtBancoTempoExamples = setupExample(baseConsumo, listConsumoItf, itens);
	}

	public CalculoConsumoImpl(final MtBancoTempoDAO mtBancoTempoDAO,
			final MtConfiguracaoBancoTempoDAO configuracaoBancoTempoDAO,
			ParametroOrdemProducaoBO parametroOrdemProducaoBO,
			final Operacao setor,
			final BaseConsumo baseConsumo,
			List<ConsumoInterface> listConsumoItf, LocalDate dtOperacao) {
		
		// Takes the company from `baseConsumo`, so its `getEmpresa()` must not be null.
		this(mtBancoTempoDAO, configuracaoBancoTempoDAO, parametroOrdemProducaoBO, setor,  baseConsumo,
				listConsumoItf, dtOperacao, baseConsumo.getEmpresa());
		
	}

	// Builds the search examples: one per operational when the configuration evaluates the operation, otherwise a single one
	protected List<BancoTempoExample> setupExample(BaseConsumo baseConsumo, List<ConsumoInterface> operacionais, List<MtConfiguracaoBancoTempoItem> itens){
		boolean avaliaOperacao = false;
		avaliaMaquina = false;
		avaliaFuncionarios = false;
		List<BancoTempoExample> mtBancoTempoExamples = new ArrayList<>();
		// A single template shared by all items. Each item fills in one attribute that the DAO
		// lookup must then match.
		MtBancoTempo mtBancoTempo = new MtBancoTempo();
		mtBancoTempo.setMtConfiguracaoBancoTempo(itens.get(0).getMtConfiguracaoBancoTempo());
		for (MtConfiguracaoBancoTempoItem mtConfiguracaoBancoTempoItem : itens) {
			// OPERACAO, MAQUINA and NUMERO_FUNCIONARIOS only raise flags. Their values come later:
			// the operation from each operational, and the machine and worker count from each
			// calculation call.
			switch (TipoConfiguracaoBancoTempo.get(mtConfiguracaoBancoTempoItem.getDmBancoTempo())) {
				case ANIMAL_BASE:
					mtBancoTempo.setAnimalBase(baseConsumo.getAnimalBase());
					avaliaAnimalBase = true;
					break;
                case ARTIGO:
                    mtBancoTempo.setArtigo(baseConsumo.getArtigo());
                    break;
                case ESPESSURA:
                    mtBancoTempo.setEspessura(baseConsumo.getEspessuraFinal());
                    break;
                case GRUPO_ANIMAL:
                    // The group is read from the base animal's parent, so
                    // `baseConsumo.getAnimalBase()` must be non-null whenever the configuration
                    // has this item.
                    mtBancoTempo.setGrupoAnimal(baseConsumo.getAnimalBase().getDetalheCaracteristicaPai());
                    break;
                case GRUPO_ARTIGO:
                    mtBancoTempo.setGrupoArtigo(baseConsumo.getArtigo().getDetalheCaracteristicaPai());
                    break;
                case UNIDADE_MEDIDA:
                    mtBancoTempo.setUnidadeMedida(selecionaUnidadeMedidaBaseConsumo(baseConsumo));
                    break;
                case OPERACAO:
                    avaliaOperacao = true;
                    break;
                case MAQUINA:
                    avaliaMaquina = true;
                    break;
                case NUMERO_FUNCIONARIOS:
                    avaliaFuncionarios = true;
                    break;
				case ITEM_GRUPO_TAMANHO: {
					mtBancoTempo.setItemGrupoTamPrima(baseConsumo.getItemGrupoTamPrima());
					// An ITEM_GRUPO_TAMANHO item makes the base's size-group item mandatory. A
					// missing one stops construction with the sector name and the order in the
					// message.
					if(mtBancoTempo.getItemGrupoTamPrima()== null) {
						String nmOperacao = mtConfiguracaoBancoTempoItem.getMtConfiguracaoBancoTempo().getOperacaoSetor().getNmOperacao();
						throw new BusinessRuleException(DefaultMessages.get("PARAMETRO_BANCO_TEMPO_OBRIGA_A_ESCOLHA_DE_UM_ITEM_GRUPO_TAMANHO") +
								"\n" +DefaultMessages.get("SETOR")+" : "+ nmOperacao+
								"\n" +DefaultMessages.get("ORDEM_PRODUCAO")+" : "+  baseConsumo.toFormatedString(), false);
					}
					avaliaItemGrupoTamanhoPrima = true;
					break;
				}
				default:
					break;
			}
		}
		// With OPERACAO configured, there is one example per operational, each with its own
		// operation and repeat count. For example, two operationals with `nrVezes` 1 and 3 give
		// two examples with `times` 1 and 3. An empty list gives no examples, so both calculations
		// return 0.
		if (avaliaOperacao){
			for (ConsumoInterface consumoInterface : operacionais) {
				mtBancoTempoExamples.add(copyExampleAddOperacional(mtBancoTempo, baseConsumo, consumoInterface));
			}
		}
		else{
			// Otherwise there is a single example with no operational and `times` 1, so
			// `atualizaOperacional` does nothing for it.
			mtBancoTempoExamples.add(new BancoTempoExample(null, baseConsumo, mtBancoTempo, 1));
		}
		return mtBancoTempoExamples;
	}


	private BancoTempoExample copyExampleAddOperacional(MtBancoTempo mtBancoTempo, BaseConsumo baseConsumo, ConsumoInterface consumoInterface){
		MtBancoTempo novoExemplo = new MtBancoTempo();
		// The template is copied so that setting each operational's operation does not overwrite
		// the shared template or the other examples.
		BeanUtils.copy(mtBancoTempo, novoExemplo);
		novoExemplo.setOperacao(consumoInterface.getOperacao());
		return new BancoTempoExample(consumoInterface, baseConsumo, novoExemplo, consumoInterface.getNrVezes());
	}

	@Override
	public Double calcular( final Maquina maquina, Double quantidadeGerencial, Double quantidadePrincipal, int qtFuncionarios) {
		Double total = 0D;

		try {
			for (BancoTempoExample bancoTempoExample : mtBancoTempoExamples) {
				MtBancoTempo bancoTempo= getBancoTempo(maquina,qtFuncionarios, bancoTempoExample);
				// Worked example: a quantity of 10 and a timed value of 2.5 give 25. With `times`
				// 2 this becomes 50, which is sent to the operational and added to the total.
				// Every step rounds to 6 decimal places.
				Double qtMinutosPorUnidade = DecimalUtil.multiplicar(selecionaQuantidadeParaCalculo(quantidadeGerencial, quantidadePrincipal), bancoTempo.getNrTempoCronometrado(), 6);
				qtMinutosPorUnidade = DecimalUtil.multiplicar(Integer.valueOf(bancoTempoExample.times), qtMinutosPorUnidade, 6);
				bancoTempoExample.atualizaOperacional(qtMinutosPorUnidade);
				total = DecimalUtil.somar(qtMinutosPorUnidade, total, 6);
			}
			return total;
		} catch (Exception e) {
			// Every failure, including the missing time-bank and rule exceptions raised in
			// `getBancoTempo`, is rethrown as `BusinessRuntimeException` with the same message.
			throw new BusinessRuntimeException(e.getMessage(), e);
		}
	}


	@Override
	public Double calcularQuantidade(Maquina maquina,Double nrMinutos, int qtFuncionarios) {
		Double total = 0D;
		try {
			for (BancoTempoExample bancoTempoExample : mtBancoTempoExamples) {
				MtBancoTempo bancoTempo= getBancoTempo(maquina, qtFuncionarios,bancoTempoExample);
				Double qtMinutosPorUnidade = bancoTempo.getNrTempoCronometrado();
				// This is the inverse of `calcular`. For example, 50 minutes with a timed value of
				// 2.5 gives 20, and dividing by `times` 2 gives 10. The quantities of all examples
				// are added up, and the operationals are not updated.
				Double quantidade = DecimalUtil.dividir(nrMinutos, qtMinutosPorUnidade, 6);
				quantidade = DecimalUtil.dividir(quantidade, Integer.valueOf(bancoTempoExample.times), 6);
				total = DecimalUtil.somar(quantidade, total, 6);
			}
			return total;
		} catch (Exception e) {
			throw new BusinessRuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * First builds a diagnostic message from the example's filled attributes. Then it writes the
	 * machine and worker count into the example in place, so each call replaces the values from
	 * the previous call before the lookup.
	 */
	private MtBancoTempo getBancoTempo(final Maquina maquina, int qtFuncionarios, BancoTempoExample bancoTempoExample) {
		StringBuilder message = new StringBuilder("");
		message.append("\n"+DefaultMessages.get("EMPRESA")+": "+bancoTempoExample.mtBancoTempo.getMtConfiguracaoBancoTempo().getEmpresa().getCdEmpresa()+"-"+bancoTempoExample.mtBancoTempo.getMtConfiguracaoBancoTempo().getEmpresa().getNmFantasia());
		message.append("\n"+DefaultMessages.get("OPERACAO")+": "+
				(bancoTempoExample.mtBancoTempo.getOperacao() != null ? bancoTempoExample.mtBancoTempo.getOperacao().getCdOperacao()+"-"+bancoTempoExample.mtBancoTempo.getOperacao().getNmOperacao() : " "));
		message.append("\n"+DefaultMessages.get("SETOR")+": "+ 
				(bancoTempoExample.consumoInterface != null ? bancoTempoExample.consumoInterface.getSetor().toFormattedString() :" "));
		
		if(avaliaAnimalBase){
			if(null == bancoTempoExample.baseConsumo.getAnimalBase()){
				// A configured ANIMAL_BASE with no base animal on the consumption base stops the
				// lookup before the DAO is queried.
				throw new BusinessRuleException("The final product for this spec sheet has no BASIS_ANIMAL characteristic");
			}
			message.append("\n"+DefaultMessages.get("ANIMAL_BASE")+": "+
							bancoTempoExample.baseConsumo.getAnimalBase().getCdDetalheCaracteristica()+"-"+bancoTempoExample.baseConsumo.getAnimalBase().getNmDetalheCaracteristica());
		}
		if(avaliaItemGrupoTamanhoPrima && bancoTempoExample.baseConsumo.getItemGrupoTamPrima() != null){
				message.append("\n"+DefaultMessages.get("ITEM_GRUPO_TAMANHO_PRIMA")+": "+
								bancoTempoExample.baseConsumo.getItemGrupoTamPrima().getCdItemGrupoTamPrima()+"-"+
								bancoTempoExample.baseConsumo.getItemGrupoTamPrima().getNmItemGrupoTamPrima());
		}

		if (avaliaMaquina){
			// When the configuration evaluates the machine, `maquina` must be non-null, because
			// its code and name are read for the message.
			bancoTempoExample.mtBancoTempo.setMaquina(maquina);
			message.append("\n"+DefaultMessages.get("MAQUINA")+": "+maquina.getCdMaquina()+"-"+maquina.getNmMaquina());
		}

		if (avaliaFuncionarios){
			bancoTempoExample.mtBancoTempo.setQtOperadores(qtFuncionarios);
			message.append("\n"+DefaultMessages.get("NUMERO_FUNCIONARIOS")+": "+qtFuncionarios);
		}
		if(bancoTempoExample.mtBancoTempo.getGrupoArtigo() != null){
			message.append("\n"+DefaultMessages.get("GRUPO_ARTIGO")+": "+bancoTempoExample.mtBancoTempo.getGrupoArtigo().toFormattedString());
		}
		if(bancoTempoExample.mtBancoTempo.getGrupoAnimal() != null){
			message.append("\n"+DefaultMessages.get("GRUPO_ANIMAL")+": "+bancoTempoExample.mtBancoTempo.getGrupoAnimal().toFormattedString());
		}
		if(bancoTempoExample.mtBancoTempo.getEspessura() != null){
			message.append("\n"+DefaultMessages.get("ESPESSURA")+": "+bancoTempoExample.mtBancoTempo.getEspessura().toFormattedString());
		}
		if(bancoTempoExample.mtBancoTempo.getArtigo() != null){
			message.append("\n"+DefaultMessages.get("ARTIGO")+": "+bancoTempoExample.mtBancoTempo.getArtigo().toFormattedString());
		}
		if(bancoTempoExample.mtBancoTempo.getUnidadeMedida() != null){
			message.append("\n"+DefaultMessages.get("UNIDADE_MEDIDA")+": "+bancoTempoExample.mtBancoTempo.getUnidadeMedida().toFormattedString());
		}
		if(bancoTempoExample.mtBancoTempo.getMtConfiguracaoBancoTempo() != null) {
			message.append("\n"+DefaultMessages.get("PARAMETROS")+ " "+DefaultMessages.get("BANCO_DE_TEMPOS")+": "+bancoTempoExample.mtBancoTempo.getMtConfiguracaoBancoTempo().getIdMtConfiguracaoBancoTempo());
		}
		
 		// The DAO matches on the example's set attributes. No match raises
 		// `BancoDeTemposException` carrying every attribute gathered above.
 		MtBancoTempo bancoTempo = bancoTempoDAO.getMtBancoTempoItemByExample(bancoTempoExample.mtBancoTempo);
 		if(bancoTempo == null)
 			throw new BancoDeTemposException(DefaultMessages.get("NAO_EXISTE_CONFIG_BANCO_TEMPO_OPERACAO")+": \n "+message.toString());
		return bancoTempo;
	}

	private Double selecionaQuantidadeParaCalculo(Double quantidadeGerencial, Double quantidadePrincipal) {
		// The quantity follows the same PRINCIPAL/gerencial choice as the unit of measure used to
		// find the configuration. This keeps the quantity in the unit of the timed values.
		if (parametroOrdemProducao !=null && parametroOrdemProducao.getDmQuantidadeCalculoConsumo() == PrincipalGerencial.PRINCIPAL) {
			return quantidadePrincipal;
		}
		return quantidadeGerencial;
	}
	
	private UnidadeMedida selecionaUnidadeMedidaBaseConsumo(BaseConsumo baseConsumo ) {
		if (parametroOrdemProducao !=null && parametroOrdemProducao.getDmQuantidadeCalculoConsumo() == PrincipalGerencial.PRINCIPAL) {
			return baseConsumo.getUnidadeMedida();
		}
		return baseConsumo.getUnidadeMedidaGer();
	}
	
	/**
	 * Pairs a lookup example with its operational (null for the single non-operational example),
	 * its consumption base and the number of times its time counts.
	 */
	private class BancoTempoExample{
		MtBancoTempo mtBancoTempo;
		int times;
		ConsumoInterface consumoInterface;
		BaseConsumo baseConsumo;

		public BancoTempoExample(ConsumoInterface consumoInterface, BaseConsumo baseConsumo, MtBancoTempo mtBancoTempo, int times) {
			this.consumoInterface = consumoInterface;
			this.baseConsumo = baseConsumo;
			this.mtBancoTempo = mtBancoTempo;
			this.times = times;
		}

		/**
		 * Sends the per-example minutes back to the operational. This happens only from
		 * `calcular`, and only when the example has an operational.
		 */
		public void atualizaOperacional(Double qtMinutosPorUnidade){
			if (consumoInterface != null){
				consumoInterface.updateQtTempoPadrao(qtMinutosPorUnidade);
			}
		}
	}

}
