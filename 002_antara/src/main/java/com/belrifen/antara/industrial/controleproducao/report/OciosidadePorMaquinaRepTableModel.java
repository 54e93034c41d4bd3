/*
 * Adapts a list of ProdutividadeMaquina beans to a Jasper column model. ProdutividadeMaquinaReport
 * uses it when the filter's report type is not PRODUTIVIDADE. getColumnNames gives thirteen field
 * names, and getValue maps each column index, in that same order, to a value taken from one bean.
 * The date column depends on the date option and ParametroInforme given at construction. The
 * percentage column is computed from the parada and trabalhar minutes.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.enums.TipoInicioTurnoInformeProducao;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.controleproducao.domain.ProdutividadeMaquina;
import com.belrifen.antara.util.AbstractBeanJasperColumn;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class OciosidadePorMaquinaRepTableModel extends AbstractBeanJasperColumn<ProdutividadeMaquina> {

    /**
     * Either field may be null: a null option falls back to dtInforme, and a null parameter means
     * the date is printed unadjusted.
     */
    private final OpcaoDataInformeEnum opcaoDtInforme;
    private final ParametroInforme parametroInforme;

    public OciosidadePorMaquinaRepTableModel(List<ProdutividadeMaquina> list,
                                             OpcaoDataInformeEnum opcaoDtInforme,
                                             ParametroInforme parametroInforme) {
        super(list);
        this.opcaoDtInforme = opcaoDtInforme;
        this.parametroInforme = parametroInforme;

    }

    @Override
    public String[] getColumnNames() {
        // The position of each name must equal its case index in getValue. A name added without a
        // matching case gets null.
        return new String[]{"cdEmpresa",
                "cdOperacao",
                "nmOperacao",
                "cdMaquina",
                "nmMaquina",
                "strDtInicioTurno",
                "cdTurno",
                "totalMinutosTrabalharMenosAlmoco",
                "totalMinutosTrabalhados",
                "totalMinutosParadas",
                "peTotalMinutosParadas",
                "nmEventoParada",
                "isPrintable"};
    }

    @Override
    protected Object getValue(ProdutividadeMaquina bean, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return bean.getCdEmpresa();
            case 1:
                return bean.getCdOperacao() == null ? "" : bean.getCdOperacao().toString();
            case 2:
                return bean.getNmOperacao() == null ? "" : bean.getNmOperacao();
            case 3:
                return bean.getCdMaquina();
            case 4:
                return bean.getNmMaquina();
            case 5:
                if(this.opcaoDtInforme != null){
                    // Compares the options by getValue rather than by enum identity.
                    if(OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA.getValue().equals(this.opcaoDtInforme.getValue())){
                        // The adjusted date is printed as is, without going through
                        // verificaParametroInforme.
                        return  DateTimeFormat.shortDate().print(bean.getDtInformeAjustada());
                    }else if(OpcaoDataInformeEnum.DATA_INFORME_SAIDA.getValue().equals(this.opcaoDtInforme.getValue())){
                        return verificaParametroInforme(bean.getDtInformeSaida());
                    }
                }
                // Reached when the option is null or is neither of the two handled values.
                return verificaParametroInforme(bean.getDtInforme());
            case 6:
                return bean.getCdTurno();
            case 7:
                return bean.getNrMinutosExtra() == null ? null : new Integer(bean.getNrMinutosExtra().intValue());
            case 8:
                // Unlike column 7, columns 8 and 9 have no null check, so these minute fields must
                // be set.
                return new Integer(bean.getNrMinutosTrabalhados().intValue());
            case 9:
                return new Integer(bean.getNrMinutosParada().intValue());
            case 10:
                // A trabalhar value of zero or less yields 0.0 and skips the division. Example:
                // parada 30 and trabalhar 120 give 30*100/120 = 25.0.
                return bean.getNrMinutosTrabalhar().intValue() <= 0 ? 0.0 :
                        DecimalUtil.dividir(DecimalUtil.multiplicar(bean.getNrMinutosParada(), 100), bean.getNrMinutosTrabalhar(), 2).doubleValue();
            case 11:
                // A missing event name shows the NAO_INFORMADO message in upper case.
                return bean.getNmEventoParada() == null
                        ? DefaultMessages.get("NAO_INFORMADO").toUpperCase()
                        : bean.getNmEventoParada();
            case 12:
                return bean.getIsPrintable();
        }

        // Any index outside 0 to 12 yields null.
        return null;
    }

    private String verificaParametroInforme(LocalDateTime dtInforme) {
        // Only when a parameter exists and its turn start type is HORA is the timestamp shifted by
        // getDataAjustadaLocalDateTime before taking its date. Otherwise the plain date of
        // dtInforme is printed.
        if(this.parametroInforme != null && (TipoInicioTurnoInformeProducao.HORA.equals(this.parametroInforme.getDmTipoInicioTurno()))){
            return DateTimeFormat.shortDate().print(this.parametroInforme.getDataAjustadaLocalDateTime(dtInforme).toLocalDate());
        }
        return DateTimeFormat.shortDate().print(dtInforme);
    }
}
