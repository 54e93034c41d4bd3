/*
 * Builds the per-tax entities (ICMS, ICMS-ST, IPI, PIS, COFINS, ISSQN, import tax, Funrural) of a
 * fiscal note item, from a supplier note item for inbound items or a customer note item for
 * outbound items. Inbound conversion reads the supplier item's entry for the given economic index
 * and fills every tax. It then attaches IPI, PIS, COFINS, ISSQN, import tax and Funrural only when
 * their value is non-zero, except that importação notes keep IPI and import tax even at zero.
 * Outbound conversion walks the customer item's per-tax index entries that match the economic
 * index and builds one entity per tax type. It then adds zeroed ICMS, ICMS-ST, IPI, PIS and COFINS
 * where none was built. Both paths finish with calculaIcmsPartilhadoEntreUfs, and the outbound
 * path then runs the ICMS desoneração update.
 */
package com.belrifen.antara.fiscal.nota.util;

import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.enums.PercentualValor;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.enums.SituacaoTributariaIPI;
import com.belrifen.antara.enums.SituacaoTributariaPis;
import com.belrifen.antara.fiscal.nota.Cofins;
import com.belrifen.antara.fiscal.nota.Funrural;
import com.belrifen.antara.fiscal.nota.Icms;
import com.belrifen.antara.fiscal.nota.IcmsPartilhadoEntreUfs;
import com.belrifen.antara.fiscal.nota.IcmsSt;
import com.belrifen.antara.fiscal.nota.ImpostoImportacao;
import com.belrifen.antara.fiscal.nota.Ipi;
import com.belrifen.antara.fiscal.nota.Issqn;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscalEntrada;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscalSaida;
import com.belrifen.antara.fiscal.nota.Pis;
import com.belrifen.antara.fiscal.nota.nfe.AtualizadorDesoneracaoICMS;
import com.belrifen.antara.fiscal.nota.nfe.ModalidadeBaseCalculo;
import com.belrifen.antara.fiscal.nota.nfe.OrigemMercadoria;
import com.belrifen.antara.fiscal.nota.nfe.TributacaoICMS;
import com.belrifen.antara.fiscal.nota.nfe.util.VerificadorOperacaoNotaFiscal;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;

import java.util.List;

/**
 * Has no fields, so nothing is shared between calls; each convert writes tax entities into the
 * item it is given and returns that same item.
 */
public class ItemNotaFiscalImpostoConversor {

