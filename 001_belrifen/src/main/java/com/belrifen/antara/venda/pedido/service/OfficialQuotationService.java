/*
 * Turns the order types and items of official quotations into prices and report rows. The first
 * two public methods convert an item's quoted price into every currency through the quotation's
 * economic index, one of them adding the order type's increment first.
 * converteValorPelasUnidadesMedidas converts quantities between units of measure. getReportList
 * flattens each quotation from the DAO into one view, filling its sub-lists through the private
 * helpers, which all share the two-decimal formatter. getReport finds a report bean by the name in
 * the context and prints it.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.dao.OfficialQuotationDAO;
import com.belrifen.antara.venda.pedido.domain.ItemOrderType;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.OfficialQuotation;
import com.belrifen.antara.venda.pedido.domain.OfficialQuotationFilterReport;
import com.belrifen.antara.venda.pedido.domain.OrderType;
import com.belrifen.antara.venda.pedido.report.OfficialQuotationSubCrossView;
import com.belrifen.antara.venda.pedido.report.OfficialQuotationSubView;
import com.belrifen.antara.venda.pedido.report.OfficialQuotationView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.report.ReportContext;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.cxf.common.util.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class OfficialQuotationService {

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	private FatorConversaoBO fatorConversaoBO;

	@Resource(name = "officialQuotationDAOImpl")
	private OfficialQuotationDAO officialQuotationDAO;

	/**
	 * Shared by the helpers that build report text. In an English locale 1234.5 prints as
	 * "1,234.50" and 0 as "0.00".
	 */
	private DecimalFormat df = new DecimalFormat("#,##0.00");

	/**
	 * The increment belongs to the order type and is stated in the order type's own index. When
	 * that index is not the quotation's index, the increment is first converted into the
	 * quotation's index at today's date. It is then added to the item price, and the sum is
	 * converted into every currency. For example, a price of 10.00 and an increment of 0.50, both
	 * in the quotation's index, give 10.50 to convert.
	 */
	public List<ValorIndiceConvertido> getValoresIdxComIncremento(ItemPedido bean, IndiceEconomico indiceEmpresa, Empresa empresa) {
		ItemOrderType itemOrder = bean.getItemOrderType();
		Double vlIncremento = 0d;

		// Uses IndiceEconomico.equals. A different index on the order type takes the conversion
		// path, even if the amounts turn out equal.
		if (!itemOrder.getOrderType().getIndiceEconomico().equals(itemOrder.getOrderType().getOfficialQuotation().getIndiceEconomico())) {
			vlIncremento = indiceEconomicoBO.converteValor(new LocalDate(), indiceEmpresa, itemOrder.getOrderType().getIndiceEconomico(), itemOrder.getOrderType().getOfficialQuotation().getIndiceEconomico(), itemOrder.getOrderType().getVlIncremento());
		} else {
			vlIncremento = itemOrder.getOrderType().getVlIncremento();
		}

		// The sum is taken in the quotation's index. That is why the increment had to be converted
		// first.
		Double vlOfficialQuotation = DecimalUtil.somar(itemOrder.getVlPrecoItem(), vlIncremento, 8);
		return indiceEconomicoBO.converteTodasMoedas(empresa, itemOrder.getOrderType().getOfficialQuotation().getIndiceEconomico(), vlOfficialQuotation, new LocalDate());
	}

	/**
	 * Same as getValoresIdxComIncremento, but converts the bare item price with no increment
	 * added.
	 */
	public List<ValorIndiceConvertido> getValoresIdxSemIncremento(ItemPedido bean, Empresa empresaLogada) {
		ItemOrderType itemOrder = bean.getItemOrderType();
		return indiceEconomicoBO.converteTodasMoedas(empresaLogada, itemOrder.getOrderType().getOfficialQuotation().getIndiceEconomico(), itemOrder.getVlPrecoItem(), new LocalDate());
	}

	/**
	 * Converts qtPrincipal from the unit with id idUnidadeMedida into unidadeMedida.
	 * cdUnidadeMedida is only used in the error message. With no registered factor between the two
	 * units it throws AntaraException and never returns a default.
	 */
	public Double converteValorPelasUnidadesMedidas(Double qtPrincipal, String cdUnidadeMedida, Integer idUnidadeMedida, UnidadeMedida unidadeMedida) {
		Double qtPrincipalConvertido = 0d;

		if (fatorConversaoBO.existeFatorConversao(idUnidadeMedida, unidadeMedida.getIdUnidadeMedida())) {
			qtPrincipalConvertido = fatorConversaoBO.converteValores(idUnidadeMedida, unidadeMedida.getIdUnidadeMedida(), qtPrincipal);
			return qtPrincipalConvertido;
		}

		throw new AntaraException(DefaultMessages.formatMessage(DefaultMessages.get("NAO_EXISTE_FATOR_CONVERSAO_DA_UNIDADE_DE_MEDIDA"), new String[] { cdUnidadeMedida, unidadeMedida.getCdUnidadeMedida() }));
	}

	/**
	 * Returns one view per quotation, or an empty list when the DAO returns none. For each order
	 * type it adds one row to each of the payment, terms and minimum-quantity lists. For each item
	 * of that order type it adds three cross cells. For example, 2 order types with 3 items each
	 * give 2 rows per list and 18 cross cells.
	 */
	public List<OfficialQuotationView> getReportList(OfficialQuotationFilterReport officialQuotationFilterReport) {
		List<OfficialQuotationView> result = new ArrayList<OfficialQuotationView>();
		List<OfficialQuotation> list = officialQuotationDAO.getReportList(officialQuotationFilterReport);

		if (CollectionsUtil.isNotEmpty(list)) {
			OfficialQuotationView view = null;
			OfficialQuotationSubView subView = null;
			OfficialQuotationSubCrossView crossView = null;

			for (OfficialQuotation q : list) {
				view = new OfficialQuotationView();

				view.setNrVersao(q.getNrVersao());
				view.setNrOfficialQuotation(q.getNrOfficialQuotation());
				view.setIdOfficialQuotation(q.getIdOfficialQuotation());
				view.setDtEmissao(q.getDtEmissao());
				view.setDtValidadeFinal(q.getDtFinalValidade());
				view.setDtValidadeInicial(q.getDtInicialValidade());
				view.setNmAnimalBase(q.getAnimalBase().getNmDetalheCaracteristica());
				view.setNmArtigo(q.getArtigo().getNmDetalheCaracteristica());
				view.setNmCor(q.getCor().getNmDetalheCaracteristica());
				view.setNmEspessura(q.getEspessura().getNmDetalheCaracteristica());
				view.setNmLuz(q.getLuz().getNmDetalheCaracteristica());
				view.setNmTamanho(q.getTamanho().getNmDetalheCaracteristica());
				view.setTxObservacao(q.getTextoObservacao().getTxTextoGeral());
				view.setNmTipoFrete(q.getTipoFrete().getNmTipoFrete());

				// The sub-lists are created empty before the loops, because the loops only call
				// add on them.
				view.setListFormaPagamento(new ArrayList<OfficialQuotationSubView>());
				view.setListPrazos(new ArrayList<OfficialQuotationSubView>());
				view.setListQuantidadeMinima(new ArrayList<OfficialQuotationSubView>());
				view.setListCross(new ArrayList<OfficialQuotationSubCrossView>());

				// A quotation made for a client shows the client's trade name. Otherwise it shows
				// the company, and the label records which one applies.
				if (q.getCliente() != null) {
					view.setNmCliente(q.getCliente().getNmFantasia());
					view.setTipoCompanhiaCliente(I18nMessage.create().concatI18n("CLIENTE").end());
				} else {
					view.setNmCompanhia(q.getCompanhia().getNmCompanhia());
					view.setTipoCompanhiaCliente(I18nMessage.create().concatI18n("COMPANHIA").end());
				}

				for (OrderType or : q.getOrdersTypes()) {
					// subView and crossView stay null here. Each helper replaces its parameter
					// with a new object, so every row is a separate instance.
					view.getListFormaPagamento().add(getSubFormaPagamento(or, subView));
					view.getListPrazos().add(getSubPrazos(or, subView));
					view.getListQuantidadeMinima().add(getSubQuantidadeMinima(or, subView));

					for (ItemOrderType i : or.getItensOrdensTypes()) {
						view.getListCross().add(getClasse(i, crossView));
						view.getListCross().add(getTipoPedidoCross(i, crossView));
						view.getListCross().add(getPercentualAproveitamento(i, crossView));
					}
				}

				result.add(view);
			}
		}

		return result;
	}

	/**
	 * Produces the yield cell for the item's class column. intValue drops the fraction, so 87.9 is
	 * shown as "87%".
	 */
	private OfficialQuotationSubCrossView getPercentualAproveitamento(ItemOrderType itemOrderType, OfficialQuotationSubCrossView crossView) {
		crossView = new OfficialQuotationSubCrossView();
		crossView.setNmColuna(itemOrderType.getClasse().getNmDetalheCaracteristica());
		// The row-name prefixes "AAA", "BBB" and "ZZZ" compare in that order as strings. If rows
		// are ordered by name, the class row comes first, order-type rows next and this yield row
		// last.
		crossView.setNmLinha(I18nMessage.create().concat("ZZZ").concatI18n("APROVEITAMENTO").end());
		crossView.setValor(itemOrderType.getPeAproveitamento().intValue() + "%");
		return crossView;
	}

	private OfficialQuotationSubCrossView getTipoPedidoCross(ItemOrderType itemOrderType, OfficialQuotationSubCrossView crossView) {
		crossView = new OfficialQuotationSubCrossView();
		crossView.setNmColuna(itemOrderType.getClasse().getNmDetalheCaracteristica());
		crossView.setNmLinha(I18nMessage.create().concat("BBB").concat(itemOrderType.getOrderType().getTipoPedido().getNmTipoPedido()).end());
		// The value reads as the index acronym, a space, then the formatted item price, e.g.
		// "<sigla> 1,234.50".
		crossView.setValor(itemOrderType.getOrderType().getOfficialQuotation().getIndiceEconomico().getNmSiglaIndiceEconomico() + " " + df.format(itemOrderType.getVlPrecoItem()));
		return crossView;
	}

	private OfficialQuotationSubCrossView getClasse(ItemOrderType itemOrderType, OfficialQuotationSubCrossView crossView) {
		crossView = new OfficialQuotationSubCrossView();
		crossView.setNmColuna(itemOrderType.getClasse().getNmDetalheCaracteristica());
		crossView.setNmLinha(I18nMessage.create().concat("AAA").concatI18n("CLASSE").end());
		// Appends " - " and the class observation only when that observation is non-empty.
		// Otherwise the cell is just the class name.
		crossView.setValor(itemOrderType.getClasse().getNmDetalheCaracteristica() + (StringUtils.isEmpty(itemOrderType.getTxObservacaoClasse()) ? "" : " - " + itemOrderType.getTxObservacaoClasse()));
		return crossView;
	}

	/**
	 * Pairs the order-type name with its terms text.
	 */
	private OfficialQuotationSubView getSubPrazos(OrderType orderType, OfficialQuotationSubView subView) {
		subView = new OfficialQuotationSubView();
		subView.setNmTipoPedido(orderType.getTipoPedido().getNmTipoPedido());
		subView.setNmTextoGeral(orderType.getTextoPrazo().getTxTextoGeral());
		return subView;
	}

	/**
	 * The minimum quantity and unit are always filled in. The index acronym and increment are set
	 * only when the minimum quantity is above zero, so a zero minimum leaves them unset.
	 */
	private OfficialQuotationSubView getSubQuantidadeMinima(OrderType orderType, OfficialQuotationSubView subView) {
		subView = new OfficialQuotationSubView();
		subView.setNmTipoPedido(orderType.getTipoPedido().getNmTipoPedido());
		subView.setNmTextoGeral(orderType.getTextoMoq().getTxTextoGeral());
		subView.setQtMinima(df.format(orderType.getQtMinimaItem()));
		subView.setCdUnidadeMedida(orderType.getUnidadeMedida().getCdUnidadeMedida());

		if (orderType.getQtMinimaItem() > 0d) {
			subView.setCdIndiceEconomico(orderType.getIndiceEconomico().getNmSiglaIndiceEconomico());
			subView.setVlIncremento(df.format(orderType.getVlIncremento()));
		}

		return subView;
	}

	/**
	 * Pairs the order-type name with the name of its payment condition.
	 */
	private OfficialQuotationSubView getSubFormaPagamento(OrderType orderType, OfficialQuotationSubView subView) {
		subView = new OfficialQuotationSubView();
		subView.setNmTipoPedido(orderType.getTipoPedido().getNmTipoPedido());
		subView.setNmTextoGeral(orderType.getCondicaoPagamento().getNmCondicaoPagamento());
		return subView;
	}

	@SuppressWarnings("unchecked")
	public JasperPrint getReport(ReportContext context) {
		try {
			GenericReport genericReport = XMLBusinessFactory.create((String) context.getParameterValue("beanName"));
			return genericReport.print(context);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}
}
