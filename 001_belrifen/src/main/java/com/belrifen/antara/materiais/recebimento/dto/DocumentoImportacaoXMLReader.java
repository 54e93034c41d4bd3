package com.belrifen.antara.materiais.recebimento.dto;

import com.belrifen.antara.enums.FormaImportacaoIntermediacao;
import com.belrifen.antara.enums.ViaTransporteInternacional;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * Access to the import declaration data of a note XML. Per-addition getters take a sequence from
 * adicionaisSequencias.
 */
public interface DocumentoImportacaoXMLReader {

    public String getDocumentoImportacao();

    public LocalDate getDtDocumentoImportacao();

    public String getLocalDesembaraco();

    public String getUfDesembaraco();

    public LocalDate getDtDesembaraco();

    public ViaTransporteInternacional getViaTransporte();

    /**
     * The default reader returns 0 when the value is absent, not null.
     */
    public Double getValorAFRMM();

    public FormaImportacaoIntermediacao getFormaImportacao();

    public String getCodigoExportador();

    /*
        Identifica o CNPJ do importador/ encomendante.
     */
    public String getCNPJEncomendante();

    public String getUfEncomendante();

    /*
        Retorna as sequências de todas as adições de importação em formato de lista.
     */
    public List<Integer> adicionaisSequencias();

    /*
        Retorna o número da adição correspondente à sequência informada.
     */
    public Integer getNrAdicao(Integer sqAdicao);

    /*
        Retorna o código do fabricante de acordo com o identificado no XML
     */
    public String getCodigoFabricante(Integer sqAdicao);

    /*
        Retorna o código drawBack de acordo com o identificado no XML
     */
    public Long getNrDrawback(Integer sqAdicao);

    /*
        Retorna o valor do desconto da adição
     */
    public Double getVlDescontoAdicao(Integer sqAdicao);

}
