/*
 * Holds one supplier-evaluation report row: lot identification, receipt weights, classified items,
 * by-products and cost figures, and derives yields, unit costs and percentages from them on
 * demand. Callers fill it through setters and the add methods, which build lists and running
 * totals while treating null as zero. Each classified batch gets its percentages and a
 * back-reference to this row as it is added. By-product percentages and their value total are
 * computed only when updatePercentuaisSubProdutos runs, so that call must follow the last
 * addSubProduto. Unit costs and yields are all based on qtTotalGerencialClassificacoesDemaisOPs,
 * so they return null while it is unset (or, for unit costs, not positive).
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;

public class AvaliacaoFornecedorReportView implements Serializable {

    private Integer idLoteExpediente;
    /**
     * Comma-terminated list built by addIdLoteExpediente, for example "7,9," after adding 7 and
     * then 9; stays null until the first add.
     */
    private String  idsLotesExpedientes;
    private Long    nrExpediente;
    private Integer nrAnoExpediente;
    private String  cdLetraEmpresa;
    private Integer sqLoteExpediente;
    private String  nrNotaFiscal;
    private String  cdProduto;
    private String  nmProduto;

    private LocalDateTime dtRecebimento;
    private Integer       cdFornecedor;
    private String        nmFornecedor;
    private Double        qtNotaFiscal;
    private Double        qtGerNotaFiscal;
    private Double        qtPesoRecebido;
    private Double        qtPesoTara;
    private Double        qtPesoEscorrido;
    private Double        qtPesoRecorte;
    private Double        qtPesoDescarnadoAparado;
    private Double        qtPesoTripa;
    private Double        qtPesoPago;

    /**
     * Grows across every addToTodosClassificados call; stays null until the first one.
     */
    private List<AvaliacaoFornecedorClassificadosReportView>  todosClassificados;
    /**
     * At most one entry per cdProduto, because addSubProduto merges quantities into an existing
     * entry with the same code instead of adding a second one.
     */
    private List<AvaliacaoFornecedorSubProdutosReportView>    subProdutos;
    private List<GraficoAvaliacaoFornecedorDTO>               dadosGraficoTamanhos;
    private List<GraficoAvaliacaoFornecedorDTO>               dadosGraficoClasses;

    /**
     * Running sum of the incoming qtGerencial of every by-product passed to addSubProduto, merged
     * or not; it is the denominator for the by-product percentages.
     */
    private Double qtTotalGerencialSubProdutos;
    private Double vlTotalEntrada;
    /**
     * Denominator of every unit cost and numerator of every yield ratio below.
     */
    private Double qtTotalGerencialClassificacoesDemaisOPs;
    private Double qtTotalGerencialClassificacoesOpGancheira;

    private Double vlCustoMateriaPrima;
    private Double vlCustoRecurtimento;
    private Double vlCustoAcabamento;
    private Double vlCustoOperacional;
    private Double vlCustoBeneficiamento;
    private Double vlCustoDesclassificacao;
    private Double vlCustoSubProduto;

    /**
     * Written only by updatePercentuaisSubProdutos, so it is null before the first call to that
     * method.
     */
    private Double vlTotalSubProdutos;

    public Integer getIdLoteExpediente() {return idLoteExpediente;}

    public void setIdLoteExpediente(Integer idLoteExpediente) {this.idLoteExpediente = idLoteExpediente;}

    public String getIdsLotesExpedientes() {return idsLotesExpedientes;}

    public void setIdsLotesExpedientes(String idsLotesExpedientes) {this.idsLotesExpedientes = idsLotesExpedientes;}

    /**
     * Appends the id followed by a comma, starting from an empty string when nothing has been
     * added yet; a trailing comma therefore always remains.
     */
    public void addIdLoteExpediente(String idLoteExpediente) {
        this.setIdsLotesExpedientes((this.getIdsLotesExpedientes() != null ? this.getIdsLotesExpedientes() : "") + idLoteExpediente + ",");
    }

    public Long getNrExpediente() {return nrExpediente;}

    public void setNrExpediente(Long nrExpediente) {this.nrExpediente = nrExpediente;}

    public Integer getNrAnoExpediente() {return nrAnoExpediente;}

    public void setNrAnoExpediente(Integer nrAnoExpediente) {this.nrAnoExpediente = nrAnoExpediente;}

    public String getCdLetraEmpresa() {return cdLetraEmpresa;}

    public void setCdLetraEmpresa(String cdLetraEmpresa) {this.cdLetraEmpresa = cdLetraEmpresa;}

    public Integer getSqLoteExpediente() {return sqLoteExpediente;}

    public void setSqLoteExpediente(Integer sqLoteExpediente) {this.sqLoteExpediente = sqLoteExpediente;}

    /**
     * Joins number, year, company letter and sequence with hyphens, for example 5, 7, "X", 2 gives
     * "5-7-X-2"; a null part is written as the text "null" by StringBuilder.
     */
    public String getLoteExpedienteToFormattedString() {
        return new StringBuilder().append(this.getNrExpediente()).append("-").append(this.getNrAnoExpediente()).append("-")
                .append(this.getCdLetraEmpresa()).append("-").append(this.getSqLoteExpediente())
                .toString();
    }

    public String getNrNotaFiscal() {return nrNotaFiscal;}

    public void setNrNotaFiscal(String nrNotaFiscal) {this.nrNotaFiscal = nrNotaFiscal;}

    public String getCdProduto() {return cdProduto;}

    public void setCdProduto(String cdProduto) {this.cdProduto = cdProduto;}

    public String getNmProduto() {return nmProduto;}

    public void setNmProduto(String nmProduto) {this.nmProduto = nmProduto;}

    /**
     * Hyphen-joined code and name, with a null part written as "null".
     */
    public String getProdutoToFormattedString() {return new StringBuilder().append(this.getCdProduto()).append("-").append(this.getNmProduto()).toString();}

    public LocalDateTime getDtRecebimento() {return dtRecebimento;}

    public void setDtRecebimento(LocalDateTime dtRecebimento) {this.dtRecebimento = dtRecebimento;}

    public Integer getCdFornecedor() {return cdFornecedor;}

    public void setCdFornecedor(Integer cdFornecedor) {this.cdFornecedor = cdFornecedor;}

    public String getNmFornecedor() {return nmFornecedor;}

    public void setNmFornecedor(String nmFornecedor) {this.nmFornecedor = nmFornecedor;}

    public Double getQtNotaFiscal() {return qtNotaFiscal;}

    public void setQtNotaFiscal(Double qtNotaFiscal) {this.qtNotaFiscal = qtNotaFiscal;}

    public Double getQtGerNotaFiscal() {return qtGerNotaFiscal;}

    public void setQtGerNotaFiscal(Double qtGerNotaFiscal) {this.qtGerNotaFiscal = qtGerNotaFiscal;}

    public Double getQtPesoRecebido() {return qtPesoRecebido;}

    public void setQtPesoRecebido(Double qtPesoRecebido) {this.qtPesoRecebido = qtPesoRecebido;}

    public Double getQtPesoTara() {return qtPesoTara;}

    public void setQtPesoTara(Double qtPesoTara) {this.qtPesoTara = qtPesoTara;}

    public Double getQtPesoEscorrido() {return qtPesoEscorrido;}

    public void setQtPesoEscorrido(Double qtPesoEscorrido) {this.qtPesoEscorrido = qtPesoEscorrido;}

    public Double getQtPesoRecorte() {return qtPesoRecorte;}

    public void setQtPesoRecorte(Double qtPesoRecorte) {this.qtPesoRecorte = qtPesoRecorte;}

    public Double getQtPesoDescarnadoAparado() {return qtPesoDescarnadoAparado;}

    public void setQtPesoDescarnadoAparado(Double qtPesoDescarnadoAparado) {this.qtPesoDescarnadoAparado = qtPesoDescarnadoAparado;}

    public Double getQtPesoTripa() {return qtPesoTripa;}

    public void setQtPesoTripa(Double qtPesoTripa) {this.qtPesoTripa = qtPesoTripa;}

    public Double getQtPesoPago() {return qtPesoPago;}

    public void setQtPesoPago(Double qtPesoPago) {this.qtPesoPago = qtPesoPago;}

    public List<GraficoAvaliacaoFornecedorDTO> getDadosGraficoTamanhos() {return dadosGraficoTamanhos;}

    public void setDadosGraficoTamanhos(List<GraficoAvaliacaoFornecedorDTO> dadosGraficoTamanhos) {this.dadosGraficoTamanhos = dadosGraficoTamanhos;}

    public List<GraficoAvaliacaoFornecedorDTO> getDadosGraficoClasses() {return dadosGraficoClasses;}

    public void setDadosGraficoClasses(List<GraficoAvaliacaoFornecedorDTO> dadosGraficoClasses) {this.dadosGraficoClasses = dadosGraficoClasses;}

    /**
     * Received weight minus drained weight, for example 100 - 80 = 20; returns 0.0 rather than
     * null when either weight is missing.
     */
    public Double getQtPesoAguaSangue() {
        if (this.getQtPesoRecebido() != null && this.getQtPesoEscorrido() != null) {
            return DecimalUtil.subtrair(2, this.getQtPesoRecebido(), this.getQtPesoEscorrido()).doubleValue();
        }
        return 0.0;
    }

    /**
     * classificados must not be null, because addAll is called on it before any check.
     */
    public void addToTodosClassificados(List<AvaliacaoFornecedorClassificadosReportView> classificados) {
        if (this.todosClassificados == null) {
            this.todosClassificados = new ArrayList<>();
        }

        this.todosClassificados.addAll(classificados);

        // The total and the percentages cover only this batch, not the whole accumulated list, so
        // each batch's percentages add up to about 1 on their own.
        Double qtGerencialTotal = getQuantidadeGerencialTotal(classificados);
        calcularPercentuais(classificados, qtGerencialTotal);
    }

    /**
     * Also sets this row as each bean's parent; this happens for every bean, including beans whose
     * qtGerencial is null, which are left out of the sum. An empty or null list gives 0.0.
     */
    private Double getQuantidadeGerencialTotal(List<AvaliacaoFornecedorClassificadosReportView> classificados) {
        Double result = 0.0;
        if (CollectionsUtil.isNotEmpty(classificados)) {
            for (AvaliacaoFornecedorClassificadosReportView bean : classificados) {
                bean.setAvaliacaoFornecedorReportView(this);
                if (bean.getQtGerencial() != null) {
                    result = DecimalUtil.somar(4, result, bean.getQtGerencial());
                }
            }
        }
        return result;
    }

    /**
     * Stores a fraction, not a value times 100: quantities 30 and 90 give a total of 120, so the
     * percentages are 0.25 and 0.75.
     */
    private void calcularPercentuais(List<AvaliacaoFornecedorClassificadosReportView> classificados, Double qtTotal) {
        for (AvaliacaoFornecedorClassificadosReportView bean : classificados) {
            // The qtTotal > 0 check prevents division by zero; a bean that is skipped keeps
            // whatever percentage it had before.
            if (bean.getQtGerencial() != null && qtTotal > 0) {
                bean.setPercentual(DecimalUtil.dividir(bean.getQtGerencial(), qtTotal, 4));
            }
        }
    }

    public List<AvaliacaoFornecedorClassificadosReportView> getTodosClassificados() {return todosClassificados;}

    public boolean possuiClassificados() {return CollectionsUtil.isNotEmpty(this.getTodosClassificados());}

    public List<AvaliacaoFornecedorSubProdutosReportView> getSubProdutos() {return subProdutos;}

    public Double getQtTotalGerencialSubProdutos() {return qtTotalGerencialSubProdutos;}

    /**
     * A null or empty list is ignored; otherwise each item goes through addSubProduto's merge by
     * product code.
     */
    public void addSubProdutos(List<AvaliacaoFornecedorSubProdutosReportView> subProdutos) {
        if (CollectionsUtil.isNotEmpty(subProdutos)) {
            for (AvaliacaoFornecedorSubProdutosReportView subProduto : subProdutos) {
                this.addSubProduto(subProduto);
            }
        }
    }

    /**
     * Creates the list and zeroes the running total together on the first call, so the later sum
     * never starts from null.
     */
    public void addSubProduto(AvaliacaoFornecedorSubProdutosReportView subProduto) {
        if (this.getSubProdutos() == null) {
            this.subProdutos = new ArrayList<>();
            this.qtTotalGerencialSubProdutos = 0.0;
        }

        AvaliacaoFornecedorSubProdutosReportView subProdutoJaExistente = null;
        // Linear search by product code; view.getCdProduto() is dereferenced, so a stored entry
        // with a null code would throw here.
        for (AvaliacaoFornecedorSubProdutosReportView view : this.getSubProdutos()) {
            if (view.getCdProduto().equals(subProduto.getCdProduto())) {
                subProdutoJaExistente = view;
                break;
            }
        }

        // A new code keeps the incoming object itself; on a match the incoming object is dropped
        // and only its quantities are added to the existing entry.
        if (subProdutoJaExistente == null) {
            this.getSubProdutos().add(subProduto);
        }
        else {
            // Adding product A with 10 and then again with 5 leaves one entry for A with 15.
            subProdutoJaExistente.setQtPrincipal(
                    DecimalUtil.somar(4, subProduto.getQtPrincipal(), subProdutoJaExistente.getQtPrincipal())
            );

            subProdutoJaExistente.setQtGerencial(
                    DecimalUtil.somar(4, subProduto.getQtGerencial(), subProdutoJaExistente.getQtGerencial())
            );
        }

        // Runs for both the new and the merged case, so the total always equals the sum of the
        // gerencial quantities passed in.
        if (subProduto.getQtGerencial() != null) {
            this.qtTotalGerencialSubProdutos =
                    DecimalUtil.somar(4, this.qtTotalGerencialSubProdutos, subProduto.getQtGerencial());
        }

    }

    /**
     * Must run after all by-products are added, because the percentages use the running total as
     * it stands at call time.
     */
    public void updatePercentuaisSubProdutos() {
        // Reset first, so running the method again recomputes the total instead of adding to the
        // previous one.
        this.vlTotalSubProdutos = 0.0;
        // With no by-products or a zero total, vlTotalSubProdutos stays 0.0 and the stored
        // percentages are left unchanged.
        if (CollectionsUtil.isNotEmpty(this.getSubProdutos()) && this.getQtTotalGerencialSubProdutos() != null
                && this.getQtTotalGerencialSubProdutos() > 0.0) {
            for (AvaliacaoFornecedorSubProdutosReportView subProduto : this.getSubProdutos()) {
                // Fraction of the running total: 15 out of 60 gives 0.25; a null quantity gives
                // 0.0.
                subProduto
                        .setVlPercentual(subProduto.getQtGerencial() == null ? 0.0 :
                                DecimalUtil.dividir(subProduto.getQtGerencial(), getQtTotalGerencialSubProdutos(), 4)
                                        .doubleValue());
                // A by-product without a predetermined total returns null, which addValor counts
                // as zero.
                this.vlTotalSubProdutos = addValor(this.vlTotalSubProdutos, subProduto.getVlPreDeterminadoTotal());
            }
        }
    }

    public Double getVlTotalEntrada() {return vlTotalEntrada;}

    public void setVlTotalEntrada(Double vlTotalEntrada) {this.vlTotalEntrada = vlTotalEntrada;}

    /**
     * Null-safe accumulation: starting from null and adding 100 and then null leaves 100.
     */
    public void addVlTotalEntrada(Double vlToAdd) {
        this.setVlTotalEntrada(addValor(this.getVlTotalEntrada(), vlToAdd));
    }

    public Double getQtTotalGerencialClassificacoesDemaisOPs() {return qtTotalGerencialClassificacoesDemaisOPs;}

    public void setQtTotalGerencialClassificacoesDemaisOPs(Double qtTotalGerencialClassificacoesDemaisOPs) {
        this.qtTotalGerencialClassificacoesDemaisOPs = qtTotalGerencialClassificacoesDemaisOPs;
    }

    public void addQtTotalGerencialClassificacoesDemaisOPs(Double vlToAdd) {
        this.setQtTotalGerencialClassificacoesDemaisOPs
                (addValor(this.getQtTotalGerencialClassificacoesDemaisOPs(), vlToAdd));
    }

    public Double getQtTotalGerencialClassificacoesOpGancheira() {return qtTotalGerencialClassificacoesOpGancheira;}

    public void setQtTotalGerencialClassificacoesOpGancheira(Double qtTotalGerencialClassificacoesOpGancheira) {
        this.qtTotalGerencialClassificacoesOpGancheira = qtTotalGerencialClassificacoesOpGancheira;
    }

    public void addQtTotalGerencialClassificacoesOpGancheira(Double vlToAdd) {
        this.setQtTotalGerencialClassificacoesOpGancheira
                (addValor(this.getQtTotalGerencialClassificacoesOpGancheira(), vlToAdd));
    }

    /**
     * Treats a null on either side as 0.0, so two nulls add up to 0.0 instead of throwing.
     */
    private Double addValor(Double vlAtual, Double vlToAdd) {
        return DecimalUtil.somar(4, (vlAtual != null ? vlAtual : 0.0), (vlToAdd != null ? vlToAdd : 0.0));
    }

    public Double getVlCustoMateriaPrima() {return vlCustoMateriaPrima;}

    public void setVlCustoMateriaPrima(Double vlCustoMateriaPrima) {this.vlCustoMateriaPrima = vlCustoMateriaPrima;}

    public Double getVlCustoRecurtimento() {return vlCustoRecurtimento;}

    public void setVlCustoRecurtimento(Double vlCustoRecurtimento) {this.vlCustoRecurtimento = vlCustoRecurtimento;}

    public Double getVlCustoOperacional() {return vlCustoOperacional;}

    public void setVlCustoOperacional(Double vlCustoOperacional) {this.vlCustoOperacional = vlCustoOperacional;}

    public Double getVlCustoBeneficiamento() {return vlCustoBeneficiamento;}

    public void setVlCustoBeneficiamento(Double vlCustoBeneficiamento) {this.vlCustoBeneficiamento = vlCustoBeneficiamento;}

    public Double getVlCustoDesclassificacao() {return vlCustoDesclassificacao;}

    public void setVlCustoDesclassificacao(Double vlCustoDesclassificacao) {this.vlCustoDesclassificacao = vlCustoDesclassificacao;}

    public Double getVlCustoSubProduto() {return vlCustoSubProduto;}

    public void setVlCustoSubProduto(Double vlCustoSubProduto) {this.vlCustoSubProduto = vlCustoSubProduto;}

    public Double getVlCustoAcabamento() {return vlCustoAcabamento;}

    public void setVlCustoAcabamento(Double vlCustoAcabamento) {this.vlCustoAcabamento = vlCustoAcabamento;}

    public Double getVlTotalSubProdutos() {return vlTotalSubProdutos;}

    /**
     * Adds the entry total and five cost fields, with null counted as 0.0. vlCustoMateriaPrima and
     * vlCustoSubProduto are not part of this sum; the entry total plays the raw-material role, as
     * in getVlUnitarioMateriaPrima.
     */
    public Double getVlCustoTotal() {
        return DecimalUtil.somar(2, (this.getVlTotalEntrada() != null ? this.getVlTotalEntrada() : 0.0)
                , (this.getVlCustoAcabamento() != null ? this.getVlCustoAcabamento() : 0.0)
                , (this.getVlCustoRecurtimento() != null ? this.getVlCustoRecurtimento() : 0.0)
                , (this.getVlCustoOperacional() != null ? this.getVlCustoOperacional() : 0.0)
                , (this.getVlCustoBeneficiamento() != null ? this.getVlCustoBeneficiamento() : 0.0)
                , (this.getVlCustoDesclassificacao() != null ? this.getVlCustoDesclassificacao() : 0.0)
        );

    }

    /**
     * Total cost minus the by-product value, for example 1000 - 150 = 850; before
     * updatePercentuaisSubProdutos has run, the by-product value counts as zero.
     */
    public Double getVlCustoComRecuperacao() {
        return DecimalUtil.subtrair(2, this.getVlCustoTotal(),
                (this.getVlTotalSubProdutos() != null ? this.getVlTotalSubProdutos() : 0.0));
    }

    /**
     * Uses vlTotalEntrada, not vlCustoMateriaPrima, as the raw-material total.
     */
    public Double getVlUnitarioMateriaPrima() {return this.getVlCustoUnitario(this.getVlTotalEntrada());}

    public Double getVlUnitarioRecurtimento() {return this.getVlCustoUnitario(this.getVlCustoRecurtimento());}

    public Double getVlUnitarioAcabamento() {return this.getVlCustoUnitario(this.getVlCustoAcabamento());}

    public Double getVlUnitarioOperacional() {return this.getVlCustoUnitario(this.getVlCustoOperacional());}

    public Double getVlUnitarioBeneficiamento() {return this.getVlCustoUnitario(this.getVlCustoBeneficiamento());}

    public Double getVlUnitarioDesclassificacao() {return this.getVlCustoUnitario(this.getVlCustoDesclassificacao());}

    public Double getVlUnitarioSubProdutos() {return this.getVlCustoUnitario(this.getVlTotalSubProdutos());}

    public Double getVlUnitarioCustoTotal() {return this.getVlCustoUnitario(this.getVlCustoTotal());}

    public Double getVlUnitarioCustoComRecuperacao() {return this.getVlCustoUnitario(this.getVlCustoComRecuperacao());}

    /**
     * Cost per unit of the classified quantity, for example 850 over 200 gives 4.25. Returns null
     * when the cost is null, or when the quantity is null or not positive.
     */
    private Double getVlCustoUnitario(Double vlTotal) {
        if (vlTotal != null && this.getQtTotalGerencialClassificacoesDemaisOPs() != null && this
                .getQtTotalGerencialClassificacoesDemaisOPs() > 0.0) {
            return DecimalUtil.dividir(vlTotal, this.getQtTotalGerencialClassificacoesDemaisOPs(), 2);
        }

        return null;
    }

    public Double getRendimentoPesoNotaFiscal() {return getRendimentoPeso(this.getQtGerNotaFiscal());}

    public Double getRendimentoPesoRecebimento() {return getRendimentoPeso(this.getQtPesoRecebido());}

    public Double getRendimentoPesoEscorrido() {return getRendimentoPeso(this.getQtPesoEscorrido());}

    /**
     * The factory yield uses the hook-line operation total as the weight, while every other yield
     * uses a receipt or invoice weight.
     */
    public Double getRendimentoPesoFabrica() {return getRendimentoPeso(this.getQtTotalGerencialClassificacoesOpGancheira());}

    public Double getRendimentoPesoDescarnadoAparado() {return getRendimentoPeso(this.getQtPesoDescarnadoAparado());}

    public Double getRendimentoPesoTripa() {return getRendimentoPeso(this.getQtPesoTripa());}

    public Double getRendimentoPesoPago() {return getRendimentoPeso(this.getQtPesoPago());}

    /**
     * Classified quantity over the given weight, for example 200 over 400 gives 0.5. Returns null
     * for a null or non-positive weight or a null classified total; a zero classified total gives
     * 0.
     */
    private Double getRendimentoPeso(Double peso) {
        if (peso != null && peso > 0.0 && this.getQtTotalGerencialClassificacoesDemaisOPs() != null) {
            return DecimalUtil
                    .dividir(this.getQtTotalGerencialClassificacoesDemaisOPs(), peso, 4);
        }
        return null;
    }


}
