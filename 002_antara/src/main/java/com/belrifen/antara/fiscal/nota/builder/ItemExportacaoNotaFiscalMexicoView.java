/*
 * Mutable holder for one exported invoice item line, with every value kept as text.
 * ItemNotaFiscalMexicoExportBuilder reads the getters in a fixed order and joins them with pipes.
 * The field declaration order therefore matches the output columns, except for one blank column
 * the builder inserts after metodoPagamento. No setter converts, trims or checks its argument, so
 * whoever fills the object must format numbers and dates.
 */
package com.belrifen.antara.fiscal.nota.builder;

public class ItemExportacaoNotaFiscalMexicoView {

    /**
     * Column 1 of the exported line; nrSerie follows as column 2, so these two open every row.
     */
    private String nrNotaFiscal;
    private String nrSerie;
    /**
     * Column 3; cnpj below is column 4 and is copied with whatever punctuation it already has.
     */
    private String razaoSocial;
    private String cnpj;
    /**
     * Columns 5 to 13 run from pais through cep in declaration order.
     */
    private String pais;
    private String unidadeFederativa;
    private String municipio;
    private String cidade;
    private String endereco;
    private String nrExterno;
    private String nrInterno;
    private String bairro;
    private String cep;
    /**
     * Column 14; because it is held as text, its date format is whatever the caller set.
     */
    private String data;
    /**
     * Columns 15 to 17. Quantity and price are strings, so the caller fixes the decimal separator
     * and precision; for example, a quantity set as "2.50" is exported exactly as 2.50.
     */
    private String unidadeMedida;
    private String quantidade;
    private String preco;
    /**
     * Column 18. A value containing a pipe would be split by the builder into two columns,
     * shifting every later column, so no field may contain one.
     */
    private String txItemNotaFiscal;
    /**
     * Columns 19 to 24 are peIVA, status, peDesconto, peIEPS, peISR and peIVARetenido in that
     * order, with status sitting between peIVA and peDesconto.
     */
    private String peIVA;
    private String status;
    private String peDesconto;
    private String peIEPS;
    private String peISR;
    private String peIVARetenido;
    /**
     * Columns 25 to 28 run from txObservacaoNotaFiscal through tipoCambio.
     */
    private String txObservacaoNotaFiscal;
    private String nmIndiceEconomico;
    private String siglaIndiceEconomico;
    private String tipoCambio;
    /**
     * Columns 29 to 31 end with metodoPagamento; the builder then writes an empty column 32 that
     * has no field here.
     */
    private String modalidadePagamento;
    private String condicaoPagamento;
    private String metodoPagamento;
    /**
     * Column 33, not 32, because of the blank column the builder inserts before it; localExpedicao
     * and regimeFiscal follow as 34 and 35.
     */
    private String contaCorrente;
    private String localExpedicao;
    private String regimeFiscal;
    /**
     * Columns 36 to 39 run through totalNotaOriginal, which ends the row. When left null they
     * export as empty columns, so a row with none of them set still ends in four empty fields
     * before the closing pipe.
     */
    private String nrNotaFiscalOriginal;
    private String nrSerieNotaOriginal;
    private String dataNotaOriginal;
    private String totalNotaOriginal;

    /**
     * Getters return the stored value unchanged, including null, and the builder's join writes
     * null as an empty column.
     */
    public String getNrNotaFiscal() {
        return nrNotaFiscal;
    }

    /**
     * Setters store the value without validation, so an empty string and null export identically.
     */
    public void setNrNotaFiscal(String nrNotaFiscal) {
        this.nrNotaFiscal = nrNotaFiscal;
    }

    public String getNrSerie() {
        return nrSerie;
    }

