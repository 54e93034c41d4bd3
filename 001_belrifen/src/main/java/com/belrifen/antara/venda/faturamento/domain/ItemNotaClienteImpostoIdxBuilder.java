/*
 * Computes the per-index tax records of a client note's items and appends them to each item's tax
 * list. A caller obtains an instance from create(), sets the note, user, company, company index
 * and both parameter objects, and injects the two BOs before generating anything. parametroGeral
 * is read for every item, so it must be set first. For each tax the item's existing records of
 * that type are reused; if there are none, notaClienteBO creates fresh ones for the company and
 * issue date. Each record then gets the user stamp, its tax, rate, base and value, and is added to
 * the item's list.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.ServicoFrete;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.enums.TipoSomaValorFreteBaseCalculo;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorContabilItemNotaClienteService;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class ItemNotaClienteImpostoIdxBuilder {

	/**
	 * Read only by geraImpostoNotaCliente, which walks its items and uses its issue date.
	 */
	private NotaCliente notaCliente;
	private String nmUsuario;
	private Empresa empresa;
	/**
	 * Used only for the IRRF minimum check; every other tax reads amounts through each record's
	 * own indexing parameter.
	 */
	private IndiceEconomico indiceEconomicoEmpresa;
	/**
	 * Supplies the fallback PIS and COFINS rates when the item nature has none, and the CSLL rate,
	 * IRRF rate and IRRF minimum.
	 */
	private ParametroVenda parametroVenda;
	private ParametroGeral parametroGeral;
	private NotaClienteBO notaClienteBO;
	private ImpostoBO impostoBO;

	/**
	 * Instances come only from create(), so every field starts null until its setter is called.
	 */
	private ItemNotaClienteImpostoIdxBuilder() {
	}

	public static ItemNotaClienteImpostoIdxBuilder create() {
		return new ItemNotaClienteImpostoIdxBuilder();
	}

	public ItemNotaClienteImpostoIdxBuilder notaCliente(NotaCliente notaCliente) {
		this.notaCliente = notaCliente;
		return this;
	}

	public ItemNotaClienteImpostoIdxBuilder nmUsuario(String nmUsuario) {
		this.nmUsuario = nmUsuario;
		return this;
	}

	public ItemNotaClienteImpostoIdxBuilder empresa(Empresa empresa) {
		this.empresa = empresa;
		return this;
	}

	public ItemNotaClienteImpostoIdxBuilder indiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
		return this;
	}

	public ItemNotaClienteImpostoIdxBuilder parametroVenda(ParametroVenda parametroVenda) {
		this.parametroVenda = parametroVenda;
		return this;
	}

	public ItemNotaClienteImpostoIdxBuilder parametroGeral(ParametroGeral parametroGeral) {
		this.parametroGeral = parametroGeral;
		return this;
	}

	public ItemNotaClienteImpostoIdxBuilder inject(NotaClienteBO notaClienteBO) {
		this.notaClienteBO = notaClienteBO;
		return this;
	}

	public ItemNotaClienteImpostoIdxBuilder inject(ImpostoBO impostoBO) {
		this.impostoBO = impostoBO;
		return this;
	}

	public ItemNotaClienteImpostoIdxBuilder inject(ValorContabilItemNotaClienteService valorContabilItemNotaClienteService) {
		return this;
	}

	/**
	 * Sends the item to the IVA path when the general parameter's dmUsaIVA is SIM, and to the
	 * standard tax path otherwise. dtEmissao is used only when new records must be created.
	 */
	public void geraItemNotaClienteImpostoIdx(ItemNotaCliente itemNotaCliente, LocalDate dtEmissao) {

		if (SimNao.SIM.equals(parametroGeral.getDmUsaIVA())) {
			geraItemNotaClienteImpostoIdxIva(itemNotaCliente, dtEmissao);
		}else {
			geraItemNotaClienteImpostoIdxPadrao(itemNotaCliente, dtEmissao);
		}
	}

	/**
	 * An item without a nature gets no tax records. IVA and retained IVA are checked separately,
	 * so one item can get both.
	 */
	private void geraItemNotaClienteImpostoIdxIva(ItemNotaCliente itemNotaCliente, LocalDate dtEmissao) {

		if(itemNotaCliente.getItemNatureza() != null) {
			if(itemNotaCliente.getItemNatureza().getDmIcms().equals("1")) {
				geraImpostoIva(itemNotaCliente, dtEmissao);
			}

			if(itemNotaCliente.getItemNatureza().getPeIVARetenido() > 0) {
				geraImpostoIvaRetenido(itemNotaCliente, dtEmissao);
			}
		}
	}

	/**
	 * The retained IVA rate comes from the nature and the base is never reduced. The value is the
	 * base times the rate, rounded to 4 places, then divided by 100 and rounded to 2; for example
	 * a base of 1000 at 12.5% gives 12500.0 / 100 = 125.00.
	 */
	private void geraImpostoIvaRetenido(ItemNotaCliente itemNotaCliente, LocalDate dtEmissao) {
		List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<ItemNotaClienteImpostoIdx>();

		// Records that already exist for this tax type are recalculated in place; otherwise a
		// fresh set is requested for the company and date.
		if(CollectionsUtil.isNotEmpty(itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.IVA_RETIDO))){
			itensNfClientesImpIdx = itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.IVA_RETIDO);
		} else {
			itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(this.empresa, dtEmissao);
		}

		for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itensNfClientesImpIdx) {
			itemNotaClienteImpostoIdx.setUsuarioStamp(nmUsuario);
			itemNotaClienteImpostoIdx.setItemNotaCliente(itemNotaCliente);
			itemNotaClienteImpostoIdx.setImposto(impostoBO.get(TipoImpostoEnum.IVA_RETIDO));
			itemNotaClienteImpostoIdx.setPeImposto(itemNotaCliente.getItemNatureza().getPeIVARetenido());
			itemNotaClienteImpostoIdx.setPeReducaoBase(new Double(0));

			Double vlBaseCalculo = 0D;
			// Freight items use only their own freight as base; others use the item's charges plus
			// the item value.
			if(ServicoFrete.FRETE == itemNotaCliente.getItemNatureza().getDmServicoFrete()) {
				// The freight amount is read from the item's index entry that matches the record's
				// indexing parameter, so each record is based on its own index's figures.
				vlBaseCalculo = itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico()).getVlFrete();
			} else {
				vlBaseCalculo = getValorBaseCalculoIva(itemNotaCliente, itemNotaClienteImpostoIdx);
			}
			itemNotaClienteImpostoIdx.setVlBaseCalculo(vlBaseCalculo);

			Double vlImposto = DecimalUtil.dividir(DecimalUtil.multiplicar(itemNotaClienteImpostoIdx.getVlBaseCalculo(), itemNotaClienteImpostoIdx.getPeImposto(), 4) , 100d, 2);
			itemNotaClienteImpostoIdx.setVlImposto(vlImposto);

			itemNotaCliente.getItensNotasClientesImpostosIdx().add(itemNotaClienteImpostoIdx);
		}
	}

	/**
	 * IVA takes the nature's ICMS rate, and the nature's ICMS reduction is stored as peReducaoBase
	 * on the record. The base computed below is the plain sum of the item's amounts.
	 */
	private void geraImpostoIva(ItemNotaCliente itemNotaCliente, LocalDate dtEmissao) {
		List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<ItemNotaClienteImpostoIdx>();

		if(CollectionsUtil.isNotEmpty(itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.IVA))){
			itensNfClientesImpIdx = itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.IVA);
		} else {
			itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(this.empresa, dtEmissao);
		}
		// Atualiza IVA com os valores de para calculo, alíquota e etc
		for (ItemNotaClienteImpostoIdx idx : itensNfClientesImpIdx) {

			idx.setUsuarioStamp(nmUsuario);
			idx.setItemNotaCliente(itemNotaCliente);
			idx.setImposto(impostoBO.get(TipoImpostoEnum.IVA));
			idx.setPeImposto(itemNotaCliente.getItemNatureza().getPeIcms());
			idx.setPeReducaoBase(itemNotaCliente.getItemNatureza().getPeReducaoIcms());

			// The base is the item value plus freight, insurance and accessory expenses, summed
			// without rounding. For example 100 + 10 + 5 + 2 = 117, and at 13% this gives 15.21.
			double vlBaseCalculo = (itemNotaCliente.getItemNotaClienteIdx(idx.getParametroIndexador().getIndiceEconomico()).getVlItem()) +
					itemNotaCliente.getItemNotaClienteIdx(idx.getParametroIndexador().getIndiceEconomico()).getVlFrete() +
					itemNotaCliente.getItemNotaClienteIdx(idx.getParametroIndexador().getIndiceEconomico()).getVlSeguro() +
					itemNotaCliente.getItemNotaClienteIdx(idx.getParametroIndexador().getIndiceEconomico()).getVlDespesasAcessorias();
			idx.setVlBaseCalculo(new Double(vlBaseCalculo));

			double vlImposto = DecimalUtil.roundDouble((idx.getVlBaseCalculo() * idx.getPeImposto())/100d,2);
			idx.setVlImposto(new Double(vlImposto));
			itemNotaCliente.getItensNotasClientesImpostosIdx().add(idx);
		}
	}

	/**
	 * Charges are rounded to 4 places but the item value to 2, and the item's own
	 * freight, insurance and expenses are added to its base.
	 */
	private Double getValorBaseCalculoIva(ItemNotaCliente itemNotaCliente, ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx) {

		// The index comes from the record being filled, so the amounts match that record's index.
		IndiceEconomico indice = itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico();

		ItemNotaClienteIdx itemNotaClienteIdx = itemNotaCliente.getItemNotaClienteIdx(indice);

		return DecimalUtil.roundDouble(itemNotaClienteIdx.getVlFrete(), 4)
				+ DecimalUtil.roundDouble(itemNotaClienteIdx.getVlSeguro(), 4)
				+ DecimalUtil.roundDouble(itemNotaClienteIdx.getVlDespesasAcessorias(), 4)
				+ DecimalUtil.roundDouble(itemNotaClienteIdx.getVlItem(), 2);
	}

	/**
	 * Taxes are handled in this order: IPI, then ICMS, then COFINS, PIS, ISSQN, CSLL, IRRF and
	 * ICMS_ST. ICMS records are appended before PIS and COFINS pass the ICMS tax to
	 * ImpostoBO.desconsideraValorICMS when their bases are worked out. An item without a nature
	 * gets nothing.
	 */
	private void geraItemNotaClienteImpostoIdxPadrao(ItemNotaCliente itemNotaCliente, LocalDate dtEmissao) {
		// ICMS is delegated to a separate builder that shares the same BOs.
		ItemNotaClienteImpostoBuilder itemNotaClienteImpostoBuilder = new ItemNotaClienteImpostoBuilder().with(impostoBO)
				.with(notaClienteBO);
		try {
			ItemNatureza itemNatureza = itemNotaCliente.getItemNatureza();
			if (itemNatureza != null) {

				// processa IPI
				if (itemNatureza.geraIPI()) {
					List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<ItemNotaClienteImpostoIdx>();

					if(CollectionsUtil.isNotEmpty(itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.IPI))){
						itensNfClientesImpIdx = itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.IPI);
					} else {
						itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(this.empresa, dtEmissao);
					}

					for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itensNfClientesImpIdx) {

						itemNotaClienteImpostoIdx.setUsuarioStamp(nmUsuario);
						itemNotaClienteImpostoIdx.setItemNotaCliente(itemNotaCliente);
						itemNotaClienteImpostoIdx.setImposto(impostoBO.get(TipoImpostoEnum.IPI));
						// The IPI rate comes from the item's fiscal classification, not from its
						// nature.
						itemNotaClienteImpostoIdx.setPeImposto(itemNotaCliente.getClassificacaoFiscal().getPeIpi());

						// Faz o recalculo do IPI
						IndiceEconomico indiceEconomico = itemNotaClienteImpostoIdx.getParametroIndexador()
								.getIndiceEconomico();
						ItemNotaClienteIdx itemNotaClienteIdx = itemNotaCliente.getItemNotaClienteIdx(indiceEconomico);

						// The IPI base is the item value plus freight, but only if the nature's
						// freight-sum setting covers IPI; the sum is taken to 2 places. For
						// example 200 + 15 = 215, and at 10% this gives 21.50.
						Double vlBaseIPI = DecimalUtil.somar(2, itemNotaClienteIdx.getVlItem(), retornaValorFreteIPI(itemNotaCliente, itemNotaClienteIdx));

						itemNotaClienteImpostoIdx.setVlBaseCalculo(vlBaseIPI);
						itemNotaClienteImpostoIdx.setPeReducaoBase(new Double(0));
						double vlImposto = 0;
						vlImposto = DecimalUtil
								.roundDouble((itemNotaClienteImpostoIdx.getVlBaseCalculo()
										* itemNotaClienteImpostoIdx.getPeImposto()) / 100D, 2);
						itemNotaClienteImpostoIdx.setVlImposto(new Double(vlImposto));
						itemNotaCliente.getItensNotasClientesImpostosIdx().add(itemNotaClienteImpostoIdx);
					}
				}

				// The filter carries the item, issue date, company and user to the ICMS builder.
				// All the records it returns are appended at once.
				ItemNotaClienteImpostoFilter filter = new ItemNotaClienteImpostoFilter(itemNotaCliente);
				filter.setDtEmissao(dtEmissao);
				filter.setEmpresa(empresa);
				filter.setUsuarioStamp(nmUsuario);
				// processa ICMS
				List<ItemNotaClienteImpostoIdx> impostosICMS = itemNotaClienteImpostoBuilder.geraImpostoICMS(filter);
				itemNotaCliente.getItensNotasClientesImpostosIdx().addAll(impostosICMS);

				// processa COFINS
				if ("S".equals(itemNatureza.getDmCofins())) {

					List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<ItemNotaClienteImpostoIdx>();

					if(CollectionsUtil.isNotEmpty(itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.COFINS))){
						itensNfClientesImpIdx = itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.COFINS);
					} else {
						itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(this.empresa, dtEmissao);
					}

					// The nature's own COFINS rate wins; the sales parameter's rate is used only
					// when the nature has none.
					Double peCofins = itemNatureza.getPeCofins() != null ? itemNatureza.getPeCofins()
							: parametroVenda.getPeCofins();

					for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itensNfClientesImpIdx) {

						itemNotaClienteImpostoIdx.setUsuarioStamp(nmUsuario);
						itemNotaClienteImpostoIdx.setItemNotaCliente(itemNotaCliente);
						itemNotaClienteImpostoIdx.setImposto(impostoBO.get(TipoImpostoEnum.COFINS));
						itemNotaClienteImpostoIdx.setPeImposto(peCofins);

						IndiceEconomico indiceEconomico = itemNotaClienteImpostoIdx.getParametroIndexador()
								.getIndiceEconomico();

						// Insurance is always added to the item value, while freight is added only
						// when the nature's freight setting covers PIS/COFINS.
						Double vlItem = itemNotaCliente.getItemNotaClienteIdx(indiceEconomico).getVlItem();
						ItemNotaClienteIdx itncIdx = itemNotaCliente.getItemNotaClienteIdx(indiceEconomico);
						vlItem = vlItem + (itncIdx.getVlSeguro()
								+ retornaValorFreteParaPisCofins(itemNotaCliente, itncIdx));


						// The gross amount and the ICMS tax go to ImpostoBO.desconsideraValorICMS,
						// which returns the base stored on the record.
						double vlBaseCalculoCofins = ImpostoBO.desconsideraValorICMS(itemNotaCliente, vlItem,
								indiceEconomico, impostoBO.get(TipoImpostoEnum.ICMS));
						itemNotaClienteImpostoIdx.setVlBaseCalculo(vlBaseCalculoCofins);
						itemNotaClienteImpostoIdx.setPeReducaoBase(new Double(0));
						double vlImposto = 0;
						vlImposto = DecimalUtil
								.roundDouble((itemNotaClienteImpostoIdx.getVlBaseCalculo()
										* itemNotaClienteImpostoIdx.getPeImposto()) / 100D, 2);
						itemNotaClienteImpostoIdx.setVlImposto(new Double(vlImposto));
						itemNotaCliente.getItensNotasClientesImpostosIdx().add(itemNotaClienteImpostoIdx);
					}
				}

				// Processa PIS
				if ("S".equals(itemNatureza.getDmPis())) {

					List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<ItemNotaClienteImpostoIdx>();

					if(CollectionsUtil.isNotEmpty(itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.PIS))){
						itensNfClientesImpIdx = itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.PIS);
					} else {
						itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(this.empresa, dtEmissao);
					}

					// As for COFINS, the nature's PIS rate takes priority over the sales
					// parameter's rate.
					Double pePis = itemNatureza.getPePis() != null ? itemNatureza.getPePis() : parametroVenda.getPePis();

					for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itensNfClientesImpIdx) {

						itemNotaClienteImpostoIdx.setUsuarioStamp(nmUsuario);
						itemNotaClienteImpostoIdx.setItemNotaCliente(itemNotaCliente);
						itemNotaClienteImpostoIdx.setImposto(impostoBO.get(TipoImpostoEnum.PIS));
						itemNotaClienteImpostoIdx.setPeImposto(pePis);

						IndiceEconomico indiceEconomico = itemNotaClienteImpostoIdx.getParametroIndexador()
								.getIndiceEconomico();

						// The PIS base is built the same way as the COFINS base: item value plus
						// insurance plus freight when the setting allows, then passed through
						// desconsideraValorICMS.
						Double vlItem = itemNotaCliente.getItemNotaClienteIdx(indiceEconomico).getVlItem();
						ItemNotaClienteIdx itncIdx = itemNotaCliente.getItemNotaClienteIdx(indiceEconomico);
						vlItem = vlItem + (itncIdx.getVlSeguro()
								+ retornaValorFreteParaPisCofins(itemNotaCliente, itncIdx));
						double vlBaseCalculoPis = ImpostoBO.desconsideraValorICMS(itemNotaCliente, vlItem,
								indiceEconomico, impostoBO.get(TipoImpostoEnum.ICMS));
						itemNotaClienteImpostoIdx.setVlBaseCalculo(vlBaseCalculoPis);
						itemNotaClienteImpostoIdx.setPeReducaoBase(new Double(0));
						double vlImposto = 0;
						vlImposto = DecimalUtil
								.roundDouble((itemNotaClienteImpostoIdx.getVlBaseCalculo()
										* itemNotaClienteImpostoIdx.getPeImposto()) / 100D, 2);
						itemNotaClienteImpostoIdx.setVlImposto(new Double(vlImposto));
						itemNotaCliente.getItensNotasClientesImpostosIdx().add(itemNotaClienteImpostoIdx);
					}
				}

				// Processa ISS
				if ("S".equals(itemNatureza.getDmIssqn())) {
					// The ISSQN rate comes from the nature, and the CSLL rate below comes from the
					// sales parameter. Both taxes use the item value as the base.
					createImpostoIdx(TipoImpostoEnum.ISSQN, itemNatureza.getPeIssqn(), itemNotaCliente, dtEmissao);
				}

				// Processa CSLL
				if ("S".equals(itemNatureza.getDmCsll())) {
					createImpostoIdx(TipoImpostoEnum.CSLL, parametroVenda.getPeCsll(), itemNotaCliente, dtEmissao);
				}

				// Processa IRRF
				if ("S".equals(itemNatureza.getDmIrrf())) {
					// The IRRF check uses the item value in the company's index. The simulated tax
					// is multiplied to 4 places and divided to 4 places. For example 1000 at 1.5%
					// gives 15.0000, which passes a minimum of 10, while 500 would give 7.5 and no
					// IRRF records would be created.
					Double vlBaseDeCalculo = itemNotaCliente.getItemNotaClienteIdx(indiceEconomicoEmpresa).getVlItem();

					Double vlImpostoSimulado = DecimalUtil.dividir(
							DecimalUtil.multiplicar(vlBaseDeCalculo, parametroVenda.getPeIrrf(), 4), 100, 4);
					// Verifica se o valor do imposto atinge o valor mínimo permitido
					if (vlImpostoSimulado >= parametroVenda.getVlMinimoIrrf()) {
						createImpostoIdx(TipoImpostoEnum.IRRF, parametroVenda.getPeIrrf(), itemNotaCliente, dtEmissao);
					}
				}

				if(SimNao.SIM.equals(itemNatureza.getDmGeraIcmsST())) {
					// ICMS_ST records are created with a 0 rate, so their calculated value is
					// zero.
					createImpostoIdx(TipoImpostoEnum.ICMS_ST, 0D, itemNotaCliente, dtEmissao);
				}


			}

		} catch (Exception e) {
			// The exception is rethrown unchanged, so callers see the original failure.
			throw e;
		}
	}

	/**
	 * Returns the index entry's freight when the nature's dmSomaValorFrete includes freight in the
	 * PIS/COFINS base, and 0 otherwise.
	 */
	private Double retornaValorFreteParaPisCofins(ItemNotaCliente itemNotaCliente, ItemNotaClienteIdx itncIdx) {
		if (TipoSomaValorFreteBaseCalculo
				.somarValorFretePisCofins(itemNotaCliente.getItemNatureza().getDmSomaValorFrete())) {
			return itncIdx.getVlFrete();
		}
		return 0D;
	}
	
	private Double retornaValorFreteICMS(ItemNotaCliente itemNotaCliente, ItemNotaClienteIdx itncIdx) {
		if (TipoSomaValorFreteBaseCalculo
				.somaValorFreteICMS(itemNotaCliente.getItemNatureza().getDmSomaValorFrete())) {
			return itncIdx.getVlFrete();
		}
		return 0D;
	}
	
	/**
	 * Returns the same kind of answer as the PIS/COFINS helper, but tested against the IPI freight
	 * rule.
	 */
	private Double retornaValorFreteIPI(ItemNotaCliente itemNotaCliente, ItemNotaClienteIdx itncIdx) {
		if (TipoSomaValorFreteBaseCalculo
				.somaValorFreteIPI(itemNotaCliente.getItemNatureza().getDmSomaValorFrete())) {
			return itncIdx.getVlFrete();
		}
		return 0D;
	}


	/**
	 * Used for ISSQN, CSLL, IRRF and ICMS_ST. The base is only the item value in the record's
	 * index, with no freight, insurance or expenses. The value is the base times the rate, rounded
	 * to 2 places, then divided by 100 and rounded to 2; for example 400 at 2.5% gives 1000.00 /
	 * 100 = 10.00.
	 */
	private void createImpostoIdx(TipoImpostoEnum tipoImpostoEnum, Double peImposto,
			ItemNotaCliente itemNotaCliente, LocalDate dtEmissao) {
		List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<ItemNotaClienteImpostoIdx>();

		if(CollectionsUtil.isNotEmpty(itemNotaCliente.getItemNotaClienteImpostoIdx(tipoImpostoEnum))){
			itensNfClientesImpIdx = itemNotaCliente.getItemNotaClienteImpostoIdx(tipoImpostoEnum);
		} else {
			itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(this.empresa, dtEmissao);
		}

		for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itensNfClientesImpIdx) {

			itemNotaClienteImpostoIdx.setUsuarioStamp(nmUsuario);
			itemNotaClienteImpostoIdx.setItemNotaCliente(itemNotaCliente);
			itemNotaClienteImpostoIdx.setImposto(impostoBO.get(tipoImpostoEnum));
			itemNotaClienteImpostoIdx.setPeImposto(peImposto);

			IndiceEconomico indiceEconomico = itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico();

			Double vlBase = itemNotaCliente.getItemNotaClienteIdx(indiceEconomico).getVlItem();
			itemNotaClienteImpostoIdx.setVlBaseCalculo(vlBase);

			Double vlImposto = DecimalUtil.dividir(DecimalUtil.multiplicar(
					itemNotaClienteImpostoIdx.getVlBaseCalculo(), itemNotaClienteImpostoIdx.getPeImposto(), 2), 100, 2);
			itemNotaClienteImpostoIdx.setVlImposto(vlImposto);
			itemNotaCliente.getItensNotasClientesImpostosIdx().add(itemNotaClienteImpostoIdx);
		}
	}

	/**
	 * Generates taxes for every item of the note using the note's issue date. The note must be set
	 * first.
	 */
	public void geraImpostoNotaCliente() {
		for (ItemNotaCliente itemNotaCliente : this.notaCliente.getItensNotasClientes()) {
			this.geraItemNotaClienteImpostoIdx(itemNotaCliente, this.notaCliente.getDtEmissao());
		}
	}

}