	/**
	 * 
	 * @param itemNotaFiscalEntrada
	 *            Copia
	 * @param itemNotaFornecedor
	 *            Origem da copia
	 */
	public ItemNotaFiscalEntrada convert(ItemNotaFiscalEntrada itemNotaFiscalEntrada, ItemNotaFornecedor itemNotaFornecedor, IndiceEconomico indiceEconomico,
			ParametroContabil parametroContabil) {
		// Every tax entity is created up front and stamped with the supplier item's user, even
		// those later left unattached; most of these stamps are replaced below by the index
		// entry's user.
		Icms itemNotaFiscalImpostoIcms = new Icms();
		itemNotaFiscalImpostoIcms.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());
		Ipi itemNotaFiscalImpostoIpi = new Ipi();
		itemNotaFiscalImpostoIpi.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());
		Cofins itemNotaFiscalImpostoCofins = new Cofins();
		itemNotaFiscalImpostoCofins.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());
		Pis itemNotaFiscalImpostoPis = new Pis();
		itemNotaFiscalImpostoPis.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());
		Issqn itemNotaFiscalImpostoIss = new Issqn();
		itemNotaFiscalImpostoIss.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());
		ImpostoImportacao itemNotaFiscalImpostoImportacao = new ImpostoImportacao();
		itemNotaFiscalImpostoImportacao.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());
		Funrural itemNotaFiscalImpostoFunrural = new Funrural();
		itemNotaFiscalImpostoFunrural.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());

		// Every amount below is read from the supplier item's entry for the given economic index,
		// so the resulting values follow that index.
		ItemNotaFornecedorIdx itemNotaIdx = itemNotaFornecedor.getItemNotaFornecedorIdx(indiceEconomico);
		// The branch depends on the nature's ICMS code: any code other than "1" takes this path
		// and attaches the ICMS at once, while code "1" takes the else path, which reads rate and
		// reduction from the nature and leaves attaching to the check further down.
		if (!itemNotaFornecedor.getItemNatureza().getDmIcms().equals("1")) {
			itemNotaFiscalImpostoIcms.setOrigemMercadoria(OrigemMercadoria.convert(itemNotaFornecedor.getProduto().getDmOrigemProduto()));
			// An explicit tributação on the nature takes precedence; without one, the nature's
			// ICMS code itself is converted into the tributação.
			if (itemNotaFornecedor.getItemNatureza().getTributacao() == null) {
				itemNotaFiscalImpostoIcms.setTributacaoICMS(TributacaoICMS.convert(itemNotaFornecedor.getItemNatureza().getDmIcms()));
			} else {
				itemNotaFiscalImpostoIcms.setTributacaoICMS(TributacaoICMS.convert(itemNotaFornecedor.getItemNatureza().getTributacao()));
			}

			// With the show-base flag set, this path zeroes rate, reduction and base but still
			// carries the ICMS value from the index entry; with any other flag value those fields
			// are left unset.
			if (SimNao.SIM.equals(itemNotaFornecedor.getItemNatureza().getApresentaBaseCalculoIcms())) {
				itemNotaFiscalImpostoIcms.setPeAliquota(new Double(0));
				itemNotaFiscalImpostoIcms.setPercentualReducaoIcms(new Double(0));
				itemNotaFiscalImpostoIcms.setVlBaseCalculo(new Double(0));
				itemNotaFiscalImpostoIcms.setVlImposto(itemNotaIdx.getVlIcms());
			}
			itemNotaFiscalImpostoIcms.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());
			// The supplier item's own origin replaces the product's origin set at the start of
			// this branch, so the item's value is the one kept.
			itemNotaFiscalImpostoIcms.setOrigemMercadoria(OrigemMercadoria.convert(itemNotaFornecedor.getDmOrigemProduto()));
			itemNotaFiscalEntrada.setIcms(itemNotaFiscalImpostoIcms);
			itemNotaFiscalImpostoIcms.setItemNotaFiscal(itemNotaFiscalEntrada);
		} else {
			itemNotaFiscalImpostoIcms.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());
			// On this path the base is by operation value, and rate and reduction come from the
			// nature whatever the show-base flag says.
			itemNotaFiscalImpostoIcms.setModalidadeBaseCalculo(ModalidadeBaseCalculo.VALOR_OPERACAO);
			itemNotaFiscalImpostoIcms.setOrigemMercadoria(OrigemMercadoria.convert(itemNotaIdx.getItemNotaFornecedor().getDmOrigemProduto()));
			itemNotaFiscalImpostoIcms.setPeAliquota(itemNotaIdx.getItemNotaFornecedor().getItemNatureza().getPeIcms());
			itemNotaFiscalImpostoIcms.setPercentualReducaoIcms(itemNotaIdx.getItemNotaFornecedor().getItemNatureza().getPeReducaoIcms());
			if (itemNotaFornecedor.getItemNatureza().getTributacao() == null) {
				itemNotaFiscalImpostoIcms.setTributacaoICMS(TributacaoICMS.convert(itemNotaFornecedor.getItemNatureza().getDmIcms()));
			} else {
				itemNotaFiscalImpostoIcms
						.setTributacaoICMS(TributacaoICMS.convert(itemNotaIdx.getItemNotaFornecedor().getItemNatureza().getTributacao()));
			}
			// With the show-base flag set, base and value come from the index entry and the
			// deferral percentage is copied; rate and reduction are set again to the same nature
			// values.
			if (SimNao.SIM.equals(itemNotaFornecedor.getItemNatureza().getApresentaBaseCalculoIcms())) {
				itemNotaFiscalImpostoIcms.setPeAliquota(itemNotaIdx.getItemNotaFornecedor().getItemNatureza().getPeIcms());
				itemNotaFiscalImpostoIcms.setPercentualReducaoIcms(itemNotaIdx.getItemNotaFornecedor().getItemNatureza().getPeReducaoIcms());
				itemNotaFiscalImpostoIcms.setVlPeDiferimento(itemNotaIdx.getItemNotaFornecedor().getItemNatureza().getPeIcmsDiferimento());
				itemNotaFiscalImpostoIcms.setVlBaseCalculo(itemNotaIdx.getVlBaseIcms());
				itemNotaFiscalImpostoIcms.setVlImposto(itemNotaIdx.getVlIcms());
			}
			// On this path the final user stamp is the index entry's, while the other branch keeps
			// the supplier item's stamp.
			itemNotaFiscalImpostoIcms.setUsuarioStamp(itemNotaIdx.getUsuarioStamp());
		}

		// The item receives a zeroed ICMS-ST that carries only the nature's ST base modality; no
		// ST amount is read from the supplier item.
		if (itemNotaFiscalEntrada != null) {
			IcmsSt icmsSt = new IcmsSt();
			icmsSt.setItemNotaFiscal(itemNotaFiscalEntrada);
			icmsSt.setVlBaseCalculo(0.0);
			icmsSt.setVlImposto(0.0);
			icmsSt.setPeAliquota(new Double(0));
			icmsSt.setModalidadeBaseST(itemNotaFornecedor.getItemNatureza().getModalidadeBaseST());
			icmsSt.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());
			itemNotaFiscalEntrada.setIcmsSt(icmsSt);
		}

		// The IPI rate comes from the item's fiscal classification, not from the nature, while the
		// situation code combines the nature's IPI code with its IPI situation.
		itemNotaFiscalImpostoIpi.setPeAliquota(itemNotaIdx.getItemNotaFornecedor().getClassificacaoFiscal().getPeIpi());
		itemNotaFiscalImpostoIpi.setSituacaoTributariaIPI(SituacaoTributariaIPI
				.convertSaidaIpi(itemNotaIdx.getItemNotaFornecedor().getItemNatureza().getDmIpi(), itemNotaIdx.getItemNotaFornecedor()
						.getItemNatureza().getSituacaoTribIPI()));
		itemNotaFiscalImpostoIpi.setTipoCalculo(PercentualValor.PERCENTUAL);
		itemNotaFiscalImpostoIpi.setUsuarioStamp(itemNotaIdx.getUsuarioStamp());
		// The IPI base is the whole item value from the index entry, not a separate IPI base.
		itemNotaFiscalImpostoIpi.setVlBaseCalculo(itemNotaIdx.getVlItem());
		itemNotaFiscalImpostoIpi.setVlImposto(itemNotaIdx.getVlIpi());

		// The ISSQN rate is derived, not read: tax * 100 / base, rounded to 2 places, so
		// tax 5.00 on base 100.00 gives 5.0. Scaling happens before rounding, so a rate such as
		// 2.5 is kept. A zero base yields a rate of 0.0 instead of dividing by zero.
		Double vlPeIssqn = itemNotaIdx.getVlBaseIssqn().doubleValue() == 0 ? 0.0 : DecimalUtil.dividir(
				DecimalUtil.multiplicar(4, itemNotaIdx.getVlIssqn(), 100d), itemNotaIdx.getVlBaseIssqn(), 2).doubleValue();
		itemNotaFiscalImpostoIss.setPeAliquota(vlPeIssqn);
		itemNotaFiscalImpostoIss.setUsuarioStamp(itemNotaIdx.getUsuarioStamp());
		itemNotaFiscalImpostoIss.setVlBaseCalculo(itemNotaIdx.getVlBaseIssqn());
		itemNotaFiscalImpostoIss.setVlImposto(itemNotaIdx.getVlIssqn());

		// Only the import tax value is read from the index entry; rate, base, customs expenses and
		// IOF stay fixed at zero.
		itemNotaFiscalImpostoImportacao.setPeAliquota(0.0);
		itemNotaFiscalImpostoImportacao.setVlBaseCalculo(0.0);
		itemNotaFiscalImpostoImportacao.setVlDespesasAduaneiras(0.0);
		itemNotaFiscalImpostoImportacao.setVlImposto(itemNotaIdx.getVlImpostoImportacao());
		itemNotaFiscalImpostoImportacao.setVlIof(0.0);

		// A rate set on the nature wins and a null one falls back to the accounting parameter's
		// default, e.g. nature rate null and parameter rate 7.6 gives 7.6; PIS below uses the same
		// rule.
		if (null != itemNotaFornecedor.getItemNatureza().getPeCofins()) {
			itemNotaFiscalImpostoCofins.setPeAliquota(itemNotaFornecedor.getItemNatureza().getPeCofins());
		} else {
			itemNotaFiscalImpostoCofins.setPeAliquota(parametroContabil.getPeCofins());
		}
		// The COFINS situation is converted from the nature's COFINS code alone, and the unit
		// value comes from the index entry.
		itemNotaFiscalImpostoCofins.setSituacaoTributariaCofins(SituacaoTributariaCofins.convert(itemNotaIdx.getItemNotaFornecedor().getItemNatureza()
				.getDmCofins()));
		itemNotaFiscalImpostoCofins.setTipoCalculo(PercentualValor.PERCENTUAL);
		itemNotaFiscalImpostoCofins.setUsuarioStamp(itemNotaIdx.getUsuarioStamp());
		itemNotaFiscalImpostoCofins.setVlBaseCalculo(itemNotaIdx.getVlBaseCofins());
		itemNotaFiscalImpostoCofins.setVlImposto(itemNotaIdx.getVlCofins());
		itemNotaFiscalImpostoCofins.setVlUnitario(itemNotaIdx.getVlUnitario());

		if (null != itemNotaFornecedor.getItemNatureza().getPePis()) {
			itemNotaFiscalImpostoPis.setPeAliquota(itemNotaFornecedor.getItemNatureza().getPePis());
		} else {
			itemNotaFiscalImpostoPis.setPeAliquota(parametroContabil.getPePis());
		}

		itemNotaFiscalImpostoPis.setSituacaoTributariaPis(SituacaoTributariaPis.convertPis(itemNotaIdx.getItemNotaFornecedor().getItemNatureza()
				.getDmPis()));
		itemNotaFiscalImpostoPis.setTipoCalculo(PercentualValor.PERCENTUAL);
		itemNotaFiscalImpostoPis.setUsuarioStamp(itemNotaIdx.getUsuarioStamp());
		itemNotaFiscalImpostoPis.setVlBaseCalculo(itemNotaIdx.getVlBasePis());
		itemNotaFiscalImpostoPis.setVlImposto(itemNotaIdx.getVlPis());

		// Funrural keeps a zero rate and base; its value is the rural social security amount from
		// the index entry.
		itemNotaFiscalImpostoFunrural.setPeAliquota(0.0);
		itemNotaFiscalImpostoFunrural.setVlBaseCalculo(0.0);
		itemNotaFiscalImpostoFunrural.setUsuarioStamp(itemNotaIdx.getUsuarioStamp());
		itemNotaFiscalImpostoFunrural.setVlImposto(itemNotaIdx.getVlPrevidenciaRural());

		// For the code "1" path this is where ICMS gets attached: a NAO flag attaches it whatever
		// its value, otherwise only a non-zero value does. For the other path it was already
		// attached and the same link is set again.
		if (SimNao.NAO.equals(itemNotaFornecedor.getItemNatureza().getApresentaBaseCalculoIcms())
				|| itemNotaFiscalImpostoIcms.getVlImposto().doubleValue() != 0) {
			itemNotaFiscalEntrada.setIcms(itemNotaFiscalImpostoIcms);
			itemNotaFiscalImpostoIcms.setItemNotaFiscal(itemNotaFiscalEntrada);
		}

		// An importação note keeps its IPI even at zero; any other note gets IPI only for a
		// non-zero value, e.g. value 0.0 on a non-import note leaves the item's IPI as it was.
		if (this.isNotaImportacao(itemNotaFornecedor) || itemNotaFiscalImpostoIpi.getVlImposto().doubleValue() != 0) {
			itemNotaFiscalEntrada.setIpi(itemNotaFiscalImpostoIpi);
			itemNotaFiscalImpostoIpi.setItemNotaFiscal(itemNotaFiscalEntrada);
		}

		// COFINS, PIS and ISSQN follow one rule: a zero value drops the entity built here and
		// leaves whatever the item already held.
		if (itemNotaFiscalImpostoCofins.getVlImposto().doubleValue() != 0) {
			itemNotaFiscalEntrada.setCofins(itemNotaFiscalImpostoCofins);
			itemNotaFiscalImpostoCofins.setItemNotaFiscal(itemNotaFiscalEntrada);
		}

		if (itemNotaFiscalImpostoPis.getVlImposto().doubleValue() != 0) {
			itemNotaFiscalEntrada.setPis(itemNotaFiscalImpostoPis);
			itemNotaFiscalImpostoPis.setItemNotaFiscal(itemNotaFiscalEntrada);
		}

		if (itemNotaFiscalImpostoIss.getVlImposto().doubleValue() != 0) {
			itemNotaFiscalEntrada.setIssqn(itemNotaFiscalImpostoIss);
			itemNotaFiscalImpostoIss.setItemNotaFiscal(itemNotaFiscalEntrada);
		}


		// Nota de importação sempre recebe o imposto de importação, mesmo
		// zerado.
		if (this.isNotaImportacao(itemNotaFornecedor) || (itemNotaFiscalImpostoImportacao.getVlImposto() != null && itemNotaFiscalImpostoImportacao.getVlImposto().doubleValue() != 0)) {
			itemNotaFiscalEntrada.setImpostoImportacao(itemNotaFiscalImpostoImportacao);
			itemNotaFiscalImpostoImportacao.setItemNotaFiscal(itemNotaFiscalEntrada);
		}

		// A null or zero Funrural value leaves the entity unattached.
		if (itemNotaFiscalImpostoFunrural.getVlImposto() != null && itemNotaFiscalImpostoFunrural.getVlImposto().doubleValue() != 0) {
			itemNotaFiscalEntrada.setFunrural(itemNotaFiscalImpostoFunrural);
			itemNotaFiscalImpostoFunrural.setItemNotaFiscal(itemNotaFiscalEntrada);
		}

		// Runs after ICMS is settled, since sharing is computed only for an item that has an ICMS
		// entity.
		calculaIcmsPartilhadoEntreUfs(itemNotaFiscalEntrada);

		return itemNotaFiscalEntrada;
	}

	/**
	 * A note counts as importação when its note type code is "8"; this drives both the IPI and the
	 * import tax attach rules.
	 */
	private boolean isNotaImportacao(ItemNotaFornecedor itemNotaFornecedor) {
		return "8".equals(itemNotaFornecedor.getNotaFornecedor().getTipoNota().getDmTipoNota());
	}

	/**
	 * Unlike the inbound path, amounts come from per-tax index entries already held by the
	 * customer item, so the only value derived here is the ICMS-ST rate.
	 */
	public ItemNotaFiscalSaida convert(ItemNotaCliente itemNotaCliente, ItemNotaFiscalSaida itemNotaFiscalSaida, IndiceEconomico indiceEconomico) {
		List<ItemNotaClienteImpostoIdx> itensNotasClientesImpostos = itemNotaCliente.getItensNotasClientesImpostosIdx();
		for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx : itensNotasClientesImpostos) {
			// Entries for other economic indexes are skipped by comparing ids as ints; if several
			// matching entries share a tax type, the last one processed replaces the earlier ones
			// on the item.
			if (itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().intValue() == indiceEconomico
					.getIdIndiceEconomico().intValue()) {
				switch (itemNotaClienteImpostoIdx.getImposto().getTipoImposto()) {
				case ICMS:
					Icms icms = new Icms();
					icms.setItemNotaFiscal(itemNotaFiscalSaida);
					icms.setModalidadeBaseCalculo(ModalidadeBaseCalculo.VALOR_OPERACAO);
					icms.setOrigemMercadoria(OrigemMercadoria.convert(itemNotaCliente.getDmOrigemProduto()));
					// Without the show-base flag the outbound ICMS carries no rate, reduction,
					// base or value, only modality, origin and tributação.
					if (SimNao.SIM.equals(itemNotaCliente.getItemNatureza().getApresentaBaseCalculoIcms())) {
						icms.setPeAliquota(itemNotaClienteImpostoIdx.getPeImposto());
						icms.setPercentualReducaoIcms(itemNotaClienteImpostoIdx.getPeReducaoBase());
						icms.setVlBaseCalculo(itemNotaClienteImpostoIdx.getVlBaseCalculo());
						icms.setVlImposto(itemNotaClienteImpostoIdx.getVlImposto());
					}
					// Unlike the inbound path, a missing tributação is not derived from the ICMS
					// code; it is simply left unset.
					if (itemNotaCliente.getItemNatureza().getTributacao() != null) {
						icms.setTributacaoICMS(TributacaoICMS.convert(itemNotaCliente.getItemNatureza().getTributacao()));
					}
					icms.setUsuarioStamp(itemNotaClienteImpostoIdx.getUsuarioStamp());
					itemNotaFiscalSaida.setIcms(icms);
					break;
				case IPI:
					Ipi ipi = new Ipi();
					ipi.setItemNotaFiscal(itemNotaFiscalSaida);
					ipi.setPeAliquota(itemNotaClienteImpostoIdx.getPeImposto());
					ipi.setSituacaoTributariaIPI(SituacaoTributariaIPI.convertSaidaIpi(itemNotaCliente.getItemNatureza().getDmIpi(), itemNotaCliente
							.getItemNatureza().getSituacaoTribIPI()));
					ipi.setTipoCalculo(PercentualValor.PERCENTUAL);
					ipi.setUsuarioStamp(itemNotaClienteImpostoIdx.getUsuarioStamp());
					ipi.setVlBaseCalculo(itemNotaClienteImpostoIdx.getVlBaseCalculo());
					ipi.setVlImposto(itemNotaClienteImpostoIdx.getVlImposto());
					itemNotaFiscalSaida.setIpi(ipi);
					break;
				case ISSQN:
					Issqn issqn = new Issqn();
					issqn.setItemNotaFiscal(itemNotaFiscalSaida);
					issqn.setPeAliquota(itemNotaClienteImpostoIdx.getPeImposto());
					issqn.setUsuarioStamp(itemNotaClienteImpostoIdx.getUsuarioStamp());
					issqn.setVlBaseCalculo(itemNotaClienteImpostoIdx.getVlBaseCalculo());
					issqn.setVlImposto(itemNotaClienteImpostoIdx.getVlImposto());
					itemNotaFiscalSaida.setIssqn(issqn);
					break;
				case COFINS:
					Cofins cofins = new Cofins();
					cofins.setItemNotaFiscal(itemNotaFiscalSaida);
					cofins.setPeAliquota(itemNotaClienteImpostoIdx.getPeImposto());
					cofins.setSituacaoTributariaCofins(SituacaoTributariaCofins.convert(itemNotaCliente.getItemNatureza().getDmCofins(), itemNotaCliente
							.getItemNatureza().getSituacaoTributariaCofins()));
					cofins.setTipoCalculo(PercentualValor.PERCENTUAL);
					cofins.setUsuarioStamp(itemNotaClienteImpostoIdx.getUsuarioStamp());
					cofins.setVlBaseCalculo(itemNotaClienteImpostoIdx.getVlBaseCalculo());
					cofins.setVlImposto(itemNotaClienteImpostoIdx.getVlImposto());
					// The unit value comes from the customer item's entry for the same economic
					// index as this tax entry.
					cofins.setVlUnitario(itemNotaCliente.getItemNotaClienteIdx(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico())
							.getVlUnitario());
					itemNotaFiscalSaida.setCofins(cofins);
					break;
				case PIS:
					Pis pis = new Pis();
					pis.setItemNotaFiscal(itemNotaFiscalSaida);
					pis.setPeAliquota(itemNotaClienteImpostoIdx.getPeImposto());
					pis.setSituacaoTributariaPis(SituacaoTributariaPis.convertPis(itemNotaCliente.getItemNatureza().getDmPis(), itemNotaCliente
							.getItemNatureza().getSituacaoTributariaPis()));
					pis.setTipoCalculo(PercentualValor.PERCENTUAL);
					pis.setUsuarioStamp(itemNotaClienteImpostoIdx.getUsuarioStamp());
					pis.setVlBaseCalculo(itemNotaClienteImpostoIdx.getVlBaseCalculo());
					pis.setVlImposto(itemNotaClienteImpostoIdx.getVlImposto());
					itemNotaFiscalSaida.setPis(pis);
					break;
				case ICMS_ST:
					IcmsSt icmsSt = new IcmsSt();
					icmsSt.setModalidadeBaseST(itemNotaCliente.getItemNatureza().getModalidadeBaseST());
					icmsSt.setVlImposto(itemNotaClienteImpostoIdx.getVlImposto());
					icmsSt.setVlBaseCalculo(itemNotaClienteImpostoIdx.getVlBaseCalculo());
					// The ST rate is derived like the inbound ISSQN rate, value * 100 / base
					// rounded to 2 places, e.g. value 18.00 on base 100.00 gives 18.0.
					icmsSt.setPeAliquota(DecimalUtil.dividir(DecimalUtil.multiplicar(4, icmsSt.getVlImposto(), 100d), icmsSt.getVlBaseCalculo(), 2));
					icmsSt.setItemNotaFiscal(itemNotaFiscalSaida);
					icmsSt.setPercentualMargemValorAdicionadoIcmsST(0.0);
					icmsSt.setPercentualReducaoST(0.0);
					// ICMS-ST takes its user stamp from the note item, whereas the other cases use
					// the index entry's stamp.
					icmsSt.setUsuarioStamp(itemNotaFiscalSaida.getUsuarioStamp());
					itemNotaFiscalSaida.setIcmsSt(icmsSt);
					break;
				// Any other tax type builds no entity on outbound items and is passed over by this
				// switch.
				default:
					break;
				}
			}
		}

		// A missing ICMS is replaced by a zeroed one; its origin is first set from the product and
		// then replaced by the customer item's own origin.
		if (itemNotaFiscalSaida.getIcms() == null) {
			Icms icms = new Icms();
			icms.setItemNotaFiscal(itemNotaFiscalSaida);
			icms.setModalidadeBaseCalculo(ModalidadeBaseCalculo.VALOR_OPERACAO);
			icms.setOrigemMercadoria(OrigemMercadoria.convert(itemNotaCliente.getProduto().getDmOrigemProduto()));
			icms.setPeAliquota(new Double(0));
			icms.setPercentualReducaoIcms(new Double(0));
			if (itemNotaCliente.getItemNatureza().getTributacao() != null) {
				icms.setTributacaoICMS(TributacaoICMS.convert(itemNotaCliente.getItemNatureza().getTributacao()));
			}
			icms.setUsuarioStamp(itemNotaFiscalSaida.getUsuarioStamp());
			icms.setVlBaseCalculo(new Double(0));
			icms.setVlImposto(new Double(0));
			icms.setOrigemMercadoria(OrigemMercadoria.convert(itemNotaCliente.getDmOrigemProduto()));
			itemNotaFiscalSaida.setIcms(icms);
		}

		// When no ST entry matched, ICMS-ST defaults to zero amounts and keeps the nature's ST
		// base modality.
		if (itemNotaFiscalSaida.getIcms() != null && itemNotaFiscalSaida.getIcmsSt() == null) {
			IcmsSt icmsSt = new IcmsSt();
			icmsSt.setItemNotaFiscal(itemNotaFiscalSaida);
			icmsSt.setVlBaseCalculo(0.0);
			icmsSt.setVlImposto(0.0);
			icmsSt.setPeAliquota(new Double(0));
			icmsSt.setUsuarioStamp(itemNotaFiscalSaida.getUsuarioStamp());
			icmsSt.setModalidadeBaseST(itemNotaCliente.getItemNatureza().getModalidadeBaseST());
			itemNotaFiscalSaida.setIcmsSt(icmsSt);
		}

		// IPI, PIS and COFINS get zeroed defaults in the same way, still carrying the nature's
		// situation codes; ISSQN gets no default and may stay unset.
		if (itemNotaFiscalSaida.getIpi() == null) {
			Ipi ipi = new Ipi();
			ipi.setSituacaoTributariaIPI(SituacaoTributariaIPI.convertSaidaIpi(itemNotaCliente.getItemNatureza().getDmIpi(), itemNotaCliente
					.getItemNatureza().getSituacaoTribIPI()));
			ipi.setItemNotaFiscal(itemNotaFiscalSaida);
			ipi.setUsuarioStamp(itemNotaFiscalSaida.getUsuarioStamp());
			ipi.setPeAliquota(new Double(0));
			ipi.setVlBaseCalculo(0.0);
			ipi.setVlImposto(0.0);
			itemNotaFiscalSaida.setIpi(ipi);
		}

		if (itemNotaFiscalSaida.getPis() == null) {
			Pis pis = new Pis();
			pis.setSituacaoTributariaPis(SituacaoTributariaPis.convertPis(itemNotaCliente.getItemNatureza().getDmPis(), itemNotaCliente.getItemNatureza()
					.getSituacaoTributariaPis()));
			pis.setItemNotaFiscal(itemNotaFiscalSaida);
			pis.setUsuarioStamp(itemNotaFiscalSaida.getUsuarioStamp());
			pis.setPeAliquota(new Double(0));
			pis.setVlBaseCalculo(0.0);
			pis.setVlImposto(0.0);
			pis.setTipoCalculo(PercentualValor.PERCENTUAL);
			itemNotaFiscalSaida.setPis(pis);
		}

		if (itemNotaFiscalSaida.getCofins() == null) {
			Cofins cofins = new Cofins();
			cofins.setSituacaoTributariaCofins(SituacaoTributariaCofins.convert(itemNotaCliente.getItemNatureza().getDmCofins(), itemNotaCliente.getItemNatureza()
					.getSituacaoTributariaCofins()));
			cofins.setItemNotaFiscal(itemNotaFiscalSaida);
			cofins.setUsuarioStamp(itemNotaFiscalSaida.getUsuarioStamp());
			cofins.setPeAliquota(new Double(0));
			cofins.setVlBaseCalculo(0.0);
			cofins.setVlImposto(0.0);
			cofins.setVlUnitario(0.0);
			cofins.setTipoCalculo(PercentualValor.PERCENTUAL);
			itemNotaFiscalSaida.setCofins(cofins);
		}
		
		// Sharing runs after the defaults, so the ICMS it requires is present on every outbound
		// item by this point.
		calculaIcmsPartilhadoEntreUfs(itemNotaFiscalSaida);
		// The desoneração update runs last, once every tax entity is attached, and receives the
		// same economic index used to pick the entries.
		new AtualizadorDesoneracaoICMS().atualizar(itemNotaCliente, itemNotaFiscalSaida, indiceEconomico);

		return itemNotaFiscalSaida;
	}
	
	/**
	 * Does nothing unless the item has ICMS and the verifier reports an operation with ICMS
	 * sharing; otherwise it fills six item fields: FCP rate and value, destination rate and value,
	 * interstate rate and sender value.
	 */
	public void calculaIcmsPartilhadoEntreUfs(ItemNotaFiscal itemNotaFiscal) {
		if (itemNotaFiscal.getIcms() != null && VerificadorOperacaoNotaFiscal.isOperacaoComPartilhaDeICMS(itemNotaFiscal)) {
			// The three rates are read as given, while the three values come from the calculation
			// methods of the sharing object built from this item.
			IcmsPartilhadoEntreUfs icmsPartilhado = IcmsPartilhadoEntreUfs.create().with(itemNotaFiscal);
			itemNotaFiscal.setpFCPUFDest(icmsPartilhado.getPeFCP());
			itemNotaFiscal.setvFCPUFDest(icmsPartilhado.calcularVlFCPUfDest());
			itemNotaFiscal.setpICMSUFDest(icmsPartilhado.getPeIcmsUfDestino());
			itemNotaFiscal.setvICMSUFDest(icmsPartilhado.calcularVlICMSUFDest());
			itemNotaFiscal.setpICMSInter(icmsPartilhado.getPeIcmsInterestadual());
			itemNotaFiscal.setvICMSUFRemet(icmsPartilhado.calcularVlICMSUFRemet());
		}
	}

}
