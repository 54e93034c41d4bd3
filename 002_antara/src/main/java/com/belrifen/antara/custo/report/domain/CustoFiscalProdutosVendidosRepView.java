/*
 * Accumulates one report row per note and batch. The constructor copies identity and description
 * fields from a query DTO, addQuantidades and addValorCustoFiscal add quantities and four cost
 * categories from further rows, and the getters derive packaging cost and the total from those
 * sums. Packaging cost is this row's share of the managerial quantity, applied to consumption
 * totals kept in a shared totalizador. Equality and hash code are delegated to a key object, so
 * the key and the totalizador must be set before the row is hashed, compared or asked for
 * packaging or total values.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.custo.report.service.CustoFiscalProdutosVendidosChaveInterface;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

/***
 * DTO que servira para totalizar os dados para a exibiçao dos custos fiscais dos produtos vendidos
 */
public class CustoFiscalProdutosVendidosRepView implements Serializable {


    private Integer nrNotaCliente;
    private Integer idNotaCliente;
    private Double qtPrincipal;
    private String cdUnidadeMedida;
    private Double qtGerencial;
    private String cdUnidadeMedidaGer;

    /**
     * The four cost totals start null and grow only through addValor at scale 8.
     */
    private Double valorMateriaPrima;
    private Double valorQuimico;
    private Double valorOperacional;
    private Double valorBeneficiamento;

    private String nmPaisCliente;
    private Integer idPaisCliente;
    private Integer idPaisEmpresa;

    /**
     * Must be set before getValorMaterialEmbalagemInterno, getValorMaterialEmbalagemExterno or
     * getValorTotal; its totals are read outside the try block, so a null totalizador throws
     * instead of yielding 0.
     */
    private CustoFiscalProdutosVendidosTotalizador totalizador;

    private Long idBatch;
    private Long nrBatch;
    private Integer nrAnoBatch;
    private String cdProduto;
    private String nmProduto;

    /**
     * hashCode and equals call straight through to this key, so it must be set before the row goes
     * into a hash-based collection or is compared.
     */
    private CustoFiscalProdutosVendidosChaveInterface custoFiscalProdutosVendidosChave;

    public CustoFiscalProdutosVendidosRepView() {
    }

    /**
     * Copies only identity and descriptive fields; quantities and costs stay null until
     * addQuantidades and addValorCustoFiscal run, and the key and totalizador are left to their
     * setters.
     */
    public CustoFiscalProdutosVendidosRepView(CustoFiscalProdutosVendidosDTO custoFiscalProdutosVendidosDTO) {
        setNrNotaCliente(custoFiscalProdutosVendidosDTO.getNrNotaCliente());
        setCdUnidadeMedida(custoFiscalProdutosVendidosDTO.getCdUnidadeMedida());
        setCdUnidadeMedidaGer(custoFiscalProdutosVendidosDTO.getCdUnidadeMedidaGer());
        setNmPaisCliente(custoFiscalProdutosVendidosDTO.getNmPais());
        setIdPaisCliente(custoFiscalProdutosVendidosDTO.getIdPais());
        setIdPaisEmpresa(custoFiscalProdutosVendidosDTO.getIdPaisEmpresaLogada());
        setIdNotaCliente(custoFiscalProdutosVendidosDTO.getIdNotaCliente());
        setIdBatch(custoFiscalProdutosVendidosDTO.getIdBatch());
        setNrBatch(custoFiscalProdutosVendidosDTO.getNrBatch());
        setNrAnoBatch(custoFiscalProdutosVendidosDTO.getNrAnoBatch());
        setCdProduto(custoFiscalProdutosVendidosDTO.getCdProduto());
        setNmProduto(custoFiscalProdutosVendidosDTO.getNmProduto());
    }

    public void addQuantidades(CustoFiscalProdutosVendidosDTO custoFiscalProdutosVendidosDTO) {
        // Running sums rounded to scale 8 through DecimalUtil.somar; each merged DTO row adds its
        // quantities once.
        setQtPrincipal(DecimalUtil.somar(8,getQtPrincipal(), custoFiscalProdutosVendidosDTO.getQtPrincipal()));
        setQtGerencial(DecimalUtil.somar(8,getQtGerencial(), custoFiscalProdutosVendidosDTO.getQtGerencial()));
    }

    public Integer getNrNotaCliente() {
        return nrNotaCliente;
    }

