/*
 * Carries one report row keyed by class and size characteristics, holding quantities, percentages,
 * monetary values, units of measure and origin-lot text. A row is filled either field by field
 * through setters or in one step from an ImpressaoRastreabilidadeOP, which fills only the flat
 * code and name strings, not the characteristic objects. Several setters keep derived fields in
 * step: unit setters copy unit codes, setClasse and setTamanho copy code and name, setModulo
 * copies the name, setOrprDtEntrada sets the year, and the chrome quantity and sale tariff setters
 * recompute vlCromoTarifa. updateQuantidades adds another row's quantities into this one, two
 * string keys support grouping and ordering, and two factory methods copy the row into view
 * objects that need classe and tamanho set.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Declared Serializable, so serializing a row also serializes the referenced Empresa,
 * DetalheCaracteristica, Agenciador, Pais and UnidadeMedida objects, and those types must be
 * serializable for it to succeed.
 */
public class ClasseTamanhoImpressaoOp implements Serializable {
    private String descricao;
    /**
     * Numeric fields start at 0.0 rather than null, so a row that never receives a value still
     * takes part in sums and the chrome-tariff product without a null operand.
     */
    private Double qtde =            new Double(0.0);
    private Double qtdeCromo =       new Double(0.0);
    private Double qtdeAmostra =     new Double(0.0);
    private Double qtdeGerencial =   new Double(0.0);
    private Double percentual =      new Double(0.0);
    private Double percentualCromo = new Double(0.0);
    private Double percentualAmostra = new Double(0.0);
    /**
     * Chrome quantity kept apart from qtdeCromo; its setter also recomputes vlCromoTarifa, and
     * updateQuantidades adds it through DecimalUtil.somar rather than plain Double addition.
     */
    private Double qtDeCromoDouble = new Double(0.0);
    /**
     * Sale tariff that is multiplied by qtDeCromoDouble into vlCromoTarifa whenever either of the
     * two setters runs.
     */
    private Double vlTarifaVenda =   new Double(0.0);
    /**
     * Overwritten by setOrprDtEntrada with the entry date's year, so a value set through setNrAno
     * survives only until the entry date is set.
     */
    private java.lang.Integer nrAno;
    private com.belrifen.antara.geral.domain.Empresa empresa;
    /**
     * The nrOrdem of modulo, classe and tamanho feeds getOrdenacaoModuloClasseTamanho; classe and
     * tamanho also feed getChaveClasseTamanho and both view factories.
     */
    private com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica modulo;
    private com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica classe;
    private com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica tamanho;
    private com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica estadoPele;
    private com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica animalBase;
    private com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica caracPele;
    private com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica artigo;
    private com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica grupoArtigo;
    private com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica tipoAcabado;
    private com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica cor;
    private com.belrifen.antara.geral.domain.Agenciador agenciador;
    private com.belrifen.antara.geral.domain.Pais pais ;
    private String nmIndiceEconomico;
    /**
     * Free text set from outside; it is not derived from the characteristics and is independent of
     * getOrdenacaoModuloClasseTamanho, though toString prints both.
     */
    private String ordenacao;
    private String txModulo1;
    private String txModulo2;
    /**
     * Each unit object has a matching cd code field that its setter keeps in step.
     */
    private com.belrifen.antara.materiais.estoque.domain.UnidadeMedida unidadeMedidaPrevista;
    private com.belrifen.antara.materiais.estoque.domain.UnidadeMedida unidadeMedidaReal;
    private com.belrifen.antara.materiais.estoque.domain.UnidadeMedida unidadeMedidaAmostragem;

    // Dados do Produto
    private java.lang.String prodCdProduto;
    private java.lang.String prodNmProduto;

    // Dados do estoque
    private java.lang.Integer orprIdOrdemProducao;
    /**
     * Setting this date also sets nrAno, see setOrprDtEntrada.
     */
    private LocalDate         orprDtEntrada;
    private java.lang.Integer unmeIdUnidadeMedidaOrpr;
    private java.lang.Integer unmeIdUnidadeMedidaIaop;

    private Double vlPrecoCompra = new Double(0.0);
    private Double vlCustoFabricacao = new Double(0.0);
    private Double vlSomaTotal = new Double(0.0);

    // Campo de totalizacao
    private java.lang.Double sumIaopQuantidade = new Double(0.0);

