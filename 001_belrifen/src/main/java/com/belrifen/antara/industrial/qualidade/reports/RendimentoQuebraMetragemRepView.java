package com.belrifen.antara.industrial.qualidade.reports;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * One row of the yield/loss report for a production order, holding quantities at three stages
 * (inicial, intermediaria, final). Instances are merged per idOrdemProducao by the service, so
 * only the fields summed there stay meaningful after grouping.
 */
public class RendimentoQuebraMetragemRepView implements Serializable {
 
    private Integer idOrdemProducao;    
    private Integer nrOrdemProducao;
    private String cdLetraEmpresa;
    private String txLetraAno;
    private String cdTipoOP;
    private Integer idUnidadeMedidaOP;
    private String cdUnidadeMedidaOP;
    private Integer nrAno;
    private Integer nrPedido;
    private Integer sqItemPedido;
    private Double peQuebraRendimento;
    private Integer idArtigo;
    private String cdArtigo;
    private String nmArtigo;
    private String cdCor;
    private String nmCor;
    private LocalDate dtInicial;
    private Double qtPrincipalInicial;
    private Integer idUnidadeMedidaInicial;
    private Double qtGerencialInicial;
    private Integer idUnidadeMedidaGerInicial;
    private Double qtRecorteInicial;
    private LocalDate dtIntermediaria;
    private Double qtPrincipalIntermediaria;
    private Integer idUnidadeMedidaIntermediaria;
    private Double qtGerencialIntermediaria;
    private Integer idUnidadeMedidaGerIntermediaria;
    private Double qtRecorteIntermediaria;
    private LocalDate dtFinal;
    private Double qtPrincipalFinal;
    private Integer idUnidadeMedidaFinal;
    private Double qtGerencialFinal;
    private Integer idUnidadeMedidaGerFinal;
    private Double qtRecorteFinal;
   