    public void setNrSerie(String nrSerie) {
        this.nrSerie = nrSerie;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getUnidadeFederativa() {
        return unidadeFederativa;
    }

    public void setUnidadeFederativa(String unidadeFederativa) {
        this.unidadeFederativa = unidadeFederativa;
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getNrExterno() {
        return nrExterno;
    }

    public void setNrExterno(String nrExterno) {
        this.nrExterno = nrExterno;
    }

    public String getNrInterno() {
        return nrInterno;
    }

    public void setNrInterno(String nrInterno) {
        this.nrInterno = nrInterno;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public String getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(String quantidade) {
        this.quantidade = quantidade;
    }

    public String getPreco() {
        return preco;
    }

    public void setPreco(String preco) {
        this.preco = preco;
    }

    public String getTxItemNotaFiscal() {
        return txItemNotaFiscal;
    }

    public void setTxItemNotaFiscal(String txItemNotaFiscal) {
        this.txItemNotaFiscal = txItemNotaFiscal;
    }

    public String getPeIVA() {
        return peIVA;
    }

    public void setPeIVA(String peIVA) {
        this.peIVA = peIVA;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPeDesconto() {
        return peDesconto;
    }

    public void setPeDesconto(String peDesconto) {
        this.peDesconto = peDesconto;
    }

    public String getPeIEPS() {
        return peIEPS;
    }

    public void setPeIEPS(String peIEPS) {
        this.peIEPS = peIEPS;
    }

    public String getPeISR() {
        return peISR;
    }

    public void setPeISR(String peISR) {
        this.peISR = peISR;
    }

    public String getPeIVARetenido() {
        return peIVARetenido;
    }

    public void setPeIVARetenido(String peIVARetenido) {
        this.peIVARetenido = peIVARetenido;
    }

    public String getTxObservacaoNotaFiscal() {
        return txObservacaoNotaFiscal;
    }

    public void setTxObservacaoNotaFiscal(String txObservacaoNotaFiscal) {
        this.txObservacaoNotaFiscal = txObservacaoNotaFiscal;
    }

    public String getNmIndiceEconomico() {
        return nmIndiceEconomico;
    }

    public void setNmIndiceEconomico(String nmIndiceEconomico) {
        this.nmIndiceEconomico = nmIndiceEconomico;
    }

    public String getSiglaIndiceEconomico() {
        return siglaIndiceEconomico;
    }

    public void setSiglaIndiceEconomico(String siglaIndiceEconomico) {
        this.siglaIndiceEconomico = siglaIndiceEconomico;
    }

    public String getTipoCambio() {
        return tipoCambio;
    }

    public void setTipoCambio(String tipoCambio) {
        this.tipoCambio = tipoCambio;
    }

    public String getModalidadePagamento() {
        return modalidadePagamento;
    }

    public void setModalidadePagamento(String modalidadePagamento) {
        this.modalidadePagamento = modalidadePagamento;
    }

    public String getCondicaoPagamento() {
        return condicaoPagamento;
    }

    public void setCondicaoPagamento(String condicaoPagamento) {
        this.condicaoPagamento = condicaoPagamento;
    }

    public String getMetodoPagamento() {
        return metodoPagamento;
    }

    public void setMetodoPagamento(String metodoPagamento) {
        this.metodoPagamento = metodoPagamento;
    }

    public String getContaCorrente() {
        return contaCorrente;
    }

    public void setContaCorrente(String contaCorrente) {
        this.contaCorrente = contaCorrente;
    }

    public String getLocalExpedicao() {
        return localExpedicao;
    }

    public void setLocalExpedicao(String localExpedicao) {
        this.localExpedicao = localExpedicao;
    }

    public String getRegimeFiscal() {
        return regimeFiscal;
    }

    public void setRegimeFiscal(String regimeFiscal) {
        this.regimeFiscal = regimeFiscal;
    }

    public String getNrNotaFiscalOriginal() {
        return nrNotaFiscalOriginal;
    }

    public void setNrNotaFiscalOriginal(String nrNotaFiscalOriginal) {
        this.nrNotaFiscalOriginal = nrNotaFiscalOriginal;
    }

    public String getNrSerieNotaOriginal() {
        return nrSerieNotaOriginal;
    }

    public void setNrSerieNotaOriginal(String nrSerieNotaOriginal) {
        this.nrSerieNotaOriginal = nrSerieNotaOriginal;
    }

    public String getDataNotaOriginal() {
        return dataNotaOriginal;
    }

    public void setDataNotaOriginal(String dataNotaOriginal) {
        this.dataNotaOriginal = dataNotaOriginal;
    }

    /**
     * Read last by the builder; only the closing pipe follows its value.
     */
    public String getTotalNotaOriginal() {
        return totalNotaOriginal;
    }

    public void setTotalNotaOriginal(String totalNotaOriginal) {
        this.totalNotaOriginal = totalNotaOriginal;
    }

}