    /**
     * Written by setModulo with the module's name, or an empty string when the module is null; it
     * can also be set directly.
     */
    private java.lang.String nmModulo;

    /**
     * Derived value: product of qtDeCromoDouble and vlTarifaVenda, recomputed by both of their
     * setters; a direct set lasts only until one of those setters runs again.
     */
    private Double vlCromoTarifa = new Double(0.0);

    // Codigos das unidades de medida
    private java.lang.String cdUnidadeMedidaPrevista;
    private java.lang.String cdUnidadeMedidaReal;
    private java.lang.String cdUnidadeMedidaAmostragem;

    // Campos para classificação
    private java.lang.String clasCdDetalhe;
    private java.lang.String clasNmDetalhe;
    private java.lang.String tamaCdDetalhe;
    private java.lang.String tamaNmDetalhe;
    /**
     * Subtype code and name come only from the ImpressaoRastreabilidadeOP constructor or their own
     * setters; no characteristic object feeds them.
     */
    private java.lang.String sutiCdDetalhe;
    private java.lang.String sutiNmDetalhe;

    // Campos de expedientes
    private java.lang.Long    expeNrExpediente;
    private java.lang.Integer expeNrAno;
    private java.lang.Integer loexSqLoteExpediente;

    // Campos do Lote de Origem
    private java.lang.String emprCdLetraEmpresa;
    /**
     * The constructor fills this with the agent name from ImpressaoRastreabilidadeOP, not with
     * data from the agenciador field.
     */
    private java.lang.String fornNmFantasia;
    private java.lang.Integer itopNrOrdemProducao;
    private java.lang.String  leanTxLetraAno;
    private java.lang.String tiopCdTipoOrdemProducao;
    private java.lang.String opemCdLetraEmpresa;

    // Ordenação
    private java.lang.Integer idUnidadeMedidaReal;
    private java.lang.Integer nrOrdemModulo;
    private java.lang.Integer nrOrdemClasse;
    private java.lang.Integer nrOrdemTamanho;

    /**
     * Text for the origin order or lot, copied in the constructor from getTxLoteOuOrdemProducao.
     */
    private java.lang.String txOpOuLoteOrigem;

    /**
     * Leaves every object reference null and every numeric field at its 0.0 default; callers fill
     * the row through setters.
     */
    public ClasseTamanhoImpressaoOp() {
    }

    /**
     * Builds a row from traceability data by copying ids, quantity, expediente year and number,
     * agent name and the class, subtype and size code and name pairs. It goes through the setters,
     * so classe, tamanho, modulo and empresa stay null: getOrdenacaoModuloClasseTamanho then
     * yields 000000000, and the two view factories need classe and tamanho set before they are
     * called.
     */
    public ClasseTamanhoImpressaoOp(ImpressaoRastreabilidadeOP rastreabilidadeOP) {
        this.setOrprIdOrdemProducao(rastreabilidadeOP.getIdOrdemProducao());
        this.setSumIaopQuantidade(rastreabilidadeOP.getQuantidade());
        this.setTxOpOuLoteOrigem(rastreabilidadeOP.getTxLoteOuOrdemProducao());

        this.setExpeNrAno(rastreabilidadeOP.getNrAnoExpediente());
        this.setExpeNrExpediente(rastreabilidadeOP.getNrExpediente());

        // The agent name goes into the fornNmFantasia field because this row has no separate
        // agent-name field.
        this.setFornNmFantasia(rastreabilidadeOP.getNmAgenciador());

        this.setClasCdDetalhe(rastreabilidadeOP.getCdClasse());
        this.setClasNmDetalhe(rastreabilidadeOP.getNmClasse());

        this.setSutiCdDetalhe(rastreabilidadeOP.getCdSubtipo());
        this.setSutiNmDetalhe(rastreabilidadeOP.getNmSubtipo());

        this.setTamaCdDetalhe(rastreabilidadeOP.getCdTamanho());
        this.setTamaNmDetalhe(rastreabilidadeOP.getNmTamanho());
    }

    public com.belrifen.antara.materiais.estoque.domain.UnidadeMedida getUnidadeMedidaAmostragem() {
        return unidadeMedidaAmostragem;
    }

