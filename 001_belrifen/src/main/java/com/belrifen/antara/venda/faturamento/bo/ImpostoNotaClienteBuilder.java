/*
 * Builds the tax lines of a customer invoice, first per item and per economic index, then as
 * note-level totals. geraImpostosNotaCliente runs each item through geraItemNotaClienteImpostoIdx,
 * which uses the company's dmUsaIVA flag to choose between the IVA path (IVA and IVA retenido) and
 * the standard path (IPI, ICMS via ItemNotaClienteImpostoBuilder, COFINS, PIS). Only after every
 * item has its lines does atualizaNotaClienteImpostoIdx rebuild the note-level lines by summing
 * those item lines, converting the sums into each currency and deriving a percentage of the billed
 * value. The item paths reuse an item's existing lines for a tax when there are any and otherwise
 * create new ones. getVlImposto reads the generated item lines to give a net tax figure per item.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.ServicoFrete;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroGenericoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoBuilder;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoFilter;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Its fields are only injected collaborators, so each call works only on the note or item passed
 * in.
 */
@AntaraService
public class ImpostoNotaClienteBuilder {

	@Resource
	private ParametroGenericoBO parametroGenericoBO;

	/**
	 * Resolves the Imposto record for a TipoImpostoEnum and is also handed to
	 * ItemNotaClienteImpostoBuilder for the ICMS step.
	 */
	@Resource
	private ImpostoBO impostoBO;
	/**
	 * Creates new per-index tax line lists, both for items and for the note, when none exist yet
	 * for a tax.
	 */
	@Resource
	private NotaClienteBO notaClienteBO;

	/**
	 * Supplies the ParametroGeral whose dmUsaIVA flag decides which family of taxes is generated
	 * and totalled.
	 */
	@Resource
	private ParametroGeralBO parametroGeralBO;

	/**
	 * Sales parameters of the company; their PIS and COFINS rates are the fallback when the item's
	 * natureza has none.
	 */
	@Resource(name = "parametroVendaService")
	private ParametroVendaServer parametroVendaServer;

