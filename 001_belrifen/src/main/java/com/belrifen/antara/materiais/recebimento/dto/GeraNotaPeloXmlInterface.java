/*
 * Contract for reading a supplier note from an XML source: header fields, per-item values
 * addressed by sequence number, totals, and an optional import declaration reader. Some amounts
 * come as raw strings for the caller to parse, others as Double. CTeXMLReader is one
 * implementation.
 */
package com.belrifen.antara.materiais.recebimento.dto;

import com.belrifen.antara.enums.ModeloDocumento;

public interface GeraNotaPeloXmlInterface {

    public String getNrNotaFiscalFornecedor();

    public String getNrSerieFornecedor();

    public String getCnpjEmitente();

    /**
     * Goods value, note value, volume count and emission date are returned as text, so the caller
     * does the parsing.
     */
    public String getVlMercadorias();

    public String getTxMarca();

    public String getTxNumeroVolume();

    public String getTxEspecie();

    public String getQtVolume();

    public String getVlNota();

    public String getNrChaveNfe();

    /**
     * Item getters are called with sequences in the range this count implies. An implementation
     * may ignore the sequence, as CTeXMLReader does.
     */
    public Integer getNrItensNota();

    public String getCdProdutoPelaSeqItem(Integer sqItemNota);

    public Double getQtItem(Integer sqItemNota);

    public Double getQtItemGerencial(Integer sqItemNota);

    public Double getVlPrecoUnitario(Integer sqItemNota);

    public String getCdUnidadeMedida(Integer sqItemNota);

    public String getCdUnidadeMedidaGer(Integer sqItemNota);

    public ModeloDocumento getModeloDocumento();

    public String getDataEmissao();

    public String getNmProduto(Integer sqItemNota);

    public String getCnpjTransportadora();

    public String getCdNaturezaOperacao();

    public String getCPFEmitente();

    public String getNrNcm(Integer sqItemNota);

    public Double getQtPesoBruto();

    public Double getQtPesoLiquido();

    public Double getVlDescontoAcrescimo(Integer sqItemNota);

    public String getInformacaoComplementar();

    public Double getVlOutrosNota();

    public Double getVlDespesaAduaneiraNota();

    public Double getVlImpostoImportacaoNota();

    public Double getVlFreteNota();

    /**
     * May be null when the source has no import declaration, as CTeXMLReader always returns.
     */
    public DocumentoImportacaoXMLReader getDocumentoImportacaoXMLReader();
}