    /**
     * Stores the sampling unit and mirrors its code into cdUnidadeMedidaAmostragem, clearing the
     * code when the unit is null so the two fields do not disagree.
     */
    public void setUnidadeMedidaAmostragem(com.belrifen.antara.materiais.estoque.domain.UnidadeMedida unidadeMedidaAmostragem) {
        this.unidadeMedidaAmostragem = unidadeMedidaAmostragem;
        // Seta o codigo da unidade de medida
        this.setCdUnidadeMedidaAmostragem(unidadeMedidaAmostragem == null ? null : unidadeMedidaAmostragem.getCdUnidadeMedida());
    }

    public Double getQtDeCromoDouble() {
        return qtDeCromoDouble;
    }

    /**
     * Stores the chrome quantity and immediately recomputes vlCromoTarifa, so the product is
     * current whichever of this setter and setVlTarifaVenda runs last.
     */
    public void setQtDeCromoDouble(Double qtDeCromoDouble) {
        this.qtDeCromoDouble = qtDeCromoDouble;
        // Falls back to 0.0 only when both operands are null; otherwise multiplies them through
        // DecimalUtil.multiplicar with 2 as the last argument, e.g. quantity 10.0 and tariff 2.5
        // give 25.0.
        this.setVlCromoTarifa((this.getQtDeCromoDouble() == null &&
                this.getVlTarifaVenda() == null ?
                0.0 :
                DecimalUtil.multiplicar(
                        this.getQtDeCromoDouble(),
                        this.getVlTarifaVenda(),2).doubleValue()));
    }

    public com.belrifen.antara.materiais.estoque.domain.UnidadeMedida getUnidadeMedidaPrevista() {
        return unidadeMedidaPrevista;
    }

    /**
     * Same pattern as the sampling unit: the planned unit's code is copied to
     * cdUnidadeMedidaPrevista, or null when the unit is null.
     */
    public void setUnidadeMedidaPrevista(com.belrifen.antara.materiais.estoque.domain.UnidadeMedida unidadeMedidaPrevista) {
        this.unidadeMedidaPrevista = unidadeMedidaPrevista;
        // Seta o codigo da unidade de medida
        this.setCdUnidadeMedidaPrevista(unidadeMedidaPrevista == null ? null : unidadeMedidaPrevista.getCdUnidadeMedida());
    }

    public com.belrifen.antara.materiais.estoque.domain.UnidadeMedida getUnidadeMedidaReal() {
        return unidadeMedidaReal;
    }

    /**
     * Keeps cdUnidadeMedidaReal in step with the real unit; idUnidadeMedidaReal is a separate
     * field and is not updated here.
     */
    public void setUnidadeMedidaReal(com.belrifen.antara.materiais.estoque.domain.UnidadeMedida unidadeMedidaReal) {
        this.unidadeMedidaReal = unidadeMedidaReal;
        // Seta o codigo da unidade de medida
        this.setCdUnidadeMedidaReal(unidadeMedidaReal == null ? null : unidadeMedidaReal.getCdUnidadeMedida());
    }

    public Double getPercentualAmostra() {
        return percentualAmostra;
    }

    public void setPercentualAmostra(Double percentualAmostra) {
        this.percentualAmostra = percentualAmostra;
    }

    public com.belrifen.antara.geral.domain.Agenciador getAgenciador() {
        return agenciador;
    }

    public void setAgenciador(com.belrifen.antara.geral.domain.Agenciador agenciador) {
        this.agenciador = agenciador;
    }

    public com.belrifen.antara.geral.domain.Pais getPais() {
        return pais;
    }

    public void setPais(com.belrifen.antara.geral.domain.Pais pais) {
        this.pais = pais;
    }

    public com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica getAnimalBase() {
        return animalBase;
    }

    public void setAnimalBase(com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica animalBase) {
        this.animalBase = animalBase;
    }

    public com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica getCaracPele() {
        return caracPele;
    }

    public void setCaracPele(com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica caracPele) {
        this.caracPele = caracPele;
    }

    public com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica getArtigo() {
        return artigo;
    }

    public void setArtigo(com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica artigo) {
        this.artigo = artigo;
    }

    public com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica getGrupoArtigo() {
        return grupoArtigo;
    }

    public void setGrupoArtigo(com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica grupoArtigo) {
        this.grupoArtigo = grupoArtigo;
    }

    public com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica getTipoAcabado() {
        return tipoAcabado;
    }