    public void setNrNotaCliente(Integer nrNotaCliente) {
        this.nrNotaCliente = nrNotaCliente;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public Double getValorMateriaPrima() {
        return valorMateriaPrima;
    }

    public void setValorMateriaPrima(Double valorMateriaPrima) {
        this.valorMateriaPrima = valorMateriaPrima;
    }

    public CustoFiscalProdutosVendidosTotalizador getTotalizador() {
        return totalizador;
    }

    public void setTotalizador(CustoFiscalProdutosVendidosTotalizador totalizador) {
        this.totalizador = totalizador;
    }

    public Double getValorBeneficiamento() {
        return valorBeneficiamento;
    }

    public void setValorBeneficiamento(Double valorBeneficiamento) {
        this.valorBeneficiamento = valorBeneficiamento;
    }

    public Double getValorOperacional() {
        return valorOperacional;
    }

    public void setValorOperacional(Double valorOperacional) {
        this.valorOperacional = valorOperacional;
    }

    public Double getValorQuimico() {
        return valorQuimico;
    }

    public void setValorQuimico(Double valorQuimico) {
        this.valorQuimico = valorQuimico;
    }

    public void addValorCustoFiscal(CustoFiscalProdutosVendidosCustoDTO custoFiscalProdutosVendidosDTO) {
        TipoCustoIntegradoFiscal tipoCustoFiscal = custoFiscalProdutosVendidosDTO.getTipoCustoFiscal();
        Double valorCustoFiscal = custoFiscalProdutosVendidosDTO.getValorCustoFiscal();
        // A type that matches none of the four constants, including null, leaves every total
        // unchanged.
        if(TipoCustoIntegradoFiscal.BENEFICIAMENTO == tipoCustoFiscal){
            valorBeneficiamento = addValor(valorBeneficiamento,valorCustoFiscal);
        }else if(TipoCustoIntegradoFiscal.MATERIA_PRIMA == tipoCustoFiscal){
            valorMateriaPrima = addValor(valorMateriaPrima,valorCustoFiscal);
        }else if(TipoCustoIntegradoFiscal.OPERACIONAL == tipoCustoFiscal){
            valorOperacional = addValor(valorOperacional,valorCustoFiscal);
        }else if(TipoCustoIntegradoFiscal.QUIMICO == tipoCustoFiscal){
            valorQuimico = addValor(valorQuimico,valorCustoFiscal);
        }
    }

    /**
     * Sums at scale 8, the same precision used for the quantities.
     */
    private Double addValor(Double valorTotal, Double valorCustoFiscal){
        return DecimalUtil.somar(8,valorTotal,valorCustoFiscal);
    }

    public Integer getIdPaisCliente() {
        return idPaisCliente;
    }

    public void setIdPaisCliente(Integer idPaisCliente) {
        this.idPaisCliente = idPaisCliente;
    }

    public Integer getIdPaisEmpresa() {
        return idPaisEmpresa;
    }

    public void setIdPaisEmpresa(Integer idPaisEmpresa) {
        this.idPaisEmpresa = idPaisEmpresa;
    }

    public String getNmPaisCliente() {
        return nmPaisCliente;
    }

    public void setNmPaisCliente(String nmPaisCliente) {
        this.nmPaisCliente = nmPaisCliente;
    }

    /**
     * Internal packaging is charged on every row regardless of market, using this row's share of
     * the total managerial quantity against the internal-market consumption value.
     */
    public Double getValorMaterialEmbalagemInterno(){
        return calculaValorPeloPercentual(totalizador.getQtGerencialTotal(),totalizador.getValorConsumoMI());
    }

    public Double getValorMaterialEmbalagemExterno(){
        // Rows whose client country equals the company's country get no external packaging cost.
        if(getMercadoEhExterno()){
            return calculaValorPeloPercentual(totalizador.getQtGerencialTotalME(),totalizador.getValorConsumoME());
        }
        return 0D;
    }

    /**
     * Example: qtGerencial 25 of a total of 100 gives 25/100 = 0.25, which times 100 is a 25
     * percent share; consumption 400 times 25 is 10000, and divided by 100 gives 100. Any
     * exception in this arithmetic returns 0 instead of propagating.
     */
    private Double calculaValorPeloPercentual(Double qtGerencialTotal,
                                              Double valorTotalConsumo){
        try{
            Double peParticipacao = DecimalUtil.multiplicar(8,DecimalUtil.dividir(qtGerencial,qtGerencialTotal,8),100D);
            Double valorMaterialEmbalagem = DecimalUtil.dividir(DecimalUtil.multiplicar(valorTotalConsumo,peParticipacao,8),100D,8);
            return valorMaterialEmbalagem;
        }catch (Exception e){return 0D;}

    }

    /**
     * idPaisCliente must be non-null because equals is called on it; a null company country simply
     * counts as different, which makes the row external.
     */
    public boolean getMercadoEhExterno(){
        //Se o pais desse cliente nao for igual ao pais da empresa quer dizer que eh um cliente externo
        return !idPaisCliente.equals(idPaisEmpresa);
    }


    public Double getValorTotal() {
        // Adds the four stored costs and both packaging costs, rounded to scale 2 unlike the scale
        // 8 sums, so it needs the totalizador and a non-null idPaisCliente.
        return DecimalUtil.somar(2,valorBeneficiamento,valorMateriaPrima,valorOperacional,valorQuimico,getValorMaterialEmbalagemExterno(),getValorMaterialEmbalagemInterno());
    }

    @Override
    public int hashCode() {
        return custoFiscalProdutosVendidosChave.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // With the analytic key, only another CustoFiscalProdutosVendidosRepView can match, and it
        // does when its note and batch ids are equal to this row's.
        return custoFiscalProdutosVendidosChave.equals(obj);
    }

    public Integer getIdNotaCliente() {
        return idNotaCliente;
    }

    public void setIdNotaCliente(Integer idNotaCliente) {
        this.idNotaCliente = idNotaCliente;
    }

    public Long getIdBatch() {
        return idBatch;
    }

    public void setIdBatch(Long idBatch) {
        this.idBatch = idBatch;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public Integer getNrAnoBatch() {
        return nrAnoBatch;
    }

    public void setNrAnoBatch(Integer nrAnoBatch) {
        this.nrAnoBatch = nrAnoBatch;
    }

    public Long getNrBatch() {
        return nrBatch;
    }

    public void setNrBatch(Long nrBatch) {
        this.nrBatch = nrBatch;
    }

    public CustoFiscalProdutosVendidosChaveInterface getCustoFiscalProdutosVendidosChave() {
        return custoFiscalProdutosVendidosChave;
    }

    public void setCustoFiscalProdutosVendidosChave(CustoFiscalProdutosVendidosChaveInterface custoFiscalProdutosVendidosChave) {
        this.custoFiscalProdutosVendidosChave = custoFiscalProdutosVendidosChave;
    }
}
