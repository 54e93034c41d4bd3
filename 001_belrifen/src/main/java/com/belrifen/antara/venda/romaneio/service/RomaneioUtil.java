/*
 * Computes area, weight and per-piece averages for romaneio items, and builds the parameter set
 * for the romaneio report. Both public methods reload the company's industrial parameters into one
 * shared field. Every private unit lookup and conversion helper reads that field, so the helpers
 * only work after one of those public methods has set it. The public methods are synchronized so
 * that one caller's parameters cannot be swapped in by another company's call midway.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.enums.TipoSituacaoRomaneioEnum;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

import org.joda.time.format.DateTimeFormat;

@AntaraService
public class RomaneioUtil {


	@Resource
	private FatorConversaoBO fatorConversaoBO;

	@Resource
	private ParametroIndustrialBO parametroIndustrialBO;

	/**
	 * Shared mutable state, overwritten on each public call; it holds the m², ft² and kg units the
	 * helpers compare against.
	 */
	private ParametroIndustrial parametroIndustrial;

	public synchronized List<RomaneioItem> calculaMedias(List<RomaneioItem> list, Empresa empresa) {
		parametroIndustrial = parametroIndustrialBO.get(empresa);
		for (RomaneioItem item : list) {
			UnidadeMedida unidadeMedida = item.getUnidadeMedida();
			// Each volume quantity is truncated to an int before summing, so volumes of 2.7 and
			// 1.5 give a piece count of 2 + 1 = 3.
			Integer qtPrincipal = item.getRomaneiosVolumes().stream().mapToInt(rovo -> rovo.getQtItem().intValue()).sum();
			Double qtGerencial = item.getRomaneiosVolumes().stream().mapToDouble(RomaneioVolume::getQtGerencial).sum();
			// Areas are filled only when the item's unit can reach both P2 and M2. An item already
			// in one of those units copies the management quantity straight into that area and
			// converts it for the other.
			if (canConvert(unidadeMedida)) {
				if (isNotP2OrM2(unidadeMedida)) {
					item.setAreaP2(convertInP2(unidadeMedida, qtGerencial));
					item.setAreaM2(convertInM2(unidadeMedida, qtGerencial));
				} else if (getUnidadeP2().equals(unidadeMedida)) {
					item.setAreaP2(qtGerencial);
					item.setAreaM2(convertInM2(unidadeMedida, qtGerencial));
				} else if (getUnidadeM2().equals(unidadeMedida)) {
					item.setAreaP2(convertInP2(unidadeMedida, qtGerencial));
					item.setAreaM2(qtGerencial);
				}

				// A zero divisor is replaced by 1.0, so the average equals the dividend instead of
				// failing. For example, a net weight of 120 with area 0 gives 120, and 6 pieces of
				// 120 give 20 kg per piece. Results are rounded to 6 decimals.
				item.setMediakgM2(DecimalUtil.dividir(item.getVlPesoLiquido(), item.getAreaM2() == 0 ? 1.0 : item.getAreaM2(), 6));
				item.setMediaKgPc(DecimalUtil.dividir(item.getVlPesoLiquido(), qtPrincipal == 0 ? 1.0 : qtPrincipal, 6));
				item.setMediaM2Pc(DecimalUtil.dividir(item.getAreaM2(), qtPrincipal == 0 ? 1.0 : qtPrincipal, 6));
				item.setMediaP2Pc(DecimalUtil.dividir(item.getAreaP2(), qtPrincipal == 0 ? 1.0 : qtPrincipal, 6));
			} else {
				item.setAreaP2(0.0);
				item.setAreaM2(0.0);
				item.setMediakgM2(0.0);
				item.setMediaKgPc(0.0);
				item.setMediaM2Pc(0.0);
				item.setMediaP2Pc(0.0);
				if (isKG(unidadeMedida)) {
					item.setQtKG(qtGerencial);
				}
			}
		}
		return list;
	}

	private boolean isKG(UnidadeMedida unidadeMedida) {
		return parametroIndustrial.getUnidadeMedidaKg().equals(unidadeMedida);
	}

	/**
	 * The three unit codes are resolved before the romaneio null check, so a company without m²,
	 * ft² or kg configured fails even when no romaneio is given. Each romaneio-derived value
	 * becomes null when its source is null.
	 */
	public synchronized ReportContext buildReportContext(Empresa empresa, Romaneio romaneio, String cdPrograma) {
		this.parametroIndustrial = parametroIndustrialBO.get(empresa);
		ReportContext context = ReportContext.createContext(empresa);
		context.setIdPrograma(cdPrograma);
		context.putParameter("CD_EMPRESA_LOGADA", empresa.getCdEmpresa());
		context.putParameter("NM_EMPRESA_LOGADA", empresa.getNmRazaoSocial());
		context.putParameter("FORMATO_DATA", DateFormat.getDateInstance( DateFormat.SHORT, Locale.getDefault()));
		context.putParameter("ANTARA_PROGRAMA", cdPrograma);
		context.putParameter("REPORT_TITLE", DefaultMessages.get("RELATORIO_DE") + " " + DefaultMessages.get("ROMANEIO"));
		context.putParameter("UN_M2", getUnidadeM2().getCdUnidadeMedida());
		context.putParameter("UN_P2", getUnidadeP2().getCdUnidadeMedida());
		context.putParameter("UN_KG", getUnidadeKG().getCdUnidadeMedida());

		if(romaneio != null) {
			context.putParameter("ROMANEIO", romaneio);
			context.putParameter("CLIENTE", romaneio.getCliente() == null ? null : romaneio.getCliente().getNmRazaoSocial());
			context.putParameter("SITUACAO", romaneio.getDmSituacao() == null ? null : TipoSituacaoRomaneioEnum.situacaoRomaneio().getDomainOption(romaneio.getDmSituacao()).getMeaning());
			context.putParameter("TIPO", romaneio.getDmTipo() == null ? null : DomainFactory.controleEstoque().getDomainOption(romaneio.getDmTipo()).getMeaning());
			context.putParameter("DT_EMISSAO", romaneio.getDtEmissao() == null ? null : DateTimeFormat.shortDate().print(romaneio.getDtEmissao()));
			// The initial date repeats the issue date, and the final date comes from the expected
			// billing date.
			context.putParameter("DT_EMISSAO_INICIAL", romaneio.getDtEmissao() == null ? null : DateTimeFormat.shortDate().print(romaneio.getDtEmissao()));
			context.putParameter("DT_EMISSAO_FINAL", romaneio.getDtPrevistaFaturamento() == null ? null : DateTimeFormat.shortDate().print(romaneio.getDtPrevistaFaturamento()));
			context.putParameter("FUNCIONARIO", romaneio.getFuncionario() == null ? null : romaneio.getFuncionario().getNmFantasia());
			context.putParameter("NR_ROMANEIO", romaneio.getNrRomaneio());
			context.putParameter("QT_EMBALAGEM", romaneio.getQtEmbalagem());
			context.putParameter("QT_EMBALAGEM_PREVISTA", romaneio.getQtEmbalagemPrevista());
			// Only the first linked invoice's number is reported, even when the romaneio has
			// several links.
			context.putParameter("NR_NOTA_FISCAL", CollectionsUtil.isEmpty(romaneio.getRomaneiosNotasClientes()) ? null :
					romaneio.getRomaneiosNotasClientes().get(0).getNotaCliente().getNrNotaFiscalCliente());
			context.putParameter("VL_PESO_BRUTO", romaneio.getVlPesoBruto());
			context.putParameter("VL_PESO_LIQUIDO", romaneio.getVlPesoLiquido());
		}

		return context;
	}

	private boolean isNotP2OrM2(UnidadeMedida unidadeMedida) {
		return !unidadeMedida.equals(getUnidadeP2()) && !unidadeMedida.equals(getUnidadeM2());
	}

	/**
	 * The unit must be non-null and, for each of P2 and M2, either be that unit or have a
	 * conversion factor to it. As a result, P2 itself is convertible only when a P2→M2 factor
	 * exists.
	 */
	private boolean canConvert(UnidadeMedida unidadeMedida) {
		return unidadeMedida != null
                     && (unidadeMedida.equals(getUnidadeP2()) || fatorConversaoBO.existeFatorConversao(unidadeMedida, getUnidadeP2()))
                     && (unidadeMedida.equals(getUnidadeM2()) || fatorConversaoBO.existeFatorConversao(unidadeMedida, getUnidadeM2()));
	}

	private double convertInP2(UnidadeMedida unidade, double valor) {
		return fatorConversaoBO.converteValor(unidade, getUnidadeP2(), valor);
	}

	private double convertInM2(UnidadeMedida unidade, double valor) {
		return fatorConversaoBO.converteValor(unidade, getUnidadeM2(), valor);
	}

	/**
	 * This getter, like the M2 and kg ones, throws when the company's industrial parameters lack
	 * the unit. The message names the unit, "not registered" and the parameter screen.
	 */
	private UnidadeMedida getUnidadeP2() {
		if (parametroIndustrial.getUnidadeMedidaP2() == null) {
			throw new BusinessRuntimeException(DefaultMessages.get("UNIDADE_MEDIDA_P2") + ": " + DefaultMessages.get("NAO_CADASTRADO") + " -> " + DefaultMessages.get("PARAMETRO_INDUSTRIAL"));
		}
		return parametroIndustrial.getUnidadeMedidaP2();
	}

	private UnidadeMedida getUnidadeM2() {
		if (parametroIndustrial.getUnidadeMedidaM2() == null) {
			throw new BusinessRuntimeException(DefaultMessages.get("UNIDADE_MEDIDA_M2") + ": " + DefaultMessages.get("NAO_CADASTRADO") + " -> " + DefaultMessages.get("PARAMETRO_INDUSTRIAL"));
		}
		return parametroIndustrial.getUnidadeMedidaM2();
	}

	private UnidadeMedida getUnidadeKG() {
		if (parametroIndustrial.getUnidadeMedidaKg() == null) {
			throw new BusinessRuntimeException(DefaultMessages.get("UNIDADE_MEDIDA_KG") + ": " + DefaultMessages.get("NAO_CADASTRADO") + " -> " + DefaultMessages.get("PARAMETRO_INDUSTRIAL"));
		}
		return parametroIndustrial.getUnidadeMedidaKg();
	}
}