    public void setTipoAcabado(com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica tipoAcabado) {
        this.tipoAcabado = tipoAcabado;
    }

    public com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica getCor() {
        return cor;
    }

    public void setCor(com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica cor) {
        this.cor = cor;
    }

    public com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica getEstadoPele() {
        return estadoPele;
    }

    public void setEstadoPele(com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica estadoPele) {
        this.estadoPele = estadoPele;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        this.nrAno = nrAno;
    }

    public com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica getClasse() {
        return classe;
    }

    /**
     * Stores the class and copies its code and name into clasCdDetalhe and clasNmDetalhe. A null
     * class keeps the previous strings, so values set by the traceability constructor survive
     * setClasse(null).
     */
    public void setClasse(com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica classe) {
        this.classe = classe;
        this.setClasCdDetalhe(classe != null ? classe.getCdDetalheCaracteristica() : this.clasCdDetalhe);
        this.setClasNmDetalhe(classe != null ? classe.getNmDetalheCaracteristica() : this.clasNmDetalhe);
    }

    public com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica getTamanho() {
        return tamanho;
    }

    /**
     * Same rule as setClasse for size: a non-null size overwrites tamaCdDetalhe and tamaNmDetalhe,
     * a null size keeps the existing strings.
     */
    public void setTamanho(com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica tamanho) {
        this.tamanho = tamanho;
        this.setTamaCdDetalhe(tamanho != null ? tamanho.getCdDetalheCaracteristica() : this.tamaCdDetalhe);
        this.setTamaNmDetalhe(tamanho != null ? tamanho.getNmDetalheCaracteristica() : this.tamaNmDetalhe);
    }

    public com.belrifen.antara.geral.domain.Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(com.belrifen.antara.geral.domain.Empresa empresa) {
        this.empresa = empresa;
    }

    public Double getVlTarifaVenda() {
        return vlTarifaVenda;
    }

    /**
     * Stores the tariff and recomputes vlCromoTarifa with the same rule as setQtDeCromoDouble: 0.0
     * only when both operands are null, otherwise their product through DecimalUtil.multiplicar.
     */
    public void setVlTarifaVenda(Double vlTarifaVenda) {
        this.vlTarifaVenda = vlTarifaVenda;
        this.setVlCromoTarifa((this.getQtDeCromoDouble() == null &&
                              this.getVlTarifaVenda() == null ?
                              0.0 :
                               DecimalUtil.multiplicar(
                               this.getQtDeCromoDouble(),
                               this.getVlTarifaVenda(),2).doubleValue()));
    }

    public Double getQtdeGerencial() {
        return qtdeGerencial;
    }

    public void setQtdeGerencial(Double qtdeGerencial) {
        this.qtdeGerencial = qtdeGerencial;
    }

    public Double getQtdeAmostra() {
        return qtdeAmostra;
    }

    public void setQtdeAmostra(Double qtdeAmostra) {
        this.qtdeAmostra = qtdeAmostra;
    }

    public Double getPercentualCromo() {
        return percentualCromo;
    }

    public void setPercentualCromo(Double percentualCromo) {
        this.percentualCromo = percentualCromo;
    }

    public Double getQtdeCromo() {
        return qtdeCromo;
    }

    public void setQtdeCromo(Double qtdeCromo) {
        this.qtdeCromo = qtdeCromo;
    }

    public com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica getModulo() {
        return modulo;
    }