	/**
	 * Converts the note-level sums, taken in the note's index, into a value for each economic
	 * index.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Cria os impostos para nota fiscal
	 *
	 * @param notaCliente
	 * @throws AntaraException
	 */
	public void geraImpostosNotaCliente(NotaCliente notaCliente, IndiceEconomico indiceEconomico) {
		// cria os impostos para os itens da nota
		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			// Item lines must be built first, because the note totals below are sums of exactly
			// these lines.
			geraItemNotaClienteImpostoIdx(itemNotaCliente, notaCliente.getDtEmissao(), indiceEconomico);
		}
		// Uses the same index as the item step, so the sums are read from the item lines in that
		// index.
		atualizaNotaClienteImpostoIdx(notaCliente, indiceEconomico);
	}

	/**
	 * Atualiza NotaClienteImpostoIdx
	 *
	 * @param notaCliente
	 * @throws AntaraException
	 */
	private void atualizaNotaClienteImpostoIdx(NotaCliente notaCliente, IndiceEconomico indiceNotaCliente) throws AntaraException {

		// Items are grouped per tax; each non-empty group yields one set of note-level lines.
		List<ItemNotaCliente> listImpostosICMS = new ArrayList<ItemNotaCliente>();
		List<ItemNotaCliente> listImpostosIPI = new ArrayList<ItemNotaCliente>();

		List<ItemNotaCliente> listImpostosIva = new ArrayList<ItemNotaCliente>();
		List<ItemNotaCliente> listImpostosIvaRetenido = new ArrayList<ItemNotaCliente>();

		// The IVA and IVA retido records are null-checked before use below; IPI and ICMS are
		// passed on as returned.
		Imposto impostoIpi = getImposto(TipoImpostoEnum.IPI);
		Imposto impostoIcms = getImposto(TipoImpostoEnum.ICMS);

		Imposto impostoIva = getImposto(TipoImpostoEnum.IVA);
		Imposto impostoIvaRetido = getImposto(TipoImpostoEnum.IVA_RETIDO);

		ParametroGeral parametroGeral = getParametroGeral(notaCliente.getEmpresa());

		// NAO selects ICMS/IPI totals; any other flag value, including null, selects the IVA
		// totals.
		if (SimNao.NAO == parametroGeral.getDmUsaIVA()) {
			for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
				// dmIcms "1" is the same test the item step uses to create ICMS-family lines, so
				// only items that have such lines are summed.
				if ("1".equals(itemNotaCliente.getItemNatureza().getDmIcms())) {
					listImpostosICMS.add(itemNotaCliente);
				}
				if (itemNotaCliente.getItemNatureza().geraIPI()) {
					listImpostosIPI.add(itemNotaCliente);
				}
			}

			// The later calls append with addAll, so the old note lines are dropped first to keep
			// repeated runs from piling up lines.
			if (notaCliente.getNotasClientesImpostosIdx() != null) {
				notaCliente.getNotasClientesImpostosIdx().clear();
			}

			// A tax with no qualifying items gets no note-level line at all.
			if (listImpostosICMS != null && listImpostosICMS.size() > 0) {
				geraNotaClienteImposto(notaCliente, listImpostosICMS, impostoIcms, indiceNotaCliente);
			}
			if (listImpostosIPI != null && listImpostosIPI.size() > 0) {
				geraNotaClienteImposto(notaCliente, listImpostosIPI, impostoIpi, indiceNotaCliente);
			}
		} else {
			for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
				if ("1".equals(itemNotaCliente.getItemNatureza().getDmIcms())) {
					listImpostosIva.add(itemNotaCliente);
				}
				// Mirrors the item step: IVA retenido lines exist only when the natureza's
				// retained percentage is above zero.
				if (itemNotaCliente.getItemNatureza().getPeIVARetenido() > 0D) {
					listImpostosIvaRetenido.add(itemNotaCliente);
				}
			}

			if (notaCliente.getNotasClientesImpostosIdx() != null) {
				notaCliente.getNotasClientesImpostosIdx().clear();
			}

			if (impostoIva != null && listImpostosIva != null && listImpostosIva.size() > 0) {
				geraNotaClienteImposto(notaCliente, listImpostosIva, impostoIva, indiceNotaCliente);
			}
			if (impostoIvaRetido != null && listImpostosIvaRetenido != null && listImpostosIvaRetenido.size() > 0) {
				geraNotaClienteImposto(notaCliente, listImpostosIvaRetenido, impostoIvaRetido, indiceNotaCliente);
			}
		}
	}

	/**
	 * Cria o imposto para nota
	 *
	 * @param notaCliente
	 * @param impostosItensNotasClientes
	 * @param imposto
	 * @throws AntaraException
	 */
	private void geraNotaClienteImposto(NotaCliente notaCliente, List<ItemNotaCliente> impostosItensNotasClientes, Imposto imposto, IndiceEconomico indiceNotaCliente) throws AntaraException {
		// Running totals start at zero and are summed with scale 2 at each step.
		Double vlBaseCalculo = new Double(0D);
		Double vlImposto = new Double(0D);
		List<NotaClienteImpostoIdx> listNotasClientesImpostosIdx = null;

		// Reuses the note's lines for this tax if any exist; otherwise asks notaClienteBO for a
		// fresh list, whose entries each carry a parametroIndexador read below.
		if (notaCliente.getNotaClienteImpostoIdx(imposto) != null && notaCliente.getNotaClienteImpostoIdx(imposto).size() > 0) {
			listNotasClientesImpostosIdx = notaCliente.getNotaClienteImpostoIdx(imposto);
		} else {
			listNotasClientesImpostosIdx = notaClienteBO.createNotaClienteImpostoIdx(notaCliente.getEmpresa(), notaCliente.getDtEmissao());
		}

		// With no tax type the sums stay at zero, yet the lines below are still filled and
		// attached.
		TipoImpostoEnum tipoImpostoEnum = imposto.getTipoImposto();
		if (tipoImpostoEnum != null) {
			for (ItemNotaCliente impostosItens : impostosItensNotasClientes) {
				// Only each item's line in the note's own index is summed, so the totals are in
				// that single currency before conversion.
				ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx = impostosItens.getItemNotaClienteImpostoIdx(indiceNotaCliente, tipoImpostoEnum);
				if (itemNotaClienteImpostoIdx != null) {
					vlBaseCalculo = DecimalUtil.somar(vlBaseCalculo, itemNotaClienteImpostoIdx.getVlBaseCalculo(), 2);
					vlImposto = DecimalUtil.somar(vlImposto, itemNotaClienteImpostoIdx.getVlImposto(), 2);
				}
			}
		}
		// Two conversions at the emission date: one for the base, one for the tax, each giving
		// values per economic index.
		List<ValorIndiceConvertido> listVlBaseCalculo = indiceEconomicoBO.converteTodasMoedas(notaCliente.getEmpresa(), indiceNotaCliente, vlBaseCalculo, notaCliente.getDtEmissao());
		List<ValorIndiceConvertido> listVlImposto = indiceEconomicoBO.converteTodasMoedas(notaCliente.getEmpresa(), indiceNotaCliente, vlImposto, notaCliente.getDtEmissao());

		// Each line takes the converted value whose index id matches its own indexer; a line with
		// no match keeps its previous values.
		for (NotaClienteImpostoIdx notaClienteImpostoIdx : listNotasClientesImpostosIdx) {
			notaClienteImpostoIdx.setImposto(imposto);
			// The percentage is reset here and only set again in the loop further down when the
			// billed value is positive.
			notaClienteImpostoIdx.setPeImposto(new Double(0D));
			notaClienteImpostoIdx.setNotaCliente(notaCliente);

			notaClienteImpostoIdx.setUsuarioStamp(notaCliente.getUsuarioStamp());

			for (ValorIndiceConvertido valorIndConvertido : listVlBaseCalculo) {
				if (valorIndConvertido.getIndiceEconomico().getIdIndiceEconomico().equals(notaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())) {
					notaClienteImpostoIdx.setVlBaseCalculo(DecimalUtil.roundDouble(valorIndConvertido.getValor(), 2));
				}
			}
			for (ValorIndiceConvertido valorIndConvertido : listVlImposto) {
				if (valorIndConvertido.getIndiceEconomico().getIdIndiceEconomico().equals(notaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())) {
					notaClienteImpostoIdx.setVlImposto(DecimalUtil.roundDouble(valorIndConvertido.getValor(), 2));
				}
			}
		}

		// adiciona ao pai
		if (notaCliente.getNotasClientesImpostosIdx() == null) {
			// A note without a list gets an empty one so that addAll cannot fail.
			notaCliente.setNotasClientesImpostosIdx(new ArrayList<NotaClienteImpostoIdx>());
		}
		notaCliente.getNotasClientesImpostosIdx().addAll(listNotasClientesImpostosIdx);

		// Runs over every note line, including those of taxes handled in earlier calls, so all
		// percentages are recomputed against the current billed value.
		for (NotaClienteImpostoIdx notaClienteImpostoIdx : notaCliente.getNotasClientesImpostosIdx()) {
			NotaClienteIdx notaClienteIdx = notaCliente.getNotaClienteIdx(notaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico());
			if (notaClienteIdx != null) {
				double vlFaturado = notaClienteIdx.getVlFaturado();
				if (vlFaturado > 0D) {
					// Example: tax 18.00 on billed 100.00 gives 18.0; with no matching
					// NotaClienteIdx or billed 0 the percentage is left as it was.
					notaClienteImpostoIdx.setPeImposto(new Double((notaClienteImpostoIdx.getVlImposto() * 100D) / vlFaturado));
				}
			}
		}
	}

	/**
	 * Cria os impostos para itens da nota de cliente
	 *
	 * @param itemNotaCliente
	 */
	private void geraItemNotaClienteImpostoIdx(ItemNotaCliente itemNotaCliente, LocalDate dtEmissao, IndiceEconomico indiceEconomico) {
		// The general parameter is fetched once for each item, not once for the note.
		ParametroGeral parametroGeral = getParametroGeral(itemNotaCliente.getNotaCliente().getEmpresa());

		// Only SIM gives the IVA path; NAO or null go to the standard taxes.
		if (SimNao.SIM.equals(parametroGeral.getDmUsaIVA())) {
			geraItemNotaClienteImpostoIdxIva(itemNotaCliente, dtEmissao);
		} else {
			geraItemNotaClienteImpostoIdxPadrao(itemNotaCliente, dtEmissao);
		}
	}

	/**
	 * getDmIcms must not be null here, since equals is called on it; the two taxes are
	 * independent, so an item can get both, one or none.
	 */
	private void geraItemNotaClienteImpostoIdxIva(ItemNotaCliente itemNotaCliente, LocalDate dtEmissao) {

		// Cria Imposto IVA
		if (itemNotaCliente.getItemNatureza().getDmIcms().equals("1")) {
			geraImpostoIva(itemNotaCliente, dtEmissao);
		}
		// Cria Imposto IVA Retenido
		if (itemNotaCliente.getItemNatureza().getPeIVARetenido() > 0D) {
			geraImpostoIvaRetenido(itemNotaCliente, dtEmissao);
		}
	}

	/**
	 * Gera imposto de IVA Retenido
	 *
	 * @param itemNotaCliente
	 */
	private void geraImpostoIvaRetenido(ItemNotaCliente itemNotaCliente, LocalDate dtEmissao) {
		// This empty list is always replaced by one of the two branches below.
		List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<>();
		Imposto impostoIvaRetido = getImposto(TipoImpostoEnum.IVA_RETIDO);
		// se ja existe um item com imposto IVA retido para o item da nota, entao atualiza;
		// senao deve gerar um
		List<ItemNotaClienteImpostoIdx> itemNotaClienteImpostoIdxIvaRetido = itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.IVA_RETIDO);
		if (CollectionsUtil.isNotEmpty(itemNotaClienteImpostoIdxIvaRetido)) {
			itensNfClientesImpIdx = itemNotaClienteImpostoIdxIvaRetido;
		} else {
			// A new list of lines for the company and date, one per indexer as read in the loop.
			itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(itemNotaCliente.getNotaCliente().getEmpresa(), dtEmissao);
		}
		for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itensNfClientesImpIdx) {
			itemNotaClienteImpostoIdx.setUsuarioStamp(itemNotaCliente.getNotaCliente().getUsuarioStamp());
			itemNotaClienteImpostoIdx.setItemNotaCliente(itemNotaCliente);
			itemNotaClienteImpostoIdx.setImposto(impostoIvaRetido);
			// The rate is the natureza's retained percentage and no base reduction applies.
			itemNotaClienteImpostoIdx.setPeImposto(itemNotaCliente.getItemNatureza().getPeIVARetenido());
			itemNotaClienteImpostoIdx.setPeReducaoBase(new Double(0D));

			// para natureza de frete a base e o frete do item; senao frete, seguro e despesas da nota mais o valor do item
			double vlBaseCalculo = 0D;
			// Freight-type natureza: the base is only the item's freight in this line's index;
			// otherwise the base comes from getValorBaseCalculoIva.
			if (ServicoFrete.FRETE == itemNotaCliente.getItemNatureza().getDmServicoFrete()) {
				vlBaseCalculo = itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico()).getVlFrete();
			} else {
				vlBaseCalculo = getValorBaseCalculoIva(itemNotaCliente, itemNotaClienteImpostoIdx);
			}
			itemNotaClienteImpostoIdx.setVlBaseCalculo(new Double(vlBaseCalculo));
			double vlImposto = 0D;

			// Example: base 1000.00 at 4 percent gives 40.00, rounded to two places.
			vlImposto = DecimalUtil.roundDouble((itemNotaClienteImpostoIdx.getVlBaseCalculo() * itemNotaClienteImpostoIdx.getPeImposto()) / 100, 2);
			itemNotaClienteImpostoIdx.setVlImposto(new Double(vlImposto));
			// Only newly created lines are appended to the item's tax list; reused lines
			// are already in it.
			if (itensNfClientesImpIdx != itemNotaClienteImpostoIdxIvaRetido) {
				itemNotaCliente.getItensNotasClientesImpostosIdx().add(itemNotaClienteImpostoIdx);
			}

		}
	}

	/**
	 * Pega a baseCalculo do IVA
	 * 
	 * @param itemNotaCliente
	 * @param itemNotaClienteImpostoIdx
	 * @return
	 */
	private Double getValorBaseCalculoIva(ItemNotaCliente itemNotaCliente, ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx) {
		// The index of the tax line chooses which NotaClienteIdx and ItemNotaClienteIdx are read,
		// so each currency is computed separately.
		IndiceEconomico indice = itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico();

		// The whole note's freight, insurance and other expenses, each rounded to 4 places, are
		// added to the item value rounded to 2 places; example: 10 + 5 + 0 + 100 gives 115.
		return DecimalUtil.roundDouble(itemNotaCliente.getNotaCliente().getNotaClienteIdx(indice).getVlFrete(), 4)
				+ DecimalUtil.roundDouble(itemNotaCliente.getNotaCliente().getNotaClienteIdx(indice).getVlSeguro(), 4)
				+ DecimalUtil.roundDouble(itemNotaCliente.getNotaCliente().getNotaClienteIdx(indice).getVlDespesasAcessorias(), 4)
				+ DecimalUtil.roundDouble(itemNotaCliente.getItemNotaClienteIdx(indice).getVlItem(), 2);
	}

	/**
	 * Gera impostos de IVA
	 *
	 * @param itemNotaCliente
	 */
	private void geraImpostoIva(ItemNotaCliente itemNotaCliente, LocalDate dtEmissao) {
		// Same reuse-or-create pattern as IVA retenido, keyed on TipoImpostoEnum.IVA.
		Imposto impostoIva = getImposto(TipoImpostoEnum.IVA);

		List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<>();

		// se ja existe um item com imposto IVA para o item da nota, entao atualiza;
		// senao deve gerar um
		List<ItemNotaClienteImpostoIdx> itemNotaClienteImpostoIdxIva = itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.IVA);
		if (CollectionsUtil.isNotEmpty(itemNotaClienteImpostoIdxIva)) {
			itensNfClientesImpIdx = itemNotaClienteImpostoIdxIva;
		} else {
			itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(itemNotaCliente.getNotaCliente().getEmpresa(), dtEmissao);
		}
		for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itensNfClientesImpIdx) {
			itemNotaClienteImpostoIdx.setUsuarioStamp(itemNotaCliente.getNotaCliente().getUsuarioStamp());
			itemNotaClienteImpostoIdx.setItemNotaCliente(itemNotaCliente);
			itemNotaClienteImpostoIdx.setImposto(impostoIva);
			// IVA takes its rate and reduction from the natureza's ICMS fields.
			itemNotaClienteImpostoIdx.setPeImposto(itemNotaCliente.getItemNatureza().getPeIcms());
			itemNotaClienteImpostoIdx.setPeReducaoBase(itemNotaCliente.getItemNatureza().getPeReducaoIcms());

			// Base is the item's own value plus its freight, insurance and other expenses in this
			// index; example: 100 + 10 + 5 + 0 = 115, at 16 percent giving 18.40.
			double vlBaseCalculo = itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico()).getVlItem()
					+ itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico()).getVlFrete()
					+ itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico()).getVlSeguro()
					+ itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico()).getVlDespesasAcessorias();

			itemNotaClienteImpostoIdx.setVlBaseCalculo(new Double(vlBaseCalculo));
			double vlImposto = 0D;

			vlImposto = DecimalUtil.roundDouble((itemNotaClienteImpostoIdx.getVlBaseCalculo() * itemNotaClienteImpostoIdx.getPeImposto()) / 100, 2);
			itemNotaClienteImpostoIdx.setVlImposto(new Double(vlImposto));
			// Only newly created lines are appended to the item's tax list; reused lines
			// are already in it.
			if (itensNfClientesImpIdx != itemNotaClienteImpostoIdxIva) {
				itemNotaCliente.getItensNotasClientesImpostosIdx().add(itemNotaClienteImpostoIdx);
			}
		}
	}

	private void geraItemNotaClienteImpostoIdxPadrao(ItemNotaCliente itemNotaCliente, LocalDate dtEmissao) {
		// A fresh builder per item, sharing this service's BOs, produces the ICMS lines.
		ItemNotaClienteImpostoBuilder itemNotaClienteImpostoBuilder = new ItemNotaClienteImpostoBuilder().with(this.impostoBO).with(this.notaClienteBO);
		// recupera os impostos IPI, PIS e COFINS
		Imposto impostoIPI = getImposto(TipoImpostoEnum.IPI);
		Imposto impostoPIS = getImposto(TipoImpostoEnum.PIS);
		// Tax records are resolved on each item; getImposto has no cache.
		Imposto impostoCOFINS = getImposto(TipoImpostoEnum.COFINS);

		// pega os parametros de venda
		ParametroVenda parametroVenda = getParametroVenda(itemNotaCliente.getNotaCliente().getEmpresa());

		// Any exception while building IPI, ICMS, COFINS or PIS is propagated, so the note is
		// not completed with a partial set of taxes.
		try {
			ItemNatureza itemNatureza = itemNotaCliente.getItemNatureza();
			// IPI is produced only when the natureza says so; its rate comes from the item's
			// fiscal classification, not the natureza.
			if (itemNatureza.geraIPI()) {
				List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<>();
				// se ja existe um item com imposto ipi para o item da nota, entao atualiza;
				// senao deve gerar um
				List<ItemNotaClienteImpostoIdx> itemNotaClienteImpostoIdxIPI = itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.IPI);
				if (CollectionsUtil.isNotEmpty(itemNotaClienteImpostoIdxIPI)) {
					itensNfClientesImpIdx = itemNotaClienteImpostoIdxIPI;
				} else {
					itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(itemNotaCliente.getNotaCliente().getEmpresa(), dtEmissao);
				}
				for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itensNfClientesImpIdx) {
					itemNotaClienteImpostoIdx.setUsuarioStamp(itemNotaCliente.getNotaCliente().getUsuarioStamp());
					itemNotaClienteImpostoIdx.setItemNotaCliente(itemNotaCliente);
					itemNotaClienteImpostoIdx.setImposto(impostoIPI);
					// getClassificacaoFiscal must be set on the item for IPI, as its rate is read
					// without a null check.
					itemNotaClienteImpostoIdx.setPeImposto(itemNotaCliente.getClassificacaoFiscal().getPeIpi());
					IndiceEconomico indiceEconomico = itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico();
					// The IPI base is the plain item value in this index, with no freight or
					// expenses and no reduction; example: 200.00 at 10 percent gives 20.00.
					Double vlBaseIPI = itemNotaCliente.getItemNotaClienteIdx(indiceEconomico).getVlItem();
					itemNotaClienteImpostoIdx.setVlBaseCalculo(vlBaseIPI);
					itemNotaClienteImpostoIdx.setPeReducaoBase(new Double(0D));

					double vlImposto = 0D;
					vlImposto = DecimalUtil.roundDouble((itemNotaClienteImpostoIdx.getVlBaseCalculo() * itemNotaClienteImpostoIdx.getPeImposto()) / 100, 2);
					itemNotaClienteImpostoIdx.setVlImposto(new Double(vlImposto));
					// Only newly created lines are appended to the item's tax list; reused lines
					// are already in it.
					if (itensNfClientesImpIdx != itemNotaClienteImpostoIdxIPI) {
						itemNotaCliente.getItensNotasClientesImpostosIdx().add(itemNotaClienteImpostoIdx);
					}
				}
			}

			// ImpostoICMS
			NotaCliente notaCliente = itemNotaCliente.getNotaCliente();
			// The filter carries item, emission date, company and user for the ICMS builder.
			ItemNotaClienteImpostoFilter filter = new ItemNotaClienteImpostoFilter(itemNotaCliente);
			filter.setDtEmissao(dtEmissao);
			filter.setEmpresa(notaCliente.getEmpresa());
			filter.setUsuarioStamp(notaCliente.getUsuarioStamp());
			List<ItemNotaClienteImpostoIdx> impostosICMS = itemNotaClienteImpostoBuilder.geraImpostoICMS(filter);
			// The returned ICMS lines are appended to the item's list as they are.
			itemNotaCliente.getItensNotasClientesImpostosIdx().addAll(impostosICMS);

			// COFINS is generated only when the natureza flag is exactly "S".
			if ("S".equals(itemNatureza.getDmCofins())) {
				List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<>();
				// se ja existe um item com imposto COFINS para o item da nota, entao atualiza;
				// senao deve gerar um
				List<ItemNotaClienteImpostoIdx> itemNotaClienteImpostoIdxCofins = itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.COFINS);
				if (CollectionsUtil.isNotEmpty(itemNotaClienteImpostoIdxCofins)) {
					itensNfClientesImpIdx = itemNotaClienteImpostoIdxCofins;
				} else {
					itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(itemNotaCliente.getNotaCliente().getEmpresa(), dtEmissao);
				}
				// Rate falls back from the natureza to the sales parameters; example: natureza
				// null and parameter 7.6 gives 7.6.
				Double peCofins = itemNatureza.getPeCofins() != null ? itemNatureza.getPeCofins() : parametroVenda.getPeCofins();
				for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itensNfClientesImpIdx) {
					itemNotaClienteImpostoIdx.setUsuarioStamp(itemNotaCliente.getNotaCliente().getUsuarioStamp());
					itemNotaClienteImpostoIdx.setItemNotaCliente(itemNotaCliente);
					itemNotaClienteImpostoIdx.setImposto(impostoCOFINS);
					itemNotaClienteImpostoIdx.setPeImposto(peCofins);
					Double vlItem = itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico()).getVlItem();
					// The stored base is the item value passed through
					// ImpostoBO.desconsideraValorICMS together with the ICMS tax record; ICMS
					// lines are already built at this point.
					itemNotaClienteImpostoIdx.setVlBaseCalculo(ImpostoBO.desconsideraValorICMS(itemNotaCliente, vlItem, itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico(),
							getImposto(TipoImpostoEnum.ICMS)));
					itemNotaClienteImpostoIdx.setPeReducaoBase(new Double(0D));
					double vlImposto = 0D;

					// The tax adds the item's freight to the stored base: base 100.00 plus freight
					// 10.00 at 7.6 percent gives 8.36, while the stored base stays 100.00.
					vlImposto = DecimalUtil
							.roundDouble(((itemNotaClienteImpostoIdx.getVlBaseCalculo()
									+ itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico()).getVlFrete()) * itemNotaClienteImpostoIdx
									.getPeImposto()) / 100, 2);
					itemNotaClienteImpostoIdx.setVlImposto(new Double(vlImposto));
					if (itensNfClientesImpIdx != itemNotaClienteImpostoIdxCofins) {
						itemNotaCliente.getItensNotasClientesImpostosIdx().add(itemNotaClienteImpostoIdx);
					}
				}
			}

			// PIS follows the same steps as COFINS with its own flag and rates; example: base
			// 200.00, freight 0, rate 1.65 gives 3.30.
			if ("S".equals(itemNatureza.getDmPis())) {
				List<ItemNotaClienteImpostoIdx> itensNfClientesImpIdx = new ArrayList<>();
				// se ja existe um item com imposto PIS para o item da nota, entao atualiza;
				// senao deve gerar um
				List<ItemNotaClienteImpostoIdx> itemNotaClienteImpostoIdxPis = itemNotaCliente.getItemNotaClienteImpostoIdx(TipoImpostoEnum.PIS);
				if (CollectionsUtil.isNotEmpty(itemNotaClienteImpostoIdxPis)) {
					itensNfClientesImpIdx = itemNotaClienteImpostoIdxPis;
				} else {
					itensNfClientesImpIdx = notaClienteBO.createItemNotaClienteImpostoIdx(itemNotaCliente.getNotaCliente().getEmpresa(), dtEmissao);
				}
				Double pePis = itemNatureza.getPePis() != null ? itemNatureza.getPePis() : parametroVenda.getPePis();

				for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itensNfClientesImpIdx) {
					itemNotaClienteImpostoIdx.setUsuarioStamp(itemNotaCliente.getNotaCliente().getUsuarioStamp());
					itemNotaClienteImpostoIdx.setItemNotaCliente(itemNotaCliente);
					itemNotaClienteImpostoIdx.setImposto(impostoPIS);
					itemNotaClienteImpostoIdx.setPeImposto(pePis);
					Double vlItem = itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico()).getVlItem();
					itemNotaClienteImpostoIdx.setVlBaseCalculo(ImpostoBO.desconsideraValorICMS(itemNotaCliente, vlItem, itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico(),
							getImposto(TipoImpostoEnum.ICMS)));
					itemNotaClienteImpostoIdx.setPeReducaoBase(new Double(0D));
					double vlImposto = 0D;

					vlImposto = DecimalUtil
							.roundDouble(((itemNotaClienteImpostoIdx.getVlBaseCalculo()
									+ itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico()).getVlFrete()) * itemNotaClienteImpostoIdx
									.getPeImposto()) / 100, 2);
					itemNotaClienteImpostoIdx.setVlImposto(new Double(vlImposto));
					if (itensNfClientesImpIdx != itemNotaClienteImpostoIdxPis) {
						itemNotaCliente.getItensNotasClientesImpostosIdx().add(itemNotaClienteImpostoIdx);
					}

				}
			}

		} catch (Exception e) {
			// Checked exceptions such as AntaraException are wrapped as unchecked, which is why
			// the public entry point declares none.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Recupera parametro de venda de uma empresa
	 *
	 * @return
	 */
	private ParametroVenda getParametroVenda(Empresa empresa) {
		// Looked up on each item call through the service named parametroVendaService.
		ParametroVenda parametroVenda = parametroVendaServer.get(empresa);
		return parametroVenda;
	}

	/**
	 * Recupera o parametro geral de uma empresa
	 *
	 * @param empresa
	 * @return
	 */
	private ParametroGeral getParametroGeral(Empresa empresa) {
		// Called once per item and once more for the note totals.
		ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(empresa);
		return parametroGeral;
	}

	private Imposto getImposto(TipoImpostoEnum tipoImpostoEnum) {
		return impostoBO.getByTipo(tipoImpostoEnum);
	}

	/**
	 * Net tax of one item in one index; it dereferences the item's generated lines, so the item
	 * taxes must already exist. In IVA mode the incoming value is dropped and IVA minus IVA retido
	 * is returned, e.g. 16.00 minus 4.00 gives 12.00. Otherwise IPI is added to the given value
	 * only when the natureza generates IPI and the classification rate is above zero; in every
	 * other case the given value comes back unchanged.
	 */
	public double getVlImposto(IndiceEconomico indiceEconomico, double vlImposto, ItemNotaCliente itemNotaCliente) {
		ParametroGeral parametroGeral = getParametroGeral(itemNotaCliente.getNotaCliente().getEmpresa());

		if (SimNao.SIM == parametroGeral.getDmUsaIVA()) {
			vlImposto = 0D;
			// faço esse calculo vlIva - vlIvaRetido quando o tipo de icms é 1 e peIVA for >0
			if (itemNotaCliente.getItemNatureza().getDmIcms().equals("1") && itemNotaCliente.getItemNatureza().getPeIcms() > 0D) {
				vlImposto += DecimalUtil.roundDouble(itemNotaCliente.getItemNotaClienteImpostoIdx(indiceEconomico, TipoImpostoEnum.IVA).getVlImposto(), 2);
			}
			// subtrai o valor referente ao imposto IVA Retenido
			if (itemNotaCliente.getItemNatureza().getPeIVARetenido() > 0D) {
				vlImposto -= DecimalUtil.roundDouble(itemNotaCliente.getItemNotaClienteImpostoIdx(indiceEconomico, TipoImpostoEnum.IVA_RETIDO).getVlImposto(), 2);
			}
		} else if (itemNotaCliente.getItemNatureza().geraIPI() && itemNotaCliente.getClassificacaoFiscal().getPeIpi() > 0D) {
			vlImposto += DecimalUtil.roundDouble(itemNotaCliente.getItemNotaClienteImpostoIdx(indiceEconomico, TipoImpostoEnum.IPI).getVlImposto(), 2);
		}
		return vlImposto;
	}

}
