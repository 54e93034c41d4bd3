/*
 * Presents a list of CustoPesagemOrdemProducao beans as table cells. getValueAt casts the row
 * taken from the inherited getData() list and maps each column index to one bean property, a
 * short-formatted date or a computed ratio, returning null for any index outside 0 to 27. Column
 * 10 delegates to getVlFatorPesagem, which chooses between two nullable factors. Ratios are worked
 * out in double arithmetic and boxed as Double.
 */
package com.belrifen.antara.industrial.consumo.service;

import com.belrifen.antara.industrial.custo.domain.CustoPesagemOrdemProducao;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.ui.components.table.AbstractListTableModel;

import java.math.BigDecimal;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class MailCustoPesagemTableModel
		extends AbstractListTableModel {

	/**
	 * getColumnCount reports this array's length, and getColumnName indexes it directly, so a
	 * column index outside it throws ArrayIndexOutOfBoundsException.
	 */
	private String[] columns = new String[] { "", "", "", "", "", "", "", "" };

	public int getColumnCount() {
		return columns.length;
	}

	public String getColumnName(int column) {
		return columns[column];
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		// Rows must be CustoPesagemOrdemProducao instances, since any other element fails this
		// cast with ClassCastException.
		CustoPesagemOrdemProducao bean = (CustoPesagemOrdemProducao) getData().get(rowIndex);
		switch (columnIndex) {
		case 0: {
			// Builds a combined label from NmArtigo when CdArtigo is set and NmCor when CdCor is
			// set, with a slash only when both are present; names A and B give A/B, only B gives
			// B, and neither gives an empty string.
			String descricao = "";
			boolean artigo = false;
			if (bean.getCdArtigo() != null) {
				descricao = bean.getNmArtigo();
				artigo = true;
			}

			if (bean.getCdCor() != null) {
				if (artigo) {
					descricao += "/";
				}

				descricao += bean.getNmCor();
			}

			return descricao;
		}
		case 1:
			// The name is shown only when its code is set; otherwise the cell gets an empty string
			// rather than null.
			return (bean.getCdArtigo() == null) ? "" : bean.getNmArtigo();
		case 2:
			return (bean.getCdEspessuraFinal() == null) ? null : bean.getNmEspessuraFinal();
		case 3:
			return bean.getCdComposicao();
		case 4:
			return bean.getNmCliente();
		case 5:
			return bean.toFormatedString();
		case 6:
			return new Double(bean.getQtPrincipalPesagemOp().doubleValue());
		case 7:
			return bean.getNrPesagem();
		case 8:
			// Drops the time part through a Joda-Time LocalDate and prints it in the short date
			// style; a null timestamp stays null.
			return (bean.getDtAtualizacao() == null) ? null
					: DateTimeFormat.shortDate().print(new LocalDate(bean.getDtAtualizacao()));

		case 9:
			return new Double(bean.getQtGerencialPesagemOp().doubleValue());
		case 10:
			return new Double(this.getVlFatorPesagem(bean.getQtFatorRealOp(), bean.getQtFatorOp()).doubleValue());
		case 11:
			return bean.getQtPesagem();
		case 12:
			return bean.getVlTotal();
		case 13:
			// Total value per QtPesagem in double arithmetic; for example VlTotal 150 over
			// QtPesagem 60 gives 2.5.
			return new Double(bean.getVlTotal().doubleValue() / bean.getQtPesagem().doubleValue());
		case 14:
			return new Double(bean.getVlTotal().doubleValue() / bean.getQtPrincipalPesagemOp().doubleValue());
		case 15:
			// A null or zero QtGerencialPesagemOp gives 0.0 instead of a division; compareTo is
			// used so that zero counts as zero whatever its BigDecimal scale, e.g. 0.00.
			if ((bean.getQtGerencialPesagemOp() != null)
					&& (bean.getQtGerencialPesagemOp().compareTo(new BigDecimal(0)) != 0)) {
				return new Double(bean.getVlTotal().doubleValue() / bean.getQtGerencialPesagemOp().doubleValue());
			}
			return new Double(0.0D);
		case 16:
			return bean.getCdUnidadeMedidaGerPesagemOp();
		case 17:
			// Turns the stored DmSituacaoOp code into its display meaning through the domain
			// lookup from DomainFactory.
			return DomainFactory.situacaoOrdemProducao().getDomainOption(bean.getDmSituacaoOp()).getMeaning();
		case 18:
			return DateTimeFormat.shortDate().print(new LocalDate(bean.getDtAbertura()));
		case 19:
			return bean.getNrPedido();
		case 20:
			return bean.getCdAnimalBase();
		case 21:
			return bean.getNmAnimalBase();
		case 22:
			return bean.getCdTipoOrdemProducao();
		case 23:
			return bean.getNmTipoOrdemProducao();
		case 24:
			return bean.getNmComposicao();
		case 25:
			return bean.getCdCor();
		case 26:
			return bean.getNmCor();
		case 27:
			return bean.getCdArtigo();
		}
		return null;
	}

	/**
	 * qtFator wins whenever it is non-null, even if zero or negative; only then is qtFatorReal
	 * used, and only if strictly positive. For example (2.0, null) gives 2, (2.0, 0.0) gives 0,
	 * and (-1.0, null) gives null.
	 */
	private BigDecimal getVlFatorPesagem(Double qtFatorReal, Double qtFator) {
		if (qtFator != null) {
			return new BigDecimal(qtFator.doubleValue());
		}

		if ((qtFatorReal != null) && (qtFatorReal.doubleValue() > 0.0D)) {
			return new BigDecimal(qtFatorReal.doubleValue());
		}

		return null;
	}
}