    /**
     * Stores the module and derives nmModulo from its name, using an empty string when the module
     * is null.
     */
    public void setModulo(com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica modulo) {
        this.modulo = modulo;
        this.setNmModulo(modulo == null ? "" : modulo.getNmDetalheCaracteristica());
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Double getPercentual() {
        return percentual;
    }

    public void setPercentual(Double percentual) {
        this.percentual = percentual;
    }

    public Double getQtde() {
        return qtde;
    }

    public void setQtde(Double qtde) {
        this.qtde = qtde;
    }

    public String getNmIndiceEconomico() {
        return nmIndiceEconomico;
    }

    public void setNmIndiceEconomico(String nmIndiceEconomico) {
        this.nmIndiceEconomico = nmIndiceEconomico;
    }

    public String getOrdenacao() {
        return ordenacao;
    }

    public void setOrdenacao(String ordenacao) {
        this.ordenacao = ordenacao;
    }

    public String getTxModulo1() {
        return txModulo1;
    }

    public void setTxModulo1(String txModulo1) {
        this.txModulo1 = txModulo1;
    }

    public String getTxModulo2() {
        return txModulo2;
    }

    public void setTxModulo2(String txModulo2) {
        this.txModulo2 = txModulo2;
    }

    public java.lang.String getProdCdProduto() {
        return prodCdProduto;
    }

    public void setProdCdProduto(java.lang.String prodCdProduto) {
        this.prodCdProduto = prodCdProduto;
    }

    public java.lang.String getProdNmProduto() {
        return prodNmProduto;
    }

    public void setProdNmProduto(java.lang.String prodNmProduto) {
        this.prodNmProduto = prodNmProduto;
    }

    public java.lang.Integer getOrprIdOrdemProducao() {
        return orprIdOrdemProducao;
    }

    public void setOrprIdOrdemProducao(java.lang.Integer orprIdOrdemProducao) {
        this.orprIdOrdemProducao = orprIdOrdemProducao;
    }

    public LocalDate getOrprDtEntrada() {
        return orprDtEntrada;
    }

    /**
     * Also copies the date's year into nrAno; the date is dereferenced directly, so it must be
     * non-null here.
     */
    public void setOrprDtEntrada(LocalDate orprDtEntrada) {
        this.orprDtEntrada = orprDtEntrada;
        this.nrAno = this.orprDtEntrada.getYear();
    }

    public java.lang.Integer getUnmeIdUnidadeMedidaOrpr() {
        return unmeIdUnidadeMedidaOrpr;
    }

    public void setUnmeIdUnidadeMedidaOrpr(java.lang.Integer unmeIdUnidadeMedidaOrpr) {
        this.unmeIdUnidadeMedidaOrpr = unmeIdUnidadeMedidaOrpr;
    }

    public java.lang.Integer getUnmeIdUnidadeMedidaIaop() {
        return unmeIdUnidadeMedidaIaop;
    }

    public void setUnmeIdUnidadeMedidaIaop(java.lang.Integer unmeIdUnidadeMedidaIaop) {
        this.unmeIdUnidadeMedidaIaop = unmeIdUnidadeMedidaIaop;
    }

    /**
     * Builds a nine-character sort key from module, class and size order numbers, each padded with
     * StrUtil.lpad to three characters with "0", and "000" when the object or its nrOrdem is null.
     * Module order 1, class 12, size 3 give 001012003; a row with no module gives 000012003.
     * Comparing these strings orders rows by module, then class, then size.
     */
    public String getOrdenacaoModuloClasseTamanho() {
        return  (this.getModulo() == null ?"000" :
                        (this.getModulo().getNrOrdem() == null ? "000" : StrUtil.lpad(this.getModulo().getNrOrdem().toString(),3,"0") )) +

                (this.getClasse() == null ? "000" :
                        (this.getClasse().getNrOrdem() == null ? "000" : StrUtil.lpad(this.getClasse().getNrOrdem().toString(),3,"0") )) +

                (this.getTamanho() == null ? "000" :
                        (this.getTamanho().getNrOrdem() == null ? "000": StrUtil.lpad(this.getTamanho().getNrOrdem().toString(),3,"0") ))
        ;

    }


    public Double getVlPrecoCompra() {
        return vlPrecoCompra;
    }

    public void setVlPrecoCompra(Double vlPrecoCompra) {
        this.vlPrecoCompra = vlPrecoCompra;
    }

    public Double getVlCustoFabricacao() {
        return vlCustoFabricacao;
    }

    public void setVlCustoFabricacao(Double vlCustoFabricacao) {
        this.vlCustoFabricacao = vlCustoFabricacao;
    }

    public Double getVlSomaTotal() {
        return vlSomaTotal;
    }

    public void setVlSomaTotal(Double vlSomaTotal) {
        this.vlSomaTotal = vlSomaTotal;
    }

    public java.lang.Double getSumIaopQuantidade() {
        return sumIaopQuantidade;
    }

    public void setSumIaopQuantidade(java.lang.Double sumIaopQuantidade) {
        this.sumIaopQuantidade = sumIaopQuantidade;
    }

    public java.lang.String getNmModulo() {
        return nmModulo;
    }

    public void setNmModulo(java.lang.String nmModulo) {
        this.nmModulo = nmModulo;
    }

    public Double getVlCromoTarifa() {
        return vlCromoTarifa;
    }

    /**
     * Plain setter; setQtDeCromoDouble and setVlTarifaVenda call it with the computed product.
     */
    public void setVlCromoTarifa(Double vlCromoTarifa) {
        this.vlCromoTarifa = vlCromoTarifa;
    }

    public java.lang.String getCdUnidadeMedidaPrevista() {
        return cdUnidadeMedidaPrevista;
    }

    /**
     * Normally called from setUnidadeMedidaPrevista; setting the code directly can leave it
     * different from the stored unit object.
     */
    public void setCdUnidadeMedidaPrevista(java.lang.String cdUnidadeMedidaPrevista) {
        this.cdUnidadeMedidaPrevista = cdUnidadeMedidaPrevista;
    }

    public java.lang.String getCdUnidadeMedidaReal() {
        return cdUnidadeMedidaReal;
    }

    public void setCdUnidadeMedidaReal(java.lang.String cdUnidadeMedidaReal) {
        this.cdUnidadeMedidaReal = cdUnidadeMedidaReal;
    }

    public java.lang.String getCdUnidadeMedidaAmostragem() {
        return cdUnidadeMedidaAmostragem;
    }

    public void setCdUnidadeMedidaAmostragem(java.lang.String cdUnidadeMedidaAmostragem) {
        this.cdUnidadeMedidaAmostragem = cdUnidadeMedidaAmostragem;
    }

    /**
     * Copies order id, company code, product, summed quantity, size, class and unit ids into a new
     * EncerramentoOpDetalheView. Both classe and tamanho are dereferenced without a null check, so
     * they must be set first; the flat clas and tama strings are not used.
     */
    public EncerramentoOpDetalheView createEncerramentoOpDetalheView() {

        EncerramentoOpDetalheView encerra = new EncerramentoOpDetalheView();

        encerra.setOrprIdOrdemProducao(this.getOrprIdOrdemProducao());
        // Empresa is optional: a missing company gives a null company code instead of failing.
        encerra.setEmopCdEmpresa(this.getEmpresa() == null ? null : this.getEmpresa().getCdEmpresa());
        // Dados do Produto
        encerra.setProdCdProduto(this.getProdCdProduto());
        encerra.setProdNmProduto(this.getProdNmProduto());
        encerra.setSumIaopQuantidade(this.getSumIaopQuantidade());
        // Dados do Tamanho
        encerra.setTamaCdDetalheCaracteristica(this.getTamanho().getCdDetalheCaracteristica());
        encerra.setTamaNmDetalheCaracteristica(this.getTamanho().getNmDetalheCaracteristica());
        encerra.setTamaNrOrdem(this.getTamanho().getNrOrdem());
        // Dados da classe
        encerra.setClasCdDetalheCaracteristica(this.getClasse().getCdDetalheCaracteristica());
        encerra.setClasNmDetalheCaracteristica(this.getClasse().getNmDetalheCaracteristica());
        // The order-level unit id goes to setUmopIdUnidadeMedida and the item-level one to
        // setUnmeIdUnidadeMedidaIaop, keeping the two apart.
        encerra.setUmopIdUnidadeMedida(this.getUnmeIdUnidadeMedidaOrpr());
        encerra.setUnmeIdUnidadeMedidaIaop(this.getUnmeIdUnidadeMedidaIaop());
        return encerra;
    }

    /**
     * Adds another row's quantities into this row in place, leaving the other row untouched;
     * fields other than the four quantities, and any percentages, are not recalculated here.
     */
    public void updateQuantidades(ClasseTamanhoImpressaoOp impOp) {
        // Atualiza quantidade

        this.setSumIaopQuantidade(DecimalUtil.somar(0, new Number[]{this.getSumIaopQuantidade(), impOp.getSumIaopQuantidade()}));
        // This row's chrome quantity and the other row's are added as Doubles, keeping fractions.
        this.setQtdeCromo(this.getQtdeCromo() + impOp.getQtdeCromo());
        // Goes through setQtDeCromoDouble, so adding the chrome quantity also recomputes
        // vlCromoTarifa against the current tariff; 2 is the leading argument of somar here, as in
        // multiplicar.
        this.setQtDeCromoDouble(DecimalUtil.somar(2, new Number[]{this.getQtDeCromoDouble(), impOp.getQtDeCromoDouble()}));
        // Sample quantity is added like sumIaopQuantidade, with 0 as the leading argument of
        // somar.
        this.setQtdeAmostra(DecimalUtil.somar(0, new Number[]{this.getQtdeAmostra(), impOp.getQtdeAmostra()}));
    }

    /**
     * Builds a class-and-size key by padding each characteristic code to 18 characters with
     * spaces, so equal class and size codes give equal keys. It reads the classe and tamanho
     * objects, not the flat clas and tama strings, and passes null to lpad when an object is
     * missing.
     */
    public String getChaveClasseTamanho() {
        return StrUtil.lpad(this.getClasse() == null ? null : this.getClasse().getCdDetalheCaracteristica(),18," ") +
               StrUtil.lpad(this.getTamanho() == null ? null : this.getTamanho().getCdDetalheCaracteristica(),18," ");
    }

    public java.lang.String getSutiCdDetalhe() {
        return sutiCdDetalhe;
    }

    public void setSutiCdDetalhe(java.lang.String sutiCdDetalhe) {
        this.sutiCdDetalhe = sutiCdDetalhe;
    }

    public java.lang.String getSutiNmDetalhe() {
        return sutiNmDetalhe;
    }

    public void setSutiNmDetalhe(java.lang.String sutiNmDetalhe) {
        this.sutiNmDetalhe = sutiNmDetalhe;
    }

    public java.lang.String getClasCdDetalhe() {
        return clasCdDetalhe;
    }

    public void setClasCdDetalhe(java.lang.String clasCdDetalhe) {
        this.clasCdDetalhe = clasCdDetalhe;
    }

    public java.lang.String getClasNmDetalhe() {
        return clasNmDetalhe;
    }

    public void setClasNmDetalhe(java.lang.String clasNmDetalhe) {
        this.clasNmDetalhe = clasNmDetalhe;
    }

    public java.lang.String getTamaCdDetalhe() {
        return tamaCdDetalhe;
    }

    public void setTamaCdDetalhe(java.lang.String tamaCdDetalhe) {
        this.tamaCdDetalhe = tamaCdDetalhe;
    }

    public java.lang.String getTamaNmDetalhe() {
        return tamaNmDetalhe;
    }

    public void setTamaNmDetalhe(java.lang.String tamaNmDetalhe) {
        this.tamaNmDetalhe = tamaNmDetalhe;
    }

    public java.lang.Long getExpeNrExpediente() {
        return expeNrExpediente;
    }

    public void setExpeNrExpediente(java.lang.Long expeNrExpediente) {
        this.expeNrExpediente = expeNrExpediente;
    }

    public java.lang.Integer getExpeNrAno() {
        return expeNrAno;
    }

    public void setExpeNrAno(java.lang.Integer expeNrAno) {
        this.expeNrAno = expeNrAno;
    }

    public java.lang.Integer getLoexSqLoteExpediente() {
        return loexSqLoteExpediente;
    }

    public void setLoexSqLoteExpediente(java.lang.Integer loexSqLoteExpediente) {
        this.loexSqLoteExpediente = loexSqLoteExpediente;
    }


    public java.lang.String getEmprCdLetraEmpresa() {
        return emprCdLetraEmpresa;
    }

    public void setEmprCdLetraEmpresa(java.lang.String emprCdLetraEmpresa) {
        this.emprCdLetraEmpresa = emprCdLetraEmpresa;
    }

    public java.lang.String getFornNmFantasia() {
        return fornNmFantasia;
    }

    public void setFornNmFantasia(java.lang.String fornNmFantasia) {
        this.fornNmFantasia = fornNmFantasia;
    }

    public java.lang.Integer getItopNrOrdemProducao() {
        return itopNrOrdemProducao;
    }

    public void setItopNrOrdemProducao(java.lang.Integer itopNrOrdemProducao) {
        this.itopNrOrdemProducao = itopNrOrdemProducao;
    }

    public java.lang.String getLeanTxLetraAno() {
        return leanTxLetraAno;
    }

    public void setLeanTxLetraAno(java.lang.String leanTxLetraAno) {
        this.leanTxLetraAno = leanTxLetraAno;
    }

    public java.lang.String getTiopCdTipoOrdemProducao() {
        return tiopCdTipoOrdemProducao;
    }

    public void setTiopCdTipoOrdemProducao(java.lang.String tiopCdTipoOrdemProducao) {
        this.tiopCdTipoOrdemProducao = tiopCdTipoOrdemProducao;
    }

    public java.lang.String getOpemCdLetraEmpresa() {
        return opemCdLetraEmpresa;
    }

    public void setOpemCdLetraEmpresa(java.lang.String opemCdLetraEmpresa) {
        this.opemCdLetraEmpresa = opemCdLetraEmpresa;
    }

    @Override
    public String toString() {
        // Prints both computed keys and the free ordenacao text, so logging a row shows how it
        // will be grouped and sorted.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ClasseTamanhoImpressaoOp:");
        buffer.append(" ordenacaoModuloClasseTamanho(): ");
        buffer.append(this.getOrdenacaoModuloClasseTamanho());
        buffer.append(" chaveClasseTamanho: ");
        buffer.append(this.getChaveClasseTamanho());
        buffer.append(" ordenacao(): ");
        buffer.append(this.getOrdenacao());
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Fills a ClassificacaoDiariaEncerramentoOpDetalheView with the same fields, in the same way,
     * as createEncerramentoOpDetalheView, including the requirement that classe and tamanho are
     * set.
     */
    public ClassificacaoDiariaEncerramentoOpDetalheView createClassificacaoDiariaEncerramentoOpDetalheView() {
        ClassificacaoDiariaEncerramentoOpDetalheView view = new ClassificacaoDiariaEncerramentoOpDetalheView();
        view.setOrprIdOrdemProducao(this.getOrprIdOrdemProducao());
        view.setEmopCdEmpresa(this.getEmpresa() == null ? null : this.getEmpresa().getCdEmpresa());
        view.setProdCdProduto(this.getProdCdProduto());
        view.setProdNmProduto(this.getProdNmProduto());
        view.setSumIaopQuantidade(this.getSumIaopQuantidade());
        // Dados do Tamanho
        view.setTamaCdDetalheCaracteristica(this.getTamanho().getCdDetalheCaracteristica());
        view.setTamaNmDetalheCaracteristica(this.getTamanho().getNmDetalheCaracteristica());
        view.setTamaNrOrdem(this.getTamanho().getNrOrdem());
        // Dados da Classe
        view.setClasCdDetalheCaracteristica(this.getClasse().getCdDetalheCaracteristica());
        view.setClasNmDetalheCaracteristica(this.getClasse().getNmDetalheCaracteristica());

        view.setUmopIdUnidadeMedida(this.getUnmeIdUnidadeMedidaOrpr());
        view.setUnmeIdUnidadeMedidaIaop(this.getUnmeIdUnidadeMedidaIaop());

        return view;
    }

    /**
     * Independent of unidadeMedidaReal and cdUnidadeMedidaReal; no setter in this class keeps them
     * in step.
     */
    public java.lang.Integer getIdUnidadeMedidaReal() {
        return idUnidadeMedidaReal;
    }

    public void setIdUnidadeMedidaReal(java.lang.Integer idUnidadeMedidaReal) {
        this.idUnidadeMedidaReal = idUnidadeMedidaReal;
    }

    /**
     * Like the other nrOrdem fields, it is not read by getOrdenacaoModuloClasseTamanho.
     */
    public java.lang.Integer getNrOrdemTamanho() {
        return nrOrdemTamanho;
    }

    public void setNrOrdemTamanho(java.lang.Integer nrOrdemTamanho) {
        this.nrOrdemTamanho = nrOrdemTamanho;
    }

    public java.lang.Integer getNrOrdemClasse() {
        return nrOrdemClasse;
    }

    public void setNrOrdemClasse(java.lang.Integer nrOrdemClasse) {
        this.nrOrdemClasse = nrOrdemClasse;
    }

    public java.lang.Integer getNrOrdemModulo() {
        return nrOrdemModulo;
    }

    public void setNrOrdemModulo(java.lang.Integer nrOrdemModulo) {
        this.nrOrdemModulo = nrOrdemModulo;
    }

    public java.lang.String getTxOpOuLoteOrigem() {
        return txOpOuLoteOrigem;
    }

    /**
     * Also written by the traceability constructor; no other method in this class reads it.
     */
    public void setTxOpOuLoteOrigem(java.lang.String txOpOuLoteOrigem) {
        this.txOpOuLoteOrigem = txOpOuLoteOrigem;
    }
}
