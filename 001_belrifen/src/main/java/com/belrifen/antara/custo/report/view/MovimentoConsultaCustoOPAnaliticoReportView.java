/*
 * Builds each report line from a ConsultaCustoOPRepDTO, copying its six classification enums and
 * its value, with zero when the value is null. equals and hashCode use only those six enums, not
 * the value or the parent view, so a line can serve as a map key while addValorTotal accumulates
 * values into the kept line. compareTo orders on the same six enums, so it agrees with equals. The
 * parent view, set after construction, supplies the closing quantity that getVlUnitario divides
 * by.
 */
package com.belrifen.antara.custo.report.view;

import com.belrifen.antara.custo.dto.ConsultaCustoOPRepDTO;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoValorCustoAcabamentoEnum;
import com.belrifen.antara.enums.TipoValorCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoValorCustoPesagemEnum;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * One line of the analytic cost report of a production order: the value of its cost movements of
 * one cost type (with its value types, output type and inheritance origin). Lines of the same kind
 * are equal, so the order view merges them by adding their values; lines sort by cost type.
 */
public class MovimentoConsultaCustoOPAnaliticoReportView implements Serializable, Comparable<MovimentoConsultaCustoOPAnaliticoReportView> {

	private static final long serialVersionUID = 1L;

	private final TipoCusto tipoCusto;
	private final TipoCustoSaida tipoCustoSaida;
	private final TipoValorCustoOperacionalEnum tipoValorCusto;
	private final TipoValorCustoAcabamentoEnum tipoValorCustoAcabamento;
	private final TipoValorCustoPesagemEnum tipoValorCustoPesagem;
	private final SimNao origemMovimentoHeranca;
	/**
	 * Not final, unlike the classification fields, because merging adds into it.
	 */
	private BigDecimal valor;
	/**
	 * Null until set, and getVlUnitario returns 0.0 while it is null.
	 */
	private ConsultaCustoOPAnaliticoReportView consultaCustoOPAnaliticoReportView;

	public MovimentoConsultaCustoOPAnaliticoReportView(ConsultaCustoOPRepDTO dto) {
		this.tipoCusto = dto.getTipoCustoOrdemProducao();
		this.tipoCustoSaida = dto.getTipoCustoOrdemProducaoSaida();
		this.tipoValorCusto = dto.getTipoValorCusto();
		this.tipoValorCustoAcabamento = dto.getTipoValorCustoAcabamento();
		this.tipoValorCustoPesagem = dto.getTipoValorCustoPesagem();
		this.origemMovimentoHeranca = dto.getOrigemMovimentoHeranca();
		// A null DTO value becomes zero, so the line starts from a number that later sums and
		// divisions can use.
		this.valor = dto.getValor() == null ? BigDecimal.ZERO : dto.getValor();
	}

	/** Adds the value of an equal line to this one. */
	public void addValorTotal(MovimentoConsultaCustoOPAnaliticoReportView movimento) {
		// Nothing checks that the other line is equal to this one, so adding a line of another
		// kind would mix its cost into this one.
		this.valor = DecimalUtil.somar(this.valor, movimento.getValor(), 16);
	}

	public TipoCusto getTipoCusto() {
		return tipoCusto;
	}

	public TipoCustoSaida getTipoCustoSaida() {
		return tipoCustoSaida;
	}

	public TipoValorCustoOperacionalEnum getTipoValorCusto() {
		return tipoValorCusto;
	}

	public TipoValorCustoAcabamentoEnum getTipoValorCustoAcabamento() {
		return tipoValorCustoAcabamento;
	}

	public TipoValorCustoPesagemEnum getTipoValorCustoPesagem() {
		return tipoValorCustoPesagem;
	}

	public SimNao getOrigemMovimentoHeranca() {
		return origemMovimentoHeranca;
	}

	public BigDecimal getValor() {
		return valor;
	}

	/** The cost type and, when there is one, its value type, as the report prints them. */
	public String getDsTipoCusto() {
		StringBuilder descricao = new StringBuilder(tipoCusto == null ? "" : tipoCusto.toString());
		// Only one value type is shown, tried in this order: operational, then finishing, then
		// weighing. For example, a line with both an operational and a finishing type prints only
		// "cost type - operational type".
		Object tipoValor = tipoValorCusto != null ? tipoValorCusto : tipoValorCustoAcabamento != null ? tipoValorCustoAcabamento : tipoValorCustoPesagem;
		if (tipoValor != null) {
			descricao.append(" - ").append(tipoValor);
		}
		return descricao.toString();
	}

	/** The value over the order's closing quantity; 0.0 while there is none. */
	public Double getVlUnitario() {
		// For example, a value of 500 over a closing quantity of 20 gives 25.0. A quantity of zero
		// returns early instead of dividing.
		Number qtEncerramento = consultaCustoOPAnaliticoReportView == null ? null : consultaCustoOPAnaliticoReportView.getQtEncerramento();
		if (qtEncerramento == null || qtEncerramento.doubleValue() == 0.0) {
			return 0.0;
		}
		return DecimalUtil.dividir(valor, qtEncerramento, 16);
	}

	public ConsultaCustoOPAnaliticoReportView getConsultaCustoOPAnaliticoReportView() {
		return consultaCustoOPAnaliticoReportView;
	}

	public void setConsultaCustoOPAnaliticoReportView(ConsultaCustoOPAnaliticoReportView consultaCustoOPAnaliticoReportView) {
		this.consultaCustoOPAnaliticoReportView = consultaCustoOPAnaliticoReportView;
	}

	@Override
	public int compareTo(MovimentoConsultaCustoOPAnaliticoReportView other) {
		int result = compare(tipoCusto, other.tipoCusto);
		if (result == 0) {
			result = compare(tipoValorCusto, other.tipoValorCusto);
		}
		if (result == 0) {
			result = compare(tipoValorCustoAcabamento, other.tipoValorCustoAcabamento);
		}
		if (result == 0) {
			result = compare(tipoValorCustoPesagem, other.tipoValorCustoPesagem);
		}
		if (result == 0) {
			result = compare(tipoCustoSaida, other.tipoCustoSaida);
		}
		return result == 0 ? compare(origemMovimentoHeranca, other.origemMovimentoHeranca) : result;
	}

	/**
	 * A null sorts before any constant. Two nulls, or the same constant twice, compare as equal.
	 * Otherwise the enum declaration order decides.
	 */
	private static <E extends Enum<E>> int compare(E a, E b) {
		if (a == b) {
			return 0;
		}
		if (a == null) {
			return -1;
		}
		return b == null ? 1 : a.compareTo(b);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		MovimentoConsultaCustoOPAnaliticoReportView other = (MovimentoConsultaCustoOPAnaliticoReportView) obj;
		// Reference comparison is enough because enum constants are singletons. A null matches
		// only a null.
		return tipoCusto == other.tipoCusto && tipoCustoSaida == other.tipoCustoSaida && tipoValorCusto == other.tipoValorCusto
				&& tipoValorCustoAcabamento == other.tipoValorCustoAcabamento && tipoValorCustoPesagem == other.tipoValorCustoPesagem
				&& origemMovimentoHeranca == other.origemMovimentoHeranca;
	}

	@Override
	public int hashCode() {
		// Hashes the same six fields that equals compares, which keeps equal lines in the same
		// bucket of a hash map or set.
		return Objects.hash(tipoCusto, tipoCustoSaida, tipoValorCusto, tipoValorCustoAcabamento, tipoValorCustoPesagem, origemMovimentoHeranca);
	}
}
