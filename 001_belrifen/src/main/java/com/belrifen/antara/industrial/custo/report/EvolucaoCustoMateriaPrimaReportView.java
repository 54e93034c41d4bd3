/*
 * Holds one row of a raw-material cost evolution report: plain fields filled by setters, plus
 * derived getters for report columns. getVlFrete, getVlOutros, getVlSeguro and getVlPagar search
 * the attached QuebraPesoEndosso list for the first entry whose dmTipoPagamento is R, O, S or P
 * respectively and return its vlPago, falling back to 0. When the report type is NOTA_FISCAL,
 * getVlFrete and getVlPagar skip the list and read exidVlTransporte and nofeVlNota instead.
 * getMediaVlPrecoBase averages lidxVlPrecoBase over qtListaPreco.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.enums.TipoRelatorioEvolucaoMateriaPrimaEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoEndosso;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class EvolucaoCustoMateriaPrimaReportView implements Serializable {

    private Integer pessCdPessoa;
    private String pessNmRazaoSocial;
    private Number qupeVlPesoDocumento;
    private Number qupeVlPesoCurtume;
    private Number qupeQtPelesFluxo;
    private Number qupeVlTotal;
    private Number nofeVlNota;
    private Number infoVlPis;
    private Number infoVlCofins;
    private Number infoVlIcms;
    private String unfeNmUnidadeFederativa;
    private Number qupeVlPesoFluxo;
    private Number valorMensalIndice;
    private String grprNmGrupoProduto;
    private LocalDate nofeDtEmissao;
    private Number qupeQtPelesDocumento;
    /**
     * Source for getVlFrete, getVlOutros, getVlSeguro and getVlPagar; it may be null or empty, and
     * both make those getters return 0. When several entries share a payment code, only the first
     * in list order is used.
     */
    private List<QuebraPesoEndosso> quebrasPesosEndossos;
    private Number qupeIdQuebraPeso;

    private Number exidVlTransporte;


    /**
     * Totals start at Double zero rather than null, so their getters return 0 before any setter
     * runs.
     */
    private Double totalGeralPeso = new Double(0);
    private Double totalPesoPorEstado = new Double(0);

    /**
     * Typed as Number but initialised with Double zero; setters may replace them with any Number
     * subtype, including null.
     */
    private Number totalVlFrete = new Double(0);
    private Number totalVlOutros = new Double(0);
    private Number totalVlSeguro = new Double(0);

    /**
     * Selects the data source for getVlFrete and getVlPagar; any value other than NOTA_FISCAL,
     * including null, makes them read quebrasPesosEndossos.
     */
    private TipoRelatorioEvolucaoMateriaPrimaEnum tipoRelatorioEvolucaoMateriaPrimaEnum;

    private Number lidxVlPrecoBase;
    private String anbaNmDetalheCaracteristica;
    private String espeNmDetalheCaracteristica;
    private LocalDate lpcvDtCriacao;
    private Number pefoCdPessoa;

    private Number qtListaPreco;



    public TipoRelatorioEvolucaoMateriaPrimaEnum getTipoRelatorioEvolucaoMateriaPrimaEnum() {
        return tipoRelatorioEvolucaoMateriaPrimaEnum;
    }

    public void setTipoRelatorioEvolucaoMateriaPrimaEnum(TipoRelatorioEvolucaoMateriaPrimaEnum tipoRelatorioEvolucaoMateriaPrimaEnum) {
        this.tipoRelatorioEvolucaoMateriaPrimaEnum = tipoRelatorioEvolucaoMateriaPrimaEnum;
    }

    public Number getExidVlTransporte() {
        return exidVlTransporte;
    }

    public void setExidVlTransporte(Number exidVlTransporte) {
        this.exidVlTransporte = exidVlTransporte;
    }

    public Number getTotalVlFrete() {
        return totalVlFrete;
    }

    public void setTotalVlFrete(Number totalVlFrete) {
        this.totalVlFrete = totalVlFrete;
    }

    public Number getTotalVlOutros() {
        return totalVlOutros;
    }

    public void setTotalVlOutros(Number totalVlOutros) {
        this.totalVlOutros = totalVlOutros;
    }

    public Number getTotalVlSeguro() {
        return totalVlSeguro;
    }

    public void setTotalVlSeguro(Number totalVlSeguro) {
        this.totalVlSeguro = totalVlSeguro;
    }

    public Number getQupeIdQuebraPeso() {
        return qupeIdQuebraPeso;
    }

    public void setQupeIdQuebraPeso(Number qupeIdQuebraPeso) {
        this.qupeIdQuebraPeso = qupeIdQuebraPeso;
    }

    public LocalDate getNofeDtEmissao() {
        return nofeDtEmissao;
    }

    public void setNofeDtEmissao(LocalDate nofeDtEmissao) {
        this.nofeDtEmissao = nofeDtEmissao;
    }

    public String getGrprNmGrupoProduto() {
        return grprNmGrupoProduto;
    }

    public void setGrprNmGrupoProduto(String grprNmGrupoProduto) {
        this.grprNmGrupoProduto = grprNmGrupoProduto;
    }

    public Double getTotalPesoPorEstado() {
        return totalPesoPorEstado;
    }

    public void setTotalPesoPorEstado(Double totalPesoPorEstado) {
        this.totalPesoPorEstado = totalPesoPorEstado;
    }

    public Number getValorMensalIndice() {
        return valorMensalIndice;
    }

    public void setValorMensalIndice(Number valorMensalIndice) {
        this.valorMensalIndice = valorMensalIndice;
    }

    public Number getQupeVlPesoFluxo() {
        return qupeVlPesoFluxo;
    }

    public void setQupeVlPesoFluxo(Number qupeVlPesoFluxo) {
        this.qupeVlPesoFluxo = qupeVlPesoFluxo;
    }

    public Double getTotalGeralPeso() {
        return totalGeralPeso;
    }

    public void setTotalGeralPeso(Double totalGeralPeso) {
        this.totalGeralPeso = totalGeralPeso;
    }

    public String getUnfeNmUnidadeFederativa() {
        return unfeNmUnidadeFederativa;
    }

    public void setUnfeNmUnidadeFederativa(String unfeNmUnidadeFederativa) {
        this.unfeNmUnidadeFederativa = unfeNmUnidadeFederativa;
    }

    public Integer getPessCdPessoa() {
        return pessCdPessoa;
    }

    public void setPessCdPessoa(Integer pessCdPessoa) {
        this.pessCdPessoa = pessCdPessoa;
    }

    public String getPessNmRazaoSocial() {
        return pessNmRazaoSocial;
    }

    public void setPessNmRazaoSocial(String pessNmRazaoSocial) {
        this.pessNmRazaoSocial = pessNmRazaoSocial;
    }

    public Number getQupeVlPesoDocumento() {
        return qupeVlPesoDocumento;
    }

    public void setQupeVlPesoDocumento(Number qupeVlPesoDocumento) {
        this.qupeVlPesoDocumento = qupeVlPesoDocumento;
    }

    public Number getQupeVlPesoCurtume() {
        return qupeVlPesoCurtume;
    }

    public void setQupeVlPesoCurtume(Number qupeVlPesoCurtume) {
        this.qupeVlPesoCurtume = qupeVlPesoCurtume;
    }

    public Number getQupeQtPelesFluxo() {
        return qupeQtPelesFluxo;
    }

    public void setQupeQtPelesFluxo(Number qupeQtPelesFluxo) {
        this.qupeQtPelesFluxo = qupeQtPelesFluxo;
    }

    public Number getQupeVlTotal() {
        return qupeVlTotal;
    }

    public void setQupeVlTotal(Number qupeVlTotal) {
        this.qupeVlTotal = qupeVlTotal;
    }

    public Number getNofeVlNota() {
        return nofeVlNota;
    }

    public void setNofeVlNota(Number nofeVlNota) {
        this.nofeVlNota = nofeVlNota;
    }

    public Number getInfoVlPis() {
        return infoVlPis;
    }

    public void setInfoVlPis(Number infoVlPis) {
        this.infoVlPis = infoVlPis;
    }

    public Number getInfoVlCofins() {
        return infoVlCofins;
    }

    public void setInfoVlCofins(Number infoVlCofins) {
        this.infoVlCofins = infoVlCofins;
    }

    public Number getInfoVlIcms() {
        return infoVlIcms;
    }

    public void setInfoVlIcms(Number infoVlIcms) {
        this.infoVlIcms = infoVlIcms;
    }

    public Number getQupeQtPelesDocumento() {
        return qupeQtPelesDocumento;
    }

    public void setQupeQtPelesDocumento(Number qupeQtPelesDocumento) {
        this.qupeQtPelesDocumento = qupeQtPelesDocumento;
    }

    public void setQuebrasPesosEndossos(List<QuebraPesoEndosso> quebrasPesosEndossos) {
        this.quebrasPesosEndossos = quebrasPesosEndossos;
    }

    /**
     * Example: in NOTA_FISCAL mode this returns exidVlTransporte even when it is null; otherwise,
     * with entries [P 100, R 20, R 35], the loop stops at the first R and returns 20.
     */
    public Number getVlFrete() {
        if (TipoRelatorioEvolucaoMateriaPrimaEnum.NOTA_FISCAL.equals(tipoRelatorioEvolucaoMateriaPrimaEnum))
            return getExidVlTransporte();

        // The null check keeps the loop from throwing NullPointerException when no list was set.
        if (quebrasPesosEndossos != null && quebrasPesosEndossos.size() > 0) {
            for (QuebraPesoEndosso quen : quebrasPesosEndossos) {
                // Constant-first equals tolerates an entry whose dmTipoPagamento is null; such
                // entries are skipped.
                if ("R".equals(quen.getDmTipoPagamento()))
                    return quen.getVlPago();
            }
        }
        // Autoboxes to an Integer zero, unlike the Double zeros of the total fields, so callers
        // should read the result through Number methods such as doubleValue.
        return 0;
    }

    /**
     * Same first-match search as getVlFrete but for code O, with no report-type shortcut, so
     * NOTA_FISCAL rows also read the list.
     */
    public Number getVlOutros() {
        if (quebrasPesosEndossos != null && quebrasPesosEndossos.size() > 0) {
            for (QuebraPesoEndosso quen : quebrasPesosEndossos) {
                if ("O".equals(quen.getDmTipoPagamento()))
                    return quen.getVlPago();
            }
        }
        return 0;
    }

    /**
     * First-match search for code S; returns 0 when no entry carries it, including when the list
     * is null or empty.
     */
    public Number getVlSeguro() {
        if (quebrasPesosEndossos != null && quebrasPesosEndossos.size() > 0) {
            for (QuebraPesoEndosso quen : quebrasPesosEndossos) {
                if ("S".equals(quen.getDmTipoPagamento()))
                    return quen.getVlPago();
            }
        }
        return 0;
    }


    /**
     * In NOTA_FISCAL mode returns nofeVlNota, which may be null; otherwise returns vlPago of the
     * first entry with code P, e.g. [R 20, P 100] gives 100.
     */
    public Number getVlPagar() {
        if (TipoRelatorioEvolucaoMateriaPrimaEnum.NOTA_FISCAL.equals(tipoRelatorioEvolucaoMateriaPrimaEnum))
            return nofeVlNota;

        if (quebrasPesosEndossos != null && quebrasPesosEndossos.size() > 0) {
            for (QuebraPesoEndosso quen : quebrasPesosEndossos) {
                if ("P".equals(quen.getDmTipoPagamento()))
                    return quen.getVlPago();
            }
        }
        return 0;
    }

    public Number getLidxVlPrecoBase() {
        return lidxVlPrecoBase;
    }

    public void setLidxVlPrecoBase(Number lidxVlPrecoBase) {
        this.lidxVlPrecoBase = lidxVlPrecoBase;
    }

    public String getAnbaNmDetalheCaracteristica() {
        return anbaNmDetalheCaracteristica;
    }

    public void setAnbaNmDetalheCaracteristica(String anbaNmDetalheCaracteristica) {
        this.anbaNmDetalheCaracteristica = anbaNmDetalheCaracteristica;
    }

    public String getEspeNmDetalheCaracteristica() {
        return espeNmDetalheCaracteristica;
    }

    public void setEspeNmDetalheCaracteristica(String espeNmDetalheCaracteristica) {
        this.espeNmDetalheCaracteristica = espeNmDetalheCaracteristica;
    }

    public LocalDate getLpcvDtCriacao() {
        return lpcvDtCriacao;
    }

    public void setLpcvDtCriacao(LocalDate lpcvDtCriacao) {
        this.lpcvDtCriacao = lpcvDtCriacao;
    }

    public Number getPefoCdPessoa() {
        return pefoCdPessoa;
    }

    public void setPefoCdPessoa(Number pefoCdPessoa) {
        this.pefoCdPessoa = pefoCdPessoa;
    }

    public List<QuebraPesoEndosso> getQuebrasPesosEndossos() {
        return quebrasPesosEndossos;
    }

    public Number getQtListaPreco() {
        return qtListaPreco;
    }

    public void setQtListaPreco(Number qtListaPreco) {
        this.qtListaPreco = qtListaPreco;
    }

    /**
     * Average of lidxVlPrecoBase over qtListaPreco, computed by DecimalUtil.dividir with 6 passed
     * as its third argument and returned as a Double; for 30 over 4 it gives 7.5.
     */
    public Number getMediaVlPrecoBase(){

        // The guard goes through intValue, which truncates, so a count of 0.5 is treated as 0 and
        // yields 0.0, as do null and negative counts.
        return qtListaPreco != null && qtListaPreco.intValue() > 0 ?
                DecimalUtil.dividir(lidxVlPrecoBase, qtListaPreco, 6).doubleValue() : new Double(0);
    }
}