    /**
     * @return the idOrdemProducao
     */
    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    /**
     * @param idOrdemProducao the idOrdemProducao to set
     */
    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

   
    /**
     * @return the nrOrdemProducao
     */
    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    /**
     * @param nrOrdemProducao the nrOrdemProducao to set
     */
    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    /**
     * @return the cdLetraEmpresa
     */
    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    /**
     * @param cdLetraEmpresa the cdLetraEmpresa to set
     */
    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }

    /**
     * @return the txLetraAno
     */
    public String getTxLetraAno() {
        return txLetraAno;
    }

    /**
     * @param txLetraAno the txLetraAno to set
     */
    public void setTxLetraAno(String txLetraAno) {
        this.txLetraAno = txLetraAno;
    }

    /**
     * @return the cdTipoOP
     */
    public String getCdTipoOP() {
        return cdTipoOP;
    }

    /**
     * @param cdTipoOP the cdTipoOP to set
     */
    public void setCdTipoOP(String cdTipoOP) {
        this.cdTipoOP = cdTipoOP;
    }

    /**
     * @return the idArtigo
     */
    public Integer getIdArtigo() {
        return idArtigo;
    }

    /**
     * @param idArtigo the idArtigo to set
     */
    public void setIdArtigo(Integer idArtigo) {
        this.idArtigo = idArtigo;
    }

    /**
     * @return the cdArtigo
     */
    public String getCdArtigo() {
        return cdArtigo;
    }

    /**
     * @param cdArtigo the cdArtigo to set
     */
    public void setCdArtigo(String cdArtigo) {
        this.cdArtigo = cdArtigo;
    }

    /**
     * @return the nmArtigo
     */
    public String getNmArtigo() {
        return nmArtigo;
    }

    /**
     * @param nmArtigo the nmArtigo to set
     */
    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    /**
     * @return the cdCor
     */
    public String getCdCor() {
        return cdCor;
    }

    /**
     * @param cdCor the cdCor to set
     */
    public void setCdCor(String cdCor) {
        this.cdCor = cdCor;
    }

    /**
     * @return the nmCor
     */
    public String getNmCor() {
        return nmCor;
    }

    /**
     * @param nmCor the nmCor to set
     */
    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    /**
     * @return the dtInicial
     */
    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * @param dtInicial the dtInicial to set
     */
    public void setDtInicial(LocalDate dtInicial) {
        this.dtInicial = dtInicial;
    }

    /**
     * @return the qtPrincipalInicial
     */
    public Double getQtPrincipalInicial() {
        return qtPrincipalInicial;
    }

    /**
     * @param qtPrincipalInicial the qtPrincipalInicial to set
     */
    public void setQtPrincipalInicial(Double qtPrincipalInicial) {
        this.qtPrincipalInicial = qtPrincipalInicial;
    }

    /**
     * @return the qtGerencialInicial
     */
    public Double getQtGerencialInicial() {
        return qtGerencialInicial;
    }

    /**
     * @param qtGerencialInicial the qtGerencialInicial to set
     */
    public void setQtGerencialInicial(Double qtGerencialInicial) {
        this.qtGerencialInicial = qtGerencialInicial;
    }

    /**
     * @return the idUnidadeMedidaGerInicial
     */
    public Integer getIdUnidadeMedidaGerInicial() {
        return idUnidadeMedidaGerInicial;
    }

    /**
     * @param idUnidadeMedidaGerInicial the idUnidadeMedidaGerInicial to set
     */
    public void setIdUnidadeMedidaGerInicial(Integer idUnidadeMedidaGerInicial) {
        this.idUnidadeMedidaGerInicial = idUnidadeMedidaGerInicial;
    }

    /**
     * @return the qtRecorteInicial
     */
    public Double getQtRecorteInicial() {
        return qtRecorteInicial;
    }

    /**
     * @param qtRecorteInicial the qtRecorteInicial to set
     */
    public void setQtRecorteInicial(Double qtRecorteInicial) {
        this.qtRecorteInicial = qtRecorteInicial;
    }

    /**
     * @return the dtIntermediaria
     */
    public LocalDate getDtIntermediaria() {
        return dtIntermediaria;
    }

    /**
     * @param dtIntermediaria the dtIntermediaria to set
     */
    public void setDtIntermediaria(LocalDate dtIntermediaria) {
        this.dtIntermediaria = dtIntermediaria;
    }

    /**
     * @return the qtPrincipalIntermediaria
     */
    public Double getQtPrincipalIntermediaria() {
        // Null reads as 0 so the ratio and percentage methods below can compare with zero without
        // unboxing a null; the field itself keeps null.
        return qtPrincipalIntermediaria == null ? 0 : qtPrincipalIntermediaria;
    }

    /**
     * @param qtPrincipalIntermediaria the qtPrincipalIntermediaria to set
     */
    public void setQtPrincipalIntermediaria(Double qtPrincipalIntermediaria) {
        this.qtPrincipalIntermediaria = qtPrincipalIntermediaria;
    }

    /**
     * @return the qtGerencialIntermediaria
     */
    public Double getQtGerencialIntermediaria() {
        // Same null-to-zero rule as the principal intermediate quantity, which
        // getFatorIntermediario and validaQuantidadesIntermediarias rely on.
        return qtGerencialIntermediaria == null ? 0 : qtGerencialIntermediaria;
    }

    /**
     * @param qtGerencialIntermediaria the qtGerencialIntermediaria to set
     */
    public void setQtGerencialIntermediaria(Double qtGerencialIntermediaria) {
        this.qtGerencialIntermediaria = qtGerencialIntermediaria;
    }

    /**
     * @return the idUnidadeMedidaGerIntermediaria
     */
    public Integer getIdUnidadeMedidaGerIntermediaria() {
        return idUnidadeMedidaGerIntermediaria;
    }

    /**
     * @param idUnidadeMedidaGerIntermediaria the idUnidadeMedidaGerIntermediaria to set
     */
    public void setIdUnidadeMedidaGerIntermediaria(Integer idUnidadeMedidaGerIntermediaria) {
        this.idUnidadeMedidaGerIntermediaria = idUnidadeMedidaGerIntermediaria;
    }

    /**
     * @return the qtRecorteIntermediaria
     */
    public Double getQtRecorteIntermediaria() {
        return qtRecorteIntermediaria;
    }

    /**
     * @param qtRecorteIntermediaria the qtRecorteIntermediaria to set
     */
    public void setQtRecorteIntermediaria(Double qtRecorteIntermediaria) {
        this.qtRecorteIntermediaria = qtRecorteIntermediaria;
    }

    /**
     * @return the dtFinal
     */
    public LocalDate getDtFinal() {
        return dtFinal;
    }

    /**
     * @param dtFinal the dtFinal to set
     */
    public void setDtFinal(LocalDate dtFinal) {
        this.dtFinal = dtFinal;
    }

    /**
     * @return the qtPrincipalFinal
     */
    public Double getQtPrincipalFinal() {
        // Null reads as 0 so a production order with no closing data yields 0 in the final factor
        // and percentages instead of failing.
        return qtPrincipalFinal == null ? 0 : qtPrincipalFinal;
    }

    /**
     * @param qtPrincipalFinal the qtPrincipalFinal to set
     */
    public void setQtPrincipalFinal(Double qtPrincipalFinal) {
        this.qtPrincipalFinal = qtPrincipalFinal;
    }

    /**
     * @return the qtGerencialFinal
     */
    public Double getQtGerencialFinal() {
        // Null reads as 0, paired with getQtPrincipalFinal for the final-stage checks.
        return qtGerencialFinal == null ? 0 : qtGerencialFinal;
    }

    /**
     * @param qtGerencialFinal the qtGerencialFinal to set
     */
    public void setQtGerencialFinal(Double qtGerencialFinal) {
        this.qtGerencialFinal = qtGerencialFinal;
    }

    /**
     * @return the idUnidadeMedidaGerFinal
     */
    public Integer getIdUnidadeMedidaGerFinal() {
        return idUnidadeMedidaGerFinal;
    }

    /**
     * @param idUnidadeMedidaGerFinal the idUnidadeMedidaGerFinal to set
     */
    public void setIdUnidadeMedidaGerFinal(Integer idUnidadeMedidaGerFinal) {
        this.idUnidadeMedidaGerFinal = idUnidadeMedidaGerFinal;
    }

    /**
     * @return the qtRecorteFinal
     */
    public Double getQtRecorteFinal() {
        return qtRecorteFinal;
    }

    /**
     * @param qtRecorteFinal the qtRecorteFinal to set
     */
    public void setQtRecorteFinal(Double qtRecorteFinal) {
        this.qtRecorteFinal = qtRecorteFinal;
    }

    /**
     * @return the cdUnidadeMedidaOP
     */
    public String getCdUnidadeMedidaOP() {
        return cdUnidadeMedidaOP;
    }

    /**
     * @param cdUnidadeMedidaOP the cdUnidadeMedidaOP to set
     */
    public void setCdUnidadeMedidaOP(String cdUnidadeMedidaOP) {
        this.cdUnidadeMedidaOP = cdUnidadeMedidaOP;
    }

    /**
     * @return the idUnidadeMedidaOP
     */
    public Integer getIdUnidadeMedidaOP() {
        return idUnidadeMedidaOP;
    }

    /**
     * @param idUnidadeMedidaOP the idUnidadeMedidaOP to set
     */
    public void setIdUnidadeMedidaOP(Integer idUnidadeMedidaOP) {
        this.idUnidadeMedidaOP = idUnidadeMedidaOP;
    }

    /**
     * @return the idUnidadeMedidaInicial
     */
    public Integer getIdUnidadeMedidaInicial() {
        return idUnidadeMedidaInicial;
    }

    /**
     * @param idUnidadeMedidaInicial the idUnidadeMedidaInicial to set
     */
    public void setIdUnidadeMedidaInicial(Integer idUnidadeMedidaInicial) {
        this.idUnidadeMedidaInicial = idUnidadeMedidaInicial;
    }

    /**
     * @return the idUnidadeMedidaIntermediaria
     */
    public Integer getIdUnidadeMedidaIntermediaria() {
        return idUnidadeMedidaIntermediaria;
    }

    /**
     * @param idUnidadeMedidaIntermediaria the idUnidadeMedidaIntermediaria to set
     */
    public void setIdUnidadeMedidaIntermediaria(Integer idUnidadeMedidaIntermediaria) {
        this.idUnidadeMedidaIntermediaria = idUnidadeMedidaIntermediaria;
    }

    /**
     * @return the idUnidadeMedidaFinal
     */
    public Integer getIdUnidadeMedidaFinal() {
        return idUnidadeMedidaFinal;
    }

    /**
     * @param idUnidadeMedidaFinal the idUnidadeMedidaFinal to set
     */
    public void setIdUnidadeMedidaFinal(Integer idUnidadeMedidaFinal) {
        this.idUnidadeMedidaFinal = idUnidadeMedidaFinal;
    }

    /**
     * Joins the order number and codes with dashes; a null part is printed as the text "null" by
     * StringBuilder.
     */
    public String getOrdemProducaoFormatted() {
        StringBuilder formatted = new StringBuilder();
        formatted.append(nrOrdemProducao);
        formatted.append("-").append(txLetraAno);
        formatted.append("-").append(cdLetraEmpresa);
        formatted.append("-").append(cdTipoOP);
        return formatted.toString();
    }
    
    /**
     * Returns null when nrAno is null so the report can leave the order item blank; nrPedido or
     * sqItemPedido may still print as "null" when only they are missing.
     */
    public String getItemPedidoFormatted() {
        if (nrAno != null) {
            StringBuilder formatted = new StringBuilder();
            formatted.append(nrAno);
            formatted.append("/").append(nrPedido);
            formatted.append("/").append(sqItemPedido);
            return formatted.toString();
        }
        return null;
    }

    /**
     * @return the nrAno
     */
    public Integer getNrAno() {
        return nrAno;
    }

    /**
     * @param nrAno the nrAno to set
     */
    public void setNrAno(Integer nrAno) {
        this.nrAno = nrAno;
    }

    /**
     * @return the nrPedido
     */
    public Integer getNrPedido() {
        return nrPedido;
    }

    /**
     * @param nrPedido the nrPedido to set
     */
    public void setNrPedido(Integer nrPedido) {
        this.nrPedido = nrPedido;
    }

    /**
     * @return the sqItemPedido
     */
    public Integer getSqItemPedido() {
        return sqItemPedido;
    }

    /**
     * @param sqItemPedido the sqItemPedido to set
     */
    public void setSqItemPedido(Integer sqItemPedido) {
        this.sqItemPedido = sqItemPedido;
    }

    /**
     * @return the peQuebraRendimento with its sign inverted
     */
    public Double getPeQuebraRendimento() {        
        // Null reads as 0; otherwise the stored value is returned with its sign flipped, e.g.
        // stored -2.5 is shown as 2.5.
        return peQuebraRendimento == null ? 0 : peQuebraRendimento * -1;
    }

    /**
     * @param peQuebraRendimento the peQuebraRendimento to set
     */
    public void setPeQuebraRendimento(Double peQuebraRendimento) {
        this.peQuebraRendimento = peQuebraRendimento;
    }
    
    /**
     * Gerencial per principal unit at the start, rounded to 3 places, e.g. 150 / 120 = 1.25.
     * Unlike the other factors it has no zero guard, so the result for null or zero inputs depends
     * on DecimalUtil.dividir.
     */
    public Double getFatorInicial() {
        final Double fatorIniciais = DecimalUtil.dividir(qtGerencialInicial, qtPrincipalInicial, 3);
        return fatorIniciais;
    }
    
    
    /**
     * Returns 0 unless both intermediate quantities are positive, keeping the division away from
     * zero and null.
     */
    public Double getFatorIntermediario() {
        if ((getQtGerencialIntermediaria() > 0D) && (getQtPrincipalIntermediaria() > 0D)) {
            return DecimalUtil.dividir(qtGerencialIntermediaria, qtPrincipalIntermediaria, 3);
        }
        return 0D;
    }
   
    /**
     * Returns 0 unless both final quantities are positive.
     */
    public Double getFatorFinal() {
        if ((getQtGerencialFinal() > 0D) && (getQtPrincipalFinal() > 0D)) {
            return DecimalUtil.dividir(qtGerencialFinal, qtPrincipalFinal, 3);
        }
        return 0D;
    }
    
    /**
     * 0 when the intermediate stage has no positive quantities; the initial quantities are passed
     * unchecked.
     */
    public Double getPercentualDiferencaInicialIntermediaria() {
        if (validaQuantidadesIntermediarias()) {
            return getPercentualDiferencaEntradaSaida(getQtPrincipalInicial(), getQtGerencialInicial(), getQtPrincipalIntermediaria(), getQtGerencialIntermediaria());
        }
        return 0D;
    }
    
    /**
     * 0 when the final stage has no positive quantities.
     */
    public Double getPercentualDiferencaIncialFinal() {
        if (validaQuantidadesFinais()) {
            return getPercentualDiferencaEntradaSaida(getQtPrincipalInicial(), getQtGerencialInicial(), getQtPrincipalFinal(), getQtGerencialFinal());
        }
        return 0D;
    }
    
    /**
     * Needs both the intermediate and the final stage to hold positive quantities, since either
     * one may be missing for an order.
     */
    public Double getPercentualDiferencaIntermediariaFinal() {
        if (validaQuantidadesIntermediarias() && validaQuantidadesFinais()) {
            return getPercentualDiferencaEntradaSaida(getQtPrincipalIntermediaria(), getQtGerencialIntermediaria(), getQtPrincipalFinal(), getQtGerencialFinal());
        }
        return 0D;        
    }
    
    
    /**
     * Percentage change of the gerencial/principal factor from entrada to saida.
     */
    public Double getPercentualDiferencaEntradaSaida(Double qtPrincipalEntrada, Double qtGerencialEntrada, Double qtPrincipalSaida, Double qtGerencialSaida) {                
        // Factors are kept at 4 places here, more than the 3 shown by the fator getters, so the
        // percentage is not computed from rounded display values.
        final Double fatorEntrada = DecimalUtil.dividir(qtGerencialEntrada, qtPrincipalEntrada, 4);
        final Double fatorSaida = DecimalUtil.dividir(qtGerencialSaida, qtPrincipalSaida, 4);
        final Double diferenca = DecimalUtil.subtrair(fatorSaida, fatorEntrada, 4);
        // Relative change of the factor, e.g. entrada 1.25 and saida 1.20 give -0.05 / 1.25 =
        // -0.04, returned as -4.0.
        final Double percentual = DecimalUtil.dividir(diferenca, fatorEntrada, 4);
        return DecimalUtil.multiplicar(percentual, 100D, 4);
    }
    
    private boolean validaQuantidadesFinais() {
        return getQtPrincipalFinal() > 0D && getQtGerencialFinal() > 0D;
    }
    
    private boolean validaQuantidadesIntermediarias() {        
        return getQtPrincipalIntermediaria() > 0D && getQtGerencialIntermediaria() > 0D;
    }  
    
    /**
     * Has no null check, unlike the other two date formatters, so callers rely on dtInicial being
     * set.
     */
    public String getDtInicialFormatted() {
        return DateTimeFormat.shortDate().print(dtInicial);
    }
    
    
    /**
     * Null when there is no intermediate date, so the report cell stays empty.
     */
    public String getDtIntermediariaFormatted() {        
        if (dtIntermediaria != null) {                        
            return DateTimeFormat.shortDate().print(dtIntermediaria);
        }
        return null;
    }
    
    public String getDtFinalFormatted() {
        if (dtFinal != null) {
            return DateTimeFormat.shortDate().print(dtFinal);
        }
        return null;
    }
    
     
    
}
