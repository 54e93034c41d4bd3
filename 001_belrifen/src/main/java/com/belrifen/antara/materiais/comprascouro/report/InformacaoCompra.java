/*
 * Builds one report row from header values (product, supplier, contract, entry date, batch
 * identifiers and two stored quantities with their unit codes) and a list of ProdutoTamanho
 * breakdowns. Every total, ratio over the breakdowns, exists check and merged list loops over
 * produtosTamanho, so the list must be set before any of them is called. A null list makes the
 * for-each throw NullPointerException, while an empty list gives 0.0 totals, false checks and
 * empty merged lists. Header ratios use the stored qtGerencial and qtPrincipal, breakdown ratios
 * use the sums, and all arithmetic goes through DecimalUtil.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class InformacaoCompra implements Serializable {

    /**
     * Shared input of every aggregate below, read again on each call; nothing is cached, so
     * replacing or changing the list changes the next result.
     */
    private List<ProdutoTamanho> produtosTamanho;
    private String cdProduto;
    private String nmProduto;
    private Integer cdFornecedor;
    private String nmFornecedor;
    private String nrContrato;
    private LocalDate dtEntrada;
    /**
     * The header quantities qtPrincipal and qtGerencial are stored as given, separate from the
     * breakdown sums; getMedia divides them, and getTotalRendimentoTamanho uses that ratio as its
     * baseline.
     */
    private Double qtPrincipal;
    private String cdUnidadeMedida;
    private Double qtGerencial;
    private String cdUnidadeMedidaGer;
    private String ordemProducaoFormated;
    private String statusOrdemProducao;
    private Integer idOrdemProducao;
    private Integer sqLoteExpediente;
    private Long nrExpediente;
    private Integer nrAno;
    private String cdLetraEmpresa;
    private Integer idLoteExpediente;

    // accessors
    public Double getTotalQtGerencialTamanho() {
        // Starting at 0.0 means an empty breakdown list returns 0.0, not null.
        Double qtGerencialTamanhoTotal = 0.0d;
        for (ProdutoTamanho produtoTamanho : produtosTamanho) {
            qtGerencialTamanhoTotal = DecimalUtil.somar(3, qtGerencialTamanhoTotal, produtoTamanho.getQtGerencialTamanho());
        }

        return qtGerencialTamanhoTotal;
    }

    public Double getTotalQtPrincipalTamanho() {
        Double qtPrincipalTamanhoTotal = 0.0d;
        for (ProdutoTamanho produtoTamanho : produtosTamanho) {
            qtPrincipalTamanhoTotal = DecimalUtil.somar(3, qtPrincipalTamanhoTotal, produtoTamanho.getQtPrincipalTamanho());
        }

        return qtPrincipalTamanhoTotal;
    }

    public Double getTotalRendimentoTamanho() {
        // Compares the breakdown ratio with the header ratio. Example: header 120/100 gives 1.2
        // and breakdown sums 66/50 give 1.32, so the result is 1.32/1.2 = 1.1, above 1 when the
        // breakdowns have more qtGerencial per qtPrincipal than the header.
        Double media = DecimalUtil.dividir(this.getQtGerencial(), this.getQtPrincipal(), 4);
        Double mediaSize = DecimalUtil.dividir(this.getTotalQtGerencialTamanho(), this.getTotalQtPrincipalTamanho(), 4);

        return DecimalUtil.dividir(mediaSize, media, 2);
    }

    /**
     * Same sums as mediaSize in getTotalRendimentoTamanho, but dividir is given 2 as its last
     * argument where that method gives 4.
     */
    public Double getTotalMediaTamanho() {
        return DecimalUtil.dividir(this.getTotalQtGerencialTamanho(), this.getTotalQtPrincipalTamanho(), 2);
    }

    /**
     * Uses the header fields directly, not the breakdown sums, so it can differ from
     * getTotalMediaTamanho.
     */
    public Double getMedia() {
        return DecimalUtil.dividir(this.qtGerencial, this.qtPrincipal, 2);
    }

    public Boolean existsSize() {
        // Returns true at the first breakdown with a non-empty getTamanhos(); existsGrade and
        // existsDefect repeat this pattern for getClasses() and getDefeitos().
        for (ProdutoTamanho produtoTamanho : produtosTamanho) {
            if (CollectionsUtil.isNotEmpty(produtoTamanho.getTamanhos())) {
                return true;
            }
        }

        return false;
    }

    public Boolean existsGrade() {
        for (ProdutoTamanho produtoTamanho : produtosTamanho) {
            if (CollectionsUtil.isNotEmpty(produtoTamanho.getClasses())) {
                return true;
            }
        }

        return false;

    }

    public boolean existsDefect() {
        for (ProdutoTamanho produtoTamanho : produtosTamanho) {
            if (CollectionsUtil.isNotEmpty(produtoTamanho.getDefeitos())) {
                return true;
            }
        }

        return false;
    }


    // manual setters
    public void setProdutosTamanho(List<ProdutoTamanho> produtosTamanho) {
        this.produtosTamanho = produtosTamanho;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }

    public void setNrContrato(String nrContrato) {
        this.nrContrato = nrContrato;
    }

    public void setDtEntrada(LocalDate dtEntrada) {
        this.dtEntrada = dtEntrada;
    }


    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public void setStatusOrdemProducao(String statusOrdemProducao) {
        this.statusOrdemProducao = statusOrdemProducao;
    }

    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }

    public void setSqLoteExpediente(Integer sqLoteExpediente) {
        this.sqLoteExpediente = sqLoteExpediente;
    }

    public void setNrExpediente(Long nrExpediente) {
        this.nrExpediente = nrExpediente;
    }

    public void setNrAno(Integer nrAno) {
        this.nrAno = nrAno;
    }

    public Integer getIdLoteExpediente() {
        return idLoteExpediente;
    }

    public void setIdLoteExpediente(Integer idLoteExpediente) {
        this.idLoteExpediente = idLoteExpediente;
    }

    // manual getters    
    public List<ProdutoTamanho> getProdutosTamanho() {
        return produtosTamanho;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public String getNrContrato() {
        return nrContrato;
    }

    public LocalDate getDtEntrada() {
        return dtEntrada;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public String getStatusOrdemProducao() {
        return statusOrdemProducao;
    }

    public Integer getSqLoteExpediente() {
        return sqLoteExpediente;
    }

    public Long getNrExpediente() {
        return nrExpediente;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    // common getters, setters
    public String getOrdemProducaoFormated() {
        return ordemProducaoFormated;
    }

    public void setOrdemProducaoFormated(String ordemProducaoFormated) {
        this.ordemProducaoFormated = ordemProducaoFormated;
    }

    public Integer getCdFornecedor() {
        return cdFornecedor;
    }

    public void setCdFornecedor(Integer cdFornecedor) {
        this.cdFornecedor = cdFornecedor;
    }

    public String getExpedienteFormatted() {
        // Joins the four batch fields with slashes, e.g. 57, 3, 9 and "B" give "57/3/9/B"; a null
        // part appears as the text null through string concatenation.
        return getNrExpediente() + "/" + getSqLoteExpediente() + "/" + getNrAno() + "/" + getCdLetraEmpresa();
    }

    public String getDtEntradaFormatted() {
        return DateTimeFormat.shortDate().print(getDtEntrada());
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public Double getTotalClasses() {
        // Passing null selects the unfiltered branch of the overload below.
        return getTotalClasses(null);
    }

    public Double getTotalClasses(List<String> cdsClassesFinais) {
        Double qtTotal = 0.0d;
        for (ProdutoTamanho produtoTamanho : produtosTamanho) {
            // A null list sums getQtPrincipalClasse() of each breakdown; a non-null list is handed
            // to getQtPrincipalClasse(list) for each breakdown, which decides the filtering.
            if (cdsClassesFinais == null) {
                qtTotal = DecimalUtil.somar(qtTotal, produtoTamanho.getQtPrincipalClasse(), 2);
            } else {
                qtTotal = DecimalUtil.somar(qtTotal, produtoTamanho.getQtPrincipalClasse(cdsClassesFinais), 2);
            }
        }

        return qtTotal;
    }

    public Double getTotalQtGerencialClasses(List<String> cdsClassesFinais) {
        Double qtTotal = 0.0d;
        for (ProdutoTamanho produtoTamanho : produtosTamanho) {
            if (cdsClassesFinais == null) {
                qtTotal = DecimalUtil.somar(qtTotal, produtoTamanho.getQtGerencialClasse(), 2);
            } else {
                qtTotal = DecimalUtil.somar(qtTotal, produtoTamanho.getQtGerencialClasse(cdsClassesFinais), 2);
            }
        }

        return qtTotal;
    }


    /**
     * Returns the same sum as getTotalQtGerencialClasses(null).
     */
    public Double getTotalQtGerencialClasses() {
        Double qtGerencialTotal = 0.0d;
        for (ProdutoTamanho produtoTamanho : produtosTamanho) {
            qtGerencialTotal = DecimalUtil.somar(qtGerencialTotal, produtoTamanho.getQtGerencialClasse(), 2);
        }

        return qtGerencialTotal;
    }

    public List<Classe> getTotalListClasses() {
        // Keyed by cdClasse, so classes with the same code in different breakdowns merge into one
        // entry; the order of the returned list follows HashMap iteration and is unspecified.
        HashMap<String, Classe> map = new HashMap<>();

        for (ProdutoTamanho produtoTamanho : produtosTamanho) {
            for (Classe classe : produtoTamanho.getClasses()) {
                if (map.containsKey(classe.getCdClasse())) {
                    Classe classeNew = map.get(classe.getCdClasse());
                    // Adds into the copy kept in the map, never into the breakdown's own Classe,
                    // so calling this again does not double-count. Example: class A with
                    // qtPrincipal 10 in one breakdown and 5 in another ends as one A with 15.
                    classeNew.setQtPrincipal(DecimalUtil.somar(classe.getQtPrincipal(), classeNew.getQtPrincipal(), 4).doubleValue());
                    classeNew.setQtGerencial(DecimalUtil.somar(classe.getQtGerencial(), classeNew.getQtGerencial(), 4));
                } else {
                    // The first occurrence is copied (code and both quantities only) instead of
                    // stored, which keeps the source objects unchanged by the additions above.
                    Classe classeNew = new Classe();
                    classeNew.setQtPrincipal(classe.getQtPrincipal());
                    classeNew.setQtGerencial(classe.getQtGerencial());
                    classeNew.setCdClasse(classe.getCdClasse());
                    map.put(classe.getCdClasse(), classeNew);
                }
            }
        }

        return new ArrayList<>(map.values());
    }

    public List<Defeito> getTotalListDefeitos() {
        // Same merge as getTotalListClasses, keyed by cdDefeito and copying into new Defeito
        // objects.
        HashMap<String, Defeito> map = new HashMap<>();
        for (ProdutoTamanho produtoTamanho : produtosTamanho) {
            for (Defeito defeito : produtoTamanho.getDefeitos()) {
                if (map.containsKey(defeito.getCdDefeito())) {
                    Defeito defeitoNew = map.get(defeito.getCdDefeito());
                    defeitoNew.setQtPrincipal(DecimalUtil.somar(defeito.getQtPrincipal(), defeitoNew.getQtPrincipal(), 4).doubleValue());
                    defeitoNew.setQtGerencial(DecimalUtil.somar(defeito.getQtGerencial(), defeitoNew.getQtGerencial(), 4));
                } else {
                    Defeito defeitoNew = new Defeito();
                    defeitoNew.setQtPrincipal(defeito.getQtPrincipal());
                    defeitoNew.setQtGerencial(defeito.getQtGerencial());
                    defeitoNew.setCdDefeito(defeito.getCdDefeito());
                    map.put(defeito.getCdDefeito(), defeitoNew);
                }
            }
        }

        return new ArrayList<>(map.values());
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public Double getTotalNaoClassificado() {
        Double qtTotalNaoClassificado = 0d;
        for (ProdutoTamanho produtoTamanho : produtosTamanho) {
            // Sums getSaldoClassificacao of each breakdown with 3 as the leading argument, as the
            // size totals do, not the trailing 2 used by the class totals.
            qtTotalNaoClassificado = DecimalUtil.somar(3, qtTotalNaoClassificado, produtoTamanho.getSaldoClassificacao());
        }

        return qtTotalNaoClassificado;
    }
}
