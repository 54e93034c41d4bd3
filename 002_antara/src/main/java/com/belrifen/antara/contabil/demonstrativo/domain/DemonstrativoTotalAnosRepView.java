/*
 * Represents one statement row compared across three years, each held in its own value slot: the
 * current year, last year and the year before last. Read methods turn an empty slot into 0 and
 * flip the sign when the row inverts its sign. The horizontal-analysis ratios divide each year by
 * the year before last. Formula code fills slots through createFormulaValues, while the
 * ParametroIndexador overloads of the slot getters create an empty value on first use so callers
 * can fill it in place. Indicator text is read from the attached indicador, which must be set
 * before those getters are called.
 */
package com.belrifen.antara.contabil.demonstrativo.domain;

import com.belrifen.antara.contabil.util.DemonstrativoFormatUtil;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

public class DemonstrativoTotalAnosRepView extends DemonstrativoRepView {

	public DemonstrativoValueRepView demonstrativoValueYear;
	public DemonstrativoValueRepView demonstrativoValueLastYear;
	public DemonstrativoValueRepView demonstrativoValueBeforeLastYear;

  private Integer idDemonstrativoReferencia;
  private TipoDemonstrativoIndicadorRepView indicador;

	public DemonstrativoValueRepView getDemonstrativoValueYear() {
		return demonstrativoValueYear;
	}

	public void setDemonstrativoValueYear(DemonstrativoValueRepView demonstrativoValueYear) {
		this.demonstrativoValueYear = demonstrativoValueYear;
	}

	public DemonstrativoValueRepView getDemonstrativoValueLastYear() {
		return demonstrativoValueLastYear;
	}

	public void setDemonstrativoValueLastYear(DemonstrativoValueRepView demonstrativoValueLastYear) {
		this.demonstrativoValueLastYear = demonstrativoValueLastYear;
	}

	public DemonstrativoValueRepView getDemonstrativoValueBeforeLastYear() {
		return demonstrativoValueBeforeLastYear;
	}

	public void setDemonstrativoValueBeforeLastYear(DemonstrativoValueRepView demonstrativoValueBeforeLastYear) {
		this.demonstrativoValueBeforeLastYear = demonstrativoValueBeforeLastYear;
	}

  public Integer getIdDemonstrativoReferencia() {
    return idDemonstrativoReferencia;
  }

  public void setIdDemonstrativoReferencia(Integer idDemonstrativoReferencia) {
    this.idDemonstrativoReferencia = idDemonstrativoReferencia;
  }

  public TipoDemonstrativoIndicadorRepView getIndicador() {
    return indicador;
  }

  public void setIndicador(TipoDemonstrativoIndicadorRepView indicador) {
    this.indicador = indicador;
  }

  public String getCdGrupoIndicador() {
    return getIndicador().getCdGrupoIndicador();
  }

  public String getNmGrupoIndicador() {
    return getIndicador().getNmGrupoIndicador();
  }

  public Integer getNrOrdem() {
    return getIndicador().getNrOrdem();
  }

  /**
   * Joins the type code and the group name with a single space between them.
   */
  public String getSimbolo() {
    return getIndicador().getCdTipoDemonstrativo() + " " + getIndicador().getNmGrupoIndicador();
  }

  public String getTxIndice() {
    return getIndicador().getTxIndice();
  }

  public String getTextoFormula() {
    return getIndicador().getTxFormula();
  }

  public String getTxIndica() {
    return getIndicador().getTxIndica();
  }

  public String getTxInterpretacao() {
    return getIndicador().getTxInterpretacao();
  }

  public String getDsTipoDemonstrativo() {
    return getIndicador().getDsTipoDemonstrativo();
  }

  /**
   * Returns the code before its first dot, so "3.01.02" gives "3", and a code with no dot is
   * returned whole.
   */
  public String getNrNivel(){
    String cdEstruturaDemonstrativo = getCdEstruturaDemonstrativo();
    int index = cdEstruturaDemonstrativo.indexOf(".");

    return index == -1 ? cdEstruturaDemonstrativo : cdEstruturaDemonstrativo.substring(0, index);
  }

	public String getNmDemonstrativoFormated() {
		return DemonstrativoFormatUtil.getNmDemonstrativoFormated(getNmDemonstrativo(), getCdEstruturaDemonstrativo());
	}

	/**
	 * An empty slot gives 0 without sign inversion; otherwise the stored amount goes through
	 * applySignal.
	 */
	public Double getValueYear() {
		if (getDemonstrativoValueYear() == null) {
			return new Double(0);
		}
		return applySignal(getDemonstrativoValueYear().getValor());
	}

	public Double getValueLastYear() {
		if (getDemonstrativoValueLastYear() == null) {
			return new Double(0);
		}
		return applySignal(getDemonstrativoValueLastYear().getValor());
	}

