/*
 * Exposes AnaliseMaquinaTotal totals to the productivity Jasper template as named columns.
 * getValue answers by position in the getColumnNames array, so the two must stay in the same
 * order. A few columns are percentages worked out from the minute totals.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.industrial.controleproducao.domain.AnaliseMaquinaTotal;
import com.belrifen.antara.util.AbstractBeanJasperColumn;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

import org.joda.time.format.DateTimeFormat;

public class ProdutividadePorMaquinaRepTableModel extends AbstractBeanJasperColumn<AnaliseMaquinaTotal> {

    public ProdutividadePorMaquinaRepTableModel(List<AnaliseMaquinaTotal> list) {
        super(list);
    }


    /**
     * Positions here are the column indexes that getValue switches on. Inserting or moving a name
     * shifts every later column.
     */
    @Override
    public String[] getColumnNames() {
        return new String[]{
                "cdEmpresa",
                "cdOperacao",
                "nmOperacao",
                "cdMaquina",
                "nmMaquina",
                "strDtInicioTurno",
                "cdTurno",
                "qtPeles",
                "qtGerencial",
                "totalMinutosTrabalharMenosAlmoco",
                "totalMinutosTrabalhados",
                "peTotalMinutosTrabalhados",
                "peEficiencia",
                "totalMinutosParadas",
                "peTotalMinutosParadas",
                "totalMinutosFaltaProgramacao",
                "peTotalMinutosFaltaProgramacao",
                "totalMinutosNaoInformados",
                "totalTempoPadrao",
                "nmEventoParada",
                "qtPrevistaBancoTempos"};
    }

    /**
     * The percentage columns return 0 when their denominator's whole-minute value is zero or less,
     * which avoids dividing by zero. Fractions under one minute count as zero.
     */
    @Override
    protected Object getValue(AnaliseMaquinaTotal bean, int columnIndex) {

        switch (columnIndex) {
            case 0:
                return bean.getCdEmpresa();
            case 1:
                return bean.getCdOperacao() != null ? bean.getCdOperacao().toString() : null;
            case 2:
                return bean.getNmOperacao();
            case 3:
                return bean.getCdMaquina();
            case 4:
                return bean.getNmMaquina();
            case 5:
                // Although named strDtInicioTurno, this column prints the adjusted informe date in
                // the short date format.
                return DateTimeFormat.shortDate().print(bean.getDtInformeAjustada());
            case 6:
                return bean.getCdTurno();
            case 7:
                return bean.getQtPeles();
            case 8:
                return bean.getQtGerencial();
            case 9:
                return bean.getTotalMinutosTrabalharMenosAlmoco();
            case 10:
                // The worked minutes come from the SemRegra total, and the percentages below are
                // based on the same total.
                return bean.getTotalMinutosTrabalhadosSemRegra();
            case 11:
                // Share of available time that was worked, to 2 decimals: 360 worked out of 480
                // gives 75.0.
                return bean.getTotalMinutosTrabalharMenosAlmoco().intValue() <= 0 ? 0d :
                        DecimalUtil.dividir(DecimalUtil.multiplicar(bean.getTotalMinutosTrabalhadosSemRegra(), 100), bean.getTotalMinutosTrabalharMenosAlmoco(), 2).doubleValue();
            case 12:
                // Efficiency is standard minutes over worked minutes, so 300 standard out of 360
                // worked gives 83.33.
                return bean.getTotalMinutosTrabalhadosSemRegra().intValue() <= 0 ? 0d :
                        DecimalUtil.dividir(DecimalUtil.multiplicar(bean.getTotalMinutosPadrao(), 100), bean.getTotalMinutosTrabalhadosSemRegra(), 2).doubleValue();
            case 13:
                return bean.getTotalMinutosParadas();
            case 14:
                // Stop minutes as a share of available minutes, using the same zero guard.
                return bean.getTotalMinutosTrabalharMenosAlmoco().intValue() <= 0 ? 0d :
                        DecimalUtil.dividir(DecimalUtil.multiplicar(bean.getTotalMinutosParadas(), 100), bean.getTotalMinutosTrabalharMenosAlmoco(), 2).doubleValue();
            case 15:
                return bean.getTotalMinutosFaltaProgramacao();
            case 16:
                return bean.getTotalMinutosTrabalharMenosAlmoco().intValue() <= 0 ? 0d :
                        DecimalUtil.dividir(DecimalUtil.multiplicar(bean.getTotalMinutosFaltaProgramacao(), 100), bean.getTotalMinutosTrabalharMenosAlmoco(), 2).doubleValue();
            case 17:
                return bean.getTotalMinutosNaoInformados();
            case 18:
                return bean.getTotalMinutosPadrao();
            case 19:
                // The event name column is always empty in this model.
                return null;
            case 20:
                return bean.getQtPrevistaBancoTempos();

        }

        // An index outside the switch returns null.
        return null;
    }

}
