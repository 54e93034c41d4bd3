/*
 * Holds one row of a production-planning summary report: an article name, two grouping names, and
 * several quantities. The quantities are pre-OP, on-time and late OP balances, declassified and
 * order balance. Totals are not stored; getQtGeralPreOp and getQtParaEntregar pass the current
 * field values to DecimalUtil.somar on every call. getNmQuebra uses the quebra setting to choose
 * which grouping name to show.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.GrupoArtigoGrupoFixacao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class ResumoPlanificacaoOpsPedidos implements Serializable {

    private String nmArtigo;
    private String nmGrupoArtigo;
    private String nmGrupoFixacao;
    private Double qtGerencialPreOp;
    private Double qtPrincipalPreOp;
    private Double qtSaldoOpsEmDia;
    private Double qtSaldoOpsEmAtraso;
    private Double qtGeralDesclassificados;
    private Double qtSaldoPedido;
    private Integer idUnidadeMedida;
    /**
     * Decides which grouping name getNmQuebra returns, and stays null until setQuebra is called.
     */
    private GrupoArtigoGrupoFixacao quebra;

    /**
     * Starts the order balance at zero, so a row built without setQtSaldoPedido still reports 0.
     */
    public ResumoPlanificacaoOpsPedidos() {
        this.qtSaldoPedido = 0D;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public void setNmGrupoArtigo(String nmGrupoArtigo) {
        this.nmGrupoArtigo = nmGrupoArtigo;
    }

    public String getNmGrupoArtigo() {
        return nmGrupoArtigo;
    }

    public Double getQtGerencialPreOp() {
        return qtGerencialPreOp;
    }

    public void setQtGerencialPreOp(Double qtGerencialPreOp) {
        this.qtGerencialPreOp = qtGerencialPreOp;
    }

    public Double getQtPrincipalPreOp() {
        return qtPrincipalPreOp;
    }

    public void setQtPrincipalPreOp(Double qtPrincipalPreOp) {
        this.qtPrincipalPreOp = qtPrincipalPreOp;
    }

    public Double getQtGeralDesclassificados() {
        return qtGeralDesclassificados;
    }

    public void setQtGeralDesclassificados(Double qtGeralDesclassificados) {
        this.qtGeralDesclassificados = qtGeralDesclassificados;
    }

    public Double getQtSaldoOpsEmDia() {
        return qtSaldoOpsEmDia;
    }

    public void setQtSaldoOpsEmDia(Double qtSaldoOpsEmDia) {
        this.qtSaldoOpsEmDia = qtSaldoOpsEmDia;
    }

    public Double getQtSaldoOpsEmAtraso() {
        return qtSaldoOpsEmAtraso;
    }

    public void setQtSaldoOpsEmAtraso(Double qtSaldoOpsEmAtraso) {
        this.qtSaldoOpsEmAtraso = qtSaldoOpsEmAtraso;
    }

    public Double getQtGeralPreOp() {
        return DecimalUtil.somar(2, qtGerencialPreOp, qtPrincipalPreOp);
    }

    public Double getQtParaEntregar() {
        // Takes the two pre-OP quantities that getQtGeralPreOp uses plus the on-time and late OP
        // balances.
        return DecimalUtil.somar(2, qtSaldoOpsEmDia, qtSaldoOpsEmAtraso, qtGerencialPreOp, qtPrincipalPreOp);
    }

    public String getNmQuebra() {
        // The constant is on the left, so a null quebra compares false instead of throwing. Null,
        // or any value other than GRUPO_DE_ARTIGO, falls through to the fixing-group name.
        if (GrupoArtigoGrupoFixacao.GRUPO_DE_ARTIGO.equals(this.getQuebra())) {
            return this.nmGrupoArtigo;
        }
        return this.nmGrupoFixacao;
    }

    public void setQuebra(GrupoArtigoGrupoFixacao quebra) {
        this.quebra = quebra;
    }

    public GrupoArtigoGrupoFixacao getQuebra() {
        return quebra;
    }

    public void setIdUnidadeMedida(Integer idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public Integer getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setNmGrupoFixacao(String nmGrupoFixacao) {
        this.nmGrupoFixacao = nmGrupoFixacao;
    }

    public String getNmGrupoFixacao() {
        return nmGrupoFixacao;
    }

    public void somarQtPrincipalPreOp(Double qtSomar) {
        // Feeds the current principal pre-OP quantity back into DecimalUtil.somar and stores the
        // result in the same field, so repeated calls build on one another.
        this.qtPrincipalPreOp = DecimalUtil.somar(qtSomar, qtPrincipalPreOp, 2);
    }

    public Double getQtSaldoPedido() {
        // setQtSaldoPedido may store null, and this maps it back to 0, so callers never receive
        // null from this getter.
        return qtSaldoPedido != null ? qtSaldoPedido : 0D;
    }

    public void setQtSaldoPedido(Double qtSaldoPedido) {
        this.qtSaldoPedido = qtSaldoPedido;
    }
}