	public Double getValueBeforeLastYear() {
		if (getDemonstrativoValueBeforeLastYear() == null) {
			return new Double(0);
		}
		return applySignal(getDemonstrativoValueBeforeLastYear().getValor());
	}

	public Double getValueYearUnidade() {
		return getUnidade().format(getValueYear());
	}

	public Double getValueLastYearUnidade() {
		return getUnidade().format(getValueLastYear());
	}

	public Double getValueBeforeLastYearUnidade() {
		return getUnidade().format(getValueBeforeLastYear());
	}

  /**
   * This is the ratio of the current year to the year before last, with scale 2 passed to
   * DecimalUtil.dividir. A zero base returns 0 instead of dividing, and because an empty base slot
   * reads as 0, that case also gives 0.
   */
  public Double getPeAHYear() {
		if (getValueBeforeLastYear() == null) {
			return new Double(0);
		}
		Double valor = getValueBeforeLastYear();
		return valor
			.doubleValue() == 0 ? 0 : DecimalUtil.dividir(getValueYear(), valor, 2).doubleValue();
	}

	public Double getPeAHLastYear() {
		if (getValueBeforeLastYear() == null) {
			return new Double(0);
		}
		Double valor = getValueBeforeLastYear();
		return valor
			.doubleValue() == 0 ? 0 : DecimalUtil.dividir(getValueLastYear(), valor, 2).doubleValue();
	}

	/**
	 * The base year compared with itself is always 1.
	 */
	public Double getPeAHBeforeLastYear() {
		return 1d;
	}

	@Override
	public List<DemonstrativoValueRepView> getDemonstrativosValueRepView() {
		// Collects the filled slots in the order last year, current year, year before last, and
		// skips empty ones. The list is new, but it holds the slot objects themselves.
		List<DemonstrativoValueRepView> demonstrativosValue = new ArrayList<>();

		if (getDemonstrativoValueLastYear() != null) {
			demonstrativosValue.add(getDemonstrativoValueLastYear());
		}
		if (getDemonstrativoValueYear() != null) {
			demonstrativosValue.add(getDemonstrativoValueYear());
		}
		if (getDemonstrativoValueBeforeLastYear() != null) {
			demonstrativosValue.add(getDemonstrativoValueBeforeLastYear());
		}

		return demonstrativosValue;
	}

	/**
	 * Replaces the current-year and last-year slots with new values built from the given amounts,
	 * discarding the earlier slot objects; the three-year overload below also replaces the year
	 * before last.
	 */
	public void createFormulaValues(double valueYear, double valueLastYear, ParametroIndexador parametroIndexador) {
		setDemonstrativoValueYear(createDemonstrativoValueDefault(valueYear));
		setDemonstrativoValueLastYear(createDemonstrativoValueDefault(valueLastYear));
	}

	public void createFormulaValues(double valueYear, double valueLastYear, double valueBeforeLastYear, ParametroIndexador parametroIndexador) {
		createFormulaValues(valueYear, valueLastYear, parametroIndexador);
		setDemonstrativoValueBeforeLastYear(createDemonstrativoValueDefault(valueBeforeLastYear));
	}

	public DemonstrativoValueRepView createDemonstrativoValueDefault(Double valor) {
		DemonstrativoValueRepView demonstrativoValueRepView = new DemonstrativoValueRepView();
		// A null amount is stored as 0.
		demonstrativoValueRepView.setValor(valor == null ? 0 : valor.doubleValue());
		return demonstrativoValueRepView;
	}

	private double applySignal(Double valor) {
		// Example: with sign inversion on, a stored 50.0 is read as -50.0.
		return isInverteSinal() ? (valor.doubleValue() * (-1)) : valor.doubleValue();
	}

	/**
	 * Creates an empty value in the slot on the first call and returns that same instance
	 * afterwards, so changes a caller makes to it are what getValueYear and the formatted getters
	 * later read.
	 */
	public DemonstrativoValueRepView getDemonstrativoValueYear(ParametroIndexador pain) {
		if (getDemonstrativoValueYear() == null) {
			setDemonstrativoValueYear(createDemonstrativo());
		}
		return getDemonstrativoValueYear();
	}

	public DemonstrativoValueRepView getDemonstrativoValueLastYear(ParametroIndexador pain) {
		if (getDemonstrativoValueLastYear() == null) {
			setDemonstrativoValueLastYear(createDemonstrativo());
		}
		return getDemonstrativoValueLastYear();
	}

	public DemonstrativoValueRepView getDemonstrativoValueBeforeLastYear(ParametroIndexador pain) {
		if (getDemonstrativoValueBeforeLastYear() == null) {
			setDemonstrativoValueBeforeLastYear(createDemonstrativo());
		}
		return getDemonstrativoValueBeforeLastYear();
	}

	private DemonstrativoValueRepView createDemonstrativo() {
		DemonstrativoValueRepView demonstrativoValueRepView = new DemonstrativoValueRepView();
		return demonstrativoValueRepView;
	}
}
