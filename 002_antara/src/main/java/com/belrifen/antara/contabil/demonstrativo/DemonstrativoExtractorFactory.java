/*
 * Builds the extractors that read one period's figure from a statement row: the month value, the
 * total, the current year, last year, the year before last, a given month, or the plain period
 * value. Each extractor is an anonymous subclass of DemonstrativoValueExtractor tied to one row
 * type. Its two methods both cast the incoming DemonstrativoRepView to that type through
 * getDemonstrativoAbstratc and then call one getter pair. The caller must therefore pass a row of
 * the matching subclass. Any other row fails with a ClassCastException when the getter is called.
 */
package com.belrifen.antara.contabil.demonstrativo;

import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoPeriodoRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoRepViewMesTotal;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoTotalAnosRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoTotalMesesRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoValueRepView;
import com.belrifen.antara.enums.Mes;
import com.belrifen.antara.geral.domain.ParametroIndexador;

public class DemonstrativoExtractorFactory {
    /**
     * The value is getValorMes. The value object is the first entry of getDemonstrativosValueMes,
     * so that collection must hold at least one entry. The ParametroIndexador argument is not used
     * here.
     */
    public static DemonstrativoValueExtractor<DemonstrativoRepViewMesTotal> createExtractorMes() {
        return new DemonstrativoValueExtractor<DemonstrativoRepViewMesTotal>() {
            @Override
            public Double extractValue(DemonstrativoRepView demonstrativoAbstratc) {
                return getDemonstrativoAbstratc(demonstrativoAbstratc).getValorMes();
            }

            @Override
            public DemonstrativoValueRepView getDemonstrativoValue(ParametroIndexador pain, DemonstrativoRepView demonstrativoRepView) {
                return getDemonstrativoAbstratc(demonstrativoRepView).getDemonstrativosValueMes().get(0);
            }
        };
    }

    /**
     * This extractor and the next two share the row type DemonstrativoTotalAnosRepView and differ
     * only in which year getters they call. Each passes pain on to the row's value getter, so the
     * row chooses the value object from it.
     */
    public static DemonstrativoValueExtractor<DemonstrativoTotalAnosRepView> createExtractorYear() {
        return new DemonstrativoValueExtractor<DemonstrativoTotalAnosRepView>() {
            @Override
            public Double extractValue(DemonstrativoRepView demonstrativoAbstratc) {
                return getDemonstrativoAbstratc(demonstrativoAbstratc).getValueYear();
            }

            @Override
            public DemonstrativoValueRepView getDemonstrativoValue(ParametroIndexador pain, DemonstrativoRepView demonstrativoRepView) {
                return getDemonstrativoAbstratc(demonstrativoRepView).getDemonstrativoValueYear(pain);
            }
        };
    }

    /**
     * Reads the last-year pair of getters from the same row type as createExtractorYear.
     */
    public static DemonstrativoValueExtractor<DemonstrativoTotalAnosRepView> createExtractorLastYear() {
        return new DemonstrativoValueExtractor<DemonstrativoTotalAnosRepView>() {
            @Override
            public Double extractValue(DemonstrativoRepView demonstrativoAbstratc) {
                return getDemonstrativoAbstratc(demonstrativoAbstratc).getValueLastYear();
            }

            @Override
            public DemonstrativoValueRepView getDemonstrativoValue(ParametroIndexador pain, DemonstrativoRepView demonstrativoRepView) {
                return getDemonstrativoAbstratc(demonstrativoRepView).getDemonstrativoValueLastYear(pain);
            }
        };
    }

    /**
     * Reads the before-last-year pair of getters from the same row type as createExtractorYear.
     */
    public static DemonstrativoValueExtractor<DemonstrativoTotalAnosRepView> createExtractorBeforeLastYear() {
        return new DemonstrativoValueExtractor<DemonstrativoTotalAnosRepView>() {
            @Override
            public Double extractValue(DemonstrativoRepView demonstrativoAbstratc) {
                return getDemonstrativoAbstratc(demonstrativoAbstratc).getValueBeforeLastYear();
            }

            @Override
            public DemonstrativoValueRepView getDemonstrativoValue(ParametroIndexador pain, DemonstrativoRepView demonstrativoRepView) {
                return getDemonstrativoAbstratc(demonstrativoRepView).getDemonstrativoValueBeforeLastYear(pain);
            }
        };
    }

    /**
     * Uses the same row type as createExtractorMes but reads the total fields: getValorTotal and
     * the first entry of getDemonstrativosValueTotal. That collection must not be empty, and pain
     * is not used.
     */
    public static DemonstrativoValueExtractor<DemonstrativoRepViewMesTotal> createExtractorAno() {
        return new DemonstrativoValueExtractor<DemonstrativoRepViewMesTotal>() {
            @Override
            public Double extractValue(DemonstrativoRepView demonstrativoAbstratc) {
                return getDemonstrativoAbstratc(demonstrativoAbstratc).getValorTotal();
            }

            @Override
            public DemonstrativoValueRepView getDemonstrativoValue(ParametroIndexador pain, DemonstrativoRepView demonstrativoRepView) {
                return getDemonstrativoAbstratc(demonstrativoRepView).getDemonstrativosValueTotal().get(0);
            }
        };
    }

    /**
     * The month is captured once, so every call on the returned extractor reads that same month
     * from each row. Only getDemonstrativoValueMonth also receives pain.
     */
    public static DemonstrativoValueExtractor<DemonstrativoTotalMesesRepView> createExtractorMonth(final Mes month) {
        return new DemonstrativoValueExtractor<DemonstrativoTotalMesesRepView>() {
            @Override
            public Double extractValue(DemonstrativoRepView demonstrativoAbstratc) {
                return getDemonstrativoAbstratc(demonstrativoAbstratc).getValueMonth(month);
            }

            @Override
            public DemonstrativoValueRepView getDemonstrativoValue(ParametroIndexador pain, DemonstrativoRepView demonstrativoRepView) {
                return getDemonstrativoAbstratc(demonstrativoRepView).getDemonstrativoValueMonth(month, pain);
            }
        };
    }

    /**
     * Reads the single value of a DemonstrativoPeriodoRepView, and its value object chosen by
     * pain. The result is held in a local variable only to be returned.
     */
    public static DemonstrativoValueExtractor<DemonstrativoPeriodoRepView> createExtractorDemonstrativo() {
        DemonstrativoValueExtractor<DemonstrativoPeriodoRepView> extractor = new DemonstrativoValueExtractor<DemonstrativoPeriodoRepView>() {
            @Override
            public Double extractValue(DemonstrativoRepView demonstrativoRepView) {
                return getDemonstrativoAbstratc(demonstrativoRepView).getValue();
            }

            @Override
            public DemonstrativoValueRepView getDemonstrativoValue(ParametroIndexador pain, DemonstrativoRepView demonstrativoRepView) {
                return getDemonstrativoAbstratc(demonstrativoRepView).getDemonstrativoValue(pain);
            }
        };
        return extractor;
    }
}
