/*
 * Holds one account's row of a period balance report: account identification, opening balance,
 * debits, credits, closing balance, a comparison-period closing balance, and several descriptive
 * text fields. Most members are plain getters and setters. The logic sits in a few places. The
 * sign getters derive a D or C letter from the balance's sign and tpDevedorCredor. The positive
 * getters return magnitudes. criaIndice builds a padded lookup key. The formatted getters scale
 * amounts through the unit from getUnidade. The balanceteAtivo, balancetePassivo and
 * balanceteResultado lists let one instance also carry child rows of the same type.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.domain.NaturezaConta;
import com.belrifen.antara.enums.ReaisCentenasMilhares;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class Balancete implements Serializable
{
    /**
     * The emission date range and the year-month strings are stored as given; nothing here checks
     * that dtEmissaoDe precedes dtEmissaoAte or parses the year-month values.
     */
    private LocalDate dtEmissaoDe;
    private LocalDate dtEmissaoAte;
    /**
     * Second part of the key built by criaIndice, so two rows for the same account in different
     * periods get different keys.
     */
    private String nrAnoMesPesquisado;
    private String nrAnoMesComparacao;
    private Integer cdEmpresa;
    private Integer cdTipoPlano;
    private Integer idConta;
    private Integer idContaOrigem;
    private Integer cdConta;
    private String cdContaEstruturado;
    private String cdContaEstruturadoOrigem;
    private String dsContaContabil;
    private Integer nrNivel;
    private String tpAnaliticaSintetica;
    private String tpAnaliticaSinteticaComparacao;
    private String tpGrupoConta;
    private String tpConta;
    private String tpDevedorCredor;
    private String nmDiretor;
    private String dsCargoDiretor;
    private String dsDocDiretor;
    private String nmContador;
    private String dsCargoContador;
    private String dsDocContador;
    private String dsCpfContador;
    /**
     * Amounts start at 0.00 rather than null because the positive and sign getters unbox them with
     * '<'; a setter that stores null makes those getters throw NullPointerException.
     */
    private Double vlSaldoInicial = 0.00;
    /**
     * The sign fields act as caches: getSinalSaldoInicial and getSinalSaldoFinal overwrite them on
     * each call, so their initial value matters only to code reading the field directly.
     */
    private String sinalSaldoInicial = "";
    private Double vlDebitos = 0.00;
    private Double vlCreditos = 0.00;
    private Double vlSaldoFinal = 0.00;
    /**
     * Unlike the main amounts, the comparison balance has no default and stays null until set; its
     * sign is never derived and is returned exactly as set.
     */
    private Double vlSaldoFinalComparacao;
    private String sinalSaldoFinal = "";
    private String sinalSaldoFinalComparacao = "";
    /**
     * The three level balances start null and are only stored and returned here, so null means no
     * value was assigned.
     */
    private Double saldoBalancoNivel1 = null;
    private Double saldoBalancoNivel2 = null;
    private Double saldoBalancoNivel3 = null;
    private String quebraNivel = "";
    private String cdEstrututraConta;
    private LocalDate dtLancamento;
    private NaturezaConta naturezaConta;
    private ReaisCentenasMilhares unidade;

    /**
     * Child rows of the same type; they are not created here, so each getter returns null until
     * the matching setter runs.
     */
    private java.util.List<Balancete> balanceteAtivo;
    private java.util.List<Balancete> balancetePassivo;
    private java.util.List<Balancete> balanceteResultado;

    public List<Balancete> getBalanceteAtivo()
    {
        return balanceteAtivo;
    }

    public void setBalanceteAtivo(List<Balancete> balanceteAtivo)
    {
        this.balanceteAtivo = balanceteAtivo;
    }

    public List<Balancete> getBalancetePassivo()
    {
        return balancetePassivo;
    }

    public void setBalancetePassivo(List<Balancete> balancetePassivo)
    {
        this.balancetePassivo = balancetePassivo;
    }


    public Balancete()
    {
    }

    public LocalDate getDtEmissaoDe()
    {
        return dtEmissaoDe;
    }

    public void setDtEmissaoDe(LocalDate dtEmissaoDe)
    {
        this.dtEmissaoDe = dtEmissaoDe;
    }

    public LocalDate getDtEmissaoAte()
    {
        return dtEmissaoAte;
    }

    public void setDtEmissaoAte(LocalDate dtEmissaoAte)
    {
        this.dtEmissaoAte = dtEmissaoAte;
    }

    public String getNrAnoMesPesquisado()
    {
        return nrAnoMesPesquisado;
    }

    public void setNrAnoMesPesquisado(String nrAnoMes)
    {
        this.nrAnoMesPesquisado = nrAnoMes;
    }

    public Integer getCdEmpresa()
    {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa)
    {
        this.cdEmpresa = cdEmpresa;
    }

    public Integer getCdTipoPlano()
    {
        return cdTipoPlano;
    }

    public void setCdTipoPlano(Integer cdTipoPlano)
    {
        this.cdTipoPlano = cdTipoPlano;
    }

    public Integer getIdConta()
    {
        return idConta;
    }

    public void setIdConta(Integer idConta)
    {
        this.idConta = idConta;
    }

    public Integer getIdContaOrigem()
    {
        return idContaOrigem;
    }

    public void setIdContaOrigem(Integer idContaOrigem)
    {
        this.idContaOrigem = idContaOrigem;
    }

    public Integer getCdConta()
    {
        return cdConta;
    }

    public void setCdConta(Integer cdConta)
    {
        this.cdConta = cdConta;
    }

    public String getCdContaEstruturado()
    {
        return cdContaEstruturado;
    }

    public void setCdContaEstruturado(String cdContaEstruturado)
    {
        this.cdContaEstruturado = cdContaEstruturado;
    }

    public String getCdContaEstruturadoOrigem()
    {
        return cdContaEstruturadoOrigem;
    }

    public void setCdContaEstruturadoOrigem(String cdContaEstruturadoOrigem)
    {
        this.cdContaEstruturadoOrigem = cdContaEstruturadoOrigem;
    }

    public String getDsContaContabil()
    {
        return dsContaContabil;
    }

    public void setDsContaContabil(String dsContaContabil)
    {
        this.dsContaContabil = dsContaContabil;
    }

    public Integer getNrNivel()
    {
        return nrNivel;
    }

    public void setNrNivel(Integer nrNivel)
    {
        this.nrNivel = nrNivel;
    }

    public String getTpAnaliticaSintetica()
    {
        return tpAnaliticaSintetica;
    }

    public void setTpAnaliticaSintetica(String tpAnaliticaSintetica)
    {
        this.tpAnaliticaSintetica = tpAnaliticaSintetica;
    }

    public String getTpGrupoConta()
    {
        return tpGrupoConta;
    }

    public void setTpGrupoConta(String tpGrupoConta)
    {
        this.tpGrupoConta = tpGrupoConta;
    }

    public String getTpConta()
    {
        return tpConta;
    }

    public void setTpConta(String tpConta)
    {
        this.tpConta = tpConta;
    }

    public String getTpDevedorCredor()
    {
        return tpDevedorCredor;
    }

    public void setTpDevedorCredor(String tpDevedorCredor)
    {
        this.tpDevedorCredor = tpDevedorCredor;
    }

    public String getNmDiretor()
    {
        return nmDiretor;
    }

    public void setNmDiretor(String nmDiretor)
    {
        this.nmDiretor = nmDiretor;
    }

    public String getDsCargoDiretor()
    {
        return dsCargoDiretor;
    }

    public void setDsCargoDiretor(String dsCargoDiretor)
    {
        this.dsCargoDiretor = dsCargoDiretor;
    }

    public String getDsDocDiretor()
    {
        return dsDocDiretor;
    }

    public void setDsDocDiretor(String dsDocDiretor)
    {
        this.dsDocDiretor = dsDocDiretor;
    }

    public String getNmContador()
    {
        return nmContador;
    }

    public void setNmContador(String nmContador)
    {
        this.nmContador = nmContador;
    }

    public String getDsCargoContador()
    {
        return dsCargoContador;
    }

    public void setDsCargoContador(String dsCargoContador)
    {
        this.dsCargoContador = dsCargoContador;
    }

    public String getDsDocContador()
    {
        return dsDocContador;
    }

    public void setDsDocContador(String dsDocContador)
    {
        this.dsDocContador = dsDocContador;
    }

    public String getDsCpfContador()
    {
        return dsCpfContador;
    }

    public void setDsCpfContador(String dsCpfContador)
    {
        this.dsCpfContador = dsCpfContador;
    }

    public Double getVlSaldoInicial()
    {
        return vlSaldoInicial;
    }

    /**
     * Returns the magnitude of the opening balance: -150.0 gives 150.0, and 150.0 is returned as
     * is; a new Double is built only for the negative case.
     */
    public Double getVlSaldoInicialPositivo()
    {
        return vlSaldoInicial < 0 ? new Double(vlSaldoInicial * -1) : vlSaldoInicial;
    }

    public void setVlSaldoInicial(Double vlSaldoInicial)
    {
        this.vlSaldoInicial = vlSaldoInicial;
    }

    /**
     * Derives the sign on every call and stores it, replacing any value given to
     * setSinalSaldoInicial. A non-negative balance returns tpDevedorCredor unchanged, even when
     * that is null. A negative balance flips it: with tpDevedorCredor "C" and -10.0 the result is
     * "D"; with "D", or any other value including null, the result is "C".
     */
    public String getSinalSaldoInicial()
    {
        sinalSaldoInicial = (getVlSaldoInicial() < 0 ?
                             "C".equals(getTpDevedorCredor()) ? "D" :
                             "C" : getTpDevedorCredor());
        return sinalSaldoInicial;
    }

    /**
     * The stored value lasts only until the next getSinalSaldoInicial call recomputes it.
     */
    public void setSinalSaldoInicial(String sinalSaldoInicial)
    {
        this.sinalSaldoInicial = sinalSaldoInicial;
    }

    public Double getVlDebitos()
    {
        return vlDebitos;
    }

    public void setVlDebitos(Double vlDebitos)
    {
        this.vlDebitos = vlDebitos;
    }

    public Double getVlCreditos()
    {
        return vlCreditos;
    }

    public void setVlCreditos(Double vlCreditos)
    {
        this.vlCreditos = vlCreditos;
    }

    public Double getVlSaldoFinal()
    {
        return vlSaldoFinal;
    }

    /**
     * Magnitude of the closing balance, the unsigned companion of getSinalSaldoFinal; a null
     * closing balance throws on unboxing.
     */
    public Double getVlSaldoFinalPositivo()
    {
        return vlSaldoFinal < 0 ? new Double(vlSaldoFinal * -1) : vlSaldoFinal;
    }


    public void setVlSaldoFinal(Double vlSaldoFinal)
    {
        this.vlSaldoFinal = vlSaldoFinal;
    }

    /**
     * Same rule as getSinalSaldoInicial, applied to vlSaldoFinal: for a "D" account a closing
     * balance of -250.0 gives "C", and 250.0 gives "D".
     */
    public String getSinalSaldoFinal()
    {
        sinalSaldoFinal = (getVlSaldoFinal() < 0 ? "C".equals(getTpDevedorCredor()) ? "D" : "C" : getTpDevedorCredor());
        return sinalSaldoFinal;
    }

    /**
     * Overwritten by the next getSinalSaldoFinal call.
     */
    public void setSinalSaldoFinal(String sinalSaldoFinal)
    {
        this.sinalSaldoFinal = sinalSaldoFinal;
    }

    public Double getSaldoBalancoNivel1()
    {
        return saldoBalancoNivel1;
    }

    public void setSaldoBalancoNivel1(Double saldoBalancoNivel1)
    {
        this.saldoBalancoNivel1 = saldoBalancoNivel1;
    }

    public Double getSaldoBalancoNivel2()
    {
        return saldoBalancoNivel2;
    }

    public void setSaldoBalancoNivel2(Double saldoBalancoNivel2)
    {
        this.saldoBalancoNivel2 = saldoBalancoNivel2;
    }

    public Double getSaldoBalancoNivel3()
    {
        return saldoBalancoNivel3;
    }

    public void setSaldoBalancoNivel3(Double saldoBalancoNivel3)
    {
        this.saldoBalancoNivel3 = saldoBalancoNivel3;
    }

    public String getQuebraNivel()
    {
        return quebraNivel;
    }

    public void setQuebraNivel(String quebraNivel)
    {
        this.quebraNivel = quebraNivel;
    }

    /**
     * Builds a lookup key from idConta followed by nrAnoMesPesquisado, each sent through
     * StrUtil.lpad with width 10 and a space filler. A null part becomes an empty string before
     * padding, so a row missing either value still yields a key rather than failing.
     */
    public String criaIndice()
    {

        return StrUtil.lpad(getIdConta() == null ? "" : getIdConta().toString(), 10, " ") +
               StrUtil.lpad(getNrAnoMesPesquisado() == null ? "" : getNrAnoMesPesquisado(),
                            10,
                            " ");
    }

    public void setCdEstrututraConta(String cdEstrututraConta)
    {
        this.cdEstrututraConta = cdEstrututraConta;
    }

    public String getCdEstrututraConta()
    {
        return cdEstrututraConta;
    }

    public void setVlSaldoFinalComparacao(Double vlSaldoFinalComparacao)
    {
        this.vlSaldoFinalComparacao = vlSaldoFinalComparacao;
    }

    public Double getVlSaldoFinalComparacao()
    {
        return vlSaldoFinalComparacao;
    }

    public void setNrAnoMesComparacao(String nrAnoMesComparacao)
    {
        this.nrAnoMesComparacao = nrAnoMesComparacao;
    }

    public String getNrAnoMesComparacao()
    {
        return nrAnoMesComparacao;
    }

    public void setTpAnaliticaSinteticaComparacao(String tpAnaliticaSinteticaComparacao)
    {
        this.tpAnaliticaSinteticaComparacao = tpAnaliticaSinteticaComparacao;
    }

    public String getTpAnaliticaSinteticaComparacao()
    {
        return tpAnaliticaSinteticaComparacao;
    }

    public void setSinalSaldoFinalComparacao(String sinalSaldoFinalComparacao)
    {
        this.sinalSaldoFinalComparacao = sinalSaldoFinalComparacao;
    }

    public String getSinalSaldoFinalComparacao()
    {
        return sinalSaldoFinalComparacao;
    }

    public void setDtLancamento(LocalDate dtLancamento)
    {
        this.dtLancamento = dtLancamento;
    }

    public LocalDate getDtLancamento()
    {
        return dtLancamento;
    }

    public void setNaturezaConta(NaturezaConta naturezaConta)
    {
        this.naturezaConta = naturezaConta;
    }

    public NaturezaConta getNaturezaConta()
    {
        return naturezaConta;
    }

    /**
     * Lazily defaults the unit to REAIS and stores it in the field. The formatted getters
     * therefore always have a unit, even if setUnidade was never called.
     */
    public ReaisCentenasMilhares getUnidade()
    {
        return unidade != null ? unidade : (unidade = ReaisCentenasMilhares.REAIS);
    }

    /**
     * Passing null here makes the next getUnidade call fall back to REAIS again.
     */
    public void setUnidade(ReaisCentenasMilhares unidade)
    {
        this.unidade = unidade;
    }

    /**
     * Scales the closing balance through the current unit's format method, which returns a Double,
     * not text.
     */
    public Double getVlSaldoFinalFormatted()
    {
        return getUnidade().format(vlSaldoFinal);
    }

    /**
     * vlSaldoFinalComparacao may still be null here, since it has no default; how format handles
     * null is decided by ReaisCentenasMilhares.
     */
    public Double getVlSaldoFinalComparacaoFormatted()
    {
        return getUnidade().format(vlSaldoFinalComparacao);
    }

    public void setBalanceteResultado(List<Balancete> balanceteResultado)
    {
        this.balanceteResultado = balanceteResultado;
    }

    public List<Balancete> getBalanceteResultado()
    {
        return balanceteResultado;
    }
}
